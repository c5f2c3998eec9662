/*
 * Robolectric tests that drive the appointment screens end to end: signing in, walking the
 * hospital, department, doctor and time screens, submitting a booking, listing and cancelling
 * appointments, searching, and adding medical cards. The helpers walk view trees recursively, poll
 * conditions through Screens.waitFor, and pick rows in lists and dialogs by the text they show.
 * Each result is checked both on screen (texts, toasts, dialogs, started screens) and in the user
 * JSON stored by the test server (appointments, medicalcards). Many steps call forgetStarted
 * first, so the queue of started activities holds only what the next action starts. ShadowToast
 * and ShadowDialog are reset before an action whose toast or dialog is read next, so a stale one
 * is not mistaken for the new one.
 */
package cn.solvelia.ydyl.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.InscriptionRegistryActivity;
import cn.solvelia.ydyl.dz.ui.activity.appointRegister.AppointmentCenterActivity;
import cn.solvelia.ydyl.dz.ui.activity.appointRegister.AppointmentMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.appointRegister.AppointmentSelectDoctorByNameActivity;
import cn.solvelia.ydyl.dz.ui.activity.appointRegister.AppointmentSelectDeptActivity;
import cn.solvelia.ydyl.dz.ui.activity.appointRegister.AppointmentSelectDoctorActivity;
import cn.solvelia.ydyl.dz.ui.activity.appointRegister.AppointmentSelectHospitalActivity;
import cn.solvelia.ydyl.dz.ui.activity.appointRegister.AppointmentSelectInformationActivity;
import cn.solvelia.ydyl.dz.ui.activity.appointRegister.AppointmentSelectTimeActivity;
import cn.solvelia.ydyl.dz.ui.activity.attendancecard.AttendanceCardAddActivity;
import cn.solvelia.ydyl.dz.ui.activity.attendancecard.AttendanceCardManageActivity;
import cn.solvelia.ydyl.dz.ui.activity.intelligentTriage.SelectDoctorActivity;
import cn.solvelia.ydyl.dz.ui.fragment.AppointmentCanCanelCenterFragment;
import cn.solvelia.ydyl.dz.ui.fragment.AppointmentCenterCaneledFragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * signIn and the server field are neither declared nor imported here, so they come from AppRun's
 * hierarchy; the tests use server to read the stored user data they assert on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest extends AppRun {

	// ------------------------------------------------------------------ helpers

	/** Forgets the screens started so far, so that Screens.next sees the next one. */
	private static void forgetStarted() {
		// The loop body is empty on purpose: getNextStartedActivity removes each intent it
		// returns, so calling it until it gives null drains the queue.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/**
	 * Opens HomeActivity on a tab through the "tab_num" extra and waits for the tab host's current
	 * view, because tabView searches only inside that view.
	 */
	private static HomeActivity home(int tab) {
		forgetStarted();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab_num", tab);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		Screens.waitFor(() -> home.getTabHost().getCurrentView() != null);
		return home;
	}

	/**
	 * The assert makes a lookup on the wrong tab fail here, instead of as a NullPointerException
	 * at the later click.
	 */
	private static View tabView(HomeActivity home, int id) {
		View v = home.getTabHost().getCurrentView().findViewById(id);
		assertNotNull(v);
		return v;
	}

	/**
	 * Depth-first and pre-order: a view is tested before its children, so matches come in tree
	 * order. Unlike collect, hidden views are visited too.
	 */
	private static void find(View view, Predicate<View> which, List<View> out) {
		if (which.test(view)) {
			out.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), which, out);
			}
		}
	}

	/**
	 * Callers only use contains or containsAll on the result, so the order and duplicates of the
	 * texts do not matter to them.
	 */
	private static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// A view that is not VISIBLE is skipped with its whole subtree, so its children's text is
		// left out even when the children are themselves visible.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Texts that are blank after trimming are dropped, and the trimmed form is what is stored,
		// so " 15 元 " still matches "15 元".
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
			out.add(((TextView) view).getText().toString().trim());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The slot rows of the time screen, "date time" each, once they show. */
	private static List<View> slotRows(Activity time) {
		List<View> rows = new ArrayList<>();
		// rows is cleared on each poll, so rows found in an earlier poll while the list was
		// filling are not counted twice. The result of waitFor is not asserted, so if no row ever
		// shows, an empty list comes back.
		Screens.waitFor(() -> {
			rows.clear();
			find(time.getWindow().getDecorView(), v -> v.getId() == R.id.tv_time_content, rows);
			return !rows.isEmpty();
		});
		List<View> out = new ArrayList<>();
		for (View v : rows) {
			// The row is taken as the parent of each time label; slotText then finds both the date
			// and the time label under it, so the two labels must share that parent.
			out.add((View) v.getParent());
		}
		return out;
	}

	/**
	 * The result is the date, one space, then the time. Tests cut it with substring(0, 10) for the
	 * date alone and substring(0, 16) for the date and start time.
	 */
	private static String slotText(View row) {
		return ((TextView) row.findViewById(R.id.tv_date_content)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tv_time_content)).getText();
	}

	private static List<String> slotTexts(Activity time) {
		List<String> out = new ArrayList<>();
		for (View row : slotRows(time)) {
			out.add(slotText(row));
		}
		return out;
	}

	/** The list of the latest dialog, once a dialog with a list shows. */
	private static ListView dialogList() {
		// Only the latest dialog is searched, and only while it is showing. The first ListView
		// found in pre-order is returned, and the assertTrue fails the test if none ever appears.
		List<View> lists = new ArrayList<>();
		assertTrue(Screens.waitFor(() -> {
			lists.clear();
			Dialog d = ShadowDialog.getLatestDialog();
			if (d != null && d.isShowing()) {
				find(d.getWindow().getDecorView(), v -> v instanceof ListView, lists);
			}
			return !lists.isEmpty();
		}));
		return (ListView) lists.get(0);
	}

	/** The dialog on screen that shows text, once it shows; null if none does. */
	private static Dialog shownDialogWith(String text) {
		// The one-element array holds the lambda's result, because a lambda can capture only
		// effectively final locals.
		final Dialog[] found = new Dialog[1];
		Screens.waitFor(() -> {
			// Every shown dialog is scanned, not only the latest one, so an older dialog that is
			// still open can match. The first match in getShownDialogs order wins. The wait is not
			// asserted, so null comes back when no dialog matches.
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
					found[0] = d;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	private static void pick(ListView list, String text) {
		final int[] at = { -1 };
		assertTrue(Screens.waitFor(() -> {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				// Items are matched by String.valueOf of the adapter item, that is by its
				// toString, not by the text the row shows. The first equal item is taken.
				if (String.valueOf(list.getAdapter().getItem(i)).equals(text)) {
					at[0] = i;
					return true;
				}
			}
			return false;
		}));
		// at[0] is read only after the assertTrue has passed, so it is never -1 here. The click
		// passes a null view and uses the position as the id.
		list.performItemClick(null, at[0], at[0]);
	}

	/** The time screen of a doctor, as the doctor list opens it. */
	private static Activity timeScreen(String hospitalid, String deptL1Id, String deptL2Name, String doctorid) {
		// Opens the time screen directly with the four extras the doctor list passes, skipping the
		// screens before it. The queue is drained first, so Screens.next on it sees only the
		// confirm screen.
		forgetStarted();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AppointmentSelectTimeActivity.class)
				.putExtra("hospitalid", hospitalid).putExtra("deptL1Id", deptL1Id).putExtra("deptL2Name", deptL2Name)
				.putExtra("doctorid", doctorid);
		return Screens.start(i);
	}

	/** Picks the patient (the user's own card) and submits; returns the toast. */
	private static String submit(Activity info) {
		// The patient dialog lists entries as "name:card number". Toasts are reset after the pick
		// and before the submit, so the text returned comes from the submit. The wait is not
		// asserted, so null comes back if no toast shows.
		info.findViewById(R.id.Rel_prima).performClick();
		pick(dialogList(), "张伟:3301000012345678");
		ShadowToast.reset();
		info.findViewById(R.id.btn_submit).performClick();
		Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private static JSONArray appointments(String mobile) {
		return server.user(mobile).getJSONArray("appointments");
	}

	/** Waits until the list shows a row whose texts contain text, and taps it. */
	private static void tapRow(Activity a, int listId, String text) {
		// The tap uses the row view found on screen, its position from getPositionForView and the
		// adapter's id, as a real tap would.
		ListView list = (ListView) a.findViewById(listId);
		View row = row(list, text);
		int position = list.getPositionForView(row);
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
	}

	/** The row of a list that shows text, once it shows. */
	private static View row(ListView list, String text) {
		final View[] found = new View[1];
		// Only the children laid out now are searched, that is the rows on screen, not every
		// adapter item. text serves as the failure message.
		assertTrue(text, Screens.waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (texts(list.getChildAt(i)).contains(text)) {
					found[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		}));
		return found[0];
	}

	/** Confirms the cancel dialog. */
	private static void confirmCancel() {
		// If no dialog with this question shows, shownDialogWith returns null and this line throws
		// a NullPointerException.
		shownDialogWith("确定要取消该预约吗？").findViewById(R.id.dialog_positive).performClick();
	}

	/** Books the first free slot of a doctor through the time and confirm screens; returns the slot. */
	private static String book(String hospitalid, String deptL1Id, String deptL2Name, String doctorid) {
		Activity time = timeScreen(hospitalid, deptL1Id, deptL2Name, doctorid);
		// Always takes the first slot row in view-tree order.
		View slot = slotRows(time).get(0);
		String text = slotText(slot);
		slot.performClick();
		assertEquals("预约成功", submit(Screens.next(time)));
		// Drains what the successful submit started, so later Screens.next calls in the test do
		// not see that screen.
		forgetStarted();
		return text;
	}

	private static Activity searchScreen() {
		forgetStarted();
		// The search screen is reached the way a user reaches it, through the hospital list's
		// search bar, and its class is asserted.
		Activity hospitals = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AppointmentSelectHospitalActivity.class));
		hospitals.findViewById(R.id.rl_search).performClick();
		Activity search = Screens.next(hospitals);
		assertEquals(AppointmentSelectDoctorByNameActivity.class, search.getClass());
		return search;
	}

	private static Activity hostFragment(Fragment fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// commit runs asynchronously, so the view is waited for before use. The result of the wait
		// is not asserted.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		Screens.waitFor(() -> fragment.getView() != null);
		return host;
	}

	/** The stored appointment of the doctor at the slot shown as "yyyy-MM-dd HH:mm - HH:mm". */
	private static JSONObject bookedAt(String doctorid, String slot, String mobile) {
		for (Object o : appointments(mobile)) {
			JSONObject a = (JSONObject) o;
			// substring(0, 16) keeps the date and start time, and ":00" adds the seconds that the
			// stored timestart carries. The first match is returned whatever its cancelflag is.
			if (doctorid.equals(a.getString("doctorid")) && (slot.substring(0, 16) + ":00").equals(a.getString("timestart"))) {
				return a;
			}
		}
		// When nothing matches, the error lists all of the user's appointments so the failure
		// shows what is stored.
		throw new AssertionError("no appointment at " + slot + " in " + appointments(mobile));
	}

	private static int countAt(String doctorid, String slot) {
		int n = 0;
		for (Object o : appointments("13800000001")) {
			JSONObject a = (JSONObject) o;
			// Only appointments of 13800000001 are counted. A cancelflag of "0" marks a cancelled
			// booking, as the cancel tests assert, and a new booking carries "1". An appointment
			// with no cancelflag is counted, because "0".equals(null) is false.
			if (doctorid.equals(a.getString("doctorid")) && (slot.substring(0, 16) + ":00").equals(a.getString("timestart"))
					&& !"0".equals(a.getString("cancelflag"))) {
				n++;
			}
		}
		return n;
	}

	// ------------------------------------------------------------------ booking

	@Test
	public void bookingFromTheApplicationTabTakesTheSlot() {
		signIn("13800000001", "123456");
		HomeActivity home = home(0);
		// Each screen's class is asserted before it is tapped, so a wrong screen fails at the step
		// that opened it.
		tabView(home, R.id.btn_appoint_register).performClick();
		Activity hospitals = Screens.next(home);
		assertEquals(AppointmentSelectHospitalActivity.class, hospitals.getClass());
		tapRow(hospitals, R.id.lv_hospital, "市第一人民医院");

		Activity depts = Screens.next(hospitals);
		assertEquals(AppointmentSelectDeptActivity.class, depts.getClass());
		tapRow(depts, R.id.lv_deptl2, "心血管内科");

		Activity doctors = Screens.next(depts);
		assertEquals(AppointmentSelectDoctorActivity.class, doctors.getClass());
		tapRow(doctors, R.id.listview_select_doctor, "王建国");

		Activity time = Screens.next(doctors);
		assertEquals(AppointmentSelectTimeActivity.class, time.getClass());
		assertTrue(Screens.texts(time).contains("主任医师"));
		View slot = slotRows(time).get(0);
		String taken = slotText(slot);
		slot.performClick();

		Activity info = Screens.next(time);
		assertEquals(AppointmentSelectInformationActivity.class, info.getClass());
		List<String> shown = Screens.texts(info);
		// The list of shown texts is the failure message, so a failure prints what the screen
		// showed.
		assertTrue(shown.toString(), shown.contains("心血管内科") && shown.contains("王建国") && shown.contains("15 元"));
		assertEquals("预约成功", submit(info));

		Activity center = Screens.next(info);
		assertEquals(AppointmentCenterActivity.class, center.getClass());
		assertTrue(Screens.waitFor(() -> Screens.texts(center).contains("王建国")));
		// The center screen is checked only for the date part, the first ten characters of the
		// slot.
		assertTrue(Screens.texts(center).contains(taken.substring(0, 10)));

		// 1001 is the doctor id that the timeScreen call below uses for the same department.
		JSONObject booked = bookedAt("1001", taken, "13800000001");
		assertEquals("1", booked.getString("cancelflag"));
		assertEquals("3301000012345678", booked.getString("medicinecardno"));
		// the slot is gone from the doctor's times
		assertFalse(slotTexts(timeScreen("3301001", "101", "心血管内科", "1001")).contains(taken));
	}

	@Test
	public void bookingASlotAlreadyTakenFailsWithTheServersReason() {
		signIn("13800000001", "123456");
		// Two confirm screens are opened for one slot before either one submits. The second submit
		// must fail with the server's message, start nothing, and leave exactly one live booking.
		Activity time = timeScreen("3301001", "101", "消化内科", "1002");
		View slot = slotRows(time).get(0);
		String text = slotText(slot);
		slot.performClick();
		Activity first = Screens.next(time);
		slot.performClick();
		Activity second = Screens.next(time);

		assertEquals("预约成功", submit(first));
		// Drains what the first submit started, so the check that the second submit starts nothing
		// is not fooled by it.
		forgetStarted();
		assertEquals("该号源已被预约，请选择其他时段", submit(second));
		assertEquals(null, shadowOf(second).getNextStartedActivity());
		assertEquals(1, countAt("1002", text));
	}

	@Test
	public void bookingNeedsSignInAndRealName() {
		// A first try before any sign-in must send a doctor tap to the registry screen. After
		// signing in as 13800000002, the same tap must show the dialog asking for the real-name
		// profile and start nothing.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), AppointmentSelectDoctorActivity.class)
				.putExtra("hospitalid", "3301003").putExtra("hospitalname", "市妇幼保健院").putExtra("deptL1Id", "302")
				.putExtra("deptL2Name", "产科");
		forgetStarted();
		Activity doctors = Screens.start(i);
		tapRow(doctors, R.id.listview_select_doctor, "吴静");
		// Compared by the class name in the started intent, since the registry screen itself is
		// never built.
		assertEquals(InscriptionRegistryActivity.class.getName(),
				shadowOf(doctors).getNextStartedActivity().getComponent().getClassName());

		signIn("13800000002", "654321");
		forgetStarted();
		Activity again = Screens.start(i);
		tapRow(again, R.id.listview_select_doctor, "吴静");
		assertNotNull(shownDialogWith("您还未完善实名信息，请先完善个人资料"));
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void aCardAddedWhileBookingIsReturnedAndBooked() {
		signIn("13800000003", "112233");
		Activity time = timeScreen("3301001", "103", "小儿内科", "1004");
		View slot = slotRows(time).get(0);
		String text = slotText(slot);
		slot.performClick();
		Activity info = Screens.next(time);
		info.findViewById(R.id.Rel_prima).performClick();
		// "添加" in the patient dialog opens the card-add screen. The new card's result is then fed
		// back to the confirm screen, which must offer it.
		pick(dialogList(), "添加");

		Activity add = Screens.next(info);
		assertEquals(AttendanceCardAddActivity.class, add.getClass());
		add.findViewById(R.id.rlyt_attendance_card_type).performClick();
		pick(dialogList(), "社保卡");
		((EditText) add.findViewById(R.id.et_attendance_card_num)).setText("A12345678");
		add.findViewById(R.id.rb_himself).performClick();
		add.findViewById(R.id.btn_complete).performClick();
		// Completing finishes the screen later, so the test waits for isFinishing before reading
		// the result code and intent.
		assertTrue(Screens.waitFor(add::isFinishing));
		Intent result = shadowOf(add).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		assertEquals("A12345678", result.getStringExtra("kh"));
		// "0" is the klx that the add screen returns for the 社保卡 type picked above.
		assertEquals("0", result.getStringExtra("klx"));

		// Reset so that dialogList finds the list the confirm screen shows after the result, not
		// the patient dialog opened earlier.
		ShadowDialog.reset();
		// Hands the add screen's result to info as if info had started it for a result with add's
		// intent.
		shadowOf(info).receiveResult(add.getIntent(), Activity.RESULT_OK, result);
		pick(dialogList(), "王磊:A12345678");
		assertTrue(Screens.texts(info).contains("A12345678"));
		ShadowToast.reset();
		info.findViewById(R.id.btn_submit).performClick();
		assertTrue(Screens.waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("A12345678", bookedAt("1004", text, "13800000003").getString("medicinecardno"));
	}

	// ------------------------------------------------------------------ my appointments

	@Test
	public void myAppointmentsFromMoreListAndCancelGivingTheSlotBack() {
		signIn("13800000001", "123456");
		String slot = book("3301001", "102", "普外科", "1003");

		HomeActivity home = home(3);
		// Both entries are tapped in this order, and the screen after home must be the appointment
		// center.
		tabView(home, R.id.rl_history_record).performClick();
		tabView(home, R.id.rl_appointment_record).performClick();
		Activity center = Screens.next(home);
		assertEquals(AppointmentCenterActivity.class, center.getClass());
		ListView list = (ListView) center.findViewById(R.id.listView);
		View row = row(list, "陈晓东");
		assertTrue(texts(row).containsAll(Arrays.asList("市第一人民医院", "普外科", slot.substring(0, 10), "取消预约")));

		// Reset so that confirmCancel and the toast wait see only what the cancel tap produces.
		ShadowDialog.reset();
		ShadowToast.reset();
		row.findViewById(R.id.cancel).performClick();
		confirmCancel();
		assertTrue(Screens.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("0", bookedAt("1003", slot, "13800000001").getString("cancelflag"));
		// the list reloads: the cancelled one leaves the first tab for the second
		assertTrue(Screens.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
		assertFalse(Screens.texts(center).contains("陈晓东"));
		((RadioButton) center.findViewById(R.id.radio_canceled)).performClick();
		// On the cancelled tab, the row must no longer offer "取消预约".
		assertFalse(texts(row(list, "陈晓东")).contains("取消预约"));
		// the slot can be booked again
		assertTrue(slotTexts(timeScreen("3301001", "102", "普外科", "1003")).contains(slot));
	}

	// ------------------------------------------------------------------ the two appointment lists

	@Test
	public void appointmentListFragmentsShowAndCancel() {
		signIn("13800000001", "123456");
		String slot = book("3301002", "202", "针灸科", "2002");

		Activity canCancel = hostFragment(new AppointmentCanCanelCenterFragment());
		ListView list = (ListView) canCancel.findViewById(R.id.listViewCanCanel);
		View row = row(list, "针灸科/赵明");
		// The fragment shows the date and start time, the first sixteen characters, whereas the
		// center screen is checked only for the date.
		assertTrue(texts(row).containsAll(Arrays.asList("张伟", "市中医院", slot.substring(0, 16), "取消预约")));
		ShadowDialog.reset();
		ShadowToast.reset();
		row.findViewById(R.id.re_btn).performClick();
		confirmCancel();
		assertTrue(Screens.waitFor(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast())));
		// The row is looked up again on each poll, because the list may rebuild its rows after the
		// cancel.
		assertTrue(Screens.waitFor(() -> texts(row(list, "针灸科/赵明")).contains("已取消")));
		assertEquals("0", bookedAt("2002", slot, "13800000001").getString("cancelflag"));

		Activity others = hostFragment(new AppointmentCenterCaneledFragment());
		ListView done = (ListView) others.findViewById(R.id.listViewCanCanel);
		assertTrue(texts(row(done, "针灸科/赵明")).contains("已取消"));
		// Nothing in this test books the 心血管内科/王建国 row, so it must come from data the server
		// already holds for this user.
		assertTrue(texts(row(done, "心血管内科/王建国")).contains("待评价"));
	}

	// ------------------------------------------------------------------ search with history

	@Test
	public void searchingAHospitalOpensItsDepartmentsAndKeepsHistory() {
		Activity search = searchScreen();
		((EditText) search.findViewById(R.id.et_search)).setText("中医");
		search.findViewById(R.id.rl_searchbtn).performClick();
		tapRow(search, R.id.listview_select_doctor, "市中医院");
		Activity depts = Screens.next(search);
		assertEquals(AppointmentSelectDeptActivity.class, depts.getClass());
		assertTrue(Screens.waitFor(() -> Screens.texts(depts).containsAll(Arrays.asList("市中医院", "中医内科", "脾胃病科"))));

		Activity again = searchScreen();
		ListView history = (ListView) again.findViewById(R.id.cache_list);
		// row asserts that the history list holds the hospital searched for above.
		row(history, "市中医院");
		again.findViewById(R.id.tv_cache).performClick();
		// After tapping tv_cache, the history must be empty and the entry must no longer be
		// clickable.
		assertEquals(0, history.getAdapter().getCount());
		assertFalse(again.findViewById(R.id.tv_cache).isClickable());
	}

	@Test
	public void searchingADoctorOpensTheDoctorsTimes() {
		Activity search = searchScreen();
		search.findViewById(R.id.textview_category).performClick();
		// The category picker shows as a popup window, taken as the application's latest one.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView groups = (ListView) popup.getContentView().findViewById(R.id.lvGroup);
		// Position 2 must switch the search to doctors, which the "医生" check below confirms.
		groups.performItemClick(null, 2, 2);
		assertTrue(Screens.texts(search).contains("医生"));
		((EditText) search.findViewById(R.id.et_search)).setText("钱");
		search.findViewById(R.id.rl_searchbtn).performClick();
		// Doctor results show hospital, department and name joined by spaces.
		tapRow(search, R.id.listview_select_doctor, "市妇幼保健院 儿科 钱芳");
		Activity time = Screens.next(search);
		assertEquals(AppointmentSelectTimeActivity.class, time.getClass());
		assertFalse(slotRows(time).isEmpty());
		assertTrue(Screens.texts(time).containsAll(Arrays.asList("钱芳", "主任医师")));
	}

	// ------------------------------------------------------------------ the hub

	@Test
	public void theHubOpenedFromTriageLeadsToTheDoctorsTimes() {
		forgetStarted();
		Activity triage = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SelectDoctorActivity.class)
				.putExtra("hospitalid", "3301002").putExtra("hospitalname", "市中医院").putExtra("deptL1Id", "201")
				.putExtra("deptL2Id", "20101").putExtra("deptL2Name", "脾胃病科"));
		// The row is found by the doctor's name, and its own btn_appoint is tapped, not the row.
		row((ListView) triage.findViewById(R.id.lv_doctor), "孙志远").findViewById(R.id.btn_appoint).performClick();
		Activity hub = Screens.next(triage);
		assertEquals(AppointmentMainActivity.class, hub.getClass());
		assertTrue(Screens.texts(hub).containsAll(Arrays.asList("市中医院", "脾胃病科", "孙志远")));
		// The hub opened this way shows its btn_appoint as not clickable.
		assertFalse(hub.findViewById(R.id.btn_appoint).isClickable());

		hub.findViewById(R.id.rl_select_time).performClick();
		Activity time = Screens.next(hub);
		assertEquals(AppointmentSelectTimeActivity.class, time.getClass());
		assertFalse(slotRows(time).isEmpty());
		assertTrue(Screens.texts(time).contains("孙志远"));

		// The hub stays usable after the time screen opens: its search field must start the name
		// search.
		hub.findViewById(R.id.et_search).performClick();
		assertEquals(AppointmentSelectDoctorByNameActivity.class, Screens.next(hub).getClass());
	}

	@Test
	public void theHubAsksForTheStepsInOrder() {
		// With no extras, each step must refuse with a toast naming the step before it. Each toast
		// is read right after its tap, and the last check confirms that neither tap started a
		// screen.
		Activity hub = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AppointmentMainActivity.class));
		hub.findViewById(R.id.rl_select_dept).performClick();
		assertEquals("请先选择医院", ShadowToast.getTextOfLatestToast());
		hub.findViewById(R.id.rl_select_time).performClick();
		assertEquals("请先选择医生", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(hub).getNextStartedActivity());
	}

	// ------------------------------------------------------------------ G medical cards

	@Test
	public void cardsFromMoreShowAndAddOne() {
		signIn("13800000003", "112233");
		HomeActivity home = home(3);
		tabView(home, R.id.rlyt_attendance_manage).performClick();
		Activity manage = Screens.next(home);
		assertEquals(AttendanceCardManageActivity.class, manage.getClass());
		// the intro shows on the first visit
		Dialog intro = shownDialogWith("什么是就诊卡？");
		assertNotNull(intro);
		intro.findViewById(R.id.illustrate_confirm).performClick();
		assertFalse(intro.isShowing());
		// Card numbers show in groups of four digits: "3301 0000 9876" here, and the "2233445566"
		// added below shows as "2233 4455 66".
		assertTrue(Screens.waitFor(() -> Screens.texts(manage).contains("3301 0000 9876")));
		assertTrue(Screens.texts(manage).containsAll(Arrays.asList("医联卡", "市中医院", "王磊", "33010619******0037")));

		manage.findViewById(R.id.btn_attendance_card_add).performClick();
		Activity add = Screens.next(manage);
		add.findViewById(R.id.rlyt_attendance_card_type).performClick();
		pick(dialogList(), "医联卡");
		// Picking 医联卡 must reveal the hospital row, which is then needed to choose the card's
		// hospital.
		assertTrue(add.findViewById(R.id.rlyt_attendance_hospital).isShown());
		add.findViewById(R.id.rlyt_attendance_hospital).performClick();
		pick(dialogList(), "市第一人民医院");
		((EditText) add.findViewById(R.id.et_attendance_card_num)).setText("2233445566");
		((EditText) add.findViewById(R.id.ed_name)).setText("张小明");
		((EditText) add.findViewById(R.id.ed_idcard)).setText("330102201501010019");
		add.findViewById(R.id.btn_complete).performClick();
		assertTrue(Screens.waitFor(add::isFinishing));
		assertEquals("2233445566", shadowOf(add).getResultIntent().getStringExtra("kh"));

		shadowOf(manage).receiveResult(add.getIntent(), Activity.RESULT_OK, shadowOf(add).getResultIntent());
		assertTrue(Screens.waitFor(() -> Screens.texts(manage).contains("2233 4455 66")));
		JSONArray cards = server.user("13800000003").getJSONArray("medicalcards");
		JSONObject added = cards.getJSONObject(cards.size() - 1);
		assertEquals("2233445566", added.getString("medicalcardno"));
		// 3301001 is the id this file uses for 市第一人民医院, the hospital picked above.
		assertEquals("3301001", added.getString("hospitalcode"));
		assertEquals("张小明", added.getString("username"));
	}

	@Test
	public void addingACardAgainOrWithABadIdIsRefused() {
		signIn("13800000001", "123456");
		Activity add = Screens.start(new Intent(RuntimeEnvironment.getApplication(), AttendanceCardAddActivity.class));
		add.findViewById(R.id.rlyt_attendance_card_type).performClick();
		pick(dialogList(), "医联卡");
		add.findViewById(R.id.rlyt_attendance_hospital).performClick();
		pick(dialogList(), "市第一人民医院");
		((EditText) add.findViewById(R.id.et_attendance_card_num)).setText("3301000012345678");
		((EditText) add.findViewById(R.id.ed_name)).setText("张伟");
		((EditText) add.findViewById(R.id.ed_idcard)).setText("330102198503120015");
		add.findViewById(R.id.btn_complete).performClick();
		// Without rb_himself chosen, the id check refuses at once, and the toast is read without
		// waiting.
		assertEquals("您的身份证信息有误", ShadowToast.getTextOfLatestToast());

		add.findViewById(R.id.rb_himself).performClick();
		add.findViewById(R.id.btn_complete).performClick();
		// Once rb_himself is chosen, the server must refuse the card as already bound, because it
		// is the card 13800000001 uses when booking. The add screen must then stay open.
		assertTrue(Screens.waitFor(() -> "该卡已绑定".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(add.isFinishing());
	}
}
