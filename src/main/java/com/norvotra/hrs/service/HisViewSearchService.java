package com.norvotra.hrs.service;

import com.norvotra.hrs.vo.DeptListVo;
import com.norvotra.hrs.vo.DeptVo;

import java.util.List;

/**
 * Read-only lookups of past visits and department lists from the remote data service.
 */
public interface HisViewSearchService {
    /**
     * 获取历史就诊记录
     * @param patient_name
     * @param idCard
     * @return
     */
    String getHistoricalVisits(String patient_name,String idCard);

    /**
     * 获取二级科室列表
     * @return
     */
    List<DeptListVo> getHisDeptList();

    /**
     * 获取三级科室列表
     * @param ejks_id
     * @return
     */
    List<DeptVo> getHisDept(String ejks_id);

    /**
     * Third-level department list without a parent id, read from a separate base URL.
     */
    List<DeptVo> getHisDeptAdd();
}
