/*
 * Holds one reply record with an id, reply content, reply time and two source fields as plain
 * strings set through setters; it parses nothing and stores a single item, not a collection.
 */
package cn.solvelia.ydyl.dz.data.entity;

public class ConsultDoctorQuestionListEntity {

	/**
	 * No constructor assigns these, so each stays null until its setter runs.
	 */
	private String id;
	private String replaymessagecontent;
	private String replaydealtime;
	private String SourceType;
	private String ConsulationSource;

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
