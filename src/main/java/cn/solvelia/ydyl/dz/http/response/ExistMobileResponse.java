package cn.solvelia.ydyl.dz.http.response;

import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;

/**
 * Keeps the phone given at construction; there is no setter.
 */
public class ExistMobileResponse extends HttpResponse
{

	private static final long serialVersionUID = 1L;

	private String mPhone;
	
	public ExistMobileResponse(String phone)
	{
		mPhone = phone;
	}

	public String getPhone()
	{
		return mPhone;
	}
}
