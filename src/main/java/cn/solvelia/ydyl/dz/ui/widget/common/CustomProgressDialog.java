/*
 * Builds a small loading dialog in code: a horizontal row with an indeterminate ProgressBar and a
 * loading label, inside a title-less window using the shared dialog style. It is a static factory
 * rather than a builder, so each call returns a new dialog that the caller shows and dismisses.
 */
package cn.solvelia.ydyl.dz.ui.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;

/**
 * 等待框：转圈的进度条加"正在加载"文字。
 */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Builds a loading dialog for context, which must be able to host a window (an activity).
	 * It is cancelable until the caller says otherwise.
	 */
	public static CustomProgressDialog createDialog(Context context) {
		CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16 dp converted to pixels. On a density-2.0 screen pad is 32 px, used around the row and
		// between the spinner and the text.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		layout.setPadding(pad, pad, pad, pad);
		layout.addView(new ProgressBar(context));
		TextView tv_message = new TextView(context);
		tv_message.setText(R.string.widget_loading);
		tv_message.setPadding(pad, 0, 0, 0);
		layout.addView(tv_message);

		dialog.setContentView(layout);
		// Only outside taps are blocked here; Back still cancels.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
