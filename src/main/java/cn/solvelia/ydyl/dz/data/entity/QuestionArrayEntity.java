/*
 * Groups the questions parsed from one JSON array and sums their per-question results: answer
 * strings are concatenated in list order and scores are added. The trailing comma each question
 * adds is kept here; QuestionListEntity trims it once for the whole paper.
 */
package cn.solvelia.ydyl.dz.data.entity;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class QuestionArrayEntity extends BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<QuestionEntity> mQuestions = new ArrayList<>();

	public List<QuestionEntity> getQuestions() {
		return mQuestions;
	}

	/**
	 * With IDs 3 and 4 answered A and C, this returns "3=A,4=C,"; an empty list gives "".
	 */
	public String getAllAnswer() {
		String allAnswer = "";
		for (QuestionEntity q : mQuestions) {
			allAnswer += q.getAllAnswer();
		}
		return allAnswer;
	}

	public String getWrongAnswer() {
		String wrongAnswer = "";
		for (QuestionEntity q : mQuestions) {
			wrongAnswer += q.getWrongAnswer();
		}
		return wrongAnswer;
	}

	public float getTotalScore() {
		float score = 0;
		for (QuestionEntity q : mQuestions) {
			score += q.getTotalScore();
		}
		return score;
	}

	@Override
	public void parseEntity(String json) throws JSONException {
		// Throws JSONException unless the text is an array; each element is fetched with getString
		// and parsed by its own QuestionEntity.
		JSONArray jarray = new JSONArray(json);
		for (int i = 0; i < jarray.length(); i++) {
			QuestionEntity entity = new QuestionEntity();
			String jsonContext = jarray.getString(i);
			entity.parseEntity(jsonContext);
			mQuestions.add(entity);
		}
	}
}
