/*
 * Builds a rating dialog on the shared dialog_common layout. The message row and the negative
 * button are hidden, and a five-star RatingBar goes into the content frame. The bar starts from
 * the static iGrade and writes every change back into it, so the positive button's listener reads
 * the chosen score from iGrade, not from the dialog. Because iGrade is static, a value left by one
 * dialog becomes the starting rating of the next.
 */
package cn.solvelia.ydyl.dz.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.R;

/**
 * 评分对话框：五颗星，选中的星数放在 iGrade 里，由确定按钮的回调去读。
 */
public class GradeDialog extends Dialog {

	/** 最近一次选中的分数（0-5），所有评分框共用；读完后由调用方清零 */
	public static int iGrade = 0;

	public GradeDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String positiveButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * The stars start from iGrade. A click on the button calls its listener, if any, then
		 * dismisses the dialog; Back closes it without calling anything.
		 */
		public GradeDialog create() {
			final GradeDialog dialog = new GradeDialog(context, R.style.Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);

			((TextView) layout.findViewById(R.id.dialog_title)).setText(R.string.widget_grade_title);
			layout.findViewById(R.id.dialog_message).setVisibility(View.GONE);
			RatingBar ratingBar = new RatingBar(context);
			ratingBar.setNumStars(5);
			// A step of 1 keeps ratings whole numbers, so the int cast in the listener drops no
			// fraction.
			ratingBar.setStepSize(1);
			ratingBar.setRating(iGrade);
			// The listener is attached after setRating above, so the starting value does not call
			// it.
			ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
				@Override
				public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
					// fromUser is ignored, so any rating change updates iGrade, whatever its
					// source.
					iGrade = (int) rating;
				}
			});
			((FrameLayout) layout.findViewById(R.id.dialog_content)).addView(ratingBar,
					new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

			layout.findViewById(R.id.dialog_negative).setVisibility(View.GONE);
			Button btn_positive = (Button) layout.findViewById(R.id.dialog_positive);
			if (positiveButtonText != null) {
				btn_positive.setText(positiveButtonText);
			}
			btn_positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (positiveButtonClickListener != null) {
						// The listener runs before the dismiss below, so it can read iGrade, and
						// reset it if needed, while the dialog is still showing.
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
