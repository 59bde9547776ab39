/*
 * Handles ordinary WeChat Pay for the applet: starting a payment, receiving WeChat's asynchronous
 * notification, and querying a payment's outcome, each delegated to PayService. The two JSON
 * endpoints turn any service exception into a Result and log the serialized request with the
 * failure. The notify endpoint follows WeChat's XML exchange instead: it verifies the signed body
 * through WxPayDUtil before PayService sees it, then answers with a return_code of SUCCESS or
 * FAIL.
 */
package com.norvotra.hrs.controller;

import com.github.wxpay.sdk.WXPayUtil;
import com.norvotra.hrs.commons.JsonUtils;
import com.norvotra.hrs.commons.exception.CustomException;
import com.norvotra.hrs.commons.log.LogUtil;
import com.norvotra.hrs.commons.wxpay.WxPayDUtil;
import com.norvotra.hrs.commons.wxpay.pojo.WxResult;
import com.norvotra.hrs.dto.PayQuery;
import com.norvotra.hrs.dto.Result;
import com.norvotra.hrs.dto.WxAppletPayRequest;
import com.norvotra.hrs.service.PayService;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class PayController {

	@Autowired
	private PayService payService;
	
	private static final Logger logger = LoggerFactory.getLogger(Object.class);

	@PostMapping("/api/wxpay/wxAppletPay")
	public Result wxAppletPay(@Validated @RequestBody WxAppletPayRequest reqDTO) {
		Result result = null;
		String paramTip = "";
		try {
			// The request is serialized before the service call so both catch blocks can log it;
			// if serialization itself throws, paramTip is still empty in the log.
			paramTip = String.format(" >>> requestObj:%s", JsonUtils.beanToJson(reqDTO));
			
			Map map = this.payService.wxAppletPay(reqDTO);
			// A null map from the service is treated as a failed payment start rather than as an
			// exception.
			if (map == null) {
				result = Result.returnError("发起微信支付失败！");
			} else {
				result = Result.returnSuccess(map);
			}
			
		}catch (CustomException e) {
			// CustomException is caught before the general Exception, so it is passed to
			// returnCustomError instead of being replaced by the generic message.
			e.printStackTrace();
			result = Result.returnCustomError(e);
			//记录发起微信支付失败日志
			logger.error("发起微信支付失败CustomException，原因："+e.getMessage()+"请求参数为："+paramTip);
		}catch (Exception e) {
			e.printStackTrace();
			result = Result.returnError("发起微信支付失败！");
			//记录发起微信支付失败日志
			logger.error("发起微信支付失败CustomException，原因："+e.getMessage()+"请求参数为："+paramTip);
		}
		
		return result;
	}
	
	/**
	 * 微信支付异步回调
	 */
	@PostMapping("/api/wxpay/notify")
    public String wxPayNotify(@RequestBody String xmlStr,HttpServletResponse response,HttpServletRequest request)  {
    	String paramTip = "";
    	Map<String, String> resultMap = new HashMap<String, String>();
		String errCode = "0";
		String errMsg = "";
		
        try {
    		paramTip = String.format(" >>> xmlStr:%s", xmlStr);
    		// The signature check runs first; if it throws, PayService is never called and the
    		// reply below becomes FAIL.
    		WxResult wxResult = WxPayDUtil.wxPaySignatureValid(xmlStr);
    		
    		logger.info("微信支付异步回调结果："+JsonUtils.beanToJson(wxResult));
    		
    		this.payService.wxPayNofify(wxResult);
        } catch (Exception e) {
			e.printStackTrace();
			logger.error(">>>微信支付回调失败>>>" + paramTip+" 原因"+e.getMessage());
			errCode = "999";
			errMsg = e.getMessage();
        }
        
        // 判断是否成功
 		if ("0".equals(errCode)) {
 			// errCode is still "0" here only when validation and PayService both finished without
 			// throwing.
 			resultMap.put("return_code", "SUCCESS");
 			resultMap.put("return_msg", "");
 		} else {
 			resultMap.put("return_code", "FAIL");
 			resultMap.put("return_msg", "");
 		}
 		
 		String mapStr = "";
 		try {
 			mapStr = WXPayUtil.mapToXml(resultMap);
 		} catch (Exception e) {
 			LogUtil.error(this.getClass(), "返回微信支付回调通知组数据失败");
 			// If the reply map cannot be turned into XML, the endpoint answers null instead of a
 			// FAIL message.
 			return null;
 		}

 		return mapStr;
    }
	
	/**
	 * 主动查询微信支付结果
	 */
	@PostMapping("/api/wxpay/findWxPayResult")
	public Result findWxPayResult(@Validated @RequestBody PayQuery reqDTO) {
		Result result = null;
		String paramTip = "";
		
		try {
			paramTip = String.format(" >>> requestObj:%s", JsonUtils.beanToJson(reqDTO));
			
			Map map = this.payService.findWxPayResult(reqDTO);
			result = Result.returnSuccess(map);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(">>>查询微信支付结果失败>>>" + paramTip+" 原因"+e.getMessage());
			result = Result.returnError("查询微信支付结果失败！原因："+e.getMessage());
		}
		
		return result;
	}
	
	
}
