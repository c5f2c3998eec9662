package cn.solvelia.ydyl.dz.http.response;

import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;

/**
 * Keeps the type given at construction; there is no setter.
 */
public class GetBrushCardResponse extends HttpResponse
{

	private static final long serialVersionUID = 1L;

	private int mType;
	
	public GetBrushCardResponse(int type)
	{
		mType = type;
	}

	public int getType()
	{
		return mType;
	}
}
