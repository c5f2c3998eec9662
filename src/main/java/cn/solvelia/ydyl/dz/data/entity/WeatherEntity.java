/*
 * Cached service-page weather: city, temperature, index text, condition text, icon name and the
 * time it was fetched.
 */
package cn.solvelia.ydyl.dz.data.entity;

/**
 * 服务页天气，缓存在 ServiceWeather
 */
public class WeatherEntity {

	private String city; // 城市
	private String weatherDuShu; // 温度
	private String weatherInfo; // 指数说明
	private String weatherTanQi; // 天气
	private String imagePic; // 天气图标名
	/**
	 * This is a boxed Long, so it is null until set. Unboxing it for an age check, such as now
	 * minus timeTemp, throws NullPointerException on an entry that was never stamped.
	 */
	private Long timeTemp; // 获取时间(毫秒)

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getWeatherDuShu() {
		return weatherDuShu;
	}

	public void setWeatherDuShu(String weatherDuShu) {
		this.weatherDuShu = weatherDuShu;
	}

	public String getWeatherInfo() {
		return weatherInfo;
	}

	public void setWeatherInfo(String weatherInfo) {
		this.weatherInfo = weatherInfo;
	}

	public String getWeatherTanQi() {
		return weatherTanQi;
	}

	public void setWeatherTanQi(String weatherTanQi) {
		this.weatherTanQi = weatherTanQi;
	}

	public String getImagePic() {
		return imagePic;
	}

	public void setImagePic(String imagePic) {
		this.imagePic = imagePic;
	}

	public Long getTimeTemp() {
		return timeTemp;
	}

	public void setTimeTemp(Long timeTemp) {
		this.timeTemp = timeTemp;
	}
}
