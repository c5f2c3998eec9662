/*
 * Plain holder for a pushed message: a serial number, a message type, a timestamp and content
 * typed as Object, which readers have to cast to whatever type was stored.
 */
package cn.solvelia.ydyl.dz.data.entity;

public class PushEntitiy {
	private String sn;
	private String messagetype;
	private String timestamp;
	private Object messagecontent;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getMessagetype() {
		return messagetype;
	}

	public void setMessagetype(String messagetype) {
		this.messagetype = messagetype;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public Object getMessagecontent() {
		return messagecontent;
	}

	public void setMessagecontent(Object messagecontent) {
		this.messagecontent = messagecontent;
	}

	@Override
	public String toString() {
		// The printed form shows the type, timestamp and content but not sn.
		return "PushEntitiy [messagetype=" + messagetype + ", timestamp=" + timestamp + ", messagecontent="
				+ messagecontent + "]";
	}

}
