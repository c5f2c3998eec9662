package cn.solvelia.ydyl.dz.util.network.http;

import cn.solvelia.ydyl.dz.constants.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口请求，由子类在构造时填写：地址为 mHostAddress + mUrl。
 * mHttpMethod 为 2 时上传文件：把本地文件 mParams["filename"] 作为 POST 的内容发出；
 * 其他值时 mParams 以表单 POST 发出，mNeedHeadInfo 为 true 时附带设备信息。
 */
public class HttpRequest {

	// 上传文件
	static final int METHOD_UPLOAD = 2;

	protected Class<? extends BaseEntity> mBaseEntityClass = BaseEntity.class;
	protected String mHostAddress = Constants.HOST_ADDRESS3;
	protected String mUrl = "";
	protected Map<String, String> mParams = new HashMap<String, String>();
	protected boolean mNeedHeadInfo = true;
	protected int mHttpMethod = 0;

	public void setHostAddress(String hostAddress) {
		mHostAddress = hostAddress;
	}
}
