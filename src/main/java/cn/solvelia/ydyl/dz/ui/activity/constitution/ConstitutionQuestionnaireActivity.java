/*
 * Runs a questionnaire whose answers live in the selectitem column of zytzbs_question, where 0
 * marks an unanswered question and 1 to 5 a chosen frequency. Startup loads the question ids of
 * each constitution from zytzbs_sstz, then copies the stored answers into map. The number of
 * answered rows decides whether to offer resuming, to score at once or to ask for the sex. The
 * chosen sex is kept as a SharedPreferences flag and picks which unanswered questions load into
 * the lists that the five radio buttons walk through, using index t and display number s. After
 * the last answer, judgquence sums and converts the scores, writes every answer back through
 * getsaveitem and opens ConstitutionResultActivity; leaving early through the buttons or the back
 * key also writes the answers.
 */
package cn.solvelia.ydyl.dz.ui.activity.constitution;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.database.DatabaseHelperZytzbs;
import cn.solvelia.ydyl.dz.model.ZytzbsQuestion;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.PickDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.PickDialogListener;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConstitutionQuestionnaireActivity extends BaseActivity{
	//日志标签
	private final static String TAG = LogUtil.makeLogTag(ConstitutionQuestionnaireActivity.class);
	
	public static String dbName = "zytzbs.db";
	private static String DATABASE_PATH = "/data/data/cn.solvelia.shmh.dz/databases/";

	private Button btn_constitution_begin;
	private Button btn_back;
	private Button btn_app;
	private TextView tv_que;
	private TextView tv_title;
	private String category;
	/**
	 * Tapping these records answers 1 to 5 in this order: none, only, some, often, always.
	 */
	RadioButton rdbt_none,rdbt_only,rdbt_some,rdbt_often,rdbt_always;
	/**
	 * Items of the first-time sex dialog; position 0 loads the male set and position 1 the female
	 * set.
	 */
	private ArrayList<String> list = new ArrayList<String>();
	private PickDialog pickDialog;
	/**
	 * Each loader adds the same rows to both lists; createCommonView reads qusetioncommon for the
	 * remaining count and createCommon hands question to the button listeners.
	 */
	private List<ZytzbsQuestion> qusetioncommon = new ArrayList<ZytzbsQuestion>();
	private List<ZytzbsQuestion> question = new ArrayList<ZytzbsQuestion>();
	/**
	 * Filled by findall only to count the whole common-plus-male set, then cleared by
	 * createCommonView so the next count starts from empty.
	 */
	private List<ZytzbsQuestion> questionss = new ArrayList<ZytzbsQuestion>();
	/**
	 * Answered rows from findYestz; initData uses only its size.
	 */
	private List<ZytzbsQuestion> questionselect = new ArrayList<ZytzbsQuestion>();
	private String curtUsid,curtCardid,curtName;
	private SQLiteDatabase sqliteDatabase;
	/**
	 * Answer per qid; keys 1 to 61 are seeded with 0 so scoring lookups never unbox null and
	 * getsaveitem can loop over 1..map.size().
	 */
	private Map<Integer,Integer> map = new HashMap<Integer, Integer>();
	private int flag=0;
	/**
	 * Index, within the list bound to the buttons, of the question on screen.
	 */
	private int t=0;
	private int b=0;
	/**
	 * Question number shown to the user out of 60.
	 */
	private int s=0;
	/**
	 * Ids of each constitution's questions in qid order; the order matters for phz because
	 * judgquence reverse-scores some of its positions.
	 */
	private List<Integer> phz = new ArrayList<Integer>();
	private List<Integer> qxz = new ArrayList<Integer>();
	private List<Integer> yxz = new ArrayList<Integer>();
	private List<Integer> yxz2 = new ArrayList<Integer>();
	private List<Integer> tsz = new ArrayList<Integer>();
	private List<Integer> xyz = new ArrayList<Integer>();
	private List<Integer> qyz = new ArrayList<Integer>();
	private List<Integer> tbz = new ArrayList<Integer>();
	private List<Integer> srz = new ArrayList<Integer>();
	/**
	 * isphz turns false once any of the first eight converted scores reaches 30, isphzjb only once
	 * one reaches 40.
	 */
	boolean isphz=true,isphzjb=true;
	/**
	 * Converted scores; indexes 0 to 7 are labelled with name[i], so constitution_tz is read in
	 * the order qxz, yxz, yxz2, tsz, srz, xyz, qyz, tbz, and index 8 holds phz.
	 */
	Float[] zhf = new Float[9];
	String[] sex,name;
	List<String> ppList=new ArrayList<String>();//偏颇体质
	List<String> ppqxList=new ArrayList<String>();//偏颇倾向
	List<Float> ppzhfList=new ArrayList<Float>();//偏颇得分
	/**
	 * Starts as the constitution_decide_again text and gets the verdict appended in judgquence,
	 * except when no type applies, where it is replaced outright.
	 */
	String strRrsult ;
	/**
	 * onKeyDown calls btnAppClick only when this equals "yes", ignoring case.
	 */
	private String back="false";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_constitution_questionnaire);
		
		// initWidget must run first, because initData may reach displaybtn and createCommonView,
		// which use the views it finds.
		initWidget();
		initData();
		
	}

	private void initData() {
		//初始化各个体质
		init();
		//查询选择性数据
		findYestz();
		// Example: 25 answered rows offer to resume, 60 or more are scored at once from map, and 0
		// asks for the sex on a blank questionnaire.
		if(questionselect.size()>0 && questionselect.size()<60){
			//弹出自动判断是否继续作答
			initAlert();
		}else if(questionselect.size()>=60){
			//页面初始加载
			judgquence();
		}else{
			//提示用户选择性别
			initNoSex();
		}
	}


	private void initWidget() {
		
		list.add("男");
		list.add("女");
		sex = getResources().getStringArray(R.array.constitution_questionnaire_set);
		name=getResources().getStringArray(R.array.constitution_tz);
		strRrsult=getString(R.string.constitution_decide_again);
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
		
		btn_app = (Button) findViewById(R.id.btn_app);
		btn_app.setOnClickListener(mOnClickListener);
		btn_constitution_begin = (Button) findViewById(R.id.btn_constitution_begin);
		tv_que = (TextView) findViewById(R.id.tv_que);
		tv_title = (TextView) findViewById(R.id.tv_title);
		
		rdbt_none = (RadioButton) findViewById(R.id.rdbt_none);
		rdbt_only = (RadioButton) findViewById(R.id.rdbt_only);
		rdbt_some = (RadioButton) findViewById(R.id.rdbt_some);
		rdbt_often = (RadioButton) findViewById(R.id.rdbt_often);
		rdbt_always = (RadioButton) findViewById(R.id.rdbt_always);
	}
	private void init() {
		for(int i=1;i<=61;i++){
			map.put(i, 0);
		}
		// Each resource label is the tz value looked up in zytzbs_sstz, so these strings must
		// match that table's contents.
		String ph = getString(R.string.constitution_tz_phz);
		phz = findid(ph);
		
		String qx = getString(R.string.constitution_tz_qxz);
		qxz = findid(qx);
		
		String yx = getString(R.string.constitution_tz_yxz);
		yxz = findid(yx);
		
		String yx2 = getString(R.string.constitution_tz_yixz);
		yxz2 = findid(yx2);
		
		String ts = getString(R.string.constitution_tz_tsz);
		tsz = findid(ts);
		
		String sr = getString(R.string.constitution_tz_srz);
		srz = findid(sr);
		
		String xy = getString(R.string.constitution_tz_xyz);
		xyz = findid(xy);
		
		String qy = getString(R.string.constitution_tz_qyz);
		qyz = findid(qy);
		
		String tb = getString(R.string.constitution_tz_tbz);
		tbz = findid(tb);
	}

	private void findYestz() {
		// Resetting to 0 first drops earlier answers, so after the restart path's upData the map
		// ends up all zeros.
		for(int i=1;i<=61;i++){
			map.put(i, 0);
		}
		DatabaseHelperZytzbs dbHelper=new DatabaseHelperZytzbs(this);
		sqliteDatabase=dbHelper.getReadableDatabase();
		// Column 0 is qid and column 4 selectitem, the positions every reader here uses; only rows
		// with an answer above 0 come back.
		Cursor cursor=sqliteDatabase.rawQuery("select * from zytzbs_question where selectitem>? order by qid", new String[]{"0"});
		while (cursor.moveToNext()) {
			int qid=cursor.getInt(0);
			String selectitem=cursor.getString(4);
			ZytzbsQuestion yp=new ZytzbsQuestion(qid, null,null, selectitem);
			questionselect.add(yp);
			// Integer.valueOf throws NumberFormatException if a stored answer is not an integer
			// string.
			map.put(qid, Integer.valueOf(selectitem));
		}
		cursor.close();
		sqliteDatabase.close();
	}

	/**
	 * 性别选择未选中状态
	 * 
	 */
	public void initNoSex() {
		// Only list item clicks act; both buttons and cancel do nothing, and the dialog is made
		// non-cancelable, so a choice must be made.
		pickDialog = new PickDialog(mBaseActivity, getString(R.string.constitution_sex), new PickDialogListener() {
			
			@Override
			public void onRightBtnClick() {
				
			}
			
			@Override
			public void onListItemLongClick(int position, String string) {
				
			}
			
			@Override
			public void onListItemClick(int position, String string) {
				// Position 0 starts the male set from scratch: both sex flags are cleared, every
				// common and male question is loaded whatever its stored answer, and the male flag
				// is saved.
				if(position==0){
					//显示选项
					displaybtn();
					//清空缓存中的性别
					removeset();
					DatabaseHelperZytzbs dbHelper=new DatabaseHelperZytzbs(ConstitutionQuestionnaireActivity.this);
					sqliteDatabase=dbHelper.getReadableDatabase();
					Cursor cursor=sqliteDatabase.rawQuery("select * from zytzbs_question where xbsx=? or xbsx=?  order by qid", new String[]{"通用","男"});
					while (cursor.moveToNext()) {
						int qid=cursor.getInt(0);
						String tcmquestion=cursor.getString(1);
						String xbsx=cursor.getString(3);
						String selectitem=cursor.getString(4);
						ZytzbsQuestion  yp=new ZytzbsQuestion(qid, tcmquestion,xbsx, selectitem);
						qusetioncommon.add(yp);
						question.add(yp);
					}
					cursor.close();
					sqliteDatabase.close();
					// Mode 0 is MODE_PRIVATE; commit writes synchronously before the question is
					// shown.
					SharedPreferences  set = getSharedPreferences("set", 0);
					Editor  editor = set.edit();
					editor.putString("man", "男");
					editor.commit();
					// createCommonView must come first: it sets s and shows question t, and
					// createCommon then binds the buttons to the same rows.
					createCommonView(qusetioncommon);
					createCommon(question);
				}else if(position==1){
					//显示选项
					displaybtn();
					//清空缓存中的性别
					removeset();
					DatabaseHelperZytzbs dbHelper=new DatabaseHelperZytzbs(ConstitutionQuestionnaireActivity.this);
					sqliteDatabase=dbHelper.getReadableDatabase();
					Cursor cursor=sqliteDatabase.rawQuery("select * from zytzbs_question where xbsx=? or xbsx=?  order by qid", new String[]{"通用","女"});
					while (cursor.moveToNext()) {
						int qid=cursor.getInt(0);
						String tcmquestion=cursor.getString(1);
						String xbsx=cursor.getString(3);
						String selectitem=cursor.getString(4);
						ZytzbsQuestion  yp=new ZytzbsQuestion(qid, tcmquestion,xbsx, selectitem);
						qusetioncommon.add(yp);
						question.add(yp);
					}
					cursor.close();
					sqliteDatabase.close();
					// The female flag lives in a separate file "sets" under key "wuman"; initAlert
					// checks the male flag first, which is why removeset clears both before a new
					// one is stored.
					SharedPreferences   sets = getSharedPreferences("sets", 0);
					Editor  	editor2 = sets.edit();
					editor2.putString("wuman", "女");
					editor2.commit();
					createCommonView(qusetioncommon);
					createCommon(question);	
				}
			}
			
			@Override
			public void onLeftBtnClick() {
				
			}
			
			@Override
			public void onCancel() {
				
			}
		});
		pickDialog.show();
		pickDialog.setCancelable(false);
		pickDialog.initListViewData(list);
	}
	/*
	 * 清空缓存中的性别
	 */
	private void removeset() {
		
		SharedPreferences  setss = getSharedPreferences("set", 0);
		Editor  edit = setss.edit();
		edit.remove("man");
		edit.commit();

		SharedPreferences   seting = getSharedPreferences("sets", 0);
		Editor  	edits = seting.edit();
		edits.remove("wuman");
		edits.commit();
	}

	/**
	 * 体质测试弹出框性别选择框
	 */
	public void initYesSex(){
		// Shown only when resuming without a stored sex; the first item is preselected and only
		// the unanswered questions are loaded.
		Dialog dd=new AlertDialog.Builder(this).setTitle(R.string.constitution_sex).setSingleChoiceItems(sex, 0, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int position) {
				switch (position) {
				case 0://男-通用
					
					SharedPreferences  set = getSharedPreferences("set", 0);
					Editor  editor = set.edit();
					editor.putString("man", "男");
					editor.commit();
					
						displaybtn();
						String sex=getString(R.string.constitution_woman);
						// findset drops rows whose xbsx equals the passed text, so the male choice
						// passes the woman label and keeps the unanswered common and male
						// questions; the female case mirrors this.
						findset(sex);

						createCommonView(qusetioncommon);
						createCommon(question);
					
					break;
				case 1://女-通用
					
					SharedPreferences   sets = getSharedPreferences("sets", 0);
					Editor  	editor2 = sets.edit();
					editor2.putString("wuman", "女");
					editor2.commit();
					
						displaybtn();
						String sexs=getString(R.string.constitution_man);
						findset(sexs);
						
						createCommonView(qusetioncommon);
						createCommon(question);	
					
					break;
				default:
					break;
				}
				// Any position, including the default branch, closes the dialog;
				// setCancelable(false) below stops the back key from dismissing it without a
				// choice.
				dialog.dismiss();
			}
		}).show();
		dd.setCancelable(false);
	}

	private void displaybtn() {
	    // Each path here that shows a question calls this before binding the buttons, so the
	    // answers can be tapped.
	    rdbt_none.setVisibility(View.VISIBLE);
		rdbt_only.setVisibility(View.VISIBLE);
		rdbt_some.setVisibility(View.VISIBLE);
		rdbt_often.setVisibility(View.VISIBLE);
		rdbt_always.setVisibility(View.VISIBLE);
	}

	/**
	 * 体质测试弹出框是否继续上次作答
	 */
	public void initAlert(){
		//提示弹框设置
		CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(R.string.constitution_test);
		       
		// Resume: map is reloaded with stored answers, then the stored sex flag picks which
		// unanswered questions to load; with no flag the sex is asked through initYesSex.
		builder.setPositiveButton(R.string.constitution_test_yes,  new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						displaybtn();
						findYestz();
						SharedPreferences set = getSharedPreferences("set", Context.MODE_PRIVATE);
						String mans = set.getString("man", "");
						
						SharedPreferences sets = getSharedPreferences("sets", Context.MODE_PRIVATE);
						String wumans = sets.getString("wuman", "");
						//判断性别作答类型
						if(mans!=null && mans.length()>0){
						DatabaseHelperZytzbs dbHelper=new DatabaseHelperZytzbs(ConstitutionQuestionnaireActivity.this);
						sqliteDatabase=dbHelper.getReadableDatabase();
						// Unanswered rows other than the female question, that is the unanswered
						// common and male questions.
						Cursor cursor=sqliteDatabase.rawQuery("select * from zytzbs_question where selectitem=? and xbsx<>?  order by qid", new String[]{"0","女"});
						//没有作答项的个数
						if(cursor.getCount()==0){
							//界面停留在60/60题不在进行任何操作
							tv_title.setText("第60/60题");
							tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
							tv_que.setText("60:"+getString(R.string.constitution_subject));
							tv_que.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
							tv_que.setTextColor(getResources().getColor(R.color.constitution_question));
							tv_que.setPadding(0, 10, 0, 10);
							tv_que.setTag(61);
							btn_constitution_begin.setVisibility(View.VISIBLE);
							cursor.close();
							sqliteDatabase.close();
						}else{
							while (cursor.moveToNext()) {
								int qid=cursor.getInt(0);
								String tcmquestion=cursor.getString(1);
								String xbsx=cursor.getString(3);
								String selectitem=cursor.getString(4);
								ZytzbsQuestion  yp=new ZytzbsQuestion(qid, tcmquestion,xbsx, selectitem);
								qusetioncommon.add(yp);
								question.add(yp);
							}
							cursor.close();
							sqliteDatabase.close();
							createCommonView(qusetioncommon);
							createCommon(question);
						}
						}else if(wumans!=null && wumans.length()>0){
							DatabaseHelperZytzbs dbHelper=new DatabaseHelperZytzbs(ConstitutionQuestionnaireActivity.this);
							sqliteDatabase=dbHelper.getReadableDatabase();
							Cursor cursor=sqliteDatabase.rawQuery("select * from zytzbs_question where selectitem=? and xbsx<>?  order by qid", new String[]{"0","男"});
							//没有作答项的个数
							if(cursor.getCount()==0){
								//界面停留在60/60题不在进行任何操作
								tv_title.setText("第60/60题");
								tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
								tv_que.setText("60:"+getString(R.string.constitution_subject));
								tv_que.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
								tv_que.setTextColor(getResources().getColor(R.color.constitution_question));
								tv_que.setPadding(0, 10, 0, 10);
								tv_que.setTag(61);
								btn_constitution_begin.setVisibility(View.VISIBLE);
								cursor.close();
								sqliteDatabase.close();
							}else{
								while (cursor.moveToNext()) {
									int qid=cursor.getInt(0);
									String tcmquestion=cursor.getString(1);
									String xbsx=cursor.getString(3);
									String selectitem=cursor.getString(4);
									ZytzbsQuestion  yp=new ZytzbsQuestion(qid, tcmquestion,xbsx, selectitem);
									qusetioncommon.add(yp);
									question.add(yp);
								}
								cursor.close();
								sqliteDatabase.close();
								createCommonView(qusetioncommon);
								createCommon(question);
							  }
						}else{
							//弹出性别框提示选择性别
							initYesSex();
						}
						dialog.dismiss();
					}
				});
		// Restart: upData zeroes every stored answer, findYestz then reloads map as all zeros, and
		// the sex is asked again.
		builder.setNegativeButton(R.string.constitution_test_no,  new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						//用户选择重新作答重新初始化数据
						upData();
						findYestz();
						//提示用户选择性别
						initNoSex();
						dialog.dismiss();
					}
				});
				Dialog ss = builder.create(0);
				ss.show();
	}

	private void upData() {
		DatabaseHelperZytzbs dbHelper= new DatabaseHelperZytzbs(this);
		sqliteDatabase = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		
		values.put("selectitem", 0);
		String[] args = new String[] {};
		// With an empty where clause SQLiteDatabase.update adds no WHERE, so every row's
		// selectitem becomes 0.
		sqliteDatabase.update("zytzbs_question", values, "", args);
		sqliteDatabase.close();
		
	}

	/*
	 * 显示当前题目
	 */
	private void createCommonView(List<ZytzbsQuestion> questionlist) {
		
		findall();
		// s counts from the whole set: with 60 questions in the set and 45 still to answer, s = 60
		// + 1 - 45 = 16.
		s=questionss.size()+1-questionlist.size();
		tv_title.setText("第"+s+"/60题");
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// questionlist must hold an element at index t, which is 0 on a fresh activity; an empty
		// list throws IndexOutOfBoundsException here.
		tv_que.setText(s+":"+questionlist.get(t).getTcmquestion());
		tv_que.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv_que.setTextColor(getResources().getColor(R.color.constitution_question));
		tv_que.setPadding(0, 10, 0, 10);
		tv_que.setTag(61);	
		// Clearing keeps the next findall from adding onto this count.
		questionss.clear();
		
	}

	private List<Integer> findid(String tz){
		DatabaseHelperZytzbs dbHelper=new DatabaseHelperZytzbs(this);
		sqliteDatabase=dbHelper.getReadableDatabase();
		List<Integer> id = new ArrayList<Integer>();
		// Rows come back in qid order, which judgquence relies on when reverse-scoring phz by list
		// position.
		Cursor cursor=sqliteDatabase.rawQuery("select qid from zytzbs_sstz where tz=? order by qid", new String[]{tz});
		while (cursor.moveToNext()) {
			int qid=cursor.getInt(0);
			id.add(qid);
		}
		cursor.close();
		sqliteDatabase.close();  
	    return  id  ;
	}

	/*
	 * 点击判断
	 */
	private void clise(int m,List<ZytzbsQuestion> questionlist){
			//保存所选答案
			map.put(questionlist.get(t).getQid(), m);
			//判断是否是最后一题
			if(t==questionlist.size()-1){
				// Reaching the last index finishes the questionnaire; the current answer is
				// already in map, so judgquence sees it.
				showLoadingView();
				judgquence();
			}else{
				// s and t both advance: with t = 0, s = 16 and 45 rows, the answer goes to row 0,
				// the title shows 17 and row 1 is displayed.
				tv_title.setText("第"+(++s)+"/60题");
				tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tv_que.setText(s+":"+questionlist.get(++t).getTcmquestion());
				tv_que.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				tv_que.setPadding(0, 10, 0, 10);	
				tv_que.setTag(61);	
			}
			
	}
	private void clisejudge(int m,List<ZytzbsQuestion> questionlist){
			//保存所选答案
			map.put(questionlist.get(t).getQid(), m);
			//判断是否是最后一题
			if(t==questionlist.size()-1){
				showLoadingView();
				judgquence();
			}else{
				// Unlike clise, s is not advanced, so the title stays at 60 while t still moves to
				// the next row.
				tv_title.setText("第"+(s)+"/60题");
				tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				tv_que.setText(s+":"+questionlist.get(++t).getTcmquestion());
				tv_que.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
				tv_que.setPadding(0, 10, 0, 10);	
				tv_que.setTag(61);	
			}
			
	}
	
	/*
	 * 给Radio一个监听事件
	 */
	private void createCommon(final List<ZytzbsQuestion> questionlist) {
		// A view keeps one click listener, so each call replaces the earlier ones and binds the
		// buttons to this list.
		if(t<=questionlist.size()-1){
			rdbt_none.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Unchecking at once leaves no button selected for the next question, so the
					// same answer can be tapped again.
					rdbt_none.setChecked(false);
					// Below 60 the count advances through clise; from 60 on, s is pinned at 60 and
					// clisejudge keeps it there.
					if(s<60){
						//首次做题
						int m=1;
						clise(m, questionlist);
					}else if(s>=60){
						//已做题
						s=60;
						int m=1;
						clisejudge(m, questionlist);
					}
				}
			});
			rdbt_only.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_only.setChecked(false);
					if(s<60){
						int m=2;
						clise(m, questionlist);
					}else if(s>=60){
						s=60;
						int m=2;
						clisejudge(m, questionlist);
					}
				}
			});
			rdbt_some.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_some.setChecked(false);
					if(s<60){
						int m=3;
						clise(m, questionlist);
					}else if(s>=60){
						s=60;
						int m=3;
						clisejudge(m, questionlist);
					}
				}
			});
			rdbt_often.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_often.setChecked(false);
					if(s<60){
						int m=4;
						clise(m, questionlist);
					}else if(s>=60){
						s=60;
						int m=4;
						clisejudge(m, questionlist);
					}
				}
			});
			rdbt_always.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_always.setChecked(false);
					if(s<60){
						int m=5;
						clise(m, questionlist);
					}else if(s>=60){
						s=60;
						int m=5;
						clisejudge(m, questionlist);
					}
				}
			});
		}
	}

	/*
	 * 计算结果
	 */
	private void judgquence() {
		int phzsum=0,qxzsum=0,yxzsum=0,yxz2sum=0,tszsum=0,xyzsum=0,qyzsum=0,tbzsum=0,srzsum=0;
		int i,j;
		for(i=0;i<phz.size();i++){
			// Positions 1, 2, 3, 4, 6 and 7 of the qid-ordered phz list are reverse-scored as 6
			// minus the answer, so an answer of 2 counts as 4 and an unanswered 0 counts as 6.
			if(i==1||i==2||i==3||i==4||i==6||i==7){
			// map.get is unboxed, so a qid outside the seeded 1..61 throws NullPointerException.
			int k= 6-map.get(phz.get(i));
			j=k;
			}else{
				j=map.get(phz.get(i));
			}		
			phzsum+=j;
		}
		for(i=0;i<qxz.size();i++){
			qxzsum+=map.get(qxz.get(i));
		}
		for(i=0;i<yxz.size();i++){
			yxzsum+=map.get(yxz.get(i));
		}
		for(i=0;i<yxz2.size();i++){
			yxz2sum+=map.get(yxz2.get(i));
		}
		for(i=0;i<tsz.size();i++){
			tszsum+=map.get(tsz.get(i));
		}
		for(i=0;i<xyz.size();i++){
			xyzsum+=map.get(xyz.get(i));
		}
		for(i=0;i<qyz.size();i++){
			qyzsum+=map.get(qyz.get(i));
		}
		for(i=0;i<tbz.size();i++){
			tbzsum+=map.get(tbz.get(i));
		}
		// All seven srz ids are summed, the other sex's question holding 0. The srzzh line below
		// uses srz.size()-1, the six items each sex answers, for both the offset and the divisor.
		for(i=0;i<srz.size();i++){
			srzsum+=map.get(srz.get(i));
		}
		//计算各个分数转化率
		float phzzh=((float)(phzsum-phz.size())/phz.size())/4*100;
		float qxzzh=((float)(qxzsum-qxz.size())/qxz.size())/4*100;
		float yxzzh=((float)(yxzsum-yxz.size())/yxz.size())/4*100;
		float yxz2zh=((float)(yxz2sum-yxz2.size())/yxz2.size())/4*100;
		float tszzh=((float)(tszsum-tsz.size())/tsz.size())/4*100;
		float xyzzh=((float)(xyzsum-xyz.size())/xyz.size())/4*100;
		float qyzzh=((float)(qyzsum-qyz.size())/qyz.size())/4*100;
		float tbzzh=((float)(tbzsum-tbz.size())/tbz.size())/4*100;
		// Example: six answered srz items summing 18 give (18 - 6) / 6 / 4 * 100 = 50.
		float srzzh=((float)(srzsum-(srz.size()-1))/(srz.size()-1))/4*100;
		//存9种体质的转化分数
		zhf[0]=qxzzh;
		zhf[1]=yxzzh;
		zhf[2]=yxz2zh;
		zhf[3]=tszzh;
		zhf[4]=srzzh;
		zhf[5]=xyzzh;
		zhf[6]=qyzzh;
		zhf[7]=tbzzh;
		zhf[8]=phzzh;
		
		// Example: a score of 45 lists the type as biased with its score, 35 lists it only as a
		// tendency, and 29 is ignored.
		for(i=0;i<8;i++){	
			//转化分数大于等于40则为偏颇体质
			if(zhf[i]>=40){
				//标记为非平和体质
				isphz=false;
				isphzjb=false;
				//存储满足条件的偏颇体质名称
				ppList.add(name[i]);
				//存储偏颇体质对应的分数
				ppzhfList.add(zhf[i]);

				//转化分数在30到40之间为偏向某体质  
			}else if(zhf[i]>=30&&zhf[i]<40){
				isphz=false;
				//存储满足条件的偏向体质名称
				ppqxList.add(name[i]);
				
			}
		}
			
		//平和体质 
		if(zhf[8]>=60&&isphz){
			category=getString(R.string.constitution_tz_phz);
			strRrsult=strRrsult+getString(R.string.constitution_tz_phz);
			
		    /*基本是平和质 除平和质以外的八种体质转化分值都低于40才会出现*/
		}else if(zhf[8]>=60&&isphzjb){
			category=getString(R.string.constitution_tz_phz);
			strRrsult=strRrsult+"基本是"+getString(R.string.constitution_tz_phz)+"，有";
			
			//循环添加偏向的体质名称
			for (String ppqx : ppqxList) {
				strRrsult=strRrsult+ppqx+"、";
			}
			
			strRrsult =strRrsult.substring(0, strRrsult.length()-1);
			strRrsult=strRrsult+"倾向";
			
		//偏颇体质：NULL	 
		}else if(ppzhfList.size()==0){
			// Reached when no type scores 40 or more and phz is below 60; this text replaces the
			// prefix, and category is not set in this branch.
			strRrsult="非平和质,非偏颇体质";
		//偏颇体质：1个	 
		}else if(ppzhfList.size()==1){
			// A single biased type becomes the category even when phz scores 60 or more.
			category=ppList.get(0);
			strRrsult=strRrsult+ppList.get(0);
			
		//偏颇体质：2个及以上	 
		}else if(ppzhfList.size()!=1){
			//去偏颇体质分数最高的一个并赋值给category
			float max=ppzhfList.get(0);
            // The strict > keeps the first of equal top scores: scores 45, 52, 52 give maxi 1.
            int maxi=0;
            //将分数最高的体质索引返回为maxi
            for(i=0;i<ppzhfList.size();i++){
                if(ppzhfList.get(i)>max){
                    max=ppzhfList.get(i);
                    maxi=i;
                    }       
              }
            //取出最高分的体质名称
            String maxStr=ppList.get(maxi);
            // Removing the top type by index leaves the rest to be listed after "，兼有", with the
            // final "、" cut off below.
            ppList.remove(maxi);
            category=maxStr;
            strRrsult=strRrsult+maxStr+"，兼有";
            for (String pp : ppList) {
				strRrsult=strRrsult+pp+"、";
			}
            
            strRrsult =strRrsult.substring(0, strRrsult.length()-1);
		}
		System.out.println(strRrsult);
		//获取当前时间  提交测试时间
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		Date date=new Date();
		// Submission time as yyyy-MM-dd HH:mm:ss, sent as inputdate.
		String Date=df.format(date);		
	
		// Answers are written back before leaving, so the table matches map.
		getsaveitem();
		//将缓存的各个分值以及提交日期传到结果页
		Intent intent = new Intent(ConstitutionQuestionnaireActivity.this,
				ConstitutionResultActivity.class);
		Bundle bundle = new Bundle();
		// These are raw sums, not converted scores, keyed in the order phz, qxz, yxz, yxz2, xyz,
		// tsz, srz, qyz, tbz, which differs from the zhf order.
		bundle.putString("SCORE1", phzsum+"");
		bundle.putString("SCORE2",qxzsum+"");
		bundle.putString("SCORE3",yxzsum+"");
		bundle.putString("SCORE4",yxz2sum+"");
		bundle.putString("SCORE5",xyzsum+"");
		bundle.putString("SCORE6",tszsum+"");
		bundle.putString("SCORE7",srzsum+"");
		bundle.putString("SCORE8",qyzsum+"");
		bundle.putString("SCORE9",tbzsum+"");
		bundle.putString("inputdate", Date);
		// main and category carry the same value.
		bundle.putString("main", category);
		bundle.putString("result", strRrsult);
		bundle.putString("category",category);
		
		dismissLoadingView();
        intent.putExtras(bundle);
        
		// The activity finishes right after, so going back from the result does not return to the
		// questionnaire.
		startActivity(intent);
		//界面跳转后关闭App页面
		finish();
	}

	private void getsaveitem() {
		DatabaseHelperZytzbs dbHelper=new DatabaseHelperZytzbs(this);
		sqliteDatabase=dbHelper.getWritableDatabase();
		//退出页面保存数据 当记录的未选项提交
		String strSql="update zytzbs_question set selectitem = case qid ";
		// Builds a single UPDATE that uses CASE qid WHEN '1' THEN '<answer>' for every key from 1
		// to map.size(); with 61 keys each row gets map's value, 0 when unanswered, so progress
		// survives leaving midway. Only integers from map enter the text.
		for(int i=1;i <= map.size();i++)
		{
			strSql += " when '"+ String.valueOf(i)+"' then '" + map.get(i) + "' ";
		}
		strSql +=" end where qid in (";
		for(int i=1;i<=map.size();i++)
		{
			strSql +="'"+String.valueOf(i)+"',";
		}
		// Drops the trailing comma of the IN list.
		strSql =strSql.substring(0, strSql.length()-1);
		strSql +=")";
		sqliteDatabase.execSQL(strSql);
		sqliteDatabase.close();
	}

	/*
	 * 查询该性别未作答的问题列表
	 */
	private void findset(String set) {
		// Rows are appended to qusetioncommon and question without clearing them first.
		DatabaseHelperZytzbs dbHelper=new DatabaseHelperZytzbs(this);
		sqliteDatabase=dbHelper.getReadableDatabase();
		Cursor cursor=sqliteDatabase.rawQuery("select * from zytzbs_question where selectitem=? and xbsx<>?  order by qid", new String[]{"0",set});
		while (cursor.moveToNext()) {
			int qid=cursor.getInt(0);
			String tcmquestion=cursor.getString(1);
			String xbsx=cursor.getString(3);
			String selectitem=cursor.getString(4);
			ZytzbsQuestion  yp=new ZytzbsQuestion(qid, tcmquestion,xbsx, selectitem);
			qusetioncommon.add(yp);
			question.add(yp);
		}
		cursor.close();
		sqliteDatabase.close();
	}
	
	/**
	 * Counts the common and male questions whatever sex is in use, so s in createCommonView rests
	 * on both sexes having the same number of questions.
	 */
	private void findall() {
		DatabaseHelperZytzbs dbHelper=new DatabaseHelperZytzbs(this);
		sqliteDatabase=dbHelper.getReadableDatabase();
		Cursor cursor=sqliteDatabase.rawQuery("select * from zytzbs_question where xbsx =? or xbsx=?  order by qid", new String[]{"通用","男"});
		while (cursor.moveToNext()) {
			int qid=cursor.getInt(0);
			String tcmquestion=cursor.getString(1);
			String xbsx=cursor.getString(3);
			String selectitem=cursor.getString(4);
			ZytzbsQuestion  yp=new ZytzbsQuestion(qid, tcmquestion,xbsx, selectitem);
			questionss.add(yp);
		}
		cursor.close();
		sqliteDatabase.close();
	}

	/*
	 * 按钮点击事件的监听
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Both buttons write map to the table before finishing, leaving unanswered entries at
			// 0 so the questionnaire can be resumed.
			case R.id.btn_back:
				getsaveitem();
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.btn_app:
				//完成保存的业务数据
				getsaveitem();
				btnAppClick();
				finish();
				break;
			
			default:
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{

		// The back key mirrors btn_back, saving the answers and returning RESULT_OK unless back
		// equals "yes".
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if(back.equalsIgnoreCase("yes"))
			{
				btnAppClick();
			}
			else
			{
				getsaveitem();
				setResult(RESULT_OK);
			}
			finish();
		}

		// super is still called after finish, for this key and for every other key.
		return super.onKeyDown(keyCode, event);
	}
}
