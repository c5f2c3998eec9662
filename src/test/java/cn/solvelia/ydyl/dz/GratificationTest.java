/*
 * Tests the visit satisfaction flow under Robolectric against the server object from AppRun. Each
 * test reaches the pending visit through one entry point, opens the survey, taps a star per item
 * and submits. It then checks both the appointment record the server keeps and the stars the
 * result screen draws. Two rules run through the helpers: the app-wide record of started
 * activities is drained before a launch whose target is read with Screens.next, and lists are
 * searched through Screens.waitFor so rows that appear later are still found. Because the visit is
 * rated once, later checks in the same test see it as rated.
 */
package cn.solvelia.ydyl.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.SelectPicActivity;
import cn.solvelia.ydyl.dz.ui.activity.gratification.GratificationMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.gratification.GratificationResultActivity;
import cn.solvelia.ydyl.dz.ui.activity.gratification.GratificationSurveyActivity;
import cn.solvelia.ydyl.dz.ui.activity.image.BlowImageView;
import cn.solvelia.ydyl.dz.ui.fragment.AppointmentCenterCaneledFragment;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Visit satisfaction: the visits to rate (More), rating one (from the list, the Service tab's card or the
 * appointment list), and the rating shown. 13800000001's seeded visit A0001 (市第一人民医院, 心血管内科, 王建国) is
 * done and not yet rated.
 */
@RunWith(RobolectricTestRunner.class)
public class GratificationTest extends AppRun {

	/**
	 * The hospital name is the key used to find the visit row, and it is checked as the survey
	 * title and in the rating.
	 */
	private static final String HOSPITAL = "市第一人民医院";

	/** Forgets the screens started so far: the "next started screen" is shared by the whole app. */
	private static void forgetStarted() {
		// Reads getNextStartedActivity until it returns null, so the next read returns only a
		// screen started after this point.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/**
	 * Tab 3 is More and tab 2 is Service. The tab's content view is awaited so callers can search
	 * it at once.
	 */
	private static HomeActivity home(int tab) {
		forgetStarted();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab_num", tab);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
		assertTrue(Screens.waitFor(() -> home.getTabHost().getCurrentView() != null));
		return home;
	}

	/** More's 满意度评价: the list of visits, once it shows the hospital's row. */
	private static Activity visits() {
		HomeActivity home = home(3);
		home.getTabHost().getCurrentView().findViewById(R.id.rl_gratifition).performClick();
		Activity list = Screens.next(home);
		assertEquals(GratificationMainActivity.class, list.getClass());
		// The row found is not used here; the call only waits until the list shows the hospital,
		// so callers get a filled list.
		row((ListView) list.findViewById(R.id.lve_sub_records), HOSPITAL);
		return list;
	}

	/** The first row of the list that shows text. */
	private static View row(ListView list, String text) {
		// A one-slot array because the lambda cannot assign a local; it keeps the match found
		// inside waitFor. If no row ever matches, the assertion fails with the searched text as
		// its message.
		View[] found = new View[1];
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

	/**
	 * Collects the trimmed, non-empty texts of visible views depth first; a view that is not
	 * visible hides its whole subtree, since the recursion stops there.
	 */
	private static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
			out.add(((TextView) view).getText().toString().trim());
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.addAll(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out;
	}

	/**
	 * Star ids in order, so a score s maps to STARS[s - 1]; a score outside 1–5 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private static final int[] STARS = { R.id.iv_grati_grade_1, R.id.iv_grati_grade_2, R.id.iv_grati_grade_3, R.id.iv_grati_grade_4,
			R.id.iv_grati_grade_5 };

	/** Taps, in each item row of the survey (便捷, 环境, 医生态度, 服务, 停车), the star of the score given. */
	private static void rate(Activity survey, int... scores) {
		ListView items = (ListView) survey.findViewById(R.id.lv_gratification_item);
		// Scores go to rows in order, so passing fewer than five leaves the later items unrated;
		// the rules test relies on this.
		assertTrue(Screens.waitFor(() -> items.getChildCount() == 5));
		for (int i = 0; i < scores.length; i++) {
			items.getChildAt(i).findViewById(STARS[scores[i] - 1]).performClick();
		}
	}

	/** The item names with the number of lit stars each row of the rating shows. */
	private static List<String> shownScores(Activity result) {
		ListView items = (ListView) result.findViewById(R.id.lv_gratification_item);
		assertTrue("the rating shows no scores: " + Screens.texts(result), Screens.waitFor(() -> items.getChildCount() == 5));
		// A star counts as lit only if its drawable is a BitmapDrawable whose bitmap passes sameAs
		// against the lit star's bitmap. sameAs compares size, config and pixels, so any other
		// image counts as unlit.
		Bitmap lit = ((BitmapDrawable) result.getResources().getDrawable(R.drawable.ic_gratification_grade)).getBitmap();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < items.getChildCount(); i++) {
			View row = items.getChildAt(i);
			int n = 0;
			for (int star : STARS) {
				Drawable d = ((ImageView) row.findViewById(star)).getDrawable();
				n += d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().sameAs(lit) ? 1 : 0;
			}
			// Each entry reads like "医生态度 5", the item name followed by its count of lit stars.
			out.add(((TextView) row.findViewById(R.id.tv_gratification_item_name)).getText() + " " + n);
		}
		return out;
	}

	private static JSONObject visit(String id) {
		// Searches the server's copy of the appointments by id; a missing id fails the test
		// instead of returning null.
		for (Object o : server.user("13800000001").getJSONArray("appointments")) {
			if (id.equals(((JSONObject) o).getString("id"))) {
				return (JSONObject) o;
			}
		}
		throw new AssertionError("no visit " + id);
	}

	private static void submitted(Activity survey) {
		survey.findViewById(R.id.btn_complete).performClick();
		// The latest toast goes into the failure message to show why the survey stayed open; a
		// finished survey must also have set RESULT_OK.
		assertTrue("the survey stays open; toast " + ShadowToast.getTextOfLatestToast(), Screens.waitFor(survey::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(survey).getResultCode());
	}

	// ------------------------------------------------------------------ B1-B3 from More

	@Test
	public void aVisitRatedFromMoreIsThenShownRatedWithTheScoresGiven() {
		signIn("13800000001", "123456");
		Activity list = visits();
		View row = row((ListView) list.findViewById(R.id.lve_sub_records), HOSPITAL);
		assertTrue(texts(row).containsAll(Arrays.asList("心血管内科", "王建国", "2025-05-19 08:30:00", "待评价")));
		assertEquals("您有待评价的就诊记录，请对本次服务进行评价", ((TextView) list.findViewById(R.id.tv_please_assess)).getText().toString());

		row.findViewById(R.id.llyt_gratification_record).performClick();
		Activity survey = Screens.next(list);
		assertEquals(GratificationSurveyActivity.class, survey.getClass());
		assertEquals(HOSPITAL, ((TextView) survey.findViewById(R.id.tv_title)).getText().toString());
		// Scores 4, 3, 5, 2, 1 for the five items in row order, read back in that order in the
		// rating below.
		rate(survey, 4, 3, 5, 2, 1);
		((EditText) survey.findViewById(R.id.et_gratification_evaluate_content)).setText("挂号快，停车难");
		submitted(survey);
		// The submission is confirmed on the server record as well as on screen.
		assertEquals("0", visit("A0001").getString("appraiseflag"));

		Activity again = visits();
		View rated = row((ListView) again.findViewById(R.id.lve_sub_records), HOSPITAL);
		assertTrue(texts(rated).contains("已评价"));
		assertEquals("暂无待评价的就诊记录", ((TextView) again.findViewById(R.id.tv_please_assess)).getText().toString());
		rated.findViewById(R.id.llyt_gratification_record).performClick();
		Activity result = Screens.next(again);
		assertEquals(GratificationResultActivity.class, result.getClass());
		assertEquals(Arrays.asList("就医便捷 4", "医院环境 3", "医生态度 5", "医院服务 2", "停车便利 1"), shownScores(result));
		assertTrue(Screens.texts(result).containsAll(Arrays.asList(HOSPITAL, "挂号快，停车难")));
		// No photo was added in this test, so the picture area stays hidden.
		assertFalse(result.findViewById(R.id.llyt_gratification_pic).isShown());
	}

	// ------------------------------------------------------------------ B2 from the Service tab, with a photo

	@Test
	public void theServiceCardRatesTheVisitWithAPhotoWhichTheRatingShowsAndEnlarges() {
		signIn("13800000001", "123456");
		HomeActivity home = home(2);
		// The Service tab's card shows the pending visit's hospital, and it is hidden once the
		// visit is rated.
		View card = home.getTabHost().getCurrentView().findViewById(R.id.lin_manyidu);
		assertTrue(Screens.waitFor(card::isShown));
		assertEquals(HOSPITAL, ((TextView) card.findViewById(R.id.manyidupingjia)).getText().toString());
		card.performClick();
		Activity survey = Screens.next(home);
		assertEquals(GratificationSurveyActivity.class, survey.getClass());

		survey.findViewById(R.id.iv_gratification_pic_1).performClick();
		// The picture tap starts SelectPicActivity for a result. The test answers it itself with a
		// 40×30 red bitmap carried in the "extra_photo_path" extra.
		Intent pick = shadowOf(survey).getNextStartedActivityForResult().intent;
		assertEquals(SelectPicActivity.class.getName(), pick.getComponent().getClassName());
		Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(200, 40, 40));
		shadowOf(survey).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_photo_path", photo));
		rate(survey, 5, 5, 5, 5, 3);
		submitted(survey);
		// One file name recorded on the server for the single photo added.
		assertEquals(Arrays.asList("satisfaction_1000002001_A0001_1.jpg"), visit("A0001").getJSONArray("satisfactionfiles"));
		assertFalse(home(2).getTabHost().getCurrentView().findViewById(R.id.lin_manyidu).isShown());

		// Opened directly with the same name and id extras the survey received.
		Activity result = Screens.start(new Intent(RuntimeEnvironment.getApplication(), GratificationResultActivity.class)
				.putExtra("name", HOSPITAL).putExtra("id", "A0001"));
		assertEquals("停车便利 3", shownScores(result).get(4));
		ImageView shown = (ImageView) result.findViewById(R.id.iv_gratification_pic_1);
		assertTrue(Screens.waitFor(() -> shown.isShown() && shown.getDrawable() instanceof BitmapDrawable));
		int pixel = ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(20, 15);
		// Sampled at the centre of the 40×30 image. Bounds are checked rather than exact values,
		// so small colour changes in the stored copy still pass.
		assertTrue(Color.red(pixel) > 160 && Color.green(pixel) < 80);
		// No comment text was typed in this test, so none may be shown.
		assertFalse(Screens.texts(result).contains("挂号快，停车难"));

		// Drained here so that Screens.next returns the enlarged view, not a screen started
		// earlier.
		forgetStarted();
		shown.performClick();
		Activity big = Screens.next(result);
		assertEquals(BlowImageView.class, big.getClass());
		ImageView div = (ImageView) big.findViewById(R.id.div_main);
		// The enlarged image keeps the picked bitmap's 40-pixel width.
		assertEquals(40, ((BitmapDrawable) div.getDrawable()).getBitmap().getWidth());
	}

	// ------------------------------------------------------------------ rules and error paths

	@Test
	public void everyItemMustBeRatedAndARatedVisitIsNotRatedAgain() {
		signIn("13800000001", "123456");
		Activity survey = Screens.start(new Intent(RuntimeEnvironment.getApplication(), GratificationSurveyActivity.class)
				.putExtra("name", HOSPITAL).putExtra("id", "A0001"));
		// Only four scores, so the parking item stays unrated; the submit is refused with a toast,
		// and the server stores no satisfaction object.
		rate(survey, 3, 3, 3, 3);
		survey.findViewById(R.id.btn_complete).performClick();
		assertEquals("您还有未评分的项目，请评分后提交", ShadowToast.getTextOfLatestToast());
		assertFalse(survey.isFinishing());
		assertNull(visit("A0001").get("satisfaction"));

		// Every item is tapped again: the first four with 3 and parking with 4, which the server
		// stores as the string "4".
		rate(survey, 3, 3, 3, 3, 4);
		submitted(survey);
		assertEquals("4", visit("A0001").getJSONObject("satisfaction").getString("hospitalparkingm"));

		// a second survey opened before the first was sent is refused; the first rating stays
		Activity late = Screens.start(survey.getIntent());
		rate(late, 1, 1, 1, 1, 1);
		// The toast record is cleared so that the wait below sees only a toast from this submit.
		ShadowToast.reset();
		late.findViewById(R.id.btn_complete).performClick();
		assertTrue(Screens.waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(late.isFinishing());
		// The first item still holds the first survey's 3, not the later 1.
		assertEquals("3", visit("A0001").getJSONObject("satisfaction").getString("hospitalconvenience"));
	}

	// ------------------------------------------------------------------ entry from the appointment list

	@Test
	public void theDoneAppointmentsListOpensTheSurveyThenTheRating() {
		signIn("13800000001", "123456");
		forgetStarted();
		// Drained first, so the survey opened from the fragment is the next screen read.
		Activity host = hostFragment(new AppointmentCenterCaneledFragment());
		ListView done = (ListView) host.findViewById(R.id.listViewCanCanel);
		// Rows in this list are found by "department/doctor" text rather than by hospital.
		View row = row(done, "心血管内科/王建国");
		assertTrue(texts(row).contains("待评价"));
		// The same button opens the survey while the visit is pending, and the rating once the row
		// shows 查看评价.
		row.findViewById(R.id.re_btn).performClick();
		Activity survey = Screens.next(host);
		assertEquals(GratificationSurveyActivity.class, survey.getClass());
		rate(survey, 2, 2, 2, 2, 2);
		submitted(survey);

		Activity again = hostFragment(new AppointmentCenterCaneledFragment());
		View rated = row((ListView) again.findViewById(R.id.listViewCanCanel), "心血管内科/王建国");
		assertTrue(texts(rated).contains("查看评价"));
		forgetStarted();
		rated.findViewById(R.id.re_btn).performClick();
		Activity result = Screens.next(again);
		assertEquals(GratificationResultActivity.class, result.getClass());
		// Index 2 is the third item, which was given 2 like all the others.
		assertEquals("医生态度 2", shownScores(result).get(2));
	}

	/**
	 * Adds the fragment to a bare FragmentActivity's content view. Because commit is applied
	 * later, the fragment's view is awaited before its lists are searched.
	 */
	private static Activity hostFragment(Fragment fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		assertTrue(Screens.waitFor(() -> fragment.getView() != null));
		return host;
	}
}
