/*
 * Carries patid, ysje, payment order ID and token. Chained Lombok setters return this, so calls
 * can be strung together.
 */
package com.norvotra.hrs.model;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class YbPassbackParams {
    private String patid;
    private String ysje;
    private String payOrdId;
    private String payToken;
}
