/*
 * Cached headline entry with title, publish time and a read flag. read is a primitive boolean, so
 * a new entry starts unread until setRead(true) is called.
 */
package cn.solvelia.ydyl.dz.data.entity;

/**
 * 今日头条缓存(ShareUtil 的 TodayNews*)
 */
public class TodayNewsEntity {

	private String title; // 标题
	private String publish_time; // 发布时间
	private boolean read; // 是否已读

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
