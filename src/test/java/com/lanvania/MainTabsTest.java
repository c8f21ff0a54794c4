/*
 * Drives the four main tab screens and the settings, about, introduction, feedback and installed
 * screens under Robolectric. Each test builds a real activity, clicks its views and checks the
 * intents, toasts, dialogs and texts that result. The StandIn rule logs in as zhangwei before
 * every test, and its server holds data some screens load after creation, such as the users table
 * and the app info. Checks on that loaded data therefore go through StandIn.waitFor first. Small
 * helpers read an intent's target class, collect the texts of a view tree, click a view in the
 * latest popup window and inflate a grid cell through its adapter.
 */
package com.lanvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanvania.activity.AboutUsActivity;
import com.lanvania.activity.AppIntroducedActivity;
import com.lanvania.activity.ApplyForActivity;
import com.lanvania.activity.BacklogActivity;
import com.lanvania.activity.FeedbackActivity;
import com.lanvania.activity.InquiryActivity;
import com.lanvania.activity.InstalledActivity;
import com.lanvania.activity.LoginActivity;
import com.lanvania.activity.MailListActivity;
import com.lanvania.activity.MainActivity;
import com.lanvania.activity.MoreActivity;
import com.lanvania.activity.PersonalActivity;
import com.lanvania.activity.TabMainActivity;
import com.lanvania.utils.SharedPreferencesHelper;
import com.lanvania.view.PinnedHeaderListView;
import com.lanvania.view.SectionedBaseAdapter;
import com.soochowlife.oa.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {
	/**
	 * JUnit creates a new rule for each test; tests reach its server to change data that a screen
	 * loads next.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	@Before
	public void logIn() throws Exception {
		// Runs before each test, so every screen starts logged in as the user whose details the
		// personal screen checks (张伟, U001).
		standIn.login("zhangwei");
	}

	private static String target(Intent intent) {
		// Works only on explicit intents: an implicit intent has no component, and getClassName
		// would then be called on null.
		return intent.getComponent().getClassName();
	}

	/** All texts shown in a view tree. */
	private static List<String> texts(View view) {
		// Walks the tree depth first, so texts come out in layout order. A TextView, including
		// Button subclasses, adds its own text and stops there, a ViewGroup recurses into each
		// child, and any other view adds nothing. Callers that take get(0) rely on a row's first
		// TextView being its label.
		List<String> texts = new ArrayList<String>();
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	private static void clickPopup(int id) {
		// The popup must already have been opened by the previous click. The same id answers both
		// the log-out prompt and the hotline prompt.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	private static View cell(GridView grid, int position) {
		// Asks the adapter for a new view of the position instead of reading the grid's laid-out
		// child, so the cell shows the adapter's current data even before a layout pass.
		return grid.getAdapter().getView(position, null, grid);
	}

	/**
	 * Robolectric's own TabActivity shadow hands out a detached TabHost; this one lets the real
	 * getTabHost find the layout's TabHost (whose tabs Robolectric's TabHost shadow records).
	 */
	@Implements(TabActivity.class)
	public static class LayoutTabActivity extends ShadowActivityGroup {
	}

	@Test
	@Config(shadows = LayoutTabActivity.class)
	public void tabsOpenContactsOnBroadcastAndBackTwiceExits() {
		TabMainActivity tabs = Robolectric.buildActivity(TabMainActivity.class).setup().get();
		TabHost host = tabs.getTabHost();
		String[] tags = {"首页", "个人", "通讯录", "更多"};
		Class<?>[] screens = {MainActivity.class, PersonalActivity.class, MailListActivity.class, MoreActivity.class};
		for (int i = 0; i < tags.length; i++) {
			// Shadow.extract turns the TabSpec recorded by the host's shadow into its
			// ShadowTabSpec, which exposes the intent set as the tab's content.
			ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(host).getSpecByTag(tags[i]));
			assertEquals(screens[i].getName(), target(spec.getContentAsIntent()));
		}
		assertEquals(0, host.getCurrentTab());

		// The test waits for the tab index instead of reading it straight after sending, so the
		// receiver has time to switch to index 2, the contacts tab.
		tabs.sendBroadcast(new Intent(TabMainActivity.ACTION_NAME));
		StandIn.waitFor(() -> host.getCurrentTab() == 2);
		ShadowTabHost.ShadowTabSpec contacts = Shadow.extract(shadowOf(host).getSpecByTag("通讯录"));
		ShadowTabHost.ShadowTabSpec home = Shadow.extract(shadowOf(host).getSpecByTag("首页"));
		// The selected tab's label turns #007dda and the others #999999; home is checked to prove
		// that the first selection was undone.
		assertEquals(Color.parseColor("#007dda"), ((TextView) contacts.getIndicatorAsView().findViewById(R.id.tab_text)).getCurrentTextColor());
		assertEquals(Color.parseColor("#999999"), ((TextView) home.getIndicatorAsView().findViewById(R.id.tab_text)).getCurrentTextColor());

		// onKeyDown is called directly so the activity's own back handling runs. The first press
		// only shows the exit hint and leaves the activity alive; the second, sent straight after,
		// finishes it.
		tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(tabs.isFinishing());
		tabs.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void homeShowsBannersBadgeAndOpensEachCell() {
		// A count of 3 is stored before creation, so the first grid cell's badge must show it at
		// once.
		SharedPreferencesHelper.getEditor().putString("Backlog_List_count", "3").commit();
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager banner = (ViewPager) home.findViewById(R.id.viewpager_img);
		// The banner adapter appears only once its load has ended, so the page count of 2 is read
		// after the wait.
		StandIn.waitFor(() -> banner.getAdapter() != null);
		assertEquals(2, banner.getAdapter().getCount());

		GridView grid = (GridView) home.findViewById(R.id.gv_main_icon);
		TextView badge = (TextView) cell(grid, 0).findViewById(R.id.backlog_tv_count);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("3", badge.getText().toString());

		// With a null view, performItemClick still runs the grid's item listener for positions 0
		// to 3. The first starts the to-do list for a result with a title extra, the second and
		// fourth start screens plainly, and the third sends the tab screen's broadcast instead of
		// starting a screen.
		grid.performItemClick(null, 0, 0);
		// Taking the intent removes it from the shadow's queue, so the next getNextStartedActivity
		// sees the second cell's start.
		Intent backlog = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(BacklogActivity.class.getName(), target(backlog));
		assertEquals("待办事项", backlog.getStringExtra("titleNane"));
		grid.performItemClick(null, 1, 1);
		assertEquals(InquiryActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));
		grid.performItemClick(null, 2, 2);
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals(TabMainActivity.ACTION_NAME, broadcasts.get(broadcasts.size() - 1).getAction());
		grid.performItemClick(null, 3, 3);
		assertEquals(ApplyForActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));

		// the to-do list returns its count: more than 99 shows 99+
		shadowOf(home).receiveResult(backlog, Activity.RESULT_OK, new Intent().putExtra("Backlog_List_count", "120"));
		// receiveResult runs the home screen's onActivityResult with 120. The cell is inflated
		// again to read the new badge, and since 120 is above 99 it reads 99+.
		assertEquals("99+", ((TextView) cell(grid, 0).findViewById(R.id.backlog_tv_count)).getText().toString());
	}

	@Test
	public void homeWithoutStoredCountHidesBadge() {
		// No count is stored in this test, so the badge is GONE rather than shown empty.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) home.findViewById(R.id.gv_main_icon);
		assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.backlog_tv_count).getVisibility());
	}

	@Test
	public void personalShowsUserAndFreshCountOnRestart() {
		// The count is stored as 5 and then 7 across a restart; the second value proves the screen
		// reads preferences again instead of keeping 5.
		SharedPreferencesHelper.getEditor().putString("Backlog_List_count", "5").commit();
		ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
		PersonalActivity personal = controller.get();
		assertEquals("张伟", ((TextView) personal.findViewById(R.id.personal_tv_user_name)).getText().toString());
		assertEquals("zhangwei", ((TextView) personal.findViewById(R.id.personal_tv_username)).getText().toString());
		assertEquals("U001", ((TextView) personal.findViewById(R.id.personal_tv_id)).getText().toString());
		assertEquals("13800000001", ((TextView) personal.findViewById(R.id.personal_tv_mobile_phone)).getText().toString());
		TextView count = (TextView) personal.findViewById(R.id.personal_tv_back_count);
		assertEquals("待办5条", count.getText().toString());

		SharedPreferencesHelper.getEditor().putString("Backlog_List_count", "7").commit();
		// The same TextView reference is checked after the restart path, because the activity
		// keeps its views when it is restarted rather than recreated.
		controller.pause().stop().restart().start().resume();
		assertEquals("待办7条", count.getText().toString());
	}

	@Test
	public void contactsGroupedByInitialCallAndSms() {
		MailListActivity contacts = Robolectric.buildActivity(MailListActivity.class).setup().get();
		PinnedHeaderListView list = (PinnedHeaderListView) contacts.findViewById(R.id.mail_pinnedheaderlistview);
		// The contacts are loaded from the server's users table after creation, so the adapter is
		// set only when that load ends.
		StandIn.waitFor(() -> list.getAdapter() != null);
		SectionedBaseAdapter adapter = (SectionedBaseAdapter) list.getAdapter();
		// 陈杰 C, 李娜 L, 王芳 W, 张伟 and 赵磊 Z: four headers and five people
		assertEquals(4, adapter.getSectionCount());
		// Each section header counts as a row: 4 headers plus 5 people gives 9, and each header
		// comes before its people.
		assertEquals(9, adapter.getCount());
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row's first text is either a header's letter or a person's name.
			rows.add(texts(adapter.getView(i, null, list)).get(0));
		}
		assertEquals("[C, 陈杰, L, 李娜, W, 王芳, Z, 张伟, 赵磊]", rows.toString());

		// Position 8 is the last row, 赵磊. Its phone and sms buttons build tel: and smsto: intents
		// from that person's mobile number.
		View zhaolei = adapter.getView(8, null, list);
		zhaolei.findViewById(R.id.im_mail_phone).performClick();
		Intent call = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000005", call.getDataString());
		zhaolei.findViewById(R.id.im_mail_sms).performClick();
		Intent sms = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000005", sms.getDataString());

		// pull to refresh reloads the list from the server
		JsonObject zhou = standIn.server.table("users").get(0).getAsJsonObject().deepCopy();
		zhou.addProperty("username", "周敏");
		standIn.server.table("users").add(zhou);
		// onRefresh is the pull-to-refresh callback; calling it directly reloads the users table
		// from the server.
		contacts.onRefresh();
		StandIn.waitFor(() -> list.getAdapter().getCount() == 10);
		assertEquals("周敏", texts(list.getAdapter().getView(9, null, list)).get(0));
	}

	@Test
	public void settingsVersionCheckAndSuggestedUpdate() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// With the seeded app info, the check ends in the up-to-date toast and shows no dialog.
		more.findViewById(R.id.more_ly_version_update).performClick();
		StandIn.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// Raising platNewVer on the server to 1.1 makes the next check offer an update in a
		// SweetAlertDialog. Confirming it opens the download address with ACTION_VIEW and finishes
		// the settings screen.
		standIn.server.data.getAsJsonObject("appInfo").addProperty("platNewVer", "1.1");
		more.findViewById(R.id.more_ly_version_update).performClick();
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		Intent download = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.company.example/app.apk", download.getDataString());
		assertTrue(more.isFinishing());
	}

	@Test
	public void logOutClearsRememberedLoginAndOpensLogin() {
		// A remembered auto-login and password are stored first, so the empty userInfo preferences
		// afterwards prove that log-out cleared them.
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putBoolean("AUTO_ISCHECK", true).putString("PASSWORD", "123456").commit();
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_ly_user_lo_off).performClick();
		// The log-out row only opens a prompt; its button then starts the login screen and
		// finishes this one.
		clickPopup(R.id.pop_prompt_dial);
		assertEquals(LoginActivity.class.getName(), target(shadowOf(more).getNextStartedActivity()));
		assertTrue(more.isFinishing());
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).getAll().isEmpty());
	}

	@Test
	public void cacheSizeShownAndCleared() throws Exception {
		// The cache folder sits under external storage. One 2048-byte file makes the label read
		// 2.00KB, which is 2048 / 1024 with two decimals.
		File cache = new File(Environment.getExternalStorageDirectory(), "SoochwlifeFiles/docs");
		cache.mkdirs();
		Files.write(new File(cache, "a.pdf").toPath(), new byte[2048]);
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		TextView size = (TextView) more.findViewById(R.id.tv_packagesize);
		assertEquals("2.00KB", size.getText().toString());

		more.findViewById(R.id.more_ly_clear_cache).performClick();
		// Clearing ends after the click returns, so the test waits for the label to reach 0B. The
		// parent folder being gone means the whole SoochwlifeFiles tree was removed, not just
		// docs.
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		StandIn.waitFor(() -> "0B".equals(size.getText().toString()));
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("缓存清理成功"));
		assertFalse(cache.getParentFile().exists());

		// A second clear, with nothing left to remove, shows the already-cleared message instead
		// of the success message.
		more.findViewById(R.id.more_ly_clear_cache).performClick();
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("缓存已经清理"));
	}

	@Test
	public void settingsRowsOpenAboutFeedbackAndIntroduction() {
		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		more.findViewById(R.id.more_ly_about_us).performClick();
		Intent about = shadowOf(more).getNextStartedActivity();
		assertEquals(AboutUsActivity.class.getName(), target(about));
		more.findViewById(R.id.more_ly_feedback).performClick();
		Intent feedback = shadowOf(more).getNextStartedActivity();
		assertEquals(FeedbackActivity.class.getName(), target(feedback));
		more.findViewById(R.id.more_ly_app_introduced).performClick();
		Intent intro = shadowOf(more).getNextStartedActivity();
		assertEquals(AppIntroducedActivity.class.getName(), target(intro));

		// The captured intents are used to build the introduction and feedback screens exactly as
		// they were started.
		AppIntroducedActivity introduced = Robolectric.buildActivity(AppIntroducedActivity.class, intro).setup().get();
		assertTrue(((ViewPager) introduced.findViewById(R.id.guide_viewpager)).getAdapter().getCount() > 0);
		// The guide's enter button only finishes the screen and starts nothing after it.
		introduced.findViewById(R.id.guide_btn_enter).performClick();
		assertTrue(introduced.isFinishing());
		assertNull(shadowOf(introduced).getNextStartedActivity());

		FeedbackActivity feedbackScreen = Robolectric.buildActivity(FeedbackActivity.class, feedback).setup().get();
		// The top-right view is a group whose texts include the submit label, so texts() searches
		// it instead of casting it to TextView.
		assertTrue(texts(feedbackScreen.findViewById(R.id.top_right_image)).contains("提交"));
		feedbackScreen.findViewById(R.id.top_left_image).performClick();
		assertTrue(feedbackScreen.isFinishing());
	}

	@Test
	public void aboutOpensWebsiteAndDialsHotline() {
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertEquals("示例保险 \n版本 v1.0", ((TextView) about.findViewById(R.id.aboutus_tv_edition)).getText().toString());
		// The website button opens the address directly. The telephone button first shows the dial
		// prompt, and only that prompt's button starts ACTION_CALL.
		about.findViewById(R.id.aboutus_im_website).performClick();
		assertEquals("http://www.company.example", shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.aboutus_im_telephone).performClick();
		clickPopup(R.id.pop_prompt_dial);
		Intent call = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
	}

	@Test
	public void installedScreenOpensWithMenu() {
		InstalledActivity installed = Robolectric.buildActivity(InstalledActivity.class).setup().get();
		// A PopupMenu with a null anchor serves only as a source of an empty Menu for
		// onCreateOptionsMenu, whose first item must be 设置.
		Menu menu = new PopupMenu(installed, null).getMenu();
		assertTrue(installed.onCreateOptionsMenu(menu));
		assertEquals("设置", menu.getItem(0).getTitle().toString());
	}
}
