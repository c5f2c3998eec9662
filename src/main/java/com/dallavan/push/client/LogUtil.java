package com.dallavan.push.client;

/**
 * separately defined class LogUtil
 * in order to generate log tag
 * 
 *
 */
public class LogUtil {
	
	/**
	 * Make and return a log tag, especially if LOGTAG 
	 * is defined in a class, for example:
	 * <code>
	 * private static final String LOGTAG = LogUtil.makeLogTag(ClassName.class);
	 * </code>
	 * 
	 */
	public static String makeLogTag(Class cls){
		// ServiceManager.class gives "bsoftpush_ServiceManager".
		return "bsoftpush_"+cls.getSimpleName();
	}
}
