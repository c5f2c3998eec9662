// Stand-in for the UnionPay UPOMP plug-in: shows nothing and answers its caller "not paid" (an xml reply whose respCode is not 0000, the one element the app reads); only a test's own setNextPaid(true) makes the next payment succeed.
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends Activity {
	// 支付成功
	private static final String RESP_PAID = "0000";
	// 用户取消，未支付
	private static final String RESP_CANCELLED = "9999";

	private static boolean sNextPaid;

	// 仅供测试：下一次支付视为成功
	public static synchronized void setNextPaid(boolean paid) {
		sNextPaid = paid;
	}

	private static synchronized boolean takeNextPaid() {
		boolean paid = sNextPaid;
		sNextPaid = false;
		return paid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean paid = takeNextPaid();
		Intent data = new Intent();
		data.putExtra("xml", "<upomp><respCode>" + (paid ? RESP_PAID : RESP_CANCELLED) + "</respCode></upomp>");
		setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
		finish();
	}
}
