/*
 * Runs one section of a constitution questionnaire, picked by the integer extra "tz" (1 to 9), and
 * scores it. init reads each type's question ids from zytzbs_sstz. It then loads the chosen type's
 * questions and the still-unanswered ones (selectitem '0') from zytzbs_question and shows the
 * unanswered ones one at a time; for type 5 a stored or dialog-picked sex first filters out the
 * other sex's questions. findYestz loads saved answers into map, and each radio button writes a
 * 1–5 answer into it. After the last question judgquence writes map back with getsaveitem, turns
 * the sums into conversion scores and returns "cate" and "pu"; the back paths also save answers
 * but return only "pu".
 */
package cn.solvelia.ydyl.dz.ui.activity.constitution;

import android.content.Intent;
import android.content.SharedPreferences;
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
import cn.solvelia.ydyl.dz.ui.widget.common.PickDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.PickDialogListener;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 中医体制辨识
 */
public class ConstitutionChooseActivity extends BaseActivity {

	/* 题库总数 */
	private int questionTotal;

	/* 当前题号 */
	private int questionNumber;

	/* 气虚质 */
	private List<Integer> qxz = new ArrayList<Integer>();

	/* 阳虚质 */
	private List<Integer> yxz = new ArrayList<Integer>();

	/* 阴虚质 */
	private List<Integer> yxz2 = new ArrayList<Integer>();

	/* 痰湿质 */
	private List<Integer> tsz = new ArrayList<Integer>();

	/* 湿热质 */
	private List<Integer> srz = new ArrayList<Integer>();

	/* 血瘀质 */
	private List<Integer> xyz = new ArrayList<Integer>();

	/* 气郁质 */
	private List<Integer> qyz = new ArrayList<Integer>();

	/* 特禀质 */
	private List<Integer> tbz = new ArrayList<Integer>();

	/* 平和质 */
	private List<Integer> phz = new ArrayList<Integer>();

	private Button btn_back, btn_app;

	private TextView tv_title, tv_que;

	RadioButton rdbt_none, rdbt_only, rdbt_some, rdbt_often, rdbt_always;

	/**
	 * Position in qusetioncommon of the question on screen; starts at 0 and only moves forward, in
	 * createclick.
	 */
	private int currentIndex = 0;

	/* 体制段判断*/
	private int tz;
	
	/**
	 * Sent back under "pu"; backtrack and judgquence set it to tz for tz 1 to 9, otherwise it
	 * stays 0.
	 */
	private int pu;
	
	/**
	 * Set in judgquence and sent back under "cate".
	 */
	private int cate;
	
	/* 性别选项 */
	private ArrayList<String> list = new ArrayList<String>();

	/* 所有选择的id 并实时保存*/
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
	
	/* 是否为平和质 */
	boolean isphz=true;
	/* 是否基本为平和质 */
	boolean isphzjb=true;
	/* 各体质转化分 */
	Float[] zhf = new Float[9];
	
	private PickDialog pickDialog;
	
	private SQLiteDatabase sqliteDatabase;
	private static String DATABASE_PATH = "/data/data/cn.solvelia.shmh.dz/databases/";
	public static String dbName = "zytzbs.db";
	/* 可作答的最后一题下标 */
	private int lastIndex;

	/**
	 * initWidget runs first because init may show the first question or the sex dialog, which need
	 * tv_title, tv_que and the 男/女 list that initWidget fills.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_constitution_choose);
		initWidget();
		initData();
	}
	
	/**
	 * 获取数据
	 */
	private void initData() {
		// init only sets up the screen and listeners; findYestz fills map afterwards, still before
		// any click can read or write it.
		init();
		/* 从数据库读取已选答案*/
		findYestz();
	}

	/*
	 * 初始化
	 */
	private void init() {
		// All nine qid lists are loaded whatever tz is, since judgquence divides by every list's
		// size.
		String ph=getString(R.string.constitution_tz_phz);
		phz=findid(ph);//平和质
		String qx=getString(R.string.constitution_tz_qxz);
		qxz= findid(qx);//气虚质，
		String yx=getString(R.string.constitution_tz_yxz);
		yxz =findid(yx);//阳虚质
		String yx2=getString(R.string.constitution_tz_yixz);
		yxz2= findid(yx2);//阴虚质
		String ts=getString(R.string.constitution_tz_tsz);
		tsz= findid(ts);//痰湿质
		String sr=getString(R.string.constitution_tz_srz);
		srz= findid(sr);//湿热质
		String xy=getString(R.string.constitution_tz_xyz);
		xyz= findid(xy);//血瘀质
		String qy=getString(R.string.constitution_tz_qyz);
		qyz= findid(qy);//气郁质
		String tb=getString(R.string.constitution_tz_tbz);
		tbz= findid(tb);//特禀质	
		// A tz outside 1 to 9 matches no branch, so questionTotal stays 0 and no question or
		// answer listener is set up.
		Bundle bundle = getIntent().getExtras();
		tz=bundle.getInt("tz");
		if (tz==1) {
			questionTotal=8;
			   digitaldifference(qxz);
		}
		if (tz==2) {
			questionTotal=7;
			digitaldifference(yxz);
		}
		if (tz==3) {
			questionTotal=8;
			 digitaldifference(yxz2);
		}
		if (tz==4) {
			questionTotal=8;
			 digitaldifference(tsz);
		}
		if (tz==5) {
			questionTotal=6;
			//是否选择过性别
			
			SharedPreferences set=getSharedPreferences("set",MODE_PRIVATE);
			// The chosen sex is kept in two preference files: "set" holds "man" for 男 and "sets"
			// holds "wuman" for 女, and "set" is checked first. Each branch passes the opposite
			// sex's string, so questions whose xbsx equals it are left out.
			String mans=set.getString("man","");//接收man的值
			SharedPreferences sets=getSharedPreferences("sets",MODE_PRIVATE);
			String wumans=sets.getString("wuman","");
			if (mans!=null&&mans.length()>0) {
				String setwumen=getString(R.string.constitution_woman);
				   digitaldifferences(srz,setwumen);
			}else if (wumans!=null&&wumans.length()>0) {
				String setmen=getString(R.string.constitution_man);
				digitaldifferences(srz,setmen);
			}else {
			
			// Shown only when neither preference holds a value; no question appears until an item
			// is clicked.
			pickDialog = new PickDialog(mBaseActivity,getString(R.string.constitution_sex), new PickDialogListener() {
				@Override
				public void onRightBtnClick() {
				}
				
				@Override
				public void onListItemLongClick(int position, String string) {
				 
				}
				
				@Override
				public void onListItemClick(int position, String string) {
					// Position 0 is 男 and 1 is 女, matching the order initWidget adds them to list;
					// the choice is stored so later runs skip this dialog.
					if (position==0) {
						SharedPreferences set=getSharedPreferences("set",MODE_PRIVATE);
						SharedPreferences.Editor editor=set.edit();
						editor.putString("man",getString(R.string.constitution_man));
						editor.commit();
						  
						String setwumen=getString(R.string.constitution_woman);//减去性别偏颇
						digitaldifferences(srz,setwumen);
					}else if (position==1) {
						SharedPreferences sets=getSharedPreferences("sets",MODE_PRIVATE);
						SharedPreferences.Editor editor2=sets.edit();
						editor2.putString("wuman",getString(R.string.constitution_woman));
						editor2.commit();
						String setmen=getString(R.string.constitution_man);//减去性别偏颇
						digitaldifferences(srz,setmen);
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
    }	if (tz==6) {
			questionTotal=7;
			 digitaldifference(xyz);
		}
		if (tz==7) {
			questionTotal=7;
			 digitaldifference(qyz);
		}
		if (tz==8) {
			questionTotal=7;
			 digitaldifference(tbz);
		}if (tz==9) {
			questionTotal=8;
			 digitaldifference(phz);
		}
	}
	
	
	/**
	 * 获取性别不是问卷问题
	 */
	String[] name ;
	String[] sex ;
	private List<ZytzbsQuestion> qusetioncommon=new ArrayList<ZytzbsQuestion>();
	private List<ZytzbsQuestion> qusetion=new ArrayList<ZytzbsQuestion>();
	/**
	 * qusetion gets all of the type's questions kept for this sex and qusetioncommon the
	 * unanswered ones among them, so questionNumber resumes after the answered ones: with 6 kept
	 * and 2 answered, 6 − 4 + 1 = 3.
	 */
	private void digitaldifferences(List<Integer> tzids, String set) {
		qusetion=findsettz(tzids,set);
		qusetioncommon=findNosettz(tzids,set);
		questionNumber = qusetion.size()-qusetioncommon.size()+1;
		// With no unanswered question, no question text and no answer listener are set.
		if (qusetioncommon.size() > 0 && qusetioncommon.get(0) != null) {
			createCommon(qusetioncommon);
			createCommonView(qusetioncommon);
		}	
	}
	/**
	 * Same as digitaldifferences without the sex filter: findsettz gets null, so every question of
	 * the type is counted.
	 */
	private void digitaldifference(List<Integer> tzid) {
		qusetion=findsettz(tzid,null);
		qusetioncommon=findNotz(tzid);
		questionNumber = qusetion.size()-qusetioncommon.size()+1;
					if (qusetioncommon.size() > 0 && qusetioncommon.get(0) != null) {
						createCommon(qusetioncommon);
						createCommonView(qusetioncommon);
					}
	}
	

	/**
	 * 主界面
	 */
	private void createCommonView(List<ZytzbsQuestion> list) {
		// Keeps the title from showing question 0.
		if (questionNumber==0) {
			questionNumber ++ ;
		}
		// 标题栏
		tv_title.setText("" + "第" + questionNumber + "/" + questionTotal + "题");
		tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		// currentIndex is still 0 here, so this shows the first unanswered question.
		tv_que.setText(questionNumber+":"+list.get(currentIndex).getTcmquestion());
		tv_que.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv_que.setTextColor(getResources().getColor(R.color.constitution_question));
		tv_que.setPadding(0, 10, 0, 10);
		tv_que.setTag(61);
	}


		/**
		 * Opens its own database handle and closes it before returning. Results are ordered by
		 * qid, which the reverse-scored positions for 平和质 in judgquence rely on.
		 */
		private List<Integer> findid(String tz) {
		DatabaseHelperZytzbs dbHelper = new DatabaseHelperZytzbs(ConstitutionChooseActivity.this);
		sqliteDatabase = dbHelper.getReadableDatabase();
		List<Integer> id=new ArrayList<Integer>();
		Cursor cursor = sqliteDatabase.rawQuery("select qid from zytzbs_sstz where tz=? order by qid",new String[] { tz });
		while (cursor.moveToNext()) {// 遍历出表里所有的字段
			int qid = cursor.getInt(0);
			 id.add(qid);
		 }
		 cursor.close();
		 sqliteDatabase.close();
		 return id;
	}
		/**
		 * Runs one query per qid, appends each row to the qusetion field and returns that same
		 * list; column 0 is qid, 1 the question text and 4 selectitem. A non-null set drops rows
		 * whose xbsx equals it.
		 */
		private List<ZytzbsQuestion> findsettz(List<Integer> id, String set) {
		DatabaseHelperZytzbs dbHelper = new DatabaseHelperZytzbs(ConstitutionChooseActivity.this);
		sqliteDatabase = dbHelper.getReadableDatabase();
		for (int i = 0; i <id.size(); i++) {
			 Cursor cursor;
			if (set!=null) {
				cursor = sqliteDatabase.rawQuery("select * from zytzbs_question where qid=? and xbsx<>?  order by qid",new String[] { id.get(i).toString(),set });
			} else {
				cursor = sqliteDatabase.rawQuery("select * from zytzbs_question where qid=?  order by qid",new String[] { id.get(i).toString() });
			}
			while (cursor.moveToNext()) {// 遍历出表里所有的字段
				int qid = cursor.getInt(0);
				String tcmquestion = cursor.getString(1);
				String selectitem = cursor.getString(4);
				ZytzbsQuestion zq=new ZytzbsQuestion(qid, tcmquestion, null, selectitem);
				qusetion.add(zq);	
			 }
			 cursor.close();
		}
		sqliteDatabase.close();
		return qusetion;
	}

    /**
     * 查找所有没有选择的
     * @param id
     * @return
     */
		private List<ZytzbsQuestion> findNotz(List<Integer> id) {
		// Collects the type's unanswered questions into the qusetioncommon field and returns it,
		// one query per qid.
		DatabaseHelperZytzbs dbHelper = new DatabaseHelperZytzbs(ConstitutionChooseActivity.this);
		sqliteDatabase = dbHelper.getReadableDatabase();
		for (int i = 0; i < id.size(); i++) {
			 // selectitem '0' marks a question not yet answered; getsaveitem writes 0 back for
			 // unanswered ids, so they stay in this set on the next visit.
			 Cursor cursor = sqliteDatabase.rawQuery("select * from zytzbs_question where qid=? and selectitem=? order by qid",new String[] { id.get(i).toString(),"0" });
			while (cursor.moveToNext()) {// 遍历出表里所有的字段
				int qid = cursor.getInt(0);
				String tcmquestion = cursor.getString(1);
				String selectitem = cursor.getString(4); 
				ZytzbsQuestion zq=new ZytzbsQuestion(qid, tcmquestion, null, selectitem);
				qusetioncommon.add(zq);
			 }
			 cursor.close();
			}
		sqliteDatabase.close();
		 return qusetioncommon;
	}
		
	/**
	 * 查找出性别没有选择的
	 * @param id
	 * @return
	 */
private List<ZytzbsQuestion> findNosettz(List<Integer> id, String set) {
	DatabaseHelperZytzbs dbHelper = new DatabaseHelperZytzbs(ConstitutionChooseActivity.this);
	sqliteDatabase = dbHelper.getReadableDatabase();
	for (int i = 0; i < id.size(); i++) {
		 // Same as findNotz but also drops rows whose xbsx equals set, the other sex's marker.
		 Cursor cursor = sqliteDatabase.rawQuery("select * from zytzbs_question where qid=? and selectitem=? and xbsx<>? order by qid",new String[] { id.get(i).toString() ,"0",set});
		while (cursor.moveToNext()) {
			int qid = cursor.getInt(0);
			String tcmquestion = cursor.getString(1);
			String selectitem = cursor.getString(4); 
			ZytzbsQuestion zq=new ZytzbsQuestion(qid, tcmquestion, null, selectitem);
			qusetioncommon.add(zq);
		 }
		 cursor.close();
		}
	sqliteDatabase.close();
	 return qusetioncommon;
}
	/**
	 * 查找出选择的题号
	 */
	private void findYestz() {
		// Puts every qid from 1 to 61 in map with 0 first, so map.get does not return null for
		// those ids in judgquence and getsaveitem writes 0 for unanswered ones.
		for (int i = 1; i <=61; i++) {
			map.put(i, 0);
		}
		DatabaseHelperZytzbs dbHelper = new DatabaseHelperZytzbs(ConstitutionChooseActivity.this);
		sqliteDatabase = dbHelper.getReadableDatabase();
		// Only stored answers above 0 overwrite the defaults.
		Cursor cursor = sqliteDatabase.rawQuery("select * from zytzbs_question where selectitem>? order by qid",new String[] { "0" });
				while (cursor.moveToNext()) {// 遍历出表里所有的字段
					int qid = cursor.getInt(0);
					String selectitem = cursor.getString(4);
					map.put(qid, Integer.valueOf(selectitem));
			 }
			 cursor.close();
		sqliteDatabase.close();
	}

	
	/**
	 * Result text: starts as the constitution_decide_again string, and judgquence appends the
	 * verdict to it.
	 */
	String strRrsult;
	/*
	 * 初始化
	 */
	private void initWidget() {
		// 选择性别用的
		list.add("男");
		list.add("女");
		strRrsult = getString(R.string.constitution_decide_again);
		
		// name is read by the same index as zhf in judgquence, so entries 0 to 7 pair with the
		// eight biased types in zhf order.
		name = getResources().getStringArray(R.array.constitution_tz);
		sex = getResources().getStringArray(R.array.constitution_questionnaire_set);
		
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
			
		btn_app = (Button) findViewById(R.id.btn_app);
		btn_app.setOnClickListener(mOnClickListener);
		
		// 内容
		tv_que = (TextView) findViewById(R.id.tv_que);
		tv_title = (TextView) findViewById(R.id.tv_title);
		

		// These buttons give answers 1 to 5 in this order, as set in createCommon.
		rdbt_none = (RadioButton) findViewById(R.id.rdbt_none);//没有
		rdbt_only = (RadioButton) findViewById(R.id.rdbt_only);//偶尔
		rdbt_some = (RadioButton) findViewById(R.id.rdbt_some);//有时
		rdbt_often = (RadioButton) findViewById(R.id.rdbt_often);//经常
		rdbt_always = (RadioButton) findViewById(R.id.rdbt_always);//总是 
		
	}

	/*
	 * 通用部分
	 */
	private void createCommon(final List<ZytzbsQuestion> list) {
		/* 去除性别选择项: findNosettz has already left out the other sex's 湿热质 question */
		lastIndex = list.size() - 1;
		// True whenever list has an item, as currentIndex is 0 here.
		if (currentIndex <= lastIndex) {
			// Each button clears its own check so the next question starts with none selected,
			// then passes its value and the same list to createclick.
			rdbt_none.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_none.setChecked(false);
					int selectValue=1;
					createclick(selectValue,list);
				}
			});
			rdbt_only.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_only.setChecked(false);
					int selectValue=2;
					createclick(selectValue,list);
				}
			});
			rdbt_some.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_some.setChecked(false);
					int selectValue=3;
		 			 createclick(selectValue,list);
				}
			});
			rdbt_often.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_often.setChecked(false);
					int selectValue=4;
		 			 createclick(selectValue,list);
				}
			});
			rdbt_always.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_always.setChecked(false);
					int selectValue=5;
		 			 createclick(selectValue,list);
				}
			});
		}
	}
	/*
	 * 选完每个结束后
	 */
	private void createclick(int m, List<ZytzbsQuestion> list) {
		// Stores the answer under the shown question's qid, overwriting any earlier value.
		map.put(list.get(currentIndex).getQid(), m);
		// questionNumber goes up by one but not past questionTotal, so the title never shows more
		// than the total.
		if (questionNumber == 0) {
			questionNumber ++ ;
		} else if (questionNumber <questionTotal) {
			questionNumber ++ ;
		}
		// After the last unanswered question the test is scored and the activity finishes;
		// otherwise the next question is shown.
		if (currentIndex == list.size() - 1) {
			showLoadingView();
			judgquence();
		} else {
			tv_title.setText("" + "第" + questionNumber + "/" + questionTotal + "题");
			tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			
			// The pre-increment moves currentIndex to the next question before it is read.
			tv_que.setText(questionNumber+":"+list.get(++currentIndex).getTcmquestion());
			tv_que.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			tv_que.setPadding(0, 10, 0, 10);

			tv_que.setTag(61);
		}
	}

	/*
	 * 结果判断  
	 */
	private String category;
		/**
		 * Only the sum for the chosen tz is computed; the other eight stay 0, so their conversion
		 * scores come out as (0 − n) / n / 4 × 100 = −25 and cannot reach the 30 or 40 thresholds.
		 * Every qid summed must be a key in map, which findYestz ensures for ids 1 to 61.
		 */
		private void judgquence() {
		// 数据库更新
		getsaveitem();
		/* 气虚质 */
		int qxzsum =0;
		
		/* 阳虚质 */
		int yxzsum =0;
		
		/* 阴虚质 */
		int yxz2sum =0;
		
		/* 痰湿质 */
		int tszsum =0;
		
		/* 湿热质 */
		int srzsum =0;
		
		/* 血瘀质 */
		int xyzsum =0;
		
		/* 气郁质 */
		int qyzsum =0;
		
		/* 特禀质 */
		int tbzsum =0;
		
		/* 平和质 */
		int phzsum =0;

			if (tz==1) {
		for (int i = 0; i < qxz.size(); i++) {
			qxzsum = qxzsum+map.get(qxz.get(i));
		}}else if (tz==2) {
			for (int i = 0; i < yxz.size(); i++) {
				yxzsum = yxzsum+map.get(yxz.get(i));
				}
		}else if (tz==3) {
			for (int i = 0; i < yxz2.size(); i++) {
				yxz2sum = yxz2sum+map.get(yxz2.get(i));
				}
		}else if (tz==4) {
			for (int i = 0; i < tsz.size(); i++) {
				tszsum = tszsum+map.get(tsz.get(i));
				}
		}else if (tz==5) {
			// All 湿热质 qids are summed, the other sex's question holding 0. The conversion score
			// below divides by size − 1, the items each sex answers.
			for (int i = 0; i < srz.size(); i++) {
				srzsum = srzsum+map.get(srz.get(i));
				}
		}else if (tz==6) {
			for (int i = 0; i < xyz.size(); i++) {
				xyzsum = xyzsum+map.get(xyz.get(i));
				}
		}else if (tz==7) {
			for (int i = 0; i < qyz.size(); i++) {
				qyzsum = qyzsum+map.get(qyz.get(i));
				}
		}else if (tz==8) {
			for (int i = 0; i < tbz.size(); i++) {
				tbzsum = tbzsum+map.get(tbz.get(i));
				}
		}else if (tz==9) {
			for (int i = 0; i < phz.size(); i++) {
				/* 反向计分的题目 */
				if (i==1||i==2||i==3||i==4||i==6||i==7) {
					phzsum= phzsum+(6-map.get(phz.get(i)));
				}else {
					phzsum= phzsum+map.get(phz.get(i));
				}
				}
		}
		
		System.out.println("平和质"+phzsum+"气虚质"+qxzsum+"阳虚质"+yxzsum+"阴虚质"+yxz2sum
				+"痰湿质"+tszsum+"血瘀质"+xyzsum+"气郁质"+qyzsum
				+"特禀质"+tbzsum+"湿热质"+srzsum);
		/* 得分转化分*/
		float phzzh = (float) (phzsum-phz.size())/phz.size()/4*100;
		float qxzzh = (float) (qxzsum-qxz.size())/qxz.size()/4*100;
		float yxzzh = (float) (yxzsum-yxz.size())/yxz.size()/4*100;
		float yxz2zh = (float) (yxz2sum-yxz2.size())/yxz2.size()/4*100;
		float tszzh = (float) (tszsum-tsz.size())/tsz.size()/4*100;
		float xyzzh = (float) (xyzsum-xyz.size())/xyz.size()/4*100;
		float qyzzh = (float) (qyzsum-qyz.size())/qyz.size()/4*100;
		float tbzzh = (float) (tbzsum-tbz.size())/tbz.size()/4*100;
		// Uses size − 1, the 湿热质 items each sex answers.
		float srzzh = (float) (srzsum-(srz.size()-1))/(srz.size()-1)/4*100;
		System.out.println("平和质转化分"+phzzh+"气虚质转化分"+qxzzh+"阳虚质转化分"+yxzzh+"阴虚质转化分"+yxz2zh
				+"痰湿质转化分"+tszzh+"血瘀质转化分"+xyzzh+"气郁质转化分"+qyzzh
				+"特禀质转化分"+tbzzh+"湿热质转化分"+srzzh);
		/* 偏差8种属质(气虚，阳虚,阴虚，痰湿，湿热,瘀血,气郁,特禀) + 平和属质 */
		zhf[0]=qxzzh;
		zhf[1]=  yxzzh;
		zhf[2]=yxz2zh;
		zhf[3]= tszzh;
		zhf[4]= srzzh;
		zhf[5]= xyzzh;
		zhf[6]=qyzzh;
		zhf[7]= tbzzh;
		zhf[8]=phzzh;
		
		
		// A biased type at 40 or more rules out both 平和 verdicts and is recorded with its score;
		// one from 30 to under 40 only counts as a tendency and rules out the plain 平和质 verdict.
		for (int i = 0; i < 8; i++) {
			if (zhf[i]>=40) {
				isphz=false;
				isphzjb=false;
				ppList.add(name[i]);
				ppzhfList.add(zhf[i]);
			}else if (zhf[i]>=30&&zhf[i]<40){
				isphz=false;
				ppqxList.add(name[i]);
			}
		}
		// Plain 平和质 needs a 平和 score of 60 or more and no biased type at 30 or above.
		if (zhf[8]>=60&&isphz) {
			category = "平和质";
			strRrsult=strRrsult+"平和质";
		}else if (zhf[8]>=60&&isphzjb) {
			category = "平和质";
			strRrsult = strRrsult + "基本是平和质，有";
			for (String ppqx : ppqxList) {
				strRrsult = strRrsult + ppqx + "、";
			}
			// Cuts the 、 after the last tendency.
			strRrsult = strRrsult.substring(0, strRrsult.length() - 1);
			strRrsult = strRrsult + "倾向";
		} else {
			// Otherwise the verdict depends on how many types scored 40 or more; with none,
			// category stays null.
			if (ppzhfList.size() == 0) {
				// 非平和质；如果出现大于等于 40的是偏颇属质
				strRrsult = "非平和质,非偏颇体质";
			} else if (ppzhfList.size() == 1) {
				category = ppList.get(0);
				strRrsult = strRrsult + ppList.get(0);
			} else {
				// Picks the highest score; the strict > keeps the first one on ties. ppList and
				// ppzhfList share indexes, so maxi also locates the name.
				Float max = ppzhfList.get(0);
				int maxi = 0;
				for (int i = 0; i < ppzhfList.size(); i++) {
					if (ppzhfList.get(i) > max) {
						max = ppzhfList.get(i);
						maxi = i;
					}
				}
				String maxStr = ppList.get(maxi);
				ppList.remove(maxi);// 去除大值剩下的属质
				category = maxStr;
				strRrsult = strRrsult + maxStr + "，兼有";
				for (String pp : ppList) {
					strRrsult = strRrsult + pp + "、";
				}
				strRrsult = strRrsult.substring(0, strRrsult.length() - 1);
			}
		}
		// When no branch named a type, category stays null and cate is 2.
		if (category != null && category.length() > 0) {
			cate = 1;
		} else {
			cate = 2;
		}
		// Shows the chosen type's test toast and sets pu to tz, as backtrack does.
		if (tz == 1) {
			NormalUtil.showToast(mBaseActivity,R.string.constitution_tz_qxz_test);
			pu =  1 ;
		} else if (tz == 2) {
			NormalUtil.showToast(mBaseActivity,R.string.constitution_tz_yxz_test);
			pu =  2 ;
		}else if (tz == 3) {
			NormalUtil.showToast(mBaseActivity,R.string.constitution_tz_yixz_test);
			pu =  3 ;
		}else if (tz == 4) {
			NormalUtil.showToast(mBaseActivity,R.string.constitution_tz_tsz_test);
			pu =  4 ;
		}else if (tz == 5) {
			NormalUtil.showToast(mBaseActivity,R.string.constitution_tz_srz_test);
			pu =  5 ;
		}else if (tz == 6) {
			NormalUtil.showToast(mBaseActivity,R.string.constitution_tz_xyz_test);
			pu =  6 ;
		}else if (tz == 7) {
			NormalUtil.showToast(mBaseActivity,R.string.constitution_tz_qyz_test);
			pu =  7 ;
		}else if (tz == 8) {
			NormalUtil.showToast(mBaseActivity,R.string.constitution_tz_tbz_test);
			pu =  8 ;
		}else if (tz == 9) {
			NormalUtil.showToast(mBaseActivity,R.string.constitution_tz_phz_test);
			pu =  9 ;
		}
		Bundle bundle = new Bundle();
		Intent intent = new Intent();
		bundle.putInt("cate", cate);
		bundle.putInt("pu", pu);
		intent.putExtras(bundle);
		dismissLoadingView();
		// -1 is RESULT_OK; the caller receives "cate" and "pu".
		setResult(-1, intent);
		finish();
	}
	/* 偏颇质list*/
	List<String> ppList = new ArrayList<String>();
	/**
	 * Names scored from 30 to under 40, listed as tendencies.
	 */
	List<String> ppqxList = new ArrayList<String>();
	/**
	 * Scores of the ppList entries, kept at the same indexes.
	 */
	List<Float> ppzhfList = new ArrayList<Float>();
	/*
	 * 上一步 
	 */
	private void backtrack() {
					// Sets pu to tz for tz 1 to 9; any other value leaves pu as it was.
					if (tz==1) {
			           pu = 1;
		}	else if (tz==2) {
		           	pu = 2;
		}	else if (tz==3) {
		           	pu = 3;
		}	else if (tz==4) {
		           	pu = 4;
		}	else if (tz==5) {
		           	pu = 5;
		}	else if (tz==6) {
		           	pu = 6;
		}	else if (tz==7) {
		           	pu = 7;
		}	else if (tz==8) {
	           		pu = 8;
	}	else if (tz==9) {
	           		pu = 9;
	}	
	}
	/*
	 *答案的保存数据库的保存 
	 */
	private void getsaveitem() {
		// Writes every answer in map back in a single UPDATE that uses a CASE on qid.
		DatabaseHelperZytzbs dbHelper = new DatabaseHelperZytzbs(ConstitutionChooseActivity.this);
		sqliteDatabase = dbHelper.getWritableDatabase();
		
		// For ids 1 and 2 the statement reads: update zytzbs_question set selectitem = case qid
		// when '1' then 'a' when '2' then 'b' end where qid in ('1','2'). It covers ids 1 to
		// map.size(), which is 61 after findYestz while stored qids stay within that range.
		String strSql ="update zytzbs_question set selectitem = case qid ";
		for (int i = 1; i <= map.size(); i++) {
			strSql += " when '" + String.valueOf(i) + "' then '" + map.get(i) + "' ";
		}
		strSql += " end where qid in (";
		for (int i = 1; i <=map.size(); i++) {
			strSql += "'" + String.valueOf(i) + "',";
		}
		// Drops the comma after the last id.
		strSql = strSql.substring(0, strSql.length() - 1);
		strSql += ")";
		sqliteDatabase.execSQL(strSql);
		sqliteDatabase.close();
		dbHelper.close();
	}
	
	/*监听设置*/
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Back saves the answers, then returns RESULT_OK with only "pu" and no scoring.
			case R.id.btn_back: {
			getsaveitem();
				backtrack();
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				bundle.putInt("pu", pu);
				
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
				break;	
			}
			// Saves the answers, calls the inherited btnAppClick and finishes without setting a
			// result.
			case R.id.btn_app:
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handled like the back button: save, set pu, return RESULT_OK with "pu" and finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getsaveitem();
			backtrack();
			Bundle bundle = new Bundle();
			Intent intent = new Intent();
			bundle.putInt("pu", pu);	
			
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
		
}
