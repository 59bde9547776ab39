/*
 * Creates and tracks WeChat Pay mini-program payments, both plain cash orders and
 * medical-insurance orders, and handles their asynchronous payment notifications. The ordering
 * methods build a signed parameter map from StatusDefine credentials and call the payment
 * endpoint. On success they post the prepay data to a backend at StatusDefine.IP_PORT before
 * returning what the mini-program needs to start paying. Passback parameters travel as JSON in the
 * attach field and come back in the notifications; the cash handler uses them to settle with the
 * hospital system through OtherWSUtil, and both handlers cancel the pre-settlement when payment
 * failed. The two notification handlers serialize work per id through the shared static lockMap,
 * and the query methods convert amounts back to two-decimal strings and also mark paid orders
 * complete.
 */
package com.norvotra.hrs.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.wxpay.sdk.WXPay;
import com.github.wxpay.sdk.WXPayUtil;
import com.norvotra.hrs.commons.HttpUtil;
import com.norvotra.hrs.commons.IPUtil;
import com.norvotra.hrs.commons.JsonUtils;
import com.norvotra.hrs.commons.date.DateDUtil;
import com.norvotra.hrs.commons.exception.CustomException;
import com.norvotra.hrs.commons.idcard.Ic;
import com.norvotra.hrs.commons.log.LogUtil;
import com.norvotra.hrs.commons.qitahoutai.HoutaiService;
import com.norvotra.hrs.commons.string.StringDUtil;
import com.norvotra.hrs.commons.webservice.OtherWSUtil;
import com.norvotra.hrs.commons.wxpay.MyConfig;
import com.norvotra.hrs.commons.wxpay.WxPayDUtil;
import com.norvotra.hrs.commons.wxpay.pojo.PassbackParams;
import com.norvotra.hrs.commons.wxpay.pojo.WxPay;
import com.norvotra.hrs.commons.wxpay.pojo.WxResult;
import com.norvotra.hrs.dto.CancelPreSettlementDTO;
import com.norvotra.hrs.dto.PayQuery;
import com.norvotra.hrs.dto.SettlementDTO;
import com.norvotra.hrs.dto.WxAppletPayRequest;
import com.norvotra.hrs.dto.WxybAppletReuqest;
import com.norvotra.hrs.dto.WxybPay;
import com.norvotra.hrs.enums.MedTradeStateEnum;
import com.norvotra.hrs.model.StatusDefine;
import com.norvotra.hrs.model.WxybResult;
import com.norvotra.hrs.model.YbPassbackParams;
import com.norvotra.hrs.scheduler.RetrieveAccessToken;
import com.norvotra.hrs.service.PayService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.stereotype.Service;
import org.springframework.util.DigestUtils;
import org.springframework.web.client.RestTemplate;

/**
 * The injected restTemplate and the static lockMap are the only state shared between calls;
 * payment credentials are read from StatusDefine on every call.
 */
@Service
public class PayServiceImpl implements PayService {
    private static final Logger log = LoggerFactory.getLogger(PayServiceImpl.class);
    private static final Logger logger = LoggerFactory.getLogger(Object.class);
    @Autowired
    private RestTemplate restTemplate;
    @Resource
    private HoutaiService houtaiService;
    /**
     * Prefixed to cash order titles and sent as hospital_name on insurance orders.
     */
    @Value("${hospital_name}")
    private String hospital_name;
    /**
     * Sent as notify_url on cash orders, so the payment result for those orders is delivered
     * there.
     */
    @Value("${notifyUrl}")
    private String notifyUrl;
    /**
     * Sent as notify_url on insurance orders in place of notifyUrl.
     */
    @Value("${ybNotifyUrl}")
    private String ybNotifyUrl;
    @Autowired
    private Environment environment;
    /**
     * Static, so it is shared by both notification handlers and every instance; an entry exists
     * only while a notification for that id is being handled, because each handler removes it in
     * its finally block.
     */
    private static Map<String, ReentrantLock> lockMap = new ConcurrentHashMap<>();

    /**
     * Places a cash JSAPI order and returns the map the mini-program passes to its payment call,
     * or null when return_code or result_code is not SUCCESS. Throws CustomException when the
     * backend does not answer errCode "0" after the prepay data is saved.
     */
    @Override
    public Map wxAppletPay(WxAppletPayRequest reqDTO) throws Exception {
        String orderTitle = reqDTO.getOrderTitle();
        // A null or empty title falls back to the default, and the configured hospital name is
        // always prefixed, e.g. "门诊付款" becomes hospital_name + "-门诊付款".
        if (orderTitle == null || "".equals(orderTitle)) {
            orderTitle = "门诊付款";
        }
        orderTitle = hospital_name + "-" + orderTitle;
        String openid = reqDTO.getOpenid();
        String tradeNo = reqDTO.getTradeNo();
        // The order amount is the ysje field, which is also sent as zje in the passback params.
        String total_fee = reqDTO.getYsje();
        WxPay wxPay = new WxPay();
        wxPay.setAppid(StatusDefine.wxAppId);
        wxPay.setSecret(StatusDefine.wxSecret);
        wxPay.setMchid(StatusDefine.wxMchid);
        wxPay.setWechartkey(StatusDefine.wxWechartkey);
        wxPay.setPath(StatusDefine.wxCertPath);
        wxPay.setDomain("http://" + HttpUtil.getServerName());
        PassbackParams passbackParams = new PassbackParams();
        passbackParams.setYsje(reqDTO.getYsje()).setZje(total_fee).setZfje(reqDTO.getZfje())
                .setSjh(reqDTO.getSjh()).setPatid(reqDTO.getPatid());
        // attach carries the passback params as JSON; wxPayNofify decodes it back into
        // PassbackParams to build the settlement request.
        String attach = JsonUtils.beanToJson(passbackParams);
        String nonceStr = WxPayDUtil.generateNonceStr();
        Map<String, String> map = new HashMap<>();
        map.put("appid", wxPay.getAppid());
        map.put("mch_id", wxPay.getMchid());
        map.put("nonce_str", nonceStr);
        map.put("body", orderTitle);
        map.put("openid", openid);
        map.put("attach", attach);
        map.put("out_trade_no", tradeNo);
        // Scales the amount by 100 to a whole number, e.g. "12.34" becomes 1234; intValue drops
        // any digits past the second decimal.
        int totalFeeInt = new BigDecimal(total_fee).multiply(BigDecimal.valueOf(100L)).intValue();
        String totalFeeStr = String.valueOf(totalFeeInt);
        map.put("total_fee", totalFeeStr);
        String spbill_create_ip = "";
        String ip = reqDTO.getIp();
        // An ip supplied in the request wins; IPUtil is only consulted when it is null or empty.
        if (ip != null && (!"".equals(ip))) {
            spbill_create_ip = ip;
        } else {
            spbill_create_ip = IPUtil.getIp();
        }
        map.put("spbill_create_ip", spbill_create_ip);
        map.put("trade_type", "JSAPI");
        map.put("notify_url", notifyUrl);
        // 生成签名
        map.put("sign", WxPayDUtil.generateSignature(map, wxPay.getWechartkey()));
        logger.info("小程序统一下单参数" + JsonUtils.beanToJson(map));
        WXPay pay = new WXPay(new MyConfig(wxPay));
        Map tmap = pay.unifiedOrder(map);
        logger.info("小程序统一下单结果" + JsonUtils.beanToJson(tmap));
        String returnCode = StringDUtil.changeNullToEmpty(tmap.get("return_code"));
        String resultCode = StringDUtil.changeNullToEmpty(tmap.get("result_code"));
        // return_code reports whether the call itself went through and result_code whether the
        // order was created; both must be SUCCESS before prepay_id is read.
        if ("SUCCESS".equals(returnCode) && "SUCCESS".equals(resultCode)) {
            String prepayId = tmap.get("prepay_id").toString();
            // 返回给小程序的支付请求数据结构
            Map<String, String> resultMap = new HashMap<>();
            resultMap.put("appId", wxPay.getAppid());
            // The timestamp is in seconds, and the nonce is the same one used for the order
            // request.
            resultMap.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            resultMap.put("nonceStr", nonceStr);
            resultMap.put("package", "prepay_id=" + prepayId);
            resultMap.put("signType", "MD5");
            // This second signature covers only the five entries above, the set the mini-program
            // payment call checks, and is added as paySign after them.
            String sign = WxPayDUtil.generateSignature(resultMap, wxPay.getWechartkey());
            resultMap.put("paySign", sign);
            String jsonString1 = JSON.toJSONString(resultMap);
            // The JSON round trip gives an independent HashMap, so patid and the trade number can
            // be added for the backend without changing resultMap, which goes back to the client.
            HashMap hashMap = JSON.parseObject(jsonString1, HashMap.class);
            hashMap.put("patid", reqDTO.getPatid());
            hashMap.put("hosp_out_trade_no", tradeNo);
            String url2 = StatusDefine.IP_PORT + "/api/updateOrderInfoPay";
            HttpHeaders headers2 = new HttpHeaders();
            headers2.setContentType(MediaType.APPLICATION_JSON);
            String body2 = JSON.toJSONString(hashMap);
            HttpEntity<String> entity = new HttpEntity<String>(body2, headers2);
            ResponseEntity<HashMap> resp = restTemplate.exchange(url2, HttpMethod.POST, entity, HashMap.class);
            HashMap respMap = resp.getBody();
            String errCode = StringDUtil.changeNullToEmpty(respMap.get("errCode"));
            if (!"0".equals(errCode)) {
                throw new CustomException("统一下单信息保存失败");
            }
            return resultMap;
        }
        return null;
    }

    /**
     * Handles a cash payment notification: on success it marks the order complete and settles with
     * the hospital system unless a stored record shows it is already settled; on failure it
     * cancels the pre-settlement.
     */
    @Override
    public void wxPayNofify(WxResult wxResult) {
        // 按订单加锁防并发（同一订单不能并发）
        String id = wxResult.getTransaction_id();
        ReentrantLock lock = null;
        // computeIfAbsent returns the id's lock or creates one, and after locking, the loop checks
        // that the map still holds this same lock. A finishing handler removes the entry before
        // unlocking, so a waiter can wake up holding a lock that is no longer in the map while
        // another thread has created a fresh one. Unlocking and retrying makes every thread for an
        // id meet on the current lock.
        do{
            if(lock!=null){
                lock.unlock();
            }
            lock = lockMap.computeIfAbsent(id, k -> new ReentrantLock());
            lock.lock();
        }while(lockMap.get(id)==null||lock!=lockMap.get(id));
        try{
            // The attach value arrives URL-encoded and is decoded as UTF-8 before parsing; it is
            // parsed before the result check because both branches need it.
            PassbackParams callBackParam = JSONObject.parseObject(URLDecoder.decode(wxResult.getAttach(), "UTF-8"), PassbackParams.class);
            if ("SUCCESS".equals(wxResult.getResult_code()) && "SUCCESS".equals(wxResult.getReturn_code())) {
                HashMap<Object, Object> updateOrderInfoMap = new HashMap<>();
                String updateUrl = StatusDefine.IP_PORT + "/api/updateOrderInfoComplete";
                updateOrderInfoMap.put("hosp_out_trade_no", wxResult.getOut_trade_no());
                // The backend order is marked complete by out_trade_no before any settlement is
                // attempted.
                houtaiService.PostInfoByParam(updateUrl, updateOrderInfoMap);
                // 先查询已保存的支付记录，已结算则不再重复推送His
                String findUrl = StatusDefine.IP_PORT + "/api/findWxPayInfo";
                HashMap<Object, Object> searchMap = new HashMap<>();
                searchMap.put("transaction_id", wxResult.getTransaction_id());
                // Looks up the stored payment record by transaction id. Only errCode "0" with data
                // whose mzjsStatus is "1" skips settlement; a failed lookup or missing data leaves
                // sendMsg true and settlement goes ahead.
                HashMap<Object, Object> map = houtaiService.PostInfoByParam(findUrl, searchMap);
                String errCode = StringDUtil.changeNullToEmpty(map.get("errCode"));
                Boolean sendMsg = true;
                if ("0".equals(errCode)) {
                    Map<Object, Object> map1 = (Map<Object, Object>) map.get("data");
                    if (map1 != null) {
                        String mzjsStatus = StringDUtil.changeNullToEmpty(map1.get("mzjsStatus"));
                        if ("1".equals(mzjsStatus)) {
                            sendMsg = false;
                            LogUtil.info(getClass(), "回调后写入到his失败，本地数据库内发现已有记录");
                        }
                    }
                }
                if (sendMsg) {
                    // zje gets the zfje value, while ysje and paymoney both get ysje; paylsh
                    // carries the transaction id, so the hospital record can be matched to the
                    // payment.
                    SettlementDTO reqDTO = new SettlementDTO();
                    reqDTO.setPatid(callBackParam.getPatid());
                    reqDTO.setSjh(callBackParam.getSjh());
                    reqDTO.setZje(callBackParam.getZfje());
                    reqDTO.setYsje(callBackParam.getYsje());
                    reqDTO.setPaymoney(callBackParam.getYsje());
                    reqDTO.setPaytype("9");
                    reqDTO.setPaylsh(wxResult.getTransaction_id());
                    reqDTO.setZfjsbz("1");
                    HashMap<Object, Object> settlementResultMap = OtherWSUtil.Settlement(reqDTO);
                    String errCode1 = StringDUtil.changeNullToEmpty(settlementResultMap.get("errCode"));
                    // The outcome is kept on wxResult as mzjsStatus "1" or "0", and the
                    // notification is stored through addWxPayInfo either way. A repeated
                    // notification is therefore skipped only after a successful settlement; one
                    // that follows a failed settlement tries again.
                    if ("0".equals(errCode1)) {
                        wxResult.setMzjsStatus("1");
                    } else {
                        wxResult.setMzjsStatus("0");
                        LogUtil.error(getClass(), StringDUtil.changeNullToEmpty(settlementResultMap.get("errMsg")));
                    }
                    String url = StatusDefine.IP_PORT + "/api/addWxPayInfo";
                    houtaiService.PostInfoByParam(url, wxResult);
                }
            }else{
                String jsonString = JSONObject.toJSONString(wxResult);
                LogUtil.error(getClass(),"支付回调支付异常，内容："+jsonString);
                LogUtil.info(getClass(),"开始调用处方解锁接口(支付回调显示支付异常)");
                // Cancels the pre-settlement using the passback sjh as jssjh, with zfjsbz "1" as
                // in the settlement request.
                CancelPreSettlementDTO reqDTO = new CancelPreSettlementDTO();
                reqDTO.setJssjh(callBackParam.getSjh());
                reqDTO.setZfjsbz("1");
                OtherWSUtil.CancelPreSettlement(reqDTO);
            }

        }catch (Exception e){
            // Any failure, including one from URL decoding or a remote call, is rethrown
            // unchecked; the finally block still releases the id.
            throw new RuntimeException(e);
        }finally{
            // Removal must come before unlock: a waiter that then acquires this lock sees the map
            // no longer holds it and retries in the loop above.
            lockMap.remove(id);
            lock.unlock();
        }
    }

    /**
     * Queries a cash order by out_trade_no and returns a display map; when either code is not
     * SUCCESS it throws a RuntimeException whose message is err_code_des.
     */
    @Override
    public Map findWxPayResult(PayQuery reqDTO) throws Exception {
        WxPay wxPay = new WxPay();
        wxPay.setAppid(StatusDefine.wxAppId);
        wxPay.setSecret(StatusDefine.wxSecret);
        wxPay.setMchid(StatusDefine.wxMchid);
        wxPay.setWechartkey(StatusDefine.wxWechartkey);
        HashMap<String, String> map = new HashMap<>();
        map.put("appid", StatusDefine.wxAppId);
        map.put("mch_id", StatusDefine.wxMchid);
        map.put("out_trade_no", reqDTO.getOut_trade_no());

        // 随机字符串
        String nonceStr = WxPayDUtil.generateNonceStr();
        map.put("nonce_str", nonceStr);
        // 生成签名
        String sign = WxPayDUtil.generateSignature(map, wxPay.getWechartkey());
        map.put("sign", sign);
        WXPay pay = new WXPay(new MyConfig(wxPay));
        Map<String, String> tmap = pay.orderQuery(map);
        logger.info("查询账单结果" + JsonUtils.beanToJson(tmap));
        String returnCode = tmap.get("return_code");
        String resultCode = tmap.get("result_code");
        if ("SUCCESS".equals(returnCode) && "SUCCESS".equals(resultCode)) {
            String tradeStateDesc = tmap.get("trade_state_desc");
            String tradeState = tmap.get("trade_state");
            String timeEnd = tmap.get("time_end");
            String outTradeNo = tmap.get("out_trade_no");
            String totalFee = tmap.get("total_fee");
            String timeEndStr = "";
            // time_end is absent for orders that have not finished, and then timeEnd stays an
            // empty string; otherwise it is parsed with the yyyyMMddHHmmss pattern and rewritten
            // with the yyyy_MM_dd_HH_mm_ss one.
            if (timeEnd != null) {
                Date date = DateDUtil.strToDate(DateDUtil.yyyyMMddHHmmss, timeEnd);
                timeEndStr = DateDUtil.DateToStr(DateDUtil.yyyy_MM_dd_HH_mm_ss, date);
            }
            Map resultMap = new HashMap<>();
            resultMap.put("outTradeNo", outTradeNo);
            resultMap.put("timeEnd", timeEndStr);
            resultMap.put("tradeState", tradeState);
            resultMap.put("tradeStateDesc", tradeStateDesc);
            resultMap.put("hospitalName", "示例诊疗中心");
            resultMap.put("body", "门诊缴费");
            // Converts back from hundredths with two decimals, e.g. "2550" becomes "25.50";
            // dividing a whole number by 100 at scale 2 is exact, so the rounding mode never
            // changes a digit.
            totalFee = new BigDecimal(totalFee).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toString();
            resultMap.put("totalFee", totalFee);
            // A query that sees a paid order makes the same completion call as the notification,
            // keyed by out_trade_no.
            if ("SUCCESS".equals(tradeState)) {
                HashMap<Object, Object> updateOrderInfoMap = new HashMap<>();
                String updateUrl = StatusDefine.IP_PORT + "/api/updateOrderInfoComplete";
                updateOrderInfoMap.put("hosp_out_trade_no", outTradeNo);
                houtaiService.PostInfoByParam(updateUrl, updateOrderInfoMap);
            }
            return resultMap;
        } else {
            String errCodeDes = tmap.get("err_code_des");
            throw new RuntimeException(errCodeDes);
        }
    }

    /**
     * Places a medical-insurance order through the payinsurance endpoint and returns pay_appid,
     * pay_url and med_trans_id. It never returns null: every failure path ends in the
     * RuntimeException at the bottom, carrying errMsg.
     */
    @Override
    public Map ybAppletPay(WxybAppletReuqest reqDTO) {
        String errMsg = "";
        try {
            // The JSON round trip copies each request field whose name matches a WxybPay field.
            WxybPay wxybPay = JSON.parseObject(JSON.toJSONString(reqDTO), WxybPay.class);
            String totalFee= wxybPay.getTotal_fee();
            String cashFee= wxybPay.getCash_fee();
            String zhzf= reqDTO.getZhzf();
            String ybzf= reqDTO.getYbzf();
            String yjjzf= reqDTO.getYjjzf();
            // Each amount is scaled by 100 into a long. insurance_fee is ybzf plus zhzf, e.g.
            // 30.00 + 5.50 gives 3550, and yjjzf becomes cash_reduced_fee.
            long totalFeeL = new BigDecimal(totalFee).multiply(new BigDecimal(100)).longValue();
            wxybPay.setTotal_fee(String.valueOf(totalFeeL));
            long cashFeeL = new BigDecimal(cashFee).multiply(new BigDecimal(100)).longValue();
            wxybPay.setCash_fee(String.valueOf(cashFeeL));
            long insuranceFeeL = new BigDecimal(ybzf).add(new BigDecimal(zhzf)).multiply(new BigDecimal(100)).longValue();
            wxybPay.setInsurance_fee(String.valueOf(insuranceFeeL));
            long reducefee = new BigDecimal(yjjzf).multiply(new BigDecimal(100)).longValue();
            wxybPay.setCash_reduced_fee(String.valueOf(reducefee));
            wxybPay.setCash_reduced_wording("1");


            wxybPay.setOrder_type("DiagPay");
            wxybPay.setAppid(StatusDefine.wxAppId);
            wxybPay.setMch_id(StatusDefine.wxMchid);
            wxybPay.setHospital_name(hospital_name);
            String userCardNo = wxybPay.getUser_card_no();
            // A 15-character number is passed through Ic.get18Ic first, then uppercased and
            // MD5-hashed into hex, so only the digest of the card number is sent.
            if (userCardNo.length() == 15) {
                userCardNo = Ic.get18Ic(userCardNo);
            }
            userCardNo = DigestUtils.md5DigestAsHex(userCardNo.toUpperCase().getBytes());
            wxybPay.setUser_card_no(userCardNo);
            String nonceStr = WxPayDUtil.generateNonceStr();
            wxybPay.setNonce_str(nonceStr);
            wxybPay.setAllow_fee_change("0");
            String spbill_create_ip = "";
            String ip = reqDTO.getIp();
            if (ip != null && (!"".equals(ip))) {
                spbill_create_ip = ip;
            } else {
                spbill_create_ip = IPUtil.getIp();
            }
            wxybPay.setSpbill_create_ip(spbill_create_ip);
            wxybPay.setNotify_url(ybNotifyUrl);
            wxybPay.setBody("门诊缴费");
            wxybPay.setUser_card_type("1");
            wxybPay.setIs_dept("4");
            wxybPay.setCity_id(StatusDefine.cityId);
            String orgCodg = environment.getProperty("orgCodg");
            //医保机构代码取自配置
            wxybPay.setOrg_no(orgCodg);

            // payToken and payOrdId travel in the passback because wxybPayNofify needs them to
            // cancel the pre-settlement when payment fails.
            YbPassbackParams passbackParams = new YbPassbackParams();
            passbackParams.setYsje(reqDTO.getYsje())
                    .setPatid(reqDTO.getPatid())
                    .setPayToken(reqDTO.getPayToken())
                    .setPayOrdId(reqDTO.getPayOrdId());
            String attach = JsonUtils.beanToJson(passbackParams);
            wxybPay.setAttach(attach);
            wxybPay.setChannel_no(StatusDefine.channel);
            // The sign entry is dropped before signing so a value copied from the request cannot
            // enter the signature; this endpoint is signed with wxybkey, not wxWechartkey.
            HashMap<String, String> hashMap = JSON.parseObject(JSON.toJSONString(wxybPay), HashMap.class);
            hashMap.remove("sign");
            String sign = WxPayDUtil.generateSignature(hashMap, StatusDefine.wxybkey);
            hashMap.put("sign", sign);
            logger.info("小程序医保统一下单参数" + JsonUtils.beanToJson(hashMap));
            // The access token from RetrieveAccessToken is appended to the URL on each call.
            String tyxdUrl = "https://api.weixin.qq.com/payinsurance/unifiedorder?access_token=" + RetrieveAccessToken.getToken();
            String xmlStr = WXPayUtil.mapToXml(hashMap);
            HttpHeaders headers = new HttpHeaders();
            headers.setContentType(MediaType.APPLICATION_ATOM_XML);
            // Sets UTF-8 on the StringHttpMessageConverter of the injected RestTemplate itself, so
            // the change also applies to every later request made through it.
            List<HttpMessageConverter<?>> httpMessageConverters = restTemplate.getMessageConverters();
            httpMessageConverters.forEach(httpMessageConverter -> {
                if (httpMessageConverter instanceof StringHttpMessageConverter) {
                    StringHttpMessageConverter messageConverter = (StringHttpMessageConverter) httpMessageConverter;
                    messageConverter.setDefaultCharset(StandardCharsets.UTF_8);
                }
            });
            HttpEntity<String> entity = new HttpEntity<>(xmlStr, headers);
            ResponseEntity<String> resultXml = restTemplate.postForEntity(tyxdUrl, entity, String.class);
            int statusCodeValue = resultXml.getStatusCodeValue();
            // Only status 200 is parsed; any other status is turned into errMsg.
            if (statusCodeValue == 200) {
                // The config is built with wxybkey so processResponseXml checks the response
                // signature against the insurance key.
                WxPay wxPay = new WxPay();
                wxPay.setAppid(StatusDefine.wxAppId);
                wxPay.setSecret(StatusDefine.wxSecret);
                wxPay.setMchid(StatusDefine.wxMchid);
                wxPay.setWechartkey(StatusDefine.wxybkey);
                WXPay wxPay2 = new WXPay(new MyConfig(wxPay));
                Map<String, String> stringMap = wxPay2.processResponseXml(resultXml.getBody());
                logger.info("小程序医保统一下单结果" + JsonUtils.beanToJson(stringMap));
                String returnCode = stringMap.get("return_code");
                String resultCode = stringMap.get("result_code");
                if ("SUCCESS".equals(returnCode) && "SUCCESS".equals(resultCode)) {
                    String payAppid = stringMap.get("pay_appid");
                    String payUrl = stringMap.get("pay_url");
                    String medTransId = stringMap.get("med_trans_id");
                    Map<String, String> resultMap = new HashMap<>();
                    resultMap.put("pay_appid", payAppid);
                    resultMap.put("pay_url", payUrl);
                    resultMap.put("med_trans_id", medTransId);
                    String jsonString1 = JSON.toJSONString(resultMap);
                    // A separate copy gains patid and hosp_out_trade_no for updateYBOrderInfoPay,
                    // while the client receives only the three payment fields.
                    HashMap hashMap1 = JSON.parseObject(jsonString1, HashMap.class);
                    hashMap1.put("patid", reqDTO.getPatid());
                    hashMap1.put("hosp_out_trade_no", reqDTO.getHosp_out_trade_no());

                    String url2 = StatusDefine.IP_PORT + "/api/updateYBOrderInfoPay";
                    HttpHeaders headers2 = new HttpHeaders();
                    headers2.setContentType(MediaType.APPLICATION_JSON);
                    String body2 = JSON.toJSONString(hashMap1);
                    HttpEntity<String> entity2 = new HttpEntity<String>(body2, headers2);
                    ResponseEntity<HashMap> resp = restTemplate.exchange(url2, HttpMethod.POST, entity2, HashMap.class);
                    HashMap respMap = resp.getBody();
                    String errCode = StringDUtil.changeNullToEmpty(respMap.get("errCode"));
                    if (!"0".equals(errCode)) {
                        // This exception is caught by the catch below, so the caller sees it
                        // folded into the final RuntimeException message.
                        throw new CustomException("统一下单信息保存失败");
                    }
                    return resultMap;
                } else {
                    errMsg = "小程序医保统一下单结果失败:" + stringMap;
                    logger.error("小程序医保统一下单结果失败："+stringMap);
                }
            } else {
                errMsg = "调用医保统一下单接口失败,网络错误编码：" + statusCodeValue;
                logger.error("调用医保统一下单接口失败,网络错误编码：" + statusCodeValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("发起微信医保支付失败，原因"+e.getMessage());
            errMsg = "发起微信医保支付失败，原因" + e.getMessage();
        }
        throw new RuntimeException(errMsg);
    }

    /**
     * Handles an insurance payment notification, using the same lock scheme and the same lockMap,
     * keyed by serial_no. On success it only marks the order complete by hosp_out_trade_no, and no
     * settlement is sent from here.
     */
    @Override
    public void wxybPayNofify(WxybResult wxybResult) {
        // 按订单加锁防并发（同一订单不能并发）
        String id = wxybResult.getSerial_no();
        ReentrantLock lock = null;
        do{
            if(lock!=null){
                lock.unlock();
            }
            lock = lockMap.computeIfAbsent(id, k -> new ReentrantLock());
            lock.lock();
        }while(lockMap.get(id)==null||lock!=lockMap.get(id));
        try{
            YbPassbackParams callBackParam = JSONObject.parseObject(URLDecoder.decode(wxybResult.getAttach(), "UTF-8"), YbPassbackParams.class);
            if ("SUCCESS".equals(wxybResult.getResult_code()) && "SUCCESS".equals(wxybResult.getReturn_code())) {
                HashMap<Object, Object> updateOrderInfoMap = new HashMap<>();
                String updateUrl = StatusDefine.IP_PORT + "/api/updateOrderInfoComplete";
                updateOrderInfoMap.put("hosp_out_trade_no", wxybResult.getHosp_out_trade_no());
                houtaiService.PostInfoByParam(updateUrl, updateOrderInfoMap);
            }else{
                String jsonString = JSONObject.toJSONString(wxybResult);
                LogUtil.error(getClass(),"医保支付回调支付异常，内容："+jsonString);
                LogUtil.info(getClass(),"开始调用处方解锁接口(医保支付回调显示支付异常)");
                // Cancels using serial_no as jssjh and zfjsbz "0", together with the payToken and
                // payOrdId saved in the passback when the order was placed.
                CancelPreSettlementDTO reqDTO = new CancelPreSettlementDTO();
                reqDTO.setJssjh(wxybResult.getSerial_no());
                reqDTO.setZfjsbz("0");
                reqDTO.setPayToken(callBackParam.getPayToken());
                reqDTO.setPayOrdId(callBackParam.getPayOrdId());
                OtherWSUtil.CancelPreSettlement(reqDTO);
            }
        }catch (Exception e){
            throw new RuntimeException(e);
        }finally{
            lockMap.remove(id);
            lock.unlock();
        }
    }

    /**
     * Queries an insurance order, reading the trade number from PayQuery's out_trade_no, and signs
     * the query with wxybkey. It returns null when the HTTP status is not 200, and when either
     * code is not SUCCESS it throws with err_code_des.
     */
    @Override
    public Map findWxybPayResult(PayQuery reqDTO) throws Exception {
        WxPay wxPay = new WxPay();
        wxPay.setAppid(StatusDefine.wxAppId);
        wxPay.setSecret(StatusDefine.wxSecret);
        wxPay.setMchid(StatusDefine.wxMchid);
        wxPay.setWechartkey(StatusDefine.wxybkey);
        WXPay pay = new WXPay(new MyConfig(wxPay));

        HashMap<String, String> map = new HashMap<>();
        map.put("appid", StatusDefine.wxAppId);
        map.put("mch_id", StatusDefine.wxMchid);
        map.put("hosp_out_trade_no", reqDTO.getOut_trade_no());
        // 随机字符串
        String nonceStr = WxPayDUtil.generateNonceStr();
        map.put("nonce_str", nonceStr);
        // 生成签名
        String sign = WxPayDUtil.generateSignature(map, wxPay.getWechartkey());
        map.put("sign", sign);

        String url = "https://api.weixin.qq.com/payinsurance/queryorder?access_token=" + RetrieveAccessToken.getToken();
        String xmlStr = WXPayUtil.mapToXml(map);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_ATOM_XML);
        // Sets UTF-8 on the injected RestTemplate in the same way as ybAppletPay does.
        List<HttpMessageConverter<?>> httpMessageConverters = restTemplate.getMessageConverters();
        httpMessageConverters.forEach(httpMessageConverter -> {
            if (httpMessageConverter instanceof StringHttpMessageConverter) {
                StringHttpMessageConverter messageConverter = (StringHttpMessageConverter) httpMessageConverter;
                messageConverter.setDefaultCharset(StandardCharsets.UTF_8);
            }
        });
        HttpEntity<String> entity = new HttpEntity<String>(xmlStr, headers);
        ResponseEntity<String> resultXml = restTemplate.postForEntity(url, entity, String.class);
        int statusCodeValue = resultXml.getStatusCodeValue();
        if (statusCodeValue == 200) {
            Map<String, String> stringMap = pay.processResponseXml(resultXml.getBody());
            logger.info("小程序医保订单查询结果" + JsonUtils.beanToJson(stringMap));
            String returnCode = stringMap.get("return_code");
            String resultCode = stringMap.get("result_code");
            if ("SUCCESS".equals(returnCode) && "SUCCESS".equals(resultCode)) {
                String medTradeState = stringMap.get("med_trade_state");
                String cashTradeStatus = stringMap.get("cash_trade_status");
                String insuranceTradeStatus = stringMap.get("insurance_trade_status");
                String hospitalName = stringMap.get("hospital_name");
                String body = stringMap.get("body");
                String totalFee = stringMap.get("total_fee");
                String gmtOutCreate = stringMap.get("gmt_out_create");
                String hospOutTradeNo = stringMap.get("hosp_out_trade_no");
                // gmt_out_create is reformatted with the same two patterns the cash query uses for
                // time_end.
                Date date = DateDUtil.strToDate(DateDUtil.yyyyMMddHHmmss, gmtOutCreate);
                String gmtOutCreateStr = DateDUtil.DateToStr(DateDUtil.yyyy_MM_dd_HH_mm_ss, date);
                Map resultMap = new HashMap<>();
                resultMap.put("cashTradeStatus", cashTradeStatus);
                resultMap.put("insuranceTradeStatus", insuranceTradeStatus);
                resultMap.put("hospitalName", hospitalName);
                resultMap.put("body", body);
                // The same hundredths-to-two-decimals conversion as the cash query, e.g. "3550"
                // becomes "35.50".
                totalFee = new BigDecimal(totalFee).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toString();
                resultMap.put("totalFee", totalFee);
                resultMap.put("medTradeState", medTradeState);
                // The readable state name comes from MedTradeStateEnum, looked up by the raw
                // med_trade_state value.
                resultMap.put("medTradeStateName", MedTradeStateEnum.getNameByValue(medTradeState));
                resultMap.put("hospOutTradeNo", hospOutTradeNo);
                resultMap.put("gmtOutCreate", gmtOutCreateStr);
                // A paid insurance order is marked complete by hosp_out_trade_no, the same call
                // the notification handler makes.
                if ("SUCCESS".equals(medTradeState)) {
                    HashMap<Object, Object> updateOrderInfoMap = new HashMap<>();
                    String updateUrl = StatusDefine.IP_PORT + "/api/updateOrderInfoComplete";
                    updateOrderInfoMap.put("hosp_out_trade_no", hospOutTradeNo);
                    houtaiService.PostInfoByParam(updateUrl, updateOrderInfoMap);
                }
                return resultMap;
            } else {
                String errCodeDes = stringMap.get("err_code_des");
                throw new RuntimeException(errCodeDes);
            }
        }
        return null;
    }
}
