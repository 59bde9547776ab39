package com.norvotra.hrs.model;

/**
 * These are static and mutable, so one assignment changes the value for the whole JVM. They stay
 * empty until assigned at runtime.
 */
public class StatusDefine {

    //域名访问的前置地址
    public static String IP_PORT = null;
    //wxAppId
    public static String wxAppId = "";
    //wxSecret 商户号相关
    public static String wxSecret = "";
    //wxMchid
    public static String wxMchid = "";
    //wxWechartkey 统一支付签名时的密钥（商户平台设置的密钥key）
    public static String wxWechartkey ="";
    //wxybkey 用于医保支付的key
    public static String wxybkey = "";
    //wxCertpath 商户证书地址
    public static String wxCertPath = "";

    /**
     * Defaults to null, unlike the empty-string fields, so check for null before use.
     */
    public static String wxTokenUrl ;

    //cityid 医保范围的区域ID
    public static String cityId="";

    //channel 医院渠道码
    public static String channel = "";
}
