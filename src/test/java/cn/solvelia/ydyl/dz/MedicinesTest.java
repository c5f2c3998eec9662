/*
 * Drives the medicine search, detail and rating screens and the medicine reminder screens under
 * Robolectric, checking what they show, what the test server stores per user and which alarms the
 * shadow AlarmManager holds. Helpers reach each screen the way a user does: home() starts
 * HomeActivity on a tab, open() clicks a view in it, reminders() signs in and walks to the
 * reminder list, and add() fills the add screen and its dialogs. stored() reads the server's
 * reminder array for the user, alarmsOf() filters scheduled alarms by the medicine name their
 * intent carries, and alarmAtMidnight() picks the one armed at the next 00:00 in GMT+8. Reminder
 * tests call add() before reading stored() or alarmAtMidnight(), and returnTo() hands a finished
 * screen's result back so the list can reload.
 */
package cn.solvelia.ydyl.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.service.PopActivity;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.medicine.MedicineDetailActivity;
import cn.solvelia.ydyl.dz.ui.activity.medicine.MedicineSearchActivity;
import cn.solvelia.ydyl.dz.ui.activity.medicinewarn.MedicineWarnAddActivity;
import cn.solvelia.ydyl.dz.ui.activity.medicinewarn.MedicineWarnMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.medicinewarn.ShutDownAlarmClockActivity;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientForPlatformUtil;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Medicine lookup and rating, and medicine reminders with their alarms. Reminders are added by the
 * mostly empty user 13800000002.
 */
@RunWith(RobolectricTestRunner.class)
public class MedicinesTest extends AppRun {

	/**
	 * JUnit builds a new test object for each test, so each test gets these fields afresh; the
	 * application supplies system services, broadcasts and the queue of started activities.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The one AlarmManager whose shadow lists, fires and cancels alarms; alarmsOf() and the firing
	 * tests all read it.
	 */
	private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

	/**
	 * Sets HomeActivity up with the tab index as tab_num; the tests use 0 for the tab with the
	 * health tools and 2 for the tab with the reminder card.
	 */
	private static HomeActivity home(int tab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab_num", tab);
		return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
	}

	/** Clicks a view of the tab Home shows, once it shows, and returns the screen it opened. */
	private static Activity open(HomeActivity home, int id) {
		// The view is looked up on every poll because the tab's content may appear after setup();
		// the click happens only once it is found and shown.
		assertTrue(Screens.waitFor(() -> tabView(home, id) != null && tabView(home, id).isShown()));
		tabView(home, id).performClick();
		return Screens.next(home);
	}

	private static View tabView(HomeActivity home, int id) {
		// Searches only the current tab's view, so an id that exists only in another tab is not
		// found.
		return home.getTabHost().getCurrentView().findViewById(id);
	}

	private static Activity search(String text) {
		// Started directly, with no sign-in, and the query is typed in at once; results come
		// later, so callers wait for them.
		Activity search = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MedicineSearchActivity.class));
		((EditText) search.findViewById(R.id.et_search)).setText(text);
		return search;
	}

	/** The reminder list as user 13800000002 opens it: the Application tab's health tools, then medicine reminders. */
	private static Activity reminders() {
		// Signing in before home(0) makes the screens opened below act for this user.
		signIn("13800000002", "654321");
		Activity tools = open(home(0), R.id.btn_health_tools);
		tools.findViewById(R.id.rl_medicine).performClick();
		Activity main = Screens.next(tools);
		assertEquals(MedicineWarnMainActivity.class, main.getClass());
		// Waits until the empty-list placeholder is no longer visible before handing the list
		// back.
		assertTrue(Screens.waitFor(() -> main.findViewById(R.id.sms_rl_empty).getVisibility() != View.VISIBLE));
		return main;
	}

	/** The add screen opened from the reminder list, with the medicine and the day count filled in. */
	private static Activity addScreen(Activity main, String medicine, String days) {
		// Medicine and day count are typed as plain text, so values such as 1.5 reach the add
		// screen's own checks.
		main.findViewById(R.id.btn_add).performClick();
		Activity add = Screens.next(main);
		((EditText) add.findViewById(R.id.et_select_medicine)).setText(medicine);
		((EditText) add.findViewById(R.id.et_survey_time)).setText(days);
		return add;
	}

	/** Adds a reminder for 30 days from today, taken twice a day, at 08:00 and 00:00, and waits for the list to show it. */
	private static void add(Activity main, String medicine) {
		// The begin date is left at its default, which the stored-reminder test expects to be
		// today.
		Activity add = addScreen(main, medicine, "30");
		add.findViewById(R.id.ll_times).performClick();
		// Spinner position 1 selects two doses a day; the dialog then rebuilds its time rows,
		// which the wait below requires to be exactly two.
		Dialog times = ShadowDialog.getLatestDialog();
		((Spinner) times.findViewById(R.id.medicine_warn_dialog_count)).setSelection(1);
		LinearLayout rows = (LinearLayout) times.findViewById(R.id.medicine_warn_dialog_times);
		assertTrue(Screens.waitFor(() -> rows.getChildCount() == 2));
		// Only the second row is changed; the first keeps its default, stored as 08:00:00.
		rows.getChildAt(1).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// 00:00 has always passed today, so this time's next occurrence is tomorrow's midnight
		// whatever the hour of the run, which lets nextMidnight() match the alarm exactly.
		picker.updateTime(0, 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		times.findViewById(R.id.medicine_warn_dialog_positive).performClick();
		assertTrue(Screens.texts(add).contains("2次"));
		add.findViewById(R.id.btn_confirm).performClick();
		// On failure the message lists the add screen's texts.
		assertTrue(Screens.texts(add).toString(), Screens.waitFor(add::isFinishing));
		// The list gets the add screen's result before the wait for the new row.
		returnTo(main, add);
		assertTrue(Screens.waitFor(() -> rows(main).contains(medicine + " 刘芳 每天2次")));
	}

	/** Hands a finished screen's result back to the screen that started it. */
	private static void returnTo(Activity main, Activity child) {
		// Robolectric does not route a finished child's result to its parent by itself, so the
		// child's request intent, result code and result intent are passed through the parent's
		// shadow.
		shadowOf(main).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** The reminders the server stores for user 13800000002 for this medicine, one per time. */
	private static List<JSONObject> stored(String medicine) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		// Read straight from the test server's record, not through the app; the order is the
		// server's, which puts the 08:00:00 record before the 00:00:00 one.
		JSONArray all = server.user("13800000002").getJSONArray("reminders");
		for (int i = 0; i < all.size(); i++) {
			// Exact match on medname, so after a rename all of a reminder's records move to the
			// new name.
			if (medicine.equals(all.getJSONObject(i).getString("medname"))) {
				out.add(all.getJSONObject(i));
			}
		}
		return out;
	}

	/** The alarms set for this medicine. */
	private List<ShadowAlarmManager.ScheduledAlarm> alarmsOf(String medicine) {
		List<ShadowAlarmManager.ScheduledAlarm> out = new ArrayList<ShadowAlarmManager.ScheduledAlarm>();
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
			// Matches on the medicname extra of the PendingIntent's saved intent; alarms without
			// that extra give null and are skipped.
			if (medicine.equals(shadowOf(a.operation).getSavedIntent().getStringExtra("medicname"))) {
				out.add(a);
			}
		}
		return out;
	}

	/** The next 00:00 China time: 00:00 of the start day (today) has passed, so a reminder at 00:00 rings next then. */
	private static long nextMidnight() {
		// Epoch milliseconds of tomorrow's start of day in GMT+8, compared exactly with
		// triggerAtTime; run at 15:00 on day D in GMT+8, it is 00:00 on D+1, which is 16:00 UTC on
		// D.
		return LocalDate.now(ZoneId.of("GMT+8")).plusDays(1).atStartOfDay(ZoneId.of("GMT+8")).toInstant().toEpochMilli();
	}

	/** The 00:00 alarm of a reminder added by add(), armed at its next occurrence. */
	private ShadowAlarmManager.ScheduledAlarm alarmAtMidnight(String medicine) {
		for (ShadowAlarmManager.ScheduledAlarm a : alarmsOf(medicine)) {
			// Only the first alarm at exactly that instant is returned, and it must be a
			// wall-clock RTC_WAKEUP alarm, unlike the elapsed-realtime repeat that the firing test
			// looks for.
			if (a.triggerAtTime == nextMidnight()) {
				assertEquals(AlarmManager.RTC_WAKEUP, a.type);
				return a;
			}
		}
		throw new AssertionError("no 00:00 alarm for " + medicine + " among " + alarmsOf(medicine).size());
	}

	private static void idle() {
		// Runs the main looper's queued tasks, such as work posted by a fired alarm, a broadcast
		// or a picker callback, before the test checks their effect.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The rows of the reminder list, as the list shows each when scrolled to it: medicine, person, frequency. */
	private static List<String> rows(Activity main) {
		ListView lv = (ListView) main.findViewById(R.id.lv_medicine_warn);
		List<String> out = new ArrayList<String>();
		for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
			// Rows come from the adapter, not the list's children, so rows off screen count too; a
			// null convertView makes the adapter build a fresh row, and a missing adapter yields
			// an empty list.
			View row = lv.getAdapter().getView(i, null, lv);
			out.add(text(row, R.id.tv_reminder_medicine) + " " + text(row, R.id.tv_reminder_personname) + " " + text(row, R.id.tv_reminder_frequency));
		}
		return out;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The position of the row that shows this medicine. */
	private static int rowOf(Activity main, String medicine) {
		List<String> rows = rows(main);
		for (int i = 0; i < rows.size(); i++) {
			// Requiring a space after the name keeps a medicine whose name is the start of
			// another's from matching that other row.
			if (rows.get(i).startsWith(medicine + " ")) {
				return i;
			}
		}
		throw new AssertionError("no row for " + medicine + " in " + rows);
	}

	private void setForeground(boolean foreground) {
		// Replaces the process list with one entry for this package, FOREGROUND or CACHED; the
		// firing tests flip it to choose between the ringing screen and a notification.
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
		info.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
				: ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
	}

	private static List<Integer> stars(Activity detail) {
		List<Integer> out = new ArrayList<Integer>();
		for (int id : new int[] { R.id.iv_grade1, R.id.iv_grade2, R.id.iv_grade3, R.id.iv_grade4, R.id.iv_grade5 }) {
			int res = shadowOf(((ImageView) detail.findViewById(id)).getDrawable()).getCreatedFromResId();
			// Each of the five stars reads 2 when drawn from the full-star drawable, 1 for the
			// half star and 0 otherwise; four full stars read [2, 2, 2, 2, 0].
			out.add(res == R.drawable.ic_grade_star_all ? 2 : res == R.drawable.ic_grade_star_half ? 1 : 0);
		}
		return out;
	}

	private static Activity detailOfFirstRow(Activity search) {
		// Position and id 1 select the first result; getChildAt(1) needs that row laid out, which
		// the callers' wait for its text provides.
		ListView lv = (ListView) search.findViewById(R.id.lv_result);
		// 第 0 行是下拉刷新的头部
		lv.performItemClick(lv.getChildAt(1), 1, 1);
		Activity detail = Screens.next(search);
		assertEquals(MedicineDetailActivity.class, detail.getClass());
		// The detail counts as loaded once a text from the first result's data appears; the rating
		// test reopens it and expects the same medicine.
		assertTrue(Screens.waitFor(() -> Screens.texts(detail).contains("中美上海施贵宝制药有限公司")));
		return detail;
	}

	@Test
	public void searchFindsMedicinesWhoseDetailShowsTheGradeThatRatingsChange() {
		// Two characters, enough to start a search.
		Activity search = search("双胍");
		assertTrue(Screens.waitFor(() -> Screens.texts(search).contains("盐酸二甲双胍片(甲福明)")));
		Activity detail = detailOfFirstRow(search);
		List<String> texts = Screens.texts(detail);
		// Name and common name share one text view, split by a newline.
		assertTrue(texts.toString(), texts.contains("药品名称：盐酸二甲双胍片\n常用名：甲福明"));
		assertTrue(texts.toString(), texts.contains("0.5g×20片"));
		assertTrue(texts.toString(), texts.contains("腹泻、恶心、呕吐、胃胀、乏力。"));
		assertTrue(texts.toString(), texts.contains("市第一人民医院、市中医院"));
		// 种子里的评分 4、4、3：平均 3.7，显示三颗半星
		assertEquals("[2, 2, 2, 1, 0]", stars(detail).toString());

		detail.findViewById(R.id.btn_grade).performClick();
		// The dialog's content frame holds the RatingBar as its first child; five stars are set
		// before confirming.
		Dialog grade = ShadowDialog.getLatestDialog();
		((RatingBar) ((FrameLayout) grade.findViewById(R.id.dialog_content)).getChildAt(0)).setRating(5);
		grade.findViewById(R.id.dialog_positive).performClick();
		assertTrue(Screens.waitFor(() -> "评分成功".equals(ShadowToast.getTextOfLatestToast())));
		// 不选星就确定：服务器不收，也不报成功
		detail.findViewById(R.id.btn_grade).performClick();
		// This second dialog is confirmed with no rating set.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		assertTrue(Screens.waitFor(() -> "评分提交失败".equals(ShadowToast.getTextOfLatestToast())));
		// 4、4、3、5：平均 4.0，四颗星
		Map<String, String> miid = new HashMap<String, String>();
		// Polls the detail endpoint with the miid the detail screen was opened with until the
		// server reports the new average grade; the open screen is not re-read.
		miid.put("miid", detail.getIntent().getStringExtra("miid"));
		assertTrue(Screens.waitFor(() -> HttpClientUtil.doPost(app, Constants.CCBUSINESS_ADDRESS + "si/medicine/getMedicDetail", miid, null)
				.contains("\"grade\":4.0")));
		// Reopening the first result loads the detail again, which must now draw four full stars.
		assertEquals("[2, 2, 2, 2, 0]", stars(detailOfFirstRow(search)).toString());
	}

	@Test
	public void searchWaitsForTwoCharactersAndSaysWhenNothingMatches() {
		Activity search = search("胶囊");
		assertTrue(Screens.waitFor(() -> Screens.texts(search).contains("奥美拉唑肠溶胶囊")));
		List<String> texts = Screens.texts(search);
		assertTrue(texts.toString(), texts.contains("阿莫西林胶囊(羟氨苄青霉素)"));
		assertTrue(texts.toString(), texts.contains("布洛芬缓释胶囊(异丁苯丙酸)"));

		((EditText) search.findViewById(R.id.et_search)).setText("胶");
		// With one character the prompt shows and the earlier results are gone, checked at once
		// without waiting.
		assertTrue(Screens.texts(search).contains("请输入两个以上的字进行查询"));
		assertFalse(Screens.texts(search).contains("奥美拉唑肠溶胶囊"));

		((EditText) search.findViewById(R.id.et_search)).setText("青霉素钠");
		// A query with no match is reported by a toast.
		assertTrue(Screens.waitFor(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void theSearchKeyboardShownFromItsTimerKillsNoThread() throws InterruptedException {
		List<Throwable> died = Collections.synchronizedList(new ArrayList<Throwable>());
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Any exception that escapes a thread is collected in died; the previous handler is put
		// back in finally so later tests are unaffected.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
		try {
			search("");
			Thread.sleep(2000); // onStart 的定时器 998 ms 后弹出键盘
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		// Comparing the list's string with [] puts every collected exception in the failure
		// message.
		assertEquals("[]", died.toString());
	}

	@Test
	public void serviceTabReminderCardOpensTheUsersReminders() {
		// This user already has reminders, unlike the one reminders() signs in.
		signIn("13800000001", "123456");
		Activity main = open(home(2), R.id.lin_tixing);
		assertEquals(MedicineWarnMainActivity.class, main.getClass());
		assertTrue(Screens.waitFor(() -> Screens.texts(main).contains("盐酸二甲双胍片")));
		List<String> texts = Screens.texts(main);
		assertTrue(texts.toString(), texts.contains("硝苯地平控释片"));
		assertTrue(texts.toString(), texts.contains("张伟"));
		assertTrue(texts.toString(), texts.contains("每天1次"));
	}

	@Test
	public void addedReminderIsStoredAndSetsAnAlarmForItsTime() {
		add(reminders(), "阿司匹林肠溶片");
		List<JSONObject> stored = stored("阿司匹林肠溶片");
		// The server keeps one record per daily time, so two times give two records.
		assertEquals(2, stored.size());
		assertEquals("08:00:00", stored.get(0).getString("remindtime"));
		assertEquals("00:00:00", stored.get(1).getString("remindtime"));
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The 00:00 record, whose alarm is checked below.
		JSONObject r = stored.get(1);
		assertEquals(today, r.getString("begindate"));
		assertEquals("每天2次", r.getString("frequency"));
		assertEquals("刘芳", r.getString("inputuser"));
		assertEquals(30, r.getIntValue("days"));

		ShadowAlarmManager.ScheduledAlarm alarm = alarmAtMidnight("阿司匹林肠溶片");
		Intent fire = shadowOf(alarm.operation).getSavedIntent();
		// aparttime is the repeat interval in milliseconds: 24 × 60 × 60 × 1000 = 86400000, one
		// day.
		assertEquals(86400000, fire.getIntExtra("aparttime", 0));
		// The alarm carries the same enddate the server stored.
		assertEquals(r.getString("enddate"), fire.getStringExtra("enddate"));
	}

	@Test
	public void aFractionalDayCountIsRefused() {
		Activity add = addScreen(reminders(), "蒙脱石散", "1.5");
		add.findViewById(R.id.btn_confirm).performClick();
		// A count of 1.5 gets the out-of-range message and the screen stays open.
		assertEquals("服药天数需在0到365天之间", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}

	@Test
	public void aBeginDateBeforeTodayIsRefused() {
		Activity add = addScreen(reminders(), "蒙脱石散", "30");
		add.findViewById(R.id.ll_time_start).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		LocalDate yesterday = LocalDate.now().minusDays(1);
		// LocalDate months run 1 to 12 and DatePickerDialog's run 0 to 11, hence the minus one;
		// March is passed as 2.
		picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The queued work is run so the chosen date is in place before confirming.
		idle();
		add.findViewById(R.id.btn_confirm).performClick();
		assertEquals("开始时间不能小于当前时间,请重新选择！", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}

	@Test
	public void editedReminderIsStoredAndItsAlarmCarriesTheNewName() {
		Activity main = reminders();
		add(main, "维生素C片");
		// This id, taken before the edit, must turn up again among the renamed records, showing
		// that the edit changed records and did not add any.
		String id = stored("维生素C片").get(0).getString("id");
		ListView lv = (ListView) main.findViewById(R.id.lv_medicine_warn);
		int row = rowOf(main, "维生素C片");
		// A freshly built row view, its position and id go to the list's item listener, which
		// opens the reminder for editing.
		lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
		Activity edit = Screens.next(main);
		assertEquals(MedicineWarnAddActivity.class, edit.getClass());
		assertTrue(Screens.texts(edit).contains("2次"));
		((EditText) edit.findViewById(R.id.et_select_medicine)).setText("维生素C泡腾片");
		((EditText) edit.findViewById(R.id.et_survey_time)).setText("10");
		// An edit is confirmed with btn_update_button, not the btn_confirm used for adding.
		edit.findViewById(R.id.btn_update_button).performClick();
		assertTrue(Screens.texts(edit) + " " + ShadowToast.getTextOfLatestToast(), Screens.waitFor(edit::isFinishing));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

		List<JSONObject> stored = stored("维生素C泡腾片");
		assertEquals(2, stored.size());
		assertEquals(id, stored.get(1).getString("id"));
		assertEquals(10, stored.get(1).getIntValue("days"));
		assertTrue(stored("维生素C片").isEmpty());
		// 新增送日期和时间，修改只送日期：服务器存的都是日期
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), stored.get(1).getString("begindate"));
		// No alarm keeps the old name, and the renamed reminder is armed again at the next
		// midnight.
		assertTrue(alarmsOf("维生素C片").isEmpty());
		alarmAtMidnight("维生素C泡腾片");
		// The result is handed back only after the checks, then the list must show the new name.
		returnTo(main, edit);
		assertTrue(Screens.waitFor(() -> rows(main).contains("维生素C泡腾片 刘芳 每天2次")));
	}

	@Test
	public void reminderFiresAtItsTimeAndRingsAgainAfterItsInterval() {
		Activity main = reminders();
		add(main, "氯雷他定片");
		ShadowAlarmManager.ScheduledAlarm alarm = alarmAtMidnight("氯雷他定片");
		// Kept to show that the repeat reuses this request code.
		int code = shadowOf(alarm.operation).getRequestCode();

		// In the foreground a fired alarm should start the ringing screen.
		setForeground(true);
		// Taken before firing, as the lower bound for the repeat's trigger time.
		long firedAt = SystemClock.elapsedRealtime();
		shadowOf(alarms).fireAlarm(alarm);
		idle();
		// The app only starts the ringing screen, so the test reads it from the started-activity
		// queue and launches it itself.
		Intent ring = shadowOf(app).getNextStartedActivity();
		assertEquals(ShutDownAlarmClockActivity.class.getName(), ring.getComponent().getClassName());
		Activity clock = Screens.start(ring);
		assertTrue(Screens.texts(clock).contains("氯雷他定片"));
		clock.findViewById(R.id.bt_certain).performClick();
		assertTrue(clock.isFinishing());
		// 下一次：一天后，同一个请求码，别的提醒的重复闹钟不会顶掉它
		ShadowAlarmManager.ScheduledAlarm again = null;
		// Keeps the last ELAPSED_REALTIME_WAKEUP alarm for this medicine, which is the repeat
		// armed when the alarm rang.
		for (ShadowAlarmManager.ScheduledAlarm a : alarmsOf("氯雷他定片")) {
			again = a.type == AlarmManager.ELAPSED_REALTIME_WAKEUP ? a : again;
		}
		// The repeat must fall one day after a moment between firing and now: fired at elapsed
		// 1000 ms, it lies at or after 86401000 ms.
		assertTrue(again.triggerAtTime >= firedAt + 86400000 && again.triggerAtTime <= SystemClock.elapsedRealtime() + 86400000);
		assertEquals(code, shadowOf(again.operation).getRequestCode());

		// In the background the same alarm is expected to post notification 0 instead of starting
		// a screen.
		setForeground(false);
		shadowOf(alarms).fireAlarm(again);
		idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals("您该吃药了", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// The notification's content intent opens the same ringing screen, and confirming there
		// must remove notification 0.
		Activity opened = Screens.start(shadowOf(n.contentIntent).getSavedIntent());
		assertTrue(Screens.texts(opened).contains("氯雷他定片"));
		opened.findViewById(R.id.bt_certain).performClick();
		assertNull(shadowOf(nm).getNotification(0));
	}

	@Test
	public void deletedReminderIsGoneAndNoLongerFires() {
		Activity main = reminders();
		add(main, "头孢克肟分散片");
		setForeground(true);
		// Firing first arms the repeat, so the delete below must cancel it too, not only the
		// alarms set on adding.
		shadowOf(alarms).fireAlarm(alarmAtMidnight("头孢克肟分散片"));
		idle();
		assertFalse(alarmsOf("头孢克肟分散片").isEmpty());

		ListView lv = (ListView) main.findViewById(R.id.lv_medicine_warn);
		// The delete button sits in the row view; a freshly built row for the medicine's position
		// carries its listener.
		lv.getAdapter().getView(rowOf(main, "头孢克肟分散片"), null, lv).findViewById(R.id.btn_reminder_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		// Done once no row mentions the medicine at all.
		assertTrue(Screens.waitFor(() -> rows(main).toString().indexOf("头孢克肟分散片") < 0));
		assertTrue(stored("头孢克肟分散片").isEmpty());
		assertTrue(alarmsOf("头孢克肟分散片").isEmpty());
	}

	@Test
	public void listFallsBackToTheRemindersKeptOnThePhoneWhenTheServerRefuses() {
		add(reminders(), "布地奈德鼻喷雾剂");
		// 同一账号在另一台手机上登录：这台手机的令牌失效
		Map<String, String> login = new HashMap<String, String>();
		// logintype 2 with the same account and password, the sign-in the existing comment
		// describes.
		login.put("logintype", "2");
		login.put("username", "13800000002");
		login.put("password", "654321");
		// The reply is ignored; only the new session on the server matters.
		HttpClientForPlatformUtil.doGet(app, Constants.HOST_BSOFTNEW + "LoginNew", login, null, false);

		Activity tools = open(home(0), R.id.btn_health_tools);
		tools.findViewById(R.id.rl_medicine).performClick();
		Activity main = Screens.next(tools);
		// The row still appears though the server refuses the list, and the latest toast reports
		// that refusal.
		assertTrue(Screens.waitFor(() -> rows(main).contains("布地奈德鼻喷雾剂 刘芳 每天2次")));
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void restartReArmsTheRemindersKeptOnThePhone() {
		add(reminders(), "阿托伐他汀钙片");
		// 重启：闹钟都没了
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarms).getScheduledAlarms()) {
			// Cancelling each alarm by its operation empties the shadow's list.
			alarms.cancel(a.operation);
		}
		// The boot broadcast must arm the reminders again; alarmAtMidnight() fails if the 00:00
		// alarm is not back.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		alarmAtMidnight("阿托伐他汀钙片");
	}

	/** The push that opens it and its button are run by MessagesTest and AccountsTest; here, its one rule. */
	@Test
	public void signedInElsewhereNoticeIgnoresBack() {
		signIn("13800000001", "123456");
		Activity pop = Screens.start(new Intent(app, PopActivity.class));
		// Both halves of a back press are sent.
		pop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		pop.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The notice must stay open, and the value GlobalManager.getSN returns must stay
		// non-empty.
		assertFalse(pop.isFinishing());
		assertFalse(GlobalManager.getSN(app).isEmpty());
	}
}
