/*
 * Keeps the new phone number or password alongside the HTTP result. Both fields start null and
 * change only through their setters.
 */
package cn.solvelia.ydyl.dz.http.response;

import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;

/**
 * 修改绑定手机或密码的结果。mBindPhone 不为空表示改的是手机号，否则改的是密码 mPasscode。
 */
public class UpdateUserInfoResponse extends HttpResponse
{

	private static final long serialVersionUID = 1L;

	private String mBindPhone;
	private String mPasscode;

	public String getBindPhone()
	{
		return mBindPhone;
	}

	public void setBindPhone(String bindPhone)
	{
		this.mBindPhone = bindPhone;
	}

	public String getPasscode()
	{
		return mPasscode;
	}

	public void setPasscode(String passcode)
	{
		this.mPasscode = passcode;
	}
}
