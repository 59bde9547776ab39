/*
 * Pairs each response status code with a Chinese message, both as strings, so success is "0"
 * rather than a number.
 */
package com.norvotra.hrs.enums;

/**
* @Description: 常用code及message
 */
public enum CodeMessageEnum {
    /**
     * 响应状态码
     */
    SUCCESS("0", "请求成功"),
    REQUEST_ERROR("400", "请求失败"),
    TOKEN_INVALID("401", "登录已失效"),
    NOT_EXISTS("404", "记录不存在"),
    NO_RIGHTS("403", "无权限"),
    VALIDATE_ERROR("422", "验证错误"),
    SERVICE_ERROR("500", "服务器错误"),
    OAUTH("700", "未授权，请先跳至单点授权页面"),
    INTERFACE_EXCEPTION("999", "调用接口发生异常"),
    INTERFACE_STATUS_ERROR("8888","接口响应状态异常");

    private String code;
    private String message;


    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Fields are set only here and have no setters, so each constant's code and message stay fixed
     * once the enum loads.
     */
    CodeMessageEnum(String code,String message) {
        this.code = code;
        this.message = message;
    }
}
