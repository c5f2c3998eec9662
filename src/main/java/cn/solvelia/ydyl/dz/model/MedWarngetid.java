/*
 * Holds the id returned once a new medication reminder is stored.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 新增用药提醒返回的ID(NewInsertDrugRemind 的 data)
 */
public class MedWarngetid {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
