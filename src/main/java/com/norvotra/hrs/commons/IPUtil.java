/*
 * Resolves the client address of the current request, which it gets from HttpUtil.getRequest.
 */
package com.norvotra.hrs.commons;

import javax.servlet.http.HttpServletRequest;

/**
 * 获取请求方 IP
 */
public class IPUtil {

	/**
	 * 当前请求的客户端地址：优先取 X-Forwarded-For 的第一个地址，否则取远端地址
	 */
	public static String getIp() {
		HttpServletRequest request = HttpUtil.getRequest();
		String forwarded = request.getHeader("X-Forwarded-For");
		if (forwarded != null && !forwarded.trim().isEmpty()) {
			// A header of "a, b" gives "a"; a blank or absent header falls back to the socket's
			// remote address.
			return forwarded.split(",")[0].trim();
		}
		return request.getRemoteAddr();
	}
}
