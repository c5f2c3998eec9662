/*
 * Builds a list dialog entirely in code: a title TextView above a ListView whose ArrayAdapter is
 * backed by the items list. A tap dismisses the dialog and then reports the position and text to
 * the listener. A long press reports without dismissing, and a cancel (back key, or a touch
 * outside when enabled) reports onCancel. initListViewData refills items in place so the adapter
 * shows the new options.
 */
package cn.solvelia.ydyl.dz.ui.widget.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.solvelia.ydyl.dz.R;

/**
 * 列表选择框：标题下面一列选项，点一项就回调并关闭。
 * It has no buttons, so a caller that sets it non-cancelable gets a choice every time;
 * onLeftBtnClick and onRightBtnClick are never called.
 */
public class PickDialog extends Dialog {

	private PickDialogListener listener;
	/**
	 * Backing list of the adapter; it is only cleared and refilled, never replaced, so the adapter
	 * keeps pointing at it.
	 */
	private List<String> items = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	public PickDialog(Context context, String title, PickDialogListener listener) {
		super(context, R.style.Dialog);
		this.listener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16dp in pixels, used for the title padding and, times 18, for the minimum width; at
		// density 2.0 this gives 32px padding and a 576px minimum width.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setMinimumWidth(pad * 18);
		TextView tv_title = new TextView(context);
		tv_title.setText(title);
		tv_title.setTextSize(18);
		tv_title.setPadding(pad, pad, pad, pad);
		layout.addView(tv_title);

		ListView listView = new ListView(context);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog is dismissed before the callback, so it is already closed when the
				// listener runs.
				dismiss();
				if (PickDialog.this.listener != null) {
					PickDialog.this.listener.onListItemClick(position, items.get(position));
				}
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (PickDialog.this.listener != null) {
					PickDialog.this.listener.onListItemLongClick(position, items.get(position));
				}
				// Returning true consumes the long press, so the ordinary click handler does not
				// also fire and close the dialog.
				return true;
			}
		});
		layout.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		setContentView(layout);

		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (PickDialog.this.listener != null) {
					PickDialog.this.listener.onCancel();
				}
			}
		});
	}

	/**
	 * Replaces the options with a copy of list; may be called before or after show().
	 */
	public void initListViewData(List<String> list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		adapter.notifyDataSetChanged();
	}
}
