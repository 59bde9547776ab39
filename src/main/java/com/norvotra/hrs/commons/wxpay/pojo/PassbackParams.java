/*
 * Holds passback values as strings: receipt number, patient ID, total amount, paid amount and
 * ysje.
 */
package com.norvotra.hrs.commons.wxpay.pojo;

import lombok.Data;

/**
* @Description: 回传参数体
*/
@Data
public class PassbackParams {
    //收据号
    private String sjh;
    //病人ID
    private String patid;
    //总金额
    private String zje;
    //支付金额
    private String zfje;
    private String ysje;

    public String getSjh() {
        return sjh;
    }

    public String getPatid() {
        return patid;
    }

    public String getZje() {
        return zje;
    }

    public String getZfje() {
        return zfje;
    }

    public String getYsje() {
        return ysje;
    }

    public PassbackParams setSjh(String sjh) {
        this.sjh = sjh;
        return this;
    }

    public PassbackParams setPatid(String patid) {
        this.patid = patid;
        return this;
    }

    public PassbackParams setZje(String zje) {
        this.zje = zje;
        return this;
    }

    public PassbackParams setZfje(String zfje) {
        this.zfje = zfje;
        return this;
    }

    public PassbackParams setYsje(String ysje) {
        this.ysje = ysje;
        return this;
    }
}
