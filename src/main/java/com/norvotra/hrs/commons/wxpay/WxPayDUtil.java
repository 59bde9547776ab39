/*
 * Wraps the WeChat Pay SDK for nonces, signatures and callback verification. Both callback
 * checkers call parseSigned, each with a different key from StatusDefine. parseSigned turns the
 * XML into a map and checks the signature, and only then re-serialises the map through JSON into
 * the requested result class.
 */
package com.norvotra.hrs.commons.wxpay;

import com.alibaba.fastjson.JSON;
import com.github.wxpay.sdk.WXPayUtil;
import com.norvotra.hrs.commons.wxpay.pojo.WxResult;
import com.norvotra.hrs.model.StatusDefine;
import com.norvotra.hrs.model.WxybResult;

import java.util.Map;

/**
 * 微信支付工具
 */
public class WxPayDUtil {

    public static String generateNonceStr() {
        return WXPayUtil.generateNonceStr();
    }

    /**
     * 微信支付 MD5 签名
     */
    public static String generateSignature(Map<String, String> data, String key) throws Exception {
        return WXPayUtil.generateSignature(data, key);
    }

    /**
     * 微信支付回调验签，验签通过后转为结果对象
     */
    public static WxResult wxPaySignatureValid(String xml) throws Exception {
        return parseSigned(xml, StatusDefine.wxWechartkey, WxResult.class);
    }

    /**
     * 微信医保支付回调验签，验签通过后转为结果对象
     */
    public static WxybResult wxybPaySignatureValid(String xml) throws Exception {
        return parseSigned(xml, StatusDefine.wxybkey, WxybResult.class);
    }

    private static <T> T parseSigned(String xml, String key, Class<T> clazz) throws Exception {
        Map<String, String> map = WXPayUtil.xmlToMap(xml);
        // A bad signature throws before any conversion, so callers never get an object built from
        // unverified fields.
        if (!WXPayUtil.isSignatureValid(map, key)) {
            throw new Exception("签名验证失败");
        }
        // Going from map to JSON to bean lets fastjson match the XML element names to the result
        // class's properties.
        return JSON.parseObject(JSON.toJSONString(map), clazz);
    }
}
