/*
 * Gathers the eight section lists of the service-page summary, one list per section. Each list
 * starts as an empty ArrayList, so a getter returns an empty list rather than null until a setter
 * replaces it. Setters keep the given list itself, so later changes by the caller show through
 * here, and passing null makes the matching getter return null.
 */
package cn.solvelia.ydyl.dz.data.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务页汇总(GetNewService 的 data[0])
 */
public class ServiceEntity {

	private List<ServiceTzEntity> tz = new ArrayList<ServiceTzEntity>(); // 体质
	private List<ServiceMydpjEntitiy> mydpj = new ArrayList<ServiceMydpjEntitiy>(); // 满意度评价
	private List<ServiceJrttEntity> jrtt = new ArrayList<ServiceJrttEntity>(); // 今日头条
	private List<ServiceyyxxEntity> yyxx = new ArrayList<ServiceyyxxEntity>(); // 医院导航
	private List<ServicepdxxEntity> pdxx = new ArrayList<ServicepdxxEntity>(); // 排队信息
	/**
	 * This field is typed as ArrayList rather than List, unlike the other sections, so getBg can
	 * be handed on unchanged wherever an ArrayList of ServiceBgEntity is required.
	 */
	private ArrayList<ServiceBgEntity> bg = new ArrayList<ServiceBgEntity>(); // 报告
	private List<ServiceYYTXEntity> yytx = new ArrayList<ServiceYYTXEntity>(); // 用药提醒
	private List<ServicezxhfEntity> zxhf = new ArrayList<ServicezxhfEntity>(); // 咨询回复

	public List<ServiceTzEntity> getTz() {
		return tz;
	}

	public void setTz(List<ServiceTzEntity> tz) {
		this.tz = tz;
	}

	public List<ServiceMydpjEntitiy> getMydpj() {
		return mydpj;
	}

	public void setMydpj(List<ServiceMydpjEntitiy> mydpj) {
		this.mydpj = mydpj;
	}

	public List<ServiceJrttEntity> getJrtt() {
		return jrtt;
	}

	public void setJrtt(List<ServiceJrttEntity> jrtt) {
		this.jrtt = jrtt;
	}

	public List<ServiceyyxxEntity> getYyxx() {
		return yyxx;
	}

	public void setYyxx(List<ServiceyyxxEntity> yyxx) {
		this.yyxx = yyxx;
	}

	public List<ServicepdxxEntity> getPdxx() {
		return pdxx;
	}

	public void setPdxx(List<ServicepdxxEntity> pdxx) {
		this.pdxx = pdxx;
	}

	public ArrayList<ServiceBgEntity> getBg() {
		return bg;
	}

	public void setBg(ArrayList<ServiceBgEntity> bg) {
		this.bg = bg;
	}

	public List<ServiceYYTXEntity> getYytx() {
		return yytx;
	}

	public void setYytx(List<ServiceYYTXEntity> yytx) {
		this.yytx = yytx;
	}

	public List<ServicezxhfEntity> getZxhf() {
		return zxhf;
	}

	public void setZxhf(List<ServicezxhfEntity> zxhf) {
		this.zxhf = zxhf;
	}
}
