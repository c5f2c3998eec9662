/*
 * Robolectric tests drive the health-record and self-monitoring screens by tapping views, then
 * check the texts shown, the toasts, and what the test server stored for the signed-in user. A few
 * helpers carry every flow. open and click capture the next started intent and start its screen.
 * back hands a finished screen's result code and intent to the screen that started it. enter,
 * choose, pickDate and pickPhoto build on these to fill one field each. Results are never
 * delivered automatically, so each screen opened with open or click is closed with back, innermost
 * first, before its opener reads the value.
 */
package cn.solvelia.ydyl.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.model.HealthRecordCheck;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.SelectPicActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.InscriptionRegistryActivity;
import cn.solvelia.ydyl.dz.ui.activity.constitution.ConstitutionHomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthKnowledge.HealthKnowledgeMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthManagement.HealthManagementMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthTools.HealthToolsMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthinfo.ResarticleListActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.HealthRecordMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.basis.BasisRecordMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.check.CheckRecordInfoActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.check.CheckRecordMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.diease.DieaseHealthRecordActivoty;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.diease.DieaseRecordIllnessActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthrecord.diease.DieaseRecordIntroAddActivity;
import cn.solvelia.ydyl.dz.ui.activity.hospitaldictionary.CommunityprofileMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.medicinewarn.MedicineWarnMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.survey.DvSpo2ChartActivity;
import cn.solvelia.ydyl.dz.ui.activity.survey.DvStepChartActivity;
import cn.solvelia.ydyl.dz.ui.activity.survey.DvTapeChartActivity;
import cn.solvelia.ydyl.dz.ui.activity.survey.SelfHealthMonitoringActivity;
import cn.solvelia.ydyl.dz.ui.activity.survey.SelfHealthSurveyAddActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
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
 * Health records (basic record, check and exam records with photos, disease history) and self-monitoring.
 * 13800000001 has seeded records and measurements, which the tests only read; the tests that save
 * something save it for 13800000002.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordsTest extends AppRun {

	/** A screen started for a result, with the intent that started it. */
	private static final class Opened {
		/**
		 * Kept so back can give receiveResult the same intent, which Robolectric matches to the
		 * request that started the screen.
		 */
		final Intent intent;
		final Activity screen;

		/**
		 * Pairs the intent with the activity Screens.start built from it, so later calls can reach
		 * both the request and the screen.
		 */
		Opened(Intent intent, Activity screen) {
			this.intent = intent;
			this.screen = screen;
		}
	}

	/**
	 * getNextStartedActivity removes the intent it returns, so the lambda stores it in a one-slot
	 * array while polling instead of asking twice. If nothing starts, the failure message lists
	 * the texts the screen still shows.
	 */
	private static Opened open(Activity from) {
		Intent[] next = new Intent[1];
		assertTrue(from.getClass().getSimpleName() + " started no screen; it shows " + Screens.texts(from),
				Screens.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null));
		return new Opened(next[0], Screens.start(next[0]));
	}

	/**
	 * Only for views that start another screen: a tap that starts nothing fails inside open.
	 */
	private static Opened click(Activity from, int id) {
		from.findViewById(id).performClick();
		return open(from);
	}

	/** Hands the finished screen's result back to the screen that started it. */
	private static void back(Activity from, Opened o) {
		// A result code and intent exist only once the screen has finished, so this waits for
		// isFinishing before reading them.
		assertTrue(o.screen.getClass().getSimpleName() + " did not finish", Screens.waitFor(o.screen::isFinishing));
		// Delivers the finished screen's code and data to the opener's onActivityResult, standing
		// in for the framework's own result delivery.
		shadowOf(from).receiveResult(o.intent, shadowOf(o.screen).getResultCode(), shadowOf(o.screen).getResultIntent());
		Screens.waitFor(() -> true);
	}

	/** Types a value into the one-field editor the row opens, and confirms it. */
	private static void enter(Activity from, int row, String value) {
		// Assumes the row opens a screen with an et_content field and a btn_submit button; the
		// typed value reaches the opener only through back.
		Opened editor = click(from, row);
		((EditText) editor.screen.findViewById(R.id.et_content)).setText(value);
		editor.screen.findViewById(R.id.btn_submit).performClick();
		back(from, editor);
	}

	/** Taps the list entry showing text. */
	private static void choose(Activity screen, int list, String text) {
		// Waits until the adapter exists and holds the text, because dictionary lists fill after
		// the screen starts.
		ListView lv = (ListView) screen.findViewById(list);
		assertTrue(Screens.waitFor(() -> lv.getAdapter() != null && position(lv, text) >= 0));
		int i = position(lv, text);
		// getChildAt counts only laid-out children, so i must be one of the visible rows; the id
		// comes from the adapter position.
		lv.performItemClick(lv.getChildAt(i), i, lv.getItemIdAtPosition(i));
	}

	/**
	 * Matches String.valueOf of each adapter item exactly, so items must print as the shown text.
	 * Returns the first match, or -1 when none matches.
	 */
	private static int position(ListView lv, String text) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (text.equals(String.valueOf(lv.getAdapter().getItem(i)))) {
				return i;
			}
		}
		return -1;
	}

	/** Picks a date in the date picker that a touch on the row opens. */
	private static void pickDate(Activity screen, int row, int year, int month, int day) {
		// The row reacts to a touch rather than a click, so a synthetic ACTION_DOWN at (1, 1) is
		// dispatched to open the picker.
		screen.findViewById(row).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Assumes the touch opened a DatePickerDialog; any other latest dialog fails the cast.
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so 8 becomes 7 for August and the screen then shows
		// 1990-08-15.
		picker.updateDate(year, month - 1, day);
		// The positive button commits the chosen date to the screen's listener.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** The photo the picture screen hands back: a plain colour. */
	private static void pickPhoto(Activity screen, int slot, int color) {
		// The slot must open SelectPicActivity; that screen is never finished, and its result is
		// faked below instead.
		Opened pick = click(screen, slot);
		assertEquals(SelectPicActivity.class, pick.screen.getClass());
		// A uniform 40×30 bitmap makes every pixel, the centre one included, equal to the colour,
		// which closeTo checks after the photo comes back.
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		// The bitmap itself travels under the extra named extra_photo_path, with RESULT_OK,
		// matched to the picker's request by its intent.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("extra_photo_path", photo));
	}

	/**
	 * True only when every text is a whole entry in Screens.texts; with no texts given it is true.
	 */
	private static boolean shows(Activity screen, String... texts) {
		List<String> shown = Screens.texts(screen);
		for (String t : texts) {
			if (!shown.contains(t)) {
				return false;
			}
		}
		return true;
	}

	private static void waitShows(Activity screen, String... texts) {
		// On timeout the message lists what the screen does show, to spot a near-miss text.
		assertTrue(screen.getClass().getSimpleName() + " shows " + Screens.texts(screen), Screens.waitFor(() -> shows(screen, texts)));
	}

	private static void waitToast(String text) {
		// Compares with the latest toast only, so an earlier toast with the text no longer counts
		// once another has appeared.
		BooleanSupplier shown = () -> text.equals(ShadowToast.getTextOfLatestToast());
		assertTrue("toast: " + ShadowToast.getTextOfLatestToast(), Screens.waitFor(shown));
	}

	private static boolean closeTo(int color, int expected) {
		// Each of red, green and blue must differ by less than 24 and alpha is ignored:
		// rgb(200,40,40) against rgb(210,35,50) differs by 10, 5 and 10 and passes.
		return Math.abs(Color.red(color) - Color.red(expected)) < 24 && Math.abs(Color.green(color) - Color.green(expected)) < 24
				&& Math.abs(Color.blue(color) - Color.blue(expected)) < 24;
	}

	/**
	 * Returns 0 when the drawable is not a BitmapDrawable or holds no bitmap; callers take 0 as no
	 * picture. For a 40×30 bitmap it samples pixel (20, 15).
	 */
	private static int centre(ImageView view) {
		Drawable d = view.getDrawable();
		Bitmap b = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
		return b == null ? 0 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	/** Home's Application tab. */
	private static HomeActivity home() {
		// setup runs create, start and resume, so the tab host exists before the tab button is
		// clicked.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_application).performClick();
		return home;
	}

	private static Activity fromApplicationTab(int id) {
		HomeActivity home = home();
		// Tab content appears after the switch, so the view must both exist and be shown before it
		// is clicked.
		assertTrue(Screens.waitFor(() -> home.getTabHost().getCurrentView().findViewById(id) != null
				&& home.getTabHost().getCurrentView().findViewById(id).isShown()));
		home.getTabHost().getCurrentView().findViewById(id).performClick();
		return Screens.next(home);
	}

	/** The record menu, from the health management hub (which the app joins by its manifest entry). */
	private static Activity records() {
		// Started by intent, since the hub is reached here without going through the home tabs.
		Activity hub = Screens.start(new Intent(RuntimeEnvironment.getApplication(), HealthManagementMainActivity.class));
		hub.findViewById(R.id.btn_health_records).performClick();
		Activity menu = Screens.next(hub);
		// Each call builds a fresh hub and menu, so callers may call records() again after leaving
		// one.
		assertEquals(HealthRecordMainActivity.class, menu.getClass());
		return menu;
	}

	/**
	 * Only reads the destination: the intent is taken off the queue and its screen never started.
	 * Returns null when the tap starts nothing.
	 */
	private static String started(Activity from, int id) {
		from.findViewById(id).performClick();
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}


	@Test
	public void menusOpenTheirScreensAndAskLoggedOutUsersToSignIn() {
		// Signed out, both tool rows and the basic-record row lead to the registration screen
		// instead of their own screens.
		Activity tools = fromApplicationTab(R.id.btn_health_tools);
		assertEquals(HealthToolsMainActivity.class, tools.getClass());
		assertEquals(InscriptionRegistryActivity.class.getName(), started(tools, R.id.rl_medicine));
		// A new Home and tools screen is built here because started already took the first
		// screen's intent off its queue.
		assertEquals(InscriptionRegistryActivity.class.getName(), started(fromApplicationTab(R.id.btn_health_tools), R.id.rl_identification_constitution));

		Activity knowledge = fromApplicationTab(R.id.btn_health_dictionary);
		assertEquals(HealthKnowledgeMainActivity.class, knowledge.getClass());
		assertEquals(ResarticleListActivity.class.getName(), started(knowledge, R.id.rl_health_information));
		Activity dictionary = click(knowledge, R.id.rl_hospital_dictionary).screen;
		assertEquals(CommunityprofileMainActivity.class, dictionary.getClass());
		waitShows(dictionary, "健康词典", "疾病知识", "词条查询");

		assertEquals(InscriptionRegistryActivity.class.getName(), started(records(), R.id.llyt_health_record_basis));

		// After signing in, the same rows reach their real screens.
		signIn("13800000001", "123456");
		tools = fromApplicationTab(R.id.btn_health_tools);
		assertEquals(MedicineWarnMainActivity.class.getName(), started(tools, R.id.rl_medicine));
		assertEquals(ConstitutionHomeActivity.class.getName(), started(tools, R.id.rl_identification_constitution));
		Activity menu = records();
		assertEquals(BasisRecordMainActivity.class.getName(), started(menu, R.id.llyt_health_record_basis));
		assertEquals(DieaseHealthRecordActivoty.class.getName(), started(menu, R.id.llyt_health_record_disease));
		// The detection row is checked by hand to read its extra as well as its class.
		menu.findViewById(R.id.llyt_health_record_detection).performClick();
		Intent exams = shadowOf(menu).getNextStartedActivity();
		assertEquals(CheckRecordMainActivity.class.getName(), exams.getComponent().getClassName());
		// The exam list is told apart from the check list by this check_key extra, not by its
		// class.
		assertEquals(207, exams.getIntExtra("check_key", 0));
	}


	@Test
	public void firstBasicRecordIsSavedWithThePickedBirthDateAndRegion() {
		// This account has no basic record yet, so the form starts from account data and the save
		// must add a record.
		signIn("13800000002", "654321");
		Activity basis = click(records(), R.id.llyt_health_record_basis).screen;
		// 还没建档：身份信息来自账户
		waitShows(basis, "刘芳", "女", "330102199008150026", "13800000002");

		// 出生日期：点一下打开日期选择，没选就不填今天；之后按下时也打开日期选择
		basis.findViewById(R.id.rlyt_basis_birth).performClick();
		// A tap alone leaves the birth field empty, rather than filled with today's date.
		assertFalse(Screens.texts(basis).contains(LocalDate.now().toString()));
		pickDate(basis, R.id.rlyt_basis_birth, 1990, 8, 15);
		waitShows(basis, "1990-08-15");
		basis.findViewById(R.id.btn_submit).performClick();
		// Saving with the region still empty stops at the address check, before anything is sent.
		waitToast("居住地址（请逐级选择）不能为空");

		// Blood group and Rh factor each come from a dictionary list screen and return through
		// back.
		Opened blood = click(basis, R.id.rlyt_basis_blood);
		choose(blood.screen, R.id.lv_dictionary, "A型");
		back(basis, blood);
		Opened rh = click(basis, R.id.rlyt_basis_rhblood);
		choose(rh.screen, R.id.lv_dictionary, "阳性");
		back(basis, rh);

		// 省、市、区县逐级选
		Opened region = click(basis, R.id.rlyt_basis_dwell);
		// Each pick in the region list starts the next level from that list's screen, province to
		// city to district.
		choose(region.screen, R.id.lv_dictionary, "上海市");
		Opened city = open(region.screen);
		choose(city.screen, R.id.lv_dictionary, "市辖区");
		Opened district = open(city.screen);
		choose(district.screen, R.id.lv_dictionary, "徐汇区");
		// Results unwind innermost first: district to city, city to province, province to the
		// form. Any other order leaves the form without the region.
		back(city.screen, district);
		back(region.screen, city);
		back(basis, region);
		Opened township = click(basis, R.id.rlyt_basis_dwell_township);
		choose(township.screen, R.id.lv_dictionary, "徐家汇街道");
		back(basis, township);
		enter(basis, R.id.rlyt_basis_dwell_village, "乐山居委会");
		// The three region levels show joined with slashes, the township and village in their own
		// rows.
		waitShows(basis, "A型", "阳性", "上海市/市辖区/徐汇区", "徐家汇街道", "乐山居委会");

		basis.findViewById(R.id.btn_submit).performClick();
		waitToast("增加成功");
		// The server keeps codes, not names: dwell holds province, city and district codes split
		// by semicolons, and addr holds the township code then the typed village.
		JSONObject saved = server.user("13800000002").getJSONObject("healthrecord");
		assertEquals("1990-08-15", saved.getString("birth"));
		assertEquals("310000;310100;310104", saved.getString("dwell"));
		assertEquals("310104014;乐山居委会", saved.getString("addr"));
		// A is stored as 1 and positive Rh as 2.
		assertEquals("1", saved.getString("blood"));
		assertEquals("2", saved.getString("rhblood"));
		assertEquals("330102199008150026", saved.getString("cardnumber"));
		// The health card number is EHR followed by the user's sn, read from the same server
		// record.
		assertEquals("EHR" + server.user("13800000002").getString("sn"), saved.getString("healthcardnumber"));
	}

	@Test
	public void existingBasicRecordIsShownAndOnlyAChangeIsSaved() {
		signIn("13800000001", "123456");
		Activity basis = click(records(), R.id.llyt_health_record_basis).screen;
		waitShows(basis, "张伟", "男", "1985-03-12", "A型", "阳性", "浙江省/杭州市/西湖区", "西溪街道", "文一社区", "李娜");
		// With nothing changed the screen refuses to save and shows its own toast.
		basis.findViewById(R.id.btn_submit).performClick();
		waitToast("资料未修改，无需保存");

		// Changing one field is enough to save, and the other fields keep their values, as the
		// dwell and card number checks show.
		enter(basis, R.id.rlyt_basis_linkmanphone, "13900000022");
		basis.findViewById(R.id.btn_submit).performClick();
		waitToast("修改成功");
		JSONObject saved = server.user("13800000001").getJSONObject("healthrecord");
		assertEquals("13900000022", saved.getString("linkmanphone"));
		assertEquals("330000;330100;330106", saved.getString("dwell"));
		assertEquals("EHR100001", saved.getString("healthcardnumber"));
	}


	@Test
	public void checkAndExamListsKeepTheirOwnRecordsAndARecordOpensWithItsPicture() {
		signIn("13800000001", "123456");
		// Exam and check rows open separate lists, each showing only its own kind of record.
		Activity exams = click(records(), R.id.llyt_health_record_detection).screen;
		waitShows(exams, "检验记录", "血常规", "2025-05-19");
		assertFalse(shows(exams, "腹部彩超"));

		Activity checks = click(records(), R.id.llyt_health_record_check).screen;
		waitShows(checks, "检查记录", "腹部彩超", "2025-04-18");
		assertFalse(shows(checks, "血常规"));
		ListView list = (ListView) checks.findViewById(R.id.lve_records_check);
		// Tapping the first row opens the record screen with the seeded picture.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity record = open(checks).screen;
		assertEquals(CheckRecordInfoActivity.class, record.getClass());
		waitShows(record, "腹部彩超", "医学影像科", "2025-04-18", "肝胆胰脾未见明显异常");
		ImageView picture = (ImageView) record.findViewById(R.id.iv_check_pic_1);
		// A non-zero centre pixel shows the picture has loaded into the first slot.
		assertTrue(Screens.waitFor(() -> picture.isShown() && centre(picture) != 0));
	}


	@Test
	public void checkRecordIsSavedWithItsPhotoAndReadBack() {
		signIn("13800000002", "654321");
		Activity checks = click(records(), R.id.llyt_health_record_check).screen;
		Opened add = click(checks, R.id.btn_record_check_add);
		Activity form = add.screen;
		waitShows(form, "添加检查记录");
		// With the form empty the name check fails first.
		form.findViewById(R.id.btn_survey_save).performClick();
		waitToast("请填写检查名称");

		enter(form, R.id.rlyt_check_info_name, "胸部CT");
		Opened dept = click(form, R.id.rlyt_check_info_dept);
		choose(dept.screen, R.id.lv_dictionary, "医学影像科");
		back(form, dept);
		pickDate(form, R.id.rlyt_check_info_time, 2025, 6, 2);
		enter(form, R.id.rlyt_check_info_ms, "双肺纹理清晰");
		// 在别处登录过，服务器拒收：失败提示在界面线程上弹出，重新登录后再存
		server.signInElsewhere("13800000002", "elsewhere");
		// While signed in elsewhere the save fails with the generic failure toast.
		form.findViewById(R.id.btn_survey_save).performClick();
		waitToast("提交失败");
		// Signing in again leaves the form's fields in place, as the texts checked below show.
		signIn("13800000002", "654321");
		int red = Color.rgb(200, 40, 40);
		pickPhoto(form, R.id.iv_check_pic_1, red);
		waitShows(form, "胸部CT", "医学影像科", "2025-06-02", "双肺纹理清晰");
		// Once the first slot has a photo, the second slot becomes visible.
		assertTrue(form.findViewById(R.id.iv_check_pic_2).isShown());

		form.findViewById(R.id.btn_survey_save).performClick();
		// A successful save finishes the form with RESULT_OK instead of showing a toast.
		assertTrue(Screens.waitFor(form::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		JSONArray saved = server.user("13800000002").getJSONArray("checkrecords");
		// The new record is the last one in the stored list.
		JSONObject record = saved.getJSONObject(saved.size() - 1);
		assertEquals("胸部CT", record.getString("checksite"));
		// The department is stored as its code, 32 for the one picked.
		assertEquals("32", record.getString("checkdept"));
		// One photo picked means exactly one stored image.
		assertEquals(1, record.getJSONArray("imgs").size());

		// 再打开列表，点开这条记录：照片从服务器取回
		checks = click(records(), R.id.llyt_health_record_check).screen;
		waitShows(checks, "胸部CT", "2025-06-02");
		ListView list = (ListView) checks.findViewById(R.id.lve_records_check);
		int row = -1;
		// Finds the new record's row by id, since the list holds other records too; the last match
		// wins and row stays -1 if none matches.
		for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
			if (record.getString("id").equals(((HealthRecordCheck) list.getAdapter().getItem(i)).getId())) {
				row = i;
			}
		}
		list.performItemClick(list.getChildAt(row), row, row);
		Activity view = open(checks).screen;
		waitShows(view, "胸部CT", "医学影像科", "2025-06-02", "双肺纹理清晰");
		ImageView picture = (ImageView) view.findViewById(R.id.iv_check_pic_1);
		// The photo read back from the server must match the red it was saved with, within
		// closeTo's tolerance.
		assertTrue(Screens.waitFor(() -> closeTo(centre(picture), red)));
	}


	@Test
	public void diseaseHistoryShowsEachKindInItsSection() {
		signIn("13800000001", "123456");
		Activity history = click(records(), R.id.llyt_health_record_disease).screen;
		// Every seeded kind sits under its own heading, the allergy entry with its symptom label.
		waitShows(history, "现病史", "原发性高血压", "2024-11-03", "晨起头晕，血压150/95mmHg，服用硝苯地平控释片", "既往史", "慢性胃炎",
				"过敏史", "青霉素", "过敏症状：", "皮疹、瘙痒", "手术史", "阑尾切除术", "2008-07-21");
	}


	@Test
	public void presentIllnessIsSavedWithItsPhoto() {
		signIn("13800000002", "654321");
		Activity history = click(records(), R.id.llyt_health_record_disease).screen;
		// The add button opens a chooser of record kinds; the present-illness button opens the
		// form.
		Opened chooser = click(history, R.id.btn_diease_survey_add);
		Opened illness = click(chooser.screen, R.id.btn_diease_xb);
		Activity form = illness.screen;
		assertEquals(DieaseRecordIllnessActivity.class, form.getClass());
		// 没填疾病名称：提示失败
		form.findViewById(R.id.btn_survey_save).performClick();
		// With no disease name the save fails with the generic failure toast, not a field-specific
		// one.
		waitToast("提交失败");
		enter(form, R.id.rlyt_disease_info_name, "偏头痛");
		enter(form, R.id.rlyt_disease_info_ms, "劳累后单侧头痛");
		pickDate(form, R.id.rlyt_disease_info_time, 2025, 3, 2);
		pickPhoto(form, R.id.iv_disease_pic_1, Color.rgb(40, 120, 200));
		waitShows(form, "偏头痛", "劳累后单侧头痛", "2025-03-02");

		form.findViewById(R.id.btn_survey_save).performClick();
		// Saving finishes the form; handing its result to the chooser makes the chooser finish
		// with RESULT_OK too.
		back(chooser.screen, illness);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		assertTrue(chooser.screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(chooser.screen).getResultCode());
		JSONObject saved = null;
		for (Object o : server.user("13800000002").getJSONArray("diseaserecords")) {
			if ("偏头痛".equals(((JSONObject) o).getString("diseasename"))) {
				saved = (JSONObject) o;
			}
		}
		assertNotNull(saved);
		// A present illness is stored with diseasetype 0.
		assertEquals("0", saved.getString("diseasetype"));
		assertEquals(1, saved.getJSONArray("imgs").size());

		// A freshly opened history shows the new entry under its section.
		history = click(records(), R.id.llyt_health_record_disease).screen;
		waitShows(history, "现病史", "偏头痛", "2025-03-02", "劳累后单侧头痛");
	}


	@Test
	public void allergyEntryIsSavedAndTheHistoryShowsIt() {
		signIn("13800000002", "654321");
		Activity history = click(records(), R.id.llyt_health_record_disease).screen;
		Opened chooser = click(history, R.id.btn_diease_survey_add);
		Opened allergy = click(chooser.screen, R.id.btn_diease_gm);
		Activity form = allergy.screen;
		assertEquals(DieaseRecordIntroAddActivity.class, form.getClass());
		// The allergy form relabels the shared rows as allergen and symptoms.
		waitShows(form, "过敏史", "过敏源：", "过敏症状：");
		form.findViewById(R.id.btn_survey_save).performClick();
		waitToast("提交失败");
		enter(form, R.id.rlyt_disease_info_name, "花粉");
		// The symptoms are typed into the row whose id names time, as the form lays out.
		enter(form, R.id.rlyt_disease_info_time, "打喷嚏、流涕");

		form.findViewById(R.id.btn_survey_save).performClick();
		// After saving, the form itself starts the history screen, which already lists the new
		// allergy.
		Activity updated = open(form).screen;
		assertEquals(DieaseHealthRecordActivoty.class, updated.getClass());
		waitShows(updated, "过敏史", "花粉", "打喷嚏、流涕");
		// 表单与分类选择都关上
		back(chooser.screen, allergy);
		assertTrue(chooser.screen.isFinishing());
	}


	@Test
	public void dashboardShowsTheLatestMeasurementsAndTheBmi() {
		// Signed out, the monitoring button leads to registration.
		assertEquals(InscriptionRegistryActivity.class, fromApplicationTab(R.id.btn_health_monitoring).getClass());
		signIn("13800000001", "123456");
		Activity dashboard = fromApplicationTab(R.id.btn_health_monitoring);
		assertEquals(SelfHealthMonitoringActivity.class, dashboard.getClass());
		// 血压按 收缩压/舒张压；BMI = 70.5 / 1.72²
		waitShows(dashboard, "张伟", "142/90", "172", "70.5", "23.83", "8.2", "88", "76");
	}


	@Test
	public void eachChartListsTheWeeksMeasurementsNewestFirst() {
		signIn("13800000001", "123456");
		Activity dashboard = fromApplicationTab(R.id.btn_health_monitoring);
		// Each row holds the dashboard entry's id, then the texts its chart's data view must show.
		Object[][] charts = { { R.id.llyt_height, "身高", "172.0" }, { R.id.llyt_bw, "体重", "70.5" },
				{ R.id.llyt_tape, "腰围", "88.0" }, { R.id.llyt_ecg, "心率", "76", "80" },
				{ R.id.llyt_bp, "血压", "142", "90", "148", "94" }, { R.id.llyt_bg, "血糖", "8.2", "餐后血糖", "6.4", "空腹血糖" } };
		Activity chart = null;
		for (Object[] c : charts) {
			chart = click(dashboard, (Integer) c[0]).screen;
			// Charts open on the graph; btn_data switches to the list of values.
			chart.findViewById(R.id.btn_data).performClick();
			String[] values = new String[c.length - 1];
			for (int i = 1; i < c.length; i++) {
				values[i - 1] = (String) c[i];
			}
			waitShows(chart, values);
			if (c[1].equals("身高")) {
				// 40 天前的一次不在这一周里
				assertFalse(shows(chart, "171.5"));
			}
		}
		// chart is still the blood sugar chart from the loop's last row; the newer 8.2 comes
		// before the older 6.4.
		List<String> bg = Screens.texts(chart);
		assertTrue(bg.indexOf("8.2") < bg.indexOf("6.4"));
		chart.findViewById(R.id.btn_graph).performClick();
		// The graph view gives advice based on the latest reading.
		waitShows(chart, "血糖高（8.2 mmol/L，空腹达到7.0以上），请在医生指导下进一步检查和治疗。");

		// 血氧、步数两页没有入口，由清单登记
		for (Object[] c : new Object[][] { { DvSpo2ChartActivity.class, "97.0" }, { DvStepChartActivity.class, "10230", "8650" } }) {
			// These two charts are started by intent, and each value is waited for in turn.
			chart = Screens.start(new Intent(RuntimeEnvironment.getApplication(), (Class<?>) c[0]));
			chart.findViewById(R.id.btn_data).performClick();
			for (int i = 1; i < c.length; i++) {
				waitShows(chart, (String) c[i]);
			}
		}
	}


	@Test
	public void recordedMeasurementShowsOnItsChartAndTheDashboard() {
		signIn("13800000002", "654321");
		Activity dashboard = fromApplicationTab(R.id.btn_health_monitoring);
		Activity chart = click(dashboard, R.id.llyt_tape).screen;
		assertEquals(DvTapeChartActivity.class, chart.getClass());
		Opened add = click(chart, R.id.btn_survey_add);
		assertEquals(SelfHealthSurveyAddActivity.class, add.screen.getClass());
		// The add screen learns which measurement it records from the type extra.
		assertEquals("tape", add.intent.getStringExtra("type"));
		EditText value = (EditText) add.screen.findViewById(R.id.et_survey_value);
		value.setText("350");
		add.screen.findViewById(R.id.btn_survey_save).performClick();
		// 350 is out of range and is refused before saving.
		waitToast("腰围应在0到300cm之间");

		value.setText("79.5");
		add.screen.findViewById(R.id.btn_survey_save).performClick();
		waitToast("添加成功");
		// After a successful save the add screen starts the chart again and finishes itself.
		Activity reloaded = open(add.screen).screen;
		assertEquals(DvTapeChartActivity.class, reloaded.getClass());
		assertTrue(add.screen.isFinishing());
		reloaded.findViewById(R.id.btn_data).performClick();
		waitShows(reloaded, "79.5");
		// A fresh dashboard shows the new waist value next to the account's name.
		waitShows(fromApplicationTab(R.id.btn_health_monitoring), "刘芳", "79.5");
	}

	@Test
	public void measurementsTheServerRejectsShowItsReason() {
		signIn("13800000002", "654321");
		Activity dashboard = fromApplicationTab(R.id.btn_health_monitoring);
		// Each add screen is reached through its chart's add button.
		Activity bp = click(click(dashboard, R.id.llyt_bp).screen, R.id.btn_survey_add).screen;
		((EditText) bp.findViewById(R.id.et_survey_value)).setText("80");
		((EditText) bp.findViewById(R.id.et_survey_value2)).setText("90");
		bp.findViewById(R.id.btn_survey_save).performClick();
		// A systolic value of 80 below a diastolic 90 is refused with the reason shown as a toast.
		waitToast("收缩压应高于舒张压");

		Activity ecg = click(click(dashboard, R.id.llyt_ecg).screen, R.id.btn_survey_add).screen;
		((EditText) ecg.findViewById(R.id.et_survey_value)).setText("72.5");
		ecg.findViewById(R.id.btn_survey_save).performClick();
		// Heart rate must be whole, so 72.5 is refused.
		waitToast("心率须为整数");
		JSONArray saved = server.user("13800000002").getJSONArray("measurements");
		// Neither refused value reached the stored measurements.
		for (Object m : saved) {
			assertFalse(((JSONObject) m).getString("kind").equals("bp") || ((JSONObject) m).getString("kind").equals("ecg"));
		}
	}
}
