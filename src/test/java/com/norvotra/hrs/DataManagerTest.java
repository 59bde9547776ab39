package com.norvotra.hrs;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norvotra.hrs.commons.date.DateDUtil;

import org.junit.jupiter.api.Test;

/**
 * 医生、就诊记录、科室、智能导诊、排队叫号（数据管理服务）
 */
class DataManagerTest extends ApiTestBase {

	/**
	 * Tomorrow as yyyyMMdd: today is formatted, then one day is added through the same pattern.
	 */
	private static final String TOMORROW = DateDUtil.getPlusDays("yyyyMMdd", DateDUtil.getCurrentDate("yyyyMMdd"), 1);

	@Test
	void getDoctorListAddsPhotoIntroductionAndTitle() throws Exception {
		JSONArray doctors = get("/booking/getDoctorList", "selectDate", TOMORROW, "selectKsdm", "0101").getJSONArray("list");
		// Picks D001 by ysdm rather than by position, because the order of the list is not
		// asserted.
		JSONObject chief = (JSONObject) doctors.stream().filter(d -> "D001".equals(((JSONObject) d).getString("ysdm"))).findFirst().get();
		assertThat(chief.getString("doctorzc")).isEqualTo("主任医师 教授");
		assertThat(chief.getString("imageUrl")).endsWith("/doctor/d001.jpg");
		// Department 0101 has exactly two doctors on that day.
		assertThat(doctors).hasSize(2);
		// D003 的医生信息缺职称：照样列出，只少职称
		JSONObject surgeon = get("/booking/getDoctorList", "selectDate", DateDUtil.getPlusDays("yyyyMMdd", TOMORROW, 1), "selectKsdm", "0201")
				.getJSONArray("list").getJSONObject(0);
		assertThat(surgeon.getString("introduction")).isEqualTo("擅长普外科常见病。");
		assertThat(surgeon.containsKey("doctorzc")).isFalse();
	}

	@Test
	void getDoctorSchedulingSortsByStartTime() throws Exception {
		JSONArray slots = get("/booking/getDoctorScheduling", "selectDate", TOMORROW, "selectKmdm", "K001").getJSONArray("list");
		// containsExactly checks order as well as content, so this proves the slots come back
		// sorted by start time.
		assertThat(slots).extracting(o -> ((JSONObject) o).getString("kssj")).containsExactly("08:00", "14:00");
	}

	@Test
	void getHistoricalVisits() throws Exception {
		JSONObject visits = get("/hisViewSearch/getHistoricalVisits", "patientName", "张三", "idCard", "110101199001011237");
		// resData arrives here as a JSON string, so it is parsed a second time.
		assertThat(JSON.parseArray(visits.getString("resData")).getJSONObject(0).getString("zdmc")).isEqualTo("急性上呼吸道感染");
		JSONObject none = get("/hisViewSearch/getHistoricalVisits", "patientName", "李四", "idCard", "110101199001011237");
		// Pairing the same ID card with a different name yields the no-visits message rather than
		// the first patient's records.
		assertThat(none.getString("errMsg")).isEqualTo("未获取到历史就诊信息！");
	}

	@Test
	void departmentLists() throws Exception {
		// Department lists return resData as a real array, unlike the guidance and visit
		// endpoints.
		assertThat(get("/hisViewSearch/getHisDeptList").getJSONArray("resData")).hasSize(2);
		JSONArray internal = get("/hisViewSearch/getHisDept", "deptId", "01").getJSONArray("resData");
		// Department 01 has exactly these two sub-departments, in this order.
		assertThat(internal).extracting(o -> ((JSONObject) o).getString("sjks_mc")).containsExactly("心血管内科", "内分泌科");
		// The first additional department has second-level id 09.
		assertThat(get("/hisViewSearch/getHisDeptAdd").getJSONArray("resData").getJSONObject(0).getString("ejks_id")).isEqualTo("09");
	}

	@Test
	void intelligentGuidance() throws Exception {
		// Both body-area and symptom lookups return two entries for these inputs.
		assertThat(JSON.parseArray(get("/IntelligentGuidance/getAllBodyArea", "sex", "1", "adultOrChild", "1").getString("resData"))).hasSize(2);
		assertThat(JSON.parseArray(get("/IntelligentGuidance/getSymptom", "bodyAreaType", "HEAD").getString("resData"))).hasSize(2);
		assertThat(get("/IntelligentGuidance/getQuestions", "childId", "S01").getString("resData")).contains("头痛持续多久了？");
		// An unknown symptom id yields the no-questions message instead of an empty list.
		assertThat(get("/IntelligentGuidance/getQuestions", "childId", "S99").getString("errMsg")).isEqualTo("未获取到问题！");
	}

	@Test
	void getCallNumberByIdentity() throws Exception {
		// sfzh is passed empty, so the lookup depends on identity alone.
		JSONObject queue = get("/callNumbers/getCallNumberByIdentity", "identity", "1000001", "sfzh", "");
		assertThat(JSON.parseArray(queue.getString("resData")).getJSONObject(0).getString("queueNo")).isEqualTo("A012");
	}
}
