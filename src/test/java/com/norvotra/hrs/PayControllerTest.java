/*
 * Runs payment flows end to end. preSettle creates a pre-settlement for patient 100001, and its
 * hosp_out_trade_no and detail.sjh feed the later pay, callback and settle calls. WeChat Pay and
 * WeChat insurance callbacks are built as signed XML with the keys from StatusDefine, so valid
 * ones pass the controller's check and a wrong key shows the refusal. Trade numbers and
 * transaction ids come from UUID or System.nanoTime, so repeated runs do not collide with records
 * already stored.
 */
package com.norvotra.hrs;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONObject;
import com.github.wxpay.sdk.WXPayUtil;
import com.norvotra.hrs.model.StatusDefine;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * 微信支付与微信医保支付：下单、回调、查询
 */
class PayControllerTest extends ApiTestBase {

	private JSONObject preSettle() throws Exception {
		// Pre-settles prescription C5001 with zfjsbz 1 and keeps only resData, which holds
		// hosp_out_trade_no and detail.
		return preSettle("C5001", "1").getJSONObject("resData");
	}

	/**
	 * Pays 23.50 through the mini-program, which matches the 2350 fen used in the callbacks below.
	 */
	private JSONObject wxAppletPay(String tradeNo) throws Exception {
		Map<String, String> pay = new HashMap<>();
		pay.put("openid", "oUser0001");
		pay.put("tradeNo", tradeNo);
		pay.put("ysje", "23.50");
		pay.put("zfje", "23.50");
		pay.put("sjh", "S1");
		pay.put("patid", "100001");
		return post("/api/wxpay/wxAppletPay", pay);
	}

	private JSONObject ybAppletPay(String tradeNo, String cardNo) throws Exception {
		Map<String, String> pay = new HashMap<>();
		// These fields are all set to x; no assertion depends on them.
		for (String field : new String[] {"openid", "return_url", "city_id", "pay_type", "serial_no", "request_content", "payOrdId", "payToken"}) {
			pay.put(field, "x");
		}
		pay.put("hosp_out_trade_no", tradeNo);
		// total_fee 75.50 splits into cash 30.20 and insurance 45.30, and ysje equals the cash
		// part.
		pay.put("total_fee", "75.50");
		pay.put("cash_fee", "30.20");
		pay.put("ybzf", "45.30");
		pay.put("zhzf", "0");
		pay.put("yjjzf", "0");
		pay.put("user_card_no", cardNo);
		pay.put("user_name", "张三");
		pay.put("gmt_out_create", "20261217120000");
		pay.put("ysje", "30.20");
		pay.put("patid", "100001");
		return post("/api/wxybpay/ybAppletPay", pay);
	}

	/** 按微信支付的格式签名并发出回调通知，返回应答 */
	private Map<String, String> notify(String url, Map<String, String> fields, String key) throws Exception {
		// A fresh nonce is added before signing, so the signature covers it.
		fields.put("nonce_str", WXPayUtil.generateNonceStr());
		// generateSignature skips the sign field itself, so sign is computed last over all the
		// other fields with the given key.
		fields.put("sign", WXPayUtil.generateSignature(fields, key));
		// The service answers in XML, which is parsed back into a map.
		return WXPayUtil.xmlToMap(text(MockMvcRequestBuilders.post(url).contentType(MediaType.TEXT_XML)
				.content(WXPayUtil.mapToXml(fields))));
	}

	private Map<String, String> wxPayResult(JSONObject pre, String resultCode, String transactionId) {
		Map<String, String> fields = new HashMap<>();
		fields.put("return_code", "SUCCESS");
		fields.put("result_code", resultCode);
		fields.put("transaction_id", transactionId);
		fields.put("out_trade_no", pre.getString("hosp_out_trade_no"));
		// 2350 fen is 23.50 yuan, the same amount as in attach.
		fields.put("total_fee", "2350");
		fields.put("cash_fee", "2350");
		// attach is a JSON string that embeds sjh from the pre-settlement together with the
		// amounts.
		fields.put("attach", "{\"sjh\":\"" + pre.getJSONObject("detail").getString("sjh") + "\",\"patid\":\"100001\",\"zje\":\"23.50\",\"zfje\":\"23.50\",\"ysje\":\"23.50\"}");
		return fields;
	}

	private String settle(JSONObject pre) throws Exception {
		Map<String, String> settle = new HashMap<>();
		settle.put("patid", "100001");
		settle.put("sjh", pre.getJSONObject("detail").getString("sjh"));
		// Returns only errCode; 1 means the settlement was refused.
		return post("/Settlement", settle).getString("errCode");
	}

	@Test
	void wxAppletPaySignsPayRequest() throws Exception {
		JSONObject result = wxAppletPay(preSettle().getString("hosp_out_trade_no")).getJSONObject("resData");
		assertThat(result.getString("package")).startsWith("prepay_id=wx");
		Map<String, String> signed = new HashMap<>();
		for (String key : new String[] {"appId", "timeStamp", "nonceStr", "package", "signType"}) {
			signed.put(key, result.getString(key));
		}
		// Recomputes the pay signature over the five client fields with the merchant key; a match
		// shows the service signed exactly these fields.
		assertThat(result.getString("paySign")).isEqualTo(WXPayUtil.generateSignature(signed, StatusDefine.wxWechartkey));
	}

	@Test
	void wxPayNotifySettlesOnce(CapturedOutput output) throws Exception {
		JSONObject pre = preSettle();
		String transactionId = UUID.randomUUID().toString();
		Map<String, String> answer = notify("/api/wxpay/notify", wxPayResult(pre, "SUCCESS", transactionId), StatusDefine.wxWechartkey);
		assertThat(answer.get("return_code")).isEqualTo("SUCCESS");
		// Settling after the callback is refused, which shows the callback already settled.
		assertThat(settle(pre)).as("已经结算过").isEqualTo("1");
		Map<String, String> repeat = notify("/api/wxpay/notify", wxPayResult(pre, "SUCCESS", transactionId), StatusDefine.wxWechartkey);
		// The same transaction_id a second time is still acknowledged, and the log shows it was
		// found already recorded.
		assertThat(repeat.get("return_code")).isEqualTo("SUCCESS");
		assertThat(output).contains("本地数据库内发现已有记录");
	}

	@Test
	void wxPayNotifyCancelsFailedPaymentAndRefusesBadSign() throws Exception {
		JSONObject pre = preSettle();
		notify("/api/wxpay/notify", wxPayResult(pre, "FAIL", UUID.randomUUID().toString()), StatusDefine.wxWechartkey);
		// After a FAIL result, settling is refused because the pre-settlement was cancelled.
		assertThat(settle(pre)).as("预结算已撤销").isEqualTo("1");
		Map<String, String> forged = notify("/api/wxpay/notify", wxPayResult(preSettle(), "SUCCESS", "forged"), "wrong-key");
		// A notification signed with a wrong key is answered FAIL.
		assertThat(forged.get("return_code")).isEqualTo("FAIL");
	}

	@Test
	void findWxPayResultAnswersUnpaid() throws Exception {
		String tradeNo = preSettle().getString("hosp_out_trade_no");
		wxAppletPay(tradeNo);
		Map<String, String> query = new HashMap<>();
		query.put("out_trade_no", tradeNo);
		JSONObject result = post("/api/wxpay/findWxPayResult", query).getJSONObject("resData");
		// Nothing has been paid yet, so the state is NOTPAY and totalFee comes back in yuan.
		assertThat(result.getString("tradeState")).isEqualTo("NOTPAY");
		assertThat(result.getString("totalFee")).isEqualTo("23.50");
	}

	@Test
	void ybAppletPayTurnsFifteenDigitIdIntoEighteenAndHashesIt() throws Exception {
		// 替身只接受与医保授权信息中 18 位身份证号的 MD5 一致的证件号
		JSONObject result = ybAppletPay("T" + System.nanoTime(), "110101900101123");
		// 110101900101123 becomes 11010119900101123 plus a check character: the weighted sum is
		// 126, 126 mod 11 = 5 selects '7', giving 110101199001011237.
		assertThat(result.getJSONObject("resData").getString("pay_url")).contains("med_trans_id=");
		assertThat(ybAppletPay("T" + System.nanoTime(), "110101900101124").getString("errMsg")).isEqualTo("发起微信支付失败！");
	}

	@Test
	void wxybPayNotifyAnswersSigned() throws Exception {
		Map<String, String> fields = new HashMap<>();
		fields.put("return_code", "SUCCESS");
		fields.put("result_code", "SUCCESS");
		fields.put("serial_no", UUID.randomUUID().toString());
		fields.put("hosp_out_trade_no", preSettle().getString("hosp_out_trade_no"));
		fields.put("total_fee", "2350");
		fields.put("attach", "{\"patid\":\"100001\",\"ysje\":\"23.50\",\"payOrdId\":\"O1\",\"payToken\":\"K1\"}");
		Map<String, String> answer = notify("/api/wxybpay/notify", fields, StatusDefine.wxybkey);
		assertThat(answer.get("return_code")).isEqualTo("SUCCESS");
		// The acknowledgement is itself signed with the insurance key.
		assertThat(WXPayUtil.isSignatureValid(answer, StatusDefine.wxybkey)).isTrue();
		// Reuses fields: notify overwrites nonce_str and sign, and sign is excluded from signing,
		// so the new signature reflects only the wrong key.
		assertThat(notify("/api/wxybpay/notify", fields, "wrong-key").get("return_code")).isEqualTo("FAIL");
	}

	@Test
	void findWxybPayResultAnswersUnpaid() throws Exception {
		String tradeNo = "T" + System.nanoTime();
		// Passes the 18-digit number as is; it already matches the authorisation data.
		ybAppletPay(tradeNo, "110101199001011237");
		Map<String, String> query = new HashMap<>();
		query.put("out_trade_no", tradeNo);
		JSONObject result = post("/api/wxybpay/findWxybPayResult", query).getJSONObject("resData");
		assertThat(result.getString("medTradeStateName")).isEqualTo("未支付");
		assertThat(result.getString("totalFee")).isEqualTo("75.50");
		// gmt_out_create is sent as yyyyMMddHHmmss and comes back formatted as yyyy-MM-dd
		// HH:mm:ss.
		assertThat(result.getString("gmtOutCreate")).isEqualTo("2026-12-17 12:00:00");
	}
}
