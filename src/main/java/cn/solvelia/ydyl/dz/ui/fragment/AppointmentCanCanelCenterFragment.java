/*
 * Shows the current user's reservations that can still be cancelled as a paged list, and lets each
 * row be cancelled or rated. initData requests page 1 on a background thread, and the list's touch
 * listener requests later pages when a pull-up finishes. Each request is the user id, page size
 * and page index as JSON, encoded by CryptoTools and posted through a HttpForPlatformRunnableSS.
 * Replies arrive in handleMessage, where msg.what picks the parser. The parsers share
 * mCanCanelList, pageindexCanCanel and hasCanCanelFooter with the adapter, which draws each row
 * from its cancel and appraise flags.
 */
package cn.solvelia.ydyl.dz.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.solvelia.ydyl.dz.R;
import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.data.entity.tfappoint.AppointmentReservationEntity;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.gratification.GratificationResultActivity;
import cn.solvelia.ydyl.dz.ui.activity.gratification.GratificationSurveyActivity;
import cn.solvelia.ydyl.dz.ui.widget.FooterListViewExt;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.util.android.NormalUtil;
import cn.solvelia.ydyl.dz.util.network.http.CryptoTools;
import cn.solvelia.ydyl.dz.util.normal.StringUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class AppointmentCanCanelCenterFragment extends FragmentUtil {

	/**
	 * Threshold for a non-empty page: getRecordindex merges a reply only when it holds more than
	 * this many records.
	 */
	protected static final int NO_HANDLE_NUM = 0;

	private RelativeLayout rl_empty;

	/**
	 * Compared with the "from_flag" extra of the host activity's intent in onKeyDown; only
	 * FROM_INTENT_APPOINT changes where back navigation goes.
	 */
	public static final int FROM_INTENT_HEALTHRECORD = 1;
	public static final int FROM_INTENT_APPOINT = 2;

	/**
	 * Sent with every list request and also used as the test for more pages: a reply with at least
	 * this many records means another page may exist.
	 */
	private int pagesize = 20;

	/** ---可取消挂号--- */
	private int pageindexCanCanel = 1;
	/**
	 * mCanCanelList collects every loaded page, and the adapter is refilled from it.
	 * pageindexCanCanel above is the next page to request; it starts at 1 and advances only after
	 * a full page.
	 */
	private FooterListViewExt footerListViewExtViewCanCanel;
	private AppointmentExpandableListViewAdapter mCanCanelAdapter;
	private List<AppointmentReservationEntity> mCanCanelList = new ArrayList<AppointmentReservationEntity>();

	/**
	 * Passed to the list's move and up handlers; once a short page arrives it turns false, so
	 * later pull-ups stop asking for pages.
	 */
	private boolean hasCanCanelFooter = true;

	private String pingjiaid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.appointment_center_fragment, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		footerListViewExtViewCanCanel = (FooterListViewExt) view
				.findViewById(R.id.listViewCanCanel);
		rl_empty = (RelativeLayout) view.findViewById(R.id.rl_empty);
	}

	/**
	 * The adapter is created and attached before initData starts the request, because the reply
	 * handlers fill mCanCanelAdapter and would find it null otherwise.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mCanCanelAdapter = new AppointmentExpandableListViewAdapter(
				getActivity());
		footerListViewExtViewCanCanel.setAdapter(mCanCanelAdapter);
		initData();
		initCanCanelListView();
	}

	/**
	 * Turns the list's touch stream into paging: moves feed the footer drag, and a release that
	 * doActionUp reports as 1 requests page pageindexCanCanel.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initCanCanelListView() {
		footerListViewExtViewCanCanel
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
							case MotionEvent.ACTION_DOWN:
								break;
							case MotionEvent.ACTION_MOVE:
								footerListViewExtViewCanCanel.doActionMove(event
										.getY(), hasCanCanelFooter);
								break;
							case MotionEvent.ACTION_UP:
								switch (footerListViewExtViewCanCanel.doActionUp(
										hasCanCanelFooter)) {
									// 1: load the next page
									case 1:
										Map<String, String> map = new HashMap<String, String>();
										JSONObject json = new JSONObject();
										json.put("userid",
												getCurrentPersonEntity()
														.getStuNumber());
										json.put("pagesize", pagesize);
										json.put("pageindex", pageindexCanCanel);
										try {
											// The JSON is prefixed with a fixed string before
											// encoding; if encoding throws, the map stays empty
											// and the request is still sent without the
											// UserReservation field.
											map.put("UserReservation",
													CryptoTools
															.getIntance()
															.encode("APP_KEY_PLACEHOLDER"
																	+ json.toJSONString()));
										} catch (Exception e) {
											e.printStackTrace();
										}
										// The network call runs off the UI thread; code 3 matches
										// the case in handleMessage that hands the reply to
										// getRecordindex.
										new Thread(
												new HttpForPlatformRunnableSS(
														Constants.HOST_TF_HOSPITAL
																+ "GetUserReservationCanCancelSSNew",
														map, 3,
														1, false))
												.start();
										break;
								}
								break;
						}
						// Returning the list's own onTouchEvent keeps normal scrolling, since the
						// listener only observes the gestures.
						return footerListViewExtViewCanCanel.onTouchEvent(event);
					}
				});

	}

	/**
	 * Single entry point for all replies: 1 is the first page, 2 a cancel result, 3 a later page.
	 * The loading view is dismissed first for every code, unknown ones included.
	 */
	@Override
	public void handleMessage(Message msg) {
		dismissLoadingView();
		switch (msg.what) {
			case 1:
				getRecords(msg);
				break;
			case 2:
				doCancel(msg);
				break;
			case 3:
				getRecordindex(msg);
				break;
			default:
				break;
		}
	}

	/**
	 * Appends a later page. With pagesize 20, a reply of 20 records adds them, refills the adapter
	 * and moves pageindexCanCanel from 2 to 3. A reply of 7 adds them, shows the "no more" toast
	 * and clears hasCanCanelFooter, so no further page is requested.
	 */
	private void getRecordindex(Message msg) {
		String result = msg.getData().get("result").toString();
		Log.i("info", result);
		JSONObject json = JSON.parseObject(result);
		if (json.getBooleanValue("success")) {
			List<AppointmentReservationEntity> Lists = JSON.parseArray(json.getString("data"), AppointmentReservationEntity.class);
			hasCanCanelFooter = true;
			if (Lists != null && Lists.size() > NO_HANDLE_NUM) {
				mCanCanelList.addAll(Lists);
				// The adapter is cleared and refilled from the merged list rather than appended
				// to, so it mirrors mCanCanelList, including rows whose flags doCancel changed.
				mCanCanelAdapter.clear();
				mCanCanelAdapter.addAll(mCanCanelList);
			}
			// A null reply counts as a short page and ends paging.
			if (Lists != null && Lists.size() >= pagesize) {
				pageindexCanCanel++;
			} else {
				hasCanCanelFooter = false;
				Toast.makeText(getActivity(), R.string.no_more, Toast.LENGTH_SHORT)
						.show();
				footerListViewExtViewCanCanel.stopLoad();
			}

			footerListViewExtViewCanCanel.stopLoad();
		} else {
			footerListViewExtViewCanCanel.stopLoad();
			NormalUtil.showToast(getActivity(), json.getString("msg"));
		}
	}

	/**
	 * Handles the first page: mCanCanelList is replaced by the parsed records, or by an empty list
	 * when "data" parses to null. This keeps later size checks and the loop in doCancel from
	 * meeting null.
	 */
	private void getRecords(Message msg) {
		Bundle b = msg.getData();
		JSONObject json = JSONObject
				.parseObject(b.get("result").toString());
		Log.i("info", "result.." + b.get("result").toString());
		if (json.getBooleanValue("success")) {

			mCanCanelList = JSON.parseArray(json.getString("data"), AppointmentReservationEntity.class);
			if (mCanCanelList == null) {
				mCanCanelList = new ArrayList<AppointmentReservationEntity>();
			}

			hasCanCanelFooter = true;// 重置可上拉加载标记
			// Appended rather than cleared; on the first load the adapter is still empty, so it
			// ends up holding exactly this page.
			mCanCanelAdapter.addAll(mCanCanelList);
			if ((mCanCanelList != null && mCanCanelList.size() >= pagesize)) {
				pageindexCanCanel++;
			} else {
				hasCanCanelFooter = false;
			}
			// The empty-state layout is shown only when the first page has no records; later pages
			// never change it.
			if (mCanCanelList.size() > 0) {
				rl_empty
						.setVisibility(View.INVISIBLE);
			} else {
				rl_empty.setVisibility(View.VISIBLE);
			}
			footerListViewExtViewCanCanel.stopLoad();
		} else {
			footerListViewExtViewCanCanel.stopLoad();
			NormalUtil.showToast(getActivity(), json.getString("msg"));
		}

	}

	/**
	 * After the server confirms a cancel, the row is updated in place instead of reloading. Each
	 * record whose id equals the returned "data.id" gets cancelflag "0", which getView draws as
	 * the cancelled label with no click action.
	 */
	private void doCancel(Message msg) {
		String result = msg.getData().get("result").toString();
		JSONObject json = JSON.parseObject(result);
		if (json.getBoolean("success")) {
			Toast.makeText(getActivity(), R.string.cancel_success,
					Toast.LENGTH_SHORT).show();
			try {
				// A malformed data value lands in the JSONException branch after the success
				// toast, leaving the list as it was.
				org.json.JSONObject object = new org.json.JSONObject(json
						.getString("data"));
				String str = object.optString("id");
				for (int i = 0; i < mCanCanelList.size(); i++) {
					if (mCanCanelList.get(i).getId().equals(str)) {
						mCanCanelList.get(i).setCancelflag("0");
					}
				}
				// Refilling from mCanCanelList keeps the adapter in step with the changed flags;
				// notifyDataSetChanged redraws the visible rows.
				mCanCanelAdapter.clear();
				mCanCanelAdapter.addAll(mCanCanelList);
				mCanCanelAdapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			NormalUtil.showToast(getActivity(), json.getString("msg"));
		}
	}

	/**
	 * Loads the first page; code 1 matches the case that hands the reply to getRecords. The
	 * loading view shown here is removed in handleMessage.
	 */
	private void initData() {
		showLoadingView();
		Map<String, String> map = new HashMap<String, String>();
		JSONObject json = new JSONObject();
		json.put("userid", getCurrentPersonEntity().getStuNumber());
		json.put("pagesize", pagesize);
		json.put("pageindex", pageindexCanCanel);
		try {
			map.put("UserReservation",
					CryptoTools.getIntance().encode(
							"APP_KEY_PLACEHOLDER" + json.toJSONString()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		new Thread(new HttpForPlatformRunnableSS(
				Constants.HOST_TF_HOSPITAL
						+ "GetUserReservationCanCancelSSNew", map,
				1, 1, false))
				.start();
	}

	/**
	 * Row adapter over the reservation records; the base adapter gets resource 0 because getView
	 * inflates its own layout.
	 */
	class AppointmentExpandableListViewAdapter extends
			ArrayAdapter<AppointmentReservationEntity> {
		public AppointmentExpandableListViewAdapter(Context context) {
			super(context, 0);
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView,
							ViewGroup parent) {
			ChildViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ChildViewHolder();
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.activity_appointment_center_item, null);
				viewHolder.username = (TextView) convertView
						.findViewById(R.id.username);
				viewHolder.cancel = (TextView) convertView
						.findViewById(R.id.cancel);
				viewHolder.apponitment_date = (TextView) convertView
						.findViewById(R.id.apponitment_date);
				viewHolder.hospitel_name = (TextView) convertView
						.findViewById(R.id.hospitel_name);
				viewHolder.card_number = (TextView) convertView
						.findViewById(R.id.card_number);
				viewHolder.apponitment_doctor = (TextView) convertView
						.findViewById(R.id.apponitment_doctor);
				viewHolder.re_btn = (LinearLayout) convertView
						.findViewById(R.id.re_btn);
				viewHolder.tv_image = (TextView) convertView
						.findViewById(R.id.tv_image);
				// The cancel label's inflated background is saved once per row, since several
				// states set it to null and a recycled row must get it back when it later shows a
				// cancellable reservation.
				viewHolder.cancelBg = viewHolder.cancel.getBackground();
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ChildViewHolder) convertView.getTag();
			}
			final AppointmentReservationEntity item = getItem(position);

			// The card number is trimmed before the emptiness test, so one made only of spaces
			// shows "无".
			if (!StringUtil.isEmpty(item.getMedicinecardno().trim())) {
				viewHolder.card_number.setText("卡号："
						+ item.getMedicinecardno());
			} else {
				viewHolder.card_number.setText("卡号" + " ："
						+ " "
						+ "无");
			}
			viewHolder.username.setText(item.getUsername());
			viewHolder.hospitel_name.setText(item.getHospitalname());
			viewHolder.apponitment_doctor.setText(item.getDeptname() + "/"
					+ item.getDoctorname());
			String dateTime = item.getScheduledate();
			viewHolder.apponitment_date.setText(dateTime);
			// Flags are compared as strings, ignoring case: cancelflag "0" cancelled, "1"
			// cancellable, "2" lets appraiseflag decide the rating action, "3" hides the label.
			// Other values leave a recycled row as it was.
			if (item.getCancelflag().equalsIgnoreCase("0")) {
				viewHolder.cancel.setVisibility(View.VISIBLE);

				// setBackground exists only from API 16, so older devices use
				// setBackgroundDrawable for the same effect.
				if (Build.VERSION.SDK_INT < 16) {
					viewHolder.cancel.setBackgroundDrawable(null);
				} else {
					viewHolder.cancel.setBackground(null);
				}
				viewHolder.tv_image.setVisibility(View.GONE);
				viewHolder.cancel.setText("已取消");
				viewHolder.cancel.setTextColor(getResources()
						.getColor(R.color.yuyue_quxiao));

				viewHolder.re_btn.setClickable(false);
			} else if (item.getCancelflag().equalsIgnoreCase("2")) {

				// appraiseflag "1" opens the survey for a result, "0" opens the existing result,
				// "2" blanks the label and disables the row.
				if (item.getAppraiseflag().equalsIgnoreCase("1")) {
					viewHolder.cancel.setVisibility(View.VISIBLE);
					viewHolder.tv_image.setVisibility(View.VISIBLE);
					viewHolder.cancel.setText("待评价");
					viewHolder.cancel.setTextColor(getResources()
							.getColor(R.color.daipingjia));
					viewHolder.re_btn.setClickable(true);
					viewHolder.re_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									getActivity(),
									GratificationSurveyActivity.class);
							intent.putExtra("name", item.getHospitalname());
							intent.putExtra("id", item.getId());
							pingjiaid = item.getId();

							startActivityForResult(intent, 0);

						}
					});
				} else if (item.getAppraiseflag().equalsIgnoreCase("0")) {
					viewHolder.cancel.setVisibility(View.VISIBLE);
					viewHolder.cancel.setText("查看评价");
					viewHolder.tv_image.setVisibility(View.VISIBLE);
					viewHolder.cancel.setTextColor(getResources().getColor(
							R.color.chakanpj));
					viewHolder.re_btn.setClickable(true);
					viewHolder.re_btn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(
									getActivity(),
									GratificationResultActivity.class);
							intent.putExtra("name", item.getHospitalname());
							intent.putExtra("id", item.getId());
							startActivity(intent);
						}
					});
				} else if (item.getAppraiseflag().equalsIgnoreCase("2")) {
					viewHolder.cancel.setVisibility(View.VISIBLE);

					if (Build.VERSION.SDK_INT < 16) {
						viewHolder.cancel.setBackgroundDrawable(null);
					} else {
						viewHolder.cancel.setBackground(null);
					}
					viewHolder.cancel.setText("");
					viewHolder.tv_image.setVisibility(View.GONE);
					viewHolder.re_btn.setClickable(false);
				}

			} else if (item.getCancelflag().equalsIgnoreCase("1")) {
				// Restores the background saved in cancelBg, which a recycled row may have lost in
				// a cancelled, stopped or blank-rating state.
				if (Build.VERSION.SDK_INT < 16) {
					viewHolder.cancel.setBackgroundDrawable(viewHolder.cancelBg);
				} else {
					viewHolder.cancel.setBackground(viewHolder.cancelBg);
				}
				viewHolder.cancel.setText("取消预约");
				viewHolder.tv_image.setVisibility(View.VISIBLE);
				viewHolder.cancel.setTextColor(getResources().getColor(
						R.color.caancel));
				viewHolder.cancel.setVisibility(View.VISIBLE);
				viewHolder.re_btn.setClickable(true);
				viewHolder.re_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancelling asks for confirmation first; only the positive button sends
						// the request, and the negative one just closes the dialog.
						CustomNewDialog.Builder builder = new CustomNewDialog.Builder(
								getActivity());
						builder.setTitle("提示");
						builder.setMessage(R.string.appointment_cancel_alert);
						builder.setPositiveButton(R.string.confirm,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										showLoadingView();

										// The body identifies this reservation by hospital,
										// resource, order and reservation ids plus the take
										// password, all read from the row's item.
										Map<String, String> map = new HashMap<String, String>();
										JSONObject json = new JSONObject();
										json.put("userid",
												getCurrentPersonEntity()
														.getStuNumber());
										json.put("username",
												item.getUsername());
										json.put("hospitalid",
												item.getHospitalid());
										json.put("resourceid",
												item.getResourceid());
										json.put("id", item.getId());
										json.put("orderid", item.getOrderid());
										json.put("takepassword",
												item.getTakepassword());

										try {
											// The token and the JSON body are encoded separately
											// with the same prefix; an exception skips the fields
											// not yet added, but the request is still sent.
											map.put("token",
													CryptoTools
															.getIntance()
															.encode("APP_KEY_PLACEHOLDER"
																	+ getCurrentPersonEntity()
																	.getToken()));
											map.put("UserCancelReserve",
													CryptoTools
															.getIntance()
															.encode("APP_KEY_PLACEHOLDER"
																	+ json.toJSONString()));
										} catch (Exception e) {
											e.printStackTrace();
										}
										// Code 2 matches the case that hands the reply to
										// doCancel, which marks this row cancelled; the dialog
										// closes at once without waiting for the reply.
										new Thread(
												new HttpForPlatformRunnableSS(
														Constants.HOST_TF_HOSPITAL
																+ "CancelReserveSSNew",
														map,
														2,
														1, false))
												.start();
										dialog.dismiss();
									}
								});
						builder.setNegativeButton(R.string.cancel,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										dialog.dismiss();
									}
								});
						builder.create(0)
								.show();
					}
				});

			} else if (item.getCancelflag().equalsIgnoreCase("3")) {
				// For this state the label text is set but the view is hidden, so the row shows no
				// action.
				viewHolder.cancel.setVisibility(View.GONE);
				if (Build.VERSION.SDK_INT < 16) {
					viewHolder.cancel.setBackgroundDrawable(null);
				} else {
					viewHolder.cancel.setBackground(null);
				}
				viewHolder.tv_image.setVisibility(View.GONE);
				viewHolder.cancel.setText("停诊");
				viewHolder.cancel.setTextColor(getResources().getColor(
						R.color.yuyue_quxiao));
				viewHolder.re_btn.setClickable(false);
			}

			return convertView;
		}
	}

	/**
	 * Holds one row's views so recycled rows skip findViewById; cancelBg keeps the cancel label's
	 * inflated background for restoring.
	 */
	public class ChildViewHolder {
		TextView username;
		TextView cancel;
		TextView card_number;
		TextView hospitel_name;
		TextView apponitment_date;
		TextView apponitment_doctor;
		LinearLayout re_btn;
		TextView tv_image;
		Drawable cancelBg;
	}

	/**
	 * For the back key this returns false after navigating; other keys are passed to the
	 * activity's own onKeyDown.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isSuperBack = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = this.getActivity().getIntent();
			// With extras and from_flag FROM_INTENT_APPOINT, HomeActivity opens on tab 3 with
			// CLEAR_TOP and this activity finishes; with extras and another flag nothing is done
			// here; without extras the activity just finishes.
			if (i.getExtras() != null) {
				int flag = i.getExtras().getInt("from_flag");
				if (FROM_INTENT_APPOINT == flag) {
					Intent intent = new Intent(getActivity(), HomeActivity.class);
					intent.putExtra("tab_num", 3);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					getActivity().finish();

				}
			} else {
				getActivity().finish();
			}
			isSuperBack = false;
		} else {
			isSuperBack = super.getActivity().onKeyDown(keyCode, event);
		}
		return isSuperBack;
	}

}
