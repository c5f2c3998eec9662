package cn.solvelia.ydyl.dz.http.response;

import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;

/**
 * mHomeCheck is fixed at construction; toString shows only that flag, not inherited state.
 */
public class CheckVersionResponse extends HttpResponse
{

	private static final long serialVersionUID = 1L;

	private boolean mHomeCheck;

	public CheckVersionResponse(boolean homeCheck)
	{
		mHomeCheck = homeCheck;
	}

	public boolean isHomeCheck()
	{
		return mHomeCheck;
	}

	@Override
	public String toString()
	{
		return "CheckVersionResponse [mHomeCheck=" + mHomeCheck + "]";
	}
}
