/*
 * Builds dialogs on the dialog_common layout with a title, an optional caller content view and up
 * to two buttons. It also provides two static helpers, showText and setupButton, that the other
 * dialog builders use for the same layout. The Builder only stores settings. create() inflates a
 * fresh layout, hides the message row, fills the content frame, wires the buttons through
 * setupButton and applies cancelable. It also keeps the button row of the newest dialog so callers
 * can change it after create.
 */
package cn.solvelia.ydyl.dz.ui.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;

/**
 * 通用对话框：标题、调用方给的内容 View 和底部的取消/确定按钮，由 Builder 创建。
 * Extends Dialog directly: callers reach Dialog's private "mShowing" through getSuperclass().
 */
public class CommonDialog extends Dialog {

	public CommonDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private View contentView;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;
		private boolean cancelable;
		private LinearLayout lin_button;

		public Builder(Context context) {
			this.context = context;
			this.cancelable = true;
		}

		public Builder setTitle(int title) {
			this.title = context.getString(title);
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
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
		 * Defaults to true; false keeps Back and outside taps from closing the dialog.
		 */
		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/**
		 * 最近一次 create() 出的对话框的按钮行，create() 之前为 null。
		 */
		public LinearLayout getLin_button() {
			return lin_button;
		}

		/**
		 * Builds a new dialog from the current settings on every call. A button whose text was not
		 * set is hidden. A click calls the button's listener, if any, then dismisses the dialog.
		 */
		public CommonDialog create() {
			final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
			// requestWindowFeature must be called before setContentView, which is why the layout
			// is set at the end of create.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);

			showText((TextView) layout.findViewById(R.id.dialog_title), title);
			// This builder has no message setter, so the message row is always hidden and the
			// content frame takes its place.
			layout.findViewById(R.id.dialog_message).setVisibility(View.GONE);
			if (contentView != null) {
				// 同一个内容 View 可能在多次 create 之间复用，先从上一个对话框里拿下来
				if (contentView.getParent() instanceof ViewGroup) {
					((ViewGroup) contentView.getParent()).removeView(contentView);
				}
				((FrameLayout) layout.findViewById(R.id.dialog_content)).addView(contentView);
			}

			// The field is overwritten on every create, so an earlier dialog's row is no longer
			// reachable through the builder.
			lin_button = (LinearLayout) layout.findViewById(R.id.dialog_buttons);
			setupButton(dialog, (Button) layout.findViewById(R.id.dialog_positive), positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			setupButton(dialog, (Button) layout.findViewById(R.id.dialog_negative), negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			// With neither text set, the whole row is hidden rather than just the two buttons, so
			// no empty strip is left at the bottom.
			if (positiveButtonText == null && negativeButtonText == null) {
				lin_button.setVisibility(View.GONE);
			}

			// With no buttons and cancelable false, the user cannot close the dialog, so the
			// caller must dismiss it.
			dialog.setCancelable(cancelable);
			dialog.setContentView(layout);
			return dialog;
		}
	}

	/**
	 * dialog_common 里的文字：有文字就显示，为 null 时隐藏。
	 */
	public static void showText(TextView view, String text) {
		if (text != null) {
			// An empty string still shows the view; only null hides it.
			view.setText(text);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * dialog_common 里的按钮：未设文字时隐藏；点击先调按钮的监听(若有)，再关闭对话框。
	 */
	public static void setupButton(final Dialog dialog, Button button, String text,
			final DialogInterface.OnClickListener listener, final int which) {
		// Visibility depends only on the text, not the listener. A button with text and no
		// listener still shows and just dismisses the dialog.
		if (text == null) {
			button.setVisibility(View.GONE);
			return;
		}
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(dialog, which);
				}
				// dismiss runs after the listener returns. If the listener throws, dismiss is
				// skipped and the dialog stays open.
				dialog.dismiss();
			}
		});
	}
}
