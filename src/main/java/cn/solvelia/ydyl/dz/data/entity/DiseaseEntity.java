/*
 * Holds one disease record: identifying fields plus thirteen text sections such as cause,
 * diagnosis and treatment. parseEntity fills the id, the title and every section from a JSON
 * object. content, version and delflag are set only by the five-argument constructor or setters.
 * toString prints the id, title, content, version and delflag and leaves the section texts out.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DiseaseEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every field starts null; the no-argument constructor that DiseaseListEntity uses sets
	 * nothing, so sections absent from the JSON stay null rather than empty.
	 */
	private String id;
	private String title;
	private String content;
	private String version;
	private String delflag;
	private String introduction; // 导言部分
	private String epidemiology; // 流行病学
	private String cause; // 病因
	private String pathogenesis; // 发病机制
	private String clinical; // 临床表现
	private String complication; // 并发症
	private String labcheck; // 辅助检查
	private String othercheck; // 其它辅助检查
	private String diagnosis; // 诊断标准
	private String diffdiagnosis; // 鉴别诊断
	private String treatment; // 治疗方法
	private String prognosis; // 预后
	private String prevention; // 预防


	/**
	 * Builds an empty record for parseEntity to fill; the superclass constructor still runs
	 * because Java inserts the super() call.
	 */
	public DiseaseEntity() {
		
		
	}

	/**
	 * Sets only the five identifying fields; the thirteen section fields remain null.
	 */
	public DiseaseEntity(String id, String title, String content, String version, String delflag) {
		super();
		this.id = id;
		this.title = title;
		this.content = content;
		this.version = version;
		this.delflag = delflag;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDelflag() {
		return delflag;
	}

	public void setDelflag(String delflag) {
		this.delflag = delflag;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getEpidemiology() {
		return epidemiology;
	}

	public void setEpidemiology(String epidemiology) {
		this.epidemiology = epidemiology;
	}
	
	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}

	public String getPathogenesis() {
		return pathogenesis;
	}

	public void setPathogenesis(String pathogenesis) {
		this.pathogenesis = pathogenesis;
	}

	public String getClinical() {
		return clinical;
	}

	public void setClinical(String clinical) {
		this.clinical = clinical;
	}

	public String getComplication() {
		return complication;
	}

	public void setComplication(String complication) {
		this.complication = complication;
	}

	public String getLabcheck() {
		return labcheck;
	}

	public void setLabcheck(String labcheck) {
		this.labcheck = labcheck;
	}

	public String getOthercheck() {
		return othercheck;
	}

	public void setOthercheck(String othercheck) {
		this.othercheck = othercheck;
	}

	public String getDiagnosis() {
		return diagnosis;
	}

	public void setDiagnosis(String diagnosis) {
		this.diagnosis = diagnosis;
	}

	public String getDiffdiagnosis() {
		return diffdiagnosis;
	}

	public void setDiffdiagnosis(String diffdiagnosis) {
		this.diffdiagnosis = diffdiagnosis;
	}

	public String getTreatment() {
		return treatment;
	}

	public void setTreatment(String treatment) {
		this.treatment = treatment;
	}

	public String getPrognosis() {
		return prognosis;
	}

	public void setPrognosis(String prognosis) {
		this.prognosis = prognosis;
	}

	public String getPrevention() {
		return prevention;
	}

	public void setPrevention(String prevention) {
		this.prevention = prevention;
	}

	/**
	 * Two JSON keys differ from their field names: diseaseid fills id and diseasetitle fills
	 * title, while the section keys match their fields exactly.
	 */
	@Override
	public void parseEntity(String responseText) throws JSONException {
		
		// A responseText that is not a JSON object makes this constructor throw JSONException
		// before any field changes.
		JSONObject json = new JSONObject(responseText);

		// Each key is copied only when present and not JSON null, so a key missing from the
		// response leaves the field's earlier value, null on a fresh object.
		if (json.isNull("diseaseid") == false) {
			id = json.getString("diseaseid");
		}
		if (json.isNull("diseasetitle") == false) {
			this.title = json.getString("diseasetitle");
		}
		
		// The thirteen section keys are read independently of one another; a new section needs its
		// own field, getter and setter, and another isNull check here.
		if (json.isNull("introduction") == false) {
			this.introduction = json.getString("introduction");
		}
		if (json.isNull("epidemiology") == false) {
			this.epidemiology = json.getString("epidemiology");
		}
		if (json.isNull("cause") == false) {
			this.cause = json.getString("cause");
		}
		if (json.isNull("pathogenesis") == false) {
			this.pathogenesis = json.getString("pathogenesis");
		}
		if (json.isNull("clinical") == false) {
			this.clinical = json.getString("clinical");
		}
		if (json.isNull("complication") == false) {
			this.complication = json.getString("complication");
		}
		if (json.isNull("labcheck") == false) {
			this.labcheck = json.getString("labcheck");
		}
		if (json.isNull("othercheck") == false) {
			this.othercheck = json.getString("othercheck");
		}
		if (json.isNull("diagnosis") == false) {
			this.diagnosis = json.getString("diagnosis");
		}
		if (json.isNull("diffdiagnosis") == false) {
			this.diffdiagnosis = json.getString("diffdiagnosis");
		}
		if (json.isNull("treatment") == false) {
			this.treatment = json.getString("treatment");
		}
		if (json.isNull("prognosis") == false) {
			this.prognosis = json.getString("prognosis");
		}
		if (json.isNull("prevention") == false) {
			this.prevention = json.getString("prevention");
		}
	}

	/**
	 * Section texts are left out, and content, version and delflag print as null for objects
	 * filled only by parseEntity.
	 */
	@Override
	public String toString() {
		return "DiseaseEntity [id=" + id + ", title=" + title + ", content=" + content + ", version=" + version + ", delflag=" + delflag + "]";
	}
}
