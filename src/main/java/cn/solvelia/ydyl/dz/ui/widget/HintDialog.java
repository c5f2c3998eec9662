/*
 * Builds a prompt dialog on dialog_common whose content frame holds a "no more hint" check box.
 * savingFlag wraps each button's listener. When the box is ticked, a click first writes false
 * under the builder's key in the "prompt_flag" preferences, then runs the caller's listener, and
 * then CommonDialog.setupButton dismisses the dialog. Title and message go through
 * CommonDialog.showText, so leaving either unset hides its row.
 */
package cn.solvelia.ydyl.dz.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.ui.widget.common.CommonDialog;

/**
 * 带"不再提示"勾选框的提示对话框。勾选后点任一按钮，就在 SharedPreferences "prompt_flag" 里
 * 把 Builder 拿到的 key 记为 false，调用方读到 false 就不再弹出。
 */
public class HintDialog extends Dialog {

	public HintDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String key;
		private String title;
		private String message;
		private boolean showNoMoreHint;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		/**
		 * key 是 "prompt_flag" 里这条提示的开关名。
		 */
		public Builder(Context context, String key) {
			this.context = context;
			this.key = key;
			this.showNoMoreHint = true;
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

		/**
		 * Defaults to true; false hides the check box, so the hint keeps showing.
		 */
		public Builder setShowNoMoreHint(boolean showNoMoreHint) {
			this.showNoMoreHint = showNoMoreHint;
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

		/**
		 * Unlike the positive side, this builder has no String overload for the negative text, so
		 * only a resource id can set it.
		 */
		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = context.getString(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * A button whose text was not set is hidden. A click first stores the check box, then
		 * calls the button's listener, if any, and dismisses the dialog.
		 */
		public HintDialog create() {
			final HintDialog dialog = new HintDialog(context, R.style.Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);

			CommonDialog.showText((TextView) layout.findViewById(R.id.dialog_title), title);
			CommonDialog.showText((TextView) layout.findViewById(R.id.dialog_message), message);
			// The box is built even when it will not be added, so savingFlag always has an
			// instance to test. With showNoMoreHint false it is never read, because savingFlag
			// checks the flag first.
			final CheckBox cb_no_more = new CheckBox(context);
			cb_no_more.setText(R.string.widget_no_more_hint);
			if (showNoMoreHint) {
				((FrameLayout) layout.findViewById(R.id.dialog_content)).addView(cb_no_more);
			}

			// Both buttons get the wrapping listener even when the caller gave none, so the flag
			// is stored from either button. setupButton still hides a button whose text is null.
			CommonDialog.setupButton(dialog, (Button) layout.findViewById(R.id.dialog_positive), positiveButtonText,
					savingFlag(cb_no_more, positiveButtonClickListener), DialogInterface.BUTTON_POSITIVE);
			CommonDialog.setupButton(dialog, (Button) layout.findViewById(R.id.dialog_negative), negativeButtonText,
					savingFlag(cb_no_more, negativeButtonClickListener), DialogInterface.BUTTON_NEGATIVE);
			// With no button text at all, the whole row is hidden. Back then closes the dialog
			// without going through savingFlag, so no flag is saved on that path.
			if (positiveButtonText == null && negativeButtonText == null) {
				layout.findViewById(R.id.dialog_buttons).setVisibility(View.GONE);
			}

			dialog.setContentView(layout);
			return dialog;
		}

		// 点击时先记下"不再提示"，再调按钮的监听(若有)
		private DialogInterface.OnClickListener savingFlag(final CheckBox cb_no_more,
				final DialogInterface.OnClickListener listener) {
			return new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// showNoMoreHint is the builder's field, read when the click happens rather
					// than captured by create. Changing it on the builder after create therefore
					// changes what this click does.
					if (showNoMoreHint && cb_no_more.isChecked()) {
						// Mode 0 is MODE_PRIVATE. commit() writes synchronously and finishes
						// before the listener runs, so the listener already sees the new false
						// value.
						context.getSharedPreferences("prompt_flag", 0).edit().putBoolean(key, false).commit();
					}
					if (listener != null) {
						listener.onClick(dialog, which);
					}
				}
			};
		}
	}
}
