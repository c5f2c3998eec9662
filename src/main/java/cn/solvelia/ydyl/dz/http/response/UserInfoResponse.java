/*
 * Adds nothing to HttpResponse; it only gives the user-info result its own type.
 */
package cn.solvelia.ydyl.dz.http.response;

import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;

/**
 * 获取个人信息的结果，实体为 PersonEntity。
 */
public class UserInfoResponse extends HttpResponse
{

	private static final long serialVersionUID = 1L;

}
