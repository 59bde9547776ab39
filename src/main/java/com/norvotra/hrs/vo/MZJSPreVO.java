/*
 * Plain data holder whose accessors, equals, hashCode and toString Lombok generates.
 */
package com.norvotra.hrs.vo;

import lombok.Data;

@Data
public class MZJSPreVO {
    private String payOrdId;
    private String payToken;
    /**
     * Lombok keeps underscores in accessor names, giving getGmt_out_create.
     */
    private String gmt_out_create;
    private MZJSPreDetailVO detail;
    private String hosp_out_trade_no;
}
