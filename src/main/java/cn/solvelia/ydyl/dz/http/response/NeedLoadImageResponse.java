package cn.solvelia.ydyl.dz.http.response;

import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;

/**
 * Adds no state to HttpResponse; only its type sets it apart.
 */
public class NeedLoadImageResponse extends HttpResponse
{

	private static final long serialVersionUID = 1L;

}
