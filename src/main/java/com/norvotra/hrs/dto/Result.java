/*
 * Uniform response envelope. errCode and errMsg come from CodeMessageEnum for success and for the
 * generic interface error, and resData carries the payload only on success.
 */
package com.norvotra.hrs.dto;

import com.norvotra.hrs.commons.exception.CustomException;
import com.norvotra.hrs.enums.CodeMessageEnum;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 接口统一返回结果
 */
@Data
@NoArgsConstructor
public class Result<T> {
    private String errCode;
    private String errMsg;
    private T resData;

    public Result(String errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public static <T> Result<T> returnSuccess(T data) {
        Result<T> result = new Result<>(CodeMessageEnum.SUCCESS.getCode(), CodeMessageEnum.SUCCESS.getMessage());
        result.setResData(data);
        return result;
    }

    public static <T> Result<T> returnError(String errMsg) {
        // Error results leave resData null and use the generic interface-exception code, unless
        // the two-argument form supplies its own code.
        return new Result<>(CodeMessageEnum.INTERFACE_EXCEPTION.getCode(), errMsg);
    }

    public static <T> Result<T> returnError(String errCode, String errMsg) {
        return new Result<>(errCode, errMsg);
    }

    /**
     * Takes errMsg from the exception's message, so any text thrown in a CustomException reaches
     * the caller unchanged.
     */
    public static <T> Result<T> returnCustomError(CustomException e) {
        return new Result<>(CodeMessageEnum.INTERFACE_EXCEPTION.getCode(), e.getMessage());
    }
}
