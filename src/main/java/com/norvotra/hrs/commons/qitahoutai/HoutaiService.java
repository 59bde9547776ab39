/*
 * Posts a JSON body to a backend URL and reduces the reply to a map that the caller checks instead
 * of catching exceptions. The RestTemplate comes from the RestTemplateConfig bean, which is
 * fetched through GetBeanUtil on every call.
 */
package com.norvotra.hrs.commons.qitahoutai;

import com.alibaba.fastjson.JSON;
import com.norvotra.hrs.commons.getBean.GetBeanUtil;
import com.norvotra.hrs.commons.log.LogUtil;
import com.norvotra.hrs.commons.string.StringDUtil;
import com.norvotra.hrs.config.RestTemplateConfig;

import java.util.HashMap;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * 后台服务
 */

@Component
public class HoutaiService {


	/**
	 * 后台接口返回数据
	 *
	 * @param url
	 * @param data
	 * @return data=后台请求返回的对象＜Object>  errCode=后台状态码 999=后台调用异常 errMsg后台状态码说明
	 */
	public HashMap<Object, Object> PostInfoByParam(String url, Object data) {


		// The map always ends with errCode and errMsg. "data" is present only after a 200 reply
		// whose JSON has a non-null data field.
		HashMap<Object, Object> resultMap = new HashMap<>();
		String errCode = "0"; // 状态码
		String errMsg = ""; // 状态码说明
		try {
			HttpHeaders headers = new HttpHeaders();
			headers.setContentType(MediaType.APPLICATION_JSON);
			HttpEntity<Object> entity = new HttpEntity<>(data, headers);
			RestTemplateConfig restTemplateConfig = GetBeanUtil.getBean(RestTemplateConfig.class);
			RestTemplate restTemplate = restTemplateConfig.getInstance();

			ResponseEntity<String> resultStr = restTemplate.postForEntity(url, entity, String.class);
			int statusCodeValue = resultStr.getStatusCodeValue();
			// A 200 reply keeps the backend's own errCode and errMsg, so callers must still check
			// errCode. Any other status becomes "999", with the status in errMsg.
			if (statusCodeValue == 200) {
				String body = resultStr.getBody();
				HashMap hashMap = JSON.parseObject(body, HashMap.class);
				errCode = StringDUtil.changeNullToEmpty(hashMap.get("errCode"));
				errMsg = StringDUtil.changeNullToEmpty(hashMap.get("errMsg"));
				Object responseData = hashMap.get("data");
				if(responseData != null){
					resultMap.put("data",responseData);
				}
			} else {
				errMsg = "调用后台错误，状态码" + statusCodeValue;
				LogUtil.error(this.getClass(),errMsg);
				errCode = "999";
			}
		} catch (Exception e) {
			// Any exception, whether from the call or from parsing the body, also gives "999". It
			// is not logged, only reported in errMsg.
			errCode = "999";
			errMsg = "调用后台请求错误，原因" + e.getMessage();
		}
		resultMap.put("errCode", errCode);
		resultMap.put("errMsg", errMsg);
		return resultMap;
	}



}
