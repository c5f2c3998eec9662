package cn.solvelia.ydyl.dz.data.entity;

/**
 * 我的医生：咨询过的专家
 */
public class MyDoctor {

	private String name; // 医生姓名
	private String unread; // 未读条数
	private String consulationSource; // 咨询来源："1" 儿科，"2" 高血压，"3" 中医养生

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnread() {
		return unread;
	}

	public void setUnread(String unread) {
		this.unread = unread;
	}

	public String getConsulationSource() {
		return consulationSource;
	}

	public void setConsulationSource(String consulationSource) {
		this.consulationSource = consulationSource;
	}
}
