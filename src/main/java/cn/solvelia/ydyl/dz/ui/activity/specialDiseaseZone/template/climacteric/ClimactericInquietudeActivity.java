/*
 * Shows a fixed questionnaire one question at a time and scores it, with the question texts read
 * from a string array resource. Each of four radio buttons stores a score from 1 to 4 for the
 * current question in a shared map, then advances a zero-based index and a one-based display
 * number together. When the last question is answered, questionnum sums the stored scores and
 * shows the total in a dialog whose confirm button closes the screen. initWidget must run before
 * initData, because the listeners and the first question text use the views and the array that it
 * loads.
 */
package cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.climacteric;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class ClimactericInquietudeActivity extends BaseActivity {
    Button btn_back;
    TextView tv_title;
    TextView tv_question_num;
    TextView tv_question;
    RadioButton rdbt_one;
    RadioButton rdbt_tow;
    RadioButton rdbt_there;
    RadioButton rdbt_four;

    /**
     * Keyed by zero-based question index, with the chosen score 1 to 4 as the value; a repeat put
     * for the same index replaces the earlier score.
     */
    private Map<Integer, Integer> map = new HashMap<Integer, Integer>();

    String[] questions;
    /**
     * questionIndex picks the text from questions, while questionNumber is the label shown to the
     * user and stays equal to questionIndex + 1 until it reaches 20.
     */
    int questionIndex = 0;
    int questionNumber = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_climacteric_inquietude);

        // Order matters: initData reads questions and the views, which are null until initWidget
        // has run.
        initWidget();
        initData();
    }

    private void initData() {
        // With an empty array, no listener is attached and no question is shown, so the buttons do
        // nothing.
        if (questionIndex <= questions.length - 1) {// 可以保证界面显示不越界
            // The first question is always labelled 1, matching the starting questionNumber.
            tv_question.setText("1," + questions[questionIndex]);
            tv_question_num.setText("第" + 1 + "题/共20题");

            rdbt_one.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Clearing the check right away means the next question starts with no option
                    // visibly selected.
                    rdbt_one.setChecked(false);
                    // The score is stored first; on the last question the dialog is then shown and
                    // the index does not advance.
                    map.put(questionIndex, 1);
                    if (questionIndex == questions.length - 1) {
                        questionnum(); // 最后一题提交会测试结果，并返回上一级。
                    } else {
                        // Below 20 the label moves up with the index, so answering question 3
                        // shows question 4. Once the label has reached 20, it stays at 20 while
                        // the index still advances.
                        if (questionNumber < 20) {
                            ++questionNumber;

                            tv_question_num.setText("第" + (questionNumber) + "题/共20题");
                            tv_question.setText(questionNumber + "," + questions[++questionIndex]);

                        } else if (questionNumber >= 20) {
                            questionNumber = 20;
                            tv_question_num.setText("第" + (questionNumber) + "题/共20题");
                            tv_question.setText(questionNumber + "," + questions[++questionIndex]);
                        }
                    }

                }
            });

            // The remaining three listeners repeat the first one's flow and differ only in the
            // stored score: 2, 3 and 4.
            rdbt_tow.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    rdbt_tow.setChecked(false);
                    map.put(questionIndex, 2);
                    if (questionIndex == questions.length - 1) {
                        questionnum(); // 最后一题提交会测试结果，并返回上一级。
                    } else {
                        if (questionNumber < 20) {
                            ++questionNumber;

                            tv_question_num.setText("第" + (questionNumber) + "题/共20题");
                            tv_question.setText(questionNumber + "," + questions[++questionIndex]);

                        } else if (questionNumber >= 20) {
                            questionNumber = 20;
                            tv_question_num.setText("第" + (questionNumber) + "题/共20题");
                            tv_question.setText(questionNumber + "," + questions[++questionIndex]);
                        }
                    }

                }
            });

            rdbt_there.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    rdbt_there.setChecked(false);
                    map.put(questionIndex, 3);
                    if (questionIndex == questions.length - 1) {
                        questionnum(); // 最后一题提交会测试结果，并返回上一级。
                    } else {
                        if (questionNumber < 20) {
                            ++questionNumber;

                            tv_question_num.setText("第" + (questionNumber) + "题/共20题");
                            tv_question.setText(questionNumber + "," + questions[++questionIndex]);

                        } else if (questionNumber >= 20) {
                            questionNumber = 20;
                            tv_question_num.setText("第" + (questionNumber) + "题/共20题");
                            tv_question.setText(questionNumber + "," + questions[++questionIndex]);
                        }
                    }

                }
            });

            rdbt_four.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    rdbt_four.setChecked(false);
                    map.put(questionIndex, 4);
                    if (questionIndex == questions.length - 1) {
                        questionnum(); // 最后一题提交会测试结果，并返回上一级。
                    } else {
                        if (questionNumber < 20) {
                            ++questionNumber;

                            tv_question_num.setText("第" + (questionNumber) + "题/共20题");
                            tv_question.setText(questionNumber + "," + questions[++questionIndex]);

                        } else if (questionNumber >= 20) {
                            questionNumber = 20;
                            tv_question_num.setText("第" + (questionNumber) + "题/共20题");
                            tv_question.setText(questionNumber + "," + questions[++questionIndex]);
                        }
                    }

                }
            });


        }
    }

    /**
     * Called only from a click on the final question, after that click has stored its score.
     */
    public void questionnum() {

        int inquietudenum = 0;
        // Sums every index, the final question's click having stored its score too. With 20
        // questions all answered 2, the total is 20 × 2 = 40.
        for (int j = 0; j < questions.length; j++) {
            // Needs a score for every index from 0 to length - 1. This holds because each click
            // stores its index before advancing by one, so every earlier index is filled in order.
            inquietudenum = inquietudenum + map.get(j);
        }

        CustomNewDialog.Builder builder = new CustomNewDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("您答题的总分为：" + String.valueOf(inquietudenum));
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Closing the activity after the dialog is dismissed returns the user to the
                // previous screen. The answers are not kept anywhere else.
                finish();
            }
        });
        builder.create(0).show();
    }

    private void initWidget() {
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(mOnClickListener);

        // The length of this array, not the 20 in the label, decides which click counts as the
        // last question.
        questions = getResources().getStringArray(R.array.climacteric_SAS);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.climacteric_sas_title);

        tv_question_num = (TextView) findViewById(R.id.tv_question_num);
        tv_question = (TextView) findViewById(R.id.tv_question);
        rdbt_one = (RadioButton) findViewById(R.id.rdbt_one);
        rdbt_tow = (RadioButton) findViewById(R.id.rdbt_tow);
        rdbt_there = (RadioButton) findViewById(R.id.rdbt_there);
        rdbt_four = (RadioButton) findViewById(R.id.rdbt_four);
    }

    /**
     * Shared handler for the back button; any other view id is ignored.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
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
