package com.norvotra.hrs.commons.wxpay.pojo;

import lombok.Data;

/**
 * 微信支付商户配置
 */
@Data
public class WxPay {
    private String appid;//小程序id
    private String secret;//小程序密钥
    private String mchid;//商户号
    private String wechartkey;//商户平台密钥
    private String path;//商户证书路径
    private String domain;//回调域名
}
