/*
 * Holds the question groups of a paper, each parsed from its own nested JSON array. It rolls their
 * results into one answer string, one wrong-answer string and a total score. The group strings are
 * joined and the final trailing comma removed, so each result reads as a comma-separated list of
 * ID=answer pairs.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class QuestionListEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<QuestionArrayEntity> mQuestionArrays = new ArrayList<>();

	public List<QuestionArrayEntity> getQuestionArrays() {
		return mQuestionArrays;
	}

	public void setQuestionArrays(List<QuestionArrayEntity> questionArrays) {
		mQuestionArrays = questionArrays;
	}

	public String getAllAnswer() {
		String allAnswer = "";
		for (QuestionArrayEntity qa : mQuestionArrays) {
			allAnswer += qa.getAllAnswer();
		}
		// Drops the last comma once for the whole paper, so "1=A,2=B," becomes "1=A,2=B". The
		// check keeps substring(0, -1) from being called on an empty string, where it would throw.
		if (!StringUtil.isEmpty(allAnswer)) {
			allAnswer = allAnswer.substring(0, allAnswer.length() - 1);
		}
		return allAnswer;
	}

	public String getWrongAnswer() {
		String wrongAnswer = "";
		for (QuestionArrayEntity qa : mQuestionArrays) {
			wrongAnswer += qa.getWrongAnswer();
		}
		if (!StringUtil.isEmpty(wrongAnswer)) {
			wrongAnswer = wrongAnswer.substring(0, wrongAnswer.length() - 1);
		}
		return wrongAnswer;
	}

	public float getTotalScore() {
		// Float sum of group totals; groups scoring 2.5 and 1 give 3.5.
		float score = 0;
		for (QuestionArrayEntity qa : mQuestionArrays) {
			score += qa.getTotalScore();
		}
		return score;
	}

	@Override
	public void parseEntity(String json) throws JSONException {
		JSONArray jarray = new JSONArray(json);
		for (int i = 0; i < jarray.length(); i++) {
			QuestionArrayEntity entity = new QuestionArrayEntity();
			// Each element is fetched with getString and parsed as an array of questions by a new
			// QuestionArrayEntity; entries append to any already held.
			String jsonContext = jarray.getString(i);
			entity.parseEntity(jsonContext);
			mQuestionArrays.add(entity);
		}
	}
}
