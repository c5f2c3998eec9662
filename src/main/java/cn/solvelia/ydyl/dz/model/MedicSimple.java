/*
 * String-only bean for one drug search hit: the ID, the name, a common name and the maker. The ID
 * is text, not a number, so compare it as a string.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 药品搜索结果(getMedicsFuzzy 的 medicInfos)
 */
public class MedicSimple {

	private String miid; // 药品ID
	private String ypmc; // 药品名称
	private String ypmcSp; // 常用名
	private String sccj; // 生产厂家

	public String getMiid() {
		return miid;
	}

	public void setMiid(String miid) {
		this.miid = miid;
	}

	public String getYpmc() {
		return ypmc;
	}

	public void setYpmc(String ypmc) {
		this.ypmc = ypmc;
	}

	public String getYpmcSp() {
		return ypmcSp;
	}

	public void setYpmcSp(String ypmcSp) {
		this.ypmcSp = ypmcSp;
	}

	public String getSccj() {
		return sccj;
	}

	public void setSccj(String sccj) {
		this.sccj = sccj;
	}
}
