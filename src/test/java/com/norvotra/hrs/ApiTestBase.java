package com.norvotra.hrs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.web.client.ResourceAccessException;
import org.springframework.web.client.RestTemplate;

/**
 * 各业务测试的基类：未运行时先启动 stubs/ 中的外部服务替身，再通过 MockMvc 调用本服务的接口
 */
@SpringBootTest
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
public abstract class ApiTestBase {

	static {
		startStandIn();
	}

	@Autowired
	protected MockMvc mvc;

	private static boolean standInListening() {
		try (Socket socket = new Socket()) {
			// A 500 ms connect timeout keeps each probe short; any failure, including a refused
			// connection, counts as not listening.
			socket.connect(new InetSocketAddress("127.0.0.1", 18095), 500);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	private static void startStandIn() {
		if (standInListening()) {
			return;
		}
		try {
			Process process = new ProcessBuilder("python3", "stubs/stub.py").redirectErrorStream(true)
					.redirectOutput(new File("target/stand-in.log")).start();
			// The shutdown hook kills the launched process when the test JVM exits.
			Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
			// Polls every 200 ms up to 150 times, roughly 30 seconds plus probe time, and stops as
			// soon as the port answers.
			for (int i = 0; i < 150 && !standInListening(); i++) {
				Thread.sleep(200);
			}
		} catch (Exception e) {
			// A failure to launch python3 aborts class initialisation, so the test classes fail
			// when they load.
			throw new IllegalStateException("外部服务替身启动失败", e);
		}
	}

	/** GET 请求，参数成对给出：名称、值 */
	protected JSONObject get(String url, String... params) throws Exception {
		MockHttpServletRequestBuilder request = MockMvcRequestBuilders.get(url);
		// Params must come in pairs, for example ("patid", "100001") becomes patid=100001; an odd
		// count runs past the end of the array.
		for (int i = 0; i < params.length; i += 2) {
			request.param(params[i], params[i + 1]);
		}
		return JSON.parseObject(text(request));
	}

	/** 以 JSON 为请求体 POST */
	protected JSONObject post(String url, Object body) throws Exception {
		return JSON.parseObject(text(MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON)
				.content(JSON.toJSONString(body))));
	}

	/** 为患者 100001 的处方预结算 */
	protected JSONObject preSettle(String cfxh, String zfjsbz) throws Exception {
		Map<String, String> query = new HashMap<>();
		query.put("patid", "100001");
		query.put("cfxh", cfxh);
		query.put("ghxh", "G5001");
		query.put("zfjsbz", zfjsbz);
		query.put("out_ksmc", "内科门诊");
		return post("/PreSettlement", query);
	}

	/** call 执行期间，restTemplate 上地址或报文含 part 的请求如同对方不可达而失败 */
	protected JSONObject whileUnreachable(RestTemplate restTemplate, String part, Callable<JSONObject> call) throws Exception {
		ClientHttpRequestInterceptor down = (request, body, execution) -> {
			// Matches on either the URL or the UTF-8 request body, so one part string can target a
			// path or something in the payload.
			if (request.getURI().toString().contains(part) || new String(body, StandardCharsets.UTF_8).contains(part)) {
				// RestTemplate raises ResourceAccessException for I/O failures, so the code under
				// test sees an ordinary connection failure.
				throw new ResourceAccessException(part + " 不可达");
			}
			return execution.execute(request, body);
		};
		// The interceptor goes onto the shared template, so it affects every caller of that
		// template while call runs.
		restTemplate.getInterceptors().add(down);
		try {
			return call.call();
		} finally {
			restTemplate.getInterceptors().remove(down);
		}
	}

	protected String text(MockHttpServletRequestBuilder request) throws Exception {
		// UTF-8 is the charset used when the response declares none, so Chinese messages decode
		// correctly.
		return mvc.perform(request).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
	}
}
