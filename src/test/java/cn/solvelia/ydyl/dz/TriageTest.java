/*
 * Covers manual triage, which is gated by purchase; the chain from a body part through questions
 * and a suggestion to a doctor's booking; the body map's sex and side switches; and department
 * search. The helpers read list rows through the adapter's getView rather than through laid-out
 * children, so every item counts even when it is not laid out. tapRow waits for a row holding a
 * text, clicks it, and returns the row so that its child views can be used.
 */
package cn.solvelia.ydyl.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.appointRegister.AppointmentMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.artificialTriage.ArtificialTriageActivity;
import cn.solvelia.ydyl.dz.ui.activity.artificialTriage.ArtificialTriageBuyActivity;
import cn.solvelia.ydyl.dz.ui.activity.intelligentTriage.HumanImageActivity;
import cn.solvelia.ydyl.dz.ui.activity.intelligentTriage.SelectDept2Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TriageTest extends AppRun {

	/** The body map as its host starts it (its manifest entry; nothing in the app opens it). */
	private static Activity bodyMap() {
		// Screens.start launches the body map directly from an intent.
		return Screens.start(new Intent(RuntimeEnvironment.getApplication(), HumanImageActivity.class));
	}

	/**
	 * Collects the text of every TextView under the row, depth-first and in child order. Other
	 * views are skipped.
	 */
	private static List<String> rowTexts(View row) {
		List<String> out = new ArrayList<>();
		if (row instanceof TextView) {
			out.add(((TextView) row).getText().toString());
		} else if (row instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) row).getChildCount(); i++) {
				out.addAll(rowTexts(((ViewGroup) row).getChildAt(i)));
			}
		}
		return out;
	}

	/** The texts of each row the list's adapter shows. */
	private static List<List<String>> rows(Activity a, int listId) {
		ListView lv = (ListView) a.findViewById(listId);
		List<List<String>> out = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// Passing a null convertView builds a fresh row for each adapter item.
			out.add(rowTexts(lv.getAdapter().getView(i, null, lv)));
		}
		return out;
	}

	/** Waits for the row showing text, and taps it; returns the row view. */
	private static View tapRow(Activity a, int listId, String text) {
		ListView lv = (ListView) a.findViewById(listId);
		// A one-element array carries the found index out of the lambda.
		int[] at = { -1 };
		// The failure message is computed before the wait, so it shows the rows as they were when
		// the wait began.
		assertTrue(text + " in " + rows(a, listId), Screens.waitFor(() -> {
			List<List<String>> rows = rows(a, listId);
			for (int i = 0; i < rows.size(); i++) {
				if (rows.get(i).contains(text)) {
					at[0] = i;
					return true;
				}
			}
			return false;
		}));
		// The row view is built anew, clicked, and returned so the caller can reach its buttons.
		View row = lv.getAdapter().getView(at[0], null, lv);
		lv.performItemClick(row, at[0], at[0]);
		return row;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Application tab, 人工分诊: the screen the purchase gate opens. */
	private static Activity manualTriage() {
		// Empties the application's queue of recorded started-activity intents before Home is
		// built.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Home hosts its tabs as local activities. The current one is the tab that holds the
		// manual triage button.
		Activity application = home.getLocalActivityManager().getCurrentActivity();
		assertTrue(Screens.waitFor(() -> application.findViewById(R.id.btn_artificial_triage) != null));
		application.findViewById(R.id.btn_artificial_triage).performClick();
		return Screens.next(application);
	}

	@Test
	public void manualTriageGateSendsTheUnpaidToBuyAndAnActivatedCardToTheDesksPhone() {
		signIn("13800000002", "654321");
		// This user has not bought manual triage, so the gate opens the buy screen.
		assertEquals(ArtificialTriageBuyActivity.class, manualTriage().getClass());

		// 13800000001 activates a card the server issued for 人工分诊, in the More tab
		signIn("13800000001", "123456");
		// activateCard is given the code of a card issued for manual triage.
		activateCard("fixed-triage-reading");
		Activity triage = manualTriage();
		assertEquals(ArtificialTriageActivity.class, triage.getClass());
		// The triage screen names the hospital's triage desk once it loads.
		assertTrue(Screens.waitFor(() -> text(triage, R.id.artificial_triage_hospital).equals("市第一人民医院分诊台")));
		triage.findViewById(R.id.iv_call).performClick();
		Intent call = shadowOf(triage).getNextStartedActivity();
		// Tapping the phone icon starts an ACTION_CALL intent to the desk's tel: number.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:0571-87230001", call.getDataString());
	}

	@Test
	public void symptomChainFromABodyPartToTheSuggestedDepartmentsDoctors() {
		Activity body = bodyMap();
		body.findViewById(R.id.iv_chest).performClick();
		Activity part = Screens.next(body);
		assertEquals("胸部", text(part, R.id.tv_title));
		tapRow(part, R.id.lv_symptom, "咳嗽");

		Activity question = Screens.next(part);
		assertEquals("咳嗽自测", text(question, R.id.tv_title));
		// The first question comes from the server and is numbered 1.
		assertTrue(Screens.waitFor(() -> text(question, R.id.tv_question).equals("咳嗽是否超过一周？")));
		assertEquals("1", text(question, R.id.tv_num));
		// Answering no moves to the next question on the same screen and raises the number to 2.
		question.findViewById(R.id.btn_no).performClick();
		assertEquals("患者是否为14岁以下儿童？", text(question, R.id.tv_question));
		assertEquals("2", text(question, R.id.tv_num));
		// Answering yes here ends the questions and opens the suggestion screen.
		question.findViewById(R.id.btn_yes).performClick();

		Activity suggest = Screens.next(question);
		assertEquals("儿童咳嗽多为呼吸道感染，建议儿科就诊。", text(suggest, R.id.tv_suggest));
		tapRow(suggest, R.id.lv_dept, "儿科");

		// 儿科 of every hospital: the first hospital is selected, a tap on another shows its departments
		Activity dept = Screens.next(suggest);
		// The suggested department's name fills the search box.
		assertEquals("儿科", text(dept, R.id.et_search));
		assertTrue(Screens.waitFor(() -> rows(dept, R.id.lv_hospital).size() == 2));
		assertEquals("[[市第一人民医院], [市妇幼保健院]]", rows(dept, R.id.lv_hospital).toString());
		// The first hospital is selected, and its departments show with their doctor counts.
		assertEquals("[[小儿内科, 1, 位医生]]", rows(dept, R.id.lv_dept).toString());
		tapRow(dept, R.id.lv_hospital, "市妇幼保健院");
		// Tapping the other hospital swaps in that hospital's departments.
		assertEquals("[[儿童保健科, 1, 位医生], [新生儿科, 0, 位医生]]", rows(dept, R.id.lv_dept).toString());
		tapRow(dept, R.id.lv_dept, "儿童保健科");

		Activity doctors = Screens.next(dept);
		View row = tapRow(doctors, R.id.lv_doctor, "钱芳");
		assertEquals("[钱芳, 主任医师, 出诊：, 周二下午、周五上午, 擅长儿童营养与生长发育评估、矮小症早期筛查。, 预约]",
				rowTexts(row).toString());
		// The button is clicked on the row view that tapRow built and returned.
		row.findViewById(R.id.btn_appoint).performClick();
		Intent booking = shadowOf(doctors).getNextStartedActivity();
		assertEquals(AppointmentMainActivity.class.getName(), booking.getComponent().getClassName());
		// The booking intent carries the hospital, the department and the doctor, with ids and
		// names.
		assertEquals("3301003 市妇幼保健院 103 儿童保健科 3001 钱芳",
				booking.getStringExtra("hospitalid") + " " + booking.getStringExtra("hospitalname") + " "
						+ booking.getStringExtra("deptL1Id") + " " + booking.getStringExtra("deptL2Name") + " "
						+ booking.getStringExtra("doctorid") + " " + booking.getStringExtra("doctorname"));
		// Starting the booking screen with that intent shows the same hospital, department and
		// doctor.
		Activity hub = Screens.start(booking);
		assertTrue(Screens.texts(hub).toString(), Screens.texts(hub).containsAll(List.of("市妇幼保健院", "儿童保健科", "钱芳")));
	}

	@Test
	public void bodyMapSendsTheChosenSexAndSide() {
		Activity body = bodyMap();
		body.findViewById(R.id.iv_abdomen).performClick();
		Activity male = Screens.next(body);
		assertTrue(Screens.waitFor(() -> rows(male, R.id.lv_symptom).size() > 0));
		// With the default sex, the abdomen lists two symptoms.
		assertEquals("[[腹痛], [腹泻]]", rows(male, R.id.lv_symptom).toString());

		// After the sex toggle, the same body part adds a third symptom.
		body.findViewById(R.id.iv_gender).performClick();
		body.findViewById(R.id.iv_abdomen).performClick();
		Activity female = Screens.next(body);
		assertTrue(Screens.waitFor(() -> rows(female, R.id.lv_symptom).size() > 0));
		assertEquals("[[腹痛], [腹泻], [痛经]]", rows(female, R.id.lv_symptom).toString());

		// 转身后同一处是腰部
		body.findViewById(R.id.iv_turn_around).performClick();
		// After the body is turned around, the same button opens the waist with its own symptom.
		body.findViewById(R.id.iv_abdomen).performClick();
		Activity back = Screens.next(body);
		assertEquals("腰部", text(back, R.id.tv_title));
		assertTrue(Screens.waitFor(() -> rows(back, R.id.lv_symptom).size() > 0));
		assertEquals("[[腰痛]]", rows(back, R.id.lv_symptom).toString());
	}

	@Test
	public void typingADepartmentNameSwitchesToItsHospitals() {
		// SuggestDeptActivity opens the screen with a suggested first-level department
		Activity dept = Screens.start(new Intent(RuntimeEnvironment.getApplication(), SelectDept2Activity.class)
				.putExtra("deptid", "102").putExtra("deptname", "外科"));
		// The suggested department has two entries at one hospital.
		assertTrue(Screens.waitFor(() -> rows(dept, R.id.lv_dept).size() == 2));
		assertEquals("[[市第一人民医院]]", rows(dept, R.id.lv_hospital).toString());

		EditText search = (EditText) dept.findViewById(R.id.et_search);
		// the first-level list may come after the hospitals: type again until it matches
		assertTrue(Screens.waitFor(() -> {
			// Clearing the box before typing makes each pass a real text change, so the search
			// runs again on every try.
			search.setText("");
			search.setText("妇");
			return rows(dept, R.id.lv_dept1).size() > 0;
		}));
		// While first-level matches are listed, the main panel is hidden.
		assertFalse(dept.findViewById(R.id.ll_main).isShown());
		assertEquals("[[妇产科]]", rows(dept, R.id.lv_dept1).toString());
		tapRow(dept, R.id.lv_dept1, "妇产科");
		// Picking a match brings the main panel back and switches to the hospitals of that
		// department.
		assertTrue(dept.findViewById(R.id.ll_main).isShown());
		assertTrue(Screens.waitFor(() -> rows(dept, R.id.lv_hospital).toString().equals("[[市妇幼保健院]]")));
		assertEquals("[[产科, 1, 位医生], [妇科, 0, 位医生]]", rows(dept, R.id.lv_dept).toString());
	}
}
