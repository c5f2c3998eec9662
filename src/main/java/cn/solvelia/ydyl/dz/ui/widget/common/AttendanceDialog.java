/*
 * A themed dialog whose Builder collects a message, two click listeners and a cancelable flag. In
 * create(), the Builder inflates R.layout.attendance_dialog and applies those values to its views.
 * The setters only store values and return the Builder for chaining, so nothing touches the views
 * until create() runs. create() builds one dialog per Builder and caches it, so setters called
 * afterwards have no effect on the dialog it returns.
 */
package cn.solvelia.ydyl.dz.ui.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;

/**
 * Adds no behavior to Dialog; both constructors pass straight through, and Builder uses the themed
 * one.
 */
public class AttendanceDialog extends Dialog {

	public AttendanceDialog(Context context, int theme) {
		super(context, theme);
	}

	public AttendanceDialog(Context context) {
		super(context);
	}

	/**
	 * Helper class for creating a custom dialog
	 */
	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private View contentView;
		private CharSequence[] mItems;
		private DialogInterface.OnClickListener itemsButtonClickListener;
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener negativeButtonClickListener;
		private TextView Message_TV;
		private boolean cancelable;
		private String MaxPogress;
		AttendanceDialog dialog;

		private ProgressBar mProgressBar;
		/**
		 * The flag is only stored and is applied at the end of create(), so it must be set before
		 * create() to take effect.
		 */
		public Builder setCancelable(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		/**
		 * Constructor
		 */
		public Builder(Context context) {
			this.context = context;
			// Defaults to true, so the back key dismisses the dialog unless setCancelable(false)
			// is called.
			this.cancelable = true;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set the Dialog content view for no common use
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
			this.mItems = context.getResources().getTextArray(itemsId);
			this.itemsButtonClickListener = listener;
			return this;
		}
		public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
			this.mItems = items;
			this.itemsButtonClickListener = listener;
			return this;
		}

		public Builder setPositiveButton(
				android.content.DialogInterface.OnClickListener listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(
				android.content.DialogInterface.OnClickListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}

		public AttendanceDialog create() {
			// Returns the dialog built on an earlier call, so one Builder yields one dialog and
			// values set since then are not applied.
			if(dialog != null) return dialog;
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			dialog = new AttendanceDialog(context, R.style.Dialog);
			View layout = inflater.inflate(R.layout.attendance_dialog, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			//取消事件
			if (positiveButtonClickListener != null) {
				((TextView) layout.findViewById(R.id.cancel))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Clicking the view with id cancel reports BUTTON_POSITIVE to the
								// positive listener, passing the built dialog. The click does not
								// dismiss the dialog, so the listener must call dismiss() if it
								// should close.
								positiveButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
							}
						});
			}
			//确定事件
			if (negativeButtonClickListener != null) {
				((TextView) layout.findViewById(R.id.illustrate_confirm))
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The illustrate_confirm view reports BUTTON_NEGATIVE to the
								// negative listener and likewise leaves dismissal to it; if no
								// listener was set, the view gets no click handler.
								negativeButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
							}
						});
			}
			//设置提示内容
			if (message != null) {
				((TextView) layout.findViewById(R.id.message)).setText(message);
			}


			dialog.setCancelable(cancelable);
			// Sets the same inflated layout as the dialog content, so the listeners and message
			// applied above are on the views that are shown.
			dialog.setContentView(layout);
			return dialog;
		}
		public ProgressBar getmProgressBar() {
			return mProgressBar;
		}
		public TextView getMessage_TV() {
			return Message_TV;
		}

	}
}
