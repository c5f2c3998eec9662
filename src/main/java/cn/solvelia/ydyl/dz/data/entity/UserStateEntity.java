package cn.solvelia.ydyl.dz.data.entity;

/**
 * 登录状态(CheckPhoneCode 的 data)
 */
public class UserStateEntity {

	private String state; // "false" 表示已在别的设备登录

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
