/*
 * Lombok data holder wrapping one patid string, null until it is set.
 */
package com.norvotra.hrs.dto;

import lombok.Data;

@Data
public class PatientFeeQuery {
    private String patid;
}
