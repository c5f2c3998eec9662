/*
 * Drives the constitution questionnaire screens end to end under Robolectric, using the sign-in
 * and server object inherited from AppRun. Each test opens a screen by intent or by a click, then
 * takes the activity that click launched with Screens.next. It answers questions by clicking radio
 * buttons and checks titles, answer counters, verdicts and what the server stored. Results of
 * finished screens are passed back by hand through giveBack. Answers persist across screens, so
 * counts made in the nine-type screen show up in the full test and the reverse.
 */
package cn.solvelia.ydyl.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.SplashActivity;
import cn.solvelia.ydyl.dz.ui.activity.constitution.ConstitutionHomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.constitution.ConstitutionMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.constitution.ConstitutionNineQuestionnaireActivity;
import cn.solvelia.ydyl.dz.ui.activity.constitution.ConstitutionResultActivity;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConstitutionTest extends AppRun {

	/**
	 * The Robolectric application, used as the Intent context and to locate the copied database
	 * file.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** The app's start: Splash copies zytzbs.db from res/raw and opens the next screen. */
	private static Activity startApp() {
		// setup() runs the splash through its start-up, so the screen it launches is already
		// recorded when Screens.next reads it.
		return Screens.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
	}

	private static String text(Activity a, int id) {
		// The cast also suits buttons, since Button is a TextView; any other view type throws
		// ClassCastException.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Answers the question on screen n times with the same option. */
	private static void answer(Activity test, int option, int n) {
		// Each click both records an answer and moves to the next question, so n clicks advance n
		// questions; for example 35+3+2+19 = 59 clicks leave question 60 on screen.
		for (int i = 0; i < n; i++) {
			test.findViewById(option).performClick();
		}
	}

	/** Returns a finished screen's result to the one that started it, as the system does. */
	private static void giveBack(Activity from, Activity to) {
		// The result only exists once the screen has called finish, so this is asserted before
		// anything is delivered.
		assertTrue(from.isFinishing());
		// The finished screen's own start intent goes back as the request, together with the code
		// and data it set, so onActivityResult on the receiver sees what the system would deliver.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	private static ListView listIn(View v) {
		// Depth-first search that returns the first ListView in child order, or null if the tree
		// has none; it reaches the list inside a dialog without knowing the dialog's class.
		if (v instanceof ListView) {
			return (ListView) v;
		}
		// Putting the instanceof check in the loop condition ends the loop at once for leaf views.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = listIn(((ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return null;
	}

	private JSONArray saved(String mobile) {
		// The server-side list of saved results for the account; tests compare its size or
		// contents before and after an action.
		return server.user(mobile).getJSONArray("constitutions");
	}

	@Test
	public void aFullTestFromTheServiceTabGivesItsTypeWhichIsSavedAndListed() {
		Activity boot = startApp();
		signIn("13800000002", "654321");
		// Tab index 2 is the Service tab; its view holds the entry that opens the constitution
		// hub.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("tab_num", 2)).setup().get();
		// 已打开的各屏不算：记下的"下一屏"是全应用共用的
		while (shadowOf(boot).getNextStartedActivity() != null) {
		}
		home.getTabHost().getCurrentView().findViewById(R.id.textView2).performClick();
		Activity hub = Screens.next(boot);
		assertEquals(ConstitutionHomeActivity.class, hub.getClass());
		// The account has no stored answers yet, so the counter starts at zero.
		assertEquals("快速测试：0/60", text(hub, R.id.btn_constitution_kscs));

		hub.findViewById(R.id.btn_constitution_kscs).performClick();
		Activity test = Screens.next(hub);
		Dialog sex = ShadowDialog.getLatestDialog();
		listIn(sex.getWindow().getDecorView()).performItemClick(null, 0, 0); // 男
		assertEquals("第1/60题", text(test, R.id.tv_title));
		assertEquals("1:您精力充沛吗？", text(test, R.id.tv_que));
		answer(test, R.id.rdbt_none, 35);
		answer(test, R.id.rdbt_some, 3); // 湿热质 36–38
		answer(test, R.id.rdbt_only, 2); // 39–40
		answer(test, R.id.rdbt_none, 19);
		assertEquals("60:您的阴囊部位潮湿吗？", text(test, R.id.tv_que));
		answer(test, R.id.rdbt_only, 1); // 男性自己的湿热质题也计分：(3×3+2×2+2−6)/6/4 = 37.5%，有湿热质倾向

		// No extra tap is needed: answering the last question opens the result screen by itself.
		Activity result = Screens.next(test);
		assertEquals("判定结果为基本是平和质,有湿热质倾向", text(result, R.id.tv_result));
		assertEquals("平和质", text(result, R.id.tv_category));
		// The count is taken here because the "evaluate again" tap is what submits the result, as
		// the toast and the size plus one show.
		int before = saved("13800000002").size();
		result.findViewById(R.id.btn_evaluate_again).performClick();
		Activity hubAgain = Screens.next(result);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, saved("13800000002").size());
		assertEquals("快速测试：0/60", text(hubAgain, R.id.btn_constitution_kscs));

		hubAgain.findViewById(R.id.btn_constitution_csda).performClick();
		Activity records = Screens.next(hubAgain);
		// The records list keeps the full-width comma that the result screen turns into a
		// half-width one. It is polled through waitFor so rows that appear later still count.
		assertTrue(Screens.waitFor(() -> Screens.texts(records).contains("判定结果为基本是平和质，有湿热质倾向")));
	}

	@Test
	public void aRecordDeletedIsGoneFromTheList() {
		startApp();
		signIn("13800000001", "123456");
		Activity hub = Screens.start(new Intent(app, ConstitutionHomeActivity.class));
		hub.findViewById(R.id.btn_constitution_csda).performClick();
		Activity records = Screens.next(hub);
		assertTrue(Screens.waitFor(() -> Screens.texts(records).contains("判定结果为阳虚质")));
		assertTrue(Screens.texts(records).contains("判定结果为气虚质，兼有阳虚质"));

		ListView list = (ListView) records.findViewById(R.id.listview_constitution_records);
		list.performItemClick(null, 1, 1); // 新的在前：第二行是 2 月的阳虚质
		Activity record = Screens.next(records);
		assertTrue(Screens.texts(record).contains("根据您的体质情况，推荐您从阳虚质开始入手，配合调理方案或咨询您的社区医生"));
		record.findViewById(R.id.btn_delete).performClick();
		// Confirms the deletion through the positive button of the dialog the delete tap opened.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		// The record screen finishes only after the delete goes through, so its result is handed
		// back only after that.
		assertTrue(Screens.waitFor(record::isFinishing));
		giveBack(record, records);

		// After the result comes back the list must drop the deleted type and keep the other
		// record; the loop below also checks that no server entry still has it as "main".
		assertTrue(Screens.waitFor(() -> !Screens.texts(records).contains("判定结果为阳虚质")));
		assertTrue(Screens.texts(records).contains("判定结果为气虚质，兼有阳虚质"));
		for (int i = 0; i < saved("13800000001").size(); i++) {
			assertFalse("阳虚质".equals(saved("13800000001").getJSONObject(i).getString("main")));
		}
	}

	@Test
	public void theLatestResultOpensFromTheMainScreenOtherwiseItsIntroWithTheDatabaseCopied() {
		// 游客：没有结果，显示说明并把题库复制到应用自己的数据库目录
		Activity intro = Screens.start(new Intent(app, ConstitutionMainActivity.class));
		// The begin button exists and has a listener only once the intro is shown, so both
		// conditions are awaited together.
		assertTrue(Screens.waitFor(() -> intro.findViewById(R.id.btn_constitution_begin) != null
				&& intro.findViewById(R.id.btn_constitution_begin).hasOnClickListeners()));
		assertTrue(Screens.texts(intro).contains("开始测试"));
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("zytzbs.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
		// 61 rows is one more than the 60 questions a test shows, since one question differs by
		// sex (the male question 61 below).
		assertEquals(61, DatabaseUtils.queryNumEntries(db, "zytzbs_question"));
		db.close();

		signIn("13800000001", "123456");
		// With a saved result the main screen skips its intro and forwards straight to the result
		// screen.
		Activity main = Screens.start(new Intent(app, ConstitutionMainActivity.class));
		Activity result = Screens.next(main);
		assertEquals(ConstitutionResultActivity.class, result.getClass());
		assertEquals("判定结果为气虚质,兼有阳虚质", text(result, R.id.tv_result)); // 结果页把全角标点转成半角
		assertEquals("气虚质", text(result, R.id.tv_category));

		// 服务器回成功却没有记录：同样显示说明
		Message empty = Message.obtain(null, 1);
		// A "what" of 1 carrying a success reply whose data is an empty array encoded as a string;
		// it is given to handleMessage directly, as if the server had answered.
		empty.getData().putString("result", "{\"success\":true,\"data\":\"[]\"}");
		((ConstitutionMainActivity) main).handleMessage(empty);
		assertTrue(Screens.waitFor(() -> main.findViewById(R.id.btn_constitution_begin) != null
				&& main.findViewById(R.id.btn_constitution_begin).hasOnClickListeners()));
	}

	@Test
	public void withoutTheRawCopyTheHubCountsFromTheTablesItsHelperCreates() {
		// startApp is not called, so the splash never copies the database, yet the hub still reads
		// a count of 0 answered.
		Activity hub = Screens.start(new Intent(app, ConstitutionHomeActivity.class));
		assertEquals("快速测试：0/60", text(hub, R.id.btn_constitution_kscs));
	}

	@Test
	public void aNineTypeTestGivesItsVerdictAndTheFullTestResumesWithTheChosenSexQuestions() {
		startApp();
		signIn("13800000002", "654321");
		Activity hub = Screens.start(new Intent(app, ConstitutionHomeActivity.class));
		hub.findViewById(R.id.btn_constitution_jztz).performClick();
		Activity nine = Screens.next(hub);
		// The first type the nine-type screen shows is 阳虚质, which has 7 questions.
		assertTrue(Screens.waitFor(() -> text(nine, R.id.tv_jztz_explain).startsWith("阳虚质")));
		assertEquals("已完成：0/7题", text(nine, R.id.tv_jztz_lenb));

		nine.findViewById(R.id.tv_jztz_kscs).performClick();
		Activity choose = Screens.next(nine);
		assertEquals("第1/7题", text(choose, R.id.tv_title));
		// Answering all seven completes that type, which toasts and finishes the question screen.
		answer(choose, R.id.rdbt_always, 7);
		assertEquals("阳虚质测试已完成", ShadowToast.getTextOfLatestToast());
		giveBack(choose, nine);
		assertTrue(Screens.waitFor(() -> text(nine, R.id.tv_jztz_kscs).equals("测试结果：属于阳虚质")));
		assertEquals("已完成：7/7题", text(nine, R.id.tv_jztz_lenb));

		nine.findViewById(R.id.btn_back).performClick();
		giveBack(nine, hub);
		// The 7 answers given there count toward the full test's 60.
		assertEquals("快速测试：7/60", text(hub, R.id.btn_constitution_kscs));

		// 作答过一部分又没选过性别：继续作答时先问性别，女性题目在内
		hub.findViewById(R.id.btn_constitution_kscs).performClick();
		Activity test = Screens.next(hub);
		// Resuming first shows a dialog whose positive button must be tapped; only then does the
		// sex list appear.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
		AlertDialog sex = (AlertDialog) ShadowDialog.getLatestDialog();
		sex.getListView().performItemClick(null, 1, 1); // 女
		// With 7 answered, the test resumes at question 8; 52 more clicks reach question 60, whose
		// female wording is checked below.
		assertEquals("第8/60题", text(test, R.id.tv_title));
		answer(test, R.id.rdbt_none, 52);
		assertEquals("60:您带下色黄（白带颜色发黄）吗？", text(test, R.id.tv_que));
		answer(test, R.id.rdbt_none, 1);
		Activity result = Screens.next(test);
		assertEquals("判定结果为阳虚质", text(result, R.id.tv_result));
		// The result was never submitted with "evaluate again", so the server still holds no 阳虚质
		// entry.
		assertFalse(saved("13800000002").toString().contains("阳虚质"));
	}

	@Test
	public void aMansDampHeatTestCountsHisOwnQuestion() {
		startApp();
		Activity hub = Screens.start(new Intent(app, ConstitutionHomeActivity.class));
		hub.findViewById(R.id.btn_constitution_jztz).performClick();
		Activity nine = Screens.next(hub);
		((Gallery) nine.findViewById(R.id.gallery)).setSelection(4);
		assertTrue(Screens.waitFor(() -> text(nine, R.id.tv_jztz_explain).startsWith("湿热质")));
		nine.findViewById(R.id.tv_jztz_kscs).performClick();
		Activity choose = Screens.next(nine);
		listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0); // 男
		answer(choose, R.id.rdbt_some, 5);
		answer(choose, R.id.rdbt_always, 1); // 第 61 题（男）：(5×3+5−6)/6/4 = 58.3%
		giveBack(choose, nine);
		assertTrue(Screens.waitFor(() -> text(nine, R.id.tv_jztz_kscs).equals("测试结果：属于湿热质")));

		// 再打开时按存下的答案计分
		Activity again = Screens.start(new Intent(app, ConstitutionNineQuestionnaireActivity.class));
		((Gallery) again.findViewById(R.id.gallery)).setSelection(4);
		assertTrue(Screens.waitFor(() -> text(again, R.id.tv_jztz_explain).startsWith("湿热质")));
		// The verdict is already shown on opening, before anything is tapped.
		assertEquals("测试结果：属于湿热质", text(again, R.id.tv_jztz_kscs));
	}

	@Test
	public void theLastDampHeatQuestionLeftByAFullTestIsAnsweredInItsOwnTest() {
		startApp();
		Activity hub = Screens.start(new Intent(app, ConstitutionHomeActivity.class));
		hub.findViewById(R.id.btn_constitution_kscs).performClick();
		Activity test = Screens.next(hub);
		listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0); // 男
		// 35 + 5 + 5 = 45 answers, matching the 45/60 counter below; the damp-heat questions 36–40
		// all get "always".
		answer(test, R.id.rdbt_none, 35);
		answer(test, R.id.rdbt_always, 5); // 湿热质 36–40
		answer(test, R.id.rdbt_none, 5);
		test.findViewById(R.id.btn_back).performClick();
		giveBack(test, hub);
		assertEquals("快速测试：45/60", text(hub, R.id.btn_constitution_kscs));

		hub.findViewById(R.id.btn_constitution_jztz).performClick();
		Activity nine = Screens.next(hub);
		((Gallery) nine.findViewById(R.id.gallery)).setSelection(4);
		assertTrue(Screens.waitFor(() -> text(nine, R.id.tv_jztz_explain).startsWith("湿热质")));
		// Five of that type's six male questions came from the full test; only the male-only
		// question remains, shown as 6 of 6.
		assertEquals("已完成：5/6题", text(nine, R.id.tv_jztz_lenb));
		nine.findViewById(R.id.tv_jztz_kscs).performClick();
		Activity choose = Screens.next(nine);
		assertEquals("第6/6题", text(choose, R.id.tv_title));
		assertEquals("6:您的阴囊部位潮湿吗？", text(choose, R.id.tv_que));
		answer(choose, R.id.rdbt_always, 1);
		giveBack(choose, nine);
		assertTrue(Screens.waitFor(() -> text(nine, R.id.tv_jztz_kscs).equals("测试结果：属于湿热质")));
	}
}
