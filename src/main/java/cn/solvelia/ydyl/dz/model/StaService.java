/*
 * Holds a Long id, a name, a Date, an org String and eleven Integer fields, with accessors that
 * store and return each value exactly as given.
 */
package cn.solvelia.ydyl.dz.model;

import java.util.Date;

public class StaService {
	/**
	 * Boxed Long, so it is null until set; nothing in this class assigns it.
	 */
	private Long id;
	private	String name;
	/**
	 * The setter keeps the caller's Date object and the getter returns that same object, so later
	 * changes to it show up here.
	 */
	private Date stadate;
	private	String org;
	/**
	 * Each Integer field is boxed and starts null, so a caller that adds them up must handle unset
	 * values before unboxing.
	 */
	private	Integer registernum;
	private	Integer activenum;
	private	Integer servicenum;
	private	Integer advisorynum;
	private	Integer servicetime;
	private	Integer satisfaction;
	private	Integer common;
	private	Integer yawp;
	/**
	 * total is stored as given and never computed from the other Integer fields, so keeping it
	 * consistent with them is up to the caller.
	 */
	private	Integer total;
	private	Integer orertime;
	private	Integer plannedimmunity;
	
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public Date getStadate() {
		return stadate;
	}
	public void setStadate(Date stadate) {
		this.stadate = stadate;
	}
	public String getOrg() {
		return org;
	}
	public void setOrg(String org) {
		this.org = org;
	}
	public Integer getRegisternum() {
		return registernum;
	}
	public void setRegisternum(Integer registernum) {
		this.registernum = registernum;
	}
	public Integer getActivenum() {
		return activenum;
	}
	public void setActivenum(Integer activenum) {
		this.activenum = activenum;
	}
	public Integer getServicenum() {
		return servicenum;
	}
	public void setServicenum(Integer servicenum) {
		this.servicenum = servicenum;
	}
	public Integer getAdvisorynum() {
		return advisorynum;
	}
	public void setAdvisorynum(Integer advisorynum) {
		this.advisorynum = advisorynum;
	}
	public Integer getServicetime() {
		return servicetime;
	}
	public void setServicetime(Integer servicetime) {
		this.servicetime = servicetime;
	}
	public Integer getSatisfaction() {
		return satisfaction;
	}
	public void setSatisfaction(Integer satisfaction) {
		this.satisfaction = satisfaction;
	}
	public Integer getCommon() {
		return common;
	}
	public void setCommon(Integer common) {
		this.common = common;
	}
	public Integer getYawp() {
		return yawp;
	}
	public void setYawp(Integer yawp) {
		this.yawp = yawp;
	}
	public Integer getTotal() {
		return total;
	}
	public void setTotal(Integer total) {
		this.total = total;
	}
	public Integer getOrertime() {
		return orertime;
	}
	public void setOrertime(Integer orertime) {
		this.orertime = orertime;
	}
	public Integer getPlannedimmunity() {
		return plannedimmunity;
	}
	public void setPlannedimmunity(Integer plannedimmunity) {
		this.plannedimmunity = plannedimmunity;
	}
}
