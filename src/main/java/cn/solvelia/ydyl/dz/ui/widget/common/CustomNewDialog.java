/*
 * Builds a text-only prompt on dialog_common. Title and message are shown through
 * CommonDialog.showText, and the content frame is hidden, so only text and buttons appear.
 * create(theme) picks the window style, wires both buttons through CommonDialog.setupButton, and
 * hides the button row when neither button has text. The builder never calls setCancelable, so the
 * dialog keeps Dialog's default and Back closes it.
 */
package cn.solvelia.ydyl.dz.ui.widget.common;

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
 * 提示对话框：标题、文字内容和取消/确定按钮，由 Builder 创建。
 */
public class CustomNewDialog extends Dialog {

	public CustomNewDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int title) {
			this.title = context.getString(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = context.getString(message);
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(positiveButtonText), listener);
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(negativeButtonText), listener);
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * theme is a style resource for the dialog window; 0 uses R.style.Dialog. A button whose
		 * text was not set is hidden. A click calls the button's listener, if any, then dismisses
		 * the dialog.
		 */
		public CustomNewDialog create(int theme) {
			// Example: create(0) uses R.style.Dialog. Any non-zero value is passed on as the style
			// id.
			final CustomNewDialog dialog = new CustomNewDialog(context, theme != 0 ? theme : R.style.Dialog);
			// This call must come before setContentView below, which is why the layout is attached
			// last.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);

			CommonDialog.showText((TextView) layout.findViewById(R.id.dialog_title), title);
			CommonDialog.showText((TextView) layout.findViewById(R.id.dialog_message), message);
			// Hiding the frame also removes any space it would take between the message and the
			// buttons.
			layout.findViewById(R.id.dialog_content).setVisibility(View.GONE);

			CommonDialog.setupButton(dialog, (Button) layout.findViewById(R.id.dialog_positive), positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			CommonDialog.setupButton(dialog, (Button) layout.findViewById(R.id.dialog_negative), negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			// Both texts null hides the whole row, so only Back or code can close the dialog.
			if (positiveButtonText == null && negativeButtonText == null) {
				layout.findViewById(R.id.dialog_buttons).setVisibility(View.GONE);
			}

			dialog.setContentView(layout);
			return dialog;
		}
	}
}
