/*
 * Carries the result of a satisfaction query: two flags that say whether text and photos exist,
 * and the matching lists of GratificationContent and GratificationPicMessage. The lists have no
 * initial value and stay null until set, so check the flags, and null, before reading them. Both
 * flags use "0" to mean present.
 */
package cn.solvelia.ydyl.dz.model;

import java.util.List;

/**
 * 满意度评价结果(GetTFSatisfaction 的 data)
 */
public class GratificationResult {

	private String infoflag; // "0" 表示有评价内容
	private String fileflag; // "0" 表示有图片
	private List<GratificationContent> msginfo; // 评价内容
	private List<GratificationPicMessage> msgfile; // 图片

	public String getInfoflag() {
		return infoflag;
	}

	public void setInfoflag(String infoflag) {
		this.infoflag = infoflag;
	}

	public String getFileflag() {
		return fileflag;
	}

	public void setFileflag(String fileflag) {
		this.fileflag = fileflag;
	}

	public List<GratificationContent> getMsginfo() {
		return msginfo;
	}

	public void setMsginfo(List<GratificationContent> msginfo) {
		this.msginfo = msginfo;
	}

	public List<GratificationPicMessage> getMsgfile() {
		return msgfile;
	}

	public void setMsgfile(List<GratificationPicMessage> msgfile) {
		this.msgfile = msgfile;
	}
}
