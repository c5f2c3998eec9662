/*
 * Holds the fields parsed from a UnionPay mobile payment XML reply: merchant id, order id, order
 * time, response code and description.
 */
package cn.solvelia.ydyl.dz.data.entity;

/**
 * 银联手机支付(UPOMP)返回的 xml 结果
 */
public class UnipayResponseEntity {

	private String merchantId; // 商户号
	private String merchantOrderId; // 商户订单号
	private String merchantOrderTime; // 订单时间
	private String respCode; // 应答码，"0000" 成功
	private String respDesc; // 应答说明

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantOrderId(String merchantOrderId) {
		this.merchantOrderId = merchantOrderId;
	}

	public void setMerchantOrderTime(String merchantOrderTime) {
		this.merchantOrderTime = merchantOrderTime;
	}

	/**
	 * The response code is the only value that can be read back from this object. It is a String
	 * and is null if the reply never set it.
	 */
	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}
}
