/*
 * Consultation-reply status on the service page: a new-reply flag, a reply count and the
 * consultation source.
 */
package cn.solvelia.ydyl.dz.data.entity;

/**
 * 服务页的咨询回复(GetNewService 的 zxhf)
 */
public class ServicezxhfEntity {

	private String messageflag; // "false" 表示没有新回复
	/**
	 * The count is a String, so it must be parsed before any arithmetic. It is null when never
	 * set.
	 */
	private String messagecount; // 新回复条数
	private String consulationsource; // 咨询来源

	public String getMessageflag() {
		return messageflag;
	}

	public void setMessageflag(String messageflag) {
		this.messageflag = messageflag;
	}

	public String getMessagecount() {
		return messagecount;
	}

	public void setMessagecount(String messagecount) {
		this.messagecount = messagecount;
	}

	public String getConsulationsource() {
		return consulationsource;
	}

	public void setConsulationsource(String consulationsource) {
		this.consulationsource = consulationsource;
	}
}
