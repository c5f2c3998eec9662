/*
 * Shows a paged list of past headline entries and opens a detail screen for a tapped entry.
 * initWidget wires the list, its adapter and touch handling, then loadData requests the first page
 * on a background thread. Replies come back through handleMessage, which sends what 1 to
 * handleLoad and what 2 to handleLoadMoreData. Those handlers share the subscription list,
 * pageindex and hasFooter with the touch listener: a full page advances pageindex and keeps the
 * footer, while a short page removes it and stops pull-up loading. MyAdapter renders each entry
 * with a sized image, title, cleaned summary and formatted publish time.
 */
package cn.solvelia.ydyl.dz.ui.activity.subscription;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.TbInformationDetailsEntity;
import cn.solvelia.ydyl.dz.ui.widget.FooterListViewExt;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionPreviousActivity extends BaseActivity {

    private static final String TAG = LogUtil.makeLogTag(SubscriptionPreviousActivity.class);
    private Button btn_back;
    private MyAdapter adapterSubscription;
    private FooterListViewExt listview_subscription;
    /**
     * Backing list shared with the adapter; handleLoad replaces it with each fresh first page, and
     * handleLoadMoreData appends further pages to it.
     */
    List<TbInformationDetailsEntity> subscription;
    private int pageSize;
    /**
     * 1-based number of the next page to request; it only advances after a reply returns a full
     * page of pageSize items.
     */
    private int pageindex;
    /**
     * Passed to the list's pull gestures; once false, pull-up no longer reports a load.
     */
    private boolean hasFooter;
    private SubdcriptionImageLoader imageLoader;//图片加载器
    public boolean timeFlag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MobclickAgent.onEvent(mBaseActivity, "subsc_Previous");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_previous);
        initWidget();
    }


    private void initWidget() {

        // With pageSize 5, a reply of fewer than 5 items is read as the last page.
        pageSize = 5;
        pageindex = 1;
        hasFooter = true;

        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(mOnClickListener);

        listview_subscription = (FooterListViewExt) findViewById(R.id.listview_subscripton);
        subscription = new ArrayList<TbInformationDetailsEntity>();
        adapterSubscription = new MyAdapter(subscription, this);
        listview_subscription.setAdapter(adapterSubscription);
        listview_subscription.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                // Taps on the footer row give a position past the data, so they are ignored.
                if (position < subscription.size()) {

                    String newdate = subscription.get(position).getPublish_time();
                    // Parses publish_time with the Date(String) constructor and reformats it as
                    // "yyyy-MM-dd HH:mm" for the detail screen.
                    Date date = new Date(newdate);
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String sStartDate = df.format(date);

                    Intent intent = new Intent(SubscriptionPreviousActivity.this, SubdcriptionDetailedActivity.class);
                    intent.putExtra("id", subscription.get(position).getId());
                    intent.putExtra("time", sStartDate);
                    startActivity(intent);
                }
            }
        });

        listview_subscription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {

                HashMap<String, String> retun = new HashMap<String, String>();

                switch (ev.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // On finger release the list decides whether the gesture was a pull-up;
                        // result 1 requests the page at the current pageindex, tagged 2 so the
                        // reply goes to handleLoadMoreData.
                        switch (listview_subscription.doActionUp(hasFooter)) {
                            case 1: // 上拉加载
                                // 调用更多数据接口
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("category_id", Constants.rtid);
                                map.put("pageindex", pageindex + "");
                                map.put("pagesize", pageSize + "");
                                new Thread(new HttpForPlatformRunnable(Constants.HOST_DALLAVAN + "GetPastHeadline", map, 2, 0, false)).start();
                                break;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        listview_subscription.doActionMove(ev.getY(), hasFooter);
                        break;
                }
                // Hands the event on to the list so normal scrolling and clicks still work after
                // the pull handling above.
                return listview_subscription.onTouchEvent(ev);
            }
        });

        loadData();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        timeFlag = false;
    }


    private void loadData() {
        showLoadingView();
        Map<String, String> map = new HashMap<String, String>();
        map.put("category_id", Constants.rtid);
        map.put("pageindex", pageindex + "");
        map.put("pagesize", pageSize + "");
        // The first-page request is tagged 1, matching the case that handleMessage sends to
        // handleLoad.
        new Thread(new HttpForPlatformRunnable(Constants.HOST_DALLAVAN + "GetPastHeadline", map, 1, 0, false)).start();
    }

    /**
     * Any what other than 1 or 2 is ignored.
     */
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1:
                handleLoad(msg);
                break;
            case 2:
                handleLoadMoreData(msg);
                break;
            default:
                break;
        }
    }

    private void handleLoad(Message msg) {
        dismissLoadingView();
        JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
        if (retObj.getBooleanValue("success")) {
            // Replaces the list instead of appending, so a first-page load starts the data over; a
            // null parse result becomes an empty list.
            subscription = JSON.parseArray(retObj.getString("data"), TbInformationDetailsEntity.class);
            if (subscription == null) {
                subscription = new ArrayList<TbInformationDetailsEntity>();
            }
            hasFooter = true;
            if (subscription.size() == 0) { // 为空
                Toast.makeText(this, R.string.no_data, Toast.LENGTH_SHORT).show();
            } else {
                // Example with pageSize 5: 3 items remove the footer and leave pageindex at 1; 5
                // items show the footer and move pageindex to 2.
                if (subscription.size() < pageSize) {
                    listview_subscription.removeFooter();
                    hasFooter = false;
                } else {
                    listview_subscription.addFooter();
                    pageindex = pageindex + 1;
                }
                adapterSubscription.refresh(subscription);

            }
        } else {
            Toast.makeText(this, R.string.neterror, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleLoadMoreData(Message msg) {
        // A failed reply ends the loading state and shows a network error message.
        JSONObject retObj = JSON.parseObject(msg.getData().getString("result"));
        if (retObj.getBooleanValue("success")) {
            List<TbInformationDetailsEntity> msubscription = JSON.parseArray(retObj.getString("data"), TbInformationDetailsEntity.class);
            if (msubscription != null) {
                // Appends to the same list the adapter holds, so earlier pages stay visible.
                subscription.addAll(msubscription);
            }
            // Example: after a full first page pageindex is 2; a second reply of 5 items moves it
            // to 3, while 3 items or a null list shows "no more" and drops the footer.
            if (msubscription != null && msubscription.size() >= pageSize) {
                pageindex = pageindex + 1;
            } else {
                Toast.makeText(this, R.string.no_more, Toast.LENGTH_SHORT).show();
                listview_subscription.removeFooter();
                hasFooter = false;
            }
            adapterSubscription.refresh(subscription);
            // Ends the footer's loading state after a successful reply, whether or not more pages
            // remain.
            listview_subscription.stopLoad();
        } else {
            Toast.makeText(this, R.string.neterror, Toast.LENGTH_SHORT).show();
            listview_subscription.stopLoad();
        }
    }

    /**
     * Renders entries from the list it was given; refresh swaps in a new list reference and
     * redraws.
     */
    class MyAdapter extends BaseAdapter {

        List<TbInformationDetailsEntity> msubscription;
        private Context mContext;

        public MyAdapter(List<TbInformationDetailsEntity> subscription, Context context) {
            msubscription = subscription;
            mContext = context;
        }


        @Override
        public int getCount() {
            return msubscription.size();
        }

        @Override
        public Object getItem(int position) {
            return msubscription.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {

                convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_subscription_listitem, null);
                holder = new ViewHolder();
                holder.subscription_item_image = (ImageView) convertView.findViewById(R.id.subscription_item_image);
                holder.subscription_item_title = (TextView) convertView.findViewById(R.id.subscription_item_title);
                holder.subscription_item_content = (TextView) convertView.findViewById(R.id.subscription_item_content);
                holder.subscription_item_data = (TextView) convertView.findViewById(R.id.subscription_item_data);
                // Remembers the image view's original size and drawable when the row is first
                // inflated, so recycled rows without an icon can be put back to them.
                holder.defaultImageParams = holder.subscription_item_image.getLayoutParams();
                holder.defaultImage = holder.subscription_item_image.getDrawable();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            TbInformationDetailsEntity mArticle = msubscription.get(position);
            // Rows with an icon get an image sized to the screen; rows without one fall back to
            // the saved default.
            if (!StringUtil.isEmpty(mArticle.getRes_icon())) {
                // -----设置图片宽高
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                int screenWidth = metric.widthPixels;

                int paddingPX = dip2px(mBaseActivity, 60);
                // Example: 1080 px wide at density 3 takes away 60 dp (180 px), leaving 900 px, so
                // the image is 900 / 9 * 5 = 500 px high, a 9:5 ratio.
                screenWidth = screenWidth - paddingPX;
                if (screenWidth > 0) {
                    int height = (int) (screenWidth / 9f * 5f);

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                    // These margins are raw pixels, not dp.
                    params.setMargins(10, 10, 10, 5);
                    holder.subscription_item_image.setLayoutParams(params);
                }

                // Created on the first row that has an icon and reused for all later rows.
                if (imageLoader == null) {
                    imageLoader = new SubdcriptionImageLoader(SubscriptionPreviousActivity.this);
                }
                String strImageUrl = Constants.image_url;           //请求图片服务器
                imageLoader.DisplayImage(strImageUrl + mArticle.getRes_icon(), holder.subscription_item_image);
            } else {
                holder.subscription_item_image.setImageDrawable(holder.defaultImage);
                holder.subscription_item_image.setLayoutParams(holder.defaultImageParams);
            }

            if (mArticle.getTitle() != null) {
                holder.subscription_item_title.setText(mArticle.getTitle());
            } else {
                holder.subscription_item_title.setText("");
            }
            if (mArticle.getSummary() != null) {
                String summary = mArticle.getSummary();
                // The regex matches the literal text backslash-r backslash-n, not real
                // carriage-return and line-feed characters.
                summary = summary.replaceAll("\\\\r\\\\n", "").trim();
                holder.subscription_item_content.setText(summary);
            } else {
                holder.subscription_item_content.setText("");
            }
            // Same Date(String) parsing as the click handler, shown in the list in a Chinese
            // year-month-day format.
            if (mArticle.getPublish_time() != null) {
                String newdate = mArticle.getPublish_time();
                Date date = new Date(newdate);
                DateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                String sStartDate = df.format(date);
                holder.subscription_item_data.setText(sStartDate);
            } else {
                holder.subscription_item_data.setText("");
            }

            return convertView;
        }

        public void refresh(List<TbInformationDetailsEntity> articles) {
            // Keeps the given list by reference, so later changes to it show up after the next
            // notify.
            msubscription = articles;
            notifyDataSetChanged();
        }

        private class ViewHolder {
            public ImageView subscription_item_image;
            public TextView subscription_item_title;
            public TextView subscription_item_content;
            public TextView subscription_item_data;
            /**
             * Saved once per inflated row by getView for restoring rows that have no icon.
             */
            public ViewGroup.LayoutParams defaultImageParams;
            public Drawable defaultImage;

        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.btn_back:
                    finish();
                    break;

            }
        }
    };

    /**
     * Converts dp to pixels with rounding by adding 0.5 before truncating; for example, 60 dp at
     * density 1.5 gives 90.5, which becomes 90.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
