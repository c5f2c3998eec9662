/*
 * Shows the second category's resource list, starting from the "resList" argument. initData also
 * requests the first page for categorylists.get(1) with what code 3 when that category's firstid
 * is non-empty, showing the loading view while it waits. getFirstData appends that reply and sets
 * the footer and page state. After that, a release that doActionUp reports as code 1 loads the
 * next page with code 2, which is handled by handleMessage. Code 4 replies carry article HTML,
 * which LoadHtmlThread converts on a worker thread, with images fetched over the network, before
 * BitmapDisplayer puts the result on screen on the UI thread. hasFooter2 and pageNumber2 are
 * shared by the touch listener and the reply handlers.
 */
package cn.solvelia.ydyl.dz.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.SpecialDiseaseCategoryEntity;
import cn.solvelia.ydyl.dz.data.entity.SpecialDiseaseResEntity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.SpecialDiseaseResDetailActivity;
import cn.solvelia.ydyl.dz.ui.adapter.SpecialDiseaseResAdapter;
import cn.solvelia.ydyl.dz.ui.widget.FooterListViewExt;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialDiseaseResListFragmenttow extends FragmentUtil{
	private FooterListViewExt lv_res;
	
	private boolean recordSingle;
	
	private LinearLayout llyt_single;
	/**
	 * Guards the first-page request in initData, so it is sent at most once while this instance
	 * lives.
	 */
	private boolean hasClicked;
	
	// 资源列表2
	private SpecialDiseaseResAdapter resAdapter2;
	/**
	 * Backing list shared with resAdapter2; it holds the argument items first, then every fetched
	 * page appended in order.
	 */
	private List<SpecialDiseaseResEntity> resList2;
	// 资源分类
	private List<SpecialDiseaseCategoryEntity> categorylists;
	// 页码
	private int pageNumber2;
	
	private TextView tv_article_content;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.specialdisease_feslist_fragment, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		lv_res=(FooterListViewExt)view.findViewById(R.id.lv_res);
		llyt_single=(LinearLayout)view.findViewById(R.id.llyt_single);
	}
	/**
	 * Gates load-more: doActionMove and doActionUp receive it, and it only becomes true when a
	 * reply brings a full page.
	 */
	private boolean hasFooter2;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		initData();
		
	    lv_res.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the footer sits at position == size, so only real items open the detail page
				if (position<resList2.size()) {
				Intent intent=new Intent(getActivity(),SpecialDiseaseResDetailActivity.class);
				// Index 1 of the category list is this fragment's category, matching the sourceID
				// used for every request here.
				intent.putExtra("categorytitle", categorylists.get(1).getTitle());
				intent.putExtra("title", resList2.get(position).getTitle());
				intent.putExtra("rid", resList2.get(position).getFirstid());
				startActivity(intent);
				}
			}
		});
		// These resets run after initData, which is why initData sets pageNumber2 to 1 itself
		// before building its first request.
		hasClicked=false;
		hasFooter2 = false;
		pageNumber2 = 1;
		
		lv_res.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Map<String, String> params = new HashMap<String, String>();
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
						lv_res.doActionMove(event.getY(),hasFooter2);
					break;
				case MotionEvent.ACTION_UP:
					// Only result 1 sends a request; every other result just hands the event to
					// the list.
					switch (lv_res.doActionUp(hasFooter2)) {
					case 1:
						// Example: after a full first page, pageNumber2 is 2, so this asks for
						// page 2 of 20 items; the reply arrives with what code 2.
						params.put("sourceID",categorylists.get(1).getFirstid());
						params.put("pageIndex", pageNumber2 + "");
						params.put("pageSize", "20");
						new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
								+ "GetInformationDetailsList", params, 2, 0,false))
								.start();
						return lv_res.onTouchEvent(event);
					case 2:
						return lv_res.onTouchEvent(event);
					case 3:
						return lv_res.onTouchEvent(event);
					case 4:
						return lv_res.onTouchEvent(event);
					default:
						return lv_res.onTouchEvent(event);
					}
				default:
					break;
				}
				// Move and other actions fall through to the list's own handling, so scrolling
				// still works.
				return lv_res.onTouchEvent(event);
			}
			
		});
	}

	private void initData() {
		recordSingle=false;
		// Set here because the first-page request below reads it before onActivityCreated resets
		// it.
		pageNumber2 = 1;
		resList2 = new ArrayList<SpecialDiseaseResEntity>();
		resAdapter2 = new SpecialDiseaseResAdapter(getActivity(), resList2);
		lv_res.setAdapter(resAdapter2);
		categorylists = (List<SpecialDiseaseCategoryEntity>) getArguments().getSerializable("categorylist");
		List<SpecialDiseaseResEntity> resList=(List<SpecialDiseaseResEntity>) getArguments().getSerializable("resList");
		resList2.addAll(resList);
		resAdapter2.refresh(resList2);
		if (recordSingle) {
			llyt_single.setVisibility(View.GONE);
		}
		// This fragment always shows the list, whatever the size of resList.
		lv_res.setVisibility(View.VISIBLE);
		// Fetches only when the category has a non-empty firstid, as judged by StringUtil.isEmpty;
		// otherwise just the argument items are shown.
		if(!StringUtil.isEmpty(categorylists.get(1).getFirstid())) {
			if (!hasClicked) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("sourceID",categorylists.get(1).getFirstid());
				params.put("pageIndex", pageNumber2 + "");
				params.put("pageSize", "20");
				showLoadingView();
				new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
						+ "GetInformationDetailsList", params, 3, 0,
						false)).start();
			}
			// Set even when the request was skipped by the guard, so later calls send nothing.
			hasClicked = true;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Runs for every code, which also closes the loading view that initData showed for code 3.
		dismissLoadingView();
		switch (msg.what) {
			case 2: {
				handleLoadMoreData(msg);
				break;
			}
			case 3: {
				getFirstData(msg);
				break;
			}
			case 4: {
				GetInformationDetailsListContentResponse(msg);
				break;
			}
		}
	}
	
	/**
	 * 专病专区2加载更多
	 * @param msg
	 */
	private void handleLoadMoreData(Message msg) {
		// Parses the "result" JSON string from the message data; success, data and msg are read
		// from it.
		JSONObject resultJson = JSON.parseObject(msg.getData().getString("result"));
		if (resultJson.getBooleanValue("success")) {
			List<SpecialDiseaseResEntity> list = JSON.parseArray(
					resultJson.getString("data"), SpecialDiseaseResEntity.class);
			if (list != null) resList2.addAll(list);
			resAdapter2.refresh(resList2);
			// A reply of 20 or more keeps the footer and moves to the next page. A shorter or null
			// list shows the no-more toast and removes the footer.
			if (list != null&&list.size()>=20) {
				hasFooter2 = true;
				pageNumber2++;
			} else {
				Toast.makeText(getActivity(), R.string.no_more,
						Toast.LENGTH_SHORT).show();
				lv_res.removeFooter();
				hasFooter2 = false;
			}
		} else {
			NormalUtil.showToast(getActivity(), resultJson.getString("msg"));
		}
		// Ends the footer's loading state whether the request succeeded or not.
		lv_res.stopLoad();
	}
	
	/**
	 * 专病专区2首次加载数据
	 * @param msg
	 */
	private void getFirstData(Message msg) {
			// Handles the initial request: same append and page logic as load-more, but it shows
			// no toast and does not call stopLoad. For example, 20 items set pageNumber2 to 2, and
			// 12 items remove the footer.
			JSONObject resultJson = JSON.parseObject(msg.getData().getString("result"));
			if (resultJson.getBooleanValue("success")) {
				List<SpecialDiseaseResEntity> list = JSON.parseArray(
						resultJson.getString("data"), SpecialDiseaseResEntity.class);
				if (list != null) resList2.addAll(list);
				resAdapter2.refresh(resList2);
				if (list != null&&list.size()>=20) {
					hasFooter2 = true;
					pageNumber2++;
				} else {
					lv_res.removeFooter();
					hasFooter2 = false;
				}
			} else {
				NormalUtil.showToast(getActivity(), resultJson.getString("msg"));
			}
	}
	
	/**
	 * 专病专区2获取文章
	 * @param msg
	 */
	private void GetInformationDetailsListContentResponse(Message msg) {
		JSONObject resultJson = JSON.parseObject(msg.getData().getString(
				"result"));
		if (resultJson.getBooleanValue("success")) {
			// Here data is one object whose content field is the article HTML.
			SpecialDiseaseResEntity entity = JSONObject.parseObject(resultJson.getString("data"), SpecialDiseaseResEntity.class);
			if (entity!=null){
				new Thread(new LoadHtmlThread(entity.getContent())).start();
			}
		} else {
			NormalUtil.showToast(getActivity(), resultJson.getString("msg"));
		}
	}
	
	
	/**
	 * Moves the rendered Spanned onto the UI thread for setText.
	 */
	class BitmapDisplayer implements Runnable {
	    Spanned sp;

	    public BitmapDisplayer(Spanned sp) {
	        this.sp=sp;
	    }

	    public void run() {
	    	tv_article_content.setText(sp);
	    }
	}
	
	class LoadHtmlThread implements Runnable {
		String html;
		public LoadHtmlThread(String html){
			this.html=html;
		}
		public void run() {
			// The ImageGetter runs once per img tag, synchronously, so every image download
			// happens on this worker thread.
			Spanned sp=Html.fromHtml(html, new Html.ImageGetter(){  
			    @Override  
			    public Drawable getDrawable(String source) {  
			        Drawable drawable =null;  
			        URL url;  
			        try {  
			            url = new URL(source);  
			            URLConnection connection = url.openConnection();
			            connection.connect();
			            InputStream is = (InputStream) connection.getContent();
			            // If createFromStream returns null, setBounds throws and the catch turns
			            // that into a null result for that image.
			            drawable =Drawable.createFromStream(is, "src");  
			            is.close();
			            drawable.setBounds(0, 0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());  
			         } catch (Exception e) {  
			              // Any failure returns null for that one image, and the rest of the HTML
			              // still converts.
			              return null;  
			          }  
			                return drawable;  
			    }

			}, null);
			
			// runOnUiThread queues the display step on the main thread.
			BitmapDisplayer bd = new BitmapDisplayer(sp);
			getActivity().runOnUiThread(bd);
		}
	}

}
