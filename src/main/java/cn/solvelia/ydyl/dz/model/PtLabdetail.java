/*
 * Holds an Integer id and five Strings as plain mutable fields, with accessors that store and
 * return exactly what they are given, nulls included.
 */
package cn.solvelia.ydyl.dz.model;

public class PtLabdetail {

	private Integer ldid;
	private String ldname;
	private String ldrange;
	private String ldunits;
	private String ldval;
	/**
	 * Same name and String type as the lrdh field of PtLabrecord, but nothing in either class ties
	 * the two together.
	 */
	private String lrdh;
	
	public Integer getLdid() {
		return ldid;
	}
	public void setLdid(Integer ldid) {
		this.ldid = ldid;
	}
	
	public String getLrdh() {
		return lrdh;
	}
	public void setLrdh(String lrdh) {
		this.lrdh = lrdh;
	}
	
	public String getLdname() {
		return ldname;
	}
	public void setLdname(String ldname) {
		this.ldname = ldname;
	}
	public String getLdval() {
		return ldval;
	}
	public void setLdval(String ldval) {
		this.ldval = ldval;
	}
	public String getLdunits() {
		return ldunits;
	}
	public void setLdunits(String ldunits) {
		this.ldunits = ldunits;
	}
	public String getLdrange() {
		return ldrange;
	}
	public void setLdrange(String ldrange) {
		this.ldrange = ldrange;
	}
}
