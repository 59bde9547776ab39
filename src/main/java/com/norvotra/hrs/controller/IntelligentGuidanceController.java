/*
 * Serves guided-triage lookups under /IntelligentGuidance: symptoms for a body area, questions for
 * a child id, and the body-area list filtered by sex and by adult or child. Each handler passes
 * its parameters to IntelligentGuidanceCategoryService, which returns a string, and turns a null
 * or empty string into an error Result instead of a success.
 */
package com.norvotra.hrs.controller;

import cn.hutool.core.util.StrUtil;

import com.norvotra.hrs.dto.Result;
import com.norvotra.hrs.service.IntelligentGuidanceCategoryService;

import java.util.HashMap;

import lombok.extern.slf4j.Slf4j;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Slf4j
@RequestMapping("/IntelligentGuidance")
public class IntelligentGuidanceController {
    private static final Logger logger = LoggerFactory.getLogger(Object.class);

    @Autowired
    IntelligentGuidanceCategoryService intelligentGuidanceCategoryService;

    @GetMapping("/getSymptom")
    public Result getSymptom(String bodyAreaType) {
        String result = intelligentGuidanceCategoryService.getSymptom(bodyAreaType);
        if(!StrUtil.isEmpty(result)){
            return Result.returnSuccess(result);
        }
        return Result.returnError("未获取到症状！");
    }
    @GetMapping("/getQuestions")
    public Result getQuestions(String childId) {
        String result = intelligentGuidanceCategoryService.getQuestionsByChildId(childId);
        if(!StrUtil.isEmpty(result)){
            return Result.returnSuccess(result);
        }
        return Result.returnError("未获取到问题！");
    }
    @GetMapping("/getAllBodyArea")
    public Result getAllBodyArea(String sex ,String adultOrChild) {
        // The service takes the two filters as one map keyed "sex" and "adultOrChild". Both keys
        // are put even when the value is null, because Spring leaves an absent query parameter
        // null.
        HashMap<String, Object> reqMap = new HashMap<>();
        log.info("sex is :{}"+sex);
        reqMap.put("sex",sex);
        reqMap.put("adultOrChild",adultOrChild);
        String result = intelligentGuidanceCategoryService.getAllBodyArea(reqMap);
        if(!StrUtil.isEmpty(result)){
            return Result.returnSuccess(result);
        }
        return Result.returnError("未获取到问题！");
    }
}
