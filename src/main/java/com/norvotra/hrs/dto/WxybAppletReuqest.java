/*
 * Holds a payment request in which every field except ip is marked @NotBlank, so Bean Validation
 * rejects null, empty or whitespace-only values for those fields; Lombok @Data supplies getters,
 * setters, equals, hashCode and toString.
 */
package com.norvotra.hrs.dto;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class WxybAppletReuqest {
    @NotBlank
    private String openid;
    @NotBlank
    private String hosp_out_trade_no;
    @NotBlank
    private String total_fee;
    @NotBlank
    private String cash_fee;
    @NotBlank
    private String ybzf;
    @NotBlank
    private String zhzf;
    @NotBlank
    private String yjjzf;
    @NotBlank
    private String return_url;
    @NotBlank
    private String city_id;
    @NotBlank
    private String pay_type;
    @NotBlank
    private String user_card_no;
    @NotBlank
    private String user_name;
    @NotBlank
    private String serial_no;
    @NotBlank
    private String gmt_out_create;
    @NotBlank
    private String request_content;
    @NotBlank
    private String ysje;
    @NotBlank
    private String patid;
    @NotBlank
    private String payOrdId;
    @NotBlank
    private String payToken;
    /**
     * ip is the one field left unvalidated, so it may be null.
     */
    private String ip;

}
