/*
 * Holds a person's basic health record as flat Strings: identity and contact details, a contact
 * person, workplace, coded residence and address, and blood types. Several fields pack structure
 * into one string, so callers have to split them or look them up: sex and both blood fields are
 * codes, dwell and addr join parts with semicolons, and birth is date text.
 */
package cn.solvelia.ydyl.dz.model;

/**
 * 个人基本健康档案(GetEHRHEALTHRECORDByNewSN 的 data)
 */
public class BasisRecordOfSelf {

	private String name; // 姓名
	private String sex; // 性别代码，见 HealthRecordDictionary.getSexDictonary
	private String cardtype; // 证件类型，"01" 身份证
	private String cardnumber; // 证件号
	private String mobile; // 手机号
	/**
	 * Stored as text. Parse it with the pattern yyyy-MM-dd, for example a 10-character string;
	 * text in any other form will fail that parse.
	 */
	private String birth; // 出生日期 yyyy-MM-dd
	private String linkmanname; // 联系人姓名
	private String linkmanphone; // 联系人电话
	private String workplace; // 工作单位
	/**
	 * Split on ';' and read the parts by position: index 0 is the province, 1 the city and 2 the
	 * district, so the order of the codes matters.
	 */
	private String dwell; // 居住地区，以 ; 分隔的地区编码：省;市;区县
	private String addr; // 详细地址：乡镇街道;村
	private String blood; // ABO 血型代码
	private String rhblood; // RH 血型代码
	/**
	 * Check for both null and empty. A bean built from data that omits this field holds null, not
	 * an empty string.
	 */
	private String healthcardnumber; // 健康档案号，空表示尚未建档

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getCardtype() {
		return cardtype;
	}

	public void setCardtype(String cardtype) {
		this.cardtype = cardtype;
	}

	public String getCardnumber() {
		return cardnumber;
	}

	public void setCardnumber(String cardnumber) {
		this.cardnumber = cardnumber;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBirth() {
		return birth;
	}

	public void setBirth(String birth) {
		this.birth = birth;
	}

	public String getLinkmanname() {
		return linkmanname;
	}

	public void setLinkmanname(String linkmanname) {
		this.linkmanname = linkmanname;
	}

	public String getLinkmanphone() {
		return linkmanphone;
	}

	public void setLinkmanphone(String linkmanphone) {
		this.linkmanphone = linkmanphone;
	}

	public String getWorkplace() {
		return workplace;
	}

	public void setWorkplace(String workplace) {
		this.workplace = workplace;
	}

	public String getDwell() {
		return dwell;
	}

	public void setDwell(String dwell) {
		this.dwell = dwell;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getBlood() {
		return blood;
	}

	public void setBlood(String blood) {
		this.blood = blood;
	}

	public String getRhblood() {
		return rhblood;
	}

	public void setRhblood(String rhblood) {
		this.rhblood = rhblood;
	}

	public String getHealthcardnumber() {
		return healthcardnumber;
	}

	public void setHealthcardnumber(String healthcardnumber) {
		this.healthcardnumber = healthcardnumber;
	}
}
