/*
 * Edits one profile value passed in by the caller as a title, a numeric key and the current value,
 * and returns the new text as the activity result. A text watcher keeps the submit button disabled
 * until the trimmed text is non-empty and differs from the starting value. submit then applies the
 * checks for the key, a name pattern for key 3 and an ID-card check for key 4, before handing the
 * value back with RESULT_OK.
 */
package cn.solvelia.ydyl.dz.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.IDCardValidate;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 完善信息编辑单个资料
 *
 */
public class DoPerfectInfoActivity extends BaseActivity {
	
	private String mTitle;// 标题
	private int mKey;// 键值
	private String mOldValue;// 旧值
	private String mNewValue;// 新值
	private EditText et_content;// 资料内容
	private Button btn_submit;// 确定按钮
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doperfectinfo);
		initViews();
	}
	
	/** 初始化控件 */
	private void initViews(){
		
		// 返回
		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		
		//帮助
		v = findViewById(R.id.btn_app);
		v.setOnClickListener(mOnClickListener);
		
		// 提交按钮
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(mOnClickListener);
		// Starts disabled because the field initially holds the unchanged old value.
		btn_submit.setClickable(false);
		btn_submit.setBackgroundColor(getResources().getColor(R.color.btn_unavailable));
		
		// 资料内容
		et_content = (EditText) findViewById(R.id.et_content);
		et_content.addTextChangedListener(mTextWatcher);
		
		Intent intent = getIntent();
		mTitle = intent.getStringExtra("title");
		mKey = intent.getIntExtra("key",0);
		mOldValue = intent.getStringExtra("value");
		
		// 设置标题
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(mTitle);
		et_content.setHint(getResources().getString(R.string.perfect_hint)+mTitle);
		et_content.setText(mOldValue);
		// Puts the cursor after the existing text so the user can append or delete from the end.
		if (!StringUtil.isEmpty(mOldValue)) {
			et_content.setSelection(mOldValue.length());
		}
	}
	
	/** 提交 */
	private void submit(){
		
		mNewValue = et_content.getText().toString().trim();
		
		//姓名只能为中文或小写英文
		if (mKey == 3) {
			// The whole value must be either only characters in the common CJK range, or lowercase
			// Latin words each optionally followed by one whitespace character. "zhangsan" passes,
			// "Zhang" fails on the capital letter, and an empty value fails here, before the empty
			// check below.
			String regEx = "^([\\u4e00-\\u9fa5]+|([a-z]+\\s?)+)$";
			Pattern p = Pattern.compile(regEx);
			Matcher m = p.matcher(mNewValue);
			boolean result = m.find();
			if (!result) {
				NormalUtil.showToast(mBaseActivity, R.string.reg_name_wrong);
				
				return;
			}
		}
		
		// 验证
		if(StringUtil.isEmpty(mNewValue)){
			NormalUtil.showToast(mBaseActivity, getResources().getString(R.string.perfect_hint)+mTitle);
		}
		else if (mNewValue.indexOf(" ")!=-1) {//空格判断
			NormalUtil.showToast(mBaseActivity, R.string.reg_blank);
		}
		else{
			// 验证身份证
			if (mKey == 4) {
				try {
					// The validator returns an empty string for a valid number; any other text
					// means the number was rejected.
					if (!IDCardValidate.idCardValidate(mNewValue).equals("")) {
						NormalUtil.showToast(mBaseActivity, R.string.reg_idcard_Validate);
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			Intent intent = new Intent();
			intent.putExtra("value", mNewValue);
			mBaseActivity.setResult(RESULT_OK, intent);
			finish();
		}
	}
	
	/** 点击监听 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:// 返回
				finish();
				break;
			case R.id.btn_submit:// 提交		
				submit();
				break;
			case R.id.btn_app:// 帮助
				btnAppClick();
				break;
			}
		}
	};
	
	/** 内容改变监听 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {
			mNewValue = s.toString().trim();
			
			// Comparison uses the trimmed text, so adding only surrounding spaces to the old value
			// still counts as unchanged.
			if (mNewValue.equals(mOldValue) || StringUtil.isEmpty(mNewValue)) {
				btn_submit.setClickable(false);
				btn_submit.setBackgroundColor(getResources().getColor(R.color.btn_unavailable));
			}
			else{
				btn_submit.setClickable(true);
				btn_submit.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_common));
			}
		}
	};
}
