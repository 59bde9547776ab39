/*
 * Lombok data holder; the snake_case field yields getOut_trade_no and setOut_trade_no accessors.
 */
package com.norvotra.hrs.dto;

import lombok.Data;

@Data
public class PayQuery {
    private String out_trade_no;
}
