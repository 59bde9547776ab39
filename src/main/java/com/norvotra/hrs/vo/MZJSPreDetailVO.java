/*
 * Groups thirteen String fields in a mutable bean that callers fill through setters and read
 * through getters, with no validation or conversion between them. Value semantics come from equals
 * and hashCode, which take the fields in the same order from sjh to bz so that equal objects
 * always share a hash code, and toString prints them in that order. No field is parsed or checked
 * against another here, so any rule linking their values has to be kept by whoever fills the
 * object.
 */
package com.norvotra.hrs.vo;

/** 门诊交易费用信息 **/
public class MZJSPreDetailVO {

    /**
     * Each field starts as null. Because numbers are held as text, "0" and "0.00" are different
     * values to equals and hashCode.
     */
    private String sjh;
    private String patid;
    private String zje;
    private String zfje;
    private String ybzf;
    private String yhje;
    private String zhzf;
    private String zhye;
    private String ysje;
    private String yjjzf;
    private String srje;
    private String yjye;
    private String bz;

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

    public String getYbzf() {
        return ybzf;
    }

    public String getYhje() {
        return yhje;
    }

    public String getZhzf() {
        return zhzf;
    }

    public String getZhye() {
        return zhye;
    }

    public String getYsje() {
        return ysje;
    }

    public String getYjjzf() {
        return yjjzf;
    }

    public String getSrje() {
        return srje;
    }

    public String getYjye() {
        return yjye;
    }

    public String getBz() {
        return bz;
    }

    /**
     * Stores the argument unchanged. Null and empty text are both accepted and remain distinct
     * values for equals.
     */
    public void setSjh(final String sjh) {
        this.sjh = sjh;
    }

    public void setPatid(final String patid) {
        this.patid = patid;
    }

    public void setZje(final String zje) {
        this.zje = zje;
    }

    public void setZfje(final String zfje) {
        this.zfje = zfje;
    }

    public void setYbzf(final String ybzf) {
        this.ybzf = ybzf;
    }

    public void setYhje(final String yhje) {
        this.yhje = yhje;
    }

    public void setZhzf(final String zhzf) {
        this.zhzf = zhzf;
    }

    public void setZhye(final String zhye) {
        this.zhye = zhye;
    }

    public void setYsje(final String ysje) {
        this.ysje = ysje;
    }

    public void setYjjzf(final String yjjzf) {
        this.yjjzf = yjjzf;
    }

    public void setSrje(final String srje) {
        this.srje = srje;
    }

    public void setYjye(final String yjye) {
        this.yjye = yjye;
    }

    public void setBz(final String bz) {
        this.bz = bz;
    }

    /**
     * Short-circuits on identity, rejects anything that is not an MZJSPreDetailVO and checks
     * canEqual from the other side. It then compares the thirteen fields pairwise and returns
     * false at the first mismatch.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof MZJSPreDetailVO))
            return false;
        final MZJSPreDetailVO other = (MZJSPreDetailVO) o;
        // Letting the other object decide through canEqual keeps equality symmetric if a subclass
        // overrides canEqual to reject the base type.
        if (!other.canEqual(this))
            return false;
        final Object this$sjh = this.getSjh();
        final Object other$sjh = other.getSjh();
        // A null field equals only a null field. String.equals is never called on null, so no
        // NullPointerException arises here.
        if (this$sjh == null ? other$sjh != null : !this$sjh.equals(other$sjh))
            return false;
        final Object this$patid = this.getPatid();
        final Object other$patid = other.getPatid();
        if (this$patid == null ? other$patid != null : !this$patid.equals(other$patid))
            return false;
        final Object this$zje = this.getZje();
        final Object other$zje = other.getZje();
        if (this$zje == null ? other$zje != null : !this$zje.equals(other$zje))
            return false;
        final Object this$zfje = this.getZfje();
        final Object other$zfje = other.getZfje();
        if (this$zfje == null ? other$zfje != null : !this$zfje.equals(other$zfje))
            return false;
        final Object this$ybzf = this.getYbzf();
        final Object other$ybzf = other.getYbzf();
        if (this$ybzf == null ? other$ybzf != null : !this$ybzf.equals(other$ybzf))
            return false;
        final Object this$yhje = this.getYhje();
        final Object other$yhje = other.getYhje();
        if (this$yhje == null ? other$yhje != null : !this$yhje.equals(other$yhje))
            return false;
        final Object this$zhzf = this.getZhzf();
        final Object other$zhzf = other.getZhzf();
        if (this$zhzf == null ? other$zhzf != null : !this$zhzf.equals(other$zhzf))
            return false;
        final Object this$zhye = this.getZhye();
        final Object other$zhye = other.getZhye();
        if (this$zhye == null ? other$zhye != null : !this$zhye.equals(other$zhye))
            return false;
        final Object this$ysje = this.getYsje();
        final Object other$ysje = other.getYsje();
        if (this$ysje == null ? other$ysje != null : !this$ysje.equals(other$ysje))
            return false;
        final Object this$yjjzf = this.getYjjzf();
        final Object other$yjjzf = other.getYjjzf();
        if (this$yjjzf == null ? other$yjjzf != null : !this$yjjzf.equals(other$yjjzf))
            return false;
        final Object this$srje = this.getSrje();
        final Object other$srje = other.getSrje();
        if (this$srje == null ? other$srje != null : !this$srje.equals(other$srje))
            return false;
        final Object this$yjye = this.getYjye();
        final Object other$yjye = other.getYjye();
        if (this$yjye == null ? other$yjye != null : !this$yjye.equals(other$yjye))
            return false;
        final Object this$bz = this.getBz();
        final Object other$bz = other.getBz();
        if (this$bz == null ? other$bz != null : !this$bz.equals(other$bz))
            return false;
        return true;
    }

    /**
     * True for this class and its subclasses. A subclass that adds fields must override it
     * together with equals.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MZJSPreDetailVO;
    }

    /**
     * Combines the fields in equals order as result = result * 59 + hash, using 43 for null. For
     * instance, if sjh is "a" (hash 97) and every other field is null, step one gives 1*59+97=156
     * and step two gives 156*59+43=9247. The products soon pass the int range and wrap, which does
     * not affect the hashCode contract.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sjh = this.getSjh();
        result = result * PRIME + ($sjh == null ? 43 : $sjh.hashCode());
        final Object $patid = this.getPatid();
        result = result * PRIME + ($patid == null ? 43 : $patid.hashCode());
        final Object $zje = this.getZje();
        result = result * PRIME + ($zje == null ? 43 : $zje.hashCode());
        final Object $zfje = this.getZfje();
        result = result * PRIME + ($zfje == null ? 43 : $zfje.hashCode());
        final Object $ybzf = this.getYbzf();
        result = result * PRIME + ($ybzf == null ? 43 : $ybzf.hashCode());
        final Object $yhje = this.getYhje();
        result = result * PRIME + ($yhje == null ? 43 : $yhje.hashCode());
        final Object $zhzf = this.getZhzf();
        result = result * PRIME + ($zhzf == null ? 43 : $zhzf.hashCode());
        final Object $zhye = this.getZhye();
        result = result * PRIME + ($zhye == null ? 43 : $zhye.hashCode());
        final Object $ysje = this.getYsje();
        result = result * PRIME + ($ysje == null ? 43 : $ysje.hashCode());
        final Object $yjjzf = this.getYjjzf();
        result = result * PRIME + ($yjjzf == null ? 43 : $yjjzf.hashCode());
        final Object $srje = this.getSrje();
        result = result * PRIME + ($srje == null ? 43 : $srje.hashCode());
        final Object $yjye = this.getYjye();
        result = result * PRIME + ($yjye == null ? 43 : $yjye.hashCode());
        final Object $bz = this.getBz();
        result = result * PRIME + ($bz == null ? 43 : $bz.hashCode());
        return result;
    }

    /**
     * Plain concatenation in declaration order, so null fields appear as null. The text is rebuilt
     * on every call.
     */
    @Override
    public String toString() {
        return "MZJSPreDetailVO(sjh=" + this.getSjh() + ", patid=" + this.getPatid() + ", zje=" + this.getZje()
                + ", zfje=" + this.getZfje() + ", ybzf=" + this.getYbzf() + ", yhje=" + this.getYhje() + ", zhzf="
                + this.getZhzf() + ", zhye=" + this.getZhye() + ", ysje=" + this.getYsje() + ", yjjzf=" + this.getYjjzf()
                + ", srje=" + this.getSrje() + ", yjye=" + this.getYjye() + ", bz=" + this.getBz() + ")";
    }
}
