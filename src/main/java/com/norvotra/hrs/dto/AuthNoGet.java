/*
 * Request body that requires non-blank qrcode and openid when it is validated.
 */
package com.norvotra.hrs.dto;

import javax.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 医保授权查询入参
 */
@Data
public class AuthNoGet {
    @NotBlank
    private String qrcode;
    @NotBlank
    private String openid;
}
