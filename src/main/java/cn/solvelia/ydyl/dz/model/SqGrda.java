/*
 * Holds one wide record as private fields of boxed numbers, Strings and Dates, each reached
 * through a get/set pair that stores and returns the value as given. No method checks, converts or
 * derives anything, so null, empty strings and out-of-range codes all pass through unchanged, and
 * the numeric fields stay null until set. The field names carry no meaning that the code enforces;
 * callers, and any mapper that reads the JavaBeans properties, decide what goes in.
 */
package cn.solvelia.ydyl.dz.model;

import java.util.Date;

public class SqGrda {

	/**
	 * Short fields such as this one hold only -32768 to 32767, and their setters take a Short, so
	 * an int value has to be cast before it can be passed.
	 */
	private Short ds;
	private Short daly;
	private Short hklx;
	/**
	 * The Integer fields are boxed and start null; a caller that unboxes an unset one into an int
	 * gets a NullPointerException.
	 */
	private Integer hzgx;
	private Integer xjkk;
	private Integer mzdm;
	/**
	 * xb is an Integer, not an int, so it can be left null; any range of allowed values is up to
	 * the caller.
	 */
	private Integer xb;
	private Short hz;
	/**
	 * cztd and gxtd are plain Strings set independently of czjd and gxjd; no accessor keeps any of
	 * these pairs in step.
	 */
	private String cztd;
	private String gxtd;
	/**
	 * Each Date field stores the caller's Date object itself and its getter returns that same
	 * object, so mutating it afterwards also changes this record.
	 */
	private Date csny;
	private Date swrq;
	/**
	 * The only Long field; like the other boxed numbers it is null until set.
	 */
	private Long jzsh;
	private Date zxrq;
	private Date xgrq;
	private Date lrrq;
	private Date lhrq;
	private String dwdz;
	private String dwdh;
	private String jtdh;
	private String yzbm;
	/**
	 * xm, xmqm and xmpy are three separate Strings; setting one never fills or updates the others.
	 */
	private String xm;
	private String xmqm;
	private String szxc;
	private String szjd;
	private String gzdw;
	private String xmpy;
	private String mqxm;
	private String pexm;
	private String mqbm;
	private String pebm;
	private String grbm;
	private String sbkh;
	private String szqx;
	private String szjw;
	private String szdl;
	private String szs;
	private String szsq;
	private String szds;
	private String szl;
	private String szzl;
	private String jtdz;
	private String szh;
	private String lxdh;
	private String jtbm;
	/**
	 * sfzhm is a String, so leading zeros or letters in it are kept exactly as given.
	 */
	private String sfzhm;
	private String hkdz;
	private String lryg;
	private String fqbm;
	private String fqxm;
	/**
	 * sfhz is a String while hz is a Short; they are set separately and never checked against each
	 * other.
	 */
	private String sfhz;
	private String zjlx;
	private String zrys;
	/**
	 * zrys2 is a field in its own right, not a copy of zrys; each has its own accessors.
	 */
	private String zrys2;
	/**
	 * dazt, ztbj and yxbj are free Strings; the class accepts any value for them, including empty
	 * or null.
	 */
	private String dazt;
	private String ztbj;
	private String yxbj;
	private String czjd;
	private String gxjd;
	
	/**
	 * Its accessors give the JavaBeans property name transFlag, the one mixed-case name among
	 * these fields.
	 */
	private String transFlag;
	
	private Integer sflgb;
	private Integer qybz;
	/**
	 * szss is a Short while the other sz-prefixed fields are Strings, so it cannot hold text.
	 */
	private Short szss;
	/**
	 * gxy, tnb and jhb each sit beside an Integer ending in jws; the two fields of each pair are
	 * stored separately, so nothing ties one value to the other.
	 */
	private Integer gxy;
	private Integer gxyjws;
	private Integer tnb;
	private Integer tnbjws;
	private Integer jhb;
	private Integer jhbjws;
	private Integer tzbs;
	private Integer sfwh;
	private Integer sffsdx;
	private Integer zyzd;
	
	/**
	 * Returns the stored String reference directly; Strings are immutable, so a caller cannot
	 * change the record through it.
	 */
	public String getGrbm() {
		return grbm;
	}
	public void setGrbm(String grbm) {
		this.grbm = grbm;
	}
	public Date getXgrq() {
		return xgrq;
	}
	public void setXgrq(Date xgrq) {
		this.xgrq = xgrq;
	}
	public String getXm() {
		return xm;
	}
	public void setXm(String xm) {
		this.xm = xm;
	}
	public Integer getXb() {
		return xb;
	}
	public void setXb(Integer xb) {
		this.xb = xb;
	}
	public Date getCsny() {
		return csny;
	}
	public void setCsny(Date csny) {
		this.csny = csny;
	}
	public String getSfzhm() {
		return sfzhm;
	}
	public void setSfzhm(String sfzhm) {
		this.sfzhm = sfzhm;
	}
	public Integer getHzgx() {
		return hzgx;
	}
	public void setHzgx(Integer hzgx) {
		this.hzgx = hzgx;
	}
	/**
	 * jzzk is declared further down in the class; Java resolves field names anywhere in the class
	 * body, so these accessors compile regardless of order.
	 */
	public Integer getJzzk() {
		return jzzk;
	}
	public void setJzzk(Integer jzzk) {
		this.jzzk = jzzk;
	}
	public String getLxdh() {
		return lxdh;
	}
	public void setLxdh(String lxdh) {
		this.lxdh = lxdh;
	}
	public String getJtbm() {
		return jtbm;
	}
	public void setJtbm(String jtbm) {
		this.jtbm = jtbm;
	}
	public String getJtdz() {
		return jtdz;
	}
	public void setJtdz(String jtdz) {
		this.jtdz = jtdz;
	}
	public String getFqbm() {
		return fqbm;
	}
	public void setFqbm(String fqbm) {
		this.fqbm = fqbm;
	}
	public String getFqxm() {
		return fqxm;
	}
	public void setFqxm(String fqxm) {
		this.fqxm = fqxm;
	}
	public String getMqbm() {
		return mqbm;
	}
	public void setMqbm(String mqbm) {
		this.mqbm = mqbm;
	}
	public String getMqxm() {
		return mqxm;
	}
	public void setMqxm(String mqxm) {
		this.mqxm = mqxm;
	}
	public String getPebm() {
		return pebm;
	}
	public void setPebm(String pebm) {
		this.pebm = pebm;
	}
	public String getPexm() {
		return pexm;
	}
	public void setPexm(String pexm) {
		this.pexm = pexm;
	}
	public String getSfhz() {
		return sfhz;
	}
	public void setSfhz(String sfhz) {
		this.sfhz = sfhz;
	}
	public String getZtbj() {
		return ztbj;
	}
	public void setZtbj(String ztbj) {
		this.ztbj = ztbj;
	}
	public String getYxbj() {
		return yxbj;
	}
	public void setYxbj(String yxbj) {
		this.yxbj = yxbj;
	}
	public String getXmpy() {
		return xmpy;
	}
	public void setXmpy(String xmpy) {
		this.xmpy = xmpy;
	}
	public Short getSzss() {
		return szss;
	}
	public void setSzss(Short szss) {
		this.szss = szss;
	}
	public String getSzqx() {
		return szqx;
	}
	public void setSzqx(String szqx) {
		this.szqx = szqx;
	}
	public String getSzjd() {
		return szjd;
	}
	public void setSzjd(String szjd) {
		this.szjd = szjd;
	}
	public String getSzjw() {
		return szjw;
	}
	public void setSzjw(String szjw) {
		this.szjw = szjw;
	}
	public String getSzdl() {
		return szdl;
	}
	public void setSzdl(String szdl) {
		this.szdl = szdl;
	}
	public String getSzxc() {
		return szxc;
	}
	public void setSzxc(String szxc) {
		this.szxc = szxc;
	}
	public String getSzl() {
		return szl;
	}
	public void setSzl(String szl) {
		this.szl = szl;
	}
	public String getSzzl() {
		return szzl;
	}
	public void setSzzl(String szzl) {
		this.szzl = szzl;
	}
	public String getSzh() {
		return szh;
	}
	public void setSzh(String szh) {
		this.szh = szh;
	}
	public String getSzs() {
		return szs;
	}
	public void setSzs(String szs) {
		this.szs = szs;
	}
	public String getHkdz() {
		return hkdz;
	}
	public void setHkdz(String hkdz) {
		this.hkdz = hkdz;
	}
	public String getZrys() {
		return zrys;
	}
	public void setZrys(String zrys) {
		this.zrys = zrys;
	}
	public Long getJzsh() {
		return jzsh;
	}
	public void setJzsh(Long jzsh) {
		this.jzsh = jzsh;
	}
	public Short getDs() {
		return ds;
	}
	public void setDs(Short ds) {
		this.ds = ds;
	}
	public String getDazt() {
		return dazt;
	}
	public void setDazt(String dazt) {
		this.dazt = dazt;
	}
	public String getYzbm() {
		return yzbm;
	}
	public void setYzbm(String yzbm) {
		this.yzbm = yzbm;
	}
	public String getSbkh() {
		return sbkh;
	}
	public void setSbkh(String sbkh) {
		this.sbkh = sbkh;
	}
	public String getSzsq() {
		return szsq;
	}
	public void setSzsq(String szsq) {
		this.szsq = szsq;
	}
	public String getSzds() {
		return szds;
	}
	public void setSzds(String szds) {
		this.szds = szds;
	}
	public String getGzdw() {
		return gzdw;
	}
	public void setGzdw(String gzdw) {
		this.gzdw = gzdw;
	}
	public String getDwdz() {
		return dwdz;
	}
	public void setDwdz(String dwdz) {
		this.dwdz = dwdz;
	}
	public String getDwdh() {
		return dwdh;
	}
	public void setDwdh(String dwdh) {
		this.dwdh = dwdh;
	}
	public Date getSwrq() {
		return swrq;
	}
	public void setSwrq(Date swrq) {
		this.swrq = swrq;
	}
	public String getTransFlag() {
		return transFlag;
	}
	public void setTransFlag(String transFlag) {
		this.transFlag = transFlag;
	}
	public Integer getSflgb() {
		return sflgb;
	}
	public void setSflgb(Integer sflgb) {
		this.sflgb = sflgb;
	}
	public Integer getQybz() {
		return qybz;
	}
	public void setQybz(Integer qybz) {
		this.qybz = qybz;
	}
	public Short getDaly() {
		return daly;
	}
	public void setDaly(Short daly) {
		this.daly = daly;
	}
	public Short getHklx() {
		return hklx;
	}
	public void setHklx(Short hklx) {
		this.hklx = hklx;
	}
	public Date getZxrq() {
		return zxrq;
	}
	public void setZxrq(Date zxrq) {
		this.zxrq = zxrq;
	}
	public String getLryg() {
		return lryg;
	}
	public void setLryg(String lryg) {
		this.lryg = lryg;
	}
	public Date getLrrq() {
		return lrrq;
	}
	public void setLrrq(Date lrrq) {
		this.lrrq = lrrq;
	}
	public Date getLhrq() {
		return lhrq;
	}
	public void setLhrq(Date lhrq) {
		this.lhrq = lhrq;
	}
	public String getCzjd() {
		return czjd;
	}
	public void setCzjd(String czjd) {
		this.czjd = czjd;
	}
	public String getCztd() {
		return cztd;
	}
	public void setCztd(String cztd) {
		this.cztd = cztd;
	}
	public String getGxjd() {
		return gxjd;
	}
	public void setGxjd(String gxjd) {
		this.gxjd = gxjd;
	}
	public String getGxtd() {
		return gxtd;
	}
	public void setGxtd(String gxtd) {
		this.gxtd = gxtd;
	}
	public Integer getMzdm() {
		return mzdm;
	}
	public void setMzdm(Integer mzdm) {
		this.mzdm = mzdm;
	}
	public String getXmqm() {
		return xmqm;
	}
	public void setXmqm(String xmqm) {
		this.xmqm = xmqm;
	}
	public String getZjlx() {
		return zjlx;
	}
	public void setZjlx(String zjlx) {
		this.zjlx = zjlx;
	}
	public String getJtdh() {
		return jtdh;
	}
	public void setJtdh(String jtdh) {
		this.jtdh = jtdh;
	}
	public Short getHz() {
		return hz;
	}
	public void setHz(Short hz) {
		this.hz = hz;
	}
	
	/**
	 * A boxed Integer like the other numeric fields, so it stays null until setJzzk is called.
	 */
	private Integer jzzk;
	public String getZrys2() {
		return zrys2;
	}
	public void setZrys2(String zrys2) {
		this.zrys2 = zrys2;
	}
	
	public Integer getGxy() {
		return gxy;
	}
	public void setGxy(Integer gxy) {
		this.gxy = gxy;
	}
	public Integer getGxyjws() {
		return gxyjws;
	}
	public void setGxyjws(Integer gxyjws) {
		this.gxyjws = gxyjws;
	}
	public Integer getTnb() {
		return tnb;
	}
	public void setTnb(Integer tnb) {
		this.tnb = tnb;
	}
	public Integer getTnbjws() {
		return tnbjws;
	}
	public void setTnbjws(Integer tnbjws) {
		this.tnbjws = tnbjws;
	}
	public Integer getJhb() {
		return jhb;
	}
	public void setJhb(Integer jhb) {
		this.jhb = jhb;
	}
	public Integer getJhbjws() {
		return jhbjws;
	}
	public void setJhbjws(Integer jhbjws) {
		this.jhbjws = jhbjws;
	}
	public Integer getTzbs() {
		return tzbs;
	}
	public void setTzbs(Integer tzbs) {
		this.tzbs = tzbs;
	}
	public Integer getSfwh() {
		return sfwh;
	}
	public void setSfwh(Integer sfwh) {
		this.sfwh = sfwh;
	}
	public Integer getSffsdx() {
		return sffsdx;
	}
	public void setSffsdx(Integer sffsdx) {
		this.sffsdx = sffsdx;
	}
	public Integer getZyzd() {
		return zyzd;
	}
	public void setZyzd(Integer zyzd) {
		this.zyzd = zyzd;
	}
	public Integer getXjkk() {
		return xjkk;
	}
	public void setXjkk(Integer xjkk) {
		this.xjkk = xjkk;
	}
}
