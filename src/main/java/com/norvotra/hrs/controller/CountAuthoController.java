/*
 * Proxies three permission lookups to the backend at StatusDefine.IP_PORT using Hutool's HTTP
 * client and puts each reply's data field under the key data in a new map. getAuther takes no
 * input, while getPerm and getDeptPerm forward the caller's openid. The first two treat data as a
 * JSON array and convert it to a list of strings; getDeptPerm returns data as parsed, whatever its
 * shape.
 */
package com.norvotra.hrs.controller;

import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONArray;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.norvotra.hrs.model.StatusDefine;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/countAutho")
public class CountAuthoController {
    private final static Logger logger = LoggerFactory.getLogger(CountAuthoController.class);

    @RequestMapping("/getAuther")
    public Object getAutho() {
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, Object> resMap = new HashMap<>();
        headers.put("Content-Type", "application/json");
        String url = StatusDefine.IP_PORT + "/api/getAutho";
        // The call blocks until the backend replies, and the whole body is read as a string before
        // it is parsed.
        String body = HttpUtil.createGet(url).addHeaders(headers).execute().body();
        logger.info("获取有权限人员清单111"+ body);
        JSONObject json = JSONUtil.parseObj(body);
        Object data = json.get("data");
        // parseArray followed by toList turns a data value such as ["a","b"] into a List holding
        // the two strings a and b.
        JSONArray jsonArray = JSONUtil.parseArray(data);
        List<String> list = JSONUtil.toList(jsonArray, String.class);
        resMap.put("data",list);
        return resMap;
    }

    @RequestMapping("/getPerm")
    public Object getPerm(String openid) {
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, Object> resMap = new HashMap<>();
        HashMap<String, Object> reqMap = new HashMap<>();
        headers.put("Content-Type", "application/json");
        String url = StatusDefine.IP_PORT + "/api/getAuthoList";
        // openid is taken from the incoming request's parameter of the same name and sent to the
        // backend through form().
        reqMap.put("openid",openid);
        String body = HttpUtil.createGet(url).addHeaders(headers).form(reqMap).execute().body();
        logger.info("获取有权限人员清单111"+ body);
        JSONObject json = JSONUtil.parseObj(body);
        Object data = json.get("data");
        JSONArray jsonArray = JSONUtil.parseArray(data);
        List<String> list = JSONUtil.toList(jsonArray, String.class);
        resMap.put("data",list);
        return resMap;
    }

    @RequestMapping("/getDeptPerm")
    public Object getDeptPerm(String openid) {
        HashMap<String, String> headers = new HashMap<>();
        HashMap<String, Object> resMap = new HashMap<>();
        HashMap<String, Object> reqMap = new HashMap<>();
        headers.put("Content-Type", "application/json");
        String url = StatusDefine.IP_PORT + "/api/getDeptAuthList";
        reqMap.put("openid",openid);
        String body = HttpUtil.createGet(url).addHeaders(headers).form(reqMap).execute().body();
        logger.info("获取有权限人员清单111"+ body);
        JSONObject json = JSONUtil.parseObj(body);
        Object data = json.get("data");
        // data is passed through without conversion, so the response keeps whatever JSON structure
        // the backend returned.
        resMap.put("data",data);
        return resMap;
    }
}
