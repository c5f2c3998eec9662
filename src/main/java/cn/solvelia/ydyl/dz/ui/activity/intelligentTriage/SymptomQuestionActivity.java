/*
 * Walks the user through a yes/no question tree for one symptom, passed in as the "id" and "name"
 * extras. onCreate binds the views, then starts a background request whose reply reaches
 * handleMessage as what 1, carrying the problem, relation and suggestion lists. Each relation
 * links a current problem to the next problem for yes and for no. Where that next id is "0", it
 * links to a suggestion id instead. Clicks move currentRelation along this graph through
 * refreshQue until a suggestion is reached, which opens SuggestDeptActivity with that suggestion's
 * id and content.
 */
package cn.solvelia.ydyl.dz.ui.activity.intelligentTriage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.IntelligentTriageSymptomProblemEntity;
import cn.solvelia.ydyl.dz.data.entity.IntelligentTriageSymptomRelationEntity;
import cn.solvelia.ydyl.dz.data.entity.IntelligentTriageSymptomSuggestEntity;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;
import cn.solvelia.ydyl.dz.util.ui.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SymptomQuestionActivity extends BaseActivity{

	private String symptomId;
	
	/**
	 * Filled from the lists in a successful reply; they stay null until then.
	 */
	private List<IntelligentTriageSymptomProblemEntity> problems;
	private List<IntelligentTriageSymptomRelationEntity> relations;
	private List<IntelligentTriageSymptomSuggestEntity> suggests;
	/**
	 * The node the yes and no buttons act on; the click handler reads its next problem ids and
	 * suggestion ids.
	 */
	private IntelligentTriageSymptomRelationEntity currentRelation;
	
	private TextView tv_question;
	private TextView tv_num;
	private Button btn_yes,btn_no;
	
	/**
	 * Number shown beside the current question, counting from 1 and advancing by one each time a
	 * question is displayed.
	 */
	private int queNum;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intelligent_triage_question);
		initWidget();
		initData();
	}
	
	private void initWidget() {
		Intent intent = getIntent();
		symptomId = intent.getStringExtra("id");
		String symptomName = intent.getStringExtra("name");
		
		View vBack = findViewById(R.id.btn_back);
		vBack.setOnClickListener(myOnClickListener);
		TextView tv_title = (TextView)findViewById(R.id.tv_title);
		tv_title.setText(symptomName+getString(R.string.self_testing));
		
		btn_yes = (Button)findViewById(R.id.btn_yes);
		btn_yes.setOnClickListener(myOnClickListener);
		btn_no = (Button)findViewById(R.id.btn_no);
		btn_no.setOnClickListener(myOnClickListener);
		
		tv_question = (TextView)findViewById(R.id.tv_question);
		tv_num = (TextView)findViewById(R.id.tv_num);
	}
	
	private void initData() {

		showLoadingView();
		
		queNum = 1;
		// A blank entity is set before the request so the click handler has a non-null relation
		// while the reply is pending.
		currentRelation = new IntelligentTriageSymptomRelationEntity();
		
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("id", symptomId);
		// The reply comes back with what 1, which matches the case in handleMessage.
		new Thread(new HttpForPlatformRunnable(Constants.HOST_TRIAGE+"GetSymptomProblemRelationListById", paramsMap, 1,0,false)).start();
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The loading view is hidden for any reply before it is dispatched.
		dismissLoadingView();
		switch(msg.what){
		case 1:
			SymptomProblemRelationListByIdResponse(msg);
			break;
		}
	}
	
	private void SymptomProblemRelationListByIdResponse(Message msg){
		JSONObject jsonObject = JSON.parseObject(msg.getData().getString("result"));
		boolean success = jsonObject.getBooleanValue("success");
		
		if(success){
			
			jsonObject = JSONObject.parseObject(jsonObject.getString("data"));
			problems = JSON.parseArray(jsonObject.getString("problemlist"), IntelligentTriageSymptomProblemEntity.class);
			relations = JSON.parseArray(jsonObject.getString("symptomrelationlist"), IntelligentTriageSymptomRelationEntity.class);
			suggests = JSON.parseArray(jsonObject.getString("suggestlist"), IntelligentTriageSymptomSuggestEntity.class);
			
			if(relations!=null&&relations.size()>0){
				for(IntelligentTriageSymptomRelationEntity entity: relations){
					// The first relation with problemstate "0" is the starting question. Assigning
					// it after refreshQue makes it current even if refreshQue picked another
					// relation with the same problem id.
					if("0".equals(entity.getProblemstate())){
						refreshQue(entity.getCurrentproblemid());
						currentRelation = entity;
						break;
					}
				}
			}
			
		}else{
			NormalUtil.showToast(mBaseActivity, jsonObject.getString("msg"));
		}
	}
	
	private void refreshQue(String currentProblemId){
		if(!StringUtil.isEmpty(currentProblemId)){
			//设置问题
			for(IntelligentTriageSymptomProblemEntity entity : problems){
				if(currentProblemId.equals(entity.getId())){
					tv_question.setText(entity.getName());
					// Shows the value before the increment: the first question displays 1 and
					// leaves queNum at 2.
					tv_num.setText(""+queNum++);
				}
			}
			//找到关系
			for(IntelligentTriageSymptomRelationEntity entity: relations){
				// The first relation whose current problem is this id becomes current; if none
				// matches, the previous relation stays current.
				if(currentProblemId.equals(entity.getCurrentproblemid())){
					currentRelation = entity;
					break;
				}
			}
		}
	}
	
	private void getSuggest(String suggestId){
		// An empty id does nothing; otherwise the suggestion with this id is opened in
		// SuggestDeptActivity with its id and content.
		if(!StringUtil.isEmpty(suggestId)){
			//查找建议
			for(IntelligentTriageSymptomSuggestEntity entity : suggests){
				if(suggestId.equals(entity.getId())){
					Intent intent = new Intent(mBaseActivity, SuggestDeptActivity.class);
					intent.putExtra("id", entity.getId());
					intent.putExtra("content", entity.getContent());
					startActivity(intent);
				}
			}
		}
	}
	
	private View.OnClickListener myOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_yes:
				// "0" as the next yes id means the chain ends here, so the yes-suggestion is shown
				// instead of another question.
				if("0".equals(currentRelation.getNextproblemyesid())){
					getSuggest(currentRelation.getYessuggestid());
				}else{
					refreshQue(currentRelation.getNextproblemyesid());
				}
				break;
			case R.id.btn_no:
				// Same rule for no: "0" ends in the no-suggestion.
				if("0".equals(currentRelation.getNextproblemnoid())){
					getSuggest(currentRelation.getNosuggestid());
				}else{
					refreshQue(currentRelation.getNextproblemnoid());
				}
				break;
			}
		}
	};
	
}
