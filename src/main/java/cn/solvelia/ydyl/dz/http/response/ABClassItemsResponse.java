package cn.solvelia.ydyl.dz.http.response;

import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;

/**
 * Keeps the SN given at construction; there is no setter.
 */
public class ABClassItemsResponse extends HttpResponse
{

	private static final long serialVersionUID = 1L;

	private String mSN;
	
	public ABClassItemsResponse(String SN)
	{
		mSN = SN;
	}

	public String getSN()
	{
		return mSN;
	}
}
