/*
 * Robolectric tests that drive the special-disease zone screens end to end against the test
 * server, sign-in and card helpers inherited from AppRun. Each test reaches a screen through a
 * Home tab or a direct intent, follows each launched activity with Screens.next, and hands results
 * back with receiveResult as the system would. It then checks both what the screens show and what
 * the server recorded for the user. The helpers share global state: the application's queue of
 * started activities, which forgetStarted drains, and the latest dialog and toast the Robolectric
 * shadows hold. Waits go through Screens.waitFor, so assertions see the state after asynchronous
 * loading settles.
 */
package cn.solvelia.ydyl.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.data.entity.SpecialDiseaseResEntity;
import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.SelectPicActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.InscriptionRegistryActivity;
import cn.solvelia.ydyl.dz.ui.activity.mydoctor.ConsultativechattingActivity;
import cn.solvelia.ydyl.dz.ui.activity.mydoctor.MyDoctorMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.pay.PayAlreadyPurchaseActivity;
import cn.solvelia.ydyl.dz.ui.activity.pay.PayDistributeActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.ChildMedicineActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.ConsultBuyActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.ConsultDoctorActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.DiabetesMedicineMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.DoctorIntroActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.HypertensionMedicineActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.PerfectConsultitemActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.SpecialDiseaseMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.SpecialDiseaseResDetailActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.SpecialDiseaseResListActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.SpecialTraditionalResListActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.TraditionalMedicineActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.TyjyActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.FeedBackQuestionActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.QuestionListActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.child.ChildTemplate01Activity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.climacteric.ClimacterMenopauseActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.climacteric.ClimactericActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.climacteric.ClimactericSleepActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.climacteric.ClimactericlistActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.hypertension.HypertensionClassifyActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.hypertension.HypertensionTemplate01Activity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.template.medicine.MedicineTemplateListActivity;
import cn.solvelia.ydyl.dz.ui.widget.FooterListViewExt;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Special-disease zones: the hub and its doctor carousel, zone articles, the consult gate and purchase, the consultation
 * forms with photos, my consultations with replies and feedback, the older child consult, the menopause questionnaires
 * and the sports-health page. 13800000001 has one consultation with an unread reply; 13800000002 has none. No one starts
 * with a consult package: a test that consults first activates a card the server issued to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ZonesTest extends AppRun {

	/**
	 * The application used to build intents and read shared preferences; it is the same instance
	 * the static helpers fetch from RuntimeEnvironment.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Forgets the screens started so far: the "next started screen" is shared by the whole app. */
	private static void forgetStarted() {
		// The loop has no body because each getNextStartedActivity call already removes one entry;
		// looping to null empties the queue, so a later Screens.next or getNextStartedActivity
		// sees only launches made after this point.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/**
	 * Starts Home on the tab given through the "tab_num" extra, after draining the started-screen
	 * queue so an earlier launch is not mistaken for one this test causes. It returns once the tab
	 * host has built the current tab's view. The tests use tab 0 for the zone icons, 2 for the
	 * page with the expert-consult card and 3 for the record entries.
	 */
	private static HomeActivity home(int tab) {
		forgetStarted();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab_num", tab);
		// setup() takes the activity through create, start and resume, so its views exist before
		// the wait below polls them.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		assertTrue(Screens.waitFor(() -> home.getTabHost().getCurrentView() != null));
		return home;
	}

	/** Clicks a view of a tab of Home and returns the screen it opened. */
	private static Activity fromTab(int tab, int id) {
		// A fresh Home is built on every call, so the returned screen was always launched by this
		// click and not by an earlier Home instance.
		HomeActivity home = home(tab);
		View v = home.getTabHost().getCurrentView().findViewById(id);
		// Clicks only after the target is shown, so the click reaches a visible view rather than
		// one still hidden while the tab loads.
		assertTrue(Screens.waitFor(v::isShown));
		v.performClick();
		return Screens.next(home);
	}

	/**
	 * Clicks a view by id on a screen and returns whatever Screens.next reports that screen
	 * started next.
	 */
	private static Activity open(Activity from, int id) {
		from.findViewById(id).performClick();
		return Screens.next(from);
	}

	/** The screen finishes back into the one that started it for a result, as the system does. */
	private static void back(Activity finished, Activity to) {
		// The class name in the failure message tells which screen of a result chain stayed open.
		assertTrue(finished.getClass().getSimpleName() + " did not finish", Screens.waitFor(finished::isFinishing));
		// receiveResult passes the finished screen's own intent so the starter's shadow can match
		// it to the request it made, then delivers the result code and data to onActivityResult.
		shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	private static void waitToast(String text) {
		// Only the latest toast counts: the expected text must be the most recent one posted, and
		// a failure reports what that latest toast said.
		assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
	}

	/**
	 * Passes once every given text appears among the screen's texts, in any order; other texts on
	 * screen do not matter, and a failure lists everything shown.
	 */
	private static void waitShows(Activity a, String... texts) {
		assertTrue(a.getClass().getSimpleName() + " shows " + Screens.texts(a),
				Screens.waitFor(() -> Screens.texts(a).containsAll(List.of(texts))));
	}

	/**
	 * setText replaces the whole content in one step; TextWatcher listeners on the field still see
	 * the change.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks a button of the dialog shown last (dialog_positive / dialog_negative of the app's dialogs). */
	private static void dialog(int button) {
		// The latest dialog may be a loading dialog without the app's button ids, so the wait
		// requires one that is showing and holds the button before clicking it.
		BooleanSupplier shown = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(button) != null;
		assertTrue(Screens.waitFor(shown));
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
	}

	/** The message of the app's dialog shown last, or null while another dialog (loading) is the last. */
	private static String dialogMessage() {
		// Returns null when no dialog has been shown yet or the latest has no dialog_message view,
		// so a caller polling it keeps waiting instead of failing.
		Dialog d = ShadowDialog.getLatestDialog();
		TextView message = d == null ? null : (TextView) d.findViewById(R.id.dialog_message);
		return message == null ? null : message.getText().toString();
	}

	/** Picks a year and month in the date dialog the field opens. */
	private static void pickMonth(Activity a, int id, int year, int month) {
		// Only year and month are chosen; the day is always set to 1.
		a.findViewById(id).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, hence month - 1: pickMonth(form, id, 1985, 3) sets
		// month index 2, which the form shows as "1985-03".
		picker.updateDate(year, month - 1, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waiting for the dialog to close means the field's date listener has run before the
		// caller reads the field.
		assertTrue(Screens.waitFor(() -> !picker.isShowing()));
	}

	/** Picks a photo for an image slot through the picture screen. */
	private static void pickPhoto(Activity form, int slot) {
		// The picture screen is opened through the slot only to obtain its request intent; nothing
		// on it is touched.
		Activity pick = open(form, slot);
		assertEquals(SelectPicActivity.class, pick.getClass());
		// A 40x30 bitmap filled with one colour is enough for the form to treat the slot as filled
		// and upload it.
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(40, 120, 200));
		// The bitmap travels under the "extra_photo_path" key with RESULT_OK, as if the picture
		// screen had returned it to the form.
		shadowOf(form).receiveResult(pick.getIntent(), Activity.RESULT_OK, new Intent().putExtra("extra_photo_path", photo));
	}

	/** The rows a list shows, as the texts of each row, once it has at least n rows. */
	private static List<List<String>> rows(ListView list, int n) {
		// Waits until at least n rows are attached, then reads them again; the result may hold
		// more than n rows.
		assertTrue("rows: " + rowTexts(list), Screens.waitFor(() -> rowTexts(list).size() >= n));
		return rowTexts(list);
	}

	/**
	 * Reads only the rows currently attached as children, so rows scrolled out of view are absent;
	 * rows with no visible text are skipped.
	 */
	private static List<List<String>> rowTexts(ListView list) {
		List<List<String>> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> texts = texts(list.getChildAt(i));
			// Footer views take the last getFooterViewsCount() positions: with 20 items and one
			// footer the count is 21, so a row at position 20 is the footer and is dropped.
			if (!texts.isEmpty() && list.getPositionForView(list.getChildAt(i)) < list.getCount() - list.getFooterViewsCount()) {
				out.add(texts);
			}
		}
		return out;
	}

	/**
	 * Depth-first walk collecting trimmed non-blank TextView texts; an invisible or gone view
	 * hides its whole subtree. Buttons are TextViews, so their labels count too.
	 */
	private static List<String> texts(View v) {
		List<String> out = new ArrayList<>();
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		// Blank or whitespace-only texts are left out, so empty placeholders do not add entries to
		// a row.
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
			out.add(((TextView) v).getText().toString().trim());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/** Clicks the list row that shows text and returns the screen it opened. */
	private static Activity openRow(Activity a, ListView list, String text) {
		// A one-element array lets the lambda below hand the found view out, since a local
		// variable captured by a lambda cannot be reassigned.
		View[] found = new View[1];
		assertTrue(text + " in " + rowTexts(list), Screens.waitFor(() -> {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (texts(list.getChildAt(i)).contains(text)) {
					found[0] = list.getChildAt(i);
					return true;
				}
			}
			return false;
		}));
		// The position comes from the adapter, not the child index, because once the list scrolls
		// the two differ.
		int position = list.getPositionForView(found[0]);
		list.performItemClick(found[0], position, list.getItemIdAtPosition(position));
		return Screens.next(a);
	}

	/**
	 * Looks up a consultation by id in the server's record for the user; returns null when none
	 * matches.
	 */
	private JSONObject consultation(String mobile, String id) {
		JSONArray all = server.user(mobile).getJSONArray("consultations");
		for (int i = 0; i < all.size(); i++) {
			if (all.getJSONObject(i).getString("id").equals(id)) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * Takes the last entry of the user's consultations, the most recently added one; with an empty
	 * list the index is -1 and the lookup fails, so it is only called after a submission.
	 */
	private JSONObject newestConsultation(String mobile) {
		JSONArray all = server.user(mobile).getJSONArray("consultations");
		return all.getJSONObject(all.size() - 1);
	}

	/**
	 * Returns the answer of the first problem entry whose question text matches exactly, or null
	 * when there is none.
	 */
	private static String answer(JSONObject consultation, String problem) {
		JSONArray problems = consultation.getJSONArray("problems");
		for (int i = 0; i < problems.size(); i++) {
			if (problems.getJSONObject(i).getString("problem").equals(problem)) {
				return problems.getJSONObject(i).getString("answer");
			}
		}
		return null;
	}

	/** From the zone page's consult button, through the prompt, to the form list or form the zone opens. */
	private static Activity consult(Activity zone) {
		zone.findViewById(R.id.btn_consult).performClick();
		dialog(R.id.dialog_positive);
		return Screens.next(zone);
	}

	// ------------------------------------------------------------------ the hub and its doctor carousel

	@Test
	public void theHubsDoctorCarouselOpensTheExpertsPageAndItsButtonsOpenTheOtherZones() {
		// The hub is started directly rather than from a Home tab.
		Activity hub = Screens.start(new Intent(app, SpecialDiseaseMainActivity.class));
		ViewPager pager = (ViewPager) hub.findViewById(R.id.poster_pager);
		// 下载完专家轮播图后，每页点开该类专家的介绍页
		assertTrue(Screens.waitFor(() -> app.getSharedPreferences("mainviwepager", Context.MODE_PRIVATE).getString("mainimage", "").split(",").length == 3
				&& pager.getChildCount() > 0 && pager.getChildAt(0).hasOnClickListeners()));
		// Positions are collected and checked as a set, so the test does not depend on the order
		// in which the pager holds its children.
		List<Integer> positions = new ArrayList<>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Draining before each click makes getNextStartedActivity return exactly the intent
			// this click produced.
			forgetStarted();
			pager.getChildAt(i).performClick();
			Intent intro = shadowOf(hub).getNextStartedActivity();
			assertEquals(DoctorIntroActivity.class.getName(), intro.getComponent().getClassName());
			positions.add(intro.getIntExtra("position", -1));
		}
		// Each of positions 0, 1 and 2 must be reached by some page.
		assertTrue(positions.toString(), positions.containsAll(List.of(0, 1, 2)));

		// Position 1 selects the second expert group, whose page address ends in /2.html, so the
		// position is zero-based and the page number starts at one.
		Activity intro = Screens.start(new Intent(app, DoctorIntroActivity.class).putExtra("position", 1));
		assertEquals("高血压专家", ((TextView) intro.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(server.baseAddress() + "/web/expert/2.html", shadowOf((WebView) intro.findViewById(R.id.webView)).getLastLoadedUrl());

		// Clears the launch queued by starting the intro screen, so the opens below return the
		// hub's own launches.
		forgetStarted();
		assertEquals(ChildMedicineActivity.class, open(hub, R.id.btn_children_medical).getClass());
		assertEquals(ClimactericlistActivity.class, open(hub, R.id.btn_obstetrics_gynecology).getClass());
		assertEquals(DiabetesMedicineMainActivity.class, open(hub, R.id.btn_diabetes).getClass());
	}

	// ------------------------------------------------------------------ zone articles

	@Test
	public void aChildTopicShowsItsTwoCategoriesAsTabsAndOpensAnArticle() {
		// Tab 0 of Home holds the zone icons; this one opens the child zone.
		Activity zone = fromTab(0, R.id.iv_children_medical);
		assertEquals(ChildMedicineActivity.class, zone.getClass());
		Activity list = open(zone, R.id.btn_parental_guidance);
		assertEquals(SpecialDiseaseResListActivity.class, list.getClass());
		waitShows(list, "家长指导", "新生儿护理", "早期教育");

		// The category tabs are fragments in a pager; each tab's list is reached through the
		// adapter's fragment view.
		ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
		assertTrue(Screens.waitFor(() -> pager.getAdapter() != null));
		FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
		ListView first = (ListView) tabs.getItem(0).getView().findViewById(R.id.lv_res);
		// Exact equality means the first tab shows these two rows and no others, in this order.
		assertEquals(List.of(List.of("新生儿脐带护理要点"), List.of("如何给宝宝洗澡")), rows(first, 2));
		Activity article = openRow(list, first, "如何给宝宝洗澡");
		assertEquals(SpecialDiseaseResDetailActivity.class, article.getClass());
		waitShows(article, "新生儿护理", "如何给宝宝洗澡", "室温保持在26℃左右，水温38~40℃，先洗脸再洗身体，全程不超过10分钟。");

		// 第二个分类的文章由它自己的接口取来
		list.findViewById(R.id.btn_res_list2).performClick();
		// The second category button moves the pager to index 1 as well as loading that category's
		// list.
		assertEquals(1, pager.getCurrentItem());
		ListView second = (ListView) tabs.getItem(1).getView().findViewById(R.id.lv_res);
		assertTrue(Screens.waitFor(() -> rowTexts(second).contains(List.of("0~1岁宝宝的语言启蒙"))));

		// 第一个分类只有一篇：文章就在页里，保留加粗
		ViewPager singlePager = (ViewPager) open(zone, R.id.btn_vaccination).findViewById(R.id.pager);
		assertTrue(Screens.waitFor(() -> singlePager.getAdapter() != null));
		View page = ((FragmentPagerAdapter) singlePager.getAdapter()).getItem(0).getView();
		TextView content = (TextView) page.findViewById(R.id.tv_article_content);
		assertTrue(Screens.waitFor(() -> content.getText().toString().startsWith("乙肝疫苗出生24小时内")));
		// Exactly one StyleSpan covering the first four characters shows the article's formatting
		// reached the TextView instead of plain text.
		assertEquals(1, ((Spanned) content.getText()).getSpans(0, 4, StyleSpan.class).length);
	}

	// ------------------------------------------------------------------ TCM articles: paging and a single article

	@Test
	public void aTraditionalTopicLoadsItsNextPageOnAPullUpAndASingleArticleShowsInPlace() {
		// The traditional medicine zone is also opened from the zone icons on tab 0.
		Activity zone = fromTab(0, R.id.iv_traditional_medicine);
		assertEquals(TraditionalMedicineActivity.class, zone.getClass());
		Activity list = open(zone, R.id.btn_diet_nutrition);
		assertEquals(SpecialTraditionalResListActivity.class, list.getClass());
		FooterListViewExt lv = (FooterListViewExt) list.findViewById(R.id.lv_res1);
		// The first page holds 20 items; the footer view is subtracted so only loaded items are
		// counted.
		assertTrue(Screens.waitFor(() -> lv.getCount() - lv.getFooterViewsCount() == 20));

		// 拉到底再上拉松手：取第 2 页，两条接在后面，没有更多了
		lv.setSelection(19);
		assertTrue(Screens.waitFor(() -> lv.getLastVisiblePosition() == lv.getCount() - 1));
		// All events share one timestamp; the drag is two moves 200 pixels upward followed by a
		// release, the pull-up gesture the list reacts to.
		long t = SystemClock.uptimeMillis();
		float y = lv.getHeight() - 10;
		for (float at : new float[] { y, y - 200 }) {
			lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, at, 0));
		}
		lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y - 200, 0));
		// 22 is the first page's 20 items plus the 2 of the second page, and the footer is removed
		// once there is no more data.
		assertTrue(Screens.waitFor(() -> lv.getCount() == 22 && lv.getFooterViewsCount() == 0));
		// Index 21 is the last of the 22 items, the final item of the second page.
		assertEquals("紫苏生姜茶", ((SpecialDiseaseResEntity) lv.getAdapter().getItem(21)).getTitle());
		waitToast("没有更多数据了");

		// 只有一篇的分类直接显示文章
		Activity single = open(zone, R.id.btn_beauty);
		waitShows(single, "中医美容", "中医养颜重在调理气血");
		// With a single article the list view is hidden and the article is shown on the page
		// itself.
		assertFalse(single.findViewById(R.id.lv_res1).isShown());
		TextView content = (TextView) single.findViewById(R.id.tv_article_content);
		assertTrue(Screens.waitFor(() -> content.getText().toString().startsWith("气血充足则面色红润。平时可用黄芪、当归、红枣等调补气血")));
	}

	// ------------------------------------------------------------------ the consult gate and the package purchase

	@Test
	public void theConsultButtonAsksAGuestToSignInAndSellsAPackageBeforeTheFormOpens() {
		// A guest's consult button leads straight to the sign-in screen, with no prompt in
		// between.
		Activity guestZone = fromTab(0, R.id.iv_hypertension);
		assertEquals(InscriptionRegistryActivity.class, open(guestZone, R.id.btn_consult).getClass());

		// This user has no consultations and no package, so the consult button opens the purchase
		// screen.
		signIn("13800000002", "654321");
		Activity zone = fromTab(0, R.id.iv_hypertension);
		assertEquals(HypertensionMedicineActivity.class, zone.getClass());
		Activity buy = open(zone, R.id.btn_consult);
		assertEquals(ConsultBuyActivity.class, buy.getClass());
		// The purchase screen is told which zone it sells for through the "diseaseType" extra;
		// this zone passes 2.
		assertEquals(2, buy.getIntent().getIntExtra("diseaseType", 0));
		ListView packages = (ListView) buy.findViewById(R.id.list_arti);
		// The row's texts, in order: package name, price, period, quantity and unit.
		assertEquals(List.of("高血压在线咨询", "30.0元", "/月", "1", "份"), rows(packages, 1).get(0));
		// Each package row has its own checkbox; the purchase button acts on the checked rows.
		packages.getChildAt(0).findViewById(R.id.cb_independence).performClick();
		Activity pay = open(buy, R.id.btn_buy_sure);
		assertEquals(PayDistributeActivity.class, pay.getClass());

		// Makes the next PayTask payment report as paid, so choosing Alipay leads to the purchased
		// screen.
		PayTask.setNextPaid(true);
		pay.findViewById(R.id.rl_alipay).performClick();
		Activity done = Screens.next(pay);
		assertEquals(PayAlreadyPurchaseActivity.class, done.getClass());
		done.findViewById(R.id.btn_buy_sure).performClick();
		// Results unwind innermost first, each screen finishing into the one that started it,
		// until the zone screen receives the purchase result.
		back(done, pay);
		back(pay, buy);
		back(buy, zone);
		// 购买后专区重新查询，开通了：提示后进入问诊
		dialog(R.id.dialog_positive);
		// The zone queries again after the purchase; the package is now active, so the prompt
		// leads to the hypertension category list.
		assertEquals(HypertensionClassifyActivity.class, Screens.next(zone).getClass());
	}

	// ------------------------------------------------------------------ a form with a photo, read back in my consultations

	@Test
	public void aFormSentWithAPhotoIsReadBackInMyConsultations() {
		// The card activation comes after signing in, so it is issued to this user.
		signIn("13800000001", "123456");
		activateCard("fixed-zones"); // opens the consult gate of all three zones
		Activity zone = fromTab(0, R.id.iv_hypertension);
		Activity classify = consult(zone);
		assertEquals(HypertensionClassifyActivity.class, classify.getClass());
		Activity form = open(classify, R.id.rl_nodiagnosis);
		assertEquals(HypertensionTemplate01Activity.class, form.getClass());

		// Submitting the empty form stops at the first missing field, the birth month.
		form.findViewById(R.id.btn_submit).performClick();
		waitToast("请填写出生年月");
		pickMonth(form, R.id.et_year_month, 1985, 3);
		assertEquals("1985-03", ((TextView) form.findViewById(R.id.et_year_month)).getText().toString());
		// Each click checks one radio button of the form's groups: sex, menstrual state and
		// pregnancy.
		form.findViewById(R.id.rb_female).performClick();
		form.findViewById(R.id.rb_condition_pausimenia).performClick();
		form.findViewById(R.id.rb_encyesis_nothing).performClick();
		type(form, R.id.et_quesion_important, "晨起头晕，血压偏高");
		pickPhoto(form, R.id.image1);
		// Filling the first image slot reveals the second one.
		assertTrue(form.findViewById(R.id.image2).isShown());
		// The photo is uploaded as soon as it is picked, before submission; the wait ends when the
		// user's server files gain a matching name.
		assertTrue(Screens.waitFor(() -> server.user("13800000001").getJSONArray("files").toJavaList(String.class).stream()
				.anyMatch(f -> f.matches("\\d+1\\.jpg"))));

		// Submission asks for confirmation first; the toast follows the server's acceptance.
		form.findViewById(R.id.btn_submit).performClick();
		dialog(R.id.dialog_positive);
		waitToast("问诊单提交成功，请等待医生回复");
		assertTrue(form.isFinishing());
		// After a successful submission the form finishes and starts the zone screen again.
		assertEquals(HypertensionMedicineActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

		JSONObject sent = newestConsultation("13800000001");
		// The hypertension form records these consulationsource and sourcetype values; the child
		// form below sends a different source.
		assertEquals("2", sent.getString("consulationsource"));
		assertEquals("8", sent.getString("sourcetype"));
		assertEquals("女", answer(sent, "性别"));
		assertEquals("1985-03", answer(sent, "出生年月"));
		assertEquals("已绝经", answer(sent, "月经情况"));
		assertEquals("晨起头晕，血压偏高", answer(sent, "最为担心的问题"));
		// The consultation stores the photo name without an extension, while the user's files list
		// holds it with ".jpg".
		String photo = sent.getJSONArray("files").getString(0);
		assertTrue(server.user("13800000001").getJSONArray("files").contains(photo + ".jpg"));

		// 服务页的专家咨询卡片 → 我的咨询：新的在前，打开后看到填写的内容
		Activity questions = fromTab(2, R.id.lin_zhuanjiazixun);
		assertEquals(QuestionListActivity.class, questions.getClass());
		ListView lv = (ListView) questions.findViewById(R.id.lv_question);
		// The new consultation has no reply, so its row starts with the expert name; the older
		// consultation's row starts with the reply text.
		List<List<String>> shown = rows(lv, 2);
		assertEquals("高血压专家", shown.get(0).get(0));
		assertEquals("建议连续测量一周早晚血压并记录，带记录来门诊复诊后再调整用药。", shown.get(1).get(0));
		Activity chatting = openRow(questions, lv, "高血压专家");
		assertEquals(ConsultativechattingActivity.class, chatting.getClass());
		// The chat shows each answered field as "Q:" plus the question, a newline and the answer.
		assertTrue(Screens.waitFor(() -> Screens.texts(chatting).stream().anyMatch(s -> s.contains("Q:月经情况\n已绝经")
				&& s.contains("Q:最为担心的问题\n晨起头晕，血压偏高"))));
	}

	@Test
	public void theChildFormRecordsTheFeedingChoiceMade() {
		// The card activation comes after signing in, so it is issued to this user.
		signIn("13800000001", "123456");
		activateCard("fixed-zones"); // opens the consult gate of all three zones
		Activity form = consult(fromTab(0, R.id.iv_children_medical));
		assertEquals(ChildTemplate01Activity.class, form.getClass());
		pickMonth(form, R.id.et_year_month, 2025, 6);
		type(form, R.id.et_now_weight, "8.5");
		type(form, R.id.et_now_height, "70");
		type(form, R.id.et_quesion_important, "夜里经常醒");
		// The feeding question is a text view that reveals its choices when clicked.
		form.findViewById(R.id.tv_born_question).performClick();
		// Two different radio buttons are clicked here; the recorded answer shows which choice the
		// form kept.
		form.findViewById(R.id.rb_no).performClick();
		form.findViewById(R.id.rb_hh).performClick();
		form.findViewById(R.id.btn_submit).performClick();
		dialog(R.id.dialog_positive);
		waitToast("问诊单提交成功，请等待医生回复");
		JSONObject sent = newestConsultation("13800000001");
		// The child form sends its own consulationsource, differing from the hypertension form's.
		assertEquals("1", sent.getString("consulationsource"));
		assertEquals("混合喂养", answer(sent, "出生时的喂养方式"));
		// The weight is stored with its unit appended to the typed number.
		assertEquals("8.5公斤", answer(sent, "现体重（0~200kg）"));

		// The second form is a new screen, so every field is filled again.
		form = consult(fromTab(0, R.id.iv_children_medical));
		pickMonth(form, R.id.et_year_month, 2025, 6);
		type(form, R.id.et_now_weight, "8.5");
		type(form, R.id.et_now_height, "70");
		type(form, R.id.et_quesion_important, "吃奶少");
		form.findViewById(R.id.tv_born_question).performClick();
		form.findViewById(R.id.rb_nf).performClick();
		// Counting before submitting lets the wait below end only when this submission has reached
		// the server, since no toast is awaited here.
		int sentBefore = server.user("13800000001").getJSONArray("consultations").size();
		form.findViewById(R.id.btn_submit).performClick();
		dialog(R.id.dialog_positive);
		assertTrue(Screens.waitFor(() -> server.user("13800000001").getJSONArray("consultations").size() > sentBefore));
		assertEquals("人工喂养", answer(newestConsultation("13800000001"), "出生时的喂养方式"));
	}

	// ------------------------------------------------------------------ my consultations: my doctors, reply read, feedback

	@Test
	public void myDoctorsShowTheUnreadReplyWhichReadingClearsAndFeedbackIsSentOnce() {
		// This user starts with one consultation that has an unread reply.
		signIn("13800000001", "123456");
		HomeActivity more = home(3);
		View tab = more.getTabHost().getCurrentView();
		// The two record entries are clicked in order; the second starts the doctors list.
		tab.findViewById(R.id.rl_history_record).performClick();
		tab.findViewById(R.id.rl_expert_record).performClick();
		Activity doctors = Screens.next(more);
		assertEquals(MyDoctorMainActivity.class, doctors.getClass());
		ListView lv = (ListView) doctors.findViewById(R.id.lv_mydoctor);
		// Exactly one doctor row, whose second text is the count 1.
		assertEquals(List.of(List.of("高血压专家", "1")), rows(lv, 1));

		Activity questions = openRow(doctors, lv, "高血压专家");
		assertEquals(QuestionListActivity.class, questions.getClass());
		ListView qlv = (ListView) questions.findViewById(R.id.lv_question);
		// The first question row carries the new-reply marker while the reply is unread.
		assertTrue(rows(qlv, 1).get(0).contains("新回复"));
		Activity chatting = openRow(questions, qlv, "建议连续测量一周早晚血压并记录，带记录来门诊复诊后再调整用药。");
		// A reply shows the doctor's name, two spaces, the reply time, a newline and the text.
		waitShows(chatting, "高血压专家  2025-05-21 14:30:00\n建议连续测量一周早晚血压并记录，带记录来门诊复诊后再调整用药。");
		// 看过回复即已读：服务页不再有专家咨询卡片
		assertTrue(consultation("13800000001", "C0001").getJSONArray("replies").getJSONObject(0).getBooleanValue("read"));
		View service = home(2).getTabHost().getCurrentView();
		// Waiting for another card of the service page ensures the page has loaded before the
		// expert-consult card is checked as hidden.
		assertTrue(Screens.waitFor(service.findViewById(R.id.jrtt_item)::isShown));
		assertFalse(service.findViewById(R.id.lin_zhuanjiazixun).isShown());

		Activity feedback = open(chatting, R.id.btn_feedback);
		assertEquals(FeedBackQuestionActivity.class, feedback.getClass());
		// An empty feedback is rejected with a toast and nothing is sent.
		feedback.findViewById(R.id.btn_send).performClick();
		waitToast("请输入反馈内容");
		type(feedback, R.id.et_feedback, "已经测了一周，早上平均148/92");
		feedback.findViewById(R.id.btn_send).performClick();
		waitToast("提交成功");
		// The feedback screen finishes back into the chat, which then shows the sent text after a
		// leading "我" label.
		back(feedback, chatting);
		assertTrue(Screens.waitFor(() -> Screens.texts(chatting).stream().anyMatch(s -> s.startsWith("我") && s.endsWith("已经测了一周，早上平均148/92"))));
		// Feedback can be sent only once: the button is hidden once it has been sent.
		assertFalse(chatting.findViewById(R.id.btn_feedback).isShown());
		assertEquals("已经测了一周，早上平均148/92", consultation("13800000001", "C0001").getJSONObject("feedback").getString("content"));

		// The back button finishes the chat; the questions list reloads and the marker is gone.
		chatting.findViewById(R.id.btn_back).performClick();
		back(chatting, questions);
		assertTrue(Screens.waitFor(() -> !rowTexts(qlv).isEmpty() && !rowTexts(qlv).get(0).contains("新回复")));
	}

	// ------------------------------------------------------------------ the older child consult

	@Test
	public void theOlderChildConsultSubmitsTheAnswersItsEditorReturns() {
		// The older child consult is started directly, signed in as the user with no
		// consultations.
		signIn("13800000002", "654321");
		Activity consult = Screens.start(new Intent(app, ConsultDoctorActivity.class));
		consult.findViewById(R.id.btn_submit).performClick();
		// Submitting before any answer is given is rejected with a toast.
		waitToast("请填写完整信息");

		ListView lv = (ListView) consult.findViewById(R.id.lv_questions);
		// Waits until the question list has loaded its first rows before any is clicked.
		rows(lv, 3);
		// Index 1 is null because that row takes its answer from a date dialog, not from the
		// editor screen.
		String[] answers = { "女", null, "出生体重3.2公斤，身高50厘米", "昨天下午", "发热38.5℃，夜里升到39℃", "先发热后咳嗽", "否", "特别安静",
				"吃过布洛芬", "服药后体温降到37.8℃", "会不会转成肺炎" };
		for (int i = 0; i < answers.length; i++) {
			if (i == 1) {
				// Row 1 opens a DatePickerDialog in place instead of starting a screen.
				lv.performItemClick(lv.getChildAt(1), 1, 1);
				DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
				// The month is zero-based: index 4 is May, recorded below as "2024-05".
				picker.updateDate(2024, 4, 1);
				picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				assertTrue(Screens.waitFor(() -> !picker.isShowing()));
				continue;
			}
			final int row = i;
			// setSelection scrolls the row into view; the child index is then the row minus the
			// first visible position, because only attached rows are children.
			lv.setSelection(row);
			assertTrue(Screens.waitFor(() -> lv.getFirstVisiblePosition() <= row && lv.getLastVisiblePosition() >= row));
			View v = lv.getChildAt(row - lv.getFirstVisiblePosition());
			lv.performItemClick(v, row, row);
			Activity item = Screens.next(consult);
			assertEquals(PerfectConsultitemActivity.class, item.getClass());
			// Rows 0, 6 and 7 offer a list of choices, and each takes its second choice; the other
			// rows take typed text.
			if (i == 0 || i == 6 || i == 7) {
				ListView choices = (ListView) item.findViewById(R.id.lv_select);
				rows(choices, 2);
				// 女 / 否 / 特别安静：各列表的第二项
				choices.performItemClick(choices.getChildAt(1), 1, 1);
			} else {
				type(item, R.id.et_content, answers[i]);
				item.findViewById(R.id.btn_submit).performClick();
			}
			// Each editor screen returns its answer to the consult screen before the next row is
			// opened.
			back(item, consult);
		}
		consult.findViewById(R.id.btn_submit).performClick();
		// The result dialog may follow a loading dialog, so dialogMessage is polled until the
		// app's message appears.
		assertTrue(Screens.waitFor(() -> "问诊信息提交成功，医生会尽快回复您。是否返回首页？".equals(dialogMessage())));

		JSONObject ask = server.user("13800000002").getJSONArray("babeasks").getJSONObject(0);
		// The second sex choice is stored as "2".
		assertEquals("2", ask.getString("sex"));
		assertEquals("2024-05", ask.getString("birthday"));
		assertEquals("否", ask.getString("isfoodnormal"));
		assertEquals("特别安静", ask.getString("isabnormal"));
		assertEquals("会不会转成肺炎", ask.getString("afraidproblem"));
	}

	// ------------------------------------------------------------------ menopause questionnaires

	private static Activity questionnaire(int row) {
		// Each call starts a new questionnaire list, so earlier questionnaires do not affect the
		// one opened.
		Activity list = Screens.start(new Intent(RuntimeEnvironment.getApplication(), ClimactericlistActivity.class));
		return open(list, row);
	}

	/**
	 * Clicks option for every question but the last and last for the final one; each click answers
	 * the current question and moves to the next.
	 */
	private static void answerAll(Activity a, int count, int option, int last) {
		for (int i = 0; i < count; i++) {
			a.findViewById(i == count - 1 ? last : option).performClick();
		}
	}

	@Test
	public void theScoredQuestionnairesCountTheLastAnswerToo() {
		// Each finished questionnaire shows its total in a dialog, whose message is read directly.
		Activity mrs = questionnaire(R.id.rl_climacteric_mrs);
		assertEquals(ClimactericActivity.class, mrs.getClass());
		waitShows(mrs, "第1题/共11题", "1,潮热、出汗（阵阵发热、出汗）");
		// The expected total includes the score of the eleventh answer, given with a different
		// option from the first ten.
		answerAll(mrs, 11, R.id.rdbt_tow, R.id.rdbt_five);
		assertEquals("您答题的总分为：14", dialogMessage());
		dialog(R.id.dialog_positive);
		// Confirming the total dialog finishes the questionnaire screen.
		assertTrue(mrs.isFinishing());

		// Kupperman：选项 1~4 乘各题权重；最后一题(泌尿系症状)权重 2
		Activity kmi = questionnaire(R.id.rl_climacteric_kmi);
		assertEquals(ClimacterMenopauseActivity.class, kmi.getClass());
		// Thirteen answers: twelve with the first option and the last with the fourth.
		answerAll(kmi, 13, R.id.rdbt_one, R.id.rdbt_four);
		assertEquals("您答题的总分为：27", dialogMessage());

		Activity sds = questionnaire(R.id.rl_climacteric_sds);
		// Twenty answers: nineteen with the first option and the last with the fourth.
		answerAll(sds, 20, R.id.rdbt_one, R.id.rdbt_four);
		assertEquals("您答题的总分为：23", dialogMessage());
	}

	@Test
	public void theSleepQuestionnaireShowsEachStepsOwnQuestion() {
		// The question texts come from the R.array.climacteric_PSQI string array, indexed as shown
		// in the steps below.
		Activity sleep = questionnaire(R.id.rl_climacteric_psqi);
		assertEquals(ClimactericSleepActivity.class, sleep.getClass());
		// q[0] to q[4] are questions 1 to 5, q[5] to q[14] the sub-items of question 5, and q[15]
		// to q[18] the remaining questions.
		String[] q = sleep.getResources().getStringArray(R.array.climacteric_PSQI);
		TextView question = (TextView) sleep.findViewById(R.id.tv_question);
		TextView sub = (TextView) sleep.findViewById(R.id.tv_question2);
		assertEquals("1," + q[0], question.getText().toString());
		// Text questions advance through next_question; choice questions advance on the option
		// click alone.
		type(sleep, R.id.myEdit1, "23:00");
		sleep.findViewById(R.id.next_question).performClick();
		assertEquals("2," + q[1], question.getText().toString());
		sleep.findViewById(R.id.rdbt_tow).performClick();
		assertEquals("3," + q[2], question.getText().toString());
		type(sleep, R.id.myEdit1, "6:30");
		sleep.findViewById(R.id.next_question).performClick();
		assertEquals("4," + q[3], question.getText().toString());
		type(sleep, R.id.myEdit1, "7");
		sleep.findViewById(R.id.next_question).performClick();
		assertEquals("5," + q[4], question.getText().toString());
		// 第 5 题的十个小项 a~j 依次出现
		for (int i = 5; i <= 13; i++) {
			assertEquals(q[i], sub.getText().toString());
			sleep.findViewById(R.id.rdbt_one).performClick();
		}
		assertEquals(q[14], sub.getText().toString());
		sleep.findViewById(R.id.rdbt_one).performClick();
		// After the last sub-item the main question text shows q[15] without a number prefix.
		assertEquals(q[15], question.getText().toString());
		sleep.findViewById(R.id.rdbt_tow).performClick();
		assertEquals(q[16], question.getText().toString());
		sleep.findViewById(R.id.rdbt_one).performClick();
		assertEquals(q[17], question.getText().toString());
		sleep.findViewById(R.id.rdbt_one).performClick();
		assertEquals(q[18], question.getText().toString());
		// The counter shows question 9 of 9, though nineteen texts were stepped through, because
		// sub-items do not count as questions.
		assertEquals("第9题/共9题", ((TextView) sleep.findViewById(R.id.tv_question_num)).getText().toString());
	}

	// ------------------------------------------------------------------ the sports-health page

	@Test
	public void theSportsHealthButtonAsksAGuestToSignInAndOpensTheSignedInUsersPageWithItsToken() throws Exception {
		// A guest is sent to the sign-in screen instead of the sports-health page.
		assertEquals(InscriptionRegistryActivity.class, fromTab(0, R.id.iv_tyjy).getClass());

		// 登录后先向体医健康服务(它的替身)取令牌，再打开带令牌的页面；替身认得这个令牌时，页面向用户问好
		signIn("13800000001", "123456");
		Activity page = fromTab(0, R.id.iv_tyjy);
		assertEquals(TyjyActivity.class, page.getClass());
		WebView web = (WebView) page.findViewById(R.id.webView);
		String url = shadowOf(web).getLastLoadedUrl();
		// The page address carries the username and a token fetched after sign-in, never the
		// password.
		assertTrue(url, url.startsWith(server.baseAddress() + "/sports-health/ylIndex?username=13800000001&token="));
		assertFalse(url, url.contains("password"));
		// toASCIIString escapes any non-ASCII characters before the page is fetched from the test
		// server over HTTP.
		try (InputStream in = new URL(URI.create(url).toASCIIString()).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("张伟，欢迎来到运动健康社区。"));
		}
		assertTrue(web.getSettings().getJavaScriptEnabled());
		// 页面里点一个链接：在同一个 WebView 里打开，加载完后显示标题栏
		shadowOf(web).performSuccessfulPageLoadClientCallbacks();
		// Returning true means the app handles the link itself, loading it in the same WebView as
		// the next assertion shows.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://sports-health.example/ylRun"));
		assertEquals("http://sports-health.example/ylRun", shadowOf(web).getLastLoadedUrl());
		assertTrue(Screens.waitFor(page.findViewById(R.id.rl_navigation)::isShown));
		// After the load the title bar shows the WebView's page title, and the back button stays
		// hidden.
		assertEquals(web.getTitle(), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		assertFalse(page.findViewById(R.id.bt_back).isShown());
	}
}
