/*
 * Bean for one review photo, split into a server directory and a file name. The two are joined
 * after Constants.HOST_ADDRESS to reach the image.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 满意度评价的图片
 */
public class GratificationPicMessage {

	private String filepath; // 服务器上的目录，拼在 Constants.HOST_ADDRESS 后
	private String filename; // 文件名

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}
}
