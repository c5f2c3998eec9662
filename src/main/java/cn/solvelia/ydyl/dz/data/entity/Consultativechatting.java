/*
 * Holds one chat exchange: the patient's message and time, the doctor's message and time, and a
 * problemstop string. Values come from either the five-argument constructor or the setters;
 * nothing here parses JSON.
 */
package cn.solvelia.ydyl.dz.data.entity;

public class Consultativechatting {

	private String patientmsgcontent;
	private String patientreplaytime;
	private String doctormsgcontent;
	private String doctorreplaytime;
	/**
	 * A String here, while CategoryListContent keeps problemstop as an int, so moving the value
	 * between the two needs a conversion.
	 */
	private String problemstop;

	public Consultativechatting() {
		super();
	}

	public String getPatientmsgcontent() {
		return patientmsgcontent;
	}

	public void setPatientmsgcontent(String patientmsgcontent) {
		this.patientmsgcontent = patientmsgcontent;
	}

	public String getPatientreplaytime() {
		return patientreplaytime;
	}

	public void setPatientreplaytime(String patientreplaytime) {
		this.patientreplaytime = patientreplaytime;
	}

	public String getDoctormsgcontent() {
		return doctormsgcontent;
	}

	public void setDoctormsgcontent(String doctormsgcontent) {
		this.doctormsgcontent = doctormsgcontent;
	}

	public String getDoctorreplaytime() {
		return doctorreplaytime;
	}

	public void setDoctorreplaytime(String doctorreplaytime) {
		this.doctorreplaytime = doctorreplaytime;
	}

	public String getProblemstop() {
		return problemstop;
	}

	public void setProblemstop(String problemstop) {
		this.problemstop = problemstop;
	}

	/**
	 * Arguments are stored in the order patient message, patient time, doctor message, doctor
	 * time, problemstop; since all five are strings, swapping two still compiles.
	 */
	public Consultativechatting(String patientmsgcontent,
			String patientreplaytime, String doctormsgcontent,
			String doctorreplaytime, String problemstop) {
		super();
		this.patientmsgcontent = patientmsgcontent;
		this.patientreplaytime = patientreplaytime;
		this.doctormsgcontent = doctormsgcontent;
		this.doctorreplaytime = doctorreplaytime;
		this.problemstop = problemstop;
	}

}
