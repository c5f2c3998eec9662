/*
 * Carries a single hospital guide URL string through one getter and setter; nothing checks its
 * form.
 */
package cn.solvelia.ydyl.dz.data.entity;

import java.io.Serializable;

/*** 
 * 说明：就医指南</br> 
 *
 */
public class HosURLEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String hosguideurl;

	public String getHosguideurl() {
		return hosguideurl;
	}

	public void setHosguideurl(String hosguideurl) {
		this.hosguideurl = hosguideurl;
	}
	
}
