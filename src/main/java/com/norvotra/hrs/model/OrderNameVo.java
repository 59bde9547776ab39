/*
 * Holds card number, ksmc, yyrq and true name. Lombok @Data generates the accessors.
 */
package com.norvotra.hrs.model;

import lombok.Data;

@Data
public class OrderNameVo {
    private String cardNo;
    private String ksmc;
    private String yyrq;
    private String trueName;
}
