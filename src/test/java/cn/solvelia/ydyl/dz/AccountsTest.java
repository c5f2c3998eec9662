/*
 * Robolectric tests drive the account screens end to end: sign-in, SMS registration, password
 * reset and change, profile and address editing, logout, settings, update download, pushed
 * sign-out and avatar upload. Each test types into views and clicks them. It then uses open to
 * take the Intent a screen started and launch it through Screens, and finished to wait until that
 * screen closes and feed its result back to the opener. The opened map holds the opener and
 * request for each screen, so finished works only on screens that came from open. Assertions read
 * toasts, dialog texts, the SN and token in GlobalManager, and the record the server object keeps
 * per mobile number.
 */
package cn.solvelia.ydyl.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.manager.GlobalManager;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.service.DownloadService;
import cn.solvelia.ydyl.dz.service.PopActivity;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.MoreActivity;
import cn.solvelia.ydyl.dz.ui.activity.SplashActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.ChangeBindPhoneActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.FeedbackActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.FindPasswordActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.InscriptionRegistryActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.LoginActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.PerfectAddressActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.RegUserInfoActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.RegisterActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.ServiceTermActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.SettingsActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.UserInfoActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.VerifyMobilePhoneActivity;

import cn.solvelia.ydyl.dz.util.solvelia.HttpClientForPlatformUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppRun {

	private final Application app = RuntimeEnvironment.getApplication();

	// 打开的页面 -> {打开它的页面, 打开它的 Intent}，返回结果时用
	private final Map<Activity, Object[]> opened = new HashMap<>();

	/** Waits until from opens a screen, starts it as the system does and remembers who asked for it. */
	private Activity open(Activity from) {
		// A one-element array lets the lambda hand back the Intent it found, since a lambda may
		// only capture effectively final locals.
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the Intent it returns, so each started screen is handed
		// out once and a second open on the same source waits for a new one.
		Screens.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		// The message lists what the source screen shows, so a failure shows the error the app
		// displayed instead of navigating.
		assertNotNull(from.getClass().getSimpleName() + " opened no screen; it shows " + Screens.texts(from), next[0]);
		Activity screen = Screens.start(next[0]);
		// Kept so finished can route the result to from with the very request Intent; a screen not
		// opened here has no entry, and finished then throws on by[0].
		opened.put(screen, new Object[] { from, next[0] });
		return screen;
	}

	/** Waits until the screen finishes and hands its result to the screen that opened it. */
	private void finished(Activity screen) {
		// The message carries the screen texts and the latest toast, to show why the screen did
		// not close.
		assertTrue(screen.getClass().getSimpleName() + " stays open; it shows " + Screens.texts(screen) + ", toast " + ShadowToast.getTextOfLatestToast(),
				Screens.waitFor(screen::isFinishing));
		Object[] by = opened.get(screen);
		// receiveResult matches the request Intent Robolectric recorded for from, so the opener's
		// onActivityResult runs with the screen's result code and data, in the order the framework
		// would deliver them.
		shadowOf((Activity) by[0]).receiveResult((Intent) by[1], shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Home showing its More tab, and the More screen. */
	private static Activity moreTab() {
		// tab_num 3 opens home on its More tab; that tab's activity is then fetched from the
		// LocalActivityManager under the id "more".
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("tab_num", 3)).setup().get();
		return home.getLocalActivityManager().getActivity("more");
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean toasted(String text) {
		// Only the latest toast counts, so an earlier matching toast that a newer one replaced
		// does not satisfy the wait.
		return Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	private String sn() {
		// The tests treat an empty SN as signed out.
		return GlobalManager.getSN(app);
	}

	/** A new account of its own for a test that changes it, registered through the app's client. */
	private void newUser(String mobile, String password) {
		Map<String, String> params = new HashMap<>();
		params.put("mobile", mobile);
		// A code is requested first so the server has one to read back for this number. The same
		// map is then extended, so the second call sends mobile, password and checkcode together.
		HttpClientForPlatformUtil.doGet(app, Constants.HOST_BSOFTNEW + "GetMobileCheckCodeNew", params, null, false);
		params.put("password", password);
		params.put("checkcode", server.lastCheckCode(mobile));
		String reply = HttpClientForPlatformUtil.doGet(app, Constants.HOST_BSOFTNEW + "AddMobileUser", params, null, false);
		// The whole reply is the failure message, so a refused registration shows the server's own
		// answer.
		assertTrue(reply, JSON.parseObject(reply).getBooleanValue("success"));
	}

	/** The dialog on top, its button pressed. */
	private static void press(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		Screens.waitFor(() -> true);
	}

	/** The texts that show in the dialog on top. */
	private static List<String> dialogTexts() {
		List<String> out = new ArrayList<>();
		collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// Hidden and gone views are skipped together with all their children, so only what a user
		// could see is collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews such as blank inputs are left out; buttons are TextViews, so their
		// labels are collected.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.add(((TextView) view).getText().toString());
		}
		// The instanceof test sits in the loop condition, so a leaf view ends the loop at once;
		// children are visited depth-first in child order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			collect(((ViewGroup) view).getChildAt(i), out);
		}
	}

	@Test
	public void moreTabSignsInWithThePasswordAfterAWrongOne() {
		// The receiver counts broadcasts. The refused attempt must send none and the successful
		// sign-in exactly one, which the final count of 1 checks.
		int[] counted = { 0 };
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				counted[0]++;
			}
		}, new IntentFilter("shy.luo.broadcast.COUNTER_ACTION"));
		Activity more = moreTab();
		click(more, R.id.btn_login);
		Activity login = open(more);
		assertEquals(LoginActivity.class, login.getClass());
		type(login, R.id.et_username, "13800000002");
		type(login, R.id.et_passcode, "000000");
		click(login, R.id.ib_login);
		// A refused password leaves the login screen open and the SN still empty.
		assertTrue(toasted("用户名或密码错误"));
		assertEquals("", sn());

		type(login, R.id.et_passcode, "654321");
		click(login, R.id.ib_login);
		finished(login);
		// Login closes itself with RESULT_OK, and the SN then matches the server record for the
		// number.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals(server.user("13800000002").getString("sn"), sn());
		assertTrue(Screens.texts(more).contains("13800000002"));
		// Once the More tab shows the signed-in number, its sign-in row is no longer shown.
		assertFalse(more.findViewById(R.id.llyt_login).isShown());
		assertEquals(1, counted[0]);
		// The clientid is polled, not checked at once, because it may reach the server after the
		// login screen has closed.
		assertTrue(Screens.waitFor(() -> server.user("13800000002").getString("clientid").length() > 0));
	}

	@Test
	public void registerBySmsChecksTheSecondPasswordAndTheTerms() {
		Activity more = moreTab();
		click(more, R.id.btn_regiest);
		Activity reg = open(more);
		assertEquals(RegisterActivity.class, reg.getClass());
		type(reg, R.id.et_reg_usname, "13900000101");
		click(reg, R.id.btn_getcode);
		assertTrue(toasted("验证码已发送，请注意查收"));
		String code = server.lastCheckCode("13900000101");
		type(reg, R.id.et_reg_psd, "abc123");
		// The mismatched repeat is refused before the terms are checked; the terms toast only
		// appears once the passwords match.
		type(reg, R.id.et_reg_reap_psd, "abc124");
		type(reg, R.id.et_code, code);
		click(reg, R.id.ib_reg);
		assertTrue(toasted("两次输入的密码不一致"));

		type(reg, R.id.et_reg_reap_psd, "abc123");
		click(reg, R.id.ib_reg);
		// Opening the terms screen does not tick the box; the checkbox has to be clicked before
		// registration goes through.
		assertTrue(toasted("请先阅读并同意服务条款"));
		click(reg, R.id.tv_termofservice);
		Activity terms = open(reg);
		assertEquals(ServiceTermActivity.class, terms.getClass());
		assertTrue(Screens.texts(terms).contains("服务条款"));

		click(reg, R.id.cb_service_switch);
		click(reg, R.id.ib_reg);
		finished(reg);
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		// The server keeps the password exactly as typed, and the new account is signed in at
		// once.
		assertEquals("abc123", server.user("13900000101").getString("password"));
		assertEquals(server.user("13900000101").getString("sn"), sn());
		assertTrue(Screens.texts(more).contains("13900000101"));
	}

	@Test
	public void registerTakesTheNewerMobilePrefixes() {
		Activity more = moreTab();
		click(more, R.id.btn_regiest);
		Activity reg = open(more);
		type(reg, R.id.et_reg_usname, "17700000102");
		click(reg, R.id.btn_getcode);
		assertTrue(toasted("验证码已发送，请注意查收"));
		// Only the issue of a code is checked, which shows the number passed the app's own format
		// check.
		assertNotNull(server.lastCheckCode("17700000102"));
	}

	@Test
	public void chooserPassesOnTheCampusLogin() {
		Activity more = moreTab();
		click(more, R.id.btn_settings);
		Activity settings = open(more);
		// While signed out, the settings screen hides its exit row.
		assertFalse(settings.findViewById(R.id.llyt_exit).isShown());
		// Signed out, the feedback button leads to the sign-in chooser rather than to
		// FeedbackActivity; compare feedbackIsSentFromSettings.
		click(settings, R.id.btn_feedback);
		Activity chooser = open(settings);
		assertEquals(InscriptionRegistryActivity.class, chooser.getClass());
		click(chooser, R.id.ib_login_yl);
		Activity campus = open(chooser);
		type(campus, R.id.et_username, "yl20250002");
		type(campus, R.id.et_passcode, "123456");
		click(campus, R.id.btn_login_yl);
		assertTrue(toasted("用户名或密码错误"));

		type(campus, R.id.et_passcode, "888888");
		click(campus, R.id.btn_login_yl);
		// The campus login closes first and its result reaches the chooser, which then closes with
		// RESULT_OK itself; the two finished calls follow the screen stack, top first.
		finished(campus);
		finished(chooser);
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		// The campus account signs in as the same server user as the number 13800000002.
		assertEquals(server.user("13800000002").getString("sn"), sn());
		assertTrue(Screens.waitFor(() -> server.user("13800000002").getString("clientid").length() > 0));
	}

	@Test
	public void oneTapLoginOnAnOperatorSimWithMobileDataSignsInTheNumberTheOperatorGives() {
		// A SIM operator code and a connected mobile-data network are the conditions this test
		// gives the app for one-tap sign-in.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46001");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		MoreActivity.netFlag = true; // as on a fresh start: a sign-out earlier in this process turns it off
		Activity more = moreTab();
		click(more, R.id.btn_login);
		// The opened screen closes with no typing at all, which is the one-tap sign-in completing.
		finished(open(more));
		// the operator's gateway (its stand-in) gave the SIM's number, and the app signed in as that user
		assertEquals(server.user("13800000001").getString("sn"), sn());
	}

	@Test
	public void forgottenPasswordIsResetWithTheSmsCode() {
		newUser("13900000102", "old123");
		// The registration code is kept so the wait below can tell when the reset screen has asked
		// for a fresh one.
		String registered = server.lastCheckCode("13900000102");
		Activity more = moreTab();
		click(more, R.id.btn_login);
		Activity login = open(more);
		click(login, R.id.tv_forget_passcode);
		Activity find = open(login);
		type(find, R.id.et_phone, "13900000102");
		click(find, R.id.btn_next);
		Activity verify = open(find);
		assertEquals(VerifyMobilePhoneActivity.class, verify.getClass());
		// The number is masked by hiding its middle four digits.
		assertTrue(Screens.texts(verify).contains("已经向139****0102发送了短信验证码"));
		// The new code is sent after the screen opens, so it is polled before typing.
		assertTrue(Screens.waitFor(() -> !registered.equals(server.lastCheckCode("13900000102"))));
		type(verify, R.id.edt_phonecode, server.lastCheckCode("13900000102"));
		type(verify, R.id.et_new, "new123");
		type(verify, R.id.et_new_confirm, "new124");
		click(verify, R.id.btn_submit);
		// Both new-password fields must match before the reset is sent.
		assertTrue(toasted("两次输入的新密码不一致"));

		type(verify, R.id.et_new_confirm, "new123");
		click(verify, R.id.btn_submit);
		// Verify closes first, then the success toast appears and find returns RESULT_OK to login.
		// Login still holds its fields, so it can be used for the new sign-in.
		finished(verify);
		assertTrue(toasted("密码重置成功"));
		finished(find);
		assertEquals(Activity.RESULT_OK, shadowOf(find).getResultCode());
		type(login, R.id.et_username, "13900000102");
		type(login, R.id.et_passcode, "new123");
		click(login, R.id.ib_login);
		finished(login);
		assertEquals(server.user("13900000102").getString("sn"), sn());
	}

	@Test
	public void findPasswordSendsANewPasswordToThePhoneOfTheOrg() {
		newUser("13900000104", "old123");
		signIn("13900000104", "old123");
		Map<String, String> area = new HashMap<>();
		// The signed-in token is used to put the user into org 330106002 through the platform API,
		// giving the find-password check an org to compare against.
		area.put("token", GlobalManager.getToken(app));
		area.put("orgCode", "330106002");
		area.put("classId", "3301060020101");
		area.put("className", "保俶北路居委会");
		HttpClientForPlatformUtil.doGet(app, Constants.HOST_BSOFTNEW + "UpdatePatientBaseInfo", area, null, false);
		Activity find = Screens.start(new Intent(app, FindPasswordActivity.class));
		// A known number with the wrong org code is refused, and the stored password stays
		// unchanged.
		type(find, R.id.edt_orgcode, "330106001");
		type(find, R.id.edt_phone, "13900000104");
		click(find, R.id.ib_accesspw);
		assertTrue(toasted("找回密码失败，请核对机构代码和手机号码"));
		assertEquals("old123", server.user("13900000104").getString("password"));

		type(find, R.id.edt_orgcode, "330106002");
		click(find, R.id.ib_accesspw);
		// Success is reported in a dialog, not a toast, and the server password changes to a value
		// the test never sees.
		assertTrue(Screens.waitFor(() -> dialogTexts().contains("新密码已通过短信发送到您的手机，请注意查收")));
		assertFalse("old123".equals(server.user("13900000104").getString("password")));
		press(R.id.dialog_positive);
		// Confirming that dialog finishes the screen.
		assertTrue(find.isFinishing());
	}

	@Test
	public void settingsChangesThePasswordAfterCheckingTheOldOne() {
		newUser("13900000103", "old123");
		signIn("13900000103", "old123");
		Activity more = moreTab();
		click(more, R.id.btn_settings);
		Activity settings = open(more);
		click(settings, R.id.btn_changepassword);
		Activity change = open(settings);
		type(change, R.id.et_old, "old999");
		type(change, R.id.et_new, "new123");
		type(change, R.id.et_new_confirm, "new124");
		// The new-password pair is checked before the old password is sent, so the mismatch toast
		// appears even though the old one is wrong as well.
		click(change, R.id.btn_complete);
		assertTrue(toasted("两次输入的新密码不一致"));
		type(change, R.id.et_new_confirm, "new123");
		click(change, R.id.btn_complete);
		assertTrue(toasted("原密码错误"));
		// A wrong old password leaves the server password as it was.
		assertEquals("old123", server.user("13900000103").getString("password"));

		type(change, R.id.et_old, "old123");
		click(change, R.id.btn_complete);
		assertTrue(toasted("密码修改成功"));
		// On success the change screen opens SettingsActivity and finishes itself rather than
		// returning a result.
		assertEquals(SettingsActivity.class, open(change).getClass());
		assertTrue(change.isFinishing());
		assertEquals("new123", server.user("13900000103").getString("password"));
	}

	@Test
	public void moreTabRegistersTheRealNameInformation() {
		newUser("13900000105", "abc123");
		signIn("13900000105", "abc123");
		Activity more = moreTab();
		click(more, R.id.rl_perfect_information);
		Activity info = open(more);
		// The profile loads from the server, so the phone row is polled until it shows the number.
		assertTrue(Screens.waitFor(() -> "13900000105".equals(text(info, R.id.tv_tel))));
		click(info, R.id.rl_name);
		Activity name = open(info);
		// One text-entry screen serves each field, and its title names the field being edited.
		assertEquals("姓名", text(name, R.id.tv_title));
		type(name, R.id.et_content, "王小明");
		click(name, R.id.btn_submit);
		finished(name);
		click(info, R.id.rl_idcard);
		Activity idcard = open(info);
		type(idcard, R.id.et_content, "110105194912310021");
		click(idcard, R.id.btn_submit);
		// Both candidates have 18 characters but only the second is accepted, so the check looks
		// past the length.
		assertTrue(toasted("身份证号码格式不正确"));
		type(idcard, R.id.et_content, "11010519491231002X");
		click(idcard, R.id.btn_submit);
		finished(idcard);
		assertEquals("11010519491231002X", text(info, R.id.tv_idcard));
		// Only the ID field changed, yet the gender row is filled, so it is derived from the ID
		// number.
		assertEquals("女", text(info, R.id.tv_gender2));

		click(info, R.id.btn_complete);
		finished(info);
		assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
		JSONObject user = server.user("13900000105");
		assertEquals("王小明", user.getString("realname"));
		// The server stores that gender as "2".
		assertEquals("2", user.getString("sex"));
		// 像应用重新启动后那样，从保存的内容读回账户
		GlobalManager.destory();
		// After the in-memory account is dropped, it is read back from storage with the student
		// number and sex intact.
		assertEquals(user.getString("stunumber"), GlobalManager.getAccount(app).getStuNumber());
		assertEquals("2", GlobalManager.getAccount(app).getSex());
	}

	/** Taps the row of the picker that shows text. */
	private static void pick(Activity picker, String text) {
		ListView list = (ListView) picker.findViewById(R.id.lv_address);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are matched on the adapter item itself, not on the text of a view.
			if (text.equals(list.getAdapter().getItem(i))) {
				// The row view comes from the adapter for that position, and the position doubles
				// as the row id.
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
				return;
			}
		}
		// Failing with the missing label makes a changed address list obvious.
		throw new AssertionError(text + " is not offered");
	}

	@Test
	public void addressIsChosenStreetCommunityCommittee() {
		newUser("13900000106", "abc123");
		signIn("13900000106", "abc123");
		Activity address = Screens.start(new Intent(app, PerfectAddressActivity.class));
		click(address, R.id.btn_jd);
		Activity streets = open(address);
		assertEquals("选择街道", text(streets, R.id.tv_title));
		pick(streets, "西溪街道");
		finished(streets);
		// Each next level stays disabled until the previous choice has loaded, hence the polling.
		assertTrue(Screens.waitFor(() -> address.findViewById(R.id.btn_sq).isEnabled()));
		click(address, R.id.btn_sq);
		Activity communities = open(address);
		pick(communities, "文一社区");
		finished(communities);
		assertTrue(Screens.waitFor(() -> address.findViewById(R.id.btn_jw).isEnabled()));
		click(address, R.id.btn_jw);
		Activity committees = open(address);
		pick(committees, "文一第二居委会");
		finished(committees);
		click(address, R.id.ib_complete);
		assertTrue(toasted("资料完善成功"));
		// The committee choice sets the account's org code, which arrives asynchronously.
		assertTrue(Screens.waitFor(() -> "330106001".equals(GlobalManager.getAccount(app).getOrgCode())));

		// A second visit shows the saved street, community and committee, and no longer shows the
		// complete button.
		Activity again = Screens.start(new Intent(app, PerfectAddressActivity.class));
		assertTrue(Screens.waitFor(() -> "文一第二居委会".equals(text(again, R.id.btn_jw))));
		assertEquals("西溪街道", text(again, R.id.btn_jd));
		assertEquals("文一社区", text(again, R.id.btn_sq));
		assertFalse(again.findViewById(R.id.ib_complete).isShown());
	}

	@Test
	public void legacyRegistrationMakesAnAccountToSignInWith() {
		Intent intent = new Intent(app, RegUserInfoActivity.class).putExtra("account", "wangxm01").putExtra("psd", "abc123")
				.putExtra("classSN", "学院路社区").putExtra("orgCode", "330106001");
		Activity reg = Screens.start(intent);
		type(reg, R.id.edittext_reg_name, "王晓明");
		type(reg, R.id.edittext_reg_idcard, "11010519491231002X");
		// The birthday is filled in when the ID field loses focus, so the listener is called by
		// hand after setText.
		reg.findViewById(R.id.edittext_reg_idcard).getOnFocusChangeListener().onFocusChange(reg.findViewById(R.id.edittext_reg_idcard), false);
		assertEquals("1949-12-31", text(reg, R.id.edittext_reg_brithday));
		type(reg, R.id.edittext_reg_tel, "1390000010");
		click(reg, R.id.ib_reg);
		// A ten-digit number is refused with the 11-digit hint.
		assertTrue(toasted("请输入11位有效手机号码"));
		type(reg, R.id.edittext_reg_tel, "13900000107");
		click(reg, R.id.turn_on_off_btn);
		click(reg, R.id.ib_reg);
		// Success opens the login screen with a toast instead of finishing with a result.
		Activity login = open(reg);
		assertEquals(LoginActivity.class, login.getClass());
		assertTrue(toasted("注册成功，请登录"));
		JSONObject user = server.user("13900000107");
		assertEquals("2", user.getString("sex"));
		assertEquals("330106001", user.getString("orgcode"));
		// The new account signs in by its account name, not its mobile number.
		signIn("wangxm01", "abc123");
		assertEquals(user.getString("sn"), sn());
	}

	@Test
	public void profileShowsTheAccountAndChangesTheBoundPhone() {
		signIn("13800000001", "123456");
		Activity profile = Screens.start(new Intent(app, UserInfoActivity.class));
		assertEquals("13800000001", text(profile, R.id.tv_name));
		// The bound phone keeps its first three and last four digits and masks the rest.
		assertEquals("138****0001", text(profile, R.id.tv_bind_phone_student));
		assertEquals("3301000012345678", text(profile, R.id.tv_mhcard));
		assertNotNull(((ImageView) profile.findViewById(R.id.iv_encodebar)).getDrawable());
		Activity change = Screens.start(new Intent(app, ChangeBindPhoneActivity.class));
		// A seven-digit number is refused before anything is sent.
		type(change, R.id.et_bind_phone, "1390000");
		click(change, R.id.btn_complete);
		assertTrue(toasted("手机号码格式不正确"));
		type(change, R.id.et_bind_phone, "13900000109");
		click(change, R.id.btn_complete);
		assertTrue(toasted("手机号码修改成功"));
		assertTrue(change.isFinishing());
		// The profile already on screen shows the new masked number without being restarted.
		assertEquals("139****0109", text(profile, R.id.tv_bind_phone_student));
		assertEquals("13900000109", GlobalManager.getAccount(app).getMobile());
		// The server record is now found under the new number.
		assertEquals("1000002001", server.user("13900000109").getString("sn"));
	}

	@Test
	public void logoutFromMoreClearsTheAccount() {
		signIn("13800000001", "123456");
		Activity more = moreTab();
		click(more, R.id.btn_exit);
		// Confirming the exit dialog clears the SN and starts home on tab 0.
		press(R.id.dialog_positive);
		assertEquals("", sn());
		Intent home = shadowOf(more).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(0, home.getIntExtra("tab_num", -1));
	}

	@Test
	public void logoutFromSettingsEndsTheSessionOnTheServer() {
		Robolectric.buildActivity(SplashActivity.class).setup();
		signIn("13800000001", "123456");
		// The clientid must reach the server before logout so the test can see logout clear it.
		assertTrue(Screens.waitFor(() -> server.user("13800000001").getString("clientid").length() > 0));
		String token = GlobalManager.getToken(app);
		Activity more = moreTab();
		click(more, R.id.btn_settings);
		Activity settings = open(more);
		click(settings, R.id.btn_exit);
		press(R.id.dialog_positive);
		Activity home = open(settings);
		assertEquals(HomeActivity.class, home.getClass());
		assertEquals("", sn());
		JSONObject user = server.user("13800000001");
		// Logout through settings clears the clientid and replaces the token on the server, so the
		// old token no longer matches.
		assertEquals("", user.getString("clientid"));
		assertFalse(token.equals(user.getString("token")));
	}

	@Test
	public void feedbackIsSentFromSettings() {
		signIn("13800000001", "123456");
		Activity more = moreTab();
		click(more, R.id.btn_settings);
		Activity settings = open(more);
		click(settings, R.id.btn_feedback);
		Activity feedback = open(settings);
		assertEquals(FeedbackActivity.class, feedback.getClass());
		// Text of spaces only counts as empty.
		type(feedback, R.id.et_feedback, "  ");
		click(feedback, R.id.btn_send);
		assertTrue(toasted("请输入反馈内容"));
		type(feedback, R.id.et_feedback, "预约成功后能否短信提醒？");
		click(feedback, R.id.btn_send);
		assertTrue(toasted("提交成功，感谢您的反馈"));
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void settingsKeepsTheServiceSwitchAndShowsAbout() {
		Activity more = moreTab();
		click(more, R.id.btn_settings);
		Activity settings = open(more);
		assertTrue(Screens.texts(settings).contains("当前版本：1.0"));
		CheckBox service = (CheckBox) settings.findViewById(R.id.cb_service_switch);
		// The switch starts checked; after a click it is read back with true as the default, so
		// only a stored false passes.
		assertTrue(service.isChecked());
		click(settings, R.id.cb_service_switch);
		assertFalse(ShareManager.getServiceSwitch(app, true));
		click(settings, R.id.btn_about);
		Activity about = open(settings);
		assertTrue(Screens.texts(about).contains("版本：1.0"));
		click(settings, R.id.rl_check_version);
		// With no newer version on offer, the check answers in a dialog.
		assertTrue(Screens.waitFor(() -> dialogTexts().contains("当前已是最新版本")));
	}

	@Test
	public void homeOffersANewerVersionAndDownloadsIt() throws Exception {
		// The installed versionName is lowered to 0.9 so the app counts itself as older than the
		// version offered.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("first", true)).setup().get();
		assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("新增检验报告解读\n优化预约挂号流程\n修复已知问题")));
		assertTrue(GlobalManager.isNewVersion());
		press(R.id.dialog_positive);
		// Off WiFi, a second dialog asks before downloading.
		assertTrue(dialogTexts().contains("当前不是WiFi网络，下载将消耗手机流量，是否继续？"));
		press(R.id.dialog_positive);
		// The captured start Intent is reused twice: first with a url on port 1 of the local host,
		// which fails and toasts "error", then unchanged, which must still succeed.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
		// 一次下载失败之后，下一次照常下载
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class,
				new Intent(start).putExtra("url", "http://127.0.0.1:1/ydyl.apk")).create().startCommand(0, 1);
		assertTrue(toasted("error"));
		service.withIntent(start).startCommand(0, 2);
		Intent[] install = new Intent[1];
		// A finished download starts an install Intent for the saved file.
		assertTrue(Screens.waitFor(() -> (install[0] = shadowOf(app).getNextStartedActivity()) != null));
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		byte[] apk = java.nio.file.Files.readAllBytes(new java.io.File(install[0].getData().getPath()).toPath());
		// An APK is a ZIP archive, so its first two bytes must be "PK".
		assertEquals("PK", new String(apk, 0, 2, "ISO-8859-1"));
		// The update dialog is no longer showing once the install starts.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void pushedLoginElsewhereSignsOutToTheLoginScreen() {
		signIn("13800000001", "123456");
		Activity pop = Screens.start(new Intent(app, PopActivity.class));
		// PopActivity shows the signed-elsewhere message to a signed-in user.
		assertTrue(Screens.texts(pop).contains("您的账号已在别处登录，请重新登录"));
		// Confirming clears the SN and opens the login screen.
		click(pop, R.id.positiveButton);
		assertEquals("", sn());
		Activity login = open(pop);
		assertEquals(LoginActivity.class, login.getClass());
		// The login screen shows a way back to the home page.
		assertTrue(Screens.texts(login).contains("首页"));
	}

	@Test
	public void avatarIsPickedCroppedAndUploaded() {
		newUser("13900000110", "abc123");
		signIn("13900000110", "abc123");
		Activity more = moreTab();
		ImageView avatar = (ImageView) more.findViewById(R.id.div_select_pic);
		Screens.waitFor(() -> true);
		// A fresh account has no avatar yet.
		assertNull(avatar.getDrawable());
		click(more, R.id.rl_select_pic);
		Activity select = open(more);
		click(select, R.id.btn_pick_photo);
		// The gallery and crop answers are fed back by hand, in order: a picked content Uri, then
		// the crop request made for that same Uri.
		Intent gallery = shadowOf(select).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		shadowOf(select).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
		Intent crop = shadowOf(select).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(photo, crop.getData());
		Bitmap cropped = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.rgb(46, 123, 207));
		// The cropped 96x96 bitmap travels in the data extra, which the select screen expects.
		shadowOf(select).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		finished(select);
		// The More tab avatar is set after the upload, so it is polled.
		assertTrue(Screens.waitFor(() -> avatar.getDrawable() != null));
	}
}
