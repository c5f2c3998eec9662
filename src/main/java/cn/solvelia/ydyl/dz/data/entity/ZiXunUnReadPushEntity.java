/*
 * Unread-consultation push payload: consultation id, unread count, receiving user SN and
 * consultation source.
 */
package cn.solvelia.ydyl.dz.data.entity;

/**
 * 专家咨询未读推送(messagetype 2 的 messagecontent)，存入 zixunmessage 表
 */
public class ZiXunUnReadPushEntity {

	private String id; // 咨询ID
	private String unread; // 未读条数
	private String usersn; // 用户SN
	private String consulationsource; // 咨询来源

	/**
	 * 推送信封里的 sn 就是接收推送的用户，存为 usersn。
	 */
	public void setSn(String sn) {
		// setSn and setUsersn write the same field, so whichever is called last sets usersn. For
		// example, setSn("A") followed by setUsersn("B") leaves "B".
		this.usersn = sn;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUnread() {
		return unread;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}

	public String getUsersn() {
		return usersn;
	}

	public void setUsersn(String usersn) {
		this.usersn = usersn;
	}

	public String getConsulationsource() {
		return consulationsource;
	}

	public void setConsulationsource(String consulationsource) {
		this.consulationsource = consulationsource;
	}
}
