/*
 * Serializable record for one report on the service page: the institution code, report number and
 * a normal-state flag. Being Serializable lets a list of these travel as an Intent extra.
 */
package cn.solvelia.ydyl.dz.data.entity;

import java.io.Serializable;

/**
 * 服务页的报告(GetNewService 的 bg)，作为 bglist 传给 LabListActivity
 */
public class ServiceBgEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String yljgdm; // 医疗机构代码
	private String bgdm; // 报告单号
	private String normalstate; // "1" 异常

	public String getYljgdm() {
		return yljgdm;
	}

	public void setYljgdm(String yljgdm) {
		this.yljgdm = yljgdm;
	}

	public String getBgdm() {
		return bgdm;
	}

	public void setBgdm(String bgdm) {
		this.bgdm = bgdm;
	}

	public String getNormalstate() {
		return normalstate;
	}

	public void setNormalstate(String normalstate) {
		this.normalstate = normalstate;
	}
}
