/*
 * Menu with a back button and two buttons that each start another activity, disease knowledge and
 * entry search. It does not finish on those two, so it stays under them and back returns here.
 */
package cn.solvelia.ydyl.dz.ui.activity.hospitaldictionary;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.activity.application.KnowledgeSearchActivity;
import cn.solvelia.ydyl.dz.ui.activity.knowDisease.KnowDiseaseMainActivity;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

/**
 * 健康词典：疾病知识库（KnowDiseaseMainActivity）和词条查询（KnowledgeSearchActivity）两个入口。
 */
public class CommunityprofileMainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communityprofile_main);

		View v = findViewById(R.id.btn_back);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_disease_knowledge);
		v.setOnClickListener(mOnClickListener);
		v = findViewById(R.id.btn_knowledge_search);
		v.setOnClickListener(mOnClickListener);
	}

	/**
	 * One listener serves all three buttons and picks the action by view id.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_disease_knowledge:// 疾病知识
				startActivity(new Intent(mBaseActivity, KnowDiseaseMainActivity.class));
				break;
			case R.id.btn_knowledge_search:// 词条查询
				startActivity(new Intent(mBaseActivity, KnowledgeSearchActivity.class));
				break;
			}
		}
	};
}
