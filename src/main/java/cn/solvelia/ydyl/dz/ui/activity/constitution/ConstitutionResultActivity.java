/*
 * Shows the outcome of a constitution assessment that arrives in Intent extras, and collects the
 * scores, date, result and main text with a token and the current person's SN into a request map.
 * Back navigation either calls btnAppClick and finishes when forward is "yes", or returns to
 * ConstitutionHomeActivity with a "back" extra. The evaluate-again button posts the map on a
 * background thread. The reply comes back through handleMessage with code 0x1, which clears the
 * stored answers and preferences before it checks for success.
 */
package cn.solvelia.ydyl.dz.ui.activity.constitution;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.database.DatabaseHelperZytzbs;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ConstitutionResultActivity extends BaseActivity{
    private static final String TAG = LogUtil.makeLogTag(ConstitutionResultActivity.class);
	private TextView tv_result;
    private TextView tv_category;
    private TextView tv_category_info;
    private Button btn_back;
    private Button btn_app;
    private Button btn_evaluate_again;
    /**
     * Stays "false" unless the extras carry a non-null "forward"; only "yes", in any letter case,
     * routes back navigation through btnAppClick.
     */
    private String forward = "false";
    private SQLiteDatabase sqliteDatabase;
	/**
	 * Filled once in initData and reused unchanged for every evaluate-again tap.
	 */
	private Map<String,String> map = new HashMap<String,String>();
    private String text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_constitution_result);
        // initWidget must come first because initData writes into the views and makes
        // btn_evaluate_again visible.
        initWidget();
        initData();
    }
    private void initData(){
		Bundle box = getIntent().getExtras();
		if (box.getString("forward") !=null){
			forward = box.getString("forward");
		}

        if (box.getString("category") != null) {
            // The evaluate-again button only becomes visible here, so an upload is only possible
            // when a result text was passed in.
            if (box.getString("result") != null) {
                text = box.getString("result");
                btn_evaluate_again.setVisibility(View.VISIBLE);
                // The category name is shown in green where it stands in the result text.
                String newstr = text.replace(box.getString("category"), "<font color= '#6bb833'>" + box.getString("category") + "</font>");
                // The replace covers every occurrence of the category. For example, a result
                // "您属于气虚质" with category "气虚质" gains a font tag around that word, which
                // Html.fromHtml then renders as coloured text after ToDBC has converted the
                // string.
                tv_result.setText(Html.fromHtml(StringUtil.ToDBC(newstr)));
            }
            String typeString = box.getString("category");
            // For these Chinese names equalsIgnoreCase matches exactly like equals; any category
            // outside the eight listed, including unexpected text, falls through to the 平和质
            // description.
            if (typeString.equalsIgnoreCase("气虚质")) {
                tv_category.setText("气虚质");
                tv_category_info.setText("总体特征：元气不足，以疲乏、气短、自汗等气虚表现为主要特征。");
            } else if (typeString.equalsIgnoreCase("阳虚质")) {
                tv_category.setText("阳虚质");
                tv_category_info.setText("总体特征：阳气不足，以畏寒怕冷、手足不温等虚寒表现为主要特征。");
            } else if (typeString.equalsIgnoreCase("阴虚质")) {
                tv_category.setText("阴虚质");
                tv_category_info.setText("总体特征：阴液亏少，以口燥咽干、手足心热等虚热表现为主要特征。");
            } else if (typeString.equalsIgnoreCase("痰湿质")) {
                tv_category.setText("痰湿质");
                tv_category_info.setText("总体特征：痰湿凝聚，以形体肥胖、腹部肥满、口黏苔腻等痰湿表现为主要特征。");
            } else if (typeString.equalsIgnoreCase("湿热质")) {
                tv_category.setText("湿热质");
                tv_category_info.setText("总体特征：湿热内蕴，以面垢油光、口苦、苔黄腻等湿热表现为主要特征。");
            } else if (typeString.equalsIgnoreCase("血瘀质")) {
                tv_category.setText("血瘀质");
                tv_category_info.setText("总体特征：血行不畅，以肤色晦黯、舌质紫黯等血瘀表现为主要特征。");
            } else if (typeString.equalsIgnoreCase("气郁质")) {
                tv_category.setText("气郁质");
                tv_category_info.setText("总体特征：气机郁滞，以神情抑郁、忧虑脆弱等气郁表现为主要特征。");
            } else if (typeString.equalsIgnoreCase("特禀质")) {
                tv_category.setText("特禀质");
                tv_category_info.setText("总体特征：先天失常，以生理缺陷、过敏反应等为主要特征。");
            } else {
                tv_category.setText("平和质");
                tv_category_info.setText("总体特征：阴阳气血调和，以体态适中、面色红润、精力充沛等为主要特征。");
            }
        }
        // The score keys are read whether or not a category was given; a missing key puts a null
        // value into the map.
        String score1=box.getString("SCORE1");
        String score2=box.getString("SCORE2");
        String score3=box.getString("SCORE3");
        String score4=box.getString("SCORE4");
        String score5=box.getString("SCORE5");
        String score6=box.getString("SCORE6");
        String score7=box.getString("SCORE7");
        String score8=box.getString("SCORE8");
        String score9=box.getString("SCORE9");
        String inputdate=box.getString("inputdate");
        String resultText=box.getString("result");
        String mainText=box.getString("main");
        // The token and SN are taken once, when the screen is created, and travel with every
        // upload.
        map.put("token", GlobalManager.getToken(mBaseActivity));
        map.put("sn", getCurrentPersonEntity().getSN());
        map.put("SCORE1",score1);
        map.put("SCORE2",score2);
        map.put("SCORE3",score3);
        map.put("SCORE4",score4);
        map.put("SCORE5",score5);
        map.put("SCORE6",score6);
        map.put("SCORE7",score7);
        map.put("SCORE8",score8);
        map.put("SCORE9",score9);
        map.put("inputdate",inputdate);
        map.put("result",resultText);
        map.put("main",mainText);
	}

    private void initWidget(){
        tv_result = (TextView) findViewById(R.id.tv_result);
        tv_category = (TextView) findViewById(R.id.tv_category);
        tv_category_info = (TextView) findViewById(R.id.tv_category_info);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(mOnClickListener);
        btn_app = (Button) findViewById(R.id.btn_app);
        btn_app.setOnClickListener(mOnClickListener);
        btn_evaluate_again = (Button) findViewById(R.id.btn_evaluate_again);
        btn_evaluate_again.setOnClickListener(mOnClickListener);
    }


    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    // Same branching as the hardware back key in onKeyDown, so both paths leave
                    // the screen the same way.
                    if(forward.equalsIgnoreCase("yes")){
						btnAppClick();
						finish();
					}else{
	                	Intent ComHomeActivity = new Intent(ConstitutionResultActivity.this,ConstitutionHomeActivity.class);
	    				ComHomeActivity.putExtra("back", "yes");
	    				// FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
	    				// ConstitutionHomeActivity instead of stacking a new copy on top.
	    				ComHomeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    				startActivity(ComHomeActivity);
						finish();
					}
                    break;
                case R.id.btn_app:
                    btnAppClick();
                    finish();
                	break;
                case R.id.btn_evaluate_again:
                	// The loading view shown here is dismissed at the start of insertconstitution.
                	shownodisLoadingView();
        			// The code 0x1 passed here is the one that handleMessage switches on to reach
        			// insertconstitution.
        			new Thread(new HttpForPlatformRunnable(Constants.HOST_DALLAVAN+"InsertMedConstitution",
        				map, 0x1, 0, false)).start();
                	break;
            }
        }
    };

	  private void upData(){
		  DatabaseHelperZytzbs dbOpenHelper = new DatabaseHelperZytzbs(this);
			// Opens a writable database for a single update and closes it straight after.
			sqliteDatabase = dbOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();  //数据封装
			values.put("selectitem", 0);
			String[] args = new String[]{};
		    // With an empty where clause and no arguments, SQLiteDatabase.update applies no WHERE
		    // filter, so selectitem is reset to 0 on every row of zytzbs_question.
		    sqliteDatabase.update("zytzbs_question", values, "", args);
		    sqliteDatabase.close();
	  }
	  private void removeset(){
			// Removes "man" from the "set" file and "wuman" from the "sets" file; commit writes
			// each change synchronously before the next step.
			SharedPreferences setss = getSharedPreferences("set", MODE_PRIVATE); 
			SharedPreferences.Editor edit = setss.edit();  
			edit.remove("man");
			edit.commit();
			SharedPreferences seting = getSharedPreferences("sets", MODE_PRIVATE); 
			SharedPreferences.Editor edits = seting.edit();  
			edits.remove("wuman");
			edits.commit();
		}

    public boolean onKeyDown(int keyCode, KeyEvent event){
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// Runs only for KEYCODE_BACK; any other key goes straight to the superclass call.
    		if(forward.equalsIgnoreCase("yes")){
				btnAppClick();
				finish();
			}else{
            	Intent ComHomeActivity = new Intent(ConstitutionResultActivity.this,ConstitutionHomeActivity.class);
				ComHomeActivity.putExtra("back", "yes");
				ComHomeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(ComHomeActivity);
				finish();
			}
		}
		// The event is passed to the superclass after the branch above as well.
		return super.onKeyDown(keyCode, event);
    }
	@Override
	public void handleMessage(Message msg) {
		// Only code 0x1 is handled; other message codes are ignored.
		switch (msg.what) {
		case 0x1:
			insertconstitution(msg);
			break;
		}
		}
		private void insertconstitution(Message msg) {
        // Preferences and stored answers are cleared before success is checked, so they are reset
        // even when the upload reports failure.
        dismissLoadingView();
        removeset();
        upData();
        // Expects the reply as a JSON string under the key "result"; getBooleanValue yields false
        // when "success" is absent.
        String result = msg.getData().get("result").toString();
        JSONObject jo = JSONObject.parseObject(result);
        if (jo.getBooleanValue("success")) {
            NormalUtil.showToast(mBaseActivity,R.string.network_success);
			Intent ComHomeActivity = new Intent(ConstitutionResultActivity.this,ConstitutionHomeActivity.class);
			// Unlike back navigation, the success path returns home without the "back" extra.
			ComHomeActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(ComHomeActivity);
			finish();
        } else {
        	NormalUtil.showToast(mBaseActivity,R.string.network_error);
        }
    }

}
