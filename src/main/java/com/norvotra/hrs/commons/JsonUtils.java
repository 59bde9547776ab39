/*
 * Thin wrappers over fastjson that serialise any object to JSON text and parse a JSON array into a
 * typed list.
 */
package com.norvotra.hrs.commons;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON 转换工具
 */
public class JsonUtils {

	public static String beanToJson(Object bean) {
		return JSON.toJSONString(bean);
	}

	public static <T> List<T> jsonToList(String json, Class<T> clazz) {
		return JSON.parseArray(json, clazz);
	}
}
