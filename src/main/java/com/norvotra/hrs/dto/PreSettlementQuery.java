/*
 * Lombok data holder; its @NotBlank constraints take effect only when Bean Validation is run on
 * it.
 */
package com.norvotra.hrs.dto;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 *  医保预结算入参数据
 */
@Data
public class PreSettlementQuery {
    /**
     * NotBlank rejects null, empty and whitespace-only strings.
     */
    @NotBlank
    private String patid;          //就诊费用序号
    @NotBlank
    private String cfxh;           //处方序号
    @NotBlank
    private String ghxh;           //挂号序号
    @NotBlank
    private String zfjsbz;
    private String ybrc;
    private String inpayAuthNo;    //住院授权方式
    private String uldLatlnt;      //参保所属区域经纬度
    @NotBlank
    private String out_ksmc;       //科室名称
}
