package cn.solvelia.ydyl.dz.data.entity;

/**
 * 报告解读申请状态
 */
public class ReportStateEntity {

	private String readstate; // "0" 未申请，"1"/"2" 已申请，"3"/"4" 已解读

	public String getReadstate() {
		return readstate;
	}

	public void setReadstate(String readstate) {
		this.readstate = readstate;
	}
}
