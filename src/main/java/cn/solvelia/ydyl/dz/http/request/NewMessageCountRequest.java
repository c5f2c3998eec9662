/*
 * Queries NMC2 with a lowercase "sn" key and clears mNeedHeadInfo, the only request in this group
 * that does so.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

/**
 * 
 * Description:查询消息条数 <br/>
 */
public class NewMessageCountRequest extends HttpRequest {

	public NewMessageCountRequest(Class<? extends BaseEntity> cls, String sn) {
		mBaseEntityClass = cls;
		mUrl = "NMC2";
		mNeedHeadInfo = false;
		mParams.put("sn", sn);
	}

}
