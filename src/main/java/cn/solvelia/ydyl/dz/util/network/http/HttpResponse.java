/*
 * Carries one request's outcome from HttpManager to the broadcast receiver: the parsed entity, an
 * error kind and a message.
 */
package cn.solvelia.ydyl.dz.util.network.http;

import android.content.Context;

import cn.solvelia.ydyl.dz.util.thread.AsyncTask;

import java.io.Serializable;

/**
 * 接口结果，由 HttpManager 填写后随广播送回界面。
 * taskError 为 NONE 时 baseEntity 是解析好的实体；否则 taskErrorMessage 是失败原因。
 */
public class HttpResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private BaseEntity mBaseEntity;
	private AsyncTask.TaskError mTaskError = AsyncTask.TaskError.NONE;
	private String mTaskErrorMessage = "";

	public BaseEntity getBaseEntity() {
		return mBaseEntity;
	}

	public AsyncTask.TaskError getTaskError() {
		return mTaskError;
	}

	public String getTaskErrorMessage() {
		return mTaskErrorMessage;
	}

	/**
	 * Package-private, so only code in this package fills the result; entity may be null when the
	 * entity class could not be created.
	 */
	void setResult(BaseEntity entity, AsyncTask.TaskError taskError, String message) {
		mBaseEntity = entity;
		mTaskError = taskError;
		mTaskErrorMessage = message;
	}

	/**
	 * 在后台线程、发广播之前调用，子类在这里保存数据。
	 */
	public void saveDataToDB(Context context) throws Exception {
	}
}
