/*
 * Shows one category's list of special-disease resources passed in through the fragment arguments.
 * When exactly one resource arrives, it shows that resource as an article instead, with its HTML
 * body fetched and rendered. initData seeds the list and sets the footer and page state. The touch
 * listener asks FooterListViewExt whether a release should load more; if so it starts a background
 * request, and the reply comes back through handleMessage with what code 2. The single-article
 * path requests content with code 4. LoadHtmlThread then builds a Spanned off the main thread,
 * downloading inline images, and BitmapDisplayer puts it in the TextView on the UI thread.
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecialDiseaseResListFragment extends FragmentUtil{
	private FooterListViewExt lv_res;
	/**
	 * Set by initData when exactly one resource arrived; onActivityCreated reads it afterwards to
	 * choose which container to show.
	 */
	private boolean recordSingle;
	
	private LinearLayout llyt_single;
	
	// 资源列表1
	private SpecialDiseaseResAdapter resAdapter1;
	/**
	 * Same list instance the adapter was built with; each page reply appends to it rather than
	 * replacing it.
	 */
	private List<SpecialDiseaseResEntity> resList1;
	// 资源分类
	private List<SpecialDiseaseCategoryEntity> categorylists;
	// 页码
	private int pageNumber1;
	
	private TextView tv_article_title;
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
		tv_article_title=(TextView)view.findViewById(R.id.tv_article_title);
		tv_article_content=(TextView)view.findViewById(R.id.tv_article_content);
	}
	/**
	 * Whether the load-more footer is active; passed to doActionMove and doActionUp on every move
	 * and release, and cleared once a page comes back short.
	 */
	private boolean hasFooter1;
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Reset before initData, because initData may advance pageNumber1 to 2 when the first
		// batch is a full page.
		hasFooter1 = false;
		pageNumber1 = 1;
		initData();
		
		// initData has already run, so recordSingle is final here; in the single case initData has
		// also hidden the list.
		if (recordSingle) {
			llyt_single.setVisibility(View.VISIBLE);
		}else {
			lv_res.setVisibility(View.VISIBLE);
		}
		
	    lv_res.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// the footer sits at position == size, so only real items open the detail page
				if (position<resList1.size()) {
					Intent intent=new Intent(getActivity(),SpecialDiseaseResDetailActivity.class);
					// Index 0 of the category list is this fragment's category; the sibling
					// fragment uses index 1.
					intent.putExtra("categorytitle", categorylists.get(0).getTitle());
					intent.putExtra("title", resList1.get(position).getTitle());
					intent.putExtra("rid", resList1.get(position).getFirstid());
					startActivity(intent);
				}
			}
		});
		
		lv_res.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Map<String, String> params = new HashMap<String, String>();
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
						lv_res.doActionMove(event.getY(),hasFooter1);
					break;
				case MotionEvent.ACTION_UP:
					// The return code of doActionUp decides the action: only 1 starts a page
					// request, and every other code just forwards the event.
					switch (lv_res.doActionUp(hasFooter1)) {
					case 1:
						// Example: after a first batch of 20, pageNumber1 is 2, so this asks for
						// pageIndex 2 with pageSize 20; the reply is routed by what code 2.
						params.put("sourceID",categorylists.get(0).getFirstid());
						params.put("pageIndex", pageNumber1 + "");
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
				// Move and all other actions reach the list's own touch handling, so normal
				// scrolling keeps working.
				return lv_res.onTouchEvent(event);
			}
			
		});
	}

	private void initData() {
		recordSingle=false;
		resList1 = new ArrayList<SpecialDiseaseResEntity>();
		resAdapter1 = new SpecialDiseaseResAdapter(getActivity(), resList1);
		lv_res.setAdapter(resAdapter1);
		// Both "categorylist" and "resList" must be in the arguments; resList must be non-null for
		// addAll.
		categorylists = (List<SpecialDiseaseCategoryEntity>) getArguments().getSerializable("categorylist");
		List<SpecialDiseaseResEntity> resList=(List<SpecialDiseaseResEntity>) getArguments().getSerializable("resList");
		resList1.addAll(resList);
		resAdapter1.refresh(resList1);
		
		// 20 is the page size: a shorter first batch means there is no next page, so the footer is
		// dropped. With exactly 20 items the footer stays and the next request asks for page 2.
		if (resList1.size()<20) {
			lv_res.removeFooter();
			hasFooter1=false;
		}else {
			hasFooter1=true;
			pageNumber1++;
		}
		
		// A single resource is shown as an article: its title is set now, and its body is
		// requested with what code 4.
		if (resList1.size()==1) {
			llyt_single.setVisibility(View.VISIBLE);
			lv_res.setVisibility(View.GONE);
			recordSingle=true;
			tv_article_title.setText(resList1.get(0).getTitle());
			Map<String, String> params = new HashMap<String, String>();
			params.put("sourceID","" + resList1.get(0).getFirstid());
			new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE
					+ "GetInformationDetailsListContent", params, 4, 0,
					false)).start();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The loading view is dismissed for every message, before dispatching on the code.
		dismissLoadingView();
		switch (msg.what) {
			case 2: {
				handleLoadMoreData(msg);
				break;
			}
			case 4: {
				GetInformationDetailsListContentResponse(msg);
				break;
			}
		}
	}

	/**
	 * 专病专区加载更多
	 * @param msg
	 */
	private void handleLoadMoreData(Message msg) {
		// The reply is a JSON string stored under "result" in the message data, holding a success
		// flag, a data array and an error msg.
		JSONObject resultJson = JSON.parseObject(msg.getData().getString("result"));
		if (resultJson.getBooleanValue("success")) {
			List<SpecialDiseaseResEntity> list = JSON.parseArray(
					resultJson.getString("data"), SpecialDiseaseResEntity.class);
			if (list != null) {
				resList1.addAll(list);
			}
			resAdapter1.refresh(resList1);
			// Only a full page of 20 means more may follow. For example, 20 plus a reply of 7
			// appends the 7, shows the no-more toast and removes the footer.
			if (list != null&&list.size()>=20) {
				hasFooter1 = true;
				pageNumber1++;
			} else {
				Toast.makeText(getActivity(), R.string.no_more,Toast.LENGTH_SHORT).show();
				lv_res.removeFooter();
				hasFooter1 = false;
			}
		} else {
			NormalUtil.showToast(getActivity(), resultJson.getString("msg"));
		}
		// Called on success and on failure alike, so the footer's loading state always ends.
		lv_res.stopLoad();
	}
	
	/**
	 * 专病专区获取文章
	 * @param msg
	 */
	private void GetInformationDetailsListContentResponse(Message msg) {
		JSONObject resultJson = JSON.parseObject(msg.getData().getString(
				"result"));
		if (resultJson.getBooleanValue("success")) {
			// Here data is a single object, and its content field carries the article HTML.
			SpecialDiseaseResEntity entity = JSONObject.parseObject(resultJson.getString("data"), SpecialDiseaseResEntity.class);
			if (entity!=null){
				// Parsing runs on a new thread because the image getter below does blocking
				// network reads.
				new Thread(new LoadHtmlThread(entity.getContent())).start();
			}
		} else {
			NormalUtil.showToast(getActivity(), resultJson.getString("msg"));
		}
	}
	
	
	/**
	 * Carries the finished Spanned back to the UI thread, since only that thread may set the
	 * TextView.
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
			// Html.fromHtml calls the ImageGetter for each img tag in turn, so images download one
			// after another on this worker thread.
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
			            drawable =Drawable.createFromStream(is, "src");  
			            if (drawable != null) {
			                // A Drawable starts with empty bounds, so without this the image would
			                // draw at zero size.
			                drawable.setBounds(0, 0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());  
			            }
			            is.close();
			         } catch (Exception e) {  
			              // A failure on one image returns null for that image only; the rest of
			              // the article still renders.
			              return null;  
			          }  
			                return drawable;  
			    }

			}, null);
			BitmapDisplayer bd = new BitmapDisplayer(sp);
			// The fragment may have detached during the downloads; then there is no activity, and
			// the result is dropped.
			if (getActivity()!=null) {
				getActivity().runOnUiThread(bd);
			}
		}
	}

}
