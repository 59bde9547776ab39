/*
 * Fetches intelligent-guidance data from the data manager service over HTTP GET: symptoms per body
 * area, questions per symptom child id, and body-area search results. Each method sends its inputs
 * as query parameters and parses the JSON reply. It returns the reply's data field re-serialized
 * as a JSON string when status is positive, or null otherwise.
 */
package com.norvotra.hrs.service.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.norvotra.hrs.service.IntelligentGuidanceCategoryService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class IntelligentGuidanceCategoryServiceImpl implements IntelligentGuidanceCategoryService {

    private static final Logger log = LoggerFactory.getLogger(IntelligentGuidanceCategoryServiceImpl.class);

    @Value("${dataManagerUrl}")
    private String DATA_GET_URL;

    @Override
    public String getSymptom(String bodyAreaType) {

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("bodyAreaType", bodyAreaType);

        String result = HttpUtil.get(DATA_GET_URL + "/IntelligentGuidance/getSymptom", paramMap);

        JSONObject resultJson = JSONUtil.parseObj(result);
        // For example, a status of 2 counts as success just like 1; only values above zero return
        // data.
        if (Convert.toInt(resultJson.get("status")) > 0) {
            Object resData = resultJson.get("data");
            return JSONUtil.toJsonStr(resData);
        }
        return null;
    }

    @Override
    public String getQuestionsByChildId(String childId) {
        Map<String, Object> paramMap = new HashMap<>();
        // The questions are served by the getQuestions path, with the id passed under the key
        // childId.
        paramMap.put("childId", childId);

        String result = HttpUtil.get(DATA_GET_URL + "/IntelligentGuidance/getQuestions", paramMap);

        JSONObject resultJson = JSONUtil.parseObj(result);
        if (Convert.toInt(resultJson.get("status")) > 0) {
            Object resData = resultJson.get("data");
            return JSONUtil.toJsonStr(resData);
        }
        return null;
    }

    @Override
    public String getAllBodyArea(HashMap<String,Object> reqMap) {
        Object data;
        // The caller's whole map is logged and then passed through unchanged as the query
        // parameters, so every key it holds becomes a parameter.
        log.info("reqMap:{}",reqMap);
        String result = HttpUtil.get(DATA_GET_URL + "/IntelligentGuidance/getAllBodyArea", reqMap);

        JSONObject resultJson = JSONUtil.parseObj(result);
        if (Convert.toInt(resultJson.get("status")) > 0) {
            data = resultJson.get("data");
            return JSONUtil.toJsonStr(data);
        }
        return null;
    }
}
