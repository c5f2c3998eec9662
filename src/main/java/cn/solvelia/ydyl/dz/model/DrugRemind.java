/*
 * Holds one medication reminder: the drug and the person taking it, the repeat interval, the
 * number of doses a day, the date range, whether to alert, some bookkeeping dates and a deletion
 * flag. The reminder times live in arraydrugremindtime as DrugRemindtime entries, one HH:mm:ss
 * time each. Counts are boxed Integers that stay null until set, while dates and flags are
 * Strings.
 */
package cn.solvelia.ydyl.dz.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药提醒(GetDrugRemindBySN 的 data)
 */
public class DrugRemind {

	/**
	 * Unboxing a null Integer here, in times or in days throws NullPointerException, so check for
	 * null before doing arithmetic with them.
	 */
	private Integer taskid; // 提醒ID
	private String sn; // 用户SN
	private String medname; // 药品名称
	private String frequency; // 频率说明
	/**
	 * Held as text, so "1" to "7" must be parsed first. A value of 1 means every day and 7 means
	 * once a week.
	 */
	private String repeat; // 每几天一次，1-7
	private Integer times; // 每天次数
	private String begindate; // 开始日期
	private Integer days; // 持续天数
	private String inputuser; // 服药人
	private String isremind; // "1" 提醒
	private String lastmodifydate; // 最后修改时间
	private String enddate; // 结束日期
	private String delflag; // 删除标志
	private String inputdate; // 添加时间
	/**
	 * Starts as an empty ArrayList, so a new reminder has no times rather than a null list. The
	 * setter replaces the list and will also accept null.
	 */
	private List<DrugRemindtime> arraydrugremindtime = new ArrayList<DrugRemindtime>(); // 提醒时间

	public Integer getTaskid() {
		return taskid;
	}

	public void setTaskid(Integer taskid) {
		this.taskid = taskid;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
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

	public Integer getTimes() {
		return times;
	}

	public void setTimes(Integer times) {
		this.times = times;
	}

	public String getBegindate() {
		return begindate;
	}

	public void setBegindate(String begindate) {
		this.begindate = begindate;
	}

	public Integer getDays() {
		return days;
	}

	public void setDays(Integer days) {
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

	/**
	 * Returns the list itself, so adding to or removing from the result changes this reminder.
	 */
	public List<DrugRemindtime> getArraydrugremindtime() {
		return arraydrugremindtime;
	}

	public void setArraydrugremindtime(List<DrugRemindtime> arraydrugremindtime) {
		this.arraydrugremindtime = arraydrugremindtime;
	}
}
