/*
 * Calls GetCheckCodeSendSMS on Constants.HOST_ADDRESS2 with just the mobile number under "Mobile";
 * no token is sent, and each instance issues a fresh call.
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class ReacquireCheckCodeRequest extends HttpRequest {
    public ReacquireCheckCodeRequest(Class<? extends BaseEntity> cls, String mobile) {
        mBaseEntityClass = cls;
        mHostAddress = Constants.HOST_ADDRESS2;
        mUrl = "GetCheckCodeSendSMS";
        
        mParams.put("Mobile", mobile);
    }

}
