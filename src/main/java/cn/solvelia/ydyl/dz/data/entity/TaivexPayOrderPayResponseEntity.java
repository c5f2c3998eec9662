/*
 * Result of placing a payment order: the amount and the payment serial number, both kept as
 * Strings exactly as received.
 */
package cn.solvelia.ydyl.dz.data.entity;

/**
 * 支付下单结果(taivex_pay_order_pay_response)
 */
public class TaivexPayOrderPayResponseEntity {

	private String amount; // 金额
	private String sn; // 支付流水号

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}
}
