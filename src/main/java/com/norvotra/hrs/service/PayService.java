/*
 * Declares WeChat applet payment operations: building payment data, receiving payment
 * notifications and querying results by PayQuery, each in two variants, one using
 * WxAppletPayRequest and WxResult, the other WxybAppletReuqest and WxybResult.
 */
package com.norvotra.hrs.service;

import com.norvotra.hrs.commons.wxpay.pojo.WxResult;
import com.norvotra.hrs.dto.PayQuery;
import com.norvotra.hrs.dto.WxAppletPayRequest;
import com.norvotra.hrs.dto.WxybAppletReuqest;
import com.norvotra.hrs.model.WxybResult;

import java.util.Map;

public interface PayService {

	/**
	 *  微信小程序支付信息
	 * @param wxAppletPayRequest
	 * @return
	 */
	Map wxAppletPay(WxAppletPayRequest wxAppletPayRequest) throws Exception;

	void wxPayNofify(WxResult xml);

	Map ybAppletPay(WxybAppletReuqest wxybAppletReuqest);

	Map findWxPayResult(PayQuery payQuery) throws Exception;

	void wxybPayNofify(WxybResult xmlStr);

	Map findWxybPayResult(PayQuery payQuery) throws Exception;
}
