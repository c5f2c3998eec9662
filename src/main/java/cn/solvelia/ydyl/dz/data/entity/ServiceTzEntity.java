/*
 * Holds one constitution entry for the service page, a single main-type String.
 */
package cn.solvelia.ydyl.dz.data.entity;

/**
 * 服务页的体质(GetNewService 的 tz)
 */
public class ServiceTzEntity {

	private String main; // 主要体质

	public String getMain() {
		return main;
	}

	public void setMain(String main) {
		this.main = main;
	}
}
