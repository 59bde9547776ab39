/*
 * Lombok data holder; resData is an untyped Object, so readers must cast it.
 */
package com.norvotra.hrs.dto;

import lombok.Data;

@Data
public class ResultDTO {
    private String errCode;
    private String errMsg;
    private Object resData;
    private Integer statusCode;  // HTTP状态码
    private String reasonPhrase;
}
