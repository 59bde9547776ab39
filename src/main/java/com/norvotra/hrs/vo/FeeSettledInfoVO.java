/*
 * Carries nine String fields in a mutable bean, read and written through plain accessors that do
 * no checks or conversion. equals, hashCode and toString each visit the fields in declaration
 * order, sjh first and sflb last, so equal objects always hash alike and printing shows every
 * field.
 */
package com.norvotra.hrs.vo;

public class FeeSettledInfoVO {

    /**
     * Every field starts as null. All values are text and compare by exact characters, so a
     * difference in spacing or number format makes two records unequal.
     */
    private String sjh;
    private String fph;
    private String sfczy;
    private String sfrq;
    private String ksmc;
    private String brlx;
    private String fyze;
    private String jlzt;
    private String sflb;

    public String getSjh() {
        return sjh;
    }

    public String getFph() {
        return fph;
    }

    public String getSfczy() {
        return sfczy;
    }

    public String getSfrq() {
        return sfrq;
    }

    public String getKsmc() {
        return ksmc;
    }

    public String getBrlx() {
        return brlx;
    }

    public String getFyze() {
        return fyze;
    }

    public String getJlzt() {
        return jlzt;
    }

    public String getSflb() {
        return sflb;
    }

    /**
     * Each setter stores its argument as given, including null or empty text, with no trimming.
     */
    public void setSjh(final String sjh) {
        this.sjh = sjh;
    }

    public void setFph(final String fph) {
        this.fph = fph;
    }

    public void setSfczy(final String sfczy) {
        this.sfczy = sfczy;
    }

    public void setSfrq(final String sfrq) {
        this.sfrq = sfrq;
    }

    public void setKsmc(final String ksmc) {
        this.ksmc = ksmc;
    }

    public void setBrlx(final String brlx) {
        this.brlx = brlx;
    }

    public void setFyze(final String fyze) {
        this.fyze = fyze;
    }

    public void setJlzt(final String jlzt) {
        this.jlzt = jlzt;
    }

    public void setSflb(final String sflb) {
        this.sflb = sflb;
    }

    /**
     * Returns early on identity and rejects non-instances. It then defers to the other side's
     * canEqual and compares field by field, with null matching only null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof FeeSettledInfoVO))
            return false;
        final FeeSettledInfoVO other = (FeeSettledInfoVO) o;
        // Asking the other object lets a subclass that narrows canEqual refuse to equal this base
        // type, which keeps the relation symmetric.
        if (!other.canEqual(this))
            return false;
        final Object this$sjh = this.getSjh();
        final Object other$sjh = other.getSjh();
        if (this$sjh == null ? other$sjh != null : !this$sjh.equals(other$sjh))
            return false;
        final Object this$fph = this.getFph();
        final Object other$fph = other.getFph();
        if (this$fph == null ? other$fph != null : !this$fph.equals(other$fph))
            return false;
        final Object this$sfczy = this.getSfczy();
        final Object other$sfczy = other.getSfczy();
        if (this$sfczy == null ? other$sfczy != null : !this$sfczy.equals(other$sfczy))
            return false;
        final Object this$sfrq = this.getSfrq();
        final Object other$sfrq = other.getSfrq();
        if (this$sfrq == null ? other$sfrq != null : !this$sfrq.equals(other$sfrq))
            return false;
        final Object this$ksmc = this.getKsmc();
        final Object other$ksmc = other.getKsmc();
        if (this$ksmc == null ? other$ksmc != null : !this$ksmc.equals(other$ksmc))
            return false;
        final Object this$brlx = this.getBrlx();
        final Object other$brlx = other.getBrlx();
        if (this$brlx == null ? other$brlx != null : !this$brlx.equals(other$brlx))
            return false;
        final Object this$fyze = this.getFyze();
        final Object other$fyze = other.getFyze();
        if (this$fyze == null ? other$fyze != null : !this$fyze.equals(other$fyze))
            return false;
        final Object this$jlzt = this.getJlzt();
        final Object other$jlzt = other.getJlzt();
        if (this$jlzt == null ? other$jlzt != null : !this$jlzt.equals(other$jlzt))
            return false;
        final Object this$sflb = this.getSflb();
        final Object other$sflb = other.getSflb();
        if (this$sflb == null ? other$sflb != null : !this$sflb.equals(other$sflb))
            return false;
        return true;
    }

    /**
     * Accepts this type and any subclass. Override it together with equals in a subclass that adds
     * state.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FeeSettledInfoVO;
    }

    /**
     * Starts at 1 and, for each field, multiplies by 59 and adds the field's hash, or 43 if it is
     * null. With every field null the first two steps give 1*59+43=102 and 102*59+43=6061. Later
     * steps overflow int and wrap, which the hashCode contract allows.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sjh = this.getSjh();
        result = result * PRIME + ($sjh == null ? 43 : $sjh.hashCode());
        final Object $fph = this.getFph();
        result = result * PRIME + ($fph == null ? 43 : $fph.hashCode());
        final Object $sfczy = this.getSfczy();
        result = result * PRIME + ($sfczy == null ? 43 : $sfczy.hashCode());
        final Object $sfrq = this.getSfrq();
        result = result * PRIME + ($sfrq == null ? 43 : $sfrq.hashCode());
        final Object $ksmc = this.getKsmc();
        result = result * PRIME + ($ksmc == null ? 43 : $ksmc.hashCode());
        final Object $brlx = this.getBrlx();
        result = result * PRIME + ($brlx == null ? 43 : $brlx.hashCode());
        final Object $fyze = this.getFyze();
        result = result * PRIME + ($fyze == null ? 43 : $fyze.hashCode());
        final Object $jlzt = this.getJlzt();
        result = result * PRIME + ($jlzt == null ? 43 : $jlzt.hashCode());
        final Object $sflb = this.getSflb();
        result = result * PRIME + ($sflb == null ? 43 : $sflb.hashCode());
        return result;
    }

    /**
     * Concatenates labelled values in declaration order. A null field shows as the text null.
     */
    @Override
    public String toString() {
        return "FeeSettledInfoVO(sjh=" + this.getSjh() + ", fph=" + this.getFph() + ", sfczy=" + this.getSfczy()
                + ", sfrq=" + this.getSfrq() + ", ksmc=" + this.getKsmc() + ", brlx=" + this.getBrlx() + ", fyze="
                + this.getFyze() + ", jlzt=" + this.getJlzt() + ", sflb=" + this.getSflb() + ")";
    }
}
