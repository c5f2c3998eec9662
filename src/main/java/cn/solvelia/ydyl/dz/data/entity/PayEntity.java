/*
 * Serializable holder for a card's id, name and balance, a list of PayListEntitiy items, and a
 * count that starts at 1.
 */
package cn.solvelia.ydyl.dz.data.entity;

import java.io.Serializable;
import java.util.List;

public class PayEntity implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cardid;
	private String cadrname;
	/**
	 * Boxed Double, so it is null until set, and unboxing it while null throws
	 * NullPointerException.
	 */
	private Double cardmoney;
	private List<PayListEntitiy> list;
	/**
	 * Defaults to 1 rather than 0; setClinum stores any value without checks.
	 */
	private int clinum=1;

	public String getCardid() {
		return cardid;
	}

	public void setCardid(String cardid) {
		this.cardid = cardid;
	}

	public String getCadrname() {
		return cadrname;
	}

	public void setCadrname(String cadrname) {
		this.cadrname = cadrname;
	}

	public Double getCardmoney() {
		return cardmoney;
	}

	public void setCardmoney(Double cardmoney) {
		this.cardmoney = cardmoney;
	}

	public List<PayListEntitiy> getList() {
		return list;
	}

	public void setList(List<PayListEntitiy> list) {
		this.list = list;
	}

	public int getClinum() {
		return clinum;
	}

	public void setClinum(int clinum) {
		this.clinum = clinum;
	}

}
