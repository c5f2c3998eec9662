/*
 * Dialog made by the nested Builder. The setters store the title, message, button text and
 * listener, and create() inflates dialog_read, fills it from those values and wires the button.
 * Each create() call builds a new dialog from whatever the Builder holds at that moment.
 */
package cn.solvelia.ydyl.dz.ui.activity.lab;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;

/**
 * 报告解读对话框: 标题, 可滚动的解读内容和一个按钮, 由 Builder 创建。
 */
public class CustomDialogRead extends Dialog {

	/**
	 * The Builder always passes R.style.Dialog as the theme.
	 */
	public CustomDialogRead(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/** 按钮点击时先调用 listener (若有), 再关闭对话框 */
		public CustomDialogRead create() {
			final CustomDialogRead dialog = new CustomDialogRead(context, R.style.Dialog);
			// The title feature is removed before setContentView, because Android requires window
			// features to be requested before content is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_read, null);

			TextView tv_title = (TextView) layout.findViewById(R.id.dialog_read_title);
			// A null title hides the title view instead of showing an empty line.
			if (title != null) {
				tv_title.setText(title);
			} else {
				tv_title.setVisibility(View.GONE);
			}
			TextView tv_message = (TextView) layout.findViewById(R.id.dialog_read_message);
			tv_message.setText(message);

			Button btn_positive = (Button) layout.findViewById(R.id.dialog_read_positive);
			// A null button text keeps the text defined in the layout.
			if (positiveButtonText != null) {
				btn_positive.setText(positiveButtonText);
			}
			btn_positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener gets the dialog and BUTTON_POSITIVE, and the dialog is
					// dismissed whether or not a listener was set.
					if (positiveButtonClickListener != null) {
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
					dialog.dismiss();
				}
			});

			dialog.setContentView(layout);
			return dialog;
		}
	}
}
