/*
 * Holds one row of Strings plus a Short and a Date, with get/set pairs that store and return
 * values unchanged and validate nothing.
 */
package cn.solvelia.ydyl.dz.model;

import java.util.Date;

public class ViewEqrEquipmentapply {

    private String mxbh;

    private String sqdh;

    private String jkkh;

    private String sbbh;

    private String sbmc;

    private String sblb;

    private String txm;

    private String zlzt;

    /**
     * zlts is a Short, limited to -32768 to 32767, and its setter takes a Short, so an int needs a
     * cast first.
     */
    private Short zlts;

    private String xzdh;

    private String sqr;

    /**
     * The Date set here is kept as the same object the caller passed, and the getter returns that
     * object, so changes to it show up in this record.
     */
    private Date sqsj;

    /**
     * delflg is a String rather than a boolean, so any text, empty or null, is accepted.
     */
    private String delflg;

    public String getMxbh() {
        return mxbh;
    }

    public void setMxbh(String mxbh) {
        this.mxbh = mxbh;
    }

    public String getSqdh() {
        return sqdh;
    }

    public void setSqdh(String sqdh) {
        this.sqdh = sqdh;
    }

    public String getJkkh() {
        return jkkh;
    }

    public void setJkkh(String jkkh) {
        this.jkkh = jkkh;
    }

    public String getSbbh() {
        return sbbh;
    }

    public void setSbbh(String sbbh) {
        this.sbbh = sbbh;
    }

    public String getSbmc() {
        return sbmc;
    }

    public void setSbmc(String sbmc) {
        this.sbmc = sbmc;
    }

    public String getSblb() {
        return sblb;
    }

    public void setSblb(String sblb) {
        this.sblb = sblb;
    }

    public String getTxm() {
        return txm;
    }

    public void setTxm(String txm) {
        this.txm = txm;
    }

    public String getZlzt() {
        return zlzt;
    }

    public void setZlzt(String zlzt) {
        this.zlzt = zlzt;
    }

    public Short getZlts() {
        return zlts;
    }

    public void setZlts(Short zlts) {
        this.zlts = zlts;
    }

    public String getXzdh() {
        return xzdh;
    }

    public void setXzdh(String xzdh) {
        this.xzdh = xzdh;
    }

    public String getSqr() {
        return sqr;
    }

    public void setSqr(String sqr) {
        this.sqr = sqr;
    }

    public Date getSqsj() {
        return sqsj;
    }

    public void setSqsj(Date sqsj) {
        this.sqsj = sqsj;
    }

    public String getDelflg() {
        return delflg;
    }

    public void setDelflg(String delflg) {
        this.delflg = delflg;
    }

	/**
	 * grbm is declared after its accessors at the end of the class; Java allows that, so moving
	 * the declaration changes nothing.
	 */
	public String getGrbm() {
		return grbm;
	}

	public void setGrbm(String grbm) {
		this.grbm = grbm;
	}

    private String grbm;
}
