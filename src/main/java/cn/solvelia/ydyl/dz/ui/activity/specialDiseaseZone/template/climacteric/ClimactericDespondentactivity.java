/*
 * Runs a 20-item questionnaire from a string array one question at a time and shows the summed
 * score. initWidget binds the views and loads the questions, and initData then shows the first
 * item and wires four radio buttons that store scores 1 to 4. Each answer is stored under the
 * zero-based questionIndex, and both that index and the displayed questionNumber then move
 * forward. Answering the last array entry calls questionnum, which adds up the stored scores and
 * shows a dialog that closes the activity when confirmed.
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

public class ClimactericDespondentactivity extends BaseActivity {

	Button btn_back;

	RadioButton rdbt_one, rdbt_tow, rdbt_there, rdbt_four;

	/**
	 * Maps each zero-based question index to the score of the chosen button, filled in order as
	 * questions are answered.
	 */
	private Map<Integer, Integer> map = new HashMap<Integer, Integer>();
	TextView tv_title, tv_question_num, tv_question;

	String[] questions;

	int questionIndex = 0;
	/**
	 * questionNumber is the one-based number shown to the user and is capped at 20.
	 */
	int questionNumber = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_climacteric_despondent);

		initWidget();
		// initData depends on the questions array that initWidget has just loaded.
		initData();

	}

	private void initData() {
		// With an empty array no listener is wired and the screen only offers the back button.
		if (questionIndex <= questions.length - 1) {
			tv_question.setText("1," + questions[questionIndex]);
			// The total of 20 in the header is fixed text, not questions.length.
			tv_question_num.setText("第" + questionNumber + "题/共" + 20 + "题");
			rdbt_one.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clearing the check leaves the buttons blank for the next question.
					rdbt_one.setChecked(false);
					// The answer is stored first, the last question's too; there the total is
					// then shown.
					map.put(questionIndex, 1);
					if (questionIndex == questions.length - 1) {
						questionnum();
					} else {
						// For example, after the first answer both counters are pre-incremented,
						// so the header shows 2 and array entry 1 is displayed.
						if (questionNumber < 20) {
							tv_question_num.setText("第" + (++questionNumber) + "题/共" + 20 + "题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
						} else if (questionNumber >= 20) {
							// This branch runs only if the array has more than 20 entries: the
							// counter stays at 20 while questionIndex keeps moving forward.
							questionNumber = 20;
							tv_question_num.setText("第" + questionNumber + "题/共" + 20 + "题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
						}
					}
				}
			});
			// Same flow as rdbt_one, but it scores 2.
			rdbt_tow.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_tow.setChecked(false);
					map.put(questionIndex, 2);
					if (questionIndex == questions.length - 1) {
						questionnum();
					} else {
						if (questionNumber < 20) {
							tv_question_num.setText("第" + (++questionNumber) + "题/共" + 20 + "题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
						} else if (questionNumber >= 20) {
							questionNumber = 20;
							tv_question_num.setText("第" + questionNumber + "题/共" + 20 + "题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
						}
					}
				}
			});
			// Same flow, scoring 3.
			rdbt_there.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_there.setChecked(false);
					map.put(questionIndex, 3);
					if (questionIndex == questions.length - 1) {
						questionnum();
					} else {
						if (questionNumber < 20) {
							tv_question_num.setText("第" + (++questionNumber) + "题/共" + 20 + "题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
						} else if (questionNumber >= 20) {
							questionNumber = 20;
							tv_question_num.setText("第" + questionNumber + "题/共" + 20 + "题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
						}
					}
				}
			});
			// Same flow, scoring 4, the highest value.
			rdbt_four.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_four.setChecked(false);
					map.put(questionIndex, 4);
					if (questionIndex == questions.length - 1) {
						questionnum();
					} else {
						if (questionNumber < 20) {
							tv_question_num.setText("第" + (++questionNumber) + "题/共" + 20 + "题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
						} else if (questionNumber >= 20) {
							questionNumber = 20;
							tv_question_num.setText("第" + questionNumber + "题/共" + 20 + "题");
							tv_question.setText(questionNumber + "," + questions[++questionIndex]);
						}
					}
				}
			});
		}
	}

	public void questionnum() {
		int inquietudenum = 0;
		// Every index holds an answer by now. With 20 questions and rdbt_four chosen on each, the
		// total is 80. The lowest possible total is 20.
		for (int j = 0; j < questions.length; j++) {
			inquietudenum += map.get(j);
		}
		CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
		builder.setTitle("提示");
		// Shows the sum after "Your total score is:".
		builder.setMessage("您答题的总分为：" + String.valueOf(inquietudenum));
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Finishing here ends the questionnaire; the scores in the map go no further than
				// this dialog.
				ClimactericDespondentactivity.this.finish();
			}
		});
		builder.create(0).show();
	}

	private void initWidget() {
		btn_back = (Button) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(mOnClickListener);
		// This array's length marks the last question, the one whose answer triggers scoring.
		questions = getResources().getStringArray(R.array.climacteric_SDS);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.climacteric_sds_title);
		tv_question_num = (TextView) findViewById(R.id.tv_question_num);
		tv_question = (TextView) findViewById(R.id.tv_question);
		rdbt_one = (RadioButton) findViewById(R.id.rdbt_one);
		rdbt_tow = (RadioButton) findViewById(R.id.rdbt_tow);
		rdbt_there = (RadioButton) findViewById(R.id.rdbt_there);
		rdbt_four = (RadioButton) findViewById(R.id.rdbt_four);
	}

	/**
	 * Handles only the back button, which closes the screen without computing a score.
	 */
	OnClickListener mOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				ClimactericDespondentactivity.this.finish();
				break;
			}
		}
	};

}
