/*
 * Lombok data holder; both dates stay unparsed strings, so no format is enforced.
 */
package com.norvotra.hrs.dto;

import lombok.Data;

@Data
public class PatientFeeSettledQuery {
    private String patid;
    private String ksrq;           //开始日期
    private String jsrq;           //结束日期
}
