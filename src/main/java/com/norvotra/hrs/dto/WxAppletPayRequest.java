/*
 * Holds a payment request for Bean Validation: @NotBlank makes openid, tradeNo, ysje, zfje, sjh
 * and patid required, and Lombok @Data generates the accessors.
 */
package com.norvotra.hrs.dto;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class WxAppletPayRequest {
    private String orderTitle;//订单标题
    @NotBlank
    private String openid;
    private String total_fee;//支付金额
    @NotBlank
    private String tradeNo;//商户订单号
    @NotBlank
    private String ysje;
    @NotBlank
    private String zfje;
    @NotBlank
    private String sjh;
    @NotBlank
    private String patid;
    private String ip;
}
