/*
 * Gathers device and system facts through Android system services: external storage state, active
 * network availability and type, default display size, and a device ID. getDeviceId works with
 * ShareUtil's stored ID: an ID already saved in preferences wins, and only a freshly generated
 * random ID is written back. Every method is static and reads live system state on each call, so
 * no state is kept here.
 */
package cn.solvelia.ydyl.dz.util.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 获取系统信息
 */
public class SystemInfoUtil {
	/**
	 * 检查sdcard是否加载
	 * @return
	 */
	public static boolean isSDCardMounted() {
		boolean isSDCard = false;
		// Only the exact MEDIA_MOUNTED state counts, so a read-only mount
		// (MEDIA_MOUNTED_READ_ONLY) or a removed card returns false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) { //判断SD卡是否存在，并且是否具有读写权限
			isSDCard = true;
		}
		return isSDCard;
	}

    /**
     * 判断网络是否可用
     * @param context 上下文参数
     * @return true 可用，false 不可用
     */
    public static boolean isNetworkAvailable(Context context) {
        // Stays false on a null context, a missing ConnectivityManager or no active network, so
        // callers get a plain boolean with no exceptions from these cases.
        boolean result = false;
        if (context != null) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) {
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo != null) {
                    result = networkInfo.isAvailable();
                }
            }
        }
        
        return result;
    }
    
    /**
     * 获取设备ID，依次以系统sim serial，系统imsi，系统imei，随机产生，获取
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
    	TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	// A previously stored ID is returned without touching TelephonyManager at all.
    	String device_id = ShareUtil.getDeviceID(context);
    	if(StringUtil.isEmpty(device_id)) {
	    	// Fallback order is SIM serial number, then subscriber ID, then the telephony device
	    	// ID; the first non-empty one is used.
	    	String myIMEI = tm.getSimSerialNumber();
	    	if(!StringUtil.isEmpty(myIMEI)) {
	    		device_id = myIMEI;
	    	} else {
		        String myIMSI = tm.getSubscriberId();
		        if(!StringUtil.isEmpty(myIMSI)) {
		        	device_id = myIMSI;
		        } else {
			        String deviceID = tm.getDeviceId();
			        if(!StringUtil.isEmpty(deviceID)) {
			        	device_id = deviceID;
			        } else {
			        	// A UUID string is 36 characters; removing its four dashes leaves 32 hex
			        	// characters. Only this random fallback is saved, so later calls return it
			        	// from preferences at the top of the method.
			        	device_id = UUID.randomUUID().toString().replace("-", "");
			        	ShareUtil.setDeviceID(context, device_id);
			        }
		        }
	    	}
    	}
    	
    	return device_id;
    }

     /**
     * check the wifi
     * @param context
     * @return
     */
    public static boolean isWifiNetWork(Context context){
     // Unlike isNetworkAvailable, the context is used without a null check, so it must be
     // non-null.
     ConnectivityManager connmanger = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if(connmanger != null){
	     NetworkInfo networkinfo = connmanger.getActiveNetworkInfo();
	      if(networkinfo !=null && networkinfo.isAvailable()){
	      // True only for an available active network of type TYPE_WIFI; mobile or any other type
	      // returns false.
	      if(networkinfo.getType() == ConnectivityManager.TYPE_WIFI){
	      return true;
	      }
      }
    }
    return false;  
  }
    
    
	/**
     * 获取屏幕宽高
     * @param context
     * @return w - h
     */
    public static Map<String, Integer> getDisplay(Context context) {
    	WindowManager mWm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display mDisplay = mWm.getDefaultDisplay();
        // Sizes are in pixels from the default display and are put under the keys "w" and "h" in a
        // new map on every call.
        int width = mDisplay.getWidth();
        int height = mDisplay.getHeight();
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("w", width);
        map.put("h", height);
     return map;
    }
}
