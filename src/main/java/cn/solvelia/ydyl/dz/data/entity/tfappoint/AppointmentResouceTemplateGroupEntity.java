/*
 * A bookable resource group: template id, fee, visit level and code, time range, nested hospital,
 * department and doctor models, and the list of open query times. It is Serializable so the whole
 * group can be passed as an Intent extra. That works only if hospitalModel, deptl2Model,
 * DoctorResourceModel and QuerytimeEntity are Serializable too; otherwise writing the extra throws
 * NotSerializableException.
 */
package cn.solvelia.ydyl.dz.data.entity.tfappoint;

import cn.solvelia.ydyl.dz.data.entity.QuerytimeEntity;
import cn.solvelia.ydyl.dz.model.DoctorResourceModel;
import cn.solvelia.ydyl.dz.model.deptl2Model;
import cn.solvelia.ydyl.dz.model.hospitalModel;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一组号源(GetDoctorResourceTemplatesSSNew 的 data)，作为 "datas" 传给 AppointmentSelectInformationActivity
 */
public class AppointmentResouceTemplateGroupEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String templateid; // 号源模板ID
	/**
	 * The fee may end in 元, as in "10元", so strip that suffix before parsing. Parsing "10元"
	 * directly as a number throws NumberFormatException.
	 */
	private String registerfee; // 挂号费，可能带"元"
	private String visitlevel; // 挂号分类
	private String visitlevelcode; // 挂号分类代码
	private String timerange; // 时段
	private hospitalModel hospital; // 医院
	private deptl2Model deptl2; // 二级科室
	private DoctorResourceModel doctor; // 医生
	/**
	 * This field has no initializer, so getQuerytimeList returns null until it is set, unlike the
	 * lists in ServiceEntity.
	 */
	private ArrayList<QuerytimeEntity> querytimeList; // 可预约的时间段

	public String getTemplateid() {
		return templateid;
	}

	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}

	public String getRegisterfee() {
		return registerfee;
	}

	public void setRegisterfee(String registerfee) {
		this.registerfee = registerfee;
	}

	public String getVisitlevel() {
		return visitlevel;
	}

	public void setVisitlevel(String visitlevel) {
		this.visitlevel = visitlevel;
	}

	public String getVisitlevelcode() {
		return visitlevelcode;
	}

	public void setVisitlevelcode(String visitlevelcode) {
		this.visitlevelcode = visitlevelcode;
	}

	public String getTimerange() {
		return timerange;
	}

	public void setTimerange(String timerange) {
		this.timerange = timerange;
	}

	public hospitalModel getHospital() {
		return hospital;
	}

	public void setHospital(hospitalModel hospital) {
		this.hospital = hospital;
	}

	public deptl2Model getDeptl2() {
		return deptl2;
	}

	public void setDeptl2(deptl2Model deptl2) {
		this.deptl2 = deptl2;
	}

	public DoctorResourceModel getDoctor() {
		return doctor;
	}

	public void setDoctor(DoctorResourceModel doctor) {
		this.doctor = doctor;
	}

	public ArrayList<QuerytimeEntity> getQuerytimeList() {
		return querytimeList;
	}

	public void setQuerytimeList(ArrayList<QuerytimeEntity> querytimeList) {
		this.querytimeList = querytimeList;
	}
}
