package cn.solvelia.ydyl.dz.http.response;

import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;

/**
 * 班级通讯录
 */
public class GetClassTeacherTelBookResponse extends HttpResponse
{

	/**
	 * No state of its own beyond HttpResponse; only its type sets it apart.
	 */
	private static final long serialVersionUID = 1L;

}
