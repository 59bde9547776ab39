package com.norvotra.hrs.model;

import lombok.Data;

/**
 * Amounts are in fen, for example total_fee 1234 means 12.34 yuan. They are boxed Integers, so an
 * absent amount is null and unboxing it throws.
 */
@Data
public class WxybResult {
    //返回状态码
    private String return_code;
    //返回信息，非NULL时查看该字段可得到错误信息
    private String return_msg;
    //微信分配的公众账号ID
    private String appid;
    //微信支付分配的商户号
    private String mch_id;
    //随机字符串
    private String nonce_str;
    //交易流水号
    private String med_trans_id;
    //医院方交易流水号
    private String hosp_out_trade_no;
    //业务结果，SUCCESS/FAIL
    private String result_code;
    //医院方交易成功时间
    private String time_end;
    //支付类型
    private Integer pay_type;
    //该笔总交易金额，单位为分
    private Integer total_fee;
    //该笔总交易中现金支付方式（wxpay）所占支付金额，单位为分
    private Integer cash_fee;
    //该笔总交易中医保基金共计总支付金额，单位为分
    private Integer insurance_fee;
    //医保方交易流水号
    private String serial_no;
    //预结算号
    private String cash_order_id;
    //附加数据
    private String attach;
    //签名
    private String sign;
    //失败原因编号
    private String err_code;
    //错误详情
    private String err_code_des;
    //医保结算的结果代码
    private String mzjsStatus;
}
