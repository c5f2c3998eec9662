package cn.solvelia.ydyl.dz.http.response;

import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;

/**
 * The search string is set at construction and can be replaced later through setSearchString.
 */
public class SchoolCodeResponse extends HttpResponse
{

	private static final long serialVersionUID = 1L;

	private String mSearchString;
	
	public SchoolCodeResponse(String searchString)
	{
		mSearchString = searchString;
	}

	public String getSearchString()
	{
		return mSearchString;
	}

	public void setSearchString(String searchString)
	{
		this.mSearchString = searchString;
	}
	
}
