/*
 * Covers behaviour that spans the application: /showFile forwarding of back-office files, request
 * logging by WebLogAspect, and the JSON answer for unknown paths.
 */
package com.norvotra.hrs;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * 文件转发、请求日志与未知地址
 */
class ApplicationTest extends ApiTestBase {

	@Test
	void showFileForwardsBackOfficeFiles() throws Exception {
		MockHttpServletResponse file = mvc.perform(MockMvcRequestBuilders.get("/showFile/readme.txt")).andReturn().getResponse();
		assertThat(file.getContentAsString(StandardCharsets.UTF_8)).contains("/showFile/");
		// A path that climbs out with ../ must not reach stub.py, and a missing file also answers
		// 404.
		assertThat(mvc.perform(MockMvcRequestBuilders.get("/showFile/../stub.py")).andReturn().getResponse().getStatus()).isEqualTo(404);
		assertThat(mvc.perform(MockMvcRequestBuilders.get("/showFile/nosuch.txt")).andReturn().getResponse().getStatus()).isEqualTo(404);
	}

	@Test
	void webLogRecordsAnnotatedCalls(CapturedOutput output) throws Exception {
		get("/FindPatientFeeSettled", "patid", "100001");
		// The logged URL uses MockMvc's default host, localhost. The result line shows that the
		// whole envelope, starting with errCode 0, was serialised.
		assertThat(output).contains("描述：FindPatientFeeSettled，请求地址：http://localhost/FindPatientFeeSettled，请求方式：GET")
				.contains("描述：FindPatientFeeSettled，返回结果：{\"errCode\":\"0\"");
	}

	@Test
	void unknownAddressAnswers404() throws Exception {
		MockHttpServletResponse response = mvc.perform(MockMvcRequestBuilders.get("/no/such/address")).andReturn().getResponse();
		assertThat(response.getStatus()).isEqualTo(404);
		JSONObject result = JSON.parseObject(response.getContentAsString(StandardCharsets.UTF_8));
		// Even the 404 body uses the Result envelope, with the HTTP status as errCode.
		assertThat(result.getString("errCode")).isEqualTo("404");
	}
}
