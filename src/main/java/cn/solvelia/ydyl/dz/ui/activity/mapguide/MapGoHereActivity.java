/*
 * Shows hospitals from a JSON intent extra on a map, tracks the device location and plans driving,
 * walking or transit routes from the current fix to a chosen hospital. onCreate parses the
 * hospitals into the static list and picks the target by the orgcode extra. It then builds the
 * map, the marker overlay, the search engine and a location client that reports a fix each second.
 * The first fix starts a driving search to the target, and the MKSearchListener callbacks draw the
 * returned route, set searchType, route and nodeIndex, and show the step panel that nodeClick
 * walks through. The search box filters markers by name prefix and keeps search_hospitals in the
 * same order as the overlay items, because marker taps index that list.
 */
package cn.solvelia.ydyl.dz.ui.activity.mapguide;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.model.TbHospital;
import cn.solvelia.ydyl.dz.test.Hospital;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.BMapUtil;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;
import cn.solvelia.ydyl.dz.util.solvelia.MyApp;

import com.alibaba.fastjson.JSONObject;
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
import java.util.List;

public class MapGoHereActivity extends BaseActivity {
	private static final String TAG = LogUtil.makeLogTag(MapGoHereActivity.class);

	MapView mMapView = null;
	/**
	 * Its type is the tap-consuming subclass declared below; onReceiveLocation hands it locData
	 * and refreshes the map on every fix.
	 */
	locationOverlay myLocationOverlay = null;
	LocationData locData = null;
	MyLocationOverlay locationOverlay = null;// 定位图层

	/**
	 * Registered with mLocClient in initWidget; on each fix it writes locData and startPoint.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();

	// 覆盖物
	private OverlayTest itemOverlay = null;
	/**
	 * Marker popup shared with OverlayTest; map clicks and new walking, driving or transit results
	 * hide it.
	 */
	PopupOverlay popo;
	/**
	 * Popup for the route step being browsed, created with no click listener.
	 */
	PopupOverlay way_popo;
	TextView way_info;

	/**
	 * Static, so the list is shared by every instance of this activity and outlives it; initData
	 * clears it before refilling it.
	 */
	private static final List<Hospital> hospitals = new ArrayList<Hospital>();

	private EditText hospital_search;
	/**
	 * Holds the hospitals in the same order as the items now in itemOverlay, so a marker index
	 * from OverlayTest.onTap picks the right entry. It starts as the same list object as
	 * hospitals, and each text change replaces it.
	 */
	List<Hospital> search_hospitals;

	/**
	 * Start of every route search, overwritten by each location fix and null until the first one.
	 */
	GeoPoint startPoint;
	/**
	 * End point for the drive, walk and bus buttons, set only by tapping a hospital marker.
	 */
	GeoPoint endPoint;
	MKSearch mMKSearch = null;
	// 搜索相关
	int searchType = -1; // 搜索类型，-1:未发起搜索，0:驾车、1:公交、2:步行

	/**
	 * Only onGetPoiResult sets it, and it removes the previous one first.
	 */
	PoiOverlay poiOverlay;
	RouteOverlay routeOverlay;
	TransitOverlay transitOverlay;
	private View node_detail;
	TextView btn_left;
	TextView btn_right;

	/**
	 * Cleared after the first non-null fix, so the initial centring and the driving search run
	 * once.
	 */
	boolean isFirstLoc = true;// 是否首次定位

	/**
	 * orgcode extra naming the target hospital; null when the extra is absent.
	 */
	private String hosId;

	private ImageButton btn_drive;
	private ImageButton btn_walk;
	private ImageButton btn_bus;

	LocationClient mLocClient;

	/**
	 * Steps of the last walking or driving result; transit results leave it unchanged and are
	 * browsed through transitOverlay instead.
	 */
	MKRoute route = null;
	/**
	 * At -2, nodeClick returns at once until a route result resets it to 0.
	 */
	int nodeIndex = -2; // 节点索引,供浏览节点时使用

	private View search_layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 先读入医院，initWidget 按它们放标注
		initData();
		initWidget();
	}

	private void initWidget() {
		// 初始化BmapManager
		MyApp app = (MyApp) this.getApplication();
		// Creates and initialises the application-wide manager only when none exists, before
		// setContentView inflates the MapView and before MKSearch.init receives it.
		if (app.mBMapManager == null) {
			app.mBMapManager = new BMapManager(getApplicationContext());
			app.mBMapManager.init("YOUR_BAIDU_MAP_KEY", new MyApp.MyGeneralListener());
		}

		this.setContentView(R.layout.activity_map_gohere);

		// This loading view is dismissed in onGetDrivingRouteResult, on success or error alike, or
		// at the first fix when there is no hospital to route to.
		showLoadingView();

		mMapView = (MapView) findViewById(R.id.bmapsView);

		View v = null;
		v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_app);
		v.setOnClickListener(mOnClickListener);

		hospital_search = (EditText) findViewById(R.id.hospital_search);
		search_layout = findViewById(R.id.search_layout);

		btn_drive = (ImageButton) findViewById(R.id.btn_drive);
		btn_walk = (ImageButton) findViewById(R.id.btn_walk);
		btn_bus = (ImageButton) findViewById(R.id.btn_bus);
		btn_left = (TextView) findViewById(R.id.btn_left);
		btn_right = (TextView) findViewById(R.id.btn_right);
		way_info = (TextView) findViewById(R.id.way_info);
		node_detail = (View) findViewById(R.id.node_detail);

		btn_left.setOnClickListener(nodeClickListener);
		btn_right.setOnClickListener(nodeClickListener);

		btn_drive.setOnClickListener(mOnClickListener);
		btn_walk.setOnClickListener(mOnClickListener);
		btn_bus.setOnClickListener(mOnClickListener);

		// 设置控制开关
		MapController mMapController = mMapView.getController();

		// 设置初始坐标点
		GeoPoint point = new GeoPoint(31112855, 121395338);

		// Point values are in microdegrees, the same scale as the lat * 1E6 conversions below, so
		// 31112855 is 31.112855 degrees; the first fix moves the map to the device location.
		mMapController.setCenter(point);
		mMapController.setZoom(15);

		// 初始化MKSearch
		mMKSearch = new MKSearch();
		// Results for every search mode come back through myMKSearchListener.
		mMKSearch.init(app.mBMapManager, myMKSearchListener);

		way_popo = new PopupOverlay(mMapView, null);

		// mapTouchListener handles plain clicks by hiding the search layout and the marker popup.
		mMapView.regMapTouchListner(mapTouchListener);

		// ////////////////////////////////////////////定位//////////////////////////////////////////////////
		mLocClient = new LocationClient(this);// 定位初始化

		locData = new LocationData();

		// 注册定位信息监听事件,onReceiveLocation(BDLocation location)
		mLocClient.registerLocationListener(myListener);

		// 设置定位参数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(1000);// 每隔1秒定位一次
		mLocClient.setLocOption(option);

		// From here on, onReceiveLocation runs for each fix at the scan span set above.
		mLocClient.start(); // 调用定位
		// ////////////////////////////////////////////定位//////////////////////////////////////////////////

		hospital_search.addTextChangedListener(mtTextWatcher);

		popo = new PopupOverlay(mMapView, myPopupClickListener);
		Drawable mark = getResources().getDrawable(R.drawable.ic_mark_hospital);

		List<OverlayItem> items = new ArrayList<OverlayItem>();
		// Markers follow the order of hospitals, which search_hospitals still equals, so onTap can
		// look up a hospital by item index. The int cast truncates: latitude 31.1128559 becomes
		// 31112855.
		for (Hospital hospital : hospitals) {
			GeoPoint p = new GeoPoint((int) (hospital.getLat() * 1E6), (int) (hospital.getLon() * 1E6));
			OverlayItem item = new OverlayItem(p, hospital.getName(), hospital.getId());
			item.setMarker(mark);
			items.add(item);
		}

		itemOverlay = new OverlayTest(mark, mMapView, popo);
		mMapView.getOverlays().add(itemOverlay);
		for (OverlayItem overlayItem : items) {
			itemOverlay.addItem(overlayItem);
		}

		mMapView.refresh();

		// 定位
		myLocationOverlay = new locationOverlay(mMapView);
		myLocationOverlay.setData(locData);
		mMapView.getOverlays().add(myLocationOverlay);
		myLocationOverlay.enableCompass();
		mMapView.refresh();

		search_layout.setVisibility(View.VISIBLE);
		hospital_search.setVisibility(View.VISIBLE);

	}

	// 地图上title点击触发
	private PopupClickListener myPopupClickListener = new PopupClickListener() {
		@Override
		public void onClickedPopup(int index) {
			// Only popup index 2 reacts, by reopening the search layout; other indices do nothing.
			switch (index) {
			case 2:
				search_layout.setVisibility(View.VISIBLE);
				hospital_search.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	/**
	 * Keeps the hospital whose orgcode matches the orgcode extra, ignoring case, as currtHospital
	 * and copies its coordinates into lat and lon; if several entries match, the last one wins.
	 */
	private void initData() {
		Intent intent = getIntent();
		String jsonHospitals = getIntent().getStringExtra("hospitals");
		hosId = intent.getStringExtra("orgcode");
		List<TbHospital> tpHospitals = JSONObject.parseArray(jsonHospitals, TbHospital.class);
		// The list is static, so it still holds the previous launch's entries until it is cleared
		// here.
		hospitals.clear();
		for (TbHospital tbHospital : tpHospitals) {
			// Entries with a null or empty latitude are skipped and get no marker. Longitude is
			// not checked, and any non-numeric value makes parseDouble throw
			// NumberFormatException.
			if (tbHospital.getLatitude() == null || "".equals(tbHospital.getLatitude())) {
				continue;
			}
			Hospital hos = new Hospital(tbHospital.getOrgcode(), tbHospital.getName(),
					Double.parseDouble(tbHospital.getLatitude()), Double.parseDouble(tbHospital.getLongitude()));
			hospitals.add(hos);
			if (hosId != null && tbHospital.getOrgcode().equalsIgnoreCase(hosId)) {
				currtHospital = hos;
				lat = Double.parseDouble(tbHospital.getLatitude());
				lon = Double.parseDouble(tbHospital.getLongitude());
			}

		}
		// Both names now point to one list, so the indices of the markers built in initWidget
		// match it.
		search_hospitals = hospitals;

		// 已完成首次定位时，直接发起到目标医院的驾车搜索
		if (hosId != null && !isFirstLoc) {
			if (lat == 0 && lon == 0) {
				Toast.makeText(MapGoHereActivity.this, R.string.map_have_no_point, Toast.LENGTH_SHORT).show();
			} else {
				MKPlanNode start = new MKPlanNode();
				start.pt = startPoint;
				MKPlanNode end = new MKPlanNode();
				end.pt = new GeoPoint((int)(lat*1E6), (int)(lon*1E6));
				mMKSearch.setDrivingPolicy(0);
				mMKSearch.drivingSearch(null, start, null, end);
			}
		}
	}

	private Hospital currtHospital;

	/**
	 * Hospital marker overlay. A tap centres the map on the marker, makes it the route end and
	 * shows the hospital name in the shared popup.
	 */
	class OverlayTest extends ItemizedOverlay<OverlayItem> {

		private PopupOverlay pop = null;

		public OverlayTest(Drawable mark, MapView mapView, PopupOverlay pop) {
			super(mark, mapView);
			this.pop = pop;
		}

		// 处理点击事件
		@Override
		protected boolean onTap(int index) {
			// The drive, walk and bus buttons search to this point.
			MapGoHereActivity.this.endPoint = getItem(index).getPoint();
			View overViewCache = getLayoutInflater().inflate(R.layout.item_route_node, null);
			View popupInfo = overViewCache.findViewById(R.id.popinfo);
			View popupLeft = overViewCache.findViewById(R.id.popleft);
			View popupRight = overViewCache.findViewById(R.id.popright);

			TextView overPopupText = (TextView) overViewCache.findViewById(R.id.textcache);

			// Works only while search_hospitals has the same order and size as the overlay items,
			// which initWidget and the text watcher both keep.
			currtHospital = search_hospitals.get(index);
			overPopupText.setText(currtHospital.getName());

			// The popup is built from three bitmaps rendered from the inflated layout, in left,
			// info, right order.
			Bitmap[] bitMaps = { BMapUtil.getBitmapFromView(popupLeft), BMapUtil.getBitmapFromView(popupInfo), BMapUtil.getBitmapFromView(popupRight) };
			mMapView.getController().animateTo(getItem(index).getPoint());
			pop.showPopup(bitMaps, getItem(index).getPoint(), 82);
			return true;
		}

		@Override
		public boolean onTap(GeoPoint pt, MapView mapView) {
			super.onTap(pt, mapView);
			return false;
		}

	}

	private MKMapTouchListener mapTouchListener = new MKMapTouchListener() {
		// 地图点击事件处理
		@Override
		public void onMapClick(GeoPoint point) {
			// A click hides the search layout but keeps the text field visible, and it closes the
			// marker popup.
			search_layout.setVisibility(View.GONE);
			hospital_search.setVisibility(View.VISIBLE);
			popo.hidePop();
		}

		@Override
		public void onMapDoubleClick(GeoPoint point) {

		}

		// 地图长按事件处理
		@Override
		public void onMapLongClick(GeoPoint point) {

		}

	};

	private TextWatcher mtTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Rebuilds the filtered list on every change by name prefix: empty text keeps every
			// hospital, and "Ab" keeps "Abc" but not "xAb".
			search_hospitals = new ArrayList<Hospital>();
			for (Hospital hospital : hospitals) {
				if (hospital.getName().startsWith(hospital_search.getText().toString())) {
					search_hospitals.add(hospital);
				}
			}
			// The overlay is cleared and refilled in the order of search_hospitals so that tap
			// indices stay aligned.
			itemOverlay.removeAll();
			Drawable hospitalMark = MapGoHereActivity.this.getResources().getDrawable(R.drawable.ic_mark_hospital);
			for (Hospital h : search_hospitals) {
				GeoPoint p = new GeoPoint((int) (h.getLat() * 1E6), (int) (h.getLon() * 1E6));
				// Unlike in initWidget, the item's third argument here is the name, not the id.
				OverlayItem item = new OverlayItem(p, h.getName(), h.getName());
				item.setMarker(hospitalMark);
				itemOverlay.addItem(item);
			}
			mMapView.refresh();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private View.OnClickListener nodeClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			nodeClick(v);
		}
	};

	/**
	 * 按钮点击事件实现方法
	 */
	public void nodeClick(View v) {

		// Walking and driving browse route steps: with 5 steps, nodeIndex stays within 0..4, and
		// left stops at 0 while right stops at 4.
		if (searchType == 0 || searchType == 2) {
			// Returns when no route has arrived yet (nodeIndex -2, route null) or the index is
			// past the step count.
			if (nodeIndex < -1 || route == null || nodeIndex >= route.getNumSteps())
				return;

			// At most one of the two branches runs, because v is either btn_left or btn_right.
			if (btn_left.equals(v) && nodeIndex > 0) {
				// 设置路线节点位置在地图中心
				nodeIndex--;
				mMapView.getController().animateTo(route.getStep(nodeIndex).getPoint());
				way_info.setText(route.getStep(nodeIndex).getContent());
				try {
					way_popo.showPopup(loadPopupBitmap(), route.getStep(nodeIndex).getPoint(), 5);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (btn_right.equals(v) && nodeIndex < (route.getNumSteps() - 1)) {
				nodeIndex++;
				mMapView.getController().animateTo(route.getStep(nodeIndex).getPoint());
				way_info.setText(route.getStep(nodeIndex).getContent());
				try {
					way_popo.showPopup(loadPopupBitmap(), route.getStep(nodeIndex).getPoint(), 5);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Transit browses the overlay items instead. Left stops at 1 and right at size - 2, so
		// with 6 items the buttons move from the start value 0 into 1..4 and stay within that
		// range.
		if (searchType == 1) {
			if (nodeIndex < -1 || transitOverlay == null || nodeIndex >= transitOverlay.getAllItem().size())
				return;
			if (btn_left.equals(v) && nodeIndex > 1) {
				// 设置地图中心为节点
				nodeIndex--;
				mMapView.getController().animateTo(transitOverlay.getItem(nodeIndex).getPoint());
				way_info.setText((transitOverlay.getItem(nodeIndex).getTitle()));
				try {
					way_popo.showPopup(loadPopupBitmap(), transitOverlay.getItem(nodeIndex).getPoint(), 5);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (btn_right.equals(v) && nodeIndex < (transitOverlay.getAllItem().size() - 2)) {
				// 设置地图中心为节点
				nodeIndex++;
				mMapView.getController().animateTo(transitOverlay.getItem(nodeIndex).getPoint());
				way_info.setText(transitOverlay.getItem(nodeIndex).getTitle());
				try {
					way_popo.showPopup(loadPopupBitmap(), transitOverlay.getItem(nodeIndex).getPoint(), 5);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Decodes the asset image anew on each call; the finally block closes the stream even when
	 * decoding throws.
	 */
	private Bitmap loadPopupBitmap() throws IOException {
		InputStream in = getAssets().open("popp.png");
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Mode buttons search from the latest fix to the last tapped marker;
			// myMKSearchListener draws the result.
			switch (v.getId()) {
			case (R.id.btn_bus): {
				MKPlanNode start = new MKPlanNode();
				start.pt = startPoint;
				MKPlanNode end = new MKPlanNode();
				end.pt = endPoint;
				// Transit search always uses this fixed city name.
				mMKSearch.transitSearch("上海", start, end);
				break;
			}
			case (R.id.btn_drive): {
				MKPlanNode start = new MKPlanNode();
				start.pt = startPoint;
				MKPlanNode end = new MKPlanNode();
				end.pt = endPoint;
				// Uses the same driving policy value as the search started at the first fix.
				mMKSearch.setDrivingPolicy(0);
				mMKSearch.drivingSearch(null, start, null, end);
				break;
			}
			case (R.id.btn_walk): {
				MKPlanNode start = new MKPlanNode();
				start.pt = startPoint;
				MKPlanNode end = new MKPlanNode();
				end.pt = endPoint;
				mMKSearch.walkingSearch(null, start, null, end);
				break;
			}
			case R.id.btn_back: {
				finish();
				break;
			}

			case R.id.btn_app: {
				Intent intent = new Intent(MapGoHereActivity.this, HomeActivity.class);
				// If HomeActivity is already in the task, CLEAR_TOP closes the activities above
				// it, this one included; tab_num 0 goes along as an extra.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("tab_num", 0);
				startActivity(intent);
			}
			}
		}
	};

	private final String area = "上海";

	private MKSearchListener myMKSearchListener = new MKSearchListener() {
		@Override
		public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
			if (error == 4) {
				// 起终点地址有歧义
				return;
			}
			// Any other nonzero code, or a null result, shows a toast and leaves the previous
			// route on screen.
			if (error != 0 || res == null) {
				Toast.makeText(MapGoHereActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				return;
			}

			if (error != 4) {
				// 步行路线结果

				if (routeOverlay != null) {
					// Old route and transit overlays are removed so that only the new route is
					// drawn.
					mMapView.getOverlays().remove(routeOverlay);
				}
				if (transitOverlay != null) {
					mMapView.getOverlays().remove(transitOverlay);
				}
				// Mode 2 lets nodeClick browse the steps of route.
				searchType = 2;
				// 此处仅展示一个方案作为示例
				routeOverlay = new RouteOverlay(MapGoHereActivity.this, mMapView);
				// 添加路线图层
				routeOverlay.setData(res.getPlan(0).getRoute(0));
				mMapView.getOverlays().add(routeOverlay);
				mMapView.refresh();

				// 使用zoomToSpan()绽放地图，使路线能完全显示在地图上
				mMapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
				// 移动到规划的路线起点
				mMapView.getController().animateTo(res.getStart().pt);
				// 隐藏气泡
				popo.hidePop();

				// Browsing restarts at the first step, whose text appears at once in way_info.
				route = res.getPlan(0).getRoute(0);
				nodeIndex = 0;
				node_detail.setVisibility(View.VISIBLE);
				way_info.setText(route.getStep(nodeIndex).getContent());
			}
		}

		@Override
		public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
			if (error == 4) {
				// 起终点地址有歧义
				return;
			}
			if (error != 0 || res == null) {
				Toast.makeText(MapGoHereActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				return;
			}

			if (routeOverlay != null) {
				mMapView.getOverlays().remove(routeOverlay);
			}

			if (transitOverlay != null) {
				mMapView.getOverlays().remove(transitOverlay);
			}
			// Mode 1 makes nodeClick browse transitOverlay items; route keeps the last walking or
			// driving route, and way_info is not filled here.
			searchType = 1;

			transitOverlay = new TransitOverlay(MapGoHereActivity.this, mMapView);
			// 此处仅展示一个方案作为示例
			transitOverlay.setData(res.getPlan(0));
			// 添加路线图层
			mMapView.getOverlays().add(transitOverlay);
			mMapView.refresh();
			// 使用zoomToSpan()绽放地图，使路线能完全显示在地图上
			mMapView.getController().zoomToSpan(transitOverlay.getLatSpanE6(), transitOverlay.getLonSpanE6());
			// 移动到规划的路线起点
			mMapView.getController().animateTo(res.getStart().pt);
			// 隐藏气泡
			popo.hidePop();

			nodeIndex = 0;
			node_detail.setVisibility(View.VISIBLE);
		}

		@Override
		public void onGetAddrResult(MKAddrInfo arg0, int arg1) {

		}

		@Override
		public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

		}

		@Override
		public void onGetPoiDetailSearchResult(int arg0, int arg1) {

		}

		// Replaces any earlier POI overlay with every POI in the result; error 100 and other
		// failures only show a toast.
		@Override
		public void onGetPoiResult(MKPoiResult res, int type, int error) {
			// 100: 未找到结果
			if (error == 100) {
				Toast.makeText(MapGoHereActivity.this, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
				return;
			} else if (error != 0 || res == null) {
				Toast.makeText(MapGoHereActivity.this, "搜索出错啦..", Toast.LENGTH_LONG).show();
				return;
			}

			if (poiOverlay != null) {
				mMapView.getOverlays().remove(poiOverlay);
			}
			poiOverlay = new PoiOverlay(MapGoHereActivity.this, mMapView);
			poiOverlay.setData(res.getAllPoi());
			mMapView.getOverlays().add(poiOverlay);
			mMapView.refresh();
		}

		@Override
		public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {
			// Dismissed before any check, so the loading view shown in initWidget closes after
			// success, ambiguity and failure alike.
			dismissLoadingView();

			if (error == 4) {
				// 起终点地址有歧义，不做处理
			} else if (error == 0 && res != null) {
				// Mode 0 shares the step browsing of walking routes.
				searchType = 0;
				if (routeOverlay != null) {
					mMapView.getOverlays().remove(routeOverlay);
				}
				if (transitOverlay != null) {
					mMapView.getOverlays().remove(transitOverlay);
				}

				// 此处仅展示一个方案作为示例
				routeOverlay = new RouteOverlay(MapGoHereActivity.this, mMapView);
				// 添加路线图层
				routeOverlay.setData(res.getPlan(0).getRoute(0));
				mMapView.getOverlays().add(routeOverlay);
				mMapView.refresh();
				// 使用zoomToSpan()绽放地图，使路线能完全显示在地图上
				mMapView.getController().zoomToSpan(routeOverlay.getLatSpanE6(), routeOverlay.getLonSpanE6());
				// 移动到规划的路线起点
				mMapView.getController().animateTo(res.getStart().pt);
				// 隐藏气泡
				popo.hidePop();

				route = res.getPlan(0).getRoute(0);
				nodeIndex = 0;
				node_detail.setVisibility(View.VISIBLE);
				way_info.setText(route.getStep(nodeIndex).getContent());
			} else {
				// Failure keeps whatever route was drawn before.
				Toast.makeText(MapGoHereActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {

		}

		@Override
		public void onGetSuggestionResult(MKSuggestionResult res, int error) {

		}
	};

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix is ignored and leaves isFirstLoc set, so the first-fix work waits for a
			// real location.
			if (location != null) {
				locData.latitude = location.getLatitude();
				locData.longitude = location.getLongitude();
				locData.accuracy = location.getRadius();
				myLocationOverlay.setData(locData);
				mMapView.refresh();

				// Converted to microdegrees like the markers, e.g. latitude 31.5 becomes 31500000.
				startPoint = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
				if (isFirstLoc) {
					// 移动地图到定位点
					mMapView.getController().animateTo(new GeoPoint((int) (locData.latitude * 1e6), (int) (locData.longitude * 1e6)));

					// 首次定位后发起到目标医院的驾车搜索
					if (lat == 0 && lon == 0) {
						// No driving result will come for this case, so the loading view is closed
						// here; the toast appears only when an orgcode was given.
						dismissLoadingView();
						if (hosId != null)
							Toast.makeText(MapGoHereActivity.this, R.string.map_have_no_point, Toast.LENGTH_SHORT).show();
					} else {
						MKPlanNode start = new MKPlanNode();
						start.pt = startPoint;
						MKPlanNode end = new MKPlanNode();
						end.pt = new GeoPoint((int)(lat*1E6), (int)(lon*1E6));
						mMKSearch.setDrivingPolicy(0);
						mMKSearch.drivingSearch(null, start, null, end);
					}
				}
				// Set after the first non-null fix, so later fixes only move the location marker
				// and startPoint.
				isFirstLoc = false;

			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

	/**
	 * 继承MyLocationOverlay重写dispatchTap实现点击处理
	 * 
	 */
	public class locationOverlay extends MyLocationOverlay {

		public locationOverlay(MapView mapView) {
			super(mapView);
		}

		@Override
		protected boolean dispatchTap() {
			// 拦截点击事件
			return true;
		}

	}

	/**
	 * Target coordinates in degrees, set by initData; 0 and 0 together are checked before routing
	 * as meaning no target.
	 */
	private double lat = 0, lon = 0;

	@Override
	protected void onDestroy() {
		System.out.println("des");
		mMapView.destroy();
		if (mLocClient != null) {
			// Stops the periodic fixes, whose listener writes to the map overlays.
			mLocClient.stop();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The MapView follows the activity's pause and resume.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
}
