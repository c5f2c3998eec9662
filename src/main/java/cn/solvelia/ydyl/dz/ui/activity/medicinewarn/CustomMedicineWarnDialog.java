/*
 * Dose-count dialog. create() copies the starting times into dialog.times, clamps the count, fills
 * a spinner with the entries 1 to max, then showTimes builds one row per dose. Choosing in the
 * spinner sets count and rebuilds the rows. Tapping a row opens a TimePickerDialog, whose result
 * replaces that entry and rebuilds the rows. The positive button writes the count and the first
 * count times into the static MedicineWarnModel before calling its listener, and both buttons
 * dismiss the dialog.
 */
package cn.solvelia.ydyl.dz.ui.activity.medicinewarn;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import cn.solvelia.ydyl.dz.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 服药次数对话框: 选每天几次, 点某一次改它的时间。
 * 按确定时把次数和时间 ("HH:mm") 写进 MedicineWarnModel, 再调用确定按钮的 listener; 取消不改动。
 */
public class CustomMedicineWarnDialog extends Dialog {

	// 次数下拉至少给到每天 6 次
	private static final int MAX_TIMES = 6;
	// 第一次默认 08:00, 后加的一次默认比前一次晚 4 小时
	private static final int DEFAULT_HOUR = 8;
	private static final int STEP_HOURS = 4;

	/**
	 * Number of doses shown and saved; create() sets it to at least 1.
	 */
	private int count;
	// 编辑中的时间, 可能比 count 多 (减少次数后再加回来时保留)
	private final List<String> times = new ArrayList<String>();
	private LinearLayout ll_times;

	public CustomMedicineWarnDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * First pads times up to count, then rebuilds all rows. For example, an empty list with count
	 * 3 gives 08:00, 12:00, 16:00; after 22:00 the next default is (22+4)%24 = 2, which is 02:00.
	 */
	private void showTimes() {
		while (times.size() < count) {
			int hour = DEFAULT_HOUR;
			if (!times.isEmpty()) {
				// The previous entry's minutes are ignored, so a new default always lands on the
				// hour.
				hour = (parseTime(times.get(times.size() - 1))[0] + STEP_HOURS) % 24;
			}
			times.add(formatTime(hour, 0));
		}
		// Every row is re-inflated on each call, so the index captured by each row matches its
		// place in times.
		ll_times.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (int i = 0; i < count; i++) {
			final int index = i;
			TextView row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, ll_times, false);
			row.setText(getContext().getString(R.string.medicine_warn_time_row, i + 1, times.get(i)));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pickTime(index);
				}
			});
			ll_times.addView(row);
		}
	}

	private void pickTime(final int index) {
		// The picker opens at the current time of that entry, or at 08:00 when the entry does not
		// parse.
		int[] hm = parseTime(times.get(index));
		new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				times.set(index, formatTime(hourOfDay, minute));
				// Rebuilds the rows so the changed row shows its new time.
				showTimes();
			}
		}, hm[0], hm[1], true).show();
	}

	// "HH:mm" 转成 {时, 分}, 格式不对时按 08:00
	private static int[] parseTime(String time) {
		// "7:30" gives {7, 30}. A string with no ":" (index out of range), a non-number, or null
		// all throw RuntimeExceptions and give {8, 0}.
		try {
			String[] s = time.split(":");
			return new int[] { Integer.parseInt(s[0].trim()), Integer.parseInt(s[1].trim()) };
		} catch (RuntimeException e) {
			return new int[] { DEFAULT_HOUR, 0 };
		}
	}

	private static String formatTime(int hour, int minute) {
		// Locale.US keeps the digits ASCII whatever the device locale is.
		return String.format(Locale.US, "%02d:%02d", hour, minute);
	}

	public static class Builder {
		private Context context;
		private String title;
		/**
		 * One dose per day until setTimes is called.
		 */
		private int times = 1;
		private List<String> alltimes;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/** 每天几次, 小于 1 时按 1 */
		public Builder setTimes(int times) {
			this.times = times;
			return this;
		}

		/** 已有的各次时间 "HH:mm"; 不够 times 个时补默认时间 */
		public Builder setAlltimes(List<String> alltimes) {
			this.alltimes = alltimes;
			return this;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public CustomMedicineWarnDialog create() {
			final CustomMedicineWarnDialog dialog = new CustomMedicineWarnDialog(context, R.style.Dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_medicine_warn, null);

			TextView tv_title = (TextView) layout.findViewById(R.id.medicine_warn_dialog_title);
			if (title != null) {
				tv_title.setText(title);
			} else {
				tv_title.setVisibility(View.GONE);
			}

			// 复制一份, 取消时 MedicineWarnModel 里的列表不变
			if (alltimes != null) {
				// Copies into the dialog's own list, so edits leave the caller's list unchanged.
				dialog.times.addAll(alltimes);
			}
			// A count of 0 or less becomes 1.
			dialog.count = Math.max(1, times);
			dialog.ll_times = (LinearLayout) layout.findViewById(R.id.medicine_warn_dialog_times);

			// At least 6 items, and more when count is larger (count 8 gives 8), so index count -
			// 1 below always exists.
			int max = Math.max(MAX_TIMES, dialog.count);
			List<String> items = new ArrayList<String>();
			for (int i = 1; i <= max; i++) {
				items.add(context.getString(R.string.medicine_warn_times_item, i));
			}
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			Spinner sp_count = (Spinner) layout.findViewById(R.id.medicine_warn_dialog_count);
			sp_count.setAdapter(adapter);
			sp_count.setSelection(dialog.count - 1);
			sp_count.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Spinner position 0 means one dose.
					dialog.count = position + 1;
					dialog.showTimes();
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			// Builds the first set of rows before the dialog is shown.
			dialog.showTimes();

			Button btn_positive = (Button) layout.findViewById(R.id.medicine_warn_dialog_positive);
			if (positiveButtonText != null) {
				btn_positive.setText(positiveButtonText);
			}
			btn_positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The model is written before the listener runs, so the listener reads the new
					// values.
					MedicineWarnModel.setTimes(dialog.count);
					// Entries kept past count are dropped here, and the new ArrayList keeps the
					// model from sharing the dialog's list.
					MedicineWarnModel.setAlltime(new ArrayList<String>(dialog.times.subList(0, dialog.count)));
					if (positiveButtonClickListener != null) {
						positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
					}
					dialog.dismiss();
				}
			});

			Button btn_negative = (Button) layout.findViewById(R.id.medicine_warn_dialog_negative);
			if (negativeButtonText != null) {
				btn_negative.setText(negativeButtonText);
			}
			btn_negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel leaves MedicineWarnModel as it was.
					if (negativeButtonClickListener != null) {
						negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
					}
					dialog.dismiss();
				}
			});

			dialog.setContentView(layout);
			return dialog;
		}
	}
}
