/*
 * String-only bean for one past constitution assessment: its id, main type, scores and input time.
 * The time is text, not a Date, so any sorting or formatting is up to the caller.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 体质辨识记录(SelectMedConstitutionList 的 data)
 */
public class ConstitutionRecords1 {

	private String id;
	private String main; // 主要体质
	private String result; // 各体质得分
	private String inputdate; // 辨识时间

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMain() {
		return main;
	}

	public void setMain(String main) {
		this.main = main;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getInputdate() {
		return inputdate;
	}

	public void setInputdate(String inputdate) {
		this.inputdate = inputdate;
	}
}
