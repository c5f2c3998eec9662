/*
 * Adds no fields or behaviour to HttpResponse; it only gives the avatar-upload result its own
 * type.
 */
package cn.solvelia.ydyl.dz.http.response;

import cn.solvelia.ydyl.dz.util.network.http.HttpResponse;

/**
 * 上传头像（也用于上传咨询图片）的结果，只看 BaseEntity 的 code。
 */
public class UpdateUserLogoResponse extends HttpResponse
{

	private static final long serialVersionUID = 1L;

}
