/*
 * Maps each trade state between a Chinese display name and an uppercase value string. The two
 * static lookups scan every constant in turn and return null when nothing matches.
 */
package com.norvotra.hrs.enums;

public enum MedTradeStateEnum {

    SUCCESS("支付成功","SUCCESS"),REFUND("转入退款","REFUND"),PAYING("支付中","PAYING"),
    SYS_REFUNDED("支付失败","SYS_REFUNDED"),SYS_REFUNDING("支付失败，异常处理中","SYS_REFUNDING"),
    NOTPAY("未支付","NOTPAY"),CLOSED("已关闭","CLOSED"),INITIAL("未绑卡","INITIAL");

    private String name;
    private String value;

    MedTradeStateEnum(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Names are all distinct, so the first match is the only one. A null name throws
     * NullPointerException, since equals is called on the argument.
     */
    public static String getValueByName(String name){
        String text = null;
        for(MedTradeStateEnum tempEnum : MedTradeStateEnum.values()){
            if(name.equals(tempEnum.getName())) {
                text= tempEnum.getValue();
                break;
            }
        }
        return text;
    }

    /**
     * Reverse lookup: for example, "NOTPAY" returns 未支付. A null value throws here too.
     */
    public static String getNameByValue(String value){
        String text = null;
        for(MedTradeStateEnum tempEnum : MedTradeStateEnum.values()){
            if(value.equals(tempEnum.getValue())) {
                text= tempEnum.getName();
                break;
            }
        }
        return text;
    }
}
