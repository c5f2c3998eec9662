package cn.solvelia.ydyl.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.SplashActivity;
import cn.solvelia.ydyl.dz.ui.activity.knowDisease.DiseaseCommonActivity;
import cn.solvelia.ydyl.dz.ui.activity.knowDisease.DiseaseDetailActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthinfo.ResarticleActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthinfo.ResarticleListActivity;
import cn.solvelia.ydyl.dz.ui.activity.knowDisease.KnowDiseaseMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.subscription.SubdcriptionDetailedActivity;
import cn.solvelia.ydyl.dz.ui.activity.subscription.SubscriptionActivity;
import cn.solvelia.ydyl.dz.ui.activity.subscription.SubscriptionPreviousActivity;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest extends AppRun {

	private final Application app = RuntimeEnvironment.getApplication();

	// ------------------------------------------------------------------ helpers

	/** Forgets the screens started so far, so that Screens.next sees the next one. */
	private void forgetStarted() {
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
	}

	/** The app's start (Splash copies ydyl.db from res/raw), then Home on the given tab. */
	private HomeActivity home(int tab) {
		Screens.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
		forgetStarted();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("tab_num", tab))
				.setup().get();
		assertTrue(Screens.waitFor(() -> home.getTabHost().getCurrentView() != null));
		return home;
	}

	/** Taps a view of the tab Home shows, once it shows, and starts the screen it opens. */
	private static Activity tapInTab(HomeActivity home, int id) {
		assertTrue(Screens.waitFor(() -> home.getTabHost().getCurrentView().findViewById(id) != null
				&& home.getTabHost().getCurrentView().findViewById(id).isShown()));
		home.getTabHost().getCurrentView().findViewById(id).performClick();
		return Screens.next(home);
	}

	private static Activity tap(Activity a, int id) {
		a.findViewById(id).performClick();
		return Screens.next(a);
	}

	/** Application tab → 健康知识 → 健康词典 → 疾病知识. */
	private Activity diseaseHub() {
		Activity knowledge = tapInTab(home(0), R.id.btn_health_dictionary);
		Activity dictionary = tap(knowledge, R.id.rl_hospital_dictionary);
		Activity hub = tap(dictionary, R.id.btn_disease_knowledge);
		assertEquals(KnowDiseaseMainActivity.class, hub.getClass());
		return hub;
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}

	/** The texts of each data row the list's adapter shows (headers and footers left out). */
	private static List<String> rows(ListView list) {
		List<String> out = new ArrayList<>();
		int first = list.getHeaderViewsCount();
		int end = list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
		for (int i = first; i < end; i++) {
			out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
		}
		return out;
	}

	/** Waits until the list shows the rows, and returns them. */
	private static List<String> rowsWhenShown(ListView list, int n) {
		Screens.waitFor(() -> rows(list).size() == n);
		return rows(list);
	}

	/** Taps the row whose texts contain text. */
	private static void tapRow(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
				return;
			}
		}
		throw new AssertionError(text + " not in " + rows(list));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView pullList(Activity a, int id) {
		return ((cn.solvelia.ydyl.dz.ui.widget.PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	// ------------------------------------------------------------------ disease knowledge

	@Test
	public void commonDiseasesByPeopleTabOpenTheirDetail() {
		Activity common = tap(diseaseHub(), R.id.rl_common_diseases);
		assertEquals(DiseaseCommonActivity.class, common.getClass());
		ListView list = pullList(common, R.id.lv_disease);
		assertEquals("[原发性高血压, 冠状动脉粥样硬化性心脏病, 慢性胃炎, 高脂血症]", rowsWhenShown(list, 4).toString());

		common.findViewById(R.id.rb_child).performClick();
		assertEquals("[小儿腹泻]", rowsWhenShown(list, 1).toString());
		tapRow(list, "小儿腹泻");
		Activity detail = Screens.next(common);
		assertEquals(DiseaseDetailActivity.class, detail.getClass());
		assertEquals("小儿腹泻", text(detail, R.id.tv_disease));
		ListView sections = (ListView) detail.findViewById(R.id.lv_detail);
		assertEquals("【疾病概述】       多病原、多因素引起的以大便次数增多和性状改变为特点的儿科常见病。", rowsWhenShown(sections, 5).get(0));
	}

	@Test
	public void departmentsListTheirDiseases() {
		Activity depts = tap(diseaseHub(), R.id.rl_classification_departments);
		ListView list = pullList(depts, R.id.lv_dept);
		assertEquals("[心血管内科 高血压、冠心病、血脂异常等心血管疾病, 消化内科 胃肠、肝胆、胰腺等消化系统疾病, 儿科 无]",
				rowsWhenShown(list, 3).toString());
		tapRow(list, "心血管内科");
		Activity dept = Screens.next(depts);
		assertEquals("心血管内科", text(dept, R.id.tv_dept));
		ListView diseases = pullList(dept, R.id.lv_dept);
		assertEquals("[原发性高血压, 冠状动脉粥样硬化性心脏病, 高脂血症]", rowsWhenShown(diseases, 3).toString());
		tapRow(diseases, "高脂血症");
		Activity detail = Screens.next(dept);
		assertEquals("[【疾病概述】, 【实验室检查】, 【治疗】]", sectionTitles(detail).toString());
	}

	private static List<String> sectionTitles(Activity detail) {
		ListView sections = (ListView) detail.findViewById(R.id.lv_detail);
		Screens.waitFor(() -> sections.getAdapter() != null);
		List<String> out = new ArrayList<>();
		for (String row : rows(sections)) {
			out.add(row.substring(0, row.indexOf('】') + 1));
		}
		return out;
	}

	@Test
	public void libraryGroupsTheLocalTableByLetter() {
		Activity library = tap(diseaseHub(), R.id.rl_disease_library);
		ListView list = (ListView) library.findViewById(R.id.list_view);
		// 同一字母只在第一行显示字母
		assertEquals("[G 冠状动脉粥样硬化性心脏病, 高脂血症, M 慢性胃炎, X 小儿腹泻, Y 原发性高血压]", rows(list).toString());
		tapRow(list, "慢性胃炎");
		Activity detail = Screens.next(library);
		assertEquals("慢性胃炎", text(detail, R.id.tv_disease));
		assertEquals("[【疾病概述】, 【病因】, 【临床表现】, 【治疗】, 【预防】]", sectionTitles(detail).toString());
	}

	@Test
	public void searchMatchesTitlePrefixesAndSaysWhenNothingMatches() {
		Activity search = tap(diseaseHub(), R.id.rl_search);
		ListView list = (ListView) search.findViewById(R.id.lv_disease_search);
		((TextView) search.findViewById(R.id.et_search)).setText("高");
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("[高脂血症]", rows(list).toString());
		assertFalse(search.findViewById(R.id.rl_empty).isShown());

		((TextView) search.findViewById(R.id.et_search)).setText("血压");
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("[]", rows(list).toString());
		assertTrue(Screens.texts(search).contains("没有找到相关疾病"));

		((TextView) search.findViewById(R.id.et_search)).setText("原发");
		search.findViewById(R.id.btn_search).performClick();
		tapRow(list, "原发性高血压");
		Activity detail = Screens.next(search);
		assertEquals("原发性高血压", text(detail, R.id.tv_disease));
		assertEquals(5, sectionTitles(detail).size());
	}
	// ------------------------------------------------------------------ health info and headlines

	/** The list a page of the health-info pager shows. */
	private static ListView page(Activity list, int position) {
		ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
		assertTrue(Screens.waitFor(() -> pager.getAdapter() != null
				&& ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView() != null));
		return (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView().findViewById(R.id.listview_resarticles);
	}

	@Test
	public void healthInfoHasAllAndOneTabPerCategoryAndOpensAnArticle() {
		Activity knowledge = tapInTab(home(0), R.id.btn_health_dictionary);
		Activity info = tap(knowledge, R.id.rl_health_information);
		assertEquals(ResarticleListActivity.class, info.getClass());
		ListView all = page(info, 0);
		assertEquals("[宝宝添加辅食的时间与顺序 满6月龄开始添加辅食，从富含铁的泥糊状食物开始。 04-15, "
				+ "高血压患者的日常饮食 每日食盐不超过5克，多吃新鲜蔬菜水果，限制饮酒。 04-02, "
				+ "正确洗手的六个步骤 用流动水和洗手液按六步法揉搓双手，全程不少于20秒。 03-18, "
				+ "春季如何预防流感 勤洗手、常通风、按时接种疫苗是预防流感最有效的方法。 03-10]", rowsWhenShown(all, 4).toString());
		assertTrue(Screens.texts(info).containsAll(List.of("全部", "健康常识", "慢病管理", "母婴健康")));

		// 页签“健康常识”的 id 与“全部”的 Constants.rtid 相同，列表只有它自己的文章
		ViewGroup tabs = (ViewGroup) ((ViewGroup) info.findViewById(R.id.tabs)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		ListView common = page(info, 1);
		assertEquals(2, rowsWhenShown(common, 2).size());
		assertTrue(rows(common).get(0).startsWith("正确洗手的六个步骤"));

		tapRow(all, "高血压患者的日常饮食");
		Activity article = Screens.next(info);
		assertEquals(ResarticleActivity.class, article.getClass());
		assertEquals("2025-04-02 09:00", text(article, R.id.textview_article_time));
		assertTrue(Screens.waitFor(() -> text(article, R.id.textview_article_title).equals("高血压患者的日常饮食")));
		assertEquals("高血压患者应减少钠盐摄入，每日食盐不超过5克。\n\n增加钾的摄入，多吃新鲜蔬菜和水果，控制体重，戒烟限酒。",
				text(article, R.id.textview_article_content).trim());
		assertTrue(article.findViewById(R.id.iv_umeng_share).isShown());
	}

	@Test
	public void todaysHeadlineFromTheServiceTabShowsTheLatestOne() {
		HomeActivity home = home(2);
		Activity headline = tapInTab(home, R.id.jrtt_item);
		assertEquals(SubscriptionActivity.class, headline.getClass());
		assertTrue(Screens.waitFor(() -> text(headline, R.id.subscription_latest_title).equals("夏季谨防中暑")));
		assertEquals("2025年06月03日", text(headline, R.id.subscription_latest_data));
		assertTrue(text(headline, R.id.subscription_latest_content).startsWith("高温天气应避免在10点至16点长时间户外活动"));
		assertTrue(headline.findViewById(R.id.iv_umeng_share).isShown());
		// 打开即记为已读
		assertTrue(ShareUtil.getTodayNews(app).isRead());

		assertEquals(ResarticleListActivity.class, tap(headline, R.id.btn_previous).getClass());
		assertEquals(ResarticleListActivity.class, tapInTab(home, R.id.lin_service_wanri).getClass());
	}

	@Test
	public void theMessageTabsHeadlineRowOpensTodaysHeadline() {
		HomeActivity home = home(1);
		assertTrue(Screens.waitFor(() -> {
			View content = home.getTabHost().getCurrentView().findViewById(R.id.tv_content);
			return content != null && ((TextView) content).getText().toString().equals("夏季谨防中暑");
		}));
		View row = home.getTabHost().getCurrentView().findViewById(R.id.tv_content);
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		row.performClick();
		Activity headline = Screens.next(home);
		assertEquals(SubscriptionActivity.class, headline.getClass());
		assertTrue(Screens.waitFor(() -> text(headline, R.id.subscription_latest_title).equals("夏季谨防中暑")));
	}

	@Test
	public void pastHeadlinesLeaveOutTodaysAndOpenTheirDetail() {
		// 应用里没有打开往期头条的地方（“往期”按钮打开健康资讯）：由它的 manifest 项启动
		Activity past = Screens.start(new Intent(app, SubscriptionPreviousActivity.class));
		ListView list = (ListView) past.findViewById(R.id.listview_subscripton);
		assertEquals("[2025年05月17日 08:00 世界高血压日：知晓您的血压 成年人每年至少测量一次血压，血压达到140/90mmHg应及时就医。, "
				+ "2025年05月06日 08:00 科学补钙从饮食开始 奶及奶制品是钙的良好来源，每天饮奶300毫升左右。]", rowsWhenShown(list, 2).toString());
		tapRow(list, "科学补钙从饮食开始");
		Activity detail = Screens.next(past);
		assertEquals(SubdcriptionDetailedActivity.class, detail.getClass());
		assertEquals("2025-05-06 08:00", text(detail, R.id.textview_detailed_time));
		assertTrue(Screens.waitFor(() -> text(detail, R.id.textview_detailed_title).equals("科学补钙从饮食开始")));
		assertEquals("奶及奶制品是钙的良好来源，每天饮奶300毫升左右。", text(detail, R.id.textview_detailed_content).trim());
	}
}