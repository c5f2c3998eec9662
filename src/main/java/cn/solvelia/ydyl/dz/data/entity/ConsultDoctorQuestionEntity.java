/*
 * Holds an answer, an ordersort value and a problem as strings, set through the three-argument
 * constructor or the setters; nothing here parses JSON.
 */
package cn.solvelia.ydyl.dz.data.entity;

public class ConsultDoctorQuestionEntity {

	private String answer;
	private String ordersort;
	private String problem;

	/**
	 * Leaves all three fields null.
	 */
	public ConsultDoctorQuestionEntity() {
		super();
	}

	public ConsultDoctorQuestionEntity(String answer, String ordersort,
			String problem) {
		super();
		this.answer = answer;
		this.ordersort = ordersort;
		this.problem = problem;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getOrdersort() {
		return ordersort;
	}

	public void setOrdersort(String ordersort) {
		this.ordersort = ordersort;
	}

	public String getProblem() {
		return problem;
	}

	public void setProblem(String problem) {
		this.problem = problem;
	}

}
