/*
 * Shows a Baidu map centred on a destination, tracks the device's location and plans a driving,
 * walking or transit route from the current fix to that destination. The location listener keeps
 * startPoint current, while endPoint comes from a saved address or a default. The route buttons
 * send MKSearch requests, and their results arrive asynchronously in the MKSearchListener
 * callbacks, which swap the map overlays and set searchType, route and nodeIndex. nodeClick then
 * reads that shared state so the left and right buttons can step through the route node by node.
 * The nearby-search buttons run POI searches around the last known fix and mark the chosen
 * category as pressed.
 */
package cn.solvelia.ydyl.dz.ui.activity.mapguide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.test.Hospital;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.BMapUtil;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;
import cn.solvelia.ydyl.dz.util.solvelia.MyApp;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class HospitalMapActivity extends BaseActivity {

	private static final String TAG = LogUtil.makeLogTag(HospitalMapActivity.class);

	/**
	 * MapView 是地图主控件
	 */
	private MapView mMapView = null;
	/**
	 * Overlay that draws the device's own position from locData; a map click re-adds only this
	 * overlay after clearing the rest.
	 */
	private locationOverlay myLocationOverlay = null;
	private LocationData locData = null;
	private MyLocationOverlay locationOverlay = null;	
	private LocationClient mLocClient;
	/**
	 * Registered with mLocClient in onCreate; each fix it receives updates locData, startPoint and
	 * this overlay.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	private OverlayTest itemOverlay = null; 
	private PopupOverlay popo;
	private PopupOverlay way_popo;
	private MKSearch mMKSearch = null;
	/**
	 * Kind of route last shown: 0 driving, 1 transit, 2 walking, -1 none yet; nodeClick picks its
	 * step-browsing rules from this value.
	 */
	int searchType = -1;
	private RouteOverlay routeOverlay;
	private TransitOverlay transitOverlay;
	private PoiOverlay poiOverlay;
	private Button btn_bank;
	private Button btn_medic;
	private Button btn_gas_station;
	private Button btn_map_park;
	private ImageButton btn_walk;
	private ImageButton btn_bus;
	private ImageButton btn_drive;
	private View node_detail;
	private View search_layout;
	private View layout_zb;
	private TextView btn_left;
	private TextView btn_right;
	private TextView way_info;
	/**
	 * Route origin in microdegrees, set from each location fix; it stays null until the first fix
	 * arrives.
	 */
	private GeoPoint startPoint;
	/**
	 * Route destination in microdegrees, set in onCreate and replaced when an OverlayTest item is
	 * tapped.
	 */
	private GeoPoint endPoint;
	
	boolean isFirstLoc = true;// 是否首次定位
	// 首次自动路线规划时尚未定位，等待定位后再执行
	boolean pendingRoute = false;
	/**
	 * Popup image for route steps, decoded from assets on first use by getPopBitmap and then
	 * reused.
	 */
	private Bitmap popBitmap;
	
	private MKRoute route = null;
	int nodeIndex = -2; //节点索引,供浏览节点时使用
	
	/**
	 * Pressed route mode for selectshowfs: 0 bus, 1 drive, 2 walk.
	 */
	private int select_fs;				  //选择方式
	/**
	 * Pressed nearby category for selectshowfj: 1 pharmacy, 2 bank, 3 gas station, 4 parking, 0
	 * none.
	 */
	private int select_fj;
	
	//定位的经纬度
	private double lat;
	private double lon;
	
	
	
	private Hospital currtHospital;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The BMapManager lives on the application object, so it is created and initialised only
		// once and shared by later instances of this activity.
		MyApp app = (MyApp) this.getApplication();
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY",
					new MyApp.MyGeneralListener());
		}
		/**
		 * 使用地图sdk前需先初始化BMapManager. BMapManager是全局的，可为多个MapView共用，它需要地图模块创建前创建，
		 * 并在地图地图模块销毁后销毁，只要还有地图模块在使用，BMapManager就不应该销毁
		 */
		setContentView(R.layout.activity_hospital_map);
		View actionBar = findViewById(R.id.action_bar);
		// A caller can hide the action bar by passing the noActionBar extra as true.
		if(getIntent().getBooleanExtra("noActionBar", false)) {
			actionBar.setVisibility(View.GONE);
		}
		// 初始化控件
		search_layout= (View)findViewById(R.id.search_layout);
		btn_drive = (ImageButton) findViewById(R.id.btn_drive);
		btn_walk = (ImageButton) findViewById(R.id.btn_walk);
		btn_bus = (ImageButton) findViewById(R.id.btn_bus);
		btn_medic = (Button) findViewById(R.id.btn_medic);
		btn_bank = (Button) findViewById(R.id.btn_bank);
		btn_gas_station = (Button) findViewById(R.id.btn_gas_station);
		btn_map_park = (Button) findViewById(R.id.btn_map_park);
		btn_left = (TextView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		
		way_info = (TextView) findViewById(R.id.way_info);
		node_detail = (View) findViewById(R.id.node_detail);
		 layout_zb=(View)findViewById(R.id.layout_zb);
		// Shared by the previous and next buttons; nodeClick tells them apart by comparing the
		// view.
		View.OnClickListener btnClick = new View.OnClickListener() {
			public void onClick(View v) {
				nodeClick(v);
			}
		};
		btn_medic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View combineView) {
				// Searches for pharmacies within a 15000 radius of the last fix; locData degrees
				// are multiplied by 1E6 because GeoPoint takes integer microdegrees.
				mMKSearch.poiSearchNearBy(
						"药店",
						new GeoPoint((int) (locData.latitude * 1E6),
								(int) (locData.longitude * 1E6)), 15000);
				// Records the category and lets selectshowfj show it as pressed; the other three
				// category buttons follow the same pattern.
				select_fj=1;
				selectshowfj();
			}
		});
		btn_bank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View combineView) {
				mMKSearch.poiSearchNearBy(
						"银行",
						new GeoPoint((int) (locData.latitude * 1E6),
								(int) (locData.longitude * 1E6)), 15000);
				select_fj=2;
				selectshowfj();
			}
		});
		btn_gas_station.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View combineView) {
				mMKSearch.poiSearchNearBy(
						"加油站",
						new GeoPoint((int) (locData.latitude * 1E6),
								(int) (locData.longitude * 1E6)), 15000);
				select_fj=3;
				selectshowfj();
			}
		});
		btn_map_park.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View combineView) {
				mMKSearch.poiSearchNearBy(
						"停车场",
						new GeoPoint((int) (locData.latitude * 1E6),
								(int) (locData.longitude * 1E6)), 15000);
				select_fj=4;
				selectshowfj();
			}
		});
		btn_left.setOnClickListener(btnClick);
		btn_right.setOnClickListener(btnClick);
		//设置初始化选项
		 select_fs=1;
		 select_fj=0;
		// 终点：优先使用保存的地址，否则使用默认坐标
		if(ShareUtil.getMapAddress(mBaseActivity).size()>0){
			ArrayList<String> temp= ShareUtil.getMapAddress(mBaseActivity);
			// Example: a saved latitude of 31.139437 becomes (int) 31139437.0 = 31139437
			// microdegrees.
			this.endPoint =new GeoPoint((int) (Double.valueOf(temp.get(1)) * 1E6),(int) (Double.valueOf(temp.get(0))  * 1E6));
		}else{
			// Default destination, latitude 31.139437 and longitude 121.394921 in microdegrees.
			this.endPoint =new GeoPoint(31139437, 121394921);//上海的地图
		}
		btn_drive.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 设置路线数据
				MKPlanNode stNode = new MKPlanNode();
		    	stNode.pt = startPoint;
				MKPlanNode enNode = new MKPlanNode();
				enNode.pt = endPoint;
				
				// drivingSearch only sends the request; the route is drawn later in
				// onGetDrivingRouteResult.
				mMKSearch.setDrivingPolicy(MKSearch.ECAR_TIME_FIRST);
				mMKSearch.drivingSearch(null, stNode, null, enNode);
				select_fs=1;
				selectshowfs();
			}
		});

		btn_walk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 设置路线数据
				MKPlanNode stNode = new MKPlanNode();
				stNode.pt = startPoint;
				MKPlanNode enNode = new MKPlanNode();
				enNode.pt = endPoint;
				mMKSearch.setDrivingPolicy(MKSearch.ECAR_TIME_FIRST);
				mMKSearch.walkingSearch(null, stNode, null, enNode);
				select_fs=2;
				selectshowfs();
			}
		});

		btn_bus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 设置路线数据
				MKPlanNode stNode = new MKPlanNode();
				stNode.pt = startPoint;
				MKPlanNode enNode = new MKPlanNode();
				enNode.pt = endPoint;
				// Transit searches are limited to the named city; the result arrives in
				// onGetTransitRouteResult.
				mMKSearch.transitSearch("上海", stNode, enNode);
				select_fs=0;
				selectshowfs();
			}
		});
		// 地图初始化
		mMapView = (MapView) getMapView();
		// 获取地图控制器
		MapController mMapController = (MapController) getMapView().getController();
		// 设置地图中心点和缩放级别
		mMapController.setCenter(endPoint);
		// The map starts centred on the destination, and the first location fix moves it to the
		// device.
		mMapController.setZoom(15);

		// 初始化search模块，注册事件监听
		mMKSearch = new MKSearch();
		// Every search in this activity reports through this one listener, so each callback
		// decides what the map shows.
		mMKSearch.init(app.mBMapManager, new MKSearchListener() {
			
			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
				// Error 4 means an ambiguous start or end point, which is ignored without any
				// message.
				if (error == 4) {
					// 起点或终点有歧义，需要选择具体的城市列表或地址列表
					return ;
				}
				
				if (error == 0 && res!= null) {
						// 找到路网，可以自由使用路线res
					searchType = 2;
					if (routeOverlay != null) {
						getMapView().getOverlays().remove(routeOverlay);
					}
					if (transitOverlay != null) {
						getMapView().getOverlays().remove(transitOverlay);
					}
					
					routeOverlay = new RouteOverlay(HospitalMapActivity.this, getMapView());
					// 此处仅展示一个方案作为示例
					routeOverlay.setData(res.getPlan(0).getRoute(0));
					// 使路线框能够自适应在线的
					if (getMapView().getOverlays() != null) {
						// 使路线框能够自适应在线的
						getMapView().getOverlays().clear();
						// The clear() before this line also drops the location and POI overlays,
						// so only the new route stays on the map.
						getMapView().getOverlays().add(routeOverlay);
						getMapView().refresh();
						// Zooms out to the route's latitude and longitude span so the whole route
						// fits on screen, then moves the centre to the start point.
						getMapView().getController().zoomToSpan(routeOverlay.getLatSpanE6(),routeOverlay.getLonSpanE6());
						getMapView().getController().animateTo(res.getStart().pt);
						popo.hidePop();
						route = res.getPlan(0).getRoute(0);
						// Setting nodeIndex to 0 lifts the nodeIndex < -1 guard in nodeClick, so
						// step browsing starts at the first step shown in way_info.
						nodeIndex = 0;
						node_detail.setVisibility(View.VISIBLE);
						way_info.setText(route.getStep(0).getContent());
					}
				} else {
					// 其他错误
					Toast.makeText(HospitalMapActivity.this, "网络繁忙，请重新尝试", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
				if (error == 4) {
					// 起点或终点有歧义，需要选择具体的城市列表或地址列表
					
					return;
				} 
				
				if (error == 0&& res != null) {
						// 找到路网，可以自由使用路线res
							if (routeOverlay != null) {
								getMapView().getOverlays().remove(routeOverlay);
							}
							if (transitOverlay != null) {
								getMapView().getOverlays().remove(transitOverlay);
							}
							
							// Transit plans are browsed by overlay items instead of route steps.
							searchType = 1;
						transitOverlay = new TransitOverlay(HospitalMapActivity.this, getMapView());
						// 此处仅展示一个方案作为示例						
						transitOverlay.setData(res.getPlan(0));
						// 使路线能够自适应在线的
						if (getMapView().getOverlays() != null) {
							// 使路线能够自适应在线的
							getMapView().getOverlays().clear();
							getMapView().getOverlays().add(transitOverlay);
							getMapView().refresh();
							getMapView().getController().zoomToSpan(transitOverlay.getLatSpanE6(),transitOverlay.getLonSpanE6());
							getMapView().getController().animateTo(res.getStart().pt);
							popo.hidePop();
							// Browsing begins at item 0, but nodeClick's transit bounds move it to
							// item 1 on the first next press.
							nodeIndex = 0;
							node_detail.setVisibility(View.VISIBLE);
							
						}
				} else {
					// 其他错误
					Toast.makeText(HospitalMapActivity.this, "网络繁忙，请重新尝试", Toast.LENGTH_SHORT).show();
					return;
				}
				
			}
			
			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
			}
			
			@Override
			public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {
			}
			
			@Override
			public void onGetPoiResult(MKPoiResult res, int type, int error) {				
				// Error 100 means no results, which returns without a toast; other errors or a
				// null result show the network-busy message.
				if(error == 100) {
					// 未找到结果
					return ;
				} else if (error != 0 || res == null) {
					Toast.makeText(HospitalMapActivity.this, "网络繁忙，请重新尝试", Toast.LENGTH_LONG).show();
				} else {
					//设置poi图层
					if (poiOverlay != null) {
						// Only the previous POI overlay is replaced, so any route overlay stays
						// visible next to the new points.
						getMapView().getOverlays().remove(poiOverlay);
					}
					
			        poiOverlay = new PoiOverlay(HospitalMapActivity.this, getMapView());
			        poiOverlay.setData(res.getAllPoi());
			        getMapView().getOverlays().add(poiOverlay);
				}
			}
			
			@Override
			public void onGetPoiDetailSearchResult(int arg0, int arg1) {
			}
			
			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
				if (error == 4) {
					// 起点或终点有歧义，需要选择具体的城市列表或地址列表
					return ;
				}
				
				if (error == 0 && res != null) {
						// 找到路网，可以自由使用路线res
						// res.getPlan(0).getRoute(0)获得当前方式下第一条路线，即驾车最快
					searchType = 0;
				if (routeOverlay != null) {
					getMapView().getOverlays().remove(routeOverlay);
				}
				if (transitOverlay != null) {
					getMapView().getOverlays().remove(transitOverlay);
				}
				routeOverlay = new RouteOverlay(HospitalMapActivity.this, getMapView());
				// 此处仅展示一个方案作为示例
				
				routeOverlay.setData(res.getPlan(0).getRoute(0));
				// 使路线能够自适应在线的
				if (getMapView().getOverlays() != null) {
					// 使路线能够自适应在线的
					getMapView().getOverlays().clear();
					getMapView().getOverlays().add(routeOverlay);
					getMapView().refresh();
					getMapView().getController().zoomToSpan(routeOverlay.getLatSpanE6(),routeOverlay.getLonSpanE6());
					getMapView().getController().animateTo(res.getStart().pt);
					popo.hidePop();
							route = res.getPlan(0).getRoute(0);
							nodeIndex = 0;
							node_detail.setVisibility(View.VISIBLE);
							way_info.setText(route.getStep(0).getContent());
						}
				} else {
					// 其他错误
					
					Toast.makeText(HospitalMapActivity.this, "网络繁忙，请重新尝试", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
			}
			
			@Override
			public void onGetAddrResult(MKAddrInfo arg0, int arg1) {
			}
		});
		//添加自定义气泡
		way_popo = new PopupOverlay(getMapView(), null);
		/**
		 * 对地图事件的消息响应
		 */
		MKMapTouchListener mapTouchListener = new MKMapTouchListener() {
			@Override
			public void onMapClick(GeoPoint point) {
				// 在此处理地图点击事件消息
				getMapView().getOverlays().clear();
				// A tap on the map removes every route and POI overlay, keeping only the location
				// overlay, and shows the layout_zb panel.
				getMapView().getOverlays().add(myLocationOverlay);
				getMapView().refresh();
				layout_zb.setVisibility(View.VISIBLE);
			}

			@Override
			public void onMapDoubleClick(GeoPoint point) {
				// 在此处理地图双击事件消息
			}

			@Override
			public void onMapLongClick(GeoPoint point) {
				// 在此处理地图长按事件消息
			}
		};
		getMapView().regMapTouchListner(mapTouchListener);
		
		// 定位初始化
		mLocClient = new LocationClient(this.getApplicationContext());
		locData = new LocationData();
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks the location client for a fix every 1000 ms in bd09ll coordinates, so myListener is
		// called again and again.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();
		
		
		popo = new PopupOverlay(getMapView(),new PopupClickListener() {
			@Override
			public void onClickedPopup(int index) {
				// Only popup index 2 does anything: it shows the search layout and hides
				// layout_zb.
				switch (index) {
				case 2:
					search_layout.setVisibility(View.VISIBLE);
					 layout_zb.setVisibility(View.GONE);
					break;
				default:
					break;
				}
			}
		});
		// 刷新地图
		getMapView().refresh();
		
		// 定位图层初始化
		myLocationOverlay = new locationOverlay(getMapView());
		// 设置定位数据
		myLocationOverlay.setData(locData);
		// 添加定位图层
		getMapView().getOverlays().add(myLocationOverlay);
		// The location overlay is added before any route, but a route result's clear() will remove
		// it again.
		myLocationOverlay.enableCompass();
		// 修改定位数据后刷新图层生效
		getMapView().refresh();
		
		// 自动定位路径画图
		new Handler().postDelayed(new Runnable(){    
		// Runs 1500 ms after creation; with a fix it plans a driving route now, otherwise
		// pendingRoute makes the first later fix in onReceiveLocation do it.
		public void run() {
			if (startPoint != null) {
				btn_drive.performClick();
			} else {
				pendingRoute = true;
			}
			}    
		}, 1500);
		
		selectshowfs();
	}
	private void selectshowfs(){
		// The pressed state is applied 100 ms later through a Handler, so it runs after the
		// current click has been handled.
		new Handler().postDelayed(new Runnable(){    
			public void run() {
				// Exactly one mode button is pressed for values 0 to 2; any other value leaves the
				// buttons unchanged.
				switch (select_fs) {
				case 0:
					btn_drive.setPressed(false);
					btn_walk.setPressed(false);
					btn_bus.setPressed(true);
					break;
				case 1:
					btn_drive.setPressed(true);
					btn_walk.setPressed(false);
					btn_bus.setPressed(false);
					break;
				case 2:
					btn_drive.setPressed(false);
					btn_walk.setPressed(true);
					btn_bus.setPressed(false);
					break;
				default:
					break;
				}
			}
		}, 100);
	}
	private void selectshowfj(){
		new Handler().postDelayed(new Runnable(){ 
			@Override
			public void run() {
				// Exactly one category button is pressed for values 1 to 4; 0, the starting value,
				// leaves them all unchanged.
				switch (select_fj) {
				case 1:
					btn_gas_station.setPressed(false);
					btn_map_park.setPressed(false);
					btn_bank.setPressed(false);
					btn_medic.setPressed(true);
					break;
				case 2:
					btn_gas_station.setPressed(false);
					btn_map_park.setPressed(false);
					btn_bank.setPressed(true);
					btn_medic.setPressed(false);
					break;
				case 3:
					btn_gas_station.setPressed(true);
					btn_map_park.setPressed(false);
					btn_bank.setPressed(false);
					btn_medic.setPressed(false);
					break;
				case 4:
					btn_gas_station.setPressed(false);
					btn_map_park.setPressed(true);
					btn_bank.setPressed(false);
					btn_medic.setPressed(false);
					break;
				default:
					break;
				}
			}
				
			}, 100);
	}
	private MapView getMapView() {
		// Looks the view up once and caches it, so every map call before or after onCreate's
		// assignment gets the same MapView.
		if(mMapView == null) {
			mMapView = (MapView) findViewById(R.id.bmapsView);
		}
		return mMapView;
	}
	private Bitmap getPopBitmap() throws IOException {
		// Decoded only on the first call; the stream is closed in finally even when decoding
		// throws.
		if (popBitmap == null) {
			InputStream in = getAssets().open("popp.png");
			try {
				popBitmap = BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		}
		return popBitmap;
	}
	public void nodeClick(View v) {
		// Driving and walking routes move through route steps, starting from the nodeIndex of 0
		// set by the result callback.
		if (searchType == 0 || searchType == 2) {
			// nodeIndex starts at -2, so no step is shown before any route result has arrived.
			if (nodeIndex < -1 || route == null ||nodeIndex >= route.getNumSteps())
				return;
			// 上一个节点
			if (btn_left.equals(v) && nodeIndex > 0) {
				// Example: with 4 steps, previous works from step 1 to 3 and next from 0 to 2, so
				// the index stays within 0..3.
				nodeIndex--;
				getMapView().getController().animateTo(
						route.getStep(nodeIndex).getPoint());
				way_info.setText(route.getStep(nodeIndex)
						.getContent());
				try {
					// The popp.png asset is decoded once and reused for every step. A read failure
					// is only printed, and the map still moves and the text still updates.
					way_popo.showPopup(
							getPopBitmap(),
							route.getStep(nodeIndex).getPoint(), 5);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 下一个节点
			if (btn_right.equals(v)
					&& nodeIndex < route.getNumSteps() - 1) {
				nodeIndex++;
				getMapView().getController().animateTo(
						route.getStep(nodeIndex).getPoint());
				way_info.setText(route.getStep(nodeIndex)
						.getContent());
				
				try {
					way_popo.showPopup(
							getPopBitmap(),
							route.getStep(nodeIndex).getPoint(), 5);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (searchType == 1) {
			// Transit bounds use the number of overlay items; before a transit result
			// transitOverlay is null and the method returns.
			if (nodeIndex < -1 || transitOverlay == null
					|| nodeIndex >= transitOverlay.getAllItem().size()) {
				return;
			}
			// 上一个节点
			if (btn_left.equals(v) && nodeIndex > 1) {
				// Example: with 5 items, previous needs an index above 1 and next needs one below
				// 3, so browsing stays on items 1 to 3 and skips the first and last item.
				nodeIndex--;
				getMapView().getController().animateTo(
						transitOverlay.getItem(nodeIndex).getPoint());
				way_info.setText(transitOverlay.getItem(nodeIndex)
						.getTitle());

				try {
					way_popo.showPopup(
							getPopBitmap(),
							transitOverlay.getItem(nodeIndex).getPoint(), 5);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// 下一个节点
			if (btn_right.equals(v) && nodeIndex < transitOverlay.getAllItem().size() - 2) {
				nodeIndex++;
				getMapView().getController().animateTo(
						transitOverlay.getItem(nodeIndex).getPoint());
				way_info.setText(transitOverlay.getItem(nodeIndex)
						.getTitle());
				try {
					way_popo.showPopup(
							getPopBitmap(),
							transitOverlay.getItem(nodeIndex).getPoint(), 5);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	@Override
	protected void onDestroy() {
		System.out.println("des");
		// Destroys the MapView and stops the location client, so no more fixes reach myListener
		// after the activity is gone.
		getMapView().destroy();
		if (mLocClient != null)
			mLocClient.stop();
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		// Forwards the pause and resume events to the MapView, as the map SDK expects.
		getMapView().onPause();
		super.onPause();
	}
	@Override
	protected void onResume() {
		getMapView().onResume();
		super.onResume();
	}
	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored, so the previous location and startPoint are kept.
			if (location == null)
				return;
			//定位
			locData.latitude = location.getLatitude();
			locData.longitude = location.getLongitude();
			locData.accuracy = location.getRadius();
			locData.direction = location.getDerect();
			// 设置定位数据
			myLocationOverlay.setData(locData);
			// 更新图层数据执行刷新后生效
			getMapView().refresh();	
			// Fixes are in degrees; times 1E6 gives the integer microdegrees the route search
			// expects.
			startPoint = new GeoPoint((int) (location.getLatitude() * 1E6),(int) (location.getLongitude() * 1E6));
			// Only the first fix moves the map; later fixes update the marker without moving the
			// view.
			if (isFirstLoc) {
				getMapView().getController().animateTo(startPoint);
			}
			isFirstLoc = false;
			// Cleared before the click, so the delayed auto-route runs only once even though fixes
			// keep arriving every second.
			if (pendingRoute) {
				pendingRoute = false;
				btn_drive.performClick();
			}
		}
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Location overlay whose dispatchTap always returns true, so a tap on the position marker
	 * counts as handled and triggers nothing else.
	 */
	public class locationOverlay extends MyLocationOverlay {
		public locationOverlay(MapView mapView) {
			super(mapView);
		}
		@Override
		protected boolean dispatchTap() {
			return true;
		}
	}
	// 气泡弹出框
	class OverlayTest extends ItemizedOverlay<OverlayItem> {
		/**
		 * Popup used to show the tapped item's name; it is passed in by the creator.
		 */
		private PopupOverlay pop = null;
		/**
		 * 
		 * @param mark
		 *            覆盖物的图标
		 */
		public OverlayTest(Drawable mark, MapView mapView, PopupOverlay pop) {
			super(mark, mapView);
			this.pop = pop;
		}
		/**
		 * Tapping an item makes it the new route destination, renders the three popup parts into
		 * bitmaps and shows them above the item.
		 */
		protected boolean onTap(int index) {
			// Only endPoint is changed here; the route itself is redrawn on the next mode button
			// press.
			endPoint = getItem(index).getPoint();
			View overViewCache = getLayoutInflater().inflate(R.layout.item_route_node, null);
			View popupInfo = (View) overViewCache.findViewById(R.id.popinfo);
			View popupLeft = (View) overViewCache.findViewById(R.id.popleft);
			View popupRight = (View) overViewCache.findViewById(R.id.popright);
			TextView overPopupText = (TextView) overViewCache.findViewById(R.id.textcache);
			overPopupText.setText(currtHospital.getName());
			
			Bitmap[] bitMaps = {
					BMapUtil.getBitmapFromView(popupLeft),
					BMapUtil.getBitmapFromView(popupInfo),
					BMapUtil.getBitmapFromView(popupRight) 
			};
			getMapView().getController().animateTo(getItem(index).getPoint());
			// The offset of 55 raises the popup above the item's marker.
			pop.showPopup(bitMaps,getItem(index)
					.getPoint(), 55);
			return true;
		}
		public boolean onTap(GeoPoint pt, MapView mapView) {
			// Returns false after the default handling so the tap is not marked as consumed by
			// this overlay.
			super.onTap(pt, mapView);
			return false;

		}
	}
	final private String area="上海";
}
