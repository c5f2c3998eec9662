/*
 * Drives the lab report, one-stop balance, queue and statistics screens through Robolectric by
 * signing in as a test user and clicking views the way a user would. Most tests open a screen from
 * a Home tab with open(), then wait with Screens.waitFor for data that loads asynchronously. They
 * read the visible texts or list rows, and step to each newly started screen with Screens.next. A
 * screen started for a result is closed with back(), which hands its result to the screen that
 * started it. Effects on the server side, such as reports marked read or a reading applied for,
 * are checked against server.user for the signed-in phone number.
 */
package cn.solvelia.ydyl.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.lab.LabBuyActivity;
import cn.solvelia.ydyl.dz.ui.activity.lab.LabDetailYLActivity;
import cn.solvelia.ydyl.dz.ui.activity.lab.LabListActivity;
import cn.solvelia.ydyl.dz.ui.activity.linecallnumber.LineCallNumberHospitalActivity;
import cn.solvelia.ydyl.dz.ui.activity.linecallnumber.LineCallNumberMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.linecallnumber.LineCallnumberPersonalActivity;
import cn.solvelia.ydyl.dz.ui.activity.query.QueryOfOneStopActivity;
import cn.solvelia.ydyl.dz.ui.activity.queue.QueueMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.report.ReportDetailActivity;
import cn.solvelia.ydyl.dz.ui.activity.report.ReportMainActivity;
import cn.solvelia.ydyl.dz.ui.widget.HintDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.CustomNewDialog;
import cn.solvelia.ydyl.dz.ui.widget.common.PickDialog;

import com.alipay.sdk.app.PayTask;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Lab reports, usage statistics, the one-stop balance and queues. Opening a report marks the user's
 * reports read on the server, which the Service tab's report card then no longer shows: the tests run
 * in name order, and the one that needs unread reports (a...) runs first.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ReportsTest extends AppRun {

	/**
	 * Builds Home through its whole lifecycle, with the tab to show in the "tab_num" extra. The
	 * tests pass 0 for the tab that holds the report list, balance and queue buttons, and 2 for
	 * the tab that holds the report and queue cards.
	 */
	private static HomeActivity home(int tab) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab_num", tab);
		return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
	}

	/** Clicks a view of the tab Home shows, once it is shown, and returns the screen it opened. */
	private static Activity open(HomeActivity home, int id) {
		// Tab content can be built after setup, so this waits until the view exists in the current
		// tab and is shown. The test fails if the view never appears.
		assertTrue(Screens.waitFor(() -> tabView(home, id) != null && tabView(home, id).isShown()));
		tabView(home, id).performClick();
		// Screens.next returns the activity that the click started from Home.
		return Screens.next(home);
	}

	private static View tabView(HomeActivity home, int id) {
		// Only the current tab's content view is searched, so the ids of views in other tabs are
		// not found here.
		return home.getTabHost().getCurrentView().findViewById(id);
	}

	/** The first-use hint of the report list: ticks "no more" and confirms. */
	private static void dismissHint(boolean noMore) {
		// This is the newest dialog Robolectric recorded, which is expected to be the hint that
		// the list opens with.
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint.isShowing());
		((CheckBox) ((FrameLayout) hint.findViewById(R.id.dialog_content)).getChildAt(0)).setChecked(noMore);
		// Confirming with noMore true is what lets a later list open without the hint; the tests
		// that pass false leave the hint in place for later runs.
		hint.findViewById(R.id.dialog_positive).performClick();
	}

	/** The rows the report list shows: each row's name, and whether its "new" mark shows. */
	private static List<String> rows(Activity list) {
		ListView lv = (ListView) list.findViewById(R.id.list_lab);
		List<String> out = new ArrayList<String>();
		// The loop goes over the laid-out child views, not over the adapter, so only rows that are
		// on screen are counted. Footer rows that have no name view, such as the card button, are
		// skipped.
		for (int i = 0; i < lv.getChildCount(); i++) {
			View row = lv.getChildAt(i);
			View name = row.findViewById(R.id.lrname);
			if (name != null) {
				// A "*" suffix means the row's new mark is shown, so an unread report reads as,
				// for example, "血常规*".
				out.add(((TextView) name).getText() + (row.findViewById(R.id.imageView1).isShown() ? "*" : ""));
			}
		}
		return out;
	}

	private static List<String> waitRows(Activity list, int count) {
		// The wait result is not asserted here, so each caller compares the returned rows itself;
		// a list that never reaches the count shows up as a wrong list in that comparison.
		Screens.waitFor(() -> rows(list).size() == count && list.findViewById(R.id.list_lab).isShown());
		return rows(list);
	}

	private static String get(String url) throws Exception {
		// Fetches the page a WebView was given so that its text can be checked. The stream is
		// closed by try-with-resources and the bytes are decoded as UTF-8.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Picks an option of the card picker that shows, by its text; returns all its options. */
	private static List<String> pickCard(String option) {
		// Waits until the newest dialog is a PickDialog that is showing, since the picker opens
		// after the click returns.
		assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PickDialog && ShadowDialog.getLatestDialog().isShowing()));
		// The dialog's list is found depth-first from the window's decor view.
		ListView lv = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		List<String> options = new ArrayList<String>();
		// Options are read from the adapter's items, so options that are not laid out still count.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			options.add(String.valueOf(lv.getAdapter().getItem(i)));
		}
		int index = options.indexOf(option);
		// Clicks by the option's position, with no row view passed, so the list's listener works
		// from the position alone.
		lv.performItemClick(null, index, index);
		return options;
	}

	/**
	 * Walks the tree depth-first and returns the first ListView it meets, which is the root itself
	 * when the root is a list, or null when there is none.
	 */
	private static ListView findList(View v) {
		if (v instanceof ListView) {
			return (ListView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView found = findList(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Opens the report of the given row of the list and returns it. */
	private static Activity openReport(Activity list, int row) {
		ListView lv = (ListView) list.findViewById(R.id.list_lab);
		// The same row number is used as the child index, the position and the id.
		lv.performItemClick(lv.getChildAt(row), row, row);
		Activity detail = Screens.next(list);
		// Every report row is expected to open the report detail screen.
		assertEquals(LabDetailYLActivity.class, detail.getClass());
		return detail;
	}

	/** The screen finishes back into the one that started it for a result, as the system does. */
	private static void back(Activity finished, Activity to) {
		// The finished screen's class name is the failure message, so a screen that did not finish
		// is named in the failure.
		assertTrue(finished.getClass().getSimpleName(), finished.isFinishing());
		// receiveResult matches the finished screen's start intent to the request that `to` made,
		// then passes it the result code and data the finished screen set.
		shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Picks the hospital whose name holds the text, on the queue's hospital list. */
	private static void pickHospital(Activity hospitals, String text) {
		// A hospital name that is always listed serves as the sign that the list has loaded before
		// the filter is typed.
		assertTrue(Screens.waitFor(() -> Screens.texts(hospitals).contains("市中医院")));
		((EditText) hospitals.findViewById(R.id.et_search)).setText(text);
		ListView hl = (ListView) hospitals.findViewById(R.id.line_callnumber_list);
		// Waits until the filter leaves exactly one hospital, both in the adapter and laid out, so
		// that child 0 is the wanted hospital.
		assertTrue(Screens.waitFor(() -> hl.getAdapter().getCount() == 1 && hl.getChildCount() == 1));
		hl.performItemClick(hl.getChildAt(0), 0, 0);
	}

	/** The queue page the personal screen of this card shows, or null when the screen toasts instead. */
	private static String personalQueue(Activity main, String card) throws Exception {
		// Clearing the toasts first keeps an earlier toast from being taken as this screen's
		// answer.
		ShadowToast.reset();
		main.findViewById(R.id.llyt_personal).performClick();
		pickCard(card);
		Activity personal = Screens.next(main);
		assertEquals(LineCallnumberPersonalActivity.class, personal.getClass());
		WebView wv = (WebView) personal.findViewById(R.id.webview);
		// Waits for either a loaded page or a toast. The wait is not asserted, because the toast
		// path is expected for some cards.
		Screens.waitFor(() -> shadowOf(wv).getLastLoadedUrl() != null || ShadowToast.getTextOfLatestToast() != null);
		// Returns the fetched page text, or null when no page was loaded.
		return shadowOf(wv).getLastLoadedUrl() == null ? null : get(shadowOf(wv).getLastLoadedUrl());
	}

	@Test
	public void aServiceTabReportCardOpensTheListOfItsHospitalWithTheNewReportsMarked() {
		signIn("13800000001", "123456");
		// Tab 2 holds the report card that this test opens.
		HomeActivity home = home(2);
		Activity list = open(home, R.id.lin_bgchaxun);
		assertEquals(LabListActivity.class, list.getClass());
		// The "no more" box is left unticked, so the hint still shows in the tests that run after
		// this one.
		dismissHint(false);
		// 服务页的导航医院是市第一人民医院：只列这家医院的两份报告，都是未读的新报告
		assertEquals("[血脂四项*, 血常规*]", waitRows(list, 2).toString());
	}

	@Test
	public void labListFromTheApplicationTabShowsAllReportsAndFiltersThem() {
		signIn("13800000001", "123456");
		Activity list = open(home(0), R.id.btn_lab_search);
		assertEquals(LabListActivity.class, list.getClass());
		dismissHint(true);
		List<String> all = waitRows(list, 3);
		assertEquals("[肝功能, 血脂四项, 血常规]", all.toString());
		// Besides the rows, the screen shows a hospital name and the report dates.
		assertTrue(Screens.texts(list).toString(), Screens.texts(list).containsAll(List.of("市中医院", "2025-06-12", "2025-05-20")));

		EditText search = (EditText) list.findViewById(R.id.et_search);
		// "血" matches two report names. "第一人民" lists the same two reports, so the search also
		// matches the hospital name.
		search.setText("血");
		assertEquals("[血脂四项, 血常规]", waitRows(list, 2).toString());
		search.setText("第一人民");
		assertEquals("[血脂四项, 血常规]", waitRows(list, 2).toString());
		// 全是数字时按条码号整条比对
		search.setText("2505200117");
		assertEquals("[血常规]", waitRows(list, 1).toString());
		// This is the same barcode with its last two digits cut off. It lists nothing, which shows
		// that a partial barcode does not match.
		search.setText("25052001");
		assertEquals("[]", waitRows(list, 0).toString());

		// 勾了"不再提示"，再次打开不再弹出
		Robolectric.buildActivity(LabListActivity.class).setup();
		// A fresh list is built with setup. The newest dialog not being a HintDialog shows that
		// the stored "no more" choice was honoured.
		assertFalse(ShadowDialog.getLatestDialog() instanceof HintDialog);
	}

	@Test
	public void labListByMedicalCardShowsTheCardsReportsOrNone() throws Exception {
		signIn("13800000001", "123456");
		Activity list = open(home(0), R.id.btn_lab_search);
		dismissHint(false);
		ListView lv = (ListView) list.findViewById(R.id.list_lab);
		// The list must be loaded before its last laid-out child, the card button, can be clicked.
		waitRows(list, 3);
		// 列表下面的"就诊卡"按钮
		lv.getChildAt(lv.getChildCount() - 1).performClick();
		// The picker offers the user's two cards and an add option. Picking the second card leaves
		// the list empty.
		assertEquals("[张伟:3301000012345678, 张伟:A30117845, 添加]", pickCard("张伟:A30117845").toString());
		// The empty hint takes the list's place, so the list itself is hidden.
		assertTrue(Screens.waitFor(() -> list.findViewById(R.id.ll_none_hint).isShown()));
		assertFalse(lv.isShown());
		assertTrue(Screens.texts(list).contains("暂无检验报告"));

		list.findViewById(R.id.rl_jkzlab).performClick();
		pickCard("张伟:3301000012345678");
		// The first card lists the same two reports that the Service tab card showed.
		assertEquals("[血脂四项, 血常规]", waitRows(list, 2).toString());

		// 在选卡框里添加一张新卡：列出新卡的(没有报告)，身份证的报告不再盖上来
		list.findViewById(R.id.rl_jkzlab).performClick();
		pickCard("添加");
		Activity add = Screens.next(list);
		// On the add screen the card type comes from a picker, then the number is typed and the
		// "himself" option is chosen before completing.
		add.findViewById(R.id.rlyt_attendance_card_type).performClick();
		pickCard("社保卡");
		((EditText) add.findViewById(R.id.et_attendance_card_num)).setText("B20250601");
		add.findViewById(R.id.rb_himself).performClick();
		add.findViewById(R.id.btn_complete).performClick();
		assertTrue(Screens.waitFor(add::isFinishing));
		// A one-element array lets the anonymous observer set a flag that the test then reads.
		boolean[] reloaded = { false };
		// The observer is registered only after the add screen finishes, so only a data change
		// caused by the return is counted.
		lv.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				reloaded[0] = true;
			}
		});
		// The threads that exist before the return are recorded, so that threads the return starts
		// can be told apart and joined.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		back(add, list);
		// 等返回时发出的请求都回来：谁先谁后都一样
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// Only new threads that are not daemons are joined, each for up to 30 seconds.
			if (!before.contains(t) && !t.isDaemon()) {
				t.join(30000);
			}
		}
		// Runs the callbacks those requests posted to the main thread before the checks below.
		shadowOf(Looper.getMainLooper()).idle();
		// After the return the list still shows the empty hint and its adapter was never told of a
		// change. The card picker is showing again.
		assertTrue(list.findViewById(R.id.ll_none_hint).isShown());
		assertFalse(reloaded[0]);
		assertTrue(ShadowDialog.getLatestDialog() instanceof PickDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void labReportShowsItsPageAndItsReadingIsAppliedForOncePaid() throws Exception {
		signIn("13800000001", "123456");
		Activity list = open(home(0), R.id.btn_lab_search);
		dismissHint(false);
		waitRows(list, 3);
		// Row 2 is the third report, and its id appears in the page URL.
		Activity detail = openReport(list, 2);
		String url = shadowOf((WebView) detail.findViewById(R.id.wv)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/web/lab/L20250520001.html"));
		// The page is fetched from that URL and must hold one of the report's test items.
		assertTrue(get(url).contains("白细胞计数"));
		assertTrue(Screens.waitFor(() -> Screens.texts(detail).contains("解读申请")));
		// Opening the report adds its id to the user's readreports on the server.
		assertTrue(Screens.waitFor(() -> server.user("13800000001").getJSONArray("readreports").contains("L20250520001")));

		// 还没买报告解读：先去买，付了款回来就提交申请
		detail.findViewById(R.id.btn_reportread).performClick();
		Activity buy = Screens.next(detail);
		assertEquals(LabBuyActivity.class, buy.getClass());
		ListView packages = (ListView) buy.findViewById(R.id.list_arti);
		assertTrue(Screens.waitFor(() -> packages.getChildCount() > 0));
		// Ticks the first package's checkbox before confirming the purchase.
		packages.getChildAt(0).findViewById(R.id.cb_independence).performClick();
		buy.findViewById(R.id.btn_buy_sure).performClick();
		Activity pay = Screens.next(buy);
		// Set before the click on the pay option, since that click starts the payment.
		PayTask.setNextPaid(true);
		pay.findViewById(R.id.rl_alipay).performClick();
		Activity done = Screens.next(pay);
		done.findViewById(R.id.btn_buy_sure).performClick();
		// Unwinds the chain in the reverse order of the starts: done to pay, pay to buy, then buy
		// to detail. Each screen must be finishing.
		back(done, pay);
		back(pay, buy);
		back(buy, detail);
		// Once the result reaches the report, the application is submitted and the button reads
		// "申请成功".
		assertTrue(Screens.waitFor(() -> Screens.texts(detail).contains("申请成功")));
		// The user's first reading record on the server has readstate "1".
		assertEquals("1", server.user("13800000001").getJSONArray("reportreadings").getJSONObject(0).getString("readstate"));

		// 已申请：再点只提示，再打开这份报告也是"申请成功"
		detail.findViewById(R.id.btn_reportread).performClick();
		assertEquals("您已提交过解读申请，请耐心等待", ShadowToast.getTextOfLatestToast());
		// Opening the same report again from the list still shows the application as made.
		Activity again = openReport(list, 2);
		assertTrue(Screens.waitFor(() -> Screens.texts(again).contains("申请成功")));
	}

	@Test
	public void labReportReturnsToAListThatReloads() {
		signIn("13800000001", "123456");
		Activity list = open(home(0), R.id.btn_lab_search);
		dismissHint(false);
		waitRows(list, 3);
		((EditText) list.findViewById(R.id.et_search)).setText("血");
		waitRows(list, 2);
		// Opens the second of the two rows that the "血" filter left.
		Activity detail = openReport(list, 1);
		detail.findViewById(R.id.btn_back).performClick();
		back(detail, list);
		// 列表重新加载：搜索框还是"血"，列出的又是全部三份
		assertEquals("[肝功能, 血脂四项, 血常规]", waitRows(list, 3).toString());
	}

	@Test
	public void oneStopBalanceShowsTheSumOfTheAccount() {
		signIn("13800000001", "123456");
		HomeActivity home = home(0);
		Activity query = open(home, R.id.btn_query_of_onestop);
		assertEquals(QueryOfOneStopActivity.class, query.getClass());
		// The balance appears after the account loads, so the test waits for the summed amount.
		assertTrue(Screens.waitFor(() -> Screens.texts(query).contains("398.50")));
		query.findViewById(R.id.btn_back).performClick();
		// Back starts Home instead of only finishing, so the test checks the started intent. The
		// -1 default shows when the tab extra is missing.
		Intent back = shadowOf(query).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(0, back.getIntExtra("tab_num", -1));
	}

	@Test
	public void reportsAndBalanceAskForRealNameFirst() {
		// This user is expected to lack a real name, so both buttons stop at a dialog.
		signIn("13800000002", "654321");
		HomeActivity home = home(0);
		for (int id : new int[] { R.id.btn_lab_search, R.id.btn_query_of_onestop }) {
			assertTrue(Screens.waitFor(() -> tabView(home, id) != null && tabView(home, id).isShown()));
			tabView(home, id).performClick();
			// Idles the main looper so that any activity start would have been recorded before the
			// check.
			shadowOf(Looper.getMainLooper()).idle();
			// No screen is started; a CustomNewDialog shows instead.
			assertNull(shadowOf((Activity) home).getNextStartedActivity());
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog instanceof CustomNewDialog && dialog.isShowing());
			// Dismissing the dialog keeps it from covering the tab when the second button is
			// tried.
			dialog.dismiss();
		}
	}

	@Test
	public void queueByDepartmentFromTheApplicationTab() throws Exception {
		signIn("13800000001", "123456");
		Activity hospitals = open(home(0), R.id.btn_callnumber);
		assertEquals(LineCallNumberHospitalActivity.class, hospitals.getClass());
		// The list shows two hospitals and leaves out a third that the server also knows.
		assertTrue(Screens.waitFor(() -> Screens.texts(hospitals).containsAll(List.of("市第一人民医院", "市中医院"))));
		assertFalse(Screens.texts(hospitals).contains("市妇幼保健院"));
		pickHospital(hospitals, "第一");

		Activity main = Screens.next(hospitals);
		assertEquals(LineCallNumberMainActivity.class, main.getClass());
		// The main queue screen shows the picked hospital and its grade.
		assertTrue(Screens.texts(main).toString(), Screens.texts(main).containsAll(List.of("市第一人民医院", "三级甲等")));
		// This opens the department list of the picked hospital.
		main.findViewById(R.id.llyt_recollections).performClick();
		Activity depts = Screens.next(main);
		assertTrue(Screens.waitFor(() -> Screens.texts(depts).containsAll(List.of("心血管内科", "消化内科"))));
		ListView dl = (ListView) depts.findViewById(R.id.list_recollections);
		dl.performItemClick(dl.getChildAt(0), 0, 0);

		Activity queue = Screens.next(depts);
		WebView wv = (WebView) queue.findViewById(R.id.webview);
		// The department queue is a web page, loaded once its URL is set.
		assertTrue(Screens.waitFor(() -> shadowOf(wv).getLastLoadedUrl() != null));
		String page = get(shadowOf(wv).getLastLoadedUrl());
		// The page names the department, the number being seen and the count of people waiting.
		assertTrue(page, page.contains("心血管内科") && page.contains("正在就诊：A008") && page.contains("候诊：12 人"));
	}

	@Test
	public void queueMainSwitchesHospitalAndShowsTheQueueOfACard() throws Exception {
		signIn("13800000001", "123456");
		Activity hospitals = open(home(0), R.id.btn_callnumber);
		pickHospital(hospitals, "中医");
		Activity main = Screens.next(hospitals);
		assertTrue(Screens.texts(main).contains("市中医院"));
		// At this hospital the card has no queue, so no page loads and a toast shows instead.
		assertNull(personalQueue(main, "张伟:3301000012345678"));
		assertEquals("该卡在本院没有排队信息", ShadowToast.getTextOfLatestToast());

		// 切换医院：选好后回到这一页，显示新选的医院
		main.findViewById(R.id.shift_hospital).performClick();
		Activity shift = Screens.next(main);
		pickHospital(shift, "第一");
		back(shift, main);
		assertTrue(Screens.texts(main).containsAll(List.of("市第一人民医院", "三级甲等")));
		String page = personalQueue(main, "张伟:3301000012345678");
		// At the new hospital the same card has a queue, showing the user's own number and how
		// many people are ahead.
		assertTrue(page, page.contains("正在就诊：A008") && page.contains("您的号：A012，前面还有 3 人"));
	}

	@Test
	public void queueCardOfTheServiceTabShowsTheUsersOwnNumber() throws Exception {
		signIn("13800000001", "123456");
		HomeActivity home = home(2);
		// Before any pick, the Service tab already shows the user's own queue number.
		assertTrue(Screens.waitFor(() -> Screens.texts(home).contains("A012")));
		// 还没选过排队的医院：先选医院
		Activity hospitals = open(home, R.id.lin_paidui);
		assertEquals(LineCallNumberHospitalActivity.class, hospitals.getClass());
		ListView hl = (ListView) hospitals.findViewById(R.id.line_callnumber_list);
		// Without a filter both hospitals are listed, and the first one is picked.
		assertTrue(Screens.waitFor(() -> hl.getChildCount() == 2));
		hl.performItemClick(hl.getChildAt(0), 0, 0);
		assertEquals(LineCallNumberMainActivity.class, Screens.next(hospitals).getClass());

		// 选过之后：直接是这张卡的排队
		Activity personal = open(home, R.id.lin_paidui);
		assertEquals(LineCallnumberPersonalActivity.class, personal.getClass());
		WebView wv = (WebView) personal.findViewById(R.id.webview);
		assertTrue(Screens.waitFor(() -> shadowOf(wv).getLastLoadedUrl() != null));
		String page = get(shadowOf(wv).getLastLoadedUrl());
		assertTrue(page, page.contains("您的号：A012，前面还有 3 人"));
	}

	@Test
	public void statisticsShowTotalsAndOneRowPerHospitalForTheChosenYear() {
		// The statistics screens need no sign-in.
		Activity main = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ReportMainActivity.class));
		main.findViewById(R.id.btn_base).performClick();
		Activity detail = Screens.next(main);
		assertEquals(ReportDetailActivity.class, detail.getClass());
		assertTrue(Screens.waitFor(() -> Screens.texts(detail).containsAll(List.of("基础数据统计", "注册数", "激活数", "服务数", "0"))));

		// Year mode opens an AlertDialog of years.
		detail.findViewById(R.id.rb_year).performClick();
		AlertDialog years = ShadowAlertDialog.getLatestAlertDialog();
		// The item index is the current year minus the first listed year, which assumes the years
		// are listed in ascending order. In that first year the index is 0.
		int index = Calendar.getInstance().get(Calendar.YEAR) - 2025;
		shadowOf(years).clickOnItem(index);
		// "114" is the grand total, so its appearance means the year's figures have loaded.
		assertTrue(Screens.waitFor(() -> Screens.texts(detail).contains("114")));
		List<String> texts = Screens.texts(detail);
		// From "合计" on, the texts come in groups of four: a label followed by three counts. Each
		// total is a column sum, for example 21+5+7=33, 57+14+16=87 and 76+18+20=114. Hospital
		// names are cut to four characters.
		int total = texts.indexOf("合计");
		assertEquals(List.of("合计", "33", "87", "114", "市第一人", "21", "57", "76", "市中医院", "5", "14", "18", "市妇幼保", "7", "16", "20"),
				texts.subList(total, total + 16));
	}

	@Test
	public void queueMainIsAPageWithABackButton() {
		Activity queue = Screens.start(new Intent(RuntimeEnvironment.getApplication(), QueueMainActivity.class));
		assertTrue(Screens.texts(queue).contains("排队叫号"));
		queue.findViewById(R.id.btn_back).performClick();
		// The back button finishes the screen rather than starting another one.
		assertTrue(queue.isFinishing());
	}
}
