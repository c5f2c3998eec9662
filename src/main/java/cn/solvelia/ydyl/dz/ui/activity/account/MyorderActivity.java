/*
 * Shows the signed-in user's package orders as a paged list, backed by the GetPackageOrder
 * service, and lets the user cancel or pay for pending orders. Each request runs on a new thread
 * with a code of 1 (first page), 2 (next page) or 3 (cancel), and handleMessage dispatches replies
 * on those same three values. The fields pageindex, pagesize and hasFooter carry the paging state
 * between the touch listener and the reply handlers. A full page advances pageindex, and a short
 * page removes the footer so no more loads start. A successful cancel, or RESULT_OK from the
 * payment screen, clears the adapter, sets pageindex back to 1 and reloads.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.MyOrderEntity;
import cn.solvelia.ydyl.dz.data.entity.MyOrderListEntity;
import cn.solvelia.ydyl.dz.ui.activity.pay.PayDistributeActivity;
import cn.solvelia.ydyl.dz.ui.widget.FooterListViewExt;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyorderActivity extends BaseActivity
{
    /**
     * Next page to request. It starts at 1 and grows by one only after a full page arrives. For
     * example, with pagesize 5 a first reply of 5 rows makes it 2, so the next pull-up asks for
     * page 2.
     */
    private int pageindex = 1;  //查询条件，当前页数
    /**
     * A reply with fewer rows than this is treated as the last page.
     */
    private int pagesize = 5;  //查询条件，一页显示多少数据
    /**
     * While true, the list's move and up handling may start a load-more. It becomes false once a
     * short page arrives and the footer is removed.
     */
    private boolean hasFooter;
    /**
     * Sent to the payment screen as "types" and never changed here.
     */
    private int ordertype = 1; //查询类型
    private MyListAdapter mMyAdapter;    
    private Button btn_back;//返回按钮
    private FooterListViewExt orderlist;
    /**
     * Holds only the most recently received page, which may be null. The adapter keeps the
     * accumulated rows.
     */
    private List<MyOrderEntity> orderentity;
    /* 支付页面请求码 */
    private static final int ACTIVITY_PAY_DISTRIBUTE = 0;    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(mBaseActivity, "rlyt_offline_pay");
        setContentView(R.layout.activity_my_order);
        // initWidget must run first, because getOrder uses orderlist and mMyAdapter when the reply
        // arrives.
        initWidget();
        initData();
    }
    /**
     * 初始按钮事件，列表分页等事件
     */
    private void initWidget()
    {
        // Puts the paging state back to the first page, with loading still allowed.
        pageindex = 1;
        pagesize = 5;
        hasFooter = true;        
        orderentity = new ArrayList<MyOrderEntity>();
        orderlist = (FooterListViewExt)findViewById(R.id.my_orderlist);
        mMyAdapter = new MyListAdapter(this);
        orderlist.setAdapter(mMyAdapter);
        btn_back=(Button)findViewById(R.id.btn_back);
        btn_back.setOnClickListener(mClickListener);
        // Drives pull-up loading. Moves are passed to the list along with hasFooter. On release, a
        // doActionUp result of 1 requests the next page under code 2, so the reply is appended
        // rather than replacing the list.
        orderlist.setOnTouchListener(new OnTouchListener(){
            @Override
            public boolean onTouch(View view, MotionEvent ev)
            {
                Map<String,String> params = new HashMap<String,String>();
                switch (ev.getAction())
                {
                    case MotionEvent.ACTION_DOWN:                    
                        break;
                    case MotionEvent.ACTION_MOVE:
                        orderlist.doActionMove(ev.getY(), hasFooter);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only result 1 returns here. Any other value falls through into default
                        // and then reaches the final return.
                        switch(orderlist.doActionUp(hasFooter)){
                            case 1:
                                params.put("newsn",getCurrentPersonEntity().getSN());
                                // pageindex already points at the next unloaded page, because the
                                // previous reply advanced it.
                                params.put("pageindex",pageindex+"");
                                params.put("pagesize",pagesize+"");
                                params.put("starttime","");
                                params.put("endtime","");                                
                                new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE+"GetPackageOrder", params,2,1, false)).start();
                                // The event is still handed to the list's own handling so normal
                                // scrolling keeps working.
                                return orderlist.onTouchEvent(ev);
                        }
                    default:
                        break;
                }
                return orderlist.onTouchEvent(ev);
            }
        });
    }
    /**
     * 查询我的订单
     */
    private void initData(){
        // This loading view is dismissed in getOrder when the reply comes back.
        showLoadingView();
        Map<String,String> params = new HashMap<String,String>();
        params.put("newsn",getCurrentPersonEntity().getSN());
        params.put("pageindex",pageindex+"");
        params.put("pagesize",pagesize+"");
        params.put("starttime","");
        params.put("endtime","");   
        // Code 1 routes the reply to getOrder, which replaces the adapter contents.
        new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE+"GetPackageOrder", params,1,1, false)).start();
    }

    @Override
    public void handleMessage(Message msg){
        switch (msg.what)
        {
            case 1:
                this.getOrder(msg);
                break;
            case 2:
                this.getontochOrder(msg);
                break;
            case 3:
                this.submitOrder(msg);
                break;
            default:
                break;
        }
    }   
    /**
     * 触摸加载更多后，本方法接收返回订单数据
     * @param msg
     */
    private void getontochOrder(Message msg)
    {
        this.dismissLoadingView();
        
        // getBooleanValue yields false when "success" is absent, so a reply without it takes the
        // error branch.
        JSONObject json = JSONObject.parseObject(msg.getData().get("result").toString());                
        if(json.getBooleanValue("success")){
            // JSON.parseArray can return null, which is why both uses below are guarded.
            orderentity = JSON.parseArray(json.getString("data"), MyOrderEntity.class);
            hasFooter = true;
            if (orderentity != null) mMyAdapter.addAll(orderentity);
            // Example with pagesize 5: 5 rows advance pageindex, while 3 rows or null remove the
            // footer, stop further loads and show the "no more" toast.
            if (orderentity != null && orderentity.size() >= pagesize)
            {
                pageindex++;
            }
            else
            {
                orderlist.removeFooter();
                hasFooter = false;
                Toast.makeText(this, R.string.no_more, Toast.LENGTH_SHORT).show();
            }   
            // stopLoad runs on both branches so the footer's loading state always ends.
            orderlist.stopLoad();
        }else{
            orderlist.stopLoad();
            NormalUtil.showToast(mBaseActivity,json.getString("msg")); 
        }                 
    }
    /**
     * 加载数据
     * @param msg
     */
    private void getOrder(Message msg)
    { 
        this.dismissLoadingView();
        JSONObject json = JSONObject.parseObject(msg.getData().get("result").toString());           

        if(json.getBooleanValue("success")){
            orderentity = JSON.parseArray(json.getString("data"), MyOrderEntity.class);
            hasFooter = true;
            // Clearing first means a reload of page 1, after a cancel or a payment, does not
            // duplicate the rows already shown.
            mMyAdapter.clear();
            if (orderentity != null) mMyAdapter.addAll(orderentity);
            // Same paging rule as load-more, but a short first page shows no toast.
            if (orderentity != null && orderentity.size() >= pagesize)
            {
                pageindex++;
            }
            else
            {
                
                orderlist.removeFooter();
                hasFooter = false;
            }
            orderlist.stopLoad();
        }else{
            orderlist.stopLoad();
            NormalUtil.showToast(mBaseActivity,json.getString("msg")); 
        }
          
    }
    /**
     * 取消订单
     * @param msg
     */
    private void submitOrder(Message msg)
    {
        this.dismissLoadingView();
        // The outer "success" is a boolean envelope flag. The inner data object carries its own
        // "success" as a string, where "1" means the cancel went through.
        JSONObject rejson = JSONObject.parseObject(msg.getData().getString("result"));
        if (rejson.getBooleanValue("success"))    //有返回值
        {
            JSONObject json = JSON.parseObject(rejson.getString("data"));
            // Only inner code "1" shows its message and reloads. Other inner codes show nothing.
            if (json.getString("success").equals("1"))
            {
                NormalUtil.showToast(mBaseActivity,json.getString("msg"));  
                mMyAdapter.clear();
                // The list restarts at page 1, and initData shows the loading view again.
                pageindex=1;
                initData();
            }

        }
        else
        {
            NormalUtil.showToast(mBaseActivity,rejson.getString("msg")); 
        }
    }
    
    /**
     * Resource id 0 is passed because getView inflates its own layout, so the ArrayAdapter serves
     * only as the row store.
     */
    class MyListAdapter extends ArrayAdapter<MyOrderEntity>
    {
        public MyListAdapter(Context context)
        {
            super(context, 0);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder viewHolder;
            
            // A row layout is inflated only when no recycled view is offered, and its child views
            // are cached in the tag.
            if (convertView == null)
            {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_my_order_item, null);
                
                viewHolder.title = (TextView)convertView.findViewById(R.id.order_title);
                viewHolder.money = (TextView)convertView.findViewById(R.id.tv_money);
                viewHolder.canel = (TextView)convertView.findViewById(R.id.canel);
                viewHolder.conform=(TextView)convertView.findViewById(R.id.cinform);
                viewHolder.order_intentitem=(LinearLayout)convertView.findViewById(R.id.order_intentitem);
                viewHolder.order_time=(TextView)convertView.findViewById(R.id.order_time);
                convertView.setTag(viewHolder);                    
            }
            else
            {
                viewHolder = (ViewHolder)convertView.getTag();
            }
            final MyOrderEntity item = getItem(position);

            // The order time is parsed as "yyyy-MM-dd HH:mm:ss" and shown with only the
            // year-month-day part. On a ParseException the time label is left unchanged.
            String newdate = item.getOrdertime();
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try
            {
                Date NeedDate = sdf1.parse(newdate);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                String NeedTimeYear = sdf2.format(NeedDate);
                viewHolder.order_time.setText("购买时间 "+NeedTimeYear.toString());
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            // A closed order hides both buttons and shows a black status. An open order shows the
            // cancel and pay buttons only when orderstate is "0", and otherwise shows a finished
            // status in another colour.
            if(item.getDelflag().equals("1")){//判断是否交易关闭，0--> 未关闭，1--> 已关闭
                viewHolder.canel.setVisibility(View.GONE);
                viewHolder.conform.setVisibility(View.GONE);
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.title.setText("交易关闭");
                viewHolder.title.setTextColor(getResources().getColor(R.color.black));
                viewHolder.money.setText("￥ "+item.getOrdermoney());
            }else if(item.getDelflag().equals("0")){ //判断是否有待支付，0--> 待支付，1--> 已支付
                if(item.getOrderstate().equals("0")){
                    viewHolder.canel.setVisibility(View.VISIBLE);
                    viewHolder.conform.setVisibility(View.VISIBLE);
                    viewHolder.title.setVisibility(View.GONE);
                    viewHolder.money.setText("￥ "+item.getOrdermoney());
                }else{
                    viewHolder.canel.setVisibility(View.GONE);
                    viewHolder.conform.setVisibility(View.GONE);
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.title.setText("交易完毕");
                    viewHolder.title.setTextColor(getResources().getColor(R.color.myorderwb));
                    viewHolder.money.setText("￥ "+item.getOrdermoney());
                }                
            }
            // Listeners are attached again on every getView so they capture this row's item rather
            // than the item of the row the view was recycled from.
            viewHolder.canel.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v)
                {
                   showLoadingView();
                   Map<String,String> params = new HashMap<String,String>();
                   params.put("newsn",getCurrentPersonEntity().getSN());
                   params.put("id",item.getOrderid());
                   params.put("token",getCurrentPersonEntity().getToken());
                   // Code 3 routes the reply to submitOrder.
                   new Thread(new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE+"CancelPackageOrder", params,3,1, false)).start();
                }
            });
            viewHolder.conform.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v)
                {
                    // The pay screen receives a one-element list holding this order, its id, the
                    // first package's name as subject and ordertype. The subject line needs at
                    // least one package entry in the order.
                    List<MyOrderEntity> list=new ArrayList<MyOrderEntity>();
                    list.add(item);
                    Intent intent = new Intent(mBaseActivity, PayDistributeActivity.class);
                    intent.putExtra("listobj", (Serializable)list);
                    intent.putExtra("orderid", item.getOrderid());
                    intent.putExtra("subject", item.getList().get(0).getPackagename().toString());
                    intent.putExtra("types", ordertype);
                    startActivityForResult(intent, ACTIVITY_PAY_DISTRIBUTE);
                }
            });
            
            // A recycled view still holds the package rows of another order, so they are removed
            // before this order's rows are added.
            viewHolder.order_intentitem.removeAllViews();
            for(int i=0;i<item.getList().size();i++){
                View v = LayoutInflater.from(getContext()).inflate(R.layout.activity_myordr_dynamic_item, null);
                TextView project_name_tow=(TextView)v.findViewById(R.id.project_name_tows);
                TextView project_share=(TextView)v.findViewById(R.id.project_shares);
                TextView project_money=(TextView)v.findViewById(R.id.project_moneys);
                TextView project_number=(TextView)v.findViewById(R.id.project_numbers);
                project_name_tow.setText(item.getList().get(i).getPackagename());
                project_share.setText(item.getList().get(i).getOrderpackagenum()+"份×");
                // Price and unit go in separate views. For a yearly cycle, a packagenum of "1"
                // gives "元/年" and "3" gives "元/3年". Other cycle values leave both views as
                // inflated.
                switch (item.getList().get(i).getPackagecycle())                        
                {
                    case 1: // 订单赠送方式,值:1-按年
                        project_money.setText(item.getList().get(i).getPackageprice());
                        // Integer.valueOf parses the count string and throws NumberFormatException
                        // when the text is not numeric.
                        if(Integer.valueOf(item.getList().get(i).getPackagenum())==1){
                            project_number.setText("元/年");
                        }else{
                            project_number.setText("元/"+item.getList().get(i).getPackagenum()+"年");
                        }
                        
                        break;
                    case 2: // 订单赠送方式,值:2-按月
                        project_money.setText(item.getList().get(i).getPackageprice());
                        if(Integer.valueOf(item.getList().get(i).getPackagenum())==1){
                            project_number.setText("元/月");
                        }else{
                            project_number.setText("元/"+item.getList().get(i).getPackagenum()+"月");
                        }
                        break;
                    case 3: // 订单赠送方式,值:3-按日
                        dismissLoadingView();
                        project_money.setText(item.getList().get(i).getPackageprice());
                        if(Integer.valueOf(item.getList().get(i).getPackagenum())==1){
                            project_number.setText("元/日");
                        }else{
                            project_number.setText("元/"+item.getList().get(i).getPackagenum()+"日");
                        }
                        
                        break;
                    case 4: // 订单赠送方式,值:4-按次
                        project_money.setText(item.getList().get(i).getPackageprice());
                        if(Integer.valueOf(item.getList().get(i).getPackagenum())==1){
                            project_number.setText("元/次");
                        }else{
                            project_number.setText("元/"+item.getList().get(i).getPackagenum()+"次");
                        }
                        
                        break;
                    default:
                        break;
                }                
                viewHolder.order_intentitem.addView(v);
            }            
            return convertView;
        }
    }
    
    /**
     * Caches the row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    class ViewHolder
    {
        private TextView title,money,canel,conform,order_time;        
        private LinearLayout order_intentitem;
    }
    /**
     * 初始化按键点击事件
     */
    private OnClickListener mClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            switch (v.getId())
            {
                case R.id.btn_back:
                    finish();
                    break;
            }        
           
        }
    };
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the payment screen reloads from page 1. Any other result leaves the
        // list as it was.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case ACTIVITY_PAY_DISTRIBUTE:
                    mMyAdapter.clear();
                    pageindex=1;
                    initData();
                    break;
            }
        }
    }

}
