// Stand-in for the UnionPay UPOMP plug-in: shows nothing and answers its caller "not paid" (an xml reply with a failing respCode); only a test's own setNextPaid(true) makes the next payment succeed.
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
		String request = getIntent().getStringExtra("xml");
		boolean paid = takeNextPaid();

		// 应答带回请求中的商户号、订单号和订单时间
		StringBuilder xml = new StringBuilder();
		xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp>");
		appendElement(xml, "merchantId", element(request, "merchantId"));
		appendElement(xml, "merchantOrderId", element(request, "merchantOrderId"));
		appendElement(xml, "merchantOrderTime", element(request, "merchantOrderTime"));
		appendElement(xml, "respCode", paid ? RESP_PAID : RESP_CANCELLED);
		appendElement(xml, "respDesc", paid ? "支付成功" : "用户取消支付");
		xml.append("</upomp>");

		Intent data = new Intent();
		data.putExtra("xml", xml.toString());
		setResult(paid ? RESULT_OK : RESULT_CANCELED, data);
		finish();
	}

	// 请求 xml 中某元素的文本（保持原样转义），没有时为空串
	private static String element(String xml, String name) {
		if (xml == null) {
			return "";
		}
		Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
		return m.find() ? m.group(1) : "";
	}

	private static void appendElement(StringBuilder xml, String name, String text) {
		xml.append('<').append(name).append('>').append(text).append("</").append(name).append('>');
	}
}
