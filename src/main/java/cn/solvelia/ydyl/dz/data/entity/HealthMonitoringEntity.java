/*
 * Groups one set of health readings as ten string fields with no parsing, unit conversion or range
 * checks; values go in through the full constructor or the setters and come out unchanged.
 */
package cn.solvelia.ydyl.dz.data.entity;

public class HealthMonitoringEntity {
	
	private String sbp;//收缩压
	private String dbp;//舒张压
	private String dg;//血糖浓度，单位mmol/L
	private String weight;//体重
	private String bmi;//体质指数
	private String height;//身高
	private String spo2;//血氧浓度
	/**
	 * Kept as a string, so any arithmetic on the step count needs the caller to parse it first.
	 */
	private String steps;//步数
	private String tapes;//分贝
	private String heartrate;//心率

	/**
	 * Leaves every reading null, so callers must set each value they later read.
	 */
	public HealthMonitoringEntity() {
		super();
	}

	/**
	 * All ten arguments are Strings in a fixed order, so swapping two such as sbp and dbp still
	 * compiles and silently stores them in the wrong fields.
	 */
	public HealthMonitoringEntity(String sbp, String dbp, String dg,
			String weight, String bmi, String height, String spo2,
			String steps, String tapes, String heartrate) {
		super();
		this.sbp = sbp;
		this.dbp = dbp;
		this.dg = dg;
		this.weight = weight;
		this.bmi = bmi;
		this.height = height;
		this.spo2 = spo2;
		this.steps = steps;
		this.tapes = tapes;
		this.heartrate = heartrate;
	}

	public String getSbp() {
		return sbp;
	}

	public void setSbp(String sbp) {
		this.sbp = sbp;
	}

	public String getDbp() {
		return dbp;
	}

	public void setDbp(String dbp) {
		this.dbp = dbp;
	}

	public String getDg() {
		return dg;
	}

	public void setDg(String dg) {
		this.dg = dg;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getBmi() {
		return bmi;
	}

	public void setBmi(String bmi) {
		this.bmi = bmi;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getSpo2() {
		return spo2;
	}

	public void setSpo2(String spo2) {
		this.spo2 = spo2;
	}

	public String getSteps() {
		return steps;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}

	public String getTapes() {
		return tapes;
	}

	public void setTapes(String tapes) {
		this.tapes = tapes;
	}

	public String getHeartrate() {
		return heartrate;
	}

	public void setHeartrate(String heartrate) {
		this.heartrate = heartrate;
	}

	
	
}
