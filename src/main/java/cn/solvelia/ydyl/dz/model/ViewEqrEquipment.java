/*
 * Holds three String fields, lbbm, lbmc and szjd, each set and read through plain accessors that
 * store any value, null included.
 */
package cn.solvelia.ydyl.dz.model;

public class ViewEqrEquipment {

    private String lbbm;

    private String lbmc;

    private String szjd;

    public String getLbbm() {
        return lbbm;
    }

    public void setLbbm(String lbbm) {
        this.lbbm = lbbm;
    }

    public String getSzjd() {
        return szjd;
    }

    public void setSzjd(String szjd) {
        this.szjd = szjd;
    }

	public String getLbmc() {
		return lbmc;
	}

	public void setLbmc(String lbmc) {
		this.lbmc = lbmc;
	}

   
}
