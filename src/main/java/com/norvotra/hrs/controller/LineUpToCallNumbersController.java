/*
 * Looks up a patient's queue-calling status under /callNumbers by passing identity and sfzh to
 * CallNumbersService. The service's string is returned as a success, or an error Result is
 * returned when it is null or empty.
 */
package com.norvotra.hrs.controller;

import cn.hutool.core.util.StrUtil;

import com.norvotra.hrs.dto.Result;
import com.norvotra.hrs.service.CallNumbersService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/callNumbers")
public class LineUpToCallNumbersController {

    @Autowired
    CallNumbersService callNumbersService;

    @GetMapping("/getCallNumberByIdentity")
    public Result getCallNumberByIdentity(String identity, String sfzh) {
        String result = callNumbersService.getCallNumberByIdentity(identity, sfzh);
        if(!StrUtil.isEmpty(result)){
            return Result.returnSuccess(result);
        }
        return Result.returnError("未获取到排队叫号信息！");
    }
}
