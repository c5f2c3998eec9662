// Stand-in for the Alipay SDK: there is no wallet here, so pay() answers "cancelled, unpaid"; only a test's own setNextPaid(true) makes the next payment succeed.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean sNextPaid;

	public PayTask(Activity activity) {
	}

	// 仅供测试：下一次 pay 视为支付成功
	public static synchronized void setNextPaid(boolean paid) {
		sNextPaid = paid;
	}

	private static synchronized boolean takeNextPaid() {
		boolean paid = sNextPaid;
		sNextPaid = false;
		return paid;
	}

	/**
	 * 返回 resultStatus={..}，应用(PayResult)读的只有它：9000 支付成功，6001 用户取消（未支付）
	 */
	public String pay(String orderInfo, boolean isShowPayLoading) {
		return "resultStatus={" + (takeNextPaid() ? "9000" : "6001") + "}";
	}
}
