/*
 * Runs a 13-question, four-option questionnaire loaded from string resources and shows a weighted
 * total score. initWidget must run first, because it loads the question and option arrays and
 * fills map1 with one weight per question. initData then shows the first question and gives all
 * four radio buttons a listener. Each tap records the option number (1 to 4) in map for the
 * current index and moves to the next question. A tap on the last question calls questionnum
 * instead. questionnum sums option times weight and shows a dialog whose confirm button closes the
 * screen.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.climacteric;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ClimacterMenopauseActivity extends BaseActivity
{

	Button btn_back;// 返回键
	TextView tv_title;// 标题
	TextView tv_question_num;
	TextView tv_question;
	RadioButton rdbt_one;
	RadioButton rdbt_tow;
	RadioButton rdbt_there;
	RadioButton rdbt_four;
	String[] questions;// 题目
	String[] kupperman_KMI_A;// A选项
	String[] kupperman_KMI_B;// B选项
	String[] kupperman_KMI_C;// C选项
	String[] kupperman_KMI_D;// D选项
	/**
	 * questionIndex is the zero-based position in the parallel arrays. questionNumber is the
	 * one-based number shown, so it stays equal to questionIndex + 1.
	 */
	int questionIndex = 0;
	int questionNumber = 1;
	/**
	 * map holds question index to chosen option (1 to 4). A repeat tap on the same index
	 * overwrites the earlier answer. map1 holds question index to its score weight.
	 */
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
	private Map<Integer, Integer> map1 = new HashMap<Integer, Integer>();
	int statusCode;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_climacter_menopause);
		initWidget();
		initData();

	}

	private void initData()
	{
		// If questions is empty, length - 1 is -1, so no question is shown and no listener is
		// attached.
		if (questionIndex <= questions.length - 1) 
		{
			tv_question.setText("1," + questions[questionIndex]);
			rdbt_one.setText(kupperman_KMI_A[questionIndex]);
			rdbt_tow.setText(kupperman_KMI_B[questionIndex]);
			rdbt_there.setText(kupperman_KMI_C[questionIndex]);
			rdbt_four.setText(kupperman_KMI_D[questionIndex]);
			tv_question_num.setText("第1题/共13题");
			rdbt_one.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// The same four buttons are reused for every question, so the check is cleared
					// at once and no choice appears preselected on the next question.
					rdbt_one.setChecked(false);
					// The tap is stored first; a tap on the last question then ends the
					// questionnaire.
					map.put(questionIndex, 1);
					if (questionIndex == questions.length - 1) 
					{
						questionnum();
					}
					else
					{
						// Example: after answering index 0, questionNumber becomes 2 and
						// questionIndex becomes 1, so the screen shows "第2题/共13题" and question 2's
						// options.
						if (questionNumber < 13) 
						{
							tv_question_num.setText("第"+ (++questionNumber) + "题/共13题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
							rdbt_one.setText(kupperman_KMI_A[questionIndex]);
							rdbt_tow.setText(kupperman_KMI_B[questionIndex]);
							rdbt_there.setText(kupperman_KMI_C[questionIndex]);
							rdbt_four.setText(kupperman_KMI_D[questionIndex]);
						}
						else if(questionNumber >= 13)
						{
							questionNumber = 13;
							tv_question_num.setText("第"+ (questionNumber) + "题/共13题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
							rdbt_one.setText(kupperman_KMI_A[questionIndex]);
							rdbt_tow.setText(kupperman_KMI_B[questionIndex]);
							rdbt_there.setText(kupperman_KMI_C[questionIndex]);
							rdbt_four.setText(kupperman_KMI_D[questionIndex]);
						}
					}
				}
			});
			// Same flow as the first button, but this one records option 2.
			rdbt_tow.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					rdbt_tow.setChecked(false);
					map.put(questionIndex, 2);
					if (questionIndex == questions.length - 1) 
					{
						questionnum();
					}
					else
					{
						if (questionNumber < 13) 
						{
							tv_question_num.setText("第"+ (++questionNumber) + "题/共13题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
							rdbt_one.setText(kupperman_KMI_A[questionIndex]);
							rdbt_tow.setText(kupperman_KMI_B[questionIndex]);
							rdbt_there.setText(kupperman_KMI_C[questionIndex]);
							rdbt_four.setText(kupperman_KMI_D[questionIndex]);
						}
						else if(questionNumber >= 13)
						{
							questionNumber = 13;
							tv_question_num.setText("第"+ (questionNumber) + "题/共13题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
							rdbt_one.setText(kupperman_KMI_A[questionIndex]);
							rdbt_tow.setText(kupperman_KMI_B[questionIndex]);
							rdbt_there.setText(kupperman_KMI_C[questionIndex]);
							rdbt_four.setText(kupperman_KMI_D[questionIndex]);
						}
					}
					
				}
			});
			// Same flow again, recording option 3.
			rdbt_there.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					rdbt_there.setChecked(false);
					map.put(questionIndex, 3);
					if (questionIndex == questions.length - 1) 
					{
						questionnum();
					}
					else
					{
						if (questionNumber < 13) 
						{
							tv_question_num.setText("第"+ (++questionNumber) + "题/共13题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
							rdbt_one.setText(kupperman_KMI_A[questionIndex]);
							rdbt_tow.setText(kupperman_KMI_B[questionIndex]);
							rdbt_there.setText(kupperman_KMI_C[questionIndex]);
							rdbt_four.setText(kupperman_KMI_D[questionIndex]);
						}
						else if(questionNumber >= 13)
						{
							questionNumber = 13;
							tv_question_num.setText("第"+ (questionNumber) + "题/共13题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
							rdbt_one.setText(kupperman_KMI_A[questionIndex]);
							rdbt_tow.setText(kupperman_KMI_B[questionIndex]);
							rdbt_there.setText(kupperman_KMI_C[questionIndex]);
							rdbt_four.setText(kupperman_KMI_D[questionIndex]);
						}
					}
					
				}
			});
			// Same flow again, recording option 4.
			rdbt_four.setOnClickListener(new OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					rdbt_four.setChecked(false);
					map.put(questionIndex, 4);
					if (questionIndex == questions.length - 1) 
					{
						questionnum();
					}
					else
					{
						if (questionNumber < 13) 
						{
							tv_question_num.setText("第"+ (++questionNumber) + "题/共13题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
							rdbt_one.setText(kupperman_KMI_A[questionIndex]);
							rdbt_tow.setText(kupperman_KMI_B[questionIndex]);
							rdbt_there.setText(kupperman_KMI_C[questionIndex]);
							rdbt_four.setText(kupperman_KMI_D[questionIndex]);
						}
						else if(questionNumber >= 13)
						{
							questionNumber = 13;
							tv_question_num.setText("第"+ (questionNumber) + "题/共13题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
							rdbt_one.setText(kupperman_KMI_A[questionIndex]);
							rdbt_tow.setText(kupperman_KMI_B[questionIndex]);
							rdbt_there.setText(kupperman_KMI_C[questionIndex]);
							rdbt_four.setText(kupperman_KMI_D[questionIndex]);
						}
					}
					
				}
			});
		}
	}

	public void questionnum()
	{
		int a;
		int b;
		int inquietudenum = 0;
		// Sums answer times weight over every index. For example, option 2 on index 0 (weight 4)
		// plus option 3 on index 1 (weight 2) gives 8 + 6 = 14. Every index has an answer by then,
		// since the last question is only reached by answering each one before it.
		for (int j = 0; j < questions.length; j++)
		{
			a = (int)map.get(j);
			b = (int)map1.get(j);
			inquietudenum+=a*b;
		}
		// The score goes into the dialog message as plain text. Nothing else keeps it.
		CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);

		builder.setTitle("提示");
		builder.setMessage("您答题的总分为：" + String.valueOf(inquietudenum));
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				// Confirming also finishes the activity, so the questionnaire can only be taken
				// again by reopening the screen.
				finish();
			}
		});
		builder.create(0).show();
	}

	private void initWidget()
	{
		btn_back = (Button) findViewById(R.id.btn_back);// 返回键
		btn_back.setOnClickListener(mOnClickListener);

		// The five arrays are read in parallel by questionIndex, so each option array needs at
		// least as many entries as questions.
		questions = getResources().getStringArray(R.array.kupperman_KMI);
		kupperman_KMI_A = getResources().getStringArray(R.array.kupperman_KMI_A);
		kupperman_KMI_B = getResources().getStringArray(R.array.kupperman_KMI_B);
		kupperman_KMI_C = getResources().getStringArray(R.array.kupperman_KMI_C);
		kupperman_KMI_D = getResources().getStringArray(R.array.kupperman_KMI_D);

		tv_title = (TextView) findViewById(R.id.tv_title);// 标题
		tv_title.setText(R.string.climacteric_kmi_title);

		tv_question_num = (TextView) findViewById(R.id.tv_question_num);
		tv_question = (TextView) findViewById(R.id.tv_question);
		// These four buttons show the A to D options of whichever question is current.
		rdbt_one = (RadioButton) findViewById(R.id.rdbt_one);
		rdbt_tow = (RadioButton) findViewById(R.id.rdbt_tow);
		rdbt_there = (RadioButton) findViewById(R.id.rdbt_there);
		rdbt_four = (RadioButton) findViewById(R.id.rdbt_four);

		// There is one weight per question index from 0 to 12. questionnum reads map1 for every
		// index of questions, so more questions need more entries here.
		map1.put(0, 4);
		map1.put(1, 2);
		map1.put(2, 2);
		map1.put(3, 2);
		map1.put(4, 1);
		map1.put(5, 1);
		map1.put(6, 1);
		map1.put(7, 1);
		map1.put(8, 1);
		map1.put(9, 1);
		map1.put(10, 1);
		map1.put(11, 2);
		map1.put(12, 2);
	}

	/**
	 * 控件响应监听事件
	 */
	OnClickListener mOnClickListener = new OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Only the back button uses this listener; the radio buttons have their own handlers
			// set in initData.
			switch (v.getId())
			{
				case R.id.btn_back: // 返回键
				{
					finish();
					break;
				}
			}
		}
	};
}
