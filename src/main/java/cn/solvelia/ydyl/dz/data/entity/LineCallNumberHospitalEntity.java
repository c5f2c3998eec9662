/*
 * Holds one hospital row as an int row id and six strings set by constructor or setters; it has no
 * parsing of its own, and the accessors return what was stored.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;

public class LineCallNumberHospitalEntity extends BaseEntity implements
		Serializable {

	private static final long serialVersionUID = 1L;

	private int rowId;
	private String yljgdm;
	private String yljgmc;
	private String hospitallevel;
	private String res_icon;
	private String yljgbz;
	private String address;

	/**
	 * Neither constructor sets address, so it stays null until setAddress is called.
	 */
	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public LineCallNumberHospitalEntity() {
		super();
	}

	/**
	 * Takes six of the seven fields; five are Strings in a fixed order, so swapping for example
	 * yljgdm and yljgmc compiles and stores them reversed.
	 */
	public LineCallNumberHospitalEntity(int rowId, String yljgdm,
			String yljgmc, String hospitallevel, String res_icon, String yljgbz) {
		super();
		this.rowId = rowId;
		this.yljgdm = yljgdm;
		this.yljgmc = yljgmc;
		this.hospitallevel = hospitallevel;
		this.res_icon = res_icon;
		this.yljgbz = yljgbz;
	}

	public int getRowId() {
		return rowId;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public String getYljgdm() {
		return yljgdm;
	}

	public void setYljgdm(String yljgdm) {
		this.yljgdm = yljgdm;
	}

	public String getYljgmc() {
		return yljgmc;
	}

	public void setYljgmc(String yljgmc) {
		this.yljgmc = yljgmc;
	}

	public String getHospitallevel() {
		return hospitallevel;
	}

	public void setHospitallevel(String hospitallevel) {
		this.hospitallevel = hospitallevel;
	}

	public String getRes_icon() {
		return res_icon;
	}

	public void setRes_icon(String res_icon) {
		this.res_icon = res_icon;
	}

	public String getYljgbz() {
		return yljgbz;
	}

	public void setYljgbz(String yljgbz) {
		this.yljgbz = yljgbz;
	}
	
	
}
