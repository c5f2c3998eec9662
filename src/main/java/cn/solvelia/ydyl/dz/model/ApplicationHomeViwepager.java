/*
 * String-only bean for one home page carousel entry: an id and version, the image path, a
 * clickable flag, a link and a title. Every value is text, so islinkurl is tested against "1" as a
 * string. Fields the data leaves out stay null, so check for null before comparing.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 首页轮播图(GetHomePageCarouse 的 data)
 */
public class ApplicationHomeViwepager {

	private String id;
	private String version; // 版本，变了就重新下载图片
	private String res_smallpng; // 图片相对路径，拼在 Constants.VIWEPAGER 后
	private String islinkurl; // "1" 表示可点击
	private String linkurl; // 点击打开的地址
	private String homepagetitle; // 标题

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

	public String getIslinkurl() {
		return islinkurl;
	}

	public void setIslinkurl(String islinkurl) {
		this.islinkurl = islinkurl;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public String getHomepagetitle() {
		return homepagetitle;
	}

	public void setHomepagetitle(String homepagetitle) {
		this.homepagetitle = homepagetitle;
	}
}
