/*
 * Bridges the hospital's outpatient fee and settlement web services, and a WeChat
 * medical-insurance client, to HTTP endpoints. Fee queries, pre-settlement, settlement and
 * cancellation pass their validated DTOs straight to the static WSUtil or OtherWSUtil helpers and
 * return their results unchanged. Exceptions propagate to Spring in every endpoint except
 * PreSettlement, which converts them into an error Result. getPath and getAuthNo build a new
 * ClientDemo on each call from six properties read from the Spring Environment.
 */
package com.norvotra.hrs.controller;

import com.alibaba.fastjson.JSONObject;
import com.norvotra.hrs.WebLog;
import com.norvotra.hrs.commons.date.DateDUtil;
import com.norvotra.hrs.commons.webservice.OtherWSUtil;
import com.norvotra.hrs.commons.webservice.WSUtil;
import com.norvotra.hrs.commons.wx.ClientDemo;
import com.norvotra.hrs.dto.AuthNoGet;
import com.norvotra.hrs.dto.CancelPreSettlementDTO;
import com.norvotra.hrs.dto.PatientFeeQuery;
import com.norvotra.hrs.dto.PatientFeeSettledQuery;
import com.norvotra.hrs.dto.PreSettlementQuery;
import com.norvotra.hrs.dto.Result;
import com.norvotra.hrs.dto.SettlementDTO;
import com.norvotra.hrs.vo.FeeInfoVO;
import com.norvotra.hrs.vo.FeeSettledInfoVO;
import com.norvotra.hrs.vo.MZJSPreVO;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class WXFKController {

	/**
	 * Source of the six connection settings handed to ClientDemo; a property that cannot be
	 * resolved comes back as null and is passed on as null.
	 */
	@Autowired
	private Environment environment;
	
	private static final Logger logger = LoggerFactory.getLogger(Object.class);

    @GetMapping("/FindPatientFeeSettled")
    @WebLog(description = "FindPatientFeeSettled")
    public Result<List<FeeSettledInfoVO>> FindPatientFeeSettled(
    		@Validated PatientFeeSettledQuery reqDTO) throws Exception {    	
    	//如果开始日期未传值，取当前年1月1号到当前日期
		String ksrq = reqDTO.getKsrq();
		// Only an absent or empty start date triggers the default range, and then the end date is
		// overwritten as well; a caller who sends ksrq keeps their own jsrq, even if it is empty.
		if (ksrq == null || "".equals(ksrq)) {
			String currentDate = DateDUtil.getCurrentDate(DateDUtil.yyyyMMdd);
			// The first four characters of the formatted current date are taken as the year. A
			// current date of YYYYMMDD therefore gives ksrq YYYY0101 and jsrq YYYYMMDD, which
			// covers the year so far.
			String substring = currentDate.substring(0, 4);
			reqDTO.setKsrq(substring + "0101");
			reqDTO.setJsrq(currentDate);
		}
		
    	Result<List<FeeSettledInfoVO>> patientFeeSettledInfo = WSUtil.FindPatientFeeSettled(reqDTO);
    	return patientFeeSettledInfo;
    }
    
    /**
     * 查询门急诊收费信息
     */
    @GetMapping("/FindPatientFeeInfo")
    @WebLog(description = "FindPatientFeeInfo")
    public Result<List<FeeInfoVO>> FindPatientFeeInfo(
    		@Validated PatientFeeQuery reqDTO) throws Exception {    	
    	// Charge records come from OtherWSUtil, not from WSUtil as settled fees do, and the Result
    	// built there is returned as is.
    	Result<List<FeeInfoVO>> patientFeeInfo = OtherWSUtil.getPatientFeeInfo(reqDTO);
    	return patientFeeInfo;
    }

    /**
     * 查询未缴费信息
     */
    @GetMapping("/getUnPayInfo")
    @WebLog(description = "getUnPayInfo")
    public Result<List<HashMap<Object, Object>>> getUnPayInfo(
    		@Validated PatientFeeQuery reqDTO) throws Exception {    	
    	return OtherWSUtil.getUnPayInfo(reqDTO);
    }
    
    /**
     * 门急诊预结算
     */
    @PostMapping("/PreSettlement")
    @WebLog(description = "PreSettlement")
    public Result<MZJSPreVO> PreSettlement(
    		@Validated @RequestBody PreSettlementQuery reqDTO) throws Exception {    	
    	String errCode = "0";
		String errMsg = "";
        Result<MZJSPreVO> resultObj = null;
        
        try {
        	// The value passed to OtherWSUtil.PreSettlement as yyjzhye is fixed at "0" for every
        	// request to this endpoint.
        	String yyjzhye = "0";
    		Result<MZJSPreVO> mzjsPreVOResult = OtherWSUtil.PreSettlement(reqDTO, yyjzhye);
    		return mzjsPreVOResult;
		} catch (Exception e) {
			// Any failure becomes an error Result with code "999" and the exception's message, so
			// callers get a Result here rather than a server error.
			logger.error("findPatientById返回结果异常----------" + e.toString());
			errCode = "999";
			errMsg = e.getMessage();
			 resultObj = Result.returnError(errCode, errMsg);
			 return resultObj;
		}
    }
    
    /**
	 * 门急诊结算
	 */
	@PostMapping("/Settlement")
	@WebLog(description = "Settlement")
	public HashMap<Object, Object> Settlement(
			@Validated @RequestBody SettlementDTO reqDTO) throws Exception {
		
		// Settlement and CancelPreSettlement return OtherWSUtil's raw map without a Result
		// wrapper, and any exception propagates.
		HashMap<Object, Object> map = OtherWSUtil.Settlement(reqDTO);
		return map;
	}
	
	/**
	 * 取消预结算
	 */
	@PostMapping("/CancelPreSettlement")
	@WebLog(description = "CancelPreSettlement")
	public HashMap<Object, Object> CancelPreSettlement(
			@Validated @RequestBody CancelPreSettlementDTO reqDTO) throws Exception {
		
		HashMap<Object, Object> map = OtherWSUtil.CancelPreSettlement(reqDTO);
		return map;
	}
	
	@PostMapping("/getPath")
	@WebLog(description = "getPath")
	public HashMap<Object, Object> getPath() throws Exception {
		HashMap<Object, Object> resultMap = new HashMap<>();
		
		String partnerSecret = environment.getProperty("partnerSecret");
		String orgChnlCrtfCodg = environment.getProperty("orgChnlCrtfCodg");
		String orgCodg = environment.getProperty("orgCodg");
		String orgAppId = environment.getProperty("orgAppId");
		String wxApiUrl = environment.getProperty("wxApiUrl");
		String channel = environment.getProperty("channel");
		
		// A new client is built for each request, and the path it produces is returned under the
		// key "path".
		ClientDemo clientDemo = new ClientDemo(partnerSecret, orgChnlCrtfCodg, orgCodg, orgAppId,wxApiUrl,channel);
		String path = clientDemo.getPath();
		
		resultMap.put("path", path);
		
		return resultMap;
	}
	
	/**
	 * 授权查询接口
	 */
	@PostMapping("/getAuthNo")
	@WebLog(description = "getAuthNo")
	public com.alibaba.fastjson.JSONObject getAuthNo(@Validated @RequestBody AuthNoGet reqDTO) throws Exception {
		
		String partnerSecret = environment.getProperty("partnerSecret");
		String orgChnlCrtfCodg = environment.getProperty("orgChnlCrtfCodg");
		String orgCodg = environment.getProperty("orgCodg");
		String orgAppId = environment.getProperty("orgAppId");
		String wxApiUrl = environment.getProperty("wxApiUrl");
		String channel = environment.getProperty("channel");
		
		ClientDemo clientDemo = new ClientDemo(partnerSecret, orgChnlCrtfCodg, orgCodg, orgAppId,wxApiUrl,channel);
		
		// The validated request is sent to the client as its fastjson serialization. The string
		// reply is logged and parsed back into a JSONObject, which becomes the response body
		// unchanged.
		String json = com.alibaba.fastjson.JSONObject.toJSONString(reqDTO);
		String s = clientDemo.postData("test", "test2", "50004350", json);
		logger.info("授权查询接口返回："+s);
		
		com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(s);
		return jsonObject;
	}
}
