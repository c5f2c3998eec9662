/*
 * Drives a service dashboard fragment: it inflates the layout, binds the views and listeners in
 * findView, then initData sets up the name header, starts Baidu location and starts a background
 * request for service data. Server replies come back through handleMessage by message code: 3
 * fills the cards, 4 opens the hospital map guide, and 5 caches and shows the weather. The first
 * location callback that carries a city sets the address, fills in the distance to the hospital
 * and starts the cached-or-fresh weather lookup. Card clicks open the matching screens, and any
 * RESULT_OK return runs initData again to rebuild the page.
 */
package cn.solvelia.ydyl.dz.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.HosURLEntity;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.data.entity.ServiceBgEntity;
import cn.solvelia.ydyl.dz.data.entity.ServiceEntity;
import cn.solvelia.ydyl.dz.data.entity.ServiceJrttEntity;
import cn.solvelia.ydyl.dz.data.entity.ServiceMydpjEntitiy;
import cn.solvelia.ydyl.dz.data.entity.ServiceTzEntity;
import cn.solvelia.ydyl.dz.data.entity.ServiceYYTXEntity;
import cn.solvelia.ydyl.dz.data.entity.ServicepdxxEntity;
import cn.solvelia.ydyl.dz.data.entity.ServiceyyxxEntity;
import cn.solvelia.ydyl.dz.data.entity.ServicezxhfEntity;
import cn.solvelia.ydyl.dz.data.entity.WeatherEntity;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.ui.activity.account.InscriptionRegistryActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.PerfectInformationActivity;
import cn.solvelia.ydyl.dz.ui.activity.constitution.ConstitutionHomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.gratification.GratificationSurveyActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthinfo.ResarticleListActivity;
import cn.solvelia.ydyl.dz.ui.activity.lab.LabListActivity;
import cn.solvelia.ydyl.dz.ui.activity.linecallnumber.LineCallNumberHospitalActivity;
import cn.solvelia.ydyl.dz.ui.activity.linecallnumber.LineCallNumberMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.linecallnumber.LineCallnumberPersonalActivity;
import cn.solvelia.ydyl.dz.ui.activity.mapguide.BjxyMainTabActivity;
import cn.solvelia.ydyl.dz.ui.activity.medicinewarn.MedicineWarnMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.QuestionListActivity;
import cn.solvelia.ydyl.dz.ui.activity.subscription.SubscriptionActivity;
import cn.solvelia.ydyl.dz.ui.fragment.FragmentUtil;
import cn.solvelia.ydyl.dz.ui.widget.ScrollForeverTextView;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.UtilConstants;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.map.MapUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.solvelia.UmengShareUtil;
import cn.solvelia.ydyl.dz.util.solvelia.WeatherToResUtil;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ServiceActivity extends FragmentUtil{
	/**
	 * Card containers; initData hides them all, and PreUserInfo shows each one only when its
	 * section of the server data has content.
	 */
	private LinearLayout lin_chaxun,lin_tixing,lin_zhuanjiazixun,lin_share,lin_manyidu,lin_daohang,lin_paidui,lin_wanshan;
	private TextView mTvQIxuZhi,mTvtixingTime,mTvtixingName,mTvzixunhuifu;
	private ScrollForeverTextView mTv_WeiDu;
	private LinearLayout lin_wangritoutiao,Re_jrtt;
	private TextView mTvJrTitle,mTvJrttContent;
	private TextView mTvManyidu;
	private TextView mTvUserName;
	/**
	 * ksdm is the department id taken from the hospital section and passed on when the queue
	 * screen needs a hospital chosen; CityName is set by the first location fix that has a city
	 * and is saved into the weather cache.
	 */
	private String ksdm,CityName;
	private String yljgdm;
	/**
	 * Survey id from the first satisfaction entry, sent with the hospital name when the survey
	 * screen opens.
	 */
	private String ManyiDuId;
	private TextView mTvDangHangHosptilName,mTvDangHangGongLi;
	private TextView mTvJiaoHaoNum;
	/**
	 * Card number and type from the queue section; a non-empty type sends the queue click to the
	 * personal queue screen.
	 */
	private String medicalcardno,medicalcardtye;
	private TextView mWeather_Tv_Du,mWeather_Tv_Qing,Mtv_Adress;
	private ImageView WeatherImageView;
	private LinearLayout lin_bgChaXunHave,lin_bgChaXunNo,lin_yongyaotixingHave,lin_yongyaotixingNo,lin_zixunhuifuHave,lin_zixunhuifuNo;
	private String ZiXunNum;
	/**
	 * Consultation source code from the expert-reply section; the expert card click does nothing
	 * while this is empty.
	 */
	private  String consulationsource;
    //++++++++++++++++++++地理定位++++++++++++++++++++++++++++++++++++
    boolean isFirstLoc = true; // 是否首次定位
    /**
     * These stay 0.0 until a location fix arrives, and PreUserInfo treats 0.0 as "no fix yet" and
     * skips the distance.
     */
    private Double myBaiduX=0.0;
    private Double myBaiduY=0.0;
    /**
     * Hospital coordinates as strings from the server; both location paths convert them with
     * Double.valueOf to work out the distance.
     */
    private String BaiduX,BaiduY;
    // ++++++++++++++++++++地理定位++++++++++++++++++++++++++++++++++++

	private UnReshData myReshData;// 广播
    /**
     * Headline title reused as the share title.
     */
    private String tit;
    private String umcontent;
    /**
     * Share images are created on the first share click and then reused; initData sets them back
     * to null.
     */
    private UMImage umImage,umImageWeixin;
    private UmengShareUtil usUtil = new UmengShareUtil();
    private String url;
    /**
     * Headline id used to build the share URL.
     */
    private String share_id;
    private LinearLayout content_linearlayout;
    private RelativeLayout loading_Relativelayout;
    
    /**
     * Share controller created with the field initialiser; initData removes some platforms from
     * its config on every call.
     */
    public final UMSocialService mController = UMServiceFactory.getUMSocialService(UtilConstants.UMENG_SHARE_URL);
    
    
	
	

	/**
	 * findView must run before initData because initData writes to the views it binds, and
	 * getView() is already available here because onCreateView has returned.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MobclickAgent.onEvent(getActivity(), "service");
		findView();//初始化控件
		initData();
		initNotificationReceiver();
	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.activity_service, container, false);
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	}
	

	private void initNotificationReceiver() {
	}
    
    /**
     * Counts stored as strings by checkBgExption so they can go straight into the report card text
     * views.
     */
    private String BgChaXunExption;//异常报告的个数
    private String BgChaXunUnRead;//未读报告的个数
    private TextView mTvBaoGaoUnRead,mTvBaoGaoYichang;
    /**
     * Report list kept so the report click can pass it to the lab list screen.
     */
    private ArrayList<ServiceBgEntity> bg_list;
	/**
	 * 初始化数据
	 */
	private void initData() { 
		// Setting this back to true lets a reload accept a new first location fix, which
		// recomputes distance and weather.
		isFirstLoc = true;
        umImage = null;
        umImageWeixin = null;
        usUtil.getAccess(getActivity());
		// Takes these platforms out of the share panel before any share is opened.
		mController.getConfig().removePlatform(SHARE_MEDIA.QQ,SHARE_MEDIA.DOUBAN);
        mController.getConfig().removePlatform(SHARE_MEDIA.TENCENT,SHARE_MEDIA.DOUBAN);
		
        //初始化地理定位++++++++++++++++++++
    	if (mLocationClient != null) {
    		mLocationClient.stop();
    	}
    	mLocationClient = new LocationClient(getActivity().getApplicationContext());     //声明LocationClient类
    	LocationClientOption option = new LocationClientOption();
    	option.setOpenGps(true);//设置是否使用gps  
		option.setAddrType("all");//返回的定位结果包含地址信息 
		option.setCoorType("bd09ll");//返回的定位结果是百度经纬度
		// With a 3000 ms interval the listener keeps getting called, so MyLocationListenner uses
		// isFirstLoc to act on one fix per load.
		option.setScanSpan(3000);//设置发起定位请求的间隔时间为3000ms  
		mLocationClient.setLocOption(option);
    	mLocationClient.registerLocationListener( myListener );    //注册监听函数
    	mLocationClient.start();
    	mLocationClient.requestLocation();
    	// Without a network it also asks for an offline location so the city can still be found.
    	if(!SystemInfoUtil.isNetworkAvailable(getActivity())){
    		mLocationClient.requestOfflineLocation();
    	}
        //初始化地理定位++++++++++++++++++++
		
		lin_daohang.setVisibility(View.GONE);
		lin_chaxun.setVisibility(View.GONE);
		lin_manyidu.setVisibility(View.GONE);
		lin_paidui.setVisibility(View.GONE);
		lin_tixing.setVisibility(View.GONE);
		lin_zhuanjiazixun.setVisibility(View.GONE);
		lin_wanshan.setVisibility(View.GONE);
		//已登录的控件设置
		if(!StringUtil.isEmpty(GlobalManager.getSN(getActivity()))){
			if(!StringUtil.isEmpty(GlobalManager.getAccount(getActivity()).getRealName())){
				mTvUserName.setText(GlobalManager.getAccount(getActivity()).getRealName());
			}else{
				mTvUserName.setText(GlobalManager.getAccount(getActivity()).getUserName());
			}
			// The "complete your info" card is shown only to logged-in users whose stuNumber is
			// empty.
			if(StringUtil.isEmpty(getCurrentPersonEntity().getStuNumber())){
				lin_wanshan.setVisibility(View.VISIBLE);
			}else{
				lin_wanshan.setVisibility(View.GONE);
			}
			mTvUserName.setTextColor(ServiceActivity.this.getResources().getColor(R.color.white));
		}
		//未登录的控件设置
		else{
			mTvUserName.setTextColor(ServiceActivity.this.getResources().getColor(R.color.service_blue));
			mTvUserName.setText("请登录");
			// Only guests get a click listener on the name, which leads to the login screen
			// (request code 18).
			mTvUserName.setOnClickListener(getClick());
		}
		initUserInfoService();
	}

	/**
	 *@Description: 获取用户信息及服务信息
	 */
	private void initUserInfoService() {
		// A guest still sends the request, with an empty sn.
		Map<String, String> map = new HashMap<String, String>();
		if(StringUtil.isEmpty(GlobalManager.getSN(getActivity()))){
			map.put("sn", "");
		}else{
			map.put("sn", GlobalManager.getSN(getActivity()));
		}
		
		// Message code 3 is the value that handleMessage sends on to PreUserInfo.
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "GetNewService",
				map, 3, 1, false)).start();
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 3:// 服务信息
			PreUserInfo(msg);
			break;
		case 4:// 医院导航地址
			// Code 4 is the reply from the hospital guide request started by the navigation click;
			// the map screen opens in both cases, and on failure it gets an empty guide URL after
			// the server message is shown as a toast.
			JSONObject retObj = JSONObject.parseObject(msg.getData().getString(
					"result"));
			if (retObj.getBooleanValue("success")) {
				HosURLEntity entity = JSONObject.parseObject(retObj.getString("data"), HosURLEntity.class);
				Intent i1 = new Intent(getActivity(), BjxyMainTabActivity.class);
				ShareUtil.setMapAddress(getActivity(), BaiduX, BaiduY, entity.getHosguideurl());
				startActivity(i1);
			}else{
				NormalUtil.showToast(getActivity(), retObj.getString("msg"));
				Intent i1 = new Intent(getActivity(), BjxyMainTabActivity.class);
				ShareUtil.setMapAddress(getActivity(), BaiduX, BaiduY, "");
				startActivity(i1);
			}
			break;
		case 5:// 天气
			// Code 5 is the weather reply; the entity is stamped with the current time and city
			// before it is saved, because isNeedGetWeather uses both to decide whether the cache
			// can be reused.
			JSONObject retObj1 = JSONObject.parseObject(msg.getData().getString("result"));
			WeatherEntity weatherEn=new WeatherEntity();
			weatherEn.setCity(CityName);
			weatherEn.setTimeTemp(System.currentTimeMillis());
			weatherEn.setWeatherDuShu(retObj1.getString("tianqi_dushu"));
			weatherEn.setWeatherInfo(retObj1.getString("zhishu"));
			weatherEn.setWeatherTanQi(WeatherToResUtil.getWeather(retObj1.getString("tianqi")));
			weatherEn.setImagePic(retObj1.getString("tianqi"));
			ShareUtil.setServiceWeather(getActivity(), weatherEn);
			PreWeatherData(weatherEn);
			break;
		}
	}

	/**
	 *@Description:服务信息数据解析
	 */
	@SuppressLint("SimpleDateFormat") 
	private void PreUserInfo(Message msg) {
		// Every section below reads only the first element of its list, and the loading overlay is
		// swapped for the content at the end whether or not the request succeeded.
		JSONObject retObj = JSONObject.parseObject(msg.getData().getString(
				"result"));
		if (retObj.getBooleanValue("success")) {
			
			ServiceEntity entity = JSONObject.parseArray(retObj.getString("data"),ServiceEntity.class).get(0);
			
			//体质
			if(entity.getTz().size()>0){
				mTvQIxuZhi.setText(((ServiceTzEntity) entity.getTz().get(0)).getMain());
			}
			//满意度评价
			if(entity.getMydpj().size()>0 && ((ServiceMydpjEntitiy) entity.getMydpj().get(0)).getAppraiseflag().equals("1")){
				yiyuanName = ((ServiceMydpjEntitiy) entity.getMydpj().get(0)).getHospitalname();
				ManyiDuId = ((ServiceMydpjEntitiy) entity.getMydpj().get(0)).getId();
				mTvManyidu.setText(yiyuanName);
				lin_manyidu.setVisibility(View.VISIBLE);
			}else{
				lin_manyidu.setVisibility(View.GONE);
			}
			
			//今日头条
			if(entity.getJrtt().size()>0){
				Re_jrtt.setVisibility(View.VISIBLE);
			 	mTvJrTitle.setText(((ServiceJrttEntity) entity.getJrtt().get(0)).getTitle());
			 	tit = ((ServiceJrttEntity) entity.getJrtt().get(0)).getTitle();
			 	share_id = ((ServiceJrttEntity) entity.getJrtt().get(0)).getId();
			 	mTvJrttContent.setText(Html.fromHtml(((ServiceJrttEntity) entity.getJrtt().get(0)).getContent()));
			}
			
			//医院导航信息
			if(entity.getYyxx().size()>0){
				mTvDangHangHosptilName.setText(((ServiceyyxxEntity) entity.getYyxx().get(0)).getHospitalname());
				BaiduX = ((ServiceyyxxEntity) entity.getYyxx().get(0)).getBaidux();
				BaiduY = ((ServiceyyxxEntity) entity.getYyxx().get(0)).getBaiduy();
				ksdm = ((ServiceyyxxEntity) entity.getYyxx().get(0)).getDeptid();
				yljgdm = ((ServiceyyxxEntity) entity.getYyxx().get(0)).getHospitalid();
				// The pattern "###.00" writes a value below one without a leading zero, so 0.5
				// becomes ".50" and the next check turns it into "0.50", while 3.2 becomes "3.20".
				// The distance is worked out here only if a fix came first; otherwise the location
				// listener does it.
				DecimalFormat df=new DecimalFormat("###.00");
				if(myBaiduX!=0.0&&myBaiduY!=0.0){
					String temp=df.format(MapUtil.getDistatceBaiDu(Double.valueOf(BaiduX), myBaiduX, Double.valueOf(BaiduY), myBaiduY))+"";
					if(temp.trim().startsWith(".")){temp="0"+temp;}
					mTvDangHangGongLi.setText(temp);
				}
				lin_daohang.setVisibility(View.VISIBLE);
			}else{
				lin_daohang.setVisibility(View.GONE);
			}
			
			//门诊排队
			if(entity.getPdxx().size()>0 && !StringUtil.isEmpty(((ServicepdxxEntity) entity.getPdxx().get(0)).getHy())){
				medicalcardno = ((ServicepdxxEntity) entity.getPdxx().get(0)).getMedicalcardno();
				medicalcardtye = ((ServicepdxxEntity) entity.getPdxx().get(0)).getMedicalcardtype();
				mTvJiaoHaoNum.setText(((ServicepdxxEntity) entity.getPdxx().get(0)).getHy());
				lin_paidui.setVisibility(View.VISIBLE);
			}else{
				lin_paidui.setVisibility(View.GONE);
			}
			
			//报告查询
			if(entity.getBg().size()>0){
				lin_bgChaXunHave.setVisibility(View.VISIBLE);
				lin_bgChaXunNo.setVisibility(View.GONE);
				// Must run before the two setText calls below, because it fills the count fields
				// they read.
				checkBgExption(entity.getBg());
				bg_list = entity.getBg();
				mTvBaoGaoUnRead.setText(BgChaXunUnRead);
				mTvBaoGaoYichang.setText(BgChaXunExption);
				lin_chaxun.setVisibility(View.VISIBLE);
			}else{
				lin_chaxun.setVisibility(View.GONE);
			}
			
			//用药提醒
			if(entity.getYytx().size() > 0){
				lin_yongyaotixingHave.setVisibility(View.VISIBLE);
				lin_yongyaotixingNo.setVisibility(View.GONE);
				// The reminder time is read as three colon-separated fields and shown as hours and
				// minutes only; if it cannot be parsed the time text is left empty.
				SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
				SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:dd");
				Date date;
				try {
					date = sdf1.parse(((ServiceYYTXEntity) entity.getYytx().get(0)).getRemindtime());
					mTvtixingTime.setText(sdf.format(date));
				} catch (ParseException e) {
					e.printStackTrace();
					mTvtixingTime.setText("");
				}
				
				mTvtixingName.setText(((ServiceYYTXEntity) entity.getYytx().get(0)).getMedname());
				lin_tixing.setVisibility(View.VISIBLE);
			}else{
				lin_tixing.setVisibility(View.GONE);
			}
			
			//专家在线咨询
			if(entity.getZxhf().size() > 0 && !((ServicezxhfEntity) entity.getZxhf().get(0)).getMessageflag().equals("false")){
				lin_zixunhuifuHave.setVisibility(View.VISIBLE);
				lin_zixunhuifuNo.setVisibility(View.GONE);
				ZiXunNum = ((ServicezxhfEntity) entity.getZxhf().get(0)).getMessagecount();
				consulationsource  = ((ServicezxhfEntity) entity.getZxhf().get(0)).getConsulationsource();
				if(((ServicezxhfEntity) entity.getZxhf().get(0)).getMessageflag().equals("false")){
					mTvzixunhuifu.setText(0+"");
				}else{
					mTvzixunhuifu.setText(ZiXunNum);
				}
				
				lin_zhuanjiazixun.setVisibility(View.VISIBLE);
			}else{
				lin_zhuanjiazixun.setVisibility(View.GONE);
			}
			
		} else {
			NormalUtil.showToast(getActivity(), retObj.getString("msg"));
		}
		
		// Uses INVISIBLE rather than GONE, so the overlay still takes up its space in the layout.
		loading_Relativelayout.setVisibility(View.INVISIBLE);
		content_linearlayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 检查是否有报告异常
	 * @param item
	 */
	private void checkBgExption(  ArrayList<ServiceBgEntity>  item) {
		// Counts reports whose normalstate is "1" as abnormal and stores the total list size as
		// the unread count; for example three reports with one flagged give "3" and "1".
		int temp = item.size();
		int tempExpiton=0;
		for(int i=0;i<temp;i++){
			if(item.get(i).getNormalstate().equals("1")){
				tempExpiton++;
			}
		}
		BgChaXunUnRead = item.size()+"";
		BgChaXunExption = tempExpiton+"";
	}


	/**
	 *@Description: 加载天气
	 */
	private void PreWeatherData(WeatherEntity msg) {
		// Fills the weather views from an entity, either a new reply or the saved copy; the
		// marquee settings let the long index text scroll in a single line.
		WeatherImageView.setImageResource(WeatherToResUtil.getPicRes(msg.getImagePic()));
		mWeather_Tv_Du.setText(msg.getWeatherDuShu());
		mWeather_Tv_Qing.setText(msg.getWeatherTanQi());
		//设置滚动
		mTv_WeiDu.setText(msg.getWeatherInfo());
		mTv_WeiDu.setSingleLine(true);
		mTv_WeiDu.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		mTv_WeiDu.setHorizontallyScrolling(true);
		// A repeat limit of -1 keeps the marquee scrolling with no end.
		mTv_WeiDu.setMarqueeRepeatLimit(-1);
	}

	/**
	 *@Description: 找View
	 */
	private void findView() {
		// Every lookup goes through getView(), so this can only run once the fragment view exists.
		Mtv_Adress = (TextView) getView().findViewById(R.id.tv_adress);
		
		mWeather_Tv_Du = (TextView) getView().findViewById(R.id.textView3);
		mWeather_Tv_Qing = (TextView) getView().findViewById(R.id.textView4);
		mTv_WeiDu = (ScrollForeverTextView)getView().findViewById(R.id.tv_weidu);
		
		mTvUserName = (TextView) getView().findViewById(R.id.textView1);
		mTvQIxuZhi = (TextView) getView().findViewById(R.id.textView2);
		//医院导航
		mTvDangHangHosptilName = (TextView) getView().findViewById(
				R.id.daohang_name);
		mTvDangHangGongLi = (TextView) getView().findViewById(
				R.id.daohang_juli);
		//叫号信息
		mTvJiaoHaoNum = (TextView) getView().findViewById(
				R.id.jiaohaoNum);
		//报告查询
		mTvBaoGaoUnRead = (TextView)getView().findViewById(R.id.baogaoUnRead);
		mTvBaoGaoYichang = (TextView)getView().findViewById(R.id.baogaoyichang);
		//用药提醒
		mTvtixingTime  = (TextView)getView().findViewById(R.id.tixingTime);
		mTvtixingName = (TextView)getView().findViewById(R.id.tixingName);
		//专家在线咨询
		mTvzixunhuifu = (TextView)getView().findViewById(R.id.zixunhuifu);
		//今日头条
		mTvJrTitle = (TextView) getView().findViewById(R.id.jr_title);
		mTvJrttContent = (TextView) getView().findViewById(R.id.jr_content);
		
		mTvManyidu = (TextView) getView().findViewById(R.id.manyidupingjia);
		WeatherImageView = (ImageView) getView().findViewById(R.id.imageView4);
		
		lin_wangritoutiao = (LinearLayout)getView().findViewById(R.id.lin_service_wanri);
		lin_share = (LinearLayout)getView().findViewById(R.id.lin_service_share);
		
		lin_daohang = (LinearLayout)getView().findViewById(R.id.lin_daohang);
		lin_paidui = (LinearLayout)getView().findViewById(R.id.lin_paidui);
		lin_chaxun = (LinearLayout)getView().findViewById(R.id.lin_bgchaxun);
		lin_tixing = (LinearLayout) getView().findViewById(R.id.lin_tixing);
		lin_zhuanjiazixun = (LinearLayout) getView().findViewById(R.id.lin_zhuanjiazixun);
		
		lin_manyidu = (LinearLayout) getView().findViewById(R.id.lin_manyidu);
		Re_jrtt = (LinearLayout) getView().findViewById(R.id.jrtt_item);
		
		lin_bgChaXunHave = (LinearLayout)	getView().findViewById(R.id.lin_baogaochaxun_have);
		lin_bgChaXunNo = (LinearLayout)	getView().findViewById(R.id.lin_baogaochaxun_no);
		lin_yongyaotixingHave =  (LinearLayout)	getView().findViewById(R.id.lin_yongyao_have);
		lin_yongyaotixingNo =  (LinearLayout)	getView().findViewById(R.id.lin_yongyao_no);
		lin_zixunhuifuHave = (LinearLayout)	getView().findViewById(R.id.lin_zixunhuifu_have);
		lin_zixunhuifuNo = (LinearLayout)	getView().findViewById(R.id.lin_zixunhuifu_No);
		
		lin_wanshan = (LinearLayout)	getView().findViewById(R.id.lin_wanshan);
		
		loading_Relativelayout = (RelativeLayout)getView().findViewById(R.id.loading_Relativelayout);
		// Tapping the loading overlay hides it, so the user is not stuck behind it if the service
		// reply is slow.
		loading_Relativelayout.setOnClickListener(getClick());
		// Called after loading_Relativelayout is assigned, because the method checks that field
		// before it starts the animation.
		setAminStart();
		content_linearlayout = (LinearLayout)getView().findViewById(R.id.content_linearlayout);
		
		loading_Relativelayout.setVisibility(View.VISIBLE);
		content_linearlayout.setVisibility(View.INVISIBLE);
		
		
		lin_daohang.setOnClickListener(getClick());
		lin_paidui.setOnClickListener(getClick());
		lin_chaxun.setOnClickListener(getClick());
		lin_tixing.setOnClickListener(getClick());
		lin_zhuanjiazixun.setOnClickListener(getClick());
		
		lin_manyidu.setOnClickListener(getClick());
		mTvQIxuZhi.setOnClickListener(getClick());
		
		Re_jrtt.setOnClickListener(getClick());
		lin_wanshan.setOnClickListener(getClick());
		lin_wangritoutiao.setOnClickListener(getClick());
		lin_share.setOnClickListener(getClick());
		
		// Default state: each card shows its "no data" layout until PreUserInfo switches it to the
		// "have data" one, and the headline stays hidden until headline data arrives.
		lin_bgChaXunHave.setVisibility(View.GONE);
		lin_bgChaXunNo.setVisibility(View.VISIBLE);
		lin_yongyaotixingHave.setVisibility(View.GONE);
		lin_yongyaotixingNo.setVisibility(View.VISIBLE);
		lin_zixunhuifuHave.setVisibility(View.GONE);
		lin_zixunhuifuNo.setVisibility(View.VISIBLE);
		
		Re_jrtt.setVisibility(View.GONE);
	}
	/**
	 * Expects the loading image's background to be an AnimationDrawable and starts it.
	 */
	private void setAminStart(){
		if(loading_Relativelayout!=null){
			ImageView imageView = (ImageView)  getView().findViewById(R.id.loadingImageView); 
			AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground(); 
			animationDrawable.start();
		}
	}
	private String yiyuanName;
	/**
	 *@Description: 控件监听
	 */
	private View.OnClickListener getClick() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.textView1:
					//去登录
					Intent intentwanshan1 = new Intent(getActivity(),InscriptionRegistryActivity.class);
					startActivityForResult(intentwanshan1, 18);
					break;
				case R.id.textView2:
					if(!StringUtil.isEmpty(GlobalManager.getSN(getActivity())))
					{
						Intent i = new Intent(getActivity(),ConstitutionHomeActivity.class);
						i.putExtra("whostart", "serviceactivity");
						startActivityForResult(i, 0);
					}else{
						NormalUtil.showToast(getActivity(), "请登陆!");
					}
					break;
				case R.id.loading_Relativelayout:
					loading_Relativelayout.setVisibility(View.INVISIBLE);
					break;
				case R.id.lin_wanshan://去完善
					Intent intentwanshan = new Intent(getActivity(),PerfectInformationActivity.class);
					startActivityForResult(intentwanshan, 18);
					break;
				case R.id.lin_daohang://医院导航
				
					// An empty name, "_" or "__" counts as no hospital, and the click then does
					// nothing.
					if(StringUtil.isEmpty(mTvDangHangHosptilName.getText().toString()) || "__".equals(mTvDangHangHosptilName.getText().toString())||"_".equals(mTvDangHangHosptilName.getText().toString())){
					
					}else{
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("yljgdm", yljgdm);
						// Asks for the hospital guide URL with message code 4; the map screen
						// opens from handleMessage when the reply comes in.
						new Thread(new HttpForPlatformRunnable(
								Constants.HOST_TF_SERVICE + "GetHosGuideUrl", 
								map, 4, 0, false)).start();
					}
					break;
				case R.id.lin_paidui:
					if(StringUtil.isEmpty(mTvJiaoHaoNum.getText().toString()) || "_".equals(mTvJiaoHaoNum.getText().toString())){}
					//验证是否已经选择了号源，否则跳转到报道页面
					else{
						// If no queue hospital is saved yet, the user goes to pick one with this
						// card's department and hospital. Otherwise a known card type opens the
						// personal queue, and with no type the main queue list opens.
						if(StringUtil.isEmpty(ShareUtil.getLineCallNumberHospital(getActivity()).getYljgdm())){
							Intent i3 = new Intent(getActivity(), LineCallNumberHospitalActivity.class);
							i3.putExtra("ksdm", ksdm);
							i3.putExtra("yljgdm", yljgdm);
							startActivity(i3);
						}
						else{
							//验证是否已经叫号
			                //跳转到已叫号的人，否则跳转到列表页
			                if (!StringUtil.isEmpty(medicalcardtye)) {
			                    Intent i2 = new Intent(getActivity(), LineCallnumberPersonalActivity.class);
			                    i2.putExtra("medicalcardtye", medicalcardtye);
			                    i2.putExtra("medicalcardno", medicalcardno);
			                    startActivity(i2);
			                } else {
			                	Intent i3 = new Intent(getActivity(), LineCallNumberMainActivity.class);
			    				startActivity(i3);
			                }
						}
					}
					break;
				case R.id.lin_bgchaxun://报告查询
					PersonEntity entity = getCurrentPersonEntity();
					// Report access needs a login and a stuNumber: guests go to login (code 14),
					// users without a stuNumber get a dialog that offers to complete their info
					// (code 18), and only the rest reach the lab list.
					if (!isLoginOfApp()) {
						Intent i1 = new Intent(getActivity(), InscriptionRegistryActivity.class);
						startActivityForResult(i1, 14);	
					}else{
						if (StringUtil.isEmpty(entity.getStuNumber())) {
							CustomNewDialog.Builder b = new CustomNewDialog.Builder(getActivity());
							b.setTitle("提示");
							b.setMessage(R.string.no_real_info);
							b.setPositiveButton(R.string.goto_perfect, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent i = new Intent(getActivity(), PerfectInformationActivity.class);
									startActivityForResult(i, 18);
									dialog.dismiss();
								}
							});
							b.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							});
							b.create(0).show();
						}else{
							Intent i1 = new Intent(getActivity(), LabListActivity.class);
							// The report list and hospital id are added only when a service reply
							// with reports has been handled.
							if(bg_list!=null){
								i1.putExtra("bglist", bg_list);
								i1.putExtra("whostart","ServiceActivity");
								i1.putExtra("yljgdm", yljgdm);
							}
							startActivityForResult(i1, 2);	
						}
					}
					break;
				case R.id.lin_tixing://用药提醒
					// Same placeholder rule as navigation: an empty, "_" or "__" medicine name
					// means there is no reminder to open.
					if(StringUtil.isEmpty(mTvtixingName.getText().toString()) ||"_".equals(mTvtixingName.getText().toString()) ||"__".equals(mTvtixingName.getText().toString())){
						
					}else{
						Intent i1 = new Intent(getActivity(), MedicineWarnMainActivity.class);
					startActivityForResult(i1, 0);
					}
					break;
				case R.id.lin_zhuanjiazixun://专家在线咨询
					if(!StringUtil.isEmpty(consulationsource)){
						Intent i1 = new Intent(getActivity(), QuestionListActivity.class);
						// The screen title comes from the source code by way of
						// getConsulationSourceName.
						i1.putExtra("title", getConsulationSourceName(consulationsource));
						i1.putExtra("consulationSource", consulationsource);
						i1.putExtra("whostart", "serviceActivity");
						startActivityForResult(i1, 1);
					}
					break;
				case R.id.lin_manyidu://去满意度评价
					if(!StringUtil.isEmpty(yiyuanName)){
						Intent i1 = new Intent(getActivity(), GratificationSurveyActivity.class);
						i1.putExtra("name", yiyuanName);
						i1.putExtra("id", ManyiDuId);
						startActivity(i1);
					}
					break;
				case R.id.jrtt_item://今日头条
					// The headline, past headlines and share all need a loaded headline title
					// before they do anything.
					if(!StringUtil.isEmpty(mTvJrTitle.getText().toString())){
						Intent i = new Intent(getActivity(), SubscriptionActivity.class);
						startActivity(i);
					}
					break;
				case R.id.lin_service_wanri://往日头条
					
					if(!StringUtil.isEmpty(mTvJrTitle.getText().toString())){
						Intent i1 = new Intent(getActivity(), ResarticleListActivity.class);
						startActivity(i1);
					}
					break;
				case R.id.lin_service_share://今日分享
					if(!StringUtil.isEmpty(mTvJrTitle.getText().toString())){
						// Builds the share URL from the headline id, then sets the text and media
						// for each platform before opening the share panel.
						url = usUtil.getShareUrl("1",share_id);
				        if(umImage==null){umImage = new UMImage(getActivity(),  R.drawable.share_imge_fix); }//分享图片
				        if(umImageWeixin==null){umImageWeixin = new UMImage(getActivity(),  R.drawable.share_imge_fix2); }//分享图片
				        mController.setShareMedia(umImage);
						mController.setShareContent(usUtil.AssemblyTitle2(getActivity(), tit, url));
						mController.setShareMedia(usUtil.getQZoneShare(getActivity(), umcontent, tit, url, umImageWeixin));
				        mController.setShareMedia(usUtil.getQQShare(getActivity(), umcontent, tit, url, umImageWeixin));//qq分享
				        mController.setShareMedia(usUtil.getWinxinShare(getActivity(), umcontent, tit, url, umImageWeixin));//微信
				        mController.setShareMedia(usUtil.getCircleShare(getActivity(), umcontent, tit, url, umImageWeixin));//微信朋友圈
					      mController.openShare(getActivity(), false);
						
					}
					break;
				}
			}

		};
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any screen that returns RESULT_OK makes the whole page reload, including location, the
		// user header and the service data.
		if (resultCode == Activity.RESULT_OK) {
			initData();
		}
	}
	//专家在线咨询专业名称
	private String getConsulationSourceName(String consulationsource){
		// Codes "1", "2" and "3" map to their specialist titles, and any other code falls back to
		// the same title as "1".
		return consulationsource.equals("1") ? "儿科专家" : consulationsource.equals("2") ? "高血压专家" : consulationsource.equals("3") ? "中医养生专家" : "儿科专家";
	}
	
	  /**
     * 是否需要获取新的天气数据
     */
    @SuppressLint("SimpleDateFormat") 
	private void isNeedGetWeather(String str){
    	// Uses the saved weather when it is complete, belongs to the same city and was saved after
    	// 08:15 today. Both values are formatted with the same pattern, so comparing the strings
    	// compares the times; an entry saved yesterday evening sorts below today's 08:15:00 and is
    	// fetched again.
    	WeatherEntity item = ShareUtil.getServiceWeather(getActivity());
    	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	SimpleDateFormat sdfNowDate = new SimpleDateFormat("yyyy-MM-dd 08:15:00");
    	String ShareDate = sdf.format(new Date(item.getTimeTemp()));
    	String NowDate = sdfNowDate.format(new Date());
    	boolean isBig24hours;
    	if(NowDate.compareTo(ShareDate)>0){
    		isBig24hours = true;
    	}else{
    		isBig24hours = false;
    	}
    	if(item==null||StringUtil.isEmpty(item.getWeatherDuShu())||isBig24hours||!item.getCity().equals(str)||StringUtil.isEmpty(item.getWeatherInfo())||StringUtil.isEmpty(item.getWeatherTanQi())){
    		getWebWeather(str);
    	}else{
    		PreWeatherData(item);
    	}
    }
    
    /**
	 * 从服务器获取天气数据
	 * @param str 传过来的地址
	 */
	private void getWebWeather(String str) {
		HashMap<String, String> map2 = new HashMap<String, String>();
		// The city name is shortened by getCityNameForWeahter before it is sent; message code 5
		// brings the reply back to handleMessage.
		map2.put("cityname", getCityNameForWeahter(str));
		new Thread(new HttpForServiceRunnable(
				Constants.CCBUSINESS_ADDRESS+"si/weather", 
				map2, 5,1)).start();
	}
	
	/**
	 * 获取天气时所用的城市名称，自治区和特别行政区取简称，其余去掉最后一个字
	 * @param str
	 * @return
	 */
	private String getCityNameForWeahter(String str){
		String result="";
		// Autonomous regions and special administrative regions map to their short names; any
		// other name loses its last character, so "北京市" becomes "北京". An empty string would make
		// substring throw, which the only caller avoids by checking for an empty city first.
		if(str.startsWith("内蒙古自治区")){
			return "内蒙古";
		}else if(str.startsWith("宁夏回族自治区")){
			return "宁夏";
		}else if(str.startsWith("新疆维吾尔自治区")){
			return "新疆";
		}else if(str.startsWith("西藏自治区")){
			return "西藏";
		}else if(str.startsWith("广西壮族自治区")){
			return "广西";
		}else if(str.startsWith("香港特别行政区")){
			return "香港";
		}else if(str.startsWith("澳门特别行政区")){
			return "澳门";
		}else{
			result =  str.substring(0, str.length()-1);
		}
		return result;
	}
	@Override
	public void onDestroyView() {
		//退出时销毁定位
        if (mLocationClient != null)
        	mLocationClient.stop();
		// The receiver is unregistered only if one was created.
		if (myReshData != null) {
			getActivity().unregisterReceiver(myReshData);
		}
		super.onDestroyView();
	}
	 /**
     * 实现广播
     * ClassName: UnReshData
     */
    class UnReshData extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	// A received broadcast reloads the page the same way a RESULT_OK return does.
        	initData();
        }
    }
	
	/**
	 * 实现定位回调监听
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation arg0) {
			// Callbacks without a city are ignored and isFirstLoc stays true, so the next
			// three-second callback tries again; the first one with a city stores the coordinates,
			// works out the distance if the hospital coordinates have already arrived, and starts
			// the weather lookup.
			if (isFirstLoc){
				CityName = arg0.getCity();
				if(!StringUtil.isEmpty(CityName)){
					myBaiduY = arg0.getLatitude();
					myBaiduX = arg0.getLongitude();
					Mtv_Adress.setText(CityName);
					DecimalFormat df=new DecimalFormat("###.00");
					if(!StringUtil.isEmpty(BaiduX)&&!StringUtil.isEmpty(BaiduY)){
						String temp=""+df.format(MapUtil.getDistatceBaiDu(Double.valueOf(BaiduX), myBaiduX, Double.valueOf(BaiduY), myBaiduY));
						if(temp.trim().startsWith(".")){temp="0"+temp;}
	                    mTvDangHangGongLi.setText(temp);
                	}
					//获取天气
					isNeedGetWeather(CityName);
					// Cleared only after a city is found, so later periodic fixes leave the page
					// alone until initData sets it back to true.
					isFirstLoc = false;
				}
                    
			}
		}

		@Override
		public void onReceivePoi(BDLocation arg0) {
			
		}
		
	}
	//++++++++++++++++++++地理定位++++++++++++++++++++++++++++++++++++
		public LocationClient mLocationClient = null;
		/**
		 * The listener is created when the field is initialised and registered on each new client
		 * in initData.
		 */
		public BDLocationListener myListener = new MyLocationListenner();
}
