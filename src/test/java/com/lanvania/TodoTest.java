/*
 * Robolectric tests of the to-do and done lists, the inquiry form, the item detail screen and its
 * approval actions, all run against the StandIn rule's server. openTodo logs a user in the way the
 * app does and opens the list screen. openRow taps a row, builds the detail screen and keeps the
 * Intent it used in the opened field. popup() and submit() drive the detail's popup windows and
 * its confirm dialog. Because Robolectric doesn't pass results between activities that are built
 * separately, tests pass them along with receiveResult. After an action, serverList asks the
 * server itself, so the tests check the workflow's stored state and not just the screens.
 */
package com.lanvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanvania.activity.AttachmentDownloadActivity;
import com.lanvania.activity.BacklogActivity;
import com.lanvania.activity.BacklogDetailsActivity;
import com.lanvania.activity.InquiryActivity;
import com.lanvania.activity.SelectCountersignActivity;
import com.lanvania.activity.SelectTheApproveActivity;
import com.lanvania.entity.BacklogRequestObject;
import com.lanvania.entity.BacklogResponseObject;
import com.lanvania.entity.EmployeeInformation;
import com.lanvania.utils.SharedPreferencesHelper;
import com.soochowlife.oa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** To-do lists, inquiry, item detail and the approvals. */
@RunWith(RobolectricTestRunner.class)
public class TodoTest {
	@Rule
	public StandIn standIn = new StandIn();

	// ---------------------------------------------------------------- helpers

	/** The to-do list as the home screen opens it. */
	private BacklogActivity openTodo(String user) throws Exception {
		// Login stores loginStr as the login screen does and gives the session id that goes into
		// the request.
		String sid = standIn.login(user);
		// The list screens in these tests show 10 rows per load: the first load of an 11-item list
		// holds 10, and a pull-up adds the 11th.
		BacklogRequestObject request = new BacklogRequestObject("", "", "10", "", sid, "", "", "", "1", "undoList", "", "", "", user);
		// The list screen reads its request from the "com.soochowlife.Inquiry" extra and its title
		// from "titleNane".
		Intent intent = new Intent().putExtra("com.soochowlife.Inquiry", request).putExtra("titleNane", "待办事项");
		return Robolectric.buildActivity(BacklogActivity.class, intent).setup().get();
	}

	private static ListView rows(Activity list) {
		// The pull-to-refresh view wraps a plain ListView, and the rows and adapter are on that
		// inner view.
		return ((PullToRefreshListView) list.findViewById(R.id.backlog_list)).getRefreshableView();
	}

	private static int count(Activity list) {
		// Before the first answer the adapter is null; counting that as 0 lets waitFor poll from
		// the start.
		return rows(list).getAdapter() == null ? 0 : rows(list).getAdapter().getCount();
	}

	private static List<String> descriptions(Activity list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < count(list); i++) {
			names.add(((BacklogResponseObject) rows(list).getAdapter().getItem(i)).getDescription());
		}
		return names;
	}

	/**
	 * Set by openRow and used later with receiveResult, which needs the same Intent that started
	 * the detail screen.
	 */
	private Intent opened;

	/** Taps a row of the list and opens the detail screen it starts, its form loaded. */
	private BacklogDetailsActivity openRow(BacklogActivity list, int row) {
		// The row's position doubles as its id; no child view is passed.
		rows(list).performItemClick(null, row, row);
		opened = shadowOf(list).getNextStartedActivity();
		BacklogDetailsActivity details = Robolectric.buildActivity(BacklogDetailsActivity.class, opened).setup().get();
		WebView web = details.findViewById(R.id.backlog_details_webView);
		StandIn.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		// Robolectric's WebView loads nothing and reports no progress, so the chrome client is
		// told by hand that the page is fully loaded.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		return details;
	}

	private static View popup(int id) {
		// This always reads the popup shown last, so after a tap opens a new popup, ids are looked
		// up in that one.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView().findViewById(id);
	}

	private static TextView approver() {
		return (TextView) popup(R.id.pop_bottom_username);
	}

	/** pop_bottom_ok, then confirms, and waits for the answer. */
	private static void submit(Activity details) {
		// The ok button asks for confirmation in a SweetAlertDialog; confirming sends the action,
		// and the first toast after that is the server's answer.
		popup(R.id.pop_bottom_ok).performClick();
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("业务处理成功,返回其他业务", ShadowToast.getTextOfLatestToast());
		// On success the detail screen closes itself.
		assertTrue(details.isFinishing());
	}

	/** Instance ids in a user's list as the server has them now. */
	private List<String> serverList(String user, String flag) throws Exception {
		// Uses call() instead of login(), so the app's stored loginStr stays as it was.
		JsonObject login = standIn.call("{\"getInterfaceFlag\":\"userLogin\",\"userName\":\"" + user + "\",\"passWord\":\"123456\"}");
		String sid = login.getAsJsonObject("responseObject").get("EMP_SID").getAsString();
		// maxLine 50 returns the whole list on one page.
		JsonObject answer = standIn.call("{\"getInterfaceFlag\":\"" + flag + "\",\"EMP_SID\":\"" + sid + "\",\"maxLine\":\"50\"}");
		List<String> ids = new ArrayList<String>();
		for (JsonElement e : answer.getAsJsonObject("responseObject").getAsJsonArray("iCollWL__resultset")) {
			ids.add(e.getAsJsonObject().get("instanceid").getAsString());
		}
		return ids;
	}

	private static void pickDate(Activity inquiry, int id, int year, int month, int day) {
		inquiry.findViewById(id).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog counts months from 0, so March is passed as 2, and the field then shows
		// 2016-03-10.
		dialog.updateDate(year, month - 1, day);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the work that the date choice posts, so the field has its text before the next
		// step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	// ---------------------------------------------------------------- lists

	@Test
	public void todoListPagesByPullUpOpensRowAndReturnsCount() throws Exception {
		BacklogActivity list = openTodo("zhangwei");
		// The stored count is the server's total, 11, not the 10 rows on screen; it is the badge
		// number that the list returns.
		StandIn.waitFor(() -> count(list) == 10);
		assertEquals("11", SharedPreferencesHelper.getSharedPreferences().getString("Backlog_List_count", ""));

		// pull up at the bottom of the list asks for page 2
		ListView lv = rows(list);
		// Scrolling to the last row and letting layout run puts the list at its bottom, where a
		// pull-up is accepted.
		lv.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		View ptr = list.findViewById(R.id.backlog_list);
		long t = SystemClock.uptimeMillis();
		// The finger moves up from 300 to 100, the reverse of StandIn.pull, so the list loads its
		// next page instead of reloading.
		for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250},
				{MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
		}
		StandIn.waitFor(() -> count(list) == 11);
		// The item added by page 2 is the 11th row, index 10.
		assertEquals("赵磊-一月差旅费报销", descriptions(list).get(10));

		// a tapped row opens that row's item
		lv.performItemClick(null, 0, 0);
		Intent open = shadowOf(list).getNextStartedActivity();
		assertEquals(BacklogDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(descriptions(list).get(0), ((BacklogResponseObject) open.getSerializableExtra("backlog_details")).getDescription());
		// The detail screen gets the row's object and the flag of the list it came from.
		assertEquals("undoList", open.getStringExtra("GETINTERFACR_FLAG"));

		// The back arrow returns RESULT_OK and the stored count to the caller.
		list.findViewById(R.id.top_left_image).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
		assertEquals("11", shadowOf(list).getResultIntent().getStringExtra("Backlog_List_count"));

		// started without a request it closes with a message instead of crashing
		assertTrue(Robolectric.buildActivity(BacklogActivity.class).setup().get().isFinishing());
		assertEquals("数据查询失败！请重试或联系客服", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyTodoListSetsBadgeCountToZero() throws Exception {
		// A badge count of 3 is stored first, so the 0 read later shows the empty answer overwrote
		// it.
		SharedPreferencesHelper.getEditor().putString("Backlog_List_count", "3").commit();
		BacklogActivity list = openTodo("zhaolei");
		StandIn.waitFor(() -> "没有查询到数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", SharedPreferencesHelper.getSharedPreferences().getString("Backlog_List_count", ""));
		// The hardware back key returns the count just as the back arrow does.
		list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("0", shadowOf(list).getResultIntent().getStringExtra("Backlog_List_count"));
	}

	@Test
	public void listCanBePulledAgainAfterAFailedRefresh() throws Exception {
		BacklogActivity list = openTodo("lina");
		StandIn.waitFor(() -> count(list) == 3);
		// Each of the two pulls has to reach the server again and show the failure toast, so a
		// failed refresh doesn't block the next pull.
		standIn.pullTwiceWhileRefused(list.findViewById(R.id.backlog_list), "undoList");
	}

	// ---------------------------------------------------------------- inquiry

	@Test
	public void inquiryRejectsEndDateBeforeStartDate() throws Exception {
		standIn.login("zhangwei");
		InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class).setup().get();
		pickDate(inquiry, R.id.tv_start_time, 2016, 3, 10);
		// The end date, March 1, is before the start date, March 10.
		pickDate(inquiry, R.id.tv_end_time, 2016, 3, 1);
		assertEquals("2016-03-10", ((TextView) inquiry.findViewById(R.id.tv_start_time)).getText().toString());
		inquiry.findViewById(R.id.btn_inquiry).performClick();
		assertEquals("截止日期不能小于起始日期", ShadowToast.getTextOfLatestToast());
		// The search is refused on the screen and never started.
		assertNull(shadowOf(inquiry).getNextStartedActivity());
	}

	@Test
	public void inquiryListsOnlyMatchingItems() throws Exception {
		standIn.login("zhangwei");
		InquiryActivity inquiry = Robolectric.buildActivity(InquiryActivity.class).setup().get();
		// The document type popup lists types, and row 1 is picked.
		inquiry.findViewById(R.id.tv_danju_type).performClick();
		ListView types = (ListView) popup(R.id.pop_inquiry_list);
		types.performItemClick(null, 1, 1);// 报销
		inquiry.findViewById(R.id.tv_faqiren_type).performClick();
		// The initiator picker is the same screen used for adding a signer.
		Intent picker = shadowOf(inquiry).getNextStartedActivity();
		assertEquals(SelectCountersignActivity.class.getName(), picker.getComponent().getClassName());
		EmployeeInformation initiator = new EmployeeInformation();
		initiator.setUsername("赵磊");
		// The picker's answer is faked: an EmployeeInformation with only a username, which is all
		// the search uses.
		shadowOf(inquiry).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("SelectCountersign", initiator));
		// Feb 1 to Feb 29 2016 covers all of that leap-year month.
		pickDate(inquiry, R.id.tv_start_time, 2016, 2, 1);
		pickDate(inquiry, R.id.tv_end_time, 2016, 2, 29);
		inquiry.findViewById(R.id.btn_inquiry).performClick();

		Intent search = shadowOf(inquiry).getNextStartedActivity();
		BacklogActivity list = Robolectric.buildActivity(BacklogActivity.class, search).setup().get();
		StandIn.waitFor(() -> count(list) > 0);
		// Only items matching the type, the initiator and the month come back, in the server's
		// order.
		assertEquals(Arrays.asList("赵磊-客户招待费报销", "赵磊-二月差旅费报销"), descriptions(list));
	}

	// ---------------------------------------------------------------- detail and agree

	@Test
	public void agreeSendsItemToChosenApprover() throws Exception {
		BacklogActivity list = openTodo("lina");
		StandIn.waitFor(() -> count(list) == 3);
		BacklogDetailsActivity details = openRow(list, 0);// WI1017 赵磊-备用金借款

		// the form page, and its attachment link opens the attachment list
		WebView web = details.findViewById(R.id.backlog_details_webView);
		String page;
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(page.contains("赵磊-备用金借款"));
		// The form page links to the attachment list; the href is HTML, so &amp; is turned back
		// into & before use.
		Matcher link = Pattern.compile("href=\"([^\"]*getAccessoryListPage[^\"]*)\"").matcher(page);
		assertTrue(link.find());
		// Returning true means the app handles the link itself by starting the attachment screen,
		// instead of loading it in the WebView.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&amp;", "&")));
		Intent attachments = shadowOf(details).getNextStartedActivity();
		assertEquals(AttachmentDownloadActivity.class.getName(), attachments.getComponent().getClassName());
		assertTrue(attachments.getStringExtra("url_Str").contains("agencyDocNo=JK20160311017"));

		// Agree replaces the menu popup with the bottom popup, whose add button opens the approver
		// picker.
		popup(R.id.pop_details_right_agree).performClick();
		popup(R.id.pop_bottom_add).performClick();
		Intent pick = shadowOf(details).getNextStartedActivity();
		assertEquals(SelectTheApproveActivity.class.getName(), pick.getComponent().getClassName());
		SelectTheApproveActivity approve = Robolectric.buildActivity(SelectTheApproveActivity.class, pick).setup().get();
		ListView candidates = ((PullToRefreshListView) approve.findViewById(R.id.select_list)).getRefreshableView();
		// Rows exist as child views only after layout, so the test waits for both candidate rows
		// to be laid out before it taps one.
		StandIn.waitFor(() -> candidates.getAdapter() != null && candidates.getChildCount() == 2);
		candidates.getChildAt(1).findViewById(R.id.select_items_checkbox).performClick();// 王芳
		approve.findViewById(R.id.top_right_image).performClick();
		// The picker's result is read from its shadow and handed to the detail screen, which then
		// shows the chosen name.
		shadowOf(details).receiveResult(pick, shadowOf(approve).getResultCode(), shadowOf(approve).getResultIntent());
		assertEquals("王芳", approver().getText().toString());
		submit(details);

		// The list drops the handled item from that result alone; the count is 2 with no reload.
		shadowOf(list).receiveResult(opened, Activity.RESULT_OK, shadowOf(details).getResultIntent());
		assertFalse(descriptions(list).contains("赵磊-备用金借款"));
		assertEquals(2, count(list));
		// On the server the item leaves the acting user's to-do list, goes to her done list and to
		// the chosen approver, and not to the approver left unchosen.
		assertFalse(serverList("lina", "undoList").contains("WI1017"));
		assertTrue(serverList("lina", "doneList").contains("WI1017"));
		assertTrue(serverList("wangfang", "undoList").contains("WI1017"));
		assertFalse(serverList("zhangwei", "undoList").contains("WI1017"));

		// the picker closes with a message when the item's detail is missing, and says so when the server fails
		assertTrue(Robolectric.buildActivity(SelectTheApproveActivity.class, new Intent(pick).putExtra("Details_jsonStr", ""))
				.setup().get().isFinishing());
		assertEquals("数据异常，请重试！！", ShadowToast.getTextOfLatestToast());
		// With the server stopped, the picker's request fails and shows the server-error toast.
		standIn.server.stop();
		Robolectric.buildActivity(SelectTheApproveActivity.class, pick).setup();
		StandIn.waitFor(() -> "请求失败，服务器异常！".equals(ShadowToast.getTextOfLatestToast()));
	}

	// ---------------------------------------------------------------- hit back and veto

	@Test
	public void hitBackReturnsItemEvenAfterTappingChosenName() throws Exception {
		BacklogActivity list = openTodo("lina");
		StandIn.waitFor(() -> count(list) == 3);
		BacklogDetailsActivity details = openRow(list, 1);// WI1016 王芳-市内交通费报销
		// Sending back fills in the approver by itself when there is a single earlier user.
		popup(R.id.pop_details_right_back).performClick();
		StandIn.waitFor(() -> "王芳".equals(approver().getText().toString()));// the only earlier user, filled in
		approver().performClick();
		// Tapping the filled-in name asks whether to change it; cancel keeps it.
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
		submit(details);
		// The item goes back to the earlier user's to-do list.
		assertTrue(serverList("wangfang", "undoList").contains("WI1016"));
		assertFalse(serverList("lina", "undoList").contains("WI1016"));
	}

	@Test
	public void vetoEndsItem() throws Exception {
		BacklogActivity list = openTodo("chenjie");
		StandIn.waitFor(() -> count(list) == 1);
		BacklogDetailsActivity details = openRow(list, 0);// WI1020
		popup(R.id.pop_details_right_veto).performClick();
		// decided at 15:xx local time: the sent time stamp reads 15, not 03
		java.util.TimeZone zone = java.util.TimeZone.getDefault();
		// The offset is 15 minus the current UTC hour, in hours, so local time reads 15:xx: at UTC
		// 07 the offset is +8 hours, and at UTC 20 it is −5 hours.
		java.util.TimeZone.setDefault(new java.util.SimpleTimeZone(
				(15 - java.time.LocalTime.now(java.time.ZoneOffset.UTC).getHour()) * 3600000, "afternoon"));
		submit(details);
		// The default zone is restored right after the submit, so later tests are unaffected.
		java.util.TimeZone.setDefault(zone);
		// The app logs each request it sends under tag "111" with the prefix "json++"; the last of
		// them is the veto.
		String sent = org.robolectric.shadows.ShadowLog.getLogsForTag("111").stream()
				.filter(l -> l.msg.startsWith("json++")).reduce((a, b) -> b).get().msg;
		// A 12-hour clock would stamp 03, so 15 proves a 24-hour hour; 16 is also allowed in case
		// the hour rolls over between setting the zone and stamping.
		assertTrue(sent, sent.matches(".*\"timeStamp\":\"[-0-9]+ 1[56]:.*"));
		assertEquals(Arrays.asList(), serverList("chenjie", "undoList"));
		// A veto finishes the item for both the user who vetoed it and the earlier participant.
		assertTrue(serverList("chenjie", "doneFinishedList").contains("WI1020"));
		assertTrue(serverList("lina", "doneFinishedList").contains("WI1020"));
	}

	@Test
	public void itemDetailWithoutWorkflowKeysDoesNotCrashAgree() throws Exception {
		// The detail answer is replaced for this test by one that holds only the form's key and
		// URL.
		standIn.server.op("undoDetail", call -> {
			JsonObject detail = new JsonObject();// the form only, no nodeid, scene, ...
			detail.addProperty("pk_value", "BX20160314020");
			detail.addProperty("applurl", "form/WI1020");
			return detail;
		});
		BacklogActivity list = openTodo("chenjie");
		StandIn.waitFor(() -> count(list) == 1);
		openRow(list, 0);
		popup(R.id.pop_details_right_agree).performClick();
		// Agree then shows the data-error toast instead of opening the approver step.
		assertEquals("数据异常，请重试！！", ShadowToast.getTextOfLatestToast());
	}

	// ---------------------------------------------------------------- add a signer

	@Test
	@Config(qualifiers = "h800dp")
	public void addSignerGivesItemToLastTickedPerson() throws Exception {
		// a department bigger than the picker's tick table
		for (int i = 6; i <= 11; i++) {
			// Six copies of user index 2 with new ids, U06 to U11, enlarge that user's department.
			JsonObject extra = standIn.server.table("users").get(2).getAsJsonObject().deepCopy();
			extra.addProperty("user_id", "U0" + i);
			extra.addProperty("username", "员工" + i);
			extra.addProperty("full_name_en", "staff" + i);
			standIn.server.table("users").add(extra);
		}
		BacklogActivity list = openTodo("lina");
		StandIn.waitFor(() -> count(list) == 3);
		BacklogDetailsActivity details = openRow(list, 2);// WI1015 赵磊-产品说明会费用申请
		popup(R.id.pop_details_right_addasign).performClick();
		popup(R.id.pop_bottom_add).performClick();
		Intent pick = shadowOf(details).getNextStartedActivity();
		SelectCountersignActivity picker = Robolectric.buildActivity(SelectCountersignActivity.class, pick).setup().get();
		ExpandableListView groups = picker.findViewById(R.id.select_expandablelistview);
		// Waits until both department rows have been laid out.
		StandIn.waitFor(() -> groups.getExpandableListAdapter() != null && groups.getChildCount() == 2);
		// the second department opened, another company (one department) before its staff come, then back
		ListView companies = picker.findViewById(R.id.select_pinnedheaderlistview);
		// The second department is opened, and a second company is picked before its staff arrive;
		// the screen then has to show only that company's single department.
		groups.performItemClick(groups.getChildAt(1), 1, 1);// 综合管理部
		companies.performItemClick(companies.getChildAt(2), 2, 2);// 示例保险分公司
		StandIn.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 1 && groups.getChildCount() == 1);
		// With nobody ticked, confirm is refused with a toast.
		picker.findViewById(R.id.top_right_image).performClick();
		assertEquals("请选择会签人", ShadowToast.getTextOfLatestToast());
		companies.performItemClick(companies.getChildAt(1), 1, 1);// 示例保险总公司
		StandIn.waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 2 && groups.getChildCount() == 2);
		// After coming back to the first company, the department opens on the first tap, so its
		// open state from before was not kept.
		groups.performItemClick(groups.getChildAt(1), 1, 1);// 综合管理部 opens at the first tap
		StandIn.waitFor(() -> groups.getChildCount() == 3);
		groups.performItemClick(groups.getChildAt(0), 0, 0);// 财务部
		// The department enlarged above now has 8 staff; the waits need the rows laid out because
		// the ticks below use child views.
		StandIn.waitFor(() -> groups.getExpandableListAdapter().getChildrenCount(0) == 8 && groups.getChildCount() == 10);
		assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(1));// 综合管理部 keeps its own staff
		// Row 0 is the department, so rows 1 to 8 are its staff and row 8 is the last one; row 2
		// below is the second.
		groups.getChildAt(8).findViewById(R.id.selectcount_items_checkbox).performClick();// 员工11
		shadowOf(Looper.getMainLooper()).idle();
		groups.getChildAt(2).findViewById(R.id.selectcount_items_checkbox).performClick();// 王芳
		// The picker returns only the person ticked last.
		picker.findViewById(R.id.top_right_image).performClick();
		EmployeeInformation chosen = (EmployeeInformation) shadowOf(picker).getResultIntent().getSerializableExtra("SelectCountersign");
		assertEquals("王芳", chosen.getUsername());

		shadowOf(details).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		submit(details);
		assertTrue(serverList("wangfang", "undoList").contains("WI1015"));
		assertFalse(serverList("lina", "undoList").contains("WI1015"));
	}

	@Test
	public void signerPickerClosesLoadingWhenCompaniesFail() throws Exception {
		standIn.login("lina");
		// An empty company list means the picker has nothing to load, yet its "Loading" fragment
		// still has to close.
		standIn.server.op("childCompanyList", call -> new com.google.gson.JsonArray());// no companies
		SelectCountersignActivity picker = Robolectric.buildActivity(SelectCountersignActivity.class).setup().get();
		StandIn.waitFor(() -> picker.getSupportFragmentManager().findFragmentByTag("Loading") == null);

		// An unreachable server closes the loading fragment and shows the server-error toast.
		standIn.server.stop();// the server can't be reached
		SelectCountersignActivity failed = Robolectric.buildActivity(SelectCountersignActivity.class).setup().get();
		StandIn.waitFor(() -> failed.getSupportFragmentManager().findFragmentByTag("Loading") == null);
		assertEquals("请求失败，服务器异常！", ShadowToast.getTextOfLatestToast());

		// With no active network the picker also ends up with no loading fragment.
		shadowOf(failed.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		SelectCountersignActivity offline = Robolectric.buildActivity(SelectCountersignActivity.class).setup().get();
		StandIn.waitFor(() -> offline.getSupportFragmentManager().findFragmentByTag("Loading") == null);
	}
}
