/*
 * Exercises the statistics report, drill-down and permission endpoints through the inherited get
 * helper. Every report call goes through count, which pins the query to the 2026 calendar year.
 * The tests check that report numbers 1 to 25 answer while empty or out-of-range ones are refused,
 * that a missing month stays a null gap aligned with its axis, and that totals rows stay out of
 * headers and come last. They also check that per-openid permissions filter department rows.
 */
package com.norvotra.hrs;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.jupiter.api.Test;

/**
 * 统计报表、下钻及统计权限
 */
class StatisticsTest extends ApiTestBase {

	/**
	 * Builds the request parameters by putting the fixed startTime and endTime pairs first and
	 * appending the caller's name/value pairs after them. For example, count(url, "lb", "6") sends
	 * six strings. The params must alternate name and value, like the array passed on to get.
	 */
	private JSONObject count(String url, String... params) throws Exception {
		String[] all = new String[params.length + 4];
		System.arraycopy(new String[] {"startTime", "20260101", "endTime", "20261231"}, 0, all, 0, 4);
		System.arraycopy(params, 0, all, 4, params.length);
		return get(url, all);
	}

	@Test
	void countDataAnswersEveryReport() throws Exception {
		// Covers report numbers 1 to 25 inclusive, and the .as label names the report that failed.
		// The next test shows that 26 is refused, so these two tests together mark the accepted
		// range.
		for (int lb = 1; lb <= 25; lb++) {
			assertThat(count("/his/countData", "lb", String.valueOf(lb)).getString("errCode")).as("lb " + lb).isEqualTo("0");
		}
		JSONObject completeness = count("/his/countData", "lb", "1").getJSONArray("completeness").getJSONObject(0);
		assertThat(completeness.getString("lb")).isEqualTo("今日总预算完成额");
		JSONObject clinic = count("/his/countData", "lb", "6").getJSONObject("data");
		// The axis runs oldest to newest, but the table's first row is 202612, so the table is
		// ordered newest first.
		assertThat(clinic.getJSONArray("lineX")).containsExactly("202610", "202611", "202612");
		assertThat(clinic.getJSONArray("tableData").getJSONObject(0).getString("日期")).isEqualTo("202612");
		// 妇科缺 202610：该月留空，其后的值仍对齐月份
		assertThat(clinic.getJSONObject("serisData").getJSONArray("妇科")).containsExactly(null, "12376", "6985");
	}

	@Test
	void countDataKeepsTotalsOutOfHeaderAndLast() throws Exception {
		JSONObject clinic = count("/his/countData", "lb", "6").getJSONObject("data");
		assertThat(clinic.getJSONArray("tableHeader")).containsExactly("儿科", "妇科");
		assertThat(clinic.getJSONArray("legend")).containsExactly("儿科", "妇科");
		// 合计的序号最小，仍排在最后
		JSONArray clinicNum = count("/his/countData", "lb", "8").getJSONArray("data");
		// Reads the last element by size() - 1, so the totals row is checked by position rather
		// than by search.
		assertThat(clinicNum.getJSONObject(clinicNum.size() - 1).getString("ks")).isEqualTo("合计");
		JSONArray monthly = count("/his/countData", "lb", "9").getJSONArray("data");
		assertThat(monthly.getJSONObject(monthly.size() - 1).getString("dept")).isEqualTo("合计");
	}

	@Test
	void countDataRefusesUnknownOrEmptyLb() throws Exception {
		// An empty lb and one just past the range both get the same 999 code and message.
		for (String lb : new String[] {"", "26"}) {
			JSONObject refused = count("/his/countData", "lb", lb);
			assertThat(refused.getString("errCode")).isEqualTo("999");
			assertThat(refused.getString("errMsg")).isEqualTo("参数错误！");
		}
	}

	@Test
	void drillDownsAnswer() throws Exception {
		// Each row holds an endpoint, a Dept value and an lb value. Depending on the endpoint,
		// Dept carries a department, a metric name or a code.
		String[][] calls = {{"/his/specialSingleCount", "儿科", "8"}, {"/his/getLB19Options", "床位使用率", "19"},
				{"/his/getLB20Options", "床位使用率", "20"}, {"/his/getLB21Options", "剖宫产率", "21"},
				{"/his/getLB22Options", "出院人次", "22"}, {"/his/getLB23Options", "手术台次", "23"},
				{"/his/getLB24Options", "床位使用率", "24"}, {"/his/getSingleDeptCount", "etbjb", "11"},
				{"/his/getChildSpecialSingleCount", "ettjlower3", "14"}, {"/his/getChildSingleBudget", "儿科", "15"},
				{"/his/getTMB", "妇科", "9"}, {"/his/getCDB", "儿科", "17"}, {"/his/getEMDB", "儿科门诊", "12"}};
		for (String[] call : calls) {
			assertThat(count(call[0], "Dept", call[1], "lb", call[2]).getString("errCode")).as(call[0]).isEqualTo("0");
		}
		JSONObject special = count("/his/specialSingleCount", "Dept", "儿科", "lb", "8").getJSONObject("data");
		// The series is keyed by year, and index 11 reads the twelfth value of that year's array.
		assertThat(special.getJSONObject("seriesDatas").getJSONArray("2026").getString(11)).isEqualTo("9127");
		JSONObject bedUse = count("/his/getLB19Options", "Dept", "床位使用率", "lb", "19").getJSONObject("data");
		assertThat(bedUse.getJSONObject("seriesDatas").getJSONArray("儿科")).containsExactly("91.5", "93.8");
		assertThat(bedUse.getJSONArray("xAxis")).containsExactly("202610", "202611");
		JSONObject childFees = count("/his/getCDB", "Dept", "儿科", "lb", "17").getJSONObject("data");
		assertThat(childFees.getJSONObject("serisData").getJSONArray("新生儿科")).containsExactly(null, "1012385.20");
		// 儿科缺 202609 的出院人次：该日期留空，其后的值仍对齐日期
		JSONObject discharged = count("/his/getLB19Options", "Dept", "出院人次", "lb", "19").getJSONObject("data");
		assertThat(discharged.getJSONArray("xAxis")).containsExactly("202609", "202610", "202611");
		assertThat(discharged.getJSONObject("seriesDatas").getJSONArray("儿科")).containsExactly(null, "915", "948");
	}

	@Test
	void uniqueLb25DataKeepsPermittedDepartments() throws Exception {
		JSONArray admin = count("/his/getUniqueLb25Data", "openid", "oAdmin0001", "lb", "25").getJSONArray("data");
		// The admin openid gets four rows, all from the two departments that getPerm lists for it
		// below.
		assertThat(admin).extracting(o -> ((JSONObject) o).getString("ejks_mc")).containsOnly("儿科门诊", "妇科门诊").hasSize(4);
		JSONArray user = count("/his/getUniqueLb25Data", "openid", "oUser0002", "lb", "25").getJSONArray("data");
		// The user openid sees only the single department that getDeptPerm returns for it.
		assertThat(user).extracting(o -> ((JSONObject) o).getString("ejks_mc")).containsExactly("产科门诊");
	}

	@Test
	void countAuthoListsPermissions() throws Exception {
		// getAuther takes no openid and lists both configured openids in order.
		assertThat(get("/countAutho/getAuther").getJSONArray("data")).containsExactly("oAdmin0001", "oUser0002");
		assertThat(get("/countAutho/getPerm", "openid", "oAdmin0001").getJSONArray("data")).containsExactly("儿科门诊", "妇科门诊");
		assertThat(get("/countAutho/getDeptPerm", "openid", "oUser0002").getJSONArray("data")).containsExactly("产科门诊");
	}
}
