/*
 * Runs a nine-step sleep questionnaire on one screen, loading its question texts from a string
 * resource array and rewriting the same views at each step. Each step method sets the question
 * text, the "n of 9" counter and the four radio labels, then replaces the click listeners on the
 * radio buttons or on next_question so that the next tap calls the following step. Because a view
 * holds one click listener, installing a new one stops the previous step's handler from firing.
 * Text steps (questions 1, 3, 4 and one optional follow-up) advance only when their field holds
 * non-blank text. After the ninth answer a dialog opens whose confirm button closes the activity,
 * and initWidget must run before initData, since every step reads the questions array and the
 * views it fills.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.climacteric;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;
import cn.solvelia.ydyl.dz.util.solvelia.LineEditText;

public class ClimactericSleepActivity extends BaseActivity{
		
	/**
	 * Question texts by fixed position: 0 to 4 are questions 1 to 5, 5 to 13 the sub-items of
	 * question 5, 14 one more item shown under question 5, and 15 to 18 questions 6 to 9.
	 */
	String[] questions;
	/**
	 * Only assigned here, so the first-step check in initData always sees 0.
	 */
	int questionIndex=0;
	// position in questions of the current sub-item of question 5
	int subQuestionIndex;
	
	/**
	 * Holds myEdit2; nextquestion shows it for the follow-up entry and sixquestions hides it
	 * again.
	 */
	LinearLayout ll_myEdit;
	LinearLayout ll_next_question;
	RadioGroup r_group;
	/**
	 * The four answer options reused by every choice step; their labels and click listeners are
	 * overwritten each time a step starts.
	 */
	RadioButton rdbt_one,
			rdbt_tow,
			rdbt_there,
			rdbt_four;
	Button btn_back;
	/**
	 * Free-text field for questions 1, 3 and 4; cleared after each accepted entry so the next
	 * question starts empty.
	 */
	LineEditText myEdit1;
	/**
	 * Follow-up text field inside ll_myEdit, asked only when the item at position 14 gets an
	 * answer other than the first option.
	 */
	LineEditText myEdit2;
	
	TextView tv_title;
	TextView tv_question;
	TextView tv_question_num;
	/**
	 * Shows the current sub-item under question 5; hidden again from question 6 on.
	 */
	TextView tv_question2;
	/**
	 * Acts as the next button on text steps; each such step installs its own listener on it.
	 */
	TextView next_question;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_climacteric_sleep);
		
		// Views and the questions array must be ready before initData shows the first question.
		initWidget();
		initData();
		
	}
	

	private void initData() {
		// With questionIndex at 0, this needs the questions array to hold at least two entries.
		// Later steps read fixed positions up to 18, so the array needs at least 19.
		if(questionIndex<questions.length-1 && questionIndex==0){
			// Questions 1 to 5 get a number prefix; from question 6 on, tv_question shows the
			// array text alone.
			tv_question.setText("1,"+questions[questionIndex]);
			tv_question_num.setText("第1题/共9题");
			myEdit1.setVisibility(View.VISIBLE);
			next_question.setVisibility(View.VISIBLE);
			next_question.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The keyboard is hidden before the check, so it closes even when the
					// empty-field toast is shown.
					NormalUtil.hideSoftInput(mBaseActivity, myEdit1);
					// Whitespace-only input counts as empty and keeps the user on question 1.
					if(!myEdit1.getText().toString().trim().equals("")){
						tv_question.setText("2,"+questions[1]);
						tv_question_num.setText("第2题/共9题");
						myEdit1.setText("");
						// Question 2 is multiple choice, so the text field and next control are
						// hidden and the radio group is shown.
						myEdit1.setVisibility(View.GONE);
						next_question.setVisibility(View.GONE);
						r_group.setVisibility(View.VISIBLE);
						rdbt_one.setText("<=15min");
						rdbt_tow.setText("16~30min");
						rdbt_there.setText("31~60min");
						rdbt_four.setText(">=60min");
						
						// Any of the four options leads to question 3; the duration chosen does
						// not change the path.
						rdbt_one.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Unchecking leaves no option selected when the same group is
								// reused by the next choice step.
								rdbt_one.setChecked(false);
								therequestions();
							}
						});
						rdbt_tow.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								rdbt_tow.setChecked(false);
								therequestions();
							}
						});
						rdbt_there.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								rdbt_there.setChecked(false);
								therequestions();
							}
						});
						rdbt_four.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								rdbt_four.setChecked(false);
								therequestions();
							}
						});
					}else{
						NormalUtil.showToast(mBaseActivity, "输入框不能为空");
					}
				}
			});
		}
	}
	
	private void therequestions() {
		tv_question.setText("3,"+questions[2]);
		tv_question_num.setText("第3题/共9题");
		// Switches back to text entry for question 3 and opens the keyboard on myEdit1, which
		// question 2 had hidden.
		myEdit1.setVisibility(View.VISIBLE);
		NormalUtil.showSoftInput(mBaseActivity, myEdit1);
		next_question.setVisibility(View.VISIBLE);
		r_group.setVisibility(View.GONE);
		// Replaces the question 1 listener, so the next tap leads to question 4 instead of
		// repeating question 2.
		next_question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!myEdit1.getText().toString().trim().equals("")){
					myEdit1.setText("");
					fourquestions();
				}else{
					NormalUtil.showToast(mBaseActivity, "输入框不能为空");
				}
			}
		});
	}
	

	/**
	 * Same text step as question 3; a non-blank entry is cleared and leads to question 5.
	 */
	private void fourquestions() {
		tv_question.setText("4,"+questions[3]);
		tv_question_num.setText("第4题/共9题");
		myEdit1.setVisibility(View.VISIBLE);
		next_question.setVisibility(View.VISIBLE);
		r_group.setVisibility(View.GONE);
		next_question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!myEdit1.getText().toString().trim().equals("")){
					myEdit1.setText("");
					fivequestions();
				}else{
					NormalUtil.showToast(mBaseActivity, "输入框不能为空");
				}
			}
		});
	}
	
	private void fivequestions() {
		// Question 5 is a set of frequency ratings, so the keyboard, text field and next control
		// are hidden and tv_question2 is shown for its sub-items.
		NormalUtil.hideSoftInput(mBaseActivity, myEdit1);
		tv_question.setText("5,"+questions[4]);
		tv_question_num.setText("第5题/共9题");
		myEdit1.setVisibility(View.GONE);
		next_question.setVisibility(View.GONE);
		r_group.setVisibility(View.VISIBLE);
		tv_question2.setVisibility(View.VISIBLE);
		// tv_question keeps question 5 while tv_question2 steps through positions 5 to 13, one per
		// tap of any option.
		subQuestionIndex=5;
		if(subQuestionIndex>=5 && subQuestionIndex<=13){
			tv_question2.setText(questions[subQuestionIndex]);
			rdbt_one.setText("无");
			rdbt_tow.setText("<1次/周");
			rdbt_there.setText("1~2次/周");
			rdbt_four.setText(">=3次/周");
			rdbt_one.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_one.setChecked(false);
					// Pre-increment advances and then shows the next sub-item. Starting from 5,
					// the ninth click leaves the index at 14, which passes the check below.
					tv_question2.setText(questions[++subQuestionIndex]);
					if(subQuestionIndex>13){
						// otherquestions sets tv_question2 to position 14 again, so the shown text
						// stays the same at handover and only the listeners change.
						otherquestions();
					}
				}
			});
			rdbt_tow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_tow.setChecked(false);
					tv_question2.setText(questions[++subQuestionIndex]);
					if(subQuestionIndex>13){
						otherquestions();
					}
				}
			});
			rdbt_there.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_there.setChecked(false);
					tv_question2.setText(questions[++subQuestionIndex]);
					if(subQuestionIndex>13){
						otherquestions();
					}
				}
			});
			rdbt_four.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_four.setChecked(false);
					tv_question2.setText(questions[++subQuestionIndex]);
					if(subQuestionIndex>13){
						otherquestions();
					}
				}
			});
		}
	}


	private void otherquestions() {
		// Still part of question 5: tv_question and the counter are left as they were.
		tv_question2.setText(questions[14]);
		rdbt_one.setText("无");
		rdbt_tow.setText("<1次/周");
		rdbt_there.setText("1~2次/周");
		rdbt_four.setText(">=3次/周");
		// These handlers clear the checked state, like the other steps.
		rdbt_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_one.setChecked(false);
				sixquestions();
			}
		});
		// The other three options open the follow-up text field; these radio listeners stay
		// installed while it is shown.
		rdbt_tow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_tow.setChecked(false);
				nextquestion();
			}
		});
		rdbt_there.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_there.setChecked(false);
				nextquestion();
			}
		});
		rdbt_four.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_four.setChecked(false);
				nextquestion();
			}
		});
	}
	
	private void sixquestions(){
			tv_question.setText(questions[15]);
			// The counter moves to 6 and tv_question2 is hidden, which closes question 5.
			tv_question_num.setText("第6题/共9题");
			rdbt_one.setText("很好");
			rdbt_tow.setText("较好");
			rdbt_there.setText("较差");
			rdbt_four.setText("很差");
			// Hides the follow-up field and its keyboard, which nextquestion may have opened.
			ll_myEdit.setVisibility(View.GONE);
			NormalUtil.hideSoftInput(mBaseActivity, myEdit2);
			next_question.setVisibility(View.GONE);
			tv_question2.setVisibility(View.GONE);
			// Every option leads to question 7; the rating chosen does not change the path.
			rdbt_one.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_one.setChecked(false);
					sevenquestions();
				}
			});
			rdbt_tow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_tow.setChecked(false);
					sevenquestions();
				}
			});
			rdbt_there.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_there.setChecked(false);
					sevenquestions();
				}
			});
			rdbt_four.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rdbt_four.setChecked(false);
					sevenquestions();
				}
			});
		
	}
	
	/**
	 * Step 7 reads a fixed position, 16, like every step after the first.
	 */
	private void sevenquestions(){
		// Questions 7 to 9 reuse the frequency labels from question 5 and chain one to the next on
		// any tap.
		tv_question_num.setText("第7题/共9题");
		tv_question.setText(questions[16]);
		rdbt_one.setText("无");
		rdbt_tow.setText("<1次/周");
		rdbt_there.setText("1~2次/周");
		rdbt_four.setText(">=3次/周");
		rdbt_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_one.setChecked(false);
				eightquestions();
			}
		});
		rdbt_tow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_tow.setChecked(false);
				eightquestions();
			}
		});
		rdbt_there.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_there.setChecked(false);
				eightquestions();
			}
		});
		rdbt_four.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_four.setChecked(false);
				eightquestions();
			}
		});
	
	}
	
	/**
	 * Same pattern as question 7, leading to question 9.
	 */
	private void eightquestions(){
		tv_question_num.setText("第8题/共9题");
		tv_question.setText(questions[17]);
		rdbt_one.setText("无");
		rdbt_tow.setText("<1次/周");
		rdbt_there.setText("1~2次/周");
		rdbt_four.setText(">=3次/周");
		rdbt_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_one.setChecked(false);
				ninequestions();
			}
		});
		rdbt_tow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_tow.setChecked(false);
				ninequestions();
			}
		});
		rdbt_there.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_there.setChecked(false);
				ninequestions();
			}
		});
		rdbt_four.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_four.setChecked(false);
				ninequestions();
			}
		});
	}
		
	/**
	 * The last question: any option opens the closing dialog instead of another step.
	 */
	private void ninequestions(){
		tv_question_num.setText("第9题/共9题");
		tv_question.setText(questions[18]);
		rdbt_one.setText("无");
		rdbt_tow.setText("<1次/周");
		rdbt_there.setText("1~2次/周");
		rdbt_four.setText(">=3次/周");
		rdbt_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_one.setChecked(false);
				
				questionnum();
			}
		});
		rdbt_tow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_tow.setChecked(false);
				
				questionnum();
			}
		});
		rdbt_there.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_there.setChecked(false);
				
				questionnum();
			}
		});
		rdbt_four.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rdbt_four.setChecked(false);
				
				questionnum();
			}
		});
	}
	
	/**
	 * Shows myEdit2 and rewires next_question, whose question 4 listener would otherwise still be
	 * attached from when it was hidden.
	 */
	private void nextquestion(){
		ll_myEdit.setVisibility(View.VISIBLE);
		next_question.setVisibility(View.VISIBLE);
		next_question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank input keeps the field open with a toast; non-blank input is cleared and
				// leads to question 6.
				if(!myEdit2.getText().toString().trim().equals("")){
					myEdit2.setText("");
					sixquestions();
				}else{
					NormalUtil.showToast(mBaseActivity, "输入框不能为空");
				}
			}
		});
	}
	
	/**
	 * Builds the closing dialog; confirming dismisses it and finishes the activity.
	 */
	public void questionnum() {
		CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您答题的总分为：");
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.create(0).show();
	}
	
	/**
	 * Looks up every view and loads the question array, which later steps index by fixed position
	 * up to 18.
	 */
	private void initWidget(){
		btn_back = (Button) findViewById(R.id.btn_back);
		// The back button shares mOnClickListener, which closes the activity.
		btn_back.setOnClickListener(mOnClickListener);
		
		questions = getResources().getStringArray(R.array.climacteric_PSQI);
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.climacteric_psqi_title);
		
		tv_question = (TextView) findViewById(R.id.tv_question);
		tv_question_num = (TextView) findViewById(R.id.tv_question_num);
		tv_question2 = (TextView) findViewById(R.id.tv_question2);
		next_question = (TextView) findViewById(R.id.next_question);
		
		myEdit1 = (LineEditText) findViewById(R.id.myEdit1);
		myEdit2 = (LineEditText) findViewById(R.id.myEdit2);
		ll_myEdit = (LinearLayout) findViewById(R.id.ll_myEdit);
		
		r_group = (RadioGroup) findViewById(R.id.r_group);
		rdbt_one = (RadioButton) findViewById(R.id.rdbt_one);
		rdbt_tow = (RadioButton) findViewById(R.id.rdbt_tow);
		rdbt_there = (RadioButton) findViewById(R.id.rdbt_there);
		rdbt_four = (RadioButton) findViewById(R.id.rdbt_four);
		ll_next_question = (LinearLayout) findViewById(R.id.ll_next_question);
		
	}
	
	/**
	 * Dispatches by view id; only btn_back has an action, and any other id does nothing.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;

			default:
				break;
			}
		}
	};
}
