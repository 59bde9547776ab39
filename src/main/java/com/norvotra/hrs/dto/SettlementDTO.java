/*
 * Lombok data holder; every amount is a String, so no numeric check or arithmetic happens here.
 */
package com.norvotra.hrs.dto;

import lombok.Data;

@Data
public class SettlementDTO {
    private String patid;          //就诊费用序号
    private String sjh;            //结算流水号
    private String zje;            //总金额
    private String ysje;           //医保支付金额
    private String paytype;        //支付类型
    private String paymoney;       //支付金额
    private String paylsh;         //支付流水号
    private String zfjsbz;
}
