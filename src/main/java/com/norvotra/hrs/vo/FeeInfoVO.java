/*
 * Holds one record as sixteen mutable fields: fifteen are String and one is a list of
 * FeeInfoDetailVO items. Plain accessors set and read them with no validation. Value semantics
 * come from equals and hashCode, which walk the fields in the same declaration order so that equal
 * objects always share a hash code, and toString lists them in that order too. Every scalar is
 * kept as text, so comparison is by exact characters: "1.0" and "1.00" are different values here.
 */
package com.norvotra.hrs.vo;

import java.util.List;

/** 处方费用明细VO **/
public class FeeInfoVO {

    /**
     * Every scalar field starts as null and stays null until its setter runs. Null is a legal
     * value throughout equals, hashCode and toString.
     */
    private String cflx;
    private String ghxh;
    private String zhye;
    private String orderId;
    private String patid;
    private String cfmxsl;
    private String cardno;
    private String yfdm;
    private String cfje;
    private String out_ksmc;
    private String hzxm;
    private String yfmc;
    private String cfxh;
    /**
     * Holds whatever list the caller passed to setDetail, not a copy, and may be null. Its
     * contents take part in equals and hashCode through the list's own element-wise methods.
     */
    private List<FeeInfoDetailVO> detail;
    private String memo;
    private String lrrq;

    public String getCflx() {
        return cflx;
    }

    public String getGhxh() {
        return ghxh;
    }

    public String getZhye() {
        return zhye;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPatid() {
        return patid;
    }

    public String getCfmxsl() {
        return cfmxsl;
    }

    public String getCardno() {
        return cardno;
    }

    public String getYfdm() {
        return yfdm;
    }

    public String getCfje() {
        return cfje;
    }

    public String getOut_ksmc() {
        return out_ksmc;
    }

    public String getHzxm() {
        return hzxm;
    }

    public String getYfmc() {
        return yfmc;
    }

    public String getCfxh() {
        return cfxh;
    }

    /**
     * Returns the stored list itself, so any change a caller makes to it alters this object's
     * equality and hash code.
     */
    public List<FeeInfoDetailVO> getDetail() {
        return detail;
    }

    public String getMemo() {
        return memo;
    }

    public String getLrrq() {
        return lrrq;
    }

    public void setCflx(final String cflx) {
        this.cflx = cflx;
    }

    public void setGhxh(final String ghxh) {
        this.ghxh = ghxh;
    }

    public void setZhye(final String zhye) {
        this.zhye = zhye;
    }

    public void setOrderId(final String orderId) {
        this.orderId = orderId;
    }

    public void setPatid(final String patid) {
        this.patid = patid;
    }

    public void setCfmxsl(final String cfmxsl) {
        this.cfmxsl = cfmxsl;
    }

    public void setCardno(final String cardno) {
        this.cardno = cardno;
    }

    public void setYfdm(final String yfdm) {
        this.yfdm = yfdm;
    }

    public void setCfje(final String cfje) {
        this.cfje = cfje;
    }

    public void setOut_ksmc(final String out_ksmc) {
        this.out_ksmc = out_ksmc;
    }

    public void setHzxm(final String hzxm) {
        this.hzxm = hzxm;
    }

    public void setYfmc(final String yfmc) {
        this.yfmc = yfmc;
    }

    public void setCfxh(final String cfxh) {
        this.cfxh = cfxh;
    }

    /**
     * Keeps the given reference as is. If this object sits in a hash-based set or map, changing
     * the list afterwards changes its hash code and can make the entry impossible to find.
     */
    public void setDetail(final List<FeeInfoDetailVO> detail) {
        this.detail = detail;
    }

    public void setMemo(final String memo) {
        this.memo = memo;
    }

    public void setLrrq(final String lrrq) {
        this.lrrq = lrrq;
    }

    /**
     * Checks identity first, then type, then asks the other object whether it accepts this one.
     * Finally it compares each field pair in declaration order, stopping at the first difference.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof FeeInfoVO))
            return false;
        final FeeInfoVO other = (FeeInfoVO) o;
        // Calling canEqual on the other side rather than on this one lets a subclass that
        // overrides canEqual decline equality with a plain FeeInfoVO, so a.equals(b) and
        // b.equals(a) agree.
        if (!other.canEqual(this))
            return false;
        final Object this$cflx = this.getCflx();
        final Object other$cflx = other.getCflx();
        // The ternary treats two nulls as equal and a null against a non-null as unequal, and
        // never calls equals on null. The same pattern repeats for every later field.
        if (this$cflx == null ? other$cflx != null : !this$cflx.equals(other$cflx))
            return false;
        final Object this$ghxh = this.getGhxh();
        final Object other$ghxh = other.getGhxh();
        if (this$ghxh == null ? other$ghxh != null : !this$ghxh.equals(other$ghxh))
            return false;
        final Object this$zhye = this.getZhye();
        final Object other$zhye = other.getZhye();
        if (this$zhye == null ? other$zhye != null : !this$zhye.equals(other$zhye))
            return false;
        final Object this$orderId = this.getOrderId();
        final Object other$orderId = other.getOrderId();
        if (this$orderId == null ? other$orderId != null : !this$orderId.equals(other$orderId))
            return false;
        final Object this$patid = this.getPatid();
        final Object other$patid = other.getPatid();
        if (this$patid == null ? other$patid != null : !this$patid.equals(other$patid))
            return false;
        final Object this$cfmxsl = this.getCfmxsl();
        final Object other$cfmxsl = other.getCfmxsl();
        if (this$cfmxsl == null ? other$cfmxsl != null : !this$cfmxsl.equals(other$cfmxsl))
            return false;
        final Object this$cardno = this.getCardno();
        final Object other$cardno = other.getCardno();
        if (this$cardno == null ? other$cardno != null : !this$cardno.equals(other$cardno))
            return false;
        final Object this$yfdm = this.getYfdm();
        final Object other$yfdm = other.getYfdm();
        if (this$yfdm == null ? other$yfdm != null : !this$yfdm.equals(other$yfdm))
            return false;
        final Object this$cfje = this.getCfje();
        final Object other$cfje = other.getCfje();
        if (this$cfje == null ? other$cfje != null : !this$cfje.equals(other$cfje))
            return false;
        final Object this$out_ksmc = this.getOut_ksmc();
        final Object other$out_ksmc = other.getOut_ksmc();
        if (this$out_ksmc == null ? other$out_ksmc != null : !this$out_ksmc.equals(other$out_ksmc))
            return false;
        final Object this$hzxm = this.getHzxm();
        final Object other$hzxm = other.getHzxm();
        if (this$hzxm == null ? other$hzxm != null : !this$hzxm.equals(other$hzxm))
            return false;
        final Object this$yfmc = this.getYfmc();
        final Object other$yfmc = other.getYfmc();
        if (this$yfmc == null ? other$yfmc != null : !this$yfmc.equals(other$yfmc))
            return false;
        final Object this$cfxh = this.getCfxh();
        final Object other$cfxh = other.getCfxh();
        if (this$cfxh == null ? other$cfxh != null : !this$cfxh.equals(other$cfxh))
            return false;
        final Object this$detail = this.getDetail();
        final Object other$detail = other.getDetail();
        // List equality is ordered and element-wise, so the same details in a different order make
        // the two objects unequal.
        if (this$detail == null ? other$detail != null : !this$detail.equals(other$detail))
            return false;
        final Object this$memo = this.getMemo();
        final Object other$memo = other.getMemo();
        if (this$memo == null ? other$memo != null : !this$memo.equals(other$memo))
            return false;
        final Object this$lrrq = this.getLrrq();
        final Object other$lrrq = other.getLrrq();
        if (this$lrrq == null ? other$lrrq != null : !this$lrrq.equals(other$lrrq))
            return false;
        return true;
    }

    /**
     * Returns true for FeeInfoVO and any subclass. A subclass that adds fields should override
     * this together with equals.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FeeInfoVO;
    }

    /**
     * Folds each field into an int accumulator by multiplying by 59 and adding the field's hash,
     * or 43 for null, in the same order equals uses. For example, with cflx set to "a" (hash 97)
     * the first step gives 1*59+97=156, while a null cflx gives 1*59+43=102. The int arithmetic
     * wraps silently on overflow, which breaks no rule of hashCode.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $cflx = this.getCflx();
        result = result * PRIME + ($cflx == null ? 43 : $cflx.hashCode());
        final Object $ghxh = this.getGhxh();
        result = result * PRIME + ($ghxh == null ? 43 : $ghxh.hashCode());
        final Object $zhye = this.getZhye();
        result = result * PRIME + ($zhye == null ? 43 : $zhye.hashCode());
        final Object $orderId = this.getOrderId();
        result = result * PRIME + ($orderId == null ? 43 : $orderId.hashCode());
        final Object $patid = this.getPatid();
        result = result * PRIME + ($patid == null ? 43 : $patid.hashCode());
        final Object $cfmxsl = this.getCfmxsl();
        result = result * PRIME + ($cfmxsl == null ? 43 : $cfmxsl.hashCode());
        final Object $cardno = this.getCardno();
        result = result * PRIME + ($cardno == null ? 43 : $cardno.hashCode());
        final Object $yfdm = this.getYfdm();
        result = result * PRIME + ($yfdm == null ? 43 : $yfdm.hashCode());
        final Object $cfje = this.getCfje();
        result = result * PRIME + ($cfje == null ? 43 : $cfje.hashCode());
        final Object $out_ksmc = this.getOut_ksmc();
        result = result * PRIME + ($out_ksmc == null ? 43 : $out_ksmc.hashCode());
        final Object $hzxm = this.getHzxm();
        result = result * PRIME + ($hzxm == null ? 43 : $hzxm.hashCode());
        final Object $yfmc = this.getYfmc();
        result = result * PRIME + ($yfmc == null ? 43 : $yfmc.hashCode());
        final Object $cfxh = this.getCfxh();
        result = result * PRIME + ($cfxh == null ? 43 : $cfxh.hashCode());
        final Object $detail = this.getDetail();
        result = result * PRIME + ($detail == null ? 43 : $detail.hashCode());
        final Object $memo = this.getMemo();
        result = result * PRIME + ($memo == null ? 43 : $memo.hashCode());
        final Object $lrrq = this.getLrrq();
        result = result * PRIME + ($lrrq == null ? 43 : $lrrq.hashCode());
        return result;
    }

    /**
     * Builds the text by plain concatenation, so a null field prints as null. The detail field
     * prints through the list's and its elements' own toString.
     */
    @Override
    public String toString() {
        return "FeeInfoVO(cflx=" + this.getCflx() + ", ghxh=" + this.getGhxh() + ", zhye=" + this.getZhye()
                + ", orderId=" + this.getOrderId() + ", patid=" + this.getPatid() + ", cfmxsl=" + this.getCfmxsl()
                + ", cardno=" + this.getCardno() + ", yfdm=" + this.getYfdm() + ", cfje=" + this.getCfje()
                + ", out_ksmc=" + this.getOut_ksmc() + ", hzxm=" + this.getHzxm() + ", yfmc=" + this.getYfmc()
                + ", cfxh=" + this.getCfxh() + ", detail=" + this.getDetail() + ", memo=" + this.getMemo() + ", lrrq="
                + this.getLrrq() + ")";
    }
}
