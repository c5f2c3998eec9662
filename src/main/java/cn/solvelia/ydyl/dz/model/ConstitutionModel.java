/*
 * Bean for the latest constitution assessment. It holds the per-type scores as one String and the
 * main type as another; both are null until set.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 最近一次体质辨识结果(SelectMaxTimeMedConstitution 的 data)
 */
public class ConstitutionModel {

	private String result; // 各体质得分
	private String main; // 主要体质

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMain() {
		return main;
	}

	public void setMain(String main) {
		this.main = main;
	}
}
