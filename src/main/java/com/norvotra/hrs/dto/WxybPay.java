package com.norvotra.hrs.dto;

import lombok.Data;

/**
 * 微信互联网http请求
 */
@Data
public class WxybPay {

    /**
     * Field names keep the snake_case keys, so Lombok generates accessors such as getOrder_type;
     * renaming a field renames its getter and setter.
     */
    private String order_type;//转入处理 wxyb 转入处理 wxybmp 转移动处理
    private String appid;// 微信分配的公众账号ID（企业号corpid即为此appId）
    private String mch_id;//微信支付分配的商户号
    private String openid;// 用户在商户appid下的唯一标识
    private String hosp_out_trade_no;//自己系统生成的订单
    private String hospital_name;//医院名称
    private String nonce_str;// 随机字符串，不长于32位
    /**
     * Amounts, including cash_fee and insurance_fee, are Strings, so this class enforces no format
     * or unit.
     */
    private String total_fee;//标价金额
    private  String cash_fee;//实际支付金额实际支付金额(挂号费)
    private String cash_reduced_fee;//实际支付金额-返回参数
    private String cash_reduced_wording;//金额变更的文案话术   -返回参数
    private String allow_fee_change;//是否允许金额变更
    private String spbill_create_ip;// APP和网页支付提交用户端ip，Native支付填调用微信支付API的机器IP
    private String notify_url;//回调地址
    private String body;//商品描述，商品或支付单简要描述 格式：[商户名称]+销售商品类目
    private String return_url;//支付完成跳转页面
    private String pay_type;//支付类型(场景) HOSP——挂号  FEE——收费
    private String city_id;//城市ID
    private String insurance_fee;//医保支付金额
    private String user_card_type;//用户证件类型  标准接口用户证件类型参考：
                                    //                          1:居民身份证
                                    //                          2:港澳通行证
                                    //                          3:台湾通行证
                                    //                          4:因公护照
                                    //                          5:因私护照
                                    //                          6:其他国家及地区的护照
    private String user_card_no;//用户证件号
    private String user_name;//用户名
    /**
     * Held as text, so "1" and "0" are compared as strings and any other value is accepted.
     */
    private String is_dept;//是否挂号充值    N 是否挂号充值   1/0   1表示挂号    0表示缴费
    private String serial_no;//交易号
    private String org_no;//医院机构号
    private String gmt_out_create;//订单创建时间
    private String request_content;//请求参数json串
    private String attach;//附加数据，在查询API和支付通知中原样返回，该字段主要用于商户携带订单的自定义数据
    private String channel_no;//微信渠道号   描述：微信后台给商户生成的渠道号，提交此参数，可以获取到该渠道对应的渠道标识。  使用：由微信生成提供
    /**
     * Lombok's toString prints every field, sign and user_card_no included.
     */
    private String sign;//签名
}
