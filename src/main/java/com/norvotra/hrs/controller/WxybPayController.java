/*
 * Handles WeChat medical-insurance payment for the applet along the same lines as ordinary pay:
 * starting a payment, accepting the asynchronous notification, and querying the result, all
 * through PayService. Unlike the plain pay notification, the reply here carries result_code, a
 * nonce_str from WxPayDUtil and a sign computed with StatusDefine.wxybkey. The reply map must
 * therefore be complete before it is signed.
 */
package com.norvotra.hrs.controller;

import com.github.wxpay.sdk.WXPayUtil;
import com.norvotra.hrs.commons.JsonUtils;
import com.norvotra.hrs.commons.exception.CustomException;
import com.norvotra.hrs.commons.log.LogUtil;
import com.norvotra.hrs.commons.wxpay.WxPayDUtil;
import com.norvotra.hrs.dto.PayQuery;
import com.norvotra.hrs.dto.Result;
import com.norvotra.hrs.dto.WxybAppletReuqest;
import com.norvotra.hrs.model.StatusDefine;
import com.norvotra.hrs.model.WxybResult;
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
public class WxybPayController {

	@Autowired
	private PayService payService;
	
	private static final Logger logger = LoggerFactory.getLogger(Object.class);

	@PostMapping("/api/wxybpay/ybAppletPay")
	public Result ybAppletPay(@Validated @RequestBody WxybAppletReuqest reqDTO) {
		Result result = null;
		String paramTip = "";
		
		try {
			// Serializing first lets both catch blocks log the request. The service's map is
			// wrapped as a success even when it is null.
			paramTip = String.format(" >>> requestObj:%s", JsonUtils.beanToJson(reqDTO));
			
			Map map = this.payService.ybAppletPay(reqDTO);
			result = Result.returnSuccess(map);
		} catch (CustomException e) {
			// CustomException goes to returnCustomError, and any other exception gets the generic
			// message. Neither branch prints a stack trace, unlike the other handlers.
			result = Result.returnCustomError(e);
			//记录微信医保支付业务失败日志
			logger.error("发起微信医保支付失败CustomException，原因："+e.getMessage()+"请求参数为："+paramTip);
		}catch (Exception e) {
			result = Result.returnError("发起微信支付失败！");
			//记录微信医保支付业务失败日志
			logger.error("发起微信医保支付失败CustomException，原因："+e.getMessage()+"请求参数为："+paramTip);
		}
		
		return result;
	}
	
	/**
	 * 微信医保支付异步回调
	 */
	@PostMapping("/api/wxybpay/notify")
    public String wxybPayNotify(@RequestBody String xmlStr,HttpServletResponse response,HttpServletRequest request)  {
    	String paramTip = "";
    	Map<String, String> resultMap = new HashMap<String, String>();
		String errCode = "0";
		String errMsg = "";
		
        try {
    		paramTip = String.format(" >>> xmlStr:%s", xmlStr);
    		// The body is verified with the insurance-specific signature check before PayService
    		// sees it; any exception along the way sets errCode to "999".
    		WxybResult wxybResult = WxPayDUtil.wxybPaySignatureValid(xmlStr);
    		
    		logger.info("微信支付异步回调结果："+JsonUtils.beanToJson(wxybResult));
    		
    		this.payService.wxybPayNofify(wxybResult);
        } catch (Exception e) {
			e.printStackTrace();
			logger.error(">>>微信支付回调失败>>>" + paramTip+" 原因"+e.getMessage());
			errCode = "999";
			errMsg = e.getMessage();
        }
        
        // 判断是否成功
 		if ("0".equals(errCode)) {
 			// return_code and result_code are always set together to the same value.
 			resultMap.put("return_code", "SUCCESS");
 			resultMap.put("return_msg", "");
 			resultMap.put("result_code", "SUCCESS");
 		} else {
 			resultMap.put("return_code", "FAIL");
 			resultMap.put("return_msg", "");
 			resultMap.put("result_code", "FAIL");
 		}
 		
 		//组装返回数据
 		String nonceStr = WxPayDUtil.generateNonceStr();
 		// The nonce has to be in the map before signing, because the signature is computed from
 		// the map as it stands at that point.
 		resultMap.put("nonce_str", nonceStr);
 		
 		String mapStr = "";
 		try {
 			//生成签名
 			resultMap.put("sign", WxPayDUtil.generateSignature(resultMap, StatusDefine.wxybkey));
 			// generateSignature runs before sign is put, so sign is not part of the data it signs.
 			// If signing or XML conversion fails, the endpoint replies null.
 			mapStr = WXPayUtil.mapToXml(resultMap);
 		} catch (Exception e) {
 			LogUtil.error(this.getClass(), "返回微信医保回调通知组数据失败");
 			return null;
 		}

 		return mapStr;
    }
	
	/**
	 * 主动查询微信医保支付结果
	 */
	@PostMapping("/api/wxybpay/findWxybPayResult")
	public Result findWxybPayResult(@Validated @RequestBody PayQuery reqDTO) {
		Result result = null;
		String paramTip = "";
		
		try {
			paramTip = String.format(" >>> requestObj:%s", JsonUtils.beanToJson(reqDTO));
			
			Map map = this.payService.findWxybPayResult(reqDTO);
			// On failure the caller gets an error Result whose text ends with the exception
			// message.
			result = Result.returnSuccess(map);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(">>>查询微信医保支付结果失败>>>" + paramTip+" 原因"+e.getMessage());
			result = Result.returnError("查询微信医保支付结果失败！原因："+e.getMessage());
		}
		
		return result;
	}
	
	
}
