/*
 * Plain Lombok data holder of four string fields; unset fields stay null.
 */
package com.norvotra.hrs.dto;

import lombok.Data;

@Data
public class CancelPreSettlementDTO {
    private String jssjh;
    private String zfjsbz;
    private String payOrdId;
    private String payToken;
}
