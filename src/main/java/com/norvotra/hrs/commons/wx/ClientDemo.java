/*
 * Client for the WeChat medical-insurance platform, built from fixed partner settings. getPath
 * builds the mini-program page path that opens the insurance authorisation flow. postData wraps a
 * payload in a signed JSON envelope and posts it to wxApiUrl. The two calls are independent, and
 * the constructor's settings are the only shared state.
 */
package com.norvotra.hrs.commons.wx;

import cn.hutool.crypto.SecureUtil;
import cn.hutool.http.HttpRequest;

import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;

/**
 * 微信医保平台客户端
 */
public class ClientDemo {

	private final String partnerSecret;
	private final String orgChnlCrtfCodg;
	private final String orgCodg;
	private final String orgAppId;
	private final String wxApiUrl;
	private final String channel;

	public ClientDemo(String partnerSecret, String orgChnlCrtfCodg, String orgCodg, String orgAppId, String wxApiUrl, String channel) {
		this.partnerSecret = partnerSecret;
		this.orgChnlCrtfCodg = orgChnlCrtfCodg;
		this.orgCodg = orgCodg;
		this.orgAppId = orgAppId;
		this.wxApiUrl = wxApiUrl;
		this.channel = channel;
	}

	/**
	 * 医保授权页面的小程序路径
	 */
	public String getPath() throws Exception {
		// Each setting is URL-encoded, so characters such as '&' or spaces in a value cannot split
		// the query string.
		return "auth/pages/bindcard/auth/index?openType=getAuthCode&bizType=04107"
				+ "&orgChnlCrtfCodg=" + URLEncoder.encode(orgChnlCrtfCodg, "UTF-8")
				+ "&orgCodg=" + URLEncoder.encode(orgCodg, "UTF-8")
				+ "&orgAppId=" + URLEncoder.encode(orgAppId, "UTF-8")
				+ "&channel=" + URLEncoder.encode(channel, "UTF-8");
	}

	/**
	 * 向医保平台提交数据：附时间戳及用 partnerSecret 生成的签名，返回应答文本
	 */
	public String postData(String paasId, String nonce, String apiCode, String data) {
		// Seconds since the epoch. The same string goes into both the signature and the body, so
		// the receiver can recompute the hash.
		String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
		// SHA-256 over the fields in this fixed order, followed by the secret; the secret is
		// hashed but never put into the body.
		String signature = SecureUtil.sha256(paasId + nonce + apiCode + timestamp + data + partnerSecret);
		JSONObject body = new JSONObject();
		body.put("paasId", paasId);
		body.put("nonce", nonce);
		body.put("apiCode", apiCode);
		body.put("timestamp", timestamp);
		body.put("signature", signature);
		body.put("data", data);
		return HttpRequest.post(wxApiUrl)
				.header("Content-Type", "application/json;charset=UTF-8")
				.body(body.toJSONString())
				.execute().body();
	}
}
