/*
 * Declares the lookups for symptoms, questions per symptom child, and body-area search data used
 * by intelligent guidance.
 */
package com.norvotra.hrs.service;

import java.util.HashMap;

public interface IntelligentGuidanceCategoryService {

    //获取所有的症状信息
    String getSymptom(String bodyAreaType);

    //根据症状子类获取问题
    String getQuestionsByChildId(String childId);

    //获取智能导诊所有寻症信息
    String getAllBodyArea(HashMap<String,Object> reqMap);
}
