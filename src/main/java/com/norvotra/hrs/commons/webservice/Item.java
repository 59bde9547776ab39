/*
 * Holds a flat record of optional string and integer values and has no behaviour of its own;
 * Lombok's @Data supplies accessors, equals, hashCode and toString over every field, and
 * Serializable lets instances go through standard Java serialization.
 */
package com.norvotra.hrs.commons.webservice;

import java.io.Serializable;

import lombok.Data;

@Data
class Item implements Serializable {
    private String lb;
    private String zwcd;
    private String mzwcd;
    private String zywcd;
    private String ny;
    private String zwce;
    private String mzwce;
    private String zywce;
    private String year;
    private String month;
    /**
     * Lombok keeps the underscore in accessor names, so this field is reached through
     * getFee_sumamt and setFee_sumamt, and the other underscored fields follow the same pattern.
     */
    private String fee_sumamt;
    private String one;
    private String two;
    private String three;
    private String four;
    private String five;
    private String six;
    private String seven;
    private String eight;
    private String nine;
    private String ten;
    private String eleven;
    private String twelve;
    private String ksmc;
    private String rc;
    private String dept;
    private String sl;
    private String gzl;
    /**
     * Because this is Integer rather than int, an unset value stays null, and the generated equals
     * treats two nulls as equal.
     */
    private Integer dept_order;
    /**
     * Lombok capitalises only the first letter, so this accessor is getYXYXK; the fields HJ and hj
     * remain distinct and are reached through getHJ and getHj.
     */
    private String YXYXK;
    private String YXJYK;
    private String KFYXK;
    private String HJ;
    private String date;
    private String rq;
    private Integer ksmc_order;
    private String nf;
    private String ks;
    private Integer ks_order;
    private String ycbjb;
    private String fnbjb;
    private String etbjb;
    private String fkmz;
    private String fbqt;
    private String jyk;
    private String nkzs;
    private String smk;
    private String zyzskf;
    private String zyksdb;
    private String zyk;
    private String ywk;
    private String fsjp;
    private String fmyghyfjzmz;
    private String dpzaxjbzs;
    private String hj;
    private Integer xh;
    private String type;
    private String etjbmz;
    private String etkqmz;
    private String ettjupper3;
    private String ettjlower3;
    private String etykmz;
    private String etjbmz1;
    private String data;
    private String yf;
    private String fl;
    private String datetype;
    private String yyrc;
    private String ryrc;
    private String cyrc;
    private String xyrc;
    private String wz;
    private String sc;
    private String pgc;
    private String xsr;
    private String bcsyl;
    private String fkss;
    private Integer fl_order;
    private String deptName;
    private Integer deptName_order;
    private String ejks_id;
    private String ejks_mc;
    private String dxmdm;
    private String dxmmc;
    private String zje;
}
