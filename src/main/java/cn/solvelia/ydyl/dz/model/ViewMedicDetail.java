/*
 * Bean for the full detail of one drug: its names, maker, the organization holding stock,
 * indications, specification, adverse reactions, contraindications and a rating. Every field
 * except the rating is free text.
 */
package cn.solvelia.ydyl.dz.model;

import java.math.BigDecimal;

/**
 * 药品详情(getMedicDetail 的 medic)
 */
public class ViewMedicDetail {

	private String ypmc; // 药品名称
	private String ypmcSp; // 常用名
	private String sccj; // 生产厂家
	private String orgName; // 库存机构
	private String syz; // 适应症
	private String ypgg; // 规格
	private String blfy; // 不良反应
	private String jj; // 禁忌
	/**
	 * A BigDecimal keeps the exact decimal score, such as 4.5. Convert it with floatValue or
	 * doubleValue where a primitive is needed, after a null check, since no default is set.
	 */
	private BigDecimal grade; // 评分，0-5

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

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public String getSyz() {
		return syz;
	}

	public void setSyz(String syz) {
		this.syz = syz;
	}

	public String getYpgg() {
		return ypgg;
	}

	public void setYpgg(String ypgg) {
		this.ypgg = ypgg;
	}

	public String getBlfy() {
		return blfy;
	}

	public void setBlfy(String blfy) {
		this.blfy = blfy;
	}

	public String getJj() {
		return jj;
	}

	public void setJj(String jj) {
		this.jj = jj;
	}

	public BigDecimal getGrade() {
		return grade;
	}

	public void setGrade(BigDecimal grade) {
		this.grade = grade;
	}
}
