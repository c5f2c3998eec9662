/*
 * String-only bean for the detail of one examination record. The data comes as one row per image,
 * so place, time, summary and department repeat across the rows of one record; take those shared
 * fields from any row and collect img from each row. img is a path appended to
 * Constants.HOST_ADDRESS.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 一条检查/体检记录的详情(GetOneLabRecordInfo 的 data，每张图片一行)
 */
public class HealthRecordCheckOne {

	private String checksite; // 检查地点
	private String checktime; // 检查时间
	private String checknodulus; // 检查小结
	private String checkdept; // 检查科室
	private String img; // 图片路径，拼在 Constants.HOST_ADDRESS 后

	public String getChecksite() {
		return checksite;
	}

	public void setChecksite(String checksite) {
		this.checksite = checksite;
	}

	public String getChecktime() {
		return checktime;
	}

	public void setChecktime(String checktime) {
		this.checktime = checktime;
	}

	public String getChecknodulus() {
		return checknodulus;
	}

	public void setChecknodulus(String checknodulus) {
		this.checknodulus = checknodulus;
	}

	public String getCheckdept() {
		return checkdept;
	}

	public void setCheckdept(String checkdept) {
		this.checkdept = checkdept;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
