/*
 * Holds one constitution questionnaire item, with all four values set once through the
 * constructor. There are no setters, so recording a new answer means building a new object.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 中医体质辨识题目，一行 zytzbs_question
 */
public class ZytzbsQuestion {

	private int qid; // 题号
	private String tcmquestion; // 题目
	private String xbsx; // 适用性别：通用、男、女
	private String selectitem; // 已选答案，"0" 表示未答

	public ZytzbsQuestion(int qid, String tcmquestion, String xbsx, String selectitem) {
		this.qid = qid;
		this.tcmquestion = tcmquestion;
		this.xbsx = xbsx;
		this.selectitem = selectitem;
	}

	public int getQid() {
		return qid;
	}

	public String getTcmquestion() {
		return tcmquestion;
	}
}
