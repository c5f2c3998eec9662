/*
 * Submits an exam result to SubmitPaper, turning each argument into a string by concatenation, so
 * a null String arrives as "null" and a float score of 90 as "90.0".
 */
package cn.solvelia.ydyl.dz.http.request;

import cn.solvelia.ydyl.dz.util.network.http.BaseEntity;
import cn.solvelia.ydyl.dz.util.network.http.HttpRequest;

public class SubmitPaperRequest extends HttpRequest {
	public SubmitPaperRequest(Class<? extends BaseEntity> cls, String Token, long PaperID, String StartTime, long ExamTime, String AllAnswer, String WrongAnswer, float Score) {
		mBaseEntityClass = cls;
		mUrl = "SubmitPaper";
		mParams.put("Token", Token + "");
		mParams.put("PaperID", PaperID + "");
		mParams.put("StartTime", StartTime + "");
		mParams.put("ExamTime", ExamTime + "");
		mParams.put("AllAnswer", AllAnswer + "");
		mParams.put("WrongAnswer", WrongAnswer + "");
		mParams.put("Score", Score + "");
	}
}
