/*
 * Stores one link in a yes/no question chain: the current problem id, the next problem id for each
 * answer, the suggestion id for each answer and a problem state, all as strings; the class only
 * stores them and looks nothing up.
 */
package cn.solvelia.ydyl.dz.data.entity;

/**
 * 智能分诊症状关系实体
 */
public class IntelligentTriageSymptomRelationEntity {
	private String nextproblemyesid;
	private String nextproblemnoid;
	private String problemstate;
	private String yessuggestid;
	private String nosuggestid;
	private String currentproblemid;
	
	/**
	 * Leaves all six fields null.
	 */
	public IntelligentTriageSymptomRelationEntity() {
		super();
	}
	/**
	 * Argument order puts currentproblemid last, after both next ids, the state and both
	 * suggestion ids; since all six are Strings, a misordered call compiles and stores ids in the
	 * wrong fields.
	 */
	public IntelligentTriageSymptomRelationEntity(String nextproblemyesid,
			String nextproblemnoid, String problemstate, String yessuggestid,
			String nosuggestid, String currentproblemid) {
		super();
		this.nextproblemyesid = nextproblemyesid;
		this.nextproblemnoid = nextproblemnoid;
		this.problemstate = problemstate;
		this.yessuggestid = yessuggestid;
		this.nosuggestid = nosuggestid;
		this.currentproblemid = currentproblemid;
	}
	public String getNextproblemyesid() {
		return nextproblemyesid;
	}
	public void setNextproblemyesid(String nextproblemyesid) {
		this.nextproblemyesid = nextproblemyesid;
	}
	public String getNextproblemnoid() {
		return nextproblemnoid;
	}
	public void setNextproblemnoid(String nextproblemnoid) {
		this.nextproblemnoid = nextproblemnoid;
	}
	public String getProblemstate() {
		return problemstate;
	}
	public void setProblemstate(String problemstate) {
		this.problemstate = problemstate;
	}
	public String getYessuggestid() {
		return yessuggestid;
	}
	public void setYessuggestid(String yessuggestid) {
		this.yessuggestid = yessuggestid;
	}
	public String getNosuggestid() {
		return nosuggestid;
	}
	public void setNosuggestid(String nosuggestid) {
		this.nosuggestid = nosuggestid;
	}
	public String getCurrentproblemid() {
		return currentproblemid;
	}
	public void setCurrentproblemid(String currentproblemid) {
		this.currentproblemid = currentproblemid;
	}

	
}
