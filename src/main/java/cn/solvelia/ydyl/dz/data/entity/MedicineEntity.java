/*
 * Holds one medication reminder record: int ids for the data row, medicine and alarm, the medicine
 * name, dosing and date fields kept as strings, reminder settings and user fields. Being
 * Serializable, an instance can be passed whole; it has no parsing and enforces no date format or
 * ranges.
 */
package cn.solvelia.ydyl.dz.data.entity;

import java.io.Serializable;

/**
 * 智能用药提醒实体
 * 
 */
public class MedicineEntity implements Serializable {
	/**
	 * Fixed at 1, so serialized instances still match after recompiling; changing a field's type
	 * would still break reading old data.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * dataid, medicine_id and alarmid are ints that read as 0 until set, so 0 cannot be told apart
	 * from a missing id.
	 */
	private int dataid;// 数据编号
	private int medicine_id;// 药品id
	private String medname; // 药品名称
	private String frequency; // 用药间隔
	private String repeat;
	private String times;
	/**
	 * Dates and times are free strings; this class does not compare begindate with enddate or
	 * check days against them.
	 */
	private String begindate;   //开始时间
	private String enddate;  //服药结束时间
	private String days; // 服药天数
	private String inputuser; // 添加用户
	private String isremind; // 是否提醒
	/**
	 * delflag, inputdate and remindtime are public, so code may change them directly as well as
	 * through their setters; nothing here keeps the two paths in step.
	 */
	public String delflag;    //删除状态
	public String inputdate; // 添加日期
	private String lastmodifydate; // 最后修改日期
	public String remindtime;		//闹钟提醒时间
	private String sn;//用户医院卡号
	private String token;//用户token信息
	private int alarmid;	//闹钟编号
	
	public int getAlarmid() {
		return alarmid;
	}
	public void setAlarmid(int alarmid) {
		this.alarmid = alarmid;
	}
	public String getDelflag() {
		return delflag;
	}
	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}
	public String getInputdate() {
		return inputdate;
	}
	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}
	public String getRemindtime() {
		return remindtime;
	}
	public void setRemindtime(String remindtime) {
		this.remindtime = remindtime;
	}
	public int getDataid() {
		return dataid;
	}
	public void setDataid(int dataid) {
		this.dataid = dataid;
	}
	public int getMedicine_id() {
		return medicine_id;
	}
	public void setMedicine_id(int medicine_id) {
		this.medicine_id = medicine_id;
	}
	public String getMedname() {
		return medname;
	}
	public void setMedname(String medname) {
		this.medname = medname;
	}
	public String getFrequency() {
		return frequency;
	}
	public void setFrequency(String frequency) {
		this.frequency = frequency;
	}
	public String getRepeat() {
		return repeat;
	}
	public void setRepeat(String repeat) {
		this.repeat = repeat;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public String getBegindate() {
		return begindate;
	}
	public void setBegindate(String begindate) {
		this.begindate = begindate;
	}
	public String getDays() {
		return days;
	}
	public void setDays(String days) {
		this.days = days;
	}
	public String getInputuser() {
		return inputuser;
	}
	public void setInputuser(String inputuser) {
		this.inputuser = inputuser;
	}
	public String getIsremind() {
		return isremind;
	}
	public void setIsremind(String isremind) {
		this.isremind = isremind;
	}
	public String getLastmodifydate() {
		return lastmodifydate;
	}
	public void setLastmodifydate(String lastmodifydate) {
		this.lastmodifydate = lastmodifydate;
	}
	
	public String getEnddate() {
		return enddate;
	}
	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}
	
	public String getSn() {
		return sn;
	}
	public void setSn(String sn) {
		this.sn = sn;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	
}
