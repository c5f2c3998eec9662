/*
 * Robolectric tests of the paid-service flows: card activation (with a wrong code, a repeated code
 * and a pick-your-services card), buying triage, report-reading and zone-consult packages, paying
 * through Alipay and the UnionPay plug-in, and the My Orders list. Each test signs up a new user
 * with newUser so that purchases stay apart. Screens are driven from Home through tab and open.
 * back passes a finished screen's result to the screen that started it, which lets a chain of
 * startActivityForResult screens unwind. The triage gate, reached through
 * triageFromTheApplicationTab, is the shared check: it leads to the buy page until the service is
 * bought or activated, and to manual triage after.
 */
package cn.solvelia.ydyl.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.MoreActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.IndependenceActivatingActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.MyorderActivity;
import cn.solvelia.ydyl.dz.ui.activity.account.OfflineClipActiveActivty;
import cn.solvelia.ydyl.dz.ui.activity.artificialTriage.ArtificialTriageActivity;
import cn.solvelia.ydyl.dz.ui.activity.artificialTriage.ArtificialTriageBuyActivity;
import cn.solvelia.ydyl.dz.ui.activity.lab.LabBuyActivity;
import cn.solvelia.ydyl.dz.ui.activity.lab.LabDetailYLActivity;
import cn.solvelia.ydyl.dz.ui.activity.pay.PayAlreadyPurchaseActivity;
import cn.solvelia.ydyl.dz.ui.activity.pay.PayDistributeActivity;
import cn.solvelia.ydyl.dz.ui.activity.specialDiseaseZone.ConsultBuyActivity;
import cn.solvelia.ydyl.dz.util.solvelia.HttpClientForPlatformUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.unionpay.upomp.bypay.activity.SplashActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PackagesTest extends AppRun {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Each test signs up an account of its own (through the server's sign-up with the code it "sent"), so
	 * what one test buys or activates opens no gate another test or test class expects closed.
	 */
	private void newUser(String mobile) {
		// The same map is sent twice: first with only the mobile, to request a code, then with the
		// password and code added for the sign-up.
		Map<String, String> params = new HashMap<String, String>();
		params.put("mobile", mobile);
		// The code must be requested first so that lastCheckCode has one to return.
		HttpClientForPlatformUtil.doPost(app, Constants.HOST_BSOFTNEW + "GetMobileCheckCodeNew", params, null, false);
		params.put("password", "pk2026");
		params.put("checkcode", server.lastCheckCode(mobile));
		JSONObject added = JSON.parseObject(HttpClientForPlatformUtil.doPost(app, Constants.HOST_BSOFTNEW + "AddMobileUser", params, null, false));
		assertTrue(added.toJSONString(), added.getBooleanValue("success"));
		signIn(mobile, "pk2026");
	}

	/** The activity Home shows in a tab, once its view with the given id shows. */
	private Activity tab(int tab, int id) {
		// tab_num picks which of Home's tabs is shown on start; 0 is the Application tab and 3 the
		// More tab.
		Intent intent = new Intent(app, HomeActivity.class).putExtra("tab_num", tab);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		// The tab's content is its own activity, held by Home's LocalActivityManager.
		Activity shown = home.getLocalActivityManager().getCurrentActivity();
		// Waits until the view is laid out and visible, since the tab may fill after a fetch.
		assertTrue(Screens.waitFor(() -> shown.findViewById(id) != null && shown.findViewById(id).isShown()));
		return shown;
	}

	/** Clicks a view and returns the screen it opened, with the intent that started it kept on it. */
	private static Activity open(Activity from, int id) {
		from.findViewById(id).performClick();
		return Screens.next(from);
	}

	/** The screen finishes back into the one that started it for a result, as the system does. */
	private static void back(Activity finished, Activity to) {
		assertTrue(finished.getClass().getSimpleName(), finished.isFinishing());
		// The finished screen's own intent stands in as the request, together with its result code
		// and data, much as onActivityResult would receive them.
		shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	private static boolean toast(String text) {
		return Screens.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static View row(Activity a, int listId, int index) {
		ListView list = (ListView) a.findViewById(listId);
		// Both checks are needed: a laid-out child at the index, and an adapter item at the index
		// once footers are excluded. Without the second, a footer could pass as a row.
		assertTrue(Screens.waitFor(() -> list.getChildCount() > index && list.getCount() - list.getFooterViewsCount() > index));
		return list.getChildAt(index);
	}

	private static List<String> rowTexts(View row) {
		List<String> out = new ArrayList<String>();
		collect(row, out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		// Hidden and gone views are skipped with all their children, so labels switched off for a
		// row do not appear.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Texts are trimmed, and blank ones skipped.
		if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) {
			out.add(((TextView) v).getText().toString().trim());
		}
		if (v instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
				collect(((android.view.ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Application tab, manual triage: the gate's answer opens the buy page or manual triage itself. */
	private Activity triageFromTheApplicationTab() {
		Activity application = tab(0, R.id.btn_artificial_triage);
		return open(application, R.id.btn_artificial_triage);
	}

	/** Ticks a package row of a buy page and sets its count through the count dialog's "+". */
	private static void pick(Activity buy, int index, int count) {
		// Ticking the row sets its count to 1.
		View row = row(buy, R.id.list_arti, index);
		row.findViewById(R.id.cb_independence).performClick();
		// Each pass opens the count dialog, presses "+" once and confirms, so a count of 3 takes
		// two passes and a count of 1 takes none.
		for (int i = 1; i < count; i++) {
			row.findViewById(R.id.num_content).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(R.id.num_inselt).performClick();
			dialog.findViewById(R.id.dialog_positive).performClick();
		}
	}

	@Test
	public void activationWithAWrongAndAGoodCodeOpensTheCardsServices() {
		newUser("13900000501");
		Activity more = tab(3, R.id.rlyt_offline_clip);
		Activity clip = open(more, R.id.rlyt_offline_clip);
		assertEquals(OfflineClipActiveActivty.class, clip.getClass());

		JSONObject card = server.issueCard("fixed-triage-reading");
		type(clip, R.id.et_clip_num, card.getString("cardnumber"));
		type(clip, R.id.et_active_num, "000000");
		// The wrong code must show an error toast and start no screen.
		clip.findViewById(R.id.btn_complete).performClick();
		assertTrue(toast("卡号或激活码错误"));
		assertNull(shadowOf(clip).getNextStartedActivity());

		type(clip, R.id.et_active_num, card.getString("activationcode"));
		clip.findViewById(R.id.btn_complete).performClick();
		Activity home = Screens.next(clip);
		assertEquals(HomeActivity.class, home.getClass());
		// Success returns to Home on the More tab.
		assertEquals(3, home.getIntent().getIntExtra("tab_num", 0));
		assertEquals("激活成功，已开通人工分诊、报告解读", ShadowToast.getTextOfLatestToast());

		// 同一张卡不能再激活
		type(clip, R.id.et_active_num, card.getString("activationcode"));
		clip.findViewById(R.id.btn_complete).performClick();
		assertTrue(toast("该卡已激活"));

		// 卡上的人工分诊已开通：不再去购买
		assertEquals(ArtificialTriageActivity.class, triageFromTheApplicationTab().getClass());
	}

	@Test
	public void aCardWithAChoiceActivatesOnlyTheServicesTicked() {
		newUser("13900000502");
		Activity clip = open(tab(3, R.id.rlyt_offline_clip), R.id.rlyt_offline_clip);
		JSONObject card = server.issueCard("choose-two");
		type(clip, R.id.et_clip_num, card.getString("cardnumber"));
		type(clip, R.id.et_active_num, card.getString("activationcode"));
		clip.findViewById(R.id.btn_complete).performClick();
		Activity choose = Screens.next(clip);
		assertEquals(IndependenceActivatingActivity.class, choose.getClass());
		// The card lets the user tick at most two of the listed services.
		assertTrue(Screens.waitFor(() -> Screens.texts(choose).contains("请选择要激活的项目，最多可选2 项")));
		assertEquals("[人工分诊, 6, 月]", rowTexts(row(choose, R.id.listView, 0)).toString());
		assertEquals("[高血压在线咨询, 10, 次]", rowTexts(row(choose, R.id.listView, 3)).toString());

		// 选满两项后其余的不能再选
		row(choose, R.id.listView, 0).findViewById(R.id.cb_independence).performClick();
		row(choose, R.id.listView, 2).findViewById(R.id.cb_independence).performClick();
		// Once two are ticked, every unticked box stops taking clicks.
		assertFalse(row(choose, R.id.listView, 1).findViewById(R.id.cb_independence).isClickable());
		assertFalse(row(choose, R.id.listView, 3).findViewById(R.id.cb_independence).isClickable());

		choose.findViewById(R.id.btn_app).performClick();
		assertEquals(HomeActivity.class, Screens.next(choose).getClass());
		assertEquals("激活成功，已开通人工分诊、儿科在线咨询", ShadowToast.getTextOfLatestToast());
		assertEquals(ArtificialTriageActivity.class, triageFromTheApplicationTab().getClass());
	}

	@Test
	public void aPurchaseLeftUnpaidStaysAnOpenOrderAndTheGateStaysShut() {
		newUser("13900000503");
		Activity buy = triageFromTheApplicationTab();
		assertEquals(ArtificialTriageBuyActivity.class, buy.getClass());
		assertEquals("[人工分诊, 10.0元, /月, 1, 份]", rowTexts(row(buy, R.id.list_arti, 0)).toString());
		assertEquals("[人工分诊, 15.0元, /10次, 1, 份]", rowTexts(row(buy, R.id.list_arti, 1)).toString());
		buy.findViewById(R.id.btn_buy_sure).performClick();
		assertTrue(toast("请选择要购买的服务"));

		// Two of the 15.0 per-10-uses package make 30.0, as the pay page shows.
		pick(buy, 1, 2);
		Activity pay = open(buy, R.id.btn_buy_sure);
		assertEquals(PayDistributeActivity.class, pay.getClass());
		assertTrue(Screens.waitFor(() -> Screens.texts(pay).containsAll(List.of("人工分诊", "2份", "/10次", "30.0元"))));

		// 支付宝没有付款
		pay.findViewById(R.id.rl_alipay).performClick();
		assertTrue(toast("支付失败"));
		assertNull(shadowOf(pay).getNextStartedActivity());

		// 订单待支付，可取消可支付；人工分诊仍要购买
		Activity orders = open(tab(3, R.id.rlyt_offline_pay), R.id.rlyt_offline_pay);
		assertEquals(MyorderActivity.class, orders.getClass());
		List<String> order = rowTexts(row(orders, R.id.my_orderlist, 0));
		// The unpaid order is listed with both cancel and pay actions.
		assertTrue(order.toString(), order.containsAll(List.of("人工分诊次卡", "2份×", "15.00", "元/10次", "￥ 30.00", "取消订单", "去支付")));
		assertEquals(ArtificialTriageBuyActivity.class, triageFromTheApplicationTab().getClass());
	}

	@Test
	public void aPaidPurchaseOpensManualTriage() {
		newUser("13900000504");
		Activity application = tab(0, R.id.btn_artificial_triage);
		Activity buy = open(application, R.id.btn_artificial_triage);
		pick(buy, 0, 1);
		Activity pay = open(buy, R.id.btn_buy_sure);

		// PayTask is told that the next payment succeeds.
		PayTask.setNextPaid(true);
		pay.findViewById(R.id.rl_alipay).performClick();
		Activity done = Screens.next(pay);
		assertEquals(PayAlreadyPurchaseActivity.class, done.getClass());
		assertTrue(Screens.texts(done).toString(), Screens.texts(done).containsAll(
				List.of("恭喜您成功购买了“人工分诊”服务！点击“立即使用”可进入服务页面。", "人工分诊", "1份", "10.0元", "/1月", "立即使用")));

		// "立即使用"一路返回，分诊页重新查询后进入人工分诊
		done.findViewById(R.id.btn_buy_sure).performClick();
		back(done, pay);
		back(pay, buy);
		back(buy, application);
		assertEquals(ArtificialTriageActivity.class, Screens.next(application).getClass());
	}

	@Test
	public void myOrdersCancelOneAndPayAnotherByUnionPay() {
		newUser("13900000505");
		// The first pass buys row 0, the month card, and the second buys row 1, the 10-use card.
		// Both are left unpaid.
		for (int row = 0; row < 2; row++) {
			Activity buy = triageFromTheApplicationTab();
			pick(buy, row, 1);
			assertEquals(PayDistributeActivity.class, open(buy, R.id.btn_buy_sure).getClass());
		}
		Activity orders = open(tab(3, R.id.rlyt_offline_pay), R.id.rlyt_offline_pay);
		// 新的在前：次卡、月卡
		assertTrue(rowTexts(row(orders, R.id.my_orderlist, 0)).contains("人工分诊次卡"));
		assertTrue(rowTexts(row(orders, R.id.my_orderlist, 1)).contains("人工分诊月卡"));

		// Cancels the month card, which then shows as closed.
		row(orders, R.id.my_orderlist, 1).findViewById(R.id.canel).performClick();
		assertTrue(toast("订单已取消"));
		assertTrue(Screens.waitFor(() -> rowTexts(row(orders, R.id.my_orderlist, 1)).contains("交易关闭")));

		// findViewById returns the first button with this id, the one on row 0, which pays the
		// 10-use card order.
		Activity pay = open(orders, R.id.cinform);
		assertEquals(PayDistributeActivity.class, pay.getClass());
		assertTrue(Screens.texts(pay).toString(), Screens.texts(pay).containsAll(List.of("人工分诊次卡", "1份", "15.00元", "/10次", "15.0元")));

		// 银联插件没有付款：订单不变
		Activity unionPay = open(pay, R.id.rl_unipay);
		assertEquals(SplashActivity.class, unionPay.getClass());
		// The plug-in finishes without paying, so the pay page starts nothing.
		back(unionPay, pay);
		assertNull(shadowOf(pay).getNextStartedActivity());

		// The plug-in is told that the next payment succeeds.
		SplashActivity.setNextPaid(true);
		unionPay = open(pay, R.id.rl_unipay);
		back(unionPay, pay);
		Activity done = Screens.next(pay);
		assertEquals(PayAlreadyPurchaseActivity.class, done.getClass());
		assertTrue(Screens.texts(done).contains("恭喜您成功购买了“人工分诊次卡”服务！您可立即前往相应页面使用该服务。"));
		done.findViewById(R.id.btn_buy_sure).performClick();
		back(done, pay);
		back(pay, orders);
		// The paid order shows as completed once the list reloads.
		assertTrue(Screens.waitFor(() -> rowTexts(row(orders, R.id.my_orderlist, 0)).contains("交易完毕")));
		assertEquals(ArtificialTriageActivity.class, triageFromTheApplicationTab().getClass());
	}

	@Test
	public void reportReadingAndZoneConsultBuyPagesOfferTheirOwnPackages() {
		newUser("13900000506");
		JSONObject record = new JSONObject();
		record.put("lrdh", "L20250520001");
		record.put("lrname", "血常规");
		record.put("yydm", "3301001");
		record.put("hospitalname", "市第一人民医院");
		// The lab record is passed as a JSON text under "data", with dsurl pointing at the report
		// page.
		record.put("dsurl", Constants.WEB_ADDRESS + "/lab/L20250520001.html");
		JSONObject data = new JSONObject();
		data.put("labrecord", record);
		Activity detail = Screens.start(new Intent(app, LabDetailYLActivity.class).putExtra("data", data.toJSONString()));
		Activity lab = open(detail, R.id.btn_reportread);
		assertEquals(LabBuyActivity.class, lab.getClass());
		assertEquals("[报告解读, 5.0元, /次, 1, 份]", rowTexts(row(lab, R.id.list_arti, 0)).toString());
		assertEquals("[报告解读, 50.0元, /年, 1, 份]", rowTexts(row(lab, R.id.list_arti, 1)).toString());
		// Three of the 5.0 per-use package make 15.0.
		pick(lab, 0, 3);
		Activity labPay = open(lab, R.id.btn_buy_sure);
		assertTrue(Screens.texts(labPay).toString(), Screens.texts(labPay).containsAll(List.of("报告解读", "3份", "15.0元")));

		// 儿童专区的关卡(orderitem 4)未开通时以 diseaseType 1 打开购买页
		Activity consult = Screens.start(new Intent(app, ConsultBuyActivity.class).putExtra("diseaseType", 1));
		assertEquals(ConsultBuyActivity.class, consult.getClass());
		assertTrue(Screens.texts(consult).contains("儿科在线咨询"));
		assertEquals("[儿科在线咨询, 80.0元, /3月, 1, 份]", rowTexts(row(consult, R.id.list_arti, 1)).toString());
	}
}
