package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 疾病知识库的科室(GetDetpList 的 data 数组的一项)
 */
public class DiseaseDeptEntity extends BaseEntity implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id = "";
	// 科室名称
	private String title = "";
	// 科室说明
	private String remark = "";

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getRemark() {
		return remark;
	}

	/**
	 * 缺少或为 null 的键保持默认的 ""。
	 */
	@Override
	public void parseEntity(String responseText) throws JSONException {
		JSONObject json = new JSONObject(responseText);
		if (!json.isNull("id")) {
			id = json.getString("id");
		}
		if (!json.isNull("title")) {
			title = json.getString("title");
		}
		if (!json.isNull("remark")) {
			remark = json.getString("remark");
		}
	}
}
