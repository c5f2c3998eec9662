/*
 * Posts the caller's token with a mobile number and password to UpdateUserInfo; both values are
 * sent unchanged under lowercase keys.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class UpdateUserInfoRequest extends HttpRequest {
    public UpdateUserInfoRequest(Class<? extends BaseEntity> cls,String token,String mobile,String password) {
        mBaseEntityClass = cls;
        mUrl = "UpdateUserInfo";
        mParams.put("Token", token);
        mParams.put("mobile", mobile);
        mParams.put("password", password);
    }

}
