/*
 * Plain holder for one list item with an id, reply content and time, creation date, read state, a
 * problemstop number and two source fields; it has no JSON parsing and every value comes from
 * setters.
 */
package cn.solvelia.ydyl.dz.data.entity;

public class CategoryListContent {

	/**
	 * No constructor assigns the object fields, so each stays null until its setter runs.
	 */
	private String id;
	private String replaymessagecontent;
	/**
	 * An int here, unlike the String problemstop in Consultativechatting, so it reads 0 until
	 * setProblemstop is called.
	 */
	private int problemstop;
	private String readstate;
	private String createdate;
	private String replaydealtime;
	private String SourceType;
	private String ConsulationSource;

	public String getReadstate() {
		return readstate;
	}

	public void setReadstate(String readstate) {
		this.readstate = readstate;
	}

	public int getProblemstop() {
		return problemstop;
	}

	public void setProblemstop(int problemstop) {
		this.problemstop = problemstop;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getReplaymessagecontent() {
		return replaymessagecontent;
	}

	public void setReplaymessagecontent(String replaymessagecontent) {
		this.replaymessagecontent = replaymessagecontent;
	}

	public String getReplaydealtime() {
		return replaydealtime;
	}

	public void setReplaydealtime(String replaydealtime) {
		this.replaydealtime = replaydealtime;
	}

	public String getCreatedate() {
		return createdate;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public String getSourceType() {
		return SourceType;
	}

	public void setSourceType(String sourceType) {
		SourceType = sourceType;
	}

	public String getConsulationSource() {
		return ConsulationSource;
	}

	public void setConsulationSource(String consulationSource) {
		ConsulationSource = consulationSource;
	}

}
