/*
 * Exposes read-only GET endpoints under /hisViewSearch that forward request parameters to
 * HisViewSearchService and wrap what comes back in a Result. Visit history is the only call whose
 * outcome is checked; the three department lookups always report success, even for an empty or
 * null list.
 */
package com.norvotra.hrs.controller;

import cn.hutool.core.util.StrUtil;

import com.norvotra.hrs.dto.Result;
import com.norvotra.hrs.service.HisViewSearchService;
import com.norvotra.hrs.vo.DeptListVo;
import com.norvotra.hrs.vo.DeptVo;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/hisViewSearch")
public class HisViewSearchController {

    @Autowired
    HisViewSearchService hisViewSearchService;

    @GetMapping("/getHistoricalVisits")
    public Result getHistoricalVisits(String patientName, String idCard) {
        String result = hisViewSearchService.getHistoricalVisits(patientName, idCard);
        // StrUtil.isEmpty is true for both null and "", so either reply from the service becomes
        // the error response rather than an empty success.
        if(!StrUtil.isEmpty(result)){
            return Result.returnSuccess(result);
        }
        return Result.returnError("未获取到历史就诊信息！");
    }
    @GetMapping("/getHisDeptList")
    public Result getHisDeptList() {
       List<DeptListVo> resMap= hisViewSearchService.getHisDeptList();
        return Result.returnSuccess(resMap);
    }
    @GetMapping("/getHisDept")
    public Result getHisDept(String deptId) {
        List<DeptVo> resMap= hisViewSearchService.getHisDept(deptId);
        return Result.returnSuccess(resMap);
    }
    @GetMapping("/getHisDeptAdd")
    public Result getHisDeptAdd() {
        List<DeptVo> resMap= hisViewSearchService.getHisDeptAdd();
        return Result.returnSuccess(resMap);
    }

}
