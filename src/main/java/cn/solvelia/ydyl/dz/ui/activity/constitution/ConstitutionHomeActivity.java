/*
 * Shows the entry screen of the constitution test: a start button whose label counts answered
 * questions out of 60, a button for a second questionnaire, and one for past records. The count is
 * read from the local question table when the screen is created and again whenever either
 * questionnaire returns RESULT_OK. Both questionnaires are started for a result so they can
 * trigger that refresh, while the records screen is started plainly. Leaving by the back button or
 * the back key always sets RESULT_OK for whoever opened this screen.
 */
package cn.solvelia.ydyl.dz.ui.activity.constitution;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.data.database.DatabaseHelperZytzbs;
import cn.solvelia.ydyl.dz.model.ZytzbsQuestion;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LogUtil;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ConstitutionHomeActivity extends BaseActivity{
	private static final String TAG = LogUtil.makeLogTag(ConstitutionHomeActivity.class);
	/**
	 * Request codes for the two questionnaires. They must differ from each other, although
	 * onActivityResult currently refreshes the same way for both.
	 */
	private static final int QUESTION=1;
	private static final int NINE_QUESTION=2;
	private SQLiteDatabase sqliteDatabase;
	private Button btn_back;
	private Button btn_constitution_kscs;
	private Button btn_constitution_jztz;
	private Button btn_constitution_csda;
	/**
	 * One entry per answered question. initWidget clears it before each reload, so repeated
	 * refreshes do not pile up duplicates. Only its size is used here, for the counter.
	 */
	private List<ZytzbsQuestion> question=new ArrayList<ZytzbsQuestion>();
	private OnClickListener mOnClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent=null;
			switch(v.getId()){
			case R.id.btn_back:
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.btn_constitution_kscs:
				intent=new Intent(ConstitutionHomeActivity.this,ConstitutionQuestionnaireActivity.class);
				startActivityForResult(intent, QUESTION);
				//开始体质测试
				break;
			case R.id.btn_constitution_jztz:
				intent=new Intent(ConstitutionHomeActivity.this,ConstitutionNineQuestionnaireActivity.class);
				startActivityForResult(intent, NINE_QUESTION);
				break;
			case R.id.btn_constitution_csda:
				intent=new Intent(ConstitutionHomeActivity.this,ConstitutionRecordsActivity.class);
				startActivity(intent);
				//查看测试记录
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MobclickAgent.onEvent(mBaseActivity, "health_identification_constitution");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_constitution_home);
		initWidget();
	}
	/**
	 * Opens a readable database, selects rows whose selectitem is above 0 in qid order, and closes
	 * both the cursor and the database before returning. Column indexes 0 and 4 are positions in
	 * the select * result, so they depend on the table's column order.
	 */
	private void findYestz() {
		DatabaseHelperZytzbs dbHelper = new DatabaseHelperZytzbs(this);
		this.sqliteDatabase = dbHelper.getReadableDatabase();
		Cursor cursor=sqliteDatabase.rawQuery("select * from zytzbs_question where selectitem>? order by qid", new String[]{"0"});
		while (cursor.moveToNext()) {
			int qid=cursor.getInt(0);
			String selectitem=cursor.getString(4);
			ZytzbsQuestion zq=new ZytzbsQuestion(qid, null,null, selectitem);
			question.add(zq);
		}
		cursor.close();
		sqliteDatabase.close();
	}
	private void initWidget() {
		question.clear();
		findYestz();
		btn_back=(Button)findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
		btn_constitution_kscs=(Button)findViewById(R.id.btn_constitution_kscs);
		// For example, if 12 rows have selectitem above 0, the label becomes the tcm_kscs text
		// followed by "12/60".
		btn_constitution_kscs.setText(getString(R.string.tcm_kscs)+question.size()+"/60");
		btn_constitution_kscs.setOnClickListener(mOnClickListener);
		btn_constitution_jztz=(Button)findViewById(R.id.btn_constitution_jztz);
		btn_constitution_jztz.setOnClickListener(mOnClickListener);
		btn_constitution_csda=(Button)findViewById(R.id.btn_constitution_csda);
		btn_constitution_csda.setOnClickListener(mOnClickListener);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled questionnaire leaves the counter as it was. Calling initWidget again re-runs
		// the query and sets the listeners again.
		if(resultCode==RESULT_OK){
			switch(requestCode){
			case QUESTION:
				initWidget();
				break;
		
			case NINE_QUESTION:
				initWidget();
				break;
			}
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Like btn_back, this returns RESULT_OK, so ConstitutionRecordsActivity, which opens this
	    // screen with request code 1, reloads its list. super is not called for the back key.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	setResult(RESULT_OK);
			finish();
			return false;
	    }
		return super.onKeyDown(keyCode, event);
	}
	

	
}
