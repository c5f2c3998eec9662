/*
 * String-only bean for one disease history entry: its kind, name, description and time.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 疾病史记录(GetDiseaseRecordInfo 的 data)
 */
public class DiseaseMessageInfo {

	/**
	 * Compared as text, so a numeric 0 or "00" matches none of the kinds. The four codes are not
	 * consecutive, so they need an explicit switch or map rather than an array index.
	 */
	private String diseasetype; // "0" 现病史，"6" 既往史，"5" 过敏史，"1" 手术史
	private String diseasename; // 名称
	private String diseasedescription; // 描述
	private String diseasetime; // 时间

	public String getDiseasetype() {
		return diseasetype;
	}

	public void setDiseasetype(String diseasetype) {
		this.diseasetype = diseasetype;
	}

	public String getDiseasename() {
		return diseasename;
	}

	public void setDiseasename(String diseasename) {
		this.diseasename = diseasename;
	}

	public String getDiseasedescription() {
		return diseasedescription;
	}

	public void setDiseasedescription(String diseasedescription) {
		this.diseasedescription = diseasedescription;
	}

	public String getDiseasetime() {
		return diseasetime;
	}

	public void setDiseasetime(String diseasetime) {
		this.diseasetime = diseasetime;
	}
}
