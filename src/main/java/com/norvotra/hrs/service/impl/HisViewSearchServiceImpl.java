/*
 * Reads hospital visit history and department lists from the data manager service over HTTP GET.
 * Each method parses the JSON reply, treats a positive status field as success, and takes the
 * reply's data field. The visit lookup returns that data as a JSON string, or null on failure. The
 * three department lookups convert it to DeptListVo or DeptVo lists and otherwise return an empty
 * list. Three calls use the dataManagerUrl base, but the added-department lookup uses
 * dataManagerAddUrl.
 */
package com.norvotra.hrs.service.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.http.HttpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.json.JSONUtil;

import com.norvotra.hrs.commons.JsonUtils;
import com.norvotra.hrs.service.HisViewSearchService;
import com.norvotra.hrs.vo.DeptListVo;
import com.norvotra.hrs.vo.DeptVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class HisViewSearchServiceImpl implements HisViewSearchService {

    /**
     * Base URL for the visit and department endpoints, read from the dataManagerUrl property.
     */
    @Value("${dataManagerUrl}")
    private String DATA_GET_URL;
    /**
     * Separate base URL used only by getHisDeptAdd, read from the dataManagerAddUrl property.
     */
    @Value("${dataManagerAddUrl}")
    private String DATA_GET_ADDURL;

    @Override
    public String getHistoricalVisits(String patient_name, String idCard) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("patient_name", patient_name);
        // The remote endpoint receives the ID card number under the lowercase key idcard.
        paramMap.put("idcard", idCard);

        String result = HttpUtil.get(DATA_GET_URL + "/hisViewSearch/getHistoricalVisits", paramMap);

        JSONObject resultJson = JSONUtil.parseObj(result);
        if (Convert.toInt(resultJson.get("status")) > 0) {
            Object resData = resultJson.get("data");
            return JSONUtil.toJsonStr(resData);
        }
        return null;
    }

    @Override
    public List<DeptListVo> getHisDeptList() {
        Map<String, Object> paramMap = new HashMap<>();
        // Starts as an empty list, so callers get an empty list rather than null when status is
        // not positive.
        List<DeptListVo> deptListVos = new ArrayList<>();
        String result = HttpUtil.get(DATA_GET_URL + "/hisViewSearch/getHisDeptList");
        JSONObject resultJson = JSONUtil.parseObj(result);
        if (Convert.toInt(resultJson.get("status")) > 0) {
            Object data = resultJson.get("data");
            deptListVos = JsonUtils.jsonToList(data.toString(), DeptListVo.class);
        }
        return deptListVos;
    }

    @Override
    public List<DeptVo> getHisDept(String ejks_id) {
        Map<String, Object> paramMap = new HashMap<>();
        HashMap<String, Object> reqmap = new HashMap<String, Object>();
        List<DeptVo> deptVos = new ArrayList<>();
        // The second-level department id is sent to the endpoint under the key deptId.
        reqmap.put("deptId", ejks_id);
        String result = HttpUtil.get(DATA_GET_URL + "/hisViewSearch/getHisDept",reqmap);
        JSONObject resultJson = JSONUtil.parseObj(result);
        if (Convert.toInt(resultJson.get("status")) > 0) {
            Object data = resultJson.get("data");
            deptVos = JsonUtils.jsonToList(data.toString(), DeptVo.class);
        }
        return deptVos;
    }

    @Override
    public List<DeptVo> getHisDeptAdd() {
        Map<String, Object> paramMap = new HashMap<>();
        HashMap<String, Object> reqmap = new HashMap<String, Object>();
        List<DeptVo> deptVos = new ArrayList<>();
        String result = HttpUtil.get(DATA_GET_ADDURL + "/hisViewSearch/getHisDeptAdd");
        JSONObject resultJson = JSONUtil.parseObj(result);
        if (Convert.toInt(resultJson.get("status")) > 0) {
            Object data = resultJson.get("data");
            deptVos = JsonUtils.jsonToList(data.toString(), DeptVo.class);
        }
        return deptVos;
    }

}
