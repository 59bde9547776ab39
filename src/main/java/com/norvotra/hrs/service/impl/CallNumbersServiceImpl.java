/*
 * Looks up call-number data for a person by sending identity and sfzh as query parameters to the
 * data manager service at dataManagerUrl. It logs the raw reply and returns that reply's data
 * field re-serialized as JSON, or null when the reply's status is not positive.
 */
package com.norvotra.hrs.service.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.norvotra.hrs.service.CallNumbersService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class CallNumbersServiceImpl implements CallNumbersService {
    private static final Logger log = LoggerFactory.getLogger(CallNumbersServiceImpl.class);

    @Value("${dataManagerUrl}")
    private String DATA_GET_URL;

    @Override
    public String getCallNumberByIdentity(String identity,  String sfzh) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("identity", identity);
        paramMap.put("sfzh", sfzh);
        String result = HttpUtil.get(DATA_GET_URL + "/callNumbers/getCallNumberByIdentity", paramMap);

        log.info("result is :" + result);
        JSONObject resultJson = JSONUtil.parseObj(result);
        // A status of 1 yields the data as a JSON string, while 0 or a negative value yields null.
        if (Convert.toInt(resultJson.get("status")) > 0) {
            Object resData = resultJson.get("data");
            return JSONUtil.toJsonStr(resData);
        }
        return null;
    }

}
