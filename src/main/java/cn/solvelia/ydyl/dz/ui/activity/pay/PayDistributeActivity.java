/*
 * Lets the user pay for a package purchase or an existing order with Alipay or UnionPay, then
 * records the payment on the server. initWidget reads the intent. When "types" is 1 it lists the
 * first MyOrderEntity's entries through MyorderAdapter; otherwise it lists PayEntity items through
 * MyAdapter. Tapping a payment row sends a taivex.pay.order.pay request, whose reply stores the
 * serial number in mPayid and launches the matching SDK. A successful result from either SDK calls
 * UpdatePackageOrder with mOrderid and mPayid, and that reply opens PayAlreadyPurchaseActivity.
 * When that screen returns RESULT_OK, this activity also finishes with RESULT_OK.
 */
package cn.solvelia.ydyl.dz.ui.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.MyOrderEntity;
import cn.solvelia.ydyl.dz.data.entity.MyOrderListEntity;
import cn.solvelia.ydyl.dz.data.entity.PayEntity;
import cn.solvelia.ydyl.dz.data.entity.PayListEntitiy;
import cn.solvelia.ydyl.dz.data.entity.TaivexPayOrderPayResponseEntity;
import cn.solvelia.ydyl.dz.data.entity.UnipayResponseEntity;
import cn.solvelia.ydyl.dz.ui.widget.ListViewNoScroll;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.unionpay.upomp.bypay.activity.SplashActivity;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * 支付方式选择页面
 * 
 */
public class PayDistributeActivity extends BaseActivity {

    private static final String TAG = LogUtil.makeLogTag(PayDistributeActivity.class);

    /**
     * The "what" codes that mHandler1 switches on; pay() posts SDK_PAY_FLAG carrying the raw
     * Alipay result string as msg.obj.
     */
    public static final int SDK_PAY_FLAG = 1;
    public static final int SDK_CHECK_FLAG = 2;

    /**
     * Sent as the request's paytype, and compared with additional_response.paytype in the reply to
     * choose which SDK to launch.
     */
    private static final String ALIPAY_TYPE = "alipay";
    private static final String UNIPAY_TYPE = "bypay";
    
    /**
     * Request codes for startActivityForResult: INTENT_UNIPAY tags the UnionPay SplashActivity
     * launch and INTENT_BACK tags PayAlreadyPurchaseActivity, each handled in onActivityResult.
     */
    private static final int INTENT_ALIPAY = 0;
    private static final int INTENT_UNIPAY = 1;
    private static final int INTENT_BACK = 2;

    private TextView tv_project_name;
    /**
     * Amount shown on screen and sent as "amount". In the non-order mode it is -1.0 when the
     * "totalnum" extra is absent; string concatenation prints it with a decimal point, e.g. 100
     * becomes "100.0元".
     */
    private Double totalnum;
    /**
     * Only one of these two lists is filled, depending on type; handleMessage case 2 uses type to
     * decide which one to forward.
     */
    private List<PayEntity> PayEntitylist;
    private List<MyOrderEntity> orderEntitylist;
    private ListViewNoScroll listView;
    private MyorderAdapter orderAdapter;
    private MyAdapter PayDistAdapter;
    private String mOrderid;
    /**
     * Serial number from the taivex.pay.order.pay reply. It must be set before UpdatePackageOrder
     * runs, because both SDK result paths send it as flownumber.
     */
    private String mPayid;
    /**
     * 1 selects the order-list mode; any other value, including the -1 default for a missing
     * extra, selects the PayEntity mode.
     */
    private int type;
    private String mLabSubject;
    private String mLabBody;
    JSONObject rejson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_distribute);
        // Set before initWidget and before any reply arrives, because the handlers, toasts and
        // intents below use mBaseActivity as their Context.
        mBaseActivity = this;
        initWidget();
    }

    private void initWidget() {
        Button btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(mOnClickListener);
        listView = (ListViewNoScroll) findViewById(R.id.list_poject);
        tv_project_name = (TextView) findViewById(R.id.tv_project_name);
        Intent intent = getIntent();
        type = intent.getIntExtra("types", -1);
        // Both branches take the list from the "listobj" extra and use "subject" as both title and
        // body; they differ in where the total comes from and which adapter is used.
        if (type == 1) {
            orderEntitylist = new ArrayList<MyOrderEntity>();
            ArrayList<MyOrderEntity> listobj1 = (ArrayList<MyOrderEntity>) getIntent().getSerializableExtra("listobj");
            orderEntitylist = listobj1;
            mLabSubject = intent.getStringExtra("subject");
            mLabBody = mLabSubject;
            mOrderid = intent.getStringExtra("orderid");
            // The total is parsed from the first order's ordermoney, so an empty list or a
            // non-numeric value throws here while the screen is being built.
            totalnum = Double.valueOf(orderEntitylist.get(0).getOrdermoney());
            orderAdapter = new MyorderAdapter(orderEntitylist, this);
            listView.setAdapter(orderAdapter);
            // With totalnum 120.0 the header reads "120.0元".
            tv_project_name.setText(totalnum + "元");
        } else {
            PayEntitylist = new ArrayList<PayEntity>();
            ArrayList<PayEntity> listobj = (ArrayList<PayEntity>) getIntent().getSerializableExtra("listobj");
            PayEntitylist = listobj;
            mLabSubject = intent.getStringExtra("subject");
            mLabBody = mLabSubject;
            mOrderid = intent.getStringExtra("orderid");
            // Falls back to -1 when the extra is absent, and that value is displayed and later
            // sent as "-1.0".
            totalnum = intent.getDoubleExtra("totalnum", -1);
            PayDistAdapter = new MyAdapter(PayEntitylist, this);
            listView.setAdapter(PayDistAdapter);
            tv_project_name.setText(totalnum + "元");
        }

        // Both payment rows share mOnClickListener, which passes a different paytype for each.
        RelativeLayout rl_alipay = (RelativeLayout) findViewById(R.id.rl_alipay);
        rl_alipay.setOnClickListener(mOnClickListener);

        RelativeLayout rl_unipay = (RelativeLayout) findViewById(R.id.rl_unipay);
        rl_unipay.setOnClickListener(mOnClickListener);
    }

    /**
     * Shared by both payment rows; only paytype differs. handleMessage case 1 passes the reply to
     * taivexPayOrderPayResponse, which dismisses the loading view shown here.
     */
    private void doGetAlipayOrderInfo(String orderid, String paytype) {
        showLoadingView();
        Map<String, String> map = new HashMap<String, String>();
        map.put("method", "taivex.pay.order.pay");
        map.put("orderid", orderid);
        map.put("title", mLabSubject);
        map.put("body", mLabBody);
        // Requires a current person entity; buyer is that user's name.
        map.put("buyer", getCurrentPersonEntity().getUserName());
        // Sent as the Double's string form, e.g. 99.5 becomes "99.5".
        map.put("amount", totalnum + "");
        map.put("paytype", paytype);
        // The request runs on a new thread so the UI thread is not blocked while it waits.
        new Thread(new HttpForJavaServiceRunnable(Constants.JAVA_SERVICE_ADDRESS, map, 1, 1)).start();
    }

    /**
     * Records a finished payment. flownumber is the mPayid returned by the order request, and
     * transactionmethod is "1" from the Alipay path or "2" from the UnionPay path. The reply
     * arrives in handleMessage case 2, whose handler dismisses the loading view.
     */
    private void UpdatePackageOrder(String orderid, String payid, String paytype) {
        showLoadingView();
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", orderid);
        map.put("flownumber", payid);
        map.put("transactionmethod", paytype);
        map.put("username", getCurrentPersonEntity().getUserName());
        map.put("token", getCurrentPersonEntity().getToken());
        new Thread(
                new HttpForPlatformRunnable(Constants.HOST_TF_SERVICE + "UpdatePackageOrder",
                        map, 2, 1, false)).start();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // 返回支付宝信息
                taivexPayOrderPayResponse(msg);
                break;
            case 2:
                // 更新订单号
                if (type == 1) {
                    updateOrderResponse(msg);
                } else {
                    updatealreadyResponse(msg);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更改购买套餐状态
     */
    private void updateOrderResponse(Message msg) {
        // The reply has a boolean "success" and a "data" string whose own "success" must be the
        // string "1". If the outer flag is true but the inner value is not "1", nothing happens
        // beyond dismissing the loading view. The next screen receives "type" 2 for this order
        // mode.
        dismissLoadingView();
        JSONObject json = JSONObject.parseObject(msg.getData().get("result").toString());
        if (json.getBooleanValue("success")) {
            JSONObject resultJson = JSON.parseObject(json.getString("data"));
            if ("1".equals(resultJson.getString("success"))) {
                Intent intent = new Intent(mBaseActivity, PayAlreadyPurchaseActivity.class);
                intent.putExtra("listobj", (Serializable) orderEntitylist);
                intent.putExtra("type", 2);
                startActivityForResult(intent, INTENT_BACK);
            }
        } else {
            NormalUtil.showToast(mBaseActivity, json.getString("msg"));
        }
    }

    /**
     * 返回支付已购页面
     */
    private void updatealreadyResponse(Message msg) {
        // Same reply shape as updateOrderResponse, but it forwards PayEntitylist with "type" 1.
        // INTENT_BACK lets onActivityResult close this screen when that one reports RESULT_OK.
        dismissLoadingView();
        JSONObject json = JSONObject.parseObject(msg.getData().get("result").toString());
        if (json.getBooleanValue("success")) {
            JSONObject resultJson = JSON.parseObject(json.getString("data"));
            if ("1".equals(resultJson.getString("success"))) {
                Intent intent = new Intent(mBaseActivity, PayAlreadyPurchaseActivity.class);
                intent.putExtra("listobj", (Serializable) PayEntitylist);
                intent.putExtra("type", 1);
                startActivityForResult(intent, INTENT_BACK);
            }
        } else {
            NormalUtil.showToast(mBaseActivity, json.getString("msg"));
        }
    }

    /**
     * 返回支付宝数据接口
     */
    private void taivexPayOrderPayResponse(Message msg) {
        // "data" holds taivex_pay_order_pay_response, which supplies the amount and serial number,
        // and additional_response, which supplies paytype and orderinfo. If paytype matches
        // neither constant, no SDK is launched.
        dismissLoadingView();
        JSONObject json = JSONObject.parseObject(msg.getData().get("result").toString());
        if (json.getBooleanValue("success")) {
            JSONObject dataJson = JSON.parseObject(json.getString("data"));
            TaivexPayOrderPayResponseEntity taivexPayOrderPayResponse = JSONObject.parseObject(
                    dataJson.getString("taivex_pay_order_pay_response"),
                    TaivexPayOrderPayResponseEntity.class);
            DecimalFormat df = new DecimalFormat("#.##");
            // "#.##" drops trailing zeros, so "12.00" becomes "12" and "12.5" stays "12.5". A
            // missing or non-numeric amount throws here, before mPayid is set.
            String amount = df.format(Float.parseFloat(taivexPayOrderPayResponse.getAmount()));
            // Stored before launching either SDK, because their results arrive later and
            // UpdatePackageOrder reads this field.
            mPayid = taivexPayOrderPayResponse.getSn();
            JSONObject additionalJson = dataJson.getJSONObject("additional_response");
            if (ALIPAY_TYPE.equals(additionalJson.getString("paytype"))) {
                String payInfo = additionalJson.getString("orderinfo");
                pay(payInfo);
            } else if (UNIPAY_TYPE.equals(additionalJson.getString("paytype"))) {
                // The UnionPay activity receives orderinfo under the bundle key "xml" and returns
                // its own XML result under the same key to onActivityResult.
                Intent intent = new Intent(mBaseActivity, SplashActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("xml", additionalJson.getString("orderinfo"));
                intent.putExtras(mBundle);
                startActivityForResult(intent, INTENT_UNIPAY);
            }
        } else {
            NormalUtil.showToast(mBaseActivity, json.getString("msg"));
        }
    }

    /**
     * call alipay sdk pay. 调用SDK支付
     */
    public void pay(final String payInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread. The result
        // is posted to mHandler1 so that the toasts and UpdatePackageOrder run on the thread that
        // owns that handler.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(PayDistributeActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler1.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Handler mHandler1 = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Only resultStatus "9000" records the payment, with transactionmethod "1".
                    // Every other status only shows a toast, so the order is not updated from this
                    // screen.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(mBaseActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        UpdatePackageOrder(mOrderid, mPayid, "1");
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(mBaseActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            Toast.makeText(mBaseActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(mBaseActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                }
                case SDK_CHECK_FLAG: {
                    // Shows msg.obj appended to the check-result text.
                    Toast.makeText(mBaseActivity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        };
    };
    
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The back button finishes without setting a result, so the caller does not receive
            // RESULT_OK along that path.
            switch (v.getId()) {
                case R.id.rl_alipay:
                    doGetAlipayOrderInfo(mOrderid, ALIPAY_TYPE);
                    break;
                case R.id.rl_unipay:
                    doGetAlipayOrderInfo(mOrderid, UNIPAY_TYPE);
                    break;
                case R.id.btn_back:
                    finish();
                    break;
            }
        }
    };
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Each request code maps to one launch made in this class. Codes not listed fall through
        // with no action.
        switch (requestCode) {
            case INTENT_UNIPAY:
                // Parses the XML returned by the UnionPay activity. The order is updated only when
                // parsing succeeds and respCode equals "0000"; in that case UpdatePackageOrder is
                // sent with transactionmethod "2".
                String result = data.getExtras().getString("xml");
                UnipayResponseEntity entity = parseUnipayResponse(result);
                if (entity != null && "0000".equals(entity.getRespCode()) ) {
                    UpdatePackageOrder(mOrderid, mPayid, "2");
                }
                break;
            case INTENT_ALIPAY:
                // Reads resultStatus, memo and result extras only when the launched activity
                // returned RESULT_OK.
                if (resultCode == Activity.RESULT_OK) {
                    String action = data.getAction();
    
                    String resultStatus = data.getStringExtra("resultStatus");
                    String memo = data.getStringExtra("memo");
                    String resultString = data.getStringExtra("result");
    
                    String reason = "action = " + "[" + action + "], resultStatus = " + resultStatus
                            + ", memo = " + "[" + memo + "], result = " + "[" + resultString + "]";
    
                    resultStatus.trim().equalsIgnoreCase("9000");
                }
                break;
            case INTENT_BACK:
                // Propagates RESULT_OK from the purchased screen to this screen's caller and
                // closes this screen, so the whole payment chain closes together.
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    this.finish();
                }
                break;
        }
    }
    
    /**
     * Returns null if encoding or parsing fails; otherwise it returns an entity with whichever of
     * the five known fields appear. Only direct children of the root are read, matched by element
     * name, and unknown elements are ignored. For example, a root holding only
     * <respCode>0000</respCode> yields an entity whose respCode is "0000" and whose other fields
     * are left as the default constructor set them.
     */
    private UnipayResponseEntity parseUnipayResponse(String xml) {
        UnipayResponseEntity entity = new UnipayResponseEntity();
        InputStream is;
        try {
            is = new ByteArrayInputStream(xml.getBytes("utf-8"));
        } catch (Exception e) {
            return null;
        }

        try {
            SAXReader reader = new SAXReader();
            // 禁止解析外部实体；解析器不支持时忽略
            try {
                reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (Exception e) {
            }
            // The root element's name is not checked; any well-formed document is accepted.
            Document doc = reader.read(is);
            Element eleRoot = doc.getRootElement();
            Iterator<?> iter = eleRoot.elementIterator();
            Element ele = null;
            String eleText = null;
            
            while (iter.hasNext()) {
                ele = (Element) iter.next();
                eleText = ele.getText();
                if ("merchantId".equals(ele.getName())) {
                    entity.setMerchantId(eleText);
                } else if ("merchantOrderId".equals(ele.getName())) {
                    entity.setMerchantOrderId(eleText);
                } else if ("merchantOrderTime".equals(ele.getName())) {
                    entity.setMerchantOrderTime(eleText);
                } else if ("respCode".equals(ele.getName())) {
                    entity.setRespCode(eleText);
                } else if ("respDesc".equals(ele.getName())) {
                    entity.setRespDesc(eleText);
                }
            }
            return entity;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * One row per PayEntity. The row's name, cycle and count all come from the first
     * PayListEntitiy in that entity's list, so every PayEntity needs a non-empty list.
     */
    class MyAdapter extends BaseAdapter {
        private Context mcontext;
        private List<PayEntity> payEntitylists;

        public MyAdapter(List<PayEntity> payEntitylist, Context context) {
            this.mcontext = context;
            this.payEntitylists = payEntitylist;
        }

        @Override
        public int getCount() {
            return payEntitylists.size();
        }

        @Override
        public Object getItem(int position) {
            return payEntitylists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, with no stable id per entity.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row only when there is no view to recycle, and caches its four TextViews
            // in a ViewHolder tag so recycled rows skip the findViewById lookups.
            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(mcontext);
                convertView = mInflater.inflate(R.layout.activity_pay_distrbure_item, null);
                holder = new ViewHolder();
                holder.project_name_tow = (TextView) convertView
                        .findViewById(R.id.project_name_tow);
                holder.project_share = (TextView) convertView.findViewById(R.id.project_share);
                holder.project_money = (TextView) convertView.findViewById(R.id.project_money);
                holder.project_number = (TextView) convertView.findViewById(R.id.project_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (payEntitylists.size() > 0 && payEntitylists != null) {
                // 套餐名称
                holder.project_name_tow.setText(((PayListEntitiy) payEntitylists.get(position).getList().get(0))
                        .getItemname());
                // 几分套餐（几份）
                holder.project_share.setText(payEntitylists.get(position).getClinum() + "份");
                // The cycle selects the unit: 1 for 年, 2 for 月, 3 for 日, 4 for 次. A count of 1
                // shows just "/unit", otherwise the count is included; for example, cardmoney 199,
                // cycle 2 and num 3 show "199元 " and "/3月". For any other cycle the price and unit
                // views are not set, so a recycled row keeps its previous text.
                int s = ((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getCycle();
                switch (s) {
                    case 1:
                        holder.project_money.setText(payEntitylists.get(position).getCardmoney()
                                + "元 ");
                        if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1) {
                            holder.project_number.setText("/年");
                        } else {
                            // 几年套餐
                            holder.project_number.setText("/"
                                    + ((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() + "年");
                        }
                        break;
                    case 2:
                        holder.project_money.setText(payEntitylists.get(position).getCardmoney()
                                + "元 ");
                        if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1) {
                            holder.project_number.setText("/月");
                        } else {
                            // 几月套餐
                            holder.project_number.setText("/"
                                    + ((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() + "月");
                        }
                        break;
                    case 3:
                        holder.project_money.setText(payEntitylists.get(position).getCardmoney()
                                + "元");
                        if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1) {
                            holder.project_number.setText("/日");
                        } else {
                            // 几日套餐
                            holder.project_number.setText("/"
                                    + ((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() + "日");
                        }
                        break;
                    case 4:
                        holder.project_money.setText(payEntitylists.get(position).getCardmoney()
                                + "元");
                        if (((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() == 1) {
                            holder.project_number.setText("/次");
                        } else {
                            // 几次套餐
                            holder.project_number.setText("/"
                                    + ((PayListEntitiy) payEntitylists.get(position).getList().get(0)).getNum() + "次");
                        }
                        break;
                }
            }
            return convertView;
        }

        /**
         * Holds the four TextViews of one inflated row, attached to the row view as its tag.
         */
        public class ViewHolder {
            private TextView project_name_tow;
            public TextView project_share;
            // 套餐价格
            private TextView project_money;
            private TextView project_number;
        }
    }

    /**
     * Keeps only the first MyOrderEntity from the given list and shows one row per entry in that
     * order's own list, so the list passed in must be non-empty.
     */
    class MyorderAdapter extends BaseAdapter {
        private Context mcontext;
        private MyOrderEntity orderEntitylists;

        public MyorderAdapter(List<MyOrderEntity> orderlist, Context context) {
            this.mcontext = context;
            // Reads element 0 at construction; an empty list throws here, before the adapter is
            // attached.
            this.orderEntitylists = orderlist.get(0);

        }

        @Override
        public int getCount() {

            return orderEntitylists.getList().size();
        }

        @Override
        public Object getItem(int position) {
            return orderEntitylists.getList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater mInflater = LayoutInflater.from(mcontext);
                convertView = mInflater.inflate(R.layout.activity_pay_distrbure_item, null);
                holder = new ViewHolder();
                holder.project_name_tow = (TextView) convertView
                        .findViewById(R.id.project_name_tow);
                holder.project_share = (TextView) convertView.findViewById(R.id.project_share);
                holder.project_money = (TextView) convertView.findViewById(R.id.project_money);
                holder.project_number = (TextView) convertView.findViewById(R.id.project_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Each row reads its own MyOrderListEntity: package name, package count and package
            // price.
            if (orderEntitylists.getList().size() > 0 && orderEntitylists != null) {
                // 套餐名称
                holder.project_name_tow.setText(((MyOrderListEntity) orderEntitylists.getList().get(position))
                        .getPackagename());
                // 几分套餐（几份）
                holder.project_share.setText(((MyOrderListEntity) orderEntitylists.getList().get(position))
                        .getOrderpackagenum() + "份");
                // Same cycle-to-unit mapping as MyAdapter: 1 for 年, 2 for 月, 3 for 日, 4 for 次.
                // Packagenum is compared with 1 to decide whether to print the count; a packagenum
                // of 6 with cycle 2 shows "/6月".
                int s = ((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackagecycle();
                switch (s) {
                    case 1:
                        holder.project_money.setText(((MyOrderListEntity) orderEntitylists.getList().get(position))
                                .getPackageprice() + "元 ");
                        if (Integer.valueOf(((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackagenum()) == 1) {
                            holder.project_number.setText("/年");
                        } else {
                            // 几年套餐
                            holder.project_number.setText("/"
                                    + ((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackagenum()
                                    + "年");
                        }
                        break;
                    case 2:
                        holder.project_money.setText(((MyOrderListEntity) orderEntitylists.getList().get(position))
                                .getPackageprice() + "元 ");
                        if (Integer.valueOf(((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackagenum()) == 1) {
                            holder.project_number.setText("/月");
                        } else {
                            // 几月套餐
                            holder.project_number.setText("/"
                                    + ((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackagenum()
                                    + "月");
                        }
                        break;
                    case 3:
                        holder.project_money.setText(((MyOrderListEntity) orderEntitylists.getList().get(position))
                                .getPackageprice() + "元 ");
                        if (Integer.valueOf(((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackagenum()) == 1) {
                            holder.project_number.setText("/日");
                        } else {
                            // 几日套餐
                            holder.project_number.setText("/"
                                    + ((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackagenum()
                                    + "日");
                        }
                        break;
                    case 4:
                        holder.project_money.setText(((MyOrderListEntity) orderEntitylists.getList().get(position))
                                .getPackageprice() + "元 ");
                        if (Integer.valueOf(((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackagenum()) == 1) {
                            holder.project_number.setText("/次");
                        } else {
                            // 几次套餐
                            holder.project_number.setText("/"
                                    + ((MyOrderListEntity) orderEntitylists.getList().get(position)).getPackagenum()
                                    + "次");
                        }
                        break;
                }
            }
            return convertView;
        }

        /**
         * Holds the four TextViews of one inflated row, attached to the row view as its tag.
         */
        public class ViewHolder {
            private TextView project_name_tow;
            public TextView project_share;
            // 套餐价格
            private TextView project_money;
            private TextView project_number;
        }
    }

}
