/*
 * Persists small app settings and cached entities in SharedPreferences. Most keys live in one file
 * returned by getSharedPreferences. The server hospital, map address, last user name, password,
 * line call number hospital and weather cache each use their own private preference file. Every
 * setter writes with commit, so the write happens synchronously and its boolean result is ignored.
 * Getters never return null for missing values: unset strings read as "", booleans as false
 * (except TodayNewsRead) and numbers as 0. A null string passed to putString acts as a removal, so
 * it also reads back as "".
 */
package cn.solvelia.ydyl.dz.util.manager;

import android.content.Context;
import android.content.SharedPreferences;

import cn.solvelia.ydyl.dz.data.entity.LineCallNumberHospitalEntity;
import cn.solvelia.ydyl.dz.data.entity.TodayNewsEntity;
import cn.solvelia.ydyl.dz.data.entity.WeatherEntity;

import java.util.ArrayList;

public class ShareUtil {
    /**
     * Key names in the main preference file; each key is paired with one getter and one setter
     * below.
     */
    private static final String UNREAD_MESSAGE = "unreadMessage";
    private static final String Need_GET_MESSAGE = "need_get_Message";
    
    private final static String CIDNUM = "CIDNUM";
    private final static String ATTDIALG = "ATTDIALG";
    private final static String showPOP = "showPOP";
    
    public static String getCID(Context con){
    	SharedPreferences sp = getSharedPreferences(con);
    	return sp.getString(CIDNUM, "");
    }
    public static void setCID(Context context,String cidNum){
    	SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString(CIDNUM,cidNum);
        editor.commit();
    }
    public static boolean getAttdialog(Context con){
    	SharedPreferences sp = getSharedPreferences(con);
    	return sp.getBoolean(ATTDIALG, false);
    }
    /**
     * The Boolean parameter is unboxed for putBoolean, so passing null throws
     * NullPointerException.
     */
    public static void setAttdialog(Context context,Boolean flag){
    	SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor= sp.edit();
        editor.putBoolean(ATTDIALG,flag);
        editor.commit();
    }
    
    public static boolean isShowPOP(Context con){
    	SharedPreferences sp = getSharedPreferences(con);
    	return sp.getBoolean(showPOP, false);
    }
    /**
     * As with setAttdialog, a null flag throws NullPointerException when it is unboxed.
     */
    public static void setShowPOP(Context context,Boolean flag){
    	SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor= sp.edit();
        editor.putBoolean(showPOP,flag);
        editor.commit();
    }
    /**
     * Returns 0 until setUnreadCount has stored a value.
     */
    public static int getUnReadCount(Context con){//未读消息数
    	SharedPreferences sp = getSharedPreferences(con);
    	return sp.getInt(UNREAD_MESSAGE, 0);
    }
    public static void setUnreadCount(Context context,int UnreadMessageCount){
    	SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor= sp.edit();
        editor.putInt(UNREAD_MESSAGE, UnreadMessageCount);
        editor.commit();
    }
    /**
     * Reads the flag that set_Need_GET_MESSAGE stores; it is false until first set.
     */
    public static boolean Need_GET_MESSAGE(Context con){
    	SharedPreferences sp = getSharedPreferences(con);
    	return sp.getBoolean(Need_GET_MESSAGE, false);
    }
    public static void set_Need_GET_MESSAGE(Context context,boolean isneed){
    	SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor= sp.edit();
        editor.putBoolean(Need_GET_MESSAGE, isneed);
        editor.commit();
    }
    public static TodayNewsEntity getTodayNews(Context con){
    	SharedPreferences sp = getSharedPreferences(con);
    	TodayNewsEntity item = new TodayNewsEntity();
    	item.setTitle(sp.getString("TodayNewstitle", ""));
    	item.setPublish_time(sp.getString("TodayNewsTime", ""));
    	// Read defaults to true, so a news item that was never stored counts as already read, with
    	// an empty title and time.
    	item.setRead(sp.getBoolean("TodayNewsRead", true));
    	return item;
    }
    public static void setTodayNews(Context context,TodayNewsEntity item){
    	SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor= sp.edit();
        // All three fields are written in a single commit, so getTodayNews never sees a
        // half-updated item.
        editor.putBoolean("TodayNewsRead", item.isRead());
        editor.putString("TodayNewstitle", item.getTitle());
        editor.putString("TodayNewsTime", item.getPublish_time());
        editor.commit();
    }

    private static final String CAMERA_PHOTO_COUNT = "camera_photo_count";
    /**
     * 获取照相时拍过的照片数
     * @param context
     * @return
     */
    public static int getCameraPhotoCount(Context context) {
    	// Returns 0 until a count has been stored.
    	return getSharedPreferences(context).getInt(CAMERA_PHOTO_COUNT, 0);
    }
    
    /**
     * 设置照相时拍过的照片数
     * @param context
     * @param cameraPhotoCount
     */
    public static void setCameraPhotoCount(Context context, int cameraPhotoCount) {
		SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor= sp.edit();
        editor.putInt(CAMERA_PHOTO_COUNT, cameraPhotoCount);
        editor.commit();
	}
    
    private static final String CAMERA_PHOTO_PATH = "camera_photo_path";
    /**
     * 获取上次照相使用的头像名称
     * @param context
     * @return
     */
    public static String getCameraPhotoPath(Context context) {
        // Returns "" until a path has been stored.
        return getSharedPreferences(context).getString(CAMERA_PHOTO_PATH, "");
    }

    /**
     * 设置上次照相使用的头像名称
     * @param context
     * @param cameraPhotoPath 上次照相使用的头像名称
     */
    public static void setCameraPhotoPath(Context context,
			String cameraPhotoPath) {
		SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString(CAMERA_PHOTO_PATH, cameraPhotoPath);
        editor.commit();
	}
    
    /**
     * Key that SystemInfoUtil.getDeviceId reads first and that it writes only when it falls back
     * to a random ID.
     */
    private static final String DEVICE_ID = "device_id";
    /**
     * 获取设备ID
     * @param context
     * @return
     */
    public static String getDeviceID(Context context) {
    	return getSharedPreferences(context).getString(DEVICE_ID, "");
    }
    /**
     * 设置设备ID
     * @param context
     * @param deviceID
     */
    public static void setDeviceID(Context context, String deviceID) {
		SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor= sp.edit();
        editor.putString(DEVICE_ID, deviceID);
        editor.commit();
	}
    
	protected static SharedPreferences getSharedPreferences(Context context) {
		// All keys from the top of this class share this MODE_PRIVATE file; the grouped values
		// below each open their own named file.
		return context.getSharedPreferences("ydylpub.pre", Context.MODE_PRIVATE);
	}
	/**
	 * 获取选取的服务器Hospital 
	 * @param context
	 * @return
	 */
	public static LineCallNumberHospitalEntity getServerHospital(Context context){
		LineCallNumberHospitalEntity item = new LineCallNumberHospitalEntity();
		// The same three field keys are used in "LineCallNumberHospital"; because they sit in
		// separate files, the two hospital selections do not overwrite each other.
		SharedPreferences sp = context.getSharedPreferences("Server_hospital", Context.MODE_PRIVATE);
		item.setHospitallevel(sp.getString("hospitallevel", ""));
		item.setYljgmc(sp.getString("yljgmc", ""));
		item.setYljgdm(sp.getString("yljgdm", ""));
		return item;
	}
	/**
	 * 设置选择服务器Hospital
	 * @param context
	 * @param item
	 */
	public static void setServerHospital(Context context,LineCallNumberHospitalEntity item){
		SharedPreferences sp = context.getSharedPreferences("Server_hospital", Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor= sp.edit();
		 editor.putString("yljgdm", item.getYljgdm());
		 editor.putString("yljgmc", item.getYljgmc());
		 editor.putString("hospitallevel", item.getHospitallevel());
		 editor.commit();
	}
	/**
	 * 设置选择服务器Address
	 * @param context
	 * @param x
	 * @param y
	 * @param HosPitolURL
	 */
	public static void setMapAddress(Context context,String x,String y,String HosPitolURL){
		// Stores x, y and the URL as strings; getMapAddress returns them in that order.
		SharedPreferences sp = context.getSharedPreferences("Server_MapAddress", Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor= sp.edit();
		 editor.putString("Mapx", x);
		 editor.putString("Mapy", y);
		 editor.putString("HosURL", HosPitolURL);
		 editor.commit();
	}
	/**
	 *获取选择服务器Address
	 * @param context
	 * @return
	 */
	public static ArrayList<String> getMapAddress(Context context){
		// Always returns exactly three entries, x at index 0, y at 1 and the URL at 2, with "" for
		// any value never set.
		ArrayList<String> list = new ArrayList<String>();
		SharedPreferences sp = context.getSharedPreferences("Server_MapAddress", Context.MODE_PRIVATE);
		 list.add(sp.getString("Mapx", ""));
		 list.add(sp.getString("Mapy", ""));
		 list.add(sp.getString("HosURL", ""));
		 return list;
	}
	/**
	 * 账号
	 */

	public static void setLastUserName(Context context,String UserName){
		// Kept in its own private file, under a key that has the same name as the file.
		SharedPreferences sp = context.getSharedPreferences("LastUserName", Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor= sp.edit();
		 editor.putString("LastUserName", UserName);
		 editor.commit();
	}
	public static String getLastUserName(Context context){
		SharedPreferences sp = context.getSharedPreferences("LastUserName", Context.MODE_PRIVATE);
		return sp.getString("LastUserName", "");
	}
	
	/**
	 * 密码
	 */
	public static void setPassWord(Context context,String PassWord){
		// Stored as given, in its own MODE_PRIVATE file named "PassWord"; getPassWord returns ""
		// when nothing is stored.
		SharedPreferences sp = context.getSharedPreferences("PassWord", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor= sp.edit();
		 editor.putString("PassWord", PassWord);
		 editor.commit();
	}
	public static String getPassWord(Context context){
		SharedPreferences sp = context.getSharedPreferences("PassWord", Context.MODE_PRIVATE);
		return sp.getString("PassWord", "");
	}

	/**
	 * 获取线下预约挂号的Hospital 
	 * @param context
	 * @return
	 */
	public static LineCallNumberHospitalEntity getLineCallNumberHospital(Context context){
		LineCallNumberHospitalEntity item = new LineCallNumberHospitalEntity();
		// Reads the same field keys as getServerHospital, but from the "LineCallNumberHospital"
		// file.
		SharedPreferences sp = context.getSharedPreferences("LineCallNumberHospital", Context.MODE_PRIVATE);
		item.setHospitallevel(sp.getString("hospitallevel", ""));
		item.setYljgmc(sp.getString("yljgmc", ""));
		item.setYljgdm(sp.getString("yljgdm", ""));
		return item;
	}
	
	/**
	 * 设置线下预约挂号的Hospital
	 * @param context
	 * @param item
	 */
	public static void setLineCallNumberHospital(Context context,LineCallNumberHospitalEntity item){
		SharedPreferences sp = context.getSharedPreferences("LineCallNumberHospital", Context.MODE_PRIVATE);
		 SharedPreferences.Editor editor= sp.edit();
		 editor.putString("yljgdm", item.getYljgdm());
		 editor.putString("yljgmc", item.getYljgmc());
		 editor.putString("hospitallevel", item.getHospitallevel());
		 editor.commit();
	}
	
	/**
	 * 设置天气的缓存信息
	 * @param context
	 * @param item
	 */
	public static void setServiceWeather(Context context,WeatherEntity item){
		SharedPreferences sp = context.getSharedPreferences("ServiceWeather", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor= sp.edit();
		editor.putString("getWeatherDuShu", item.getWeatherDuShu());
		editor.putString("getWeatherInfo", item.getWeatherInfo());
		editor.putString("getWeatherTanQi", item.getWeatherTanQi());
		editor.putString("getImagePic", item.getImagePic());
		editor.putString("getCity", item.getCity());
		// A null, zero or negative timestamp is stored as 0L (for example -5 becomes 0), which
		// matches the default getServiceWeather reads when nothing was stored.
		if(item.getTimeTemp()==null || item.getTimeTemp()<=0){
			editor.putLong("getTimeTemp", 0L);
		}else{
			editor.putLong("getTimeTemp", item.getTimeTemp());
		}
		
		editor.commit();
	}
	/**
	 * 获取天气的缓存 
	 * @param context
	 * @return
	 */
	public static WeatherEntity getServiceWeather(Context context){
		WeatherEntity item = new WeatherEntity();
		SharedPreferences sp = context.getSharedPreferences("ServiceWeather", Context.MODE_PRIVATE);
		// The default of 0 means "no timestamp", whether the cache was never written or was
		// written with a non-positive time.
		item.setTimeTemp(sp.getLong("getTimeTemp", 0) );
		item.setWeatherDuShu(sp.getString("getWeatherDuShu", ""));
		item.setWeatherInfo(sp.getString("getWeatherInfo",""));
		item.setWeatherTanQi(sp.getString("getWeatherTanQi", ""));
		item.setImagePic(sp.getString("getImagePic",""));
		item.setCity(sp.getString("getCity", ""));
		return item;
	}
 
}
