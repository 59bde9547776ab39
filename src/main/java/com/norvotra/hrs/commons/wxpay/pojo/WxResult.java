package com.norvotra.hrs.commons.wxpay.pojo;

import lombok.Data;

@Data
public class WxResult {
    /**
     * Field names keep the snake_case keys of the payment response.
     */
    private String return_code;//返回状态码
    private String return_msg;//返回信息
    private String transaction_id;//交易号
    private String nonce_str;//随机字符串
    private String bank_type;//付款银行
    private String openid;//用户标识
    private String sign;//签名
    private String fee_type;//货币种类
    private String mch_id;//商家号
    /**
     * This is a primitive int, so an absent value reads as 0, unlike the String total_fee, which
     * stays null.
     */
    private int cash_fee;//现金支付金额
    private String out_trade_no;//商户订单号
    private String appid;//小程序id
    private String total_fee;//总金额
    private String trade_type;//小程序取值如下：JSAPI
    private String result_code;//业务结果
    private String time_end;//支付完成时间
    private String is_subscribe;//是否关注公众号
    private String attach;//附加数据
    private String err_code;//错误代码
    private String err_code_des;//错误描述
    private String mzjsStatus;//门诊结算状态
}
