package com.norvotra.hrs;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvotra.hrs.commons.date.DateDUtil;
import com.norvotra.hrs.commons.webservice.WSUtil;
import com.norvotra.hrs.controller.HisController;

import java.util.Date;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 患者、预约、报告、缴费、充值等 /his 接口
 */
class HisControllerTest extends ApiTestBase {

	private static final String TODAY = DateDUtil.getCurrentDate("yyyyMMdd");
	private static final String TOMORROW = DateDUtil.getPlusDays("yyyyMMdd", TODAY, 1);

	@Autowired
	private HisController hisController;

	/**
	 * Books slot pbmxid for tomorrow in department 0101 with end time 11:30. The first list entry
	 * of the reply holds the booking, and its xh is the serial later passed to cancelOrder as
	 * yylsh.
	 */
	private JSONObject book(String patid, String pbmxid, String cardNo, String patientName) throws Exception {
		return get("/his/order", "patid", patid, "pbmxid", pbmxid, "yyhx", "1", "sjdjl", "0", "ksmc", "内科门诊",
				"ksdm", "0101", "jssj", "11:30", "zxrq", TOMORROW, "cardNo", cardNo, "patientName", patientName);
	}

	@Test
	void getPatientChecksNameAndRoundsBalance() throws Exception {
		JSONObject patient = get("/his/getPatient", "cardno", "1000001", "cardtype", "1", "hzxm", "张三");
		assertThat(patient.getString("errCode")).isEqualTo("0");
		// The balance is expected as a two-decimal string, 128.46.
		assertThat(patient.getJSONArray("list").getJSONObject(0).getString("zhye")).isEqualTo("128.46");

		JSONObject wrongName = get("/his/getPatient", "cardno", "1000001", "cardtype", "1", "hzxm", "李四");
		// A known card with the wrong name is refused with a specific message.
		assertThat(wrongName.getString("errMsg")).isEqualTo("卡号与姓名不匹配");
		JSONObject unknownCard = get("/his/getPatient", "cardno", "0000000", "cardtype", "1", "hzxm", "张三");
		// An unknown card gives errCode 1, the failure code; no message text is checked.
		assertThat(unknownCard.getString("errCode")).isEqualTo("1");
	}

	@Test
	void getZyPatientFindsInpatient() throws Exception {
		JSONObject patient = get("/his/getZyPatient", "cardno", "1000002", "cardtype", "1", "hzxm", "李四");
		// The inpatient's syxh, Z20001, is the value getOneInHosMoney later receives as patient.
		assertThat(patient.getJSONArray("list").getJSONObject(0).getString("syxh")).isEqualTo("Z20001");
	}

	@Test
	void getOfficePushesEndDateSixDays() throws Exception {
		// 外科门诊只在后天有排班，结束日期顺延六天后才能查到
		JSONArray offices = get("/his/getOffice", "ksrq", TODAY, "jsrq", TODAY, "lb", "1").getJSONArray("list");
		// The exact set is checked and order is ignored, so no extra department may appear.
		assertThat(offices).extracting(o -> ((JSONObject) o).getString("ksdm")).containsExactlyInAnyOrder("0101", "0201");
	}

	@Test
	void getOfficeScheduleHidesTodaysEndedSlots() throws Exception {
		// 9001 今天 00:01 已结束，不再显示
		JSONArray slots = get("/his/getOfficeSchedule", "ksrq", TODAY, "jsrq", TOMORROW, "lb", "1", "kmdm", "K001")
				.getJSONArray("list");
		// Only the set of slot ids is checked, not their order.
		assertThat(slots).extracting(o -> ((JSONObject) o).getString("pbmxid")).containsExactlyInAnyOrder("9002", "9005");
	}

	@Test
	void orderBooksRecordsAndNotifies(CapturedOutput output) throws Exception {
		JSONObject booked = book("100001", "9003", "1000001", "张三");
		assertThat(booked.getString("errCode")).isEqualTo("0");
		JSONObject booking = booked.getJSONArray("list").getJSONObject(0);
		assertThat(booking.getString("yyrq")).isEqualTo(TOMORROW);
		assertThat(booking.getString("patient_id")).isEqualTo("100001");
		// The booking notification is checked only through the log: its message type yygh and the
		// send result.
		assertThat(output).contains("type=yygh").contains("发送成功");
		get("/his/cancelOrder", "yylsh", booking.getString("xh"));
	}

	@Test
	void orderRefusesPastSlotAndBlacklistedPatient() throws Exception {
		// With an end time of 00:00 today, the time check refuses the slot even though the other
		// booking fields are missing.
		JSONObject past = get("/his/order", "patid", "100001", "pbmxid", "9001", "jssj", "00:00", "zxrq", TODAY);
		assertThat(past.getString("errMsg")).isEqualTo("不在可预约时间内！");
		JSONObject blacklisted = book("100003", "9003", "1000003", "王五");
		// Patient 100003 is refused because of the restriction, even though slot 9003 books fine
		// for others.
		assertThat(blacklisted.getString("errMsg")).isEqualTo("预约功能已受限，请联系医院工作人员");
		JSONObject full = book("100001", "9005", "1000001", "张三");
		// Slot 9005 is fully booked in the fixture.
		assertThat(full.getString("errMsg")).isEqualTo("号源已约满");
	}

	@Test
	void cancelOrderLooksUpOrderAndNotifies(CapturedOutput output) throws Exception {
		String yylsh = book("100002", "9003", "1000002", "李四").getJSONArray("list").getJSONObject(0).getString("xh");
		JSONObject cancelled = get("/his/cancelOrder", "yylsh", yylsh);
		assertThat(cancelled.getString("errCode")).isEqualTo("0");
		// The cancellation notice carries the patient's name as trueName in its JSON.
		assertThat(output).contains("\"trueName\":\"李四\"").contains("发送成功");
		// Cancelling the same serial a second time finds no record.
		assertThat(get("/his/cancelOrder", "yylsh", yylsh).getString("errMsg")).isEqualTo("预约记录不存在");
		// 订单查询服务不可达时，已取消的预约仍答取消成功
		String again = book("100002", "9003", "1000002", "李四").getJSONArray("list").getJSONObject(0).getString("xh");
		// Saves the configured URL so that finally can restore it. Port 1 on localhost refuses
		// connections, so the order lookup fails.
		Object url = ReflectionTestUtils.getField(hisController, "orderDataManagerUrl");
		ReflectionTestUtils.setField(hisController, "orderDataManagerUrl", "http://127.0.0.1:1/dataManager");
		try {
			assertThat(get("/his/cancelOrder", "yylsh", again).getString("errCode")).isEqualTo("0");
		} finally {
			// Restored in finally, so later tests use the real URL even if the assertion fails.
			ReflectionTestUtils.setField(hisController, "orderDataManagerUrl", url);
		}
	}

	@Test
	void getOrderListsBookings() throws Exception {
		String yylsh = book("100002", "9002", "1000002", "李四").getJSONArray("list").getJSONObject(0).getString("xh");
		JSONArray orders = get("/his/getOrder", "patid", "100002").getJSONArray("list");
		// Only membership is checked, because the patient's list may hold other bookings.
		assertThat(orders).extracting(o -> ((JSONObject) o).getString("yylsh")).contains(yylsh);
		get("/his/cancelOrder", "yylsh", yylsh);
	}

	@Test
	void getInspectReportDefaultsToLastSevenDays() throws Exception {
		JSONArray reports = get("/his/getInspectReport", "cardno", "1000001", "lb", "0", "bglx", "1").getJSONArray("list");
		// With lb 0 the list holds reports identified by repno; no dates are passed here.
		assertThat(reports).extracting(o -> ((JSONObject) o).getString("repno")).containsExactly("R001");
		JSONArray results = get("/his/getInspectReport", "cardno", "1000001", "lb", "1", "repno", "R001").getJSONArray("list");
		// With lb 1 and a repno, the list holds that report's two result rows.
		assertThat(results).hasSize(2);
		// An empty cardno is answered with a validation message.
		assertThat(get("/his/getInspectReport", "cardno", "").getString("errMsg")).isEqualTo("就诊卡号为空");
	}

	@Test
	void getRechargeFormatsAmounts() throws Exception {
		JSONArray records = get("/his/getRecharge", "cardno", "1000001", "cardtype", "1").getJSONArray("list");
		assertThat(records).hasSize(1);
		// jyje is expected as a two-decimal string.
		assertThat(records.getJSONObject(0).getString("jyje")).isEqualTo("100.00");
	}

	@Test
	void getPayListAndDetails() throws Exception {
		JSONArray pays = get("/his/getPayList", "patid", "100001").getJSONArray("list");
		assertThat(pays).hasSize(1);
		// fyze is likewise expected with two decimals.
		assertThat(pays.getJSONObject(0).getString("fyze")).isEqualTo("35.50");
		JSONObject drug = get("/his/getPayDetailList", "cxlb", "1", "sjh", "S1001").getJSONArray("list").getJSONObject(0);
		// 总价按未四舍五入的单价计算：1.005 × 3 = 3.015，得 3.02
		assertThat(drug.getString("totalPrice")).isEqualTo("3.02");
		// The unit price is rounded on its own, so the rounded figures (1.01 × 3 = 3.03) do not
		// reproduce the total of 3.02.
		assertThat(drug.getString("cfdj")).isEqualTo("1.01");
	}

	@Test
	void mzRechargeTopsUpCard() throws Exception {
		JSONObject result = get("/his/mzRecharge", "patid", "100001", "czje", "20", "czlx", "1", "cardno", "1000001",
				"cardtype", "1", "paytype", "9");
		assertThat(result.getString("errCode")).isEqualTo("0");
		// The new deposit balance yjye comes back with two decimals.
		assertThat(result.getJSONArray("list").getJSONObject(0).getString("yjye")).isEqualTo("148.46");
		// 调用日志写不进后台时，充值结果照样读出
		JSONObject unlogged = whileUnreachable(WSUtil.restTemplate, "/api/addHisLog", () -> get("/his/mzRecharge", "patid", "100001",
				"czje", "20", "czlx", "1", "cardno", "1000001", "cardtype", "1", "paytype", "9"));
		// Only the log write is blocked, so the recharge call still reaches the service. It
		// reports the same 148.46 as the first call, so balances are not carried over between
		// calls.
		assertThat(unlogged.getJSONArray("list").getJSONObject(0).getString("yjye")).isEqualTo("148.46");
	}

	@Test
	void zyRechargeLooksUpInpatientFirst() throws Exception {
		JSONObject result = get("/his/zyRecharge", "cardno", "1000002", "cardtype", "1", "czje", "500", "czlx", "1", "paytype", "9");
		// Card 1000002 resolves to the inpatient first, and the deposit comes back as 2500.00.
		assertThat(result.getJSONArray("list").getJSONObject(0).getString("yjye")).isEqualTo("2500.00");
		// Card 1000001, the outpatient used in the other tests, yields errCode 1 here.
		assertThat(get("/his/zyRecharge", "cardno", "1000001", "czje", "500").getString("errCode")).isEqualTo("1");
	}

	@Test
	void getOneInHosMoneyListsOneDay() throws Exception {
		// Yesterday as yyyyMMdd; getForthDays moves one day back from now.
		String yesterday = DateDUtil.getForthDays("yyyyMMdd", new Date(), 1);
		JSONArray fees = get("/his/getOneInHosMoney", "selectDate", yesterday, "patient", "Z20001").getJSONArray("list");
		// Exactly the two fee detail rows M001 and M002 are listed for that day, in any order.
		assertThat(fees).extracting(o -> ((JSONObject) o).getString("mxxh")).containsExactlyInAnyOrder("M001", "M002");
	}

	@Test
	void addUserIsClosed() throws Exception {
		// Even a request that carries only a name gets the closed-registration message.
		assertThat(get("/his/addUser", "hzxm", "赵六").getString("errMsg")).isEqualTo("建档功能暂时关闭！");
	}
}
