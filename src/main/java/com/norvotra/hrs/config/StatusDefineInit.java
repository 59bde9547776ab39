/*
 * After the Environment is injected, init copies configuration properties onto static fields of
 * StatusDefine, WSUtil and HisInterfaceUtils. When a property is missing, the field keeps its
 * existing value as the default. Code that reads these statics before this @PostConstruct runs
 * sees only those defaults.
 */
package com.norvotra.hrs.config;

import com.norvotra.hrs.commons.webservice.HisInterfaceUtils;
import com.norvotra.hrs.commons.webservice.WSUtil;
import com.norvotra.hrs.model.StatusDefine;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

/**
 * 启动时把配置写入 StatusDefine 及各接口地址
 */
@Component
public class StatusDefineInit {

	@Autowired
	private Environment environment;

	@PostConstruct
	public void init() {
		StatusDefine.IP_PORT = environment.getProperty("IP_PORT", StatusDefine.IP_PORT);
		StatusDefine.wxAppId = environment.getProperty("wxAppId", StatusDefine.wxAppId);
		StatusDefine.wxSecret = environment.getProperty("wxSecret", StatusDefine.wxSecret);
		StatusDefine.wxMchid = environment.getProperty("wxMchid", StatusDefine.wxMchid);
		StatusDefine.wxWechartkey = environment.getProperty("wxWechartkey", StatusDefine.wxWechartkey);
		StatusDefine.wxybkey = environment.getProperty("wxybkey", StatusDefine.wxybkey);
		StatusDefine.wxCertPath = environment.getProperty("wxCertPath", StatusDefine.wxCertPath);
		// RetrieveAccessToken fetches this URL, so the property has to be in place before the
		// first getToken call.
		StatusDefine.wxTokenUrl = environment.getProperty("wxTokenUrl", StatusDefine.wxTokenUrl);
		StatusDefine.cityId = environment.getProperty("cityId", StatusDefine.cityId);
		StatusDefine.channel = environment.getProperty("channel", StatusDefine.channel);
		WSUtil.prod_soapUrl = environment.getProperty("prod_soapUrl", WSUtil.prod_soapUrl);
		WSUtil.dev_soapUrl = environment.getProperty("dev_soapUrl", WSUtil.dev_soapUrl);
		WSUtil.count_soapUrl = environment.getProperty("count_soapUrl", WSUtil.count_soapUrl);
		// Reads the same prod_soapUrl property as WSUtil, so one setting moves both endpoints; if
		// the property is absent, HisInterfaceUtils keeps its own prior value.
		HisInterfaceUtils.prod_soapUrl = environment.getProperty("prod_soapUrl", HisInterfaceUtils.prod_soapUrl);
	}
}
