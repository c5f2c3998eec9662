/*
 * String-only bean for one expert carousel entry. Every value is text, including the homepage flag
 * and the one-digit expert category, so callers compare strings such as "1" rather than numbers.
 * Any field the data leaves out stays null, so check for null before calling equals on it.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 专家轮播图(GetHomeDoctorCarouse 的 data)
 */
public class ApplicationDoctorViwepager {

	private String id;
	private String version; // 版本，变了就重新下载图片
	private String res_smallpng; // 图片相对路径，拼在 Constants.VIWEPAGER 后
	private String ishomepage; // "1" 表示在首页轮播
	private String experttype; // 专家类别，一位数字
	private String linkurl; // 点击打开的地址

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getRes_smallpng() {
		return res_smallpng;
	}

	public void setRes_smallpng(String res_smallpng) {
		this.res_smallpng = res_smallpng;
	}

	public String getIshomepage() {
		return ishomepage;
	}

	public void setIshomepage(String ishomepage) {
		this.ishomepage = ishomepage;
	}

	public String getExperttype() {
		return experttype;
	}

	public void setExperttype(String experttype) {
		this.experttype = experttype;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
}
