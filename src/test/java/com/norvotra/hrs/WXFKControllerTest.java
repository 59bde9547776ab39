/*
 * Drives the outpatient fee endpoints for patient 100001 through the inherited get, post and
 * preSettle helpers. A pre-settlement yields an order number and a receipt number (sjh), which the
 * unpaid list, settlement and cancellation then use. For this reason each test that needs an order
 * creates its own. Other tests cover the default date range of settled fees, merging of health
 * check prescriptions, blank-field rejection with 422, and the insurance path and authorisation
 * lookups.
 */
package com.norvotra.hrs;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvotra.hrs.commons.date.DateDUtil;
import com.norvotra.hrs.commons.webservice.OtherWSUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * 门诊缴费：已结算、未缴费、预结算、结算、撤销及医保授权
 */
class WXFKControllerTest extends ApiTestBase {

	/**
	 * Several tests call this helper more than once, because each listing can change which orders
	 * remain.
	 */
	private JSONArray unpaid() throws Exception {
		return get("/getUnPayInfo", "patid", "100001").getJSONArray("resData");
	}

	@Test
	void findPatientFeeSettledStartsOnFirstOfJanuary() throws Exception {
		// S1002 在一年多以前，不在当年 1 月 1 日起的范围内
		JSONArray settled = get("/FindPatientFeeSettled", "patid", "100001").getJSONArray("resData");
		// With no ksrq or jsrq, only S1001 falls in the window. Widening the range from 20000101
		// to today returns both records.
		assertThat(settled).extracting(o -> ((JSONObject) o).getString("sjh")).containsExactly("S1001");
		JSONArray all = get("/FindPatientFeeSettled", "patid", "100001", "ksrq", "20000101", "jsrq",
				DateDUtil.getCurrentDate("yyyyMMdd")).getJSONArray("resData");
		assertThat(all).hasSize(2);
	}

	@Test
	void findPatientFeeInfoFoldsHealthCheckItems() throws Exception {
		JSONArray fees = get("/FindPatientFeeInfo", "patid", "100001").getJSONArray("resData");
		assertThat(fees).hasSize(2);
		JSONObject check = fees.getJSONObject(1);
		// The two health check prescriptions come back as one entry: their numbers are joined by a
		// comma and cfje holds the combined 75.50.
		assertThat(check.getString("cfxh")).isEqualTo("C5002,C5003");
		assertThat(check.getString("cfje")).isEqualTo("75.50");
		assertThat(check.getJSONArray("detail").getJSONObject(0).getString("xmje")).isEqualTo("30.00");
		// Only the time is fixed here; the date part is matched by format alone.
		assertThat(fees.getJSONObject(0).getString("lrrq")).matches("\\d{4}/\\d{2}/\\d{2} 09:15:00");
		// Patient 100002 gets errCode 1 instead of a list.
		assertThat(get("/FindPatientFeeInfo", "patid", "100002").getString("errCode")).isEqualTo("1");
	}

	@Test
	void getUnPayInfoCancelsAndEndsOrders() throws Exception {
		String tradeNo = preSettle("C5001", "1").getJSONObject("resData").getString("hosp_out_trade_no");
		// 收费服务不可达、未能撤销时报错，订单留待下次撤销
		JSONObject failed = whileUnreachable(OtherWSUtil.restTemplate, "MZJSCancel", () -> get("/getUnPayInfo", "patid", "100001"));
		assertThat(failed.getString("errCode")).isEqualTo("999");
		// The failed call left the order in place, so this first listing still shows it. The next
		// listing runs with the service reachable, cancels the order and drops it, so the two
		// calls must stay in this order.
		assertThat(unpaid()).extracting(o -> ((JSONObject) o).getString("hosp_out_trade_no")).contains(tradeNo);
		assertThat(unpaid()).extracting(o -> ((JSONObject) o).getString("hosp_out_trade_no")).doesNotContain(tradeNo);
	}

	@Test
	void preSettlementStoresOrder() throws Exception {
		JSONObject pre = preSettle("C5002,C5003", "0").getJSONObject("resData");
		// The pre-settled total matches the 75.50 that the fee listing reports for the same two
		// prescriptions.
		assertThat(pre.getJSONObject("detail").getString("zje")).isEqualTo("75.50");
		assertThat(unpaid()).extracting(o -> ((JSONObject) o).getString("hosp_out_trade_no")).contains(pre.getString("hosp_out_trade_no"));
	}

	@Test
	void preSettlementRefusesBlankFieldAndUnknownPrescription() throws Exception {
		JSONObject blank = preSettle("", "1");
		// The blank cfxh gets 422, with a message that starts with the field name.
		assertThat(blank.getString("errCode")).isEqualTo("422");
		assertThat(blank.getString("errMsg")).startsWith("cfxh");
		assertThat(preSettle("C9999", "1").getString("errMsg")).isEqualTo("处方不存在或已缴费");
	}

	@Test
	void settlementSettlesOnce() throws Exception {
		String sjh = preSettle("C5001", "1").getJSONObject("resData").getJSONObject("detail").getString("sjh");
		Map<String, String> settle = new HashMap<>();
		settle.put("patid", "100001");
		settle.put("sjh", sjh);
		settle.put("zje", "23.50");
		settle.put("paytype", "9");
		assertThat(post("/Settlement", settle).getString("errCode")).isEqualTo("0");
		// Posting the same receipt again returns errCode 1, so a receipt settles only once.
		assertThat(post("/Settlement", settle).getString("errCode")).isEqualTo("1");
	}

	@Test
	void cancelPreSettlement() throws Exception {
		String sjh = preSettle("C5001", "1").getJSONObject("resData").getJSONObject("detail").getString("sjh");
		Map<String, String> cancel = new HashMap<>();
		cancel.put("jssjh", sjh);
		cancel.put("zfjsbz", "1");
		JSONObject cancelled = post("/CancelPreSettlement", cancel);
		// The cancellation echoes the receipt number at the top level of the response. A second
		// cancellation of it returns errCode 1.
		assertThat(cancelled.getString("sjh")).isEqualTo(sjh);
		assertThat(post("/CancelPreSettlement", cancel).getString("errCode")).isEqualTo("1");
	}

	@Test
	void getPathCarriesInstitutionCodes() throws Exception {
		// Sent with an empty body, the returned path carries the four configured institution and
		// channel values as query parameters.
		String path = post("/getPath", new HashMap<>()).getString("path");
		assertThat(path).contains("orgChnlCrtfCodg=testOrgChnlCrtfCodg").contains("orgCodg=H00000000001")
				.contains("orgAppId=testOrgAppId").contains("channel=AAGtestchannel");
	}

	@Test
	void getAuthNoQueriesInsurancePlatform() throws Exception {
		Map<String, String> query = new HashMap<>();
		query.put("qrcode", "QR0001");
		query.put("openid", "oUser0001");
		assertThat(post("/getAuthNo", query).getString("pay_auth_no")).isEqualTo("AUTH20260001");
		// A qrcode of a single space counts as blank and gets 422.
		query.put("qrcode", " ");
		assertThat(post("/getAuthNo", query).getString("errCode")).isEqualTo("422");
	}
}
