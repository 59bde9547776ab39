/*
 * Caches the WeChat insurance access token in a static field. getToken fetches it on first use,
 * and the scheduled refreshToken replaces it every 7000 seconds after an initial 7000-second
 * delay. Both paths go through the synchronised refresh, which holds the same class lock as
 * getToken.
 */
package com.norvotra.hrs.scheduler;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONUtil;

import com.norvotra.hrs.model.StatusDefine;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

/**
 * 微信医保接口 access_token：首次使用时获取，有效期（7200秒）内定时刷新
 */
@Component
public class RetrieveAccessToken {
	private static final Logger logger = LoggerFactory.getLogger(RetrieveAccessToken.class);

	private static String accessToken;

	public static synchronized String getToken() {
		if (accessToken == null) {
			refresh();
		}
		return accessToken;
	}

	/**
	 * 7000 * 1000 milliseconds is 7000 seconds, which leaves a 200-second margin.
	 */
	@Scheduled(initialDelay = 7000 * 1000, fixedDelay = 7000 * 1000)
	public void refreshToken() {
		refresh();
	}

	private static synchronized void refresh() {
		String body = HttpUtil.get(StatusDefine.wxTokenUrl);
		logger.info("获取access_token返回：" + body);
		// If the reply has no access_token, the field becomes null, so the next getToken tries
		// again.
		accessToken = JSONUtil.parseObj(body).getStr("access_token");
	}
}
