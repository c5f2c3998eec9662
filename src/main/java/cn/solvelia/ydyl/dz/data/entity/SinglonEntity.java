/*
 * Single sign-on push payload holding only the phone code of the device that newly logged in.
 */
package cn.solvelia.ydyl.dz.data.entity;

/**
 * 单点登录推送(messagetype 3 的 messagecontent)
 */
public class SinglonEntity {

	private String phonecode; // 新登录设备的设备号

	public String getPhonecode() {
		return phonecode;
	}

	public void setPhonecode(String phonecode) {
		this.phonecode = phonecode;
	}
}
