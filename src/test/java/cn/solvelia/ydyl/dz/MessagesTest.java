/*
 * Robolectric tests of the message screens. They check the Message tab's conversation list and its
 * unread counts, what a push does to that list, the chat screen (text, image, voice, deleting),
 * the image viewer, the contact card, and three kinds of GeTui broadcast. Most tests sign in the
 * seed user through messageTab, which runs Splash and then Home. They then read rows back from the
 * shown ListView children with row, names and child, so a row counts only once it is laid out. The
 * fake server is driven through the shared server field and checked against what the screens show.
 */
package cn.solvelia.ydyl.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.data.database.ZiXunUnReadSet;
import cn.solvelia.ydyl.dz.data.entity.PersonEntity;
import cn.solvelia.ydyl.dz.data.entity.RelationEntity;
import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.manager.ShareManager;
import cn.solvelia.ydyl.dz.service.PopActivity;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.SplashActivity;
import cn.solvelia.ydyl.dz.ui.activity.ViewImageActivity;
import cn.solvelia.ydyl.dz.ui.activity.addressbook.StudentInfoActivity;
import cn.solvelia.ydyl.dz.ui.activity.message.SendMessageActivity;
import cn.solvelia.ydyl.dz.util.android.SystemInfoUtil;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dallavan.push.client.Constants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * Messages: the Message tab's conversation list (fetched from the server, updated by push), a
 * conversation read and deleted from, the image viewer, the contact card, and the GeTui pushes.
 * Seed user 13800000001 has a conversation with 移动医疗客服 (text, an image, a 6 s voice message,
 * text) and one with 市第一人民医院预约中心.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends AppRun {

	private static final String USER = "13800000001";
	private static final String SERVICE = "移动医疗客服";
	private static final String SERVICE_LAST = "评价入口见上图，也可以在“我的”页面找到。";

	private final Application app = RuntimeEnvironment.getApplication();

	// ------------------------------------------------------------------ jobs

	@Test
	public void messageTabListsTheConversationsFetchedFromTheServer() {
		HomeActivity home = messageTab();
		ListView list = list(home);
		// waitFor polls until both rows are laid out, since the list fills from an asynchronous
		// fetch.
		assertTrue(Screens.waitFor(() -> row(list, SERVICE) != null && row(list, "市第一人民医院预约中心") != null));
		// newest conversation first, each row with its last message and its time
		assertEquals(Arrays.asList("市第一人民医院预约中心", SERVICE), names(list));
		assertEquals(SERVICE_LAST, text(row(list, SERVICE), R.id.tv_content));
		assertEquals("05-19  17:10", text(row(list, SERVICE), R.id.tv_time));
		// all five fetched messages are unread: each counted once, in its row and in Home's badge
		TextView badge = (TextView) home.findViewById(R.id.tv_message_count);
		// The badge totals every unread message, 4 + 1 = 5, and must also be visible.
		assertTrue(Screens.waitFor(() -> badge.isShown() && "5".equals(badge.getText().toString())));
		assertEquals("4", text(row(list, SERVICE), R.id.tv_unread));
		assertEquals("1", text(row(list, "市第一人民医院预约中心"), R.id.tv_unread));
		// the headline row below the conversations
		assertTrue(Screens.waitFor(() -> Screens.texts(home.getCurrentActivity()).contains("今日头条")));
	}

	@Test
	public void aMessagePushedWhileTheListIsOpenShowsUnreadUntilItsConversationIsRead() {
		HomeActivity home = messageTab();
		ListView list = list(home);
		assertTrue(Screens.waitFor(() -> row(list, SERVICE) != null));
		TextView badge = (TextView) home.findViewById(R.id.tv_message_count);
		assertTrue(Screens.waitFor(() -> "5".equals(badge.getText().toString())));

		// The push appends a fifth message to the service conversation. The row's count goes 4 →
		// 5, the badge 5 → 6, and the row moves to the top.
		push(server.pushMessage(USER, "10000", SERVICE, "您的检验报告已出，请在报告查询中查看。"));
		assertTrue(Screens.waitFor(() -> "您的检验报告已出，请在报告查询中查看。".equals(text(row(list, SERVICE), R.id.tv_content))));
		assertEquals("5", text(row(list, SERVICE), R.id.tv_unread));
		assertEquals(Arrays.asList(SERVICE, "市第一人民医院预约中心"), names(list));
		assertTrue(badge.isShown());
		assertEquals("6", badge.getText().toString());

		// reading the conversation marks it read on the server and clears the counts
		ActivityController<SendMessageActivity> chat = openConversation(home, SERVICE);
		ListView lv = (ListView) chat.get().findViewById(R.id.lv_message);
		// Scrolls to the newest message so the pushed text is laid out and can be found among the
		// shown views.
		lv.setSelection(lv.getAdapter().getCount() - 1);
		assertTrue(Screens.waitFor(() -> Screens.texts(chat.get()).contains("您的检验报告已出，请在报告查询中查看。")));
		// The server is polled, not the screen, because the read mark is sent in the background.
		assertTrue(Screens.waitFor(() -> unreadOnServer() == 0));
		chat.get().findViewById(R.id.btn_back).performClick();
		// The chat was built by its own controller, so its lifecycle is run down by hand before
		// Home is checked again.
		chat.pause().stop().destroy();
		// Only the appointment centre's one unread message remains (6 − 5 = 1), and the service
		// row hides its count.
		assertTrue(Screens.waitFor(() -> "1".equals(badge.getText().toString()) && !row(list, SERVICE).findViewById(R.id.tv_unread).isShown()));
	}

	@Test
	public void aConversationShowsTextImagesAndVoiceAndDeletesFromIt() {
		HomeActivity home = messageTab();
		assertTrue(Screens.waitFor(() -> row(list(home), SERVICE) != null));
		SendMessageActivity chat = openConversation(home, SERVICE).get();
		ListView lv = (ListView) chat.findViewById(R.id.lv_message);
		assertEquals(SERVICE, text(chat, R.id.tv_title));
		// A conversation with this sender shows no input bar.
		assertFalse(chat.findViewById(R.id.ll_bottom).isShown());
		assertTrue(Screens.waitFor(() -> lv.getChildCount() >= 5));
		List<String> texts = Screens.texts(chat);
		assertTrue(texts.toString(), texts.contains("您好，您5月19日在市第一人民医院心血管内科的就诊已完成，欢迎对本次就医进行评价。"));
		assertTrue(texts.toString(), texts.contains(SERVICE_LAST));
		// The voice message shows its length as 6 followed by a double quote.
		assertTrue(texts.toString(), texts.contains("6\""));

		// the image arrives from the server and shows
		ImageView image = (ImageView) child(lv, R.id.div_image).findViewById(R.id.div_image);
		assertTrue(Screens.waitFor(() -> image.getDrawable() != null));

		// the voice message plays for its 6 s: tapped until it has arrived and plays
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(6000, 0));
		// The tap is retried because the voice file may still be downloading. A tap before it
		// arrives starts no playback.
		assertTrue(Screens.waitFor(() -> {
			if (!playing()) {
				child(lv, R.id.rl_content).findViewById(R.id.rl_content).performClick();
			}
			return playing();
		}));
		// Seven seconds is one second past the 6 s length, so completion has fired.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
		assertFalse(playing());

		// delete the first message, then the whole conversation
		child(lv, R.id.tv_content).findViewById(R.id.tv_content).performLongClick();
		// Item 0 of the long-press dialog deletes only that message.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// The server goes from 5 to 4 messages. The adapter holds one item beyond the messages, so
		// the 3 remaining messages of this conversation give 1 + 3.
		assertTrue(Screens.waitFor(() -> server.messages(USER).size() == 4 && lv.getAdapter().getCount() == 1 + 3));
		assertFalse(Screens.texts(chat).contains("您好，您5月19日在市第一人民医院心血管内科的就诊已完成，欢迎对本次就医进行评价。"));
		child(lv, R.id.tv_content).findViewById(R.id.tv_content).performLongClick();
		// Item 1 deletes the whole conversation: all 4 of its messages leave the server, and only
		// the adapter's extra item stays.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(Screens.waitFor(() -> server.messages(USER).size() == 1 && lv.getAdapter().getCount() == 1 + 0));
		// The one message left belongs to the other conversation.
		assertEquals("市第一人民医院预约中心", server.messages(USER).getJSONObject(0).getString("SenderName"));
	}

	@Test
	public void anImageOfAConversationOpensInTheViewer() {
		HomeActivity home = messageTab();
		assertTrue(Screens.waitFor(() -> row(list(home), SERVICE) != null));
		SendMessageActivity chat = openConversation(home, SERVICE).get();
		ListView lv = (ListView) chat.findViewById(R.id.lv_message);
		assertTrue(Screens.waitFor(() -> child(lv, R.id.div_image) != null));
		child(lv, R.id.div_image).findViewById(R.id.div_image).performClick();
		Activity viewer = Screens.next(chat);
		assertEquals(ViewImageActivity.class, viewer.getClass());
		ImageView big = (ImageView) viewer.findViewById(R.id.iv_image);
		assertTrue(Screens.waitFor(() -> big.getDrawable() != null));
		// The viewer shows the full image, whose drawable is 160 pixels wide.
		assertEquals(160, big.getDrawable().getIntrinsicWidth());
		viewer.findViewById(R.id.btn_back).performClick();
		assertTrue(viewer.isFinishing());
	}

	@Test
	public void theContactCardShowsTheRelationsMaskedAndOpensAConversation() throws Exception {
		signIn(USER, "123456");
		PersonEntity person = new PersonEntity();
		person.setSN("1000002002");
		person.setRealName("刘芳");
		List<RelationEntity> relations = new ArrayList<RelationEntity>();
		// Each relation is parsed from a JSON text with a header and a mobile number.
		for (String r : new String[] { "{header:'母亲',mobile:'13900001111'}", "{header:'父亲',mobile:'13900002222'}", "{header:'配偶',mobile:'13900003333'}" }) {
			RelationEntity relation = new RelationEntity();
			relation.parseEntity(r);
			relations.add(relation);
		}
		person.setRelations(relations);
		Activity card = Screens.start(new Intent(app, StudentInfoActivity.class).putExtra(StudentInfoActivity.EXTRA_STUDENT_INFO, person));
		List<String> texts = Screens.texts(card);
		// Numbers show masked, keeping the first three and last four digits, so 13900001111 shows
		// as 139****1111.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("刘芳", "编号：1000002002", "母亲", "139****1111", "父亲", "139****2222", "配偶", "139****3333")));
		assertTrue(card.findViewById(R.id.iv_user3_call).isShown());

		// The SMS button opens a chat titled with the person's name.
		card.findViewById(R.id.ib_send_sms).performClick();
		Activity chat = Screens.next(card);
		assertEquals(SendMessageActivity.class, chat.getClass());
		assertEquals("刘芳", text(chat, R.id.tv_title));
	}

	@Test
	public void geTuiHandsTheClientIdAndItsThreeKindsOfPayload() {
		signIn(USER, "123456");
		// A broadcast with action 10002 carries the client id, which the app stores.
		geTui(new Intent().putExtra("action", 10002).putExtra("clientid", "cid-0001"));
		assertEquals("cid-0001", ShareUtil.getCID(app));

		// 1: a new message is waiting to be fetched
		ShareUtil.set_Need_GET_MESSAGE(app, false);
		geTui(payload(server.pushMessage(USER, "10000", SERVICE, "请按时复诊。")));
		assertTrue(ShareUtil.Need_GET_MESSAGE(app));

		// 2: a consultation has an unread reply
		geTui(payload(server.pushConsultation(USER, "C0001")));
		// The consultation push leaves exactly one unread consultation in the local database.
		assertEquals(1, ZiXunUnReadSet.getInstance(app).selectAllUnread());

		// 3: the account signed in on another device signs this one out
		assertEquals(SystemInfoUtil.getDeviceId(app), server.user(USER).getString("phonecode"));
		geTui(payload(server.signInElsewhere(USER, "another-phone")));
		// Signing out clears the stored account to an empty string and starts PopActivity.
		assertEquals("", ShareManager.getAccount(app));
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PopActivity.class.getName(), started.getComponent().getClassName());
	}

	// ------------------------------------------------------------------ helpers

	/** The app's start (Splash copies ydyl.db), Home, and a tap on its Message button. */
	private HomeActivity messageTab() {
		signIn(USER, "123456");
		// Splash must run first because it copies ydyl.db, which Home depends on.
		Screens.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
		// Drains the started-activity queue so that later reads of it see only intents started
		// after Home is built.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_message).performClick();
		// Waits until the tab has swapped in the message list view.
		assertTrue(Screens.waitFor(() -> home.getTabHost().getCurrentView().findViewById(R.id.lv_message) != null));
		return home;
	}

	private static ListView list(HomeActivity home) {
		return (ListView) home.getTabHost().getCurrentView().findViewById(R.id.lv_message);
	}

	/** The shown row of a conversation, by the name it shows; null while it does not show. */
	private static View row(ListView list, String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View name1 = list.getChildAt(i).findViewById(R.id.tv_name);
			// Rows without a photo view are skipped, so only conversation rows match. A name shown
			// in another row is never returned.
			if (name1 != null && name.equals(((TextView) name1).getText().toString()) && list.getChildAt(i).findViewById(R.id.div_photo) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(R.id.div_photo) != null) {
				out.add(text(list.getChildAt(i), R.id.tv_name));
			}
		}
		return out;
	}

	/** The first shown row of the chat that has a view with this id. */
	private static View child(ListView list, int id) {
		for (int i = 0; i < list.getChildCount(); i++) {
			// findViewById searches the whole row, so this returns the first laid-out row that
			// holds the id anywhere in it. Callers call findViewById again on the result to reach
			// the view itself.
			if (list.getChildAt(i).findViewById(id) != null) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the conversation's row and runs the chat screen it opens. */
	private static ActivityController<SendMessageActivity> openConversation(HomeActivity home, String name) {
		Activity tab = home.getCurrentActivity();
		row(list(home), name).performClick();
		// The intent is taken from the tab activity that started it, not from Home.
		Intent intent = shadowOf(tab).getNextStartedActivity();
		assertNotNull(intent);
		return Robolectric.buildActivity(SendMessageActivity.class, intent).setup();
	}

	/** The dallavan push client hands the app a message, as its service does on a push from the server. */
	private void push(String payload) {
		// Mirrors the push client's broadcast. It carries the app's push key, a fixed title, and
		// the payload, and the user is taken from the payload's "sn" field.
		app.sendBroadcast(new Intent(Constants.ACTION_SHOW_NOTIFICATION).setPackage(app.getPackageName())
				.putExtra(Constants.NOTIFICATION_API_KEY, cn.solvelia.ydyl.dz.constants.Constants.PUSH_APPKEY)
				.putExtra(Constants.NOTIFICATION_TITLE, "移动医疗").putExtra(Constants.NOTIFICATION_MESSAGE, payload)
				.putExtra(Constants.NOTIFICATION_USER, JSONObject.parseObject(payload).getString("sn")));
		// Runs the receiver on the main looper before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Intent payload(String payload) {
		// Payloads travel under action 10001 as UTF-8 bytes.
		return new Intent().putExtra("action", 10001).putExtra("payload", payload.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	/** The GeTui SDK hands the app a broadcast. */
	private void geTui(Intent intent) {
		// The action name and package restrict delivery to the app's own receiver.
		app.sendBroadcast(intent.setAction("com.igexin.sdk.action.ydyl").setPackage(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Audio plays while the player holds its wake lock. */
	private static boolean playing() {
		// No wake lock is held until a player has started.
		return ShadowPowerManager.getLatestWakeLock() != null && ShadowPowerManager.getLatestWakeLock().isHeld();
	}

	/** Messages from 移动医疗客服 that the server holds as not yet received. */
	private static int unreadOnServer() {
		JSONArray all = server.messages(USER);
		int n = 0;
		for (int i = 0; i < all.size(); i++) {
			// A ReceiverState of "0" counts as not yet received.
			if (SERVICE.equals(all.getJSONObject(i).getString("SenderName")) && "0".equals(all.getJSONObject(i).getString("ReceiverState"))) {
				n++;
			}
		}
		return n;
	}
}
