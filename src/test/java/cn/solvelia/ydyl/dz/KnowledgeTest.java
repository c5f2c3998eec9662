/*
 * Robolectric tests walk the disease knowledge, health info, headline, hospital guide, map and web
 * screens from the app's Splash and Home, checking list rows, texts, toasts and the URLs loaded
 * into WebViews. View-reading helpers turn lists into strings: texts gathers visible TextView
 * texts depth-first, rows joins each adapter row's texts with spaces, and tapRow clicks the first
 * row whose texts hold a given one. Screens advance with Screens.next after each tap. home() runs
 * Splash first and then drains the queue of started screens before building Home. Screens with no
 * entry point in the app are started by intent.
 */
package cn.solvelia.ydyl.dz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.solvelia.ydyl.dz.constants.Constants;
import cn.solvelia.ydyl.dz.host.AppRun;
import cn.solvelia.ydyl.dz.host.Screens;
import cn.solvelia.ydyl.dz.ui.activity.HomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.SplashActivity;
import cn.solvelia.ydyl.dz.ui.activity.application.ApplicationHomeActivity;
import cn.solvelia.ydyl.dz.ui.activity.application.ApplicationIntroActivity;
import cn.solvelia.ydyl.dz.ui.activity.application.KnowledgeSearchActivity;
import cn.solvelia.ydyl.dz.ui.activity.application.YuyueguahaoActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthinfo.ResarticleActivity;
import cn.solvelia.ydyl.dz.ui.activity.healthinfo.ResarticleListActivity;
import cn.solvelia.ydyl.dz.ui.activity.hospitalguide.HospitalWebviewActivity;
import cn.solvelia.ydyl.dz.ui.activity.hospitalguide.ServiceHospitalWebviewActivity;
import cn.solvelia.ydyl.dz.ui.activity.knowDisease.DiseaseCommonActivity;
import cn.solvelia.ydyl.dz.ui.activity.knowDisease.DiseaseDetailActivity;
import cn.solvelia.ydyl.dz.ui.activity.knowDisease.KnowDiseaseMainActivity;
import cn.solvelia.ydyl.dz.ui.activity.mapguide.BjxyMainTabActivity;
import cn.solvelia.ydyl.dz.ui.activity.mapguide.HospitalMapActivity;
import cn.solvelia.ydyl.dz.ui.activity.mapguide.IndoorActivity;
import cn.solvelia.ydyl.dz.ui.activity.mapguide.MapGoHereActivity;
import cn.solvelia.ydyl.dz.ui.activity.subscription.SubdcriptionDetailedActivity;
import cn.solvelia.ydyl.dz.ui.activity.subscription.SubscriptionActivity;
import cn.solvelia.ydyl.dz.ui.activity.subscription.SubscriptionPreviousActivity;
import cn.solvelia.ydyl.dz.ui.widget.PullToRefreshListView;
import cn.solvelia.ydyl.dz.util.manager.ShareUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayItem;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KnowledgeTest extends AppRun {

	/**
	 * The test application: source of intents and owner of the queue that forgetStarted drains.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	// ------------------------------------------------------------------ helpers

	/** Forgets the screens started so far, so that Screens.next sees the next one. */
	private void forgetStarted() {
		// Each call removes one queued intent, so the empty loop ends once the queue is empty.
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
	}

	/** The app's start (Splash copies ydyl.db from res/raw), then Home on the given tab. */
	private HomeActivity home(int tab) {
		// Splash's next screen is started so its start-up work runs before Home is built.
		Screens.next(Robolectric.buildActivity(SplashActivity.class).setup().get());
		forgetStarted();
		// Home is built directly with tab_num choosing the tab it opens on, 0 for Application, 1
		// for messages, 2 for service.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("tab_num", tab))
				.setup().get();
		// The tab's content view appears after setup, so tests wait for it before looking inside.
		assertTrue(Screens.waitFor(() -> home.getTabHost().getCurrentView() != null));
		return home;
	}

	/** Taps a view of the tab Home shows, once it shows, and starts the screen it opens. */
	private static Activity tapInTab(HomeActivity home, int id) {
		// The tab's views load after the tab shows, so the view must exist and be shown before the
		// click.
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
		// Each step starts one screen; the last must be the disease knowledge hub.
		Activity knowledge = tapInTab(home(0), R.id.btn_health_dictionary);
		Activity dictionary = tap(knowledge, R.id.rl_hospital_dictionary);
		Activity hub = tap(dictionary, R.id.btn_disease_knowledge);
		assertEquals(KnowDiseaseMainActivity.class, hub.getClass());
		return hub;
	}

	/**
	 * Only VISIBLE views count, and a hidden group hides its whole subtree. EditTexts and Buttons
	 * count too, as TextViews.
	 */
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
		// Headers and footers take adapter positions, so data rows run from the header count up to
		// count minus footers; a null adapter gives no rows.
		int first = list.getHeaderViewsCount();
		int end = list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
		for (int i = first; i < end; i++) {
			// Each row view is built fresh through getView, so rows scrolled off screen are read
			// too.
			out.add(String.join(" ", texts(list.getAdapter().getView(i, null, list))));
		}
		return out;
	}

	/** Waits until the list shows the rows, and returns them. */
	private static List<String> rowsWhenShown(ListView list, int n) {
		// The wait's outcome is ignored: the rows are returned either way, and the caller's
		// assertion shows a wrong count in full.
		Screens.waitFor(() -> rows(list).size() == n);
		return rows(list);
	}

	/** Taps the row whose texts contain text. */
	private static void tapRow(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Scans every adapter position and clicks the first row holding the text.
			if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
				return;
			}
		}
		// Failing lists every row, to show what the list held instead.
		throw new AssertionError(text + " not in " + rows(list));
	}

	/** The screen a tap starts, not started. */
	private static String started(Activity a, View v) {
		// The tap must start a screen, or getNextStartedActivity returns null and the call fails.
		// The screen itself is not started.
		v.performClick();
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static ListView pullList(Activity a, int id) {
		// The pull-to-refresh widget wraps the real ListView, which getRefreshableView returns.
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	// ------------------------------------------------------------------ disease knowledge

	@Test
	public void commonDiseasesByPeopleTabOpenTheirDetail() {
		Activity common = tap(diseaseHub(), R.id.rl_common_diseases);
		assertEquals(DiseaseCommonActivity.class, common.getClass());
		ListView list = pullList(common, R.id.lv_disease);
		// The default tab lists four diseases in the order the local data gives.
		assertEquals("[原发性高血压, 冠状动脉粥样硬化性心脏病, 慢性胃炎, 高脂血症]", rowsWhenShown(list, 4).toString());

		common.findViewById(R.id.rb_child).performClick();
		// Picking the child tab filters the list down to one disease.
		assertEquals("[小儿腹泻]", rowsWhenShown(list, 1).toString());
		tapRow(list, "小儿腹泻");
		Activity detail = Screens.next(common);
		assertEquals(DiseaseDetailActivity.class, detail.getClass());
		assertEquals("小儿腹泻", text(detail, R.id.tv_disease));
		ListView sections = (ListView) detail.findViewById(R.id.lv_detail);
		// A section row reads its bracketed title, the spacing the layout puts after it, then its
		// text.
		assertEquals("【疾病概述】       多病原、多因素引起的以大便次数增多和性状改变为特点的儿科常见病。", rowsWhenShown(sections, 5).get(0));
	}

	@Test
	public void departmentsListTheirDiseases() {
		Activity depts = tap(diseaseHub(), R.id.rl_classification_departments);
		ListView list = pullList(depts, R.id.lv_dept);
		// A department without a description shows 无.
		assertEquals("[心血管内科 高血压、冠心病、血脂异常等心血管疾病, 消化内科 胃肠、肝胆、胰腺等消化系统疾病, 儿科 无]",
				rowsWhenShown(list, 3).toString());
		tapRow(list, "心血管内科");
		Activity dept = Screens.next(depts);
		assertEquals("心血管内科", text(dept, R.id.tv_dept));
		ListView diseases = pullList(dept, R.id.lv_dept);
		assertEquals("[原发性高血压, 冠状动脉粥样硬化性心脏病, 高脂血症]", rowsWhenShown(diseases, 3).toString());
		tapRow(diseases, "高脂血症");
		Activity detail = Screens.next(dept);
		// This disease has three sections, not the five others have.
		assertEquals("[【疾病概述】, 【实验室检查】, 【治疗】]", sectionTitles(detail).toString());
	}

	private static List<String> sectionTitles(Activity detail) {
		ListView sections = (ListView) detail.findViewById(R.id.lv_detail);
		Screens.waitFor(() -> sections.getAdapter() != null);
		List<String> out = new ArrayList<>();
		for (String row : rows(sections)) {
			// Keeps text up to and including the first closing bracket; a row without one gives an
			// empty string, since indexOf returns -1.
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
		// Search matches from the start of the name: 高 finds 高脂血症 but not 原发性高血压.
		assertEquals("[高脂血症]", rows(list).toString());
		assertFalse(search.findViewById(R.id.rl_empty).isShown());

		((TextView) search.findViewById(R.id.et_search)).setText("血压");
		search.findViewById(R.id.btn_search).performClick();
		assertEquals("[]", rows(list).toString());
		// 血压 only occurs inside a name, so nothing matches and the empty notice shows.
		assertTrue(Screens.texts(search).contains("没有找到相关疾病"));

		((TextView) search.findViewById(R.id.et_search)).setText("原发");
		search.findViewById(R.id.btn_search).performClick();
		tapRow(list, "原发性高血压");
		Activity detail = Screens.next(search);
		assertEquals("原发性高血压", text(detail, R.id.tv_disease));
		// The detail reached from search has all five sections.
		assertEquals(5, sectionTitles(detail).size());
	}
	// ------------------------------------------------------------------ health info and headlines

	/** The list a page of the health-info pager shows. */
	private static ListView page(Activity list, int position) {
		ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
		// Waits until the pager has its adapter and the page's fragment has a view, since pages
		// build their views after the screen starts.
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
		// Tabs are 全部 plus one per category.
		assertTrue(Screens.texts(info).containsAll(List.of("全部", "健康常识", "慢病管理", "母婴健康")));

		// 栏目页只列本栏目的文章
		ViewGroup tabs = (ViewGroup) ((ViewGroup) info.findViewById(R.id.tabs)).getChildAt(0);
		tabs.getChildAt(1).performClick();
		ListView common = page(info, 1);
		assertEquals(2, rowsWhenShown(common, 2).size());
		// The category page lists newest first, as the all page does.
		assertTrue(rows(common).get(0).startsWith("正确洗手的六个步骤"));
		// 旁边一页也已取到它的文章
		assertEquals(1, rowsWhenShown(page(info, 2), 1).size());

		tapRow(all, "高血压患者的日常饮食");
		Activity article = Screens.next(info);
		assertEquals(ResarticleActivity.class, article.getClass());
		// The article shows date and minute, while the list shows only month and day.
		assertEquals("2025-04-02 09:00", text(article, R.id.textview_article_time));
		assertTrue(Screens.waitFor(() -> text(article, R.id.textview_article_title).equals("高血压患者的日常饮食")));
		assertEquals("高血压患者应减少钠盐摄入，每日食盐不超过5克。\n\n增加钾的摄入，多吃新鲜蔬菜和水果，控制体重，戒烟限酒。",
				text(article, R.id.textview_article_content).trim());
		// The share button shows on articles.
		assertTrue(article.findViewById(R.id.iv_umeng_share).isShown());
	}

	@Test
	public void todaysHeadlineFromTheServiceTabShowsTheLatestOne() {
		HomeActivity home = home(2);
		// The service tab's headline entry opens the headline screen.
		Activity headline = tapInTab(home, R.id.jrtt_item);
		assertEquals(SubscriptionActivity.class, headline.getClass());
		assertTrue(Screens.waitFor(() -> text(headline, R.id.subscription_latest_title).equals("夏季谨防中暑")));
		// The date shows in the long year-month-day form.
		assertEquals("2025年06月03日", text(headline, R.id.subscription_latest_data));
		assertTrue(text(headline, R.id.subscription_latest_content).startsWith("高温天气应避免在10点至16点长时间户外活动"));
		assertTrue(headline.findViewById(R.id.iv_umeng_share).isShown());
		// 打开即记为已读
		assertTrue(ShareUtil.getTodayNews(app).isRead());

		// “往期”与服务页的“往日头条”打开健康资讯
		assertEquals(ResarticleListActivity.class.getName(), started(headline, headline.findViewById(R.id.btn_previous)));
		assertEquals(ResarticleListActivity.class.getName(), started(home, home.getTabHost().getCurrentView().findViewById(R.id.lin_service_wanri)));
	}

	@Test
	public void theMessageTabsHeadlineRowOpensTodaysHeadline() {
		HomeActivity home = home(1);
		// The message tab's list fills after it shows, so this waits for the headline text.
		assertTrue(Screens.waitFor(() -> {
			View content = home.getTabHost().getCurrentView().findViewById(R.id.tv_content);
			return content != null && ((TextView) content).getText().toString().equals("夏季谨防中暑");
		}));
		View row = home.getTabHost().getCurrentView().findViewById(R.id.tv_content);
		// Climbs from the text to the view directly inside the ListView, the row that gets
		// clicked.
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
		// Only older headlines are listed, newest first; today's is left out.
		assertEquals("[2025年05月17日 08:00 世界高血压日：知晓您的血压 成年人每年至少测量一次血压，血压达到140/90mmHg应及时就医。, "
				+ "2025年05月06日 08:00 科学补钙从饮食开始 奶及奶制品是钙的良好来源，每天饮奶300毫升左右。]", rowsWhenShown(list, 2).toString());
		tapRow(list, "科学补钙从饮食开始");
		Activity detail = Screens.next(past);
		assertEquals(SubdcriptionDetailedActivity.class, detail.getClass());
		// The detail shows the time with dashes, unlike the list's long form.
		assertEquals("2025-05-06 08:00", text(detail, R.id.textview_detailed_time));
		assertTrue(Screens.waitFor(() -> text(detail, R.id.textview_detailed_title).equals("科学补钙从饮食开始")));
		assertEquals("奶及奶制品是钙的良好来源，每天饮奶300毫升左右。", text(detail, R.id.textview_detailed_content).trim());
	}
	// ------------------------------------------------------------------ carousel, guides, maps, web pages

	private static String loaded(Activity a, int webViewId) {
		// Reads the last URL the WebView was asked to load, or null when none was.
		return shadowOf((WebView) a.findViewById(webViewId)).getLastLoadedUrl();
	}

	@Test
	public void aCarouselItemWithALinkOpensItsPage() throws Exception {
		// 每个测试是一次新的进程：轮播图每个进程只取一次
		Field first = ApplicationHomeActivity.class.getDeclaredField("isFirst");
		first.setAccessible(true);
		// The field is static, so null stands for the instance when setting it.
		first.setBoolean(null, true);
		HomeActivity home = home(0);
		View[] item = new View[1];
		// Only carousel items with a link have click listeners, so the first such item is taken.
		assertTrue(Screens.waitFor(() -> {
			ViewGroup pager = (ViewGroup) home.getTabHost().getCurrentView().findViewById(R.id.poster_pager);
			for (int i = 0; pager != null && i < pager.getChildCount(); i++) {
				if (pager.getChildAt(i).hasOnClickListeners()) {
					item[0] = pager.getChildAt(i);
					return true;
				}
			}
			return false;
		}));
		item[0].performClick();
		Activity intro = Screens.next(home);
		assertEquals(ApplicationIntroActivity.class, intro.getClass());
		// Which item was tapped arrives as the position extra; -1 would mean none.
		int position = intro.getIntent().getIntExtra("position", -1);
		assertEquals(List.of("预约挂号 足不出户", "检验报告 随时查询").get(position), text(intro, R.id.tv_title));
		// The page number in the URL is the position plus one.
		assertEquals(server.baseAddress() + "/web/carousel/" + (position + 1) + ".html", loaded(intro, R.id.wv_intro));
	}

	@Test
	public void theHospitalGuideKeepsLinksInsideAndItsImageOpensTheIndoorGuide() {
		Activity guide = tapInTab(home(0), R.id.btn_hospitalguide);
		assertEquals(HospitalWebviewActivity.class, guide.getClass());
		// The guide starts on its entry page under Constants.WEB_ADDRESS.
		assertEquals(Constants.WEB_ADDRESS + "/hospital_guide/hospital_guide_main/hospital_guide_enter.html", loaded(guide, R.id.wv));
		WebView wv = (WebView) guide.findViewById(R.id.wv);
		String page = server.baseAddress() + "/web/hospital_guide/3301001.html";
		// The client returns true and loads the page itself in the same WebView, so links stay
		// inside the screen.
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, page));
		assertEquals(page, loaded(guide, R.id.wv));
		// The map area stays hidden on the guide.
		assertFalse(guide.findViewById(R.id.lin_baidu).isShown());
		// 电话链接不打开
		assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "tel:057187230001"));
		// The phone link is claimed as handled but nothing new loads.
		assertEquals(page, loaded(guide, R.id.wv));

		// 还没有从服务页取过本院的院内导航地址
		Activity indoor = tap(guide, R.id.imageview_xiongkeyiyuan);
		// Tapping the hospital image still opens the indoor screen, which only shows a toast and
		// loads nothing.
		assertEquals(IndoorActivity.class, indoor.getClass());
		assertEquals("暂无本院的院内导航", ShadowToast.getTextOfLatestToast());
		assertNull(loaded(indoor, R.id.wv));
	}

	@Test
	public void navigationFromTheServiceTabPlansTheRouteAndShowsTheIndoorGuide() {
		signIn("13800000001", "123456");
		HomeActivity home = home(2);
		// The navigation entry is a TabActivity whose pages are local activities.
		TabActivity tabs = (TabActivity) tapInTab(home, R.id.lin_daohang);
		assertEquals(BjxyMainTabActivity.class, tabs.getClass());
		// GetHosGuideUrl 的结果与所约医院的坐标
		assertEquals(List.of("120.1853", "30.2621", server.baseAddress() + "/web/hospital_guide/3301001.html"), ShareUtil.getMapAddress(app));
		assertTrue(Screens.texts(tabs).containsAll(List.of("附近", "院内导航")));
		Activity map = tabs.getLocalActivityManager().getCurrentActivity();
		assertEquals(HospitalMapActivity.class, map.getClass());
		// Inside the tab the map's own action bar is hidden.
		assertFalse(map.findViewById(R.id.action_bar).isShown());
		// 1.5 秒后按驾车规划路线，还没有定位时等到首次定位；地图替身没有路网
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		// Before any location arrives, no route failure is reported.
		assertFalse("网络繁忙，请重新尝试".equals(ShadowToast.getTextOfLatestToast()));
		((HospitalMapActivity) map).myListener.onReceiveLocation(new BDLocation());
		assertTrue(Screens.waitFor(() -> "网络繁忙，请重新尝试".equals(ShadowToast.getTextOfLatestToast())));

		// The second tab loads the indoor guide address saved earlier.
		tabs.getTabHost().setCurrentTab(1);
		Activity indoor = tabs.getLocalActivityManager().getCurrentActivity();
		assertEquals(ServiceHospitalWebviewActivity.class, indoor.getClass());
		assertEquals(server.baseAddress() + "/web/hospital_guide/3301001.html", loaded(indoor, R.id.wv));
	}

	@Test
	public void theHospitalFinderMarksTheHospitalsAndFiltersThemByName() {
		// 应用里没有打开它的地方：由它的 manifest 项启动，带上医院与坐标
		JSONArray hospitals = new JSONArray();
		// Each row is org code, name, latitude and longitude.
		for (String[] h : new String[][] { { "3301001", "市第一人民医院", "30.2621", "120.1853" }, { "3301002", "市中医院", "30.2789", "120.1712" },
				{ "3301003", "市妇幼保健院", "30.2534", "120.1678" } }) {
			JSONObject o = new JSONObject();
			o.put("orgcode", h[0]);
			o.put("name", h[1]);
			o.put("latitude", h[2]);
			o.put("longitude", h[3]);
			hospitals.add(o);
		}
		Activity finder = Screens.start(new Intent(app, MapGoHereActivity.class).putExtra("hospitals", hospitals.toJSONString())
				.putExtra("orgcode", "3301002"));
		// Every hospital becomes a marker titled with its name, in the order given.
		assertEquals("[市第一人民医院, 市中医院, 市妇幼保健院]", markers(finder).toString());
		((TextView) finder.findViewById(R.id.hospital_search)).setText("市中");
		assertEquals("[市中医院]", markers(finder).toString());
	}

	private static List<String> markers(Activity finder) {
		List<String> out = new ArrayList<>();
		// Only itemized overlays hold hospital markers; other overlays are skipped.
		for (Overlay o : ((MapView) finder.findViewById(R.id.bmapsView)).getOverlays()) {
			if (o instanceof ItemizedOverlay) {
				for (Object item : ((ItemizedOverlay<?>) o).getAllItem()) {
					out.add(((OverlayItem) item).getTitle());
				}
			}
		}
		return out;
	}

	@Test
	public void wordSearchLoadsTheChosenDictionarysPage() {
		Activity knowledge = tapInTab(home(0), R.id.btn_health_dictionary);
		Activity dictionary = tap(knowledge, R.id.rl_hospital_dictionary);
		Activity search = tap(dictionary, R.id.btn_knowledge_search);
		assertEquals(KnowledgeSearchActivity.class, search.getClass());
		// An empty search only shows a toast.
		search.findViewById(R.id.bt_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		((TextView) search.findViewById(R.id.et_select_content)).setText("血压");
		search.findViewById(R.id.bt_search).performClick();
		// The word is URL-encoded as UTF-8 into the default dictionary's search address.
		assertEquals("http://wapbaike.baidu.com/search/word?word=%E8%A1%80%E5%8E%8B&pic=1&sug=1&enc=utf8&oq=%E8%A1%80%E5%8E%8B&rsp=%5Bobject+Object%5D",
				loaded(search, R.id.wv));

		search.findViewById(R.id.bt_search_options).performClick();
		// The options popup switches the dictionary; the button takes its name and the same word
		// reloads there.
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btn_youdao).performClick();
		assertEquals("有道词典", text(search, R.id.bt_search_options));
		assertEquals("http://dict.youdao.com/m/search?keyfrom=dict.mindex&vendor=&q=%E8%A1%80%E5%8E%8B", loaded(search, R.id.wv));
	}

	@Test
	public void theRegistrationSiteOpensItsHospitalsAndGoesBackFromMyPatients() {
		// 应用里没有打开它的地方：由它的 manifest 项启动
		Activity site = Screens.start(new Intent(app, YuyueguahaoActivity.class));
		assertEquals("http://wy.guahao.com/fastorder/hospital", loaded(site, R.id.webview));
		// The button id is shouye, but it opens the my-patients page.
		site.findViewById(R.id.shouye).performClick();
		assertEquals("http://wy.guahao.com/my/patients", loaded(site, R.id.webview));
		// Back returns the WebView to the hospital list page.
		site.findViewById(R.id.btn_back).performClick();
		assertEquals("http://wy.guahao.com/fastorder/hospital", loaded(site, R.id.webview));
		assertEquals("预约挂号", text(site, R.id.tv_title));
	}
}
