/*
 * Static helpers that read the HTTP request bound to the current thread through Spring's
 * RequestContextHolder, so the no-argument methods work only on a thread that is serving a
 * request. Server-name lookups go through a request attribute that can override the real name.
 * getRequestRootUrl joins the scheme, that name and an optional port into a base URL. getScheme
 * returns the X-Forwarded-Scheme header as sent, or null when it is absent.
 */
package com.norvotra.hrs.commons;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class HttpUtil {

	public static HttpServletRequest getRequest(){
		HttpServletRequest request = ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
		return request;
	}

	public static String getServerName() {
		return getServerName(getRequest());
	}

	/**
	 * 重定向过程中，我们通过requset.getServerName()+"/aa/bb.jsp" 的方式，请求地址服务器和request一致
	 * 如果request的服务器和重定向的地址服务器不一致时，需要设置targetServerNameForOverride属性，告知不同的服务器地址
	 */
	public static String getServerName(HttpServletRequest request) {
		// A value set earlier under this attribute wins. Otherwise the real name is stored there,
		// so later calls in the same request return the same value.
		if (null != request.getAttribute("targetServerNameForOverride")) {
			return request.getAttribute("targetServerNameForOverride").toString();
		}
		String serverName = request.getServerName();
		request.setAttribute("targetServerNameForOverride", serverName);
		return serverName;
	}

	public static String getScheme(){
		String scheme =getRequest().getHeader("X-Forwarded-Scheme");
		return scheme;
	}

	public static int getServerPort(){
		int port = getRequest().getServerPort();
		return port;
	}

	/**
	 * 获取请求的根地址（协议 + 服务器名 + 端口）
	 */
	public static String getRequestRootUrl(HttpServletRequest request) {
		String protocol = request.getScheme();
		int port = request.getServerPort();
		String portStr = "";

		if ("http".equals(protocol)) {
			if (80 != port) {
				portStr = ":" + port;
			} else {
				portStr = "";
			}
		} else if ("https".equals(protocol)) {
			if (443 != port) {
				portStr = ":" + port;
			} else {
				portStr = "";
			}
		}

		// 强制设置使用https进行访问
		if (443 == port && "http".equals(protocol)) {
			protocol = "https";
		}

		// 强制省略port
		if (443 == port && "https".equals(protocol)) {
			portStr = "";
		}

		String requestRootUrl = protocol + "://" + getServerName(request) + portStr;
		return requestRootUrl;
	}

	public static String getRequestURL(){
		return getRequest().getRequestURL().toString();
	}
}
