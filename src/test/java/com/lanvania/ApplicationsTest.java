/*
 * Robolectric tests that drive the apply menu, the expense list, the expense form and its child
 * editors through clicks, against a server whose tables and operations the StandIn rule exposes.
 * Helpers find views, wait for asynchronous answers, pick rows from popup lists, and hand each
 * child screen's result back to its parent by hand, because every screen is built on its own. Each
 * test logs in first, then checks what is shown, which toasts appear and what the server stored.
 */
package com.lanvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanvania.activity.AddCompileActivity;
import com.lanvania.activity.AddCostActivity;
import com.lanvania.activity.ApplyForActivity;
import com.lanvania.activity.BudgetAccountActivity;
import com.lanvania.activity.ChargesApplyActivity;
import com.lanvania.activity.ChargesApplyListActivity;
import com.lanvania.activity.OtherFundApplyActivity;
import com.lanvania.activity.OtherFundApplylistActivity;
import com.lanvania.entity.ChargesApplyRequest;
import com.lanvania.utils.SharedPreferencesHelper;
import com.soochowlife.oa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The apply menu, the expense application list and the single-period application. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationsTest {
	/**
	 * JUnit creates a new test object for each test, so each test has its own rule instance and
	 * fresh pending and requests fields.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	// ---------------------------------------------------------------- helpers

	private static ListView rows(Activity list) {
		// The pull-to-refresh wrapper holds the real ListView, and that list's adapter carries the
		// rows.
		return ((PullToRefreshListView) list.findViewById(R.id.chargs_apply_list)).getRefreshableView();
	}

	private static List<String> docNums(Activity list) {
		List<String> nums = new ArrayList<String>();
		ListAdapter adapter = rows(list).getAdapter();
		// A list with no adapter yet reads as empty, so waiting for a row count works before the
		// first answer arrives.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			nums.add(((ChargesApplyRequest) adapter.getItem(i)).getAgency_doc_num());
		}
		return nums;
	}

	private ChargesApplyListActivity openList(int expected) {
		ChargesApplyListActivity list = Robolectric.buildActivity(ChargesApplyListActivity.class).setup().get();
		// setup creates and resumes the screen, but the rows arrive later, so the wait is for the
		// exact count the test expects.
		StandIn.waitFor(() -> docNums(list).size() == expected);
		return list;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static PopupWindow latestPopup() {
		// The application shadow remembers the most recent popup window shown anywhere.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Clicks the view and waits for the popup list its answer opens. */
	private static void clickForPopup(Activity a, int id) {
		PopupWindow before = latestPopup();
		a.findViewById(id).performClick();
		// Comparing against the popup seen before the click keeps an older popup that is still
		// showing from ending the wait.
		StandIn.waitFor(() -> latestPopup() != before && latestPopup().isShowing());
	}

	/** Taps the row of the latest popup list that shows the text. */
	private static void pick(String text) {
		ListView list = latestPopup().getContentView().findViewById(R.id.pop_inquiry_list);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row view is built through the adapter so its label can be read. The item click
			// passes the row's index as both position and id.
			View row = list.getAdapter().getView(i, null, list);
			shown.add(((TextView) row.findViewById(R.id.tv_list_str)).getText().toString());
			if (text.equals(shown.get(i))) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		// The failure message lists every label seen, in order.
		throw new AssertionError(text + " not in " + shown);
	}

	/**
	 * Holds an intent found by startedForResult but not yet taken by startedFor, so repeated
	 * checks during a wait do not lose it.
	 */
	private ShadowActivity.IntentForResult pending;

	/** Whether a screen was started for a result (plain starts are passed over). */
	private boolean startedForResult(Activity parent) {
		while (pending == null) {
			// Plain startActivity calls appear with request code -1 and are skipped. The loop
			// stops at the first real result request or when the queue is empty.
			ShadowActivity.IntentForResult next = shadowOf(parent).getNextStartedActivityForResult();
			if (next == null) {
				return false;
			}
			pending = next.requestCode >= 0 ? next : null;
		}
		return true;
	}

	/** The screen the click starts for a result, created. */
	private <T extends Activity> T startedFor(Activity parent, Class<T> type) {
		StandIn.waitFor(() -> startedForResult(parent));
		ShadowActivity.IntentForResult started = pending;
		pending = null;
		// The child must be the expected screen. Its intent is pushed onto requests so that
		// returnTo can match the result to the parent's request.
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		requests.add(started.intent);
		return Robolectric.buildActivity(type, started.intent).setup().get();
	}

	/**
	 * Used as a stack: returnTo takes the newest entry, so children must return in the reverse
	 * order of their starts.
	 */
	private final List<Intent> requests = new ArrayList<Intent>();

	/** Hands the finished child's result back to the screen that started it. */
	private void returnTo(Activity parent, Activity child) {
		// The child must already be finishing. Its result code and intent are delivered to the
		// parent's onActivityResult for the request that matches the recorded intent.
		assertTrue(child.isFinishing());
		shadowOf(parent).receiveResult(requests.remove(requests.size() - 1), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	private static ChargesApplyActivity form(Intent intent) {
		ChargesApplyActivity form = Robolectric.buildActivity(ChargesApplyActivity.class, intent).setup().get();
		// Both views are looked up by the tests, and the wait covers them appearing after setup.
		StandIn.waitFor(() -> form.findViewById(R.id.tv_application_budget_type) != null
				&& form.findViewById(R.id.tv_basicinfor_apply_for_bill_num) != null);
		return form;
	}

	private static void save(ChargesApplyActivity form) {
		// Clearing toasts first means only a toast raised by this submit can end the wait, and
		// that toast must be the success message.
		ShadowToast.reset();
		form.findViewById(R.id.btn_charges_apply_submit).performClick();
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
	}

	/** Taps a row of the expense list and returns the form it opens, loaded. */
	private static ChargesApplyActivity openRow(ChargesApplyListActivity list, String docNum) {
		int row = docNums(list).indexOf(docNum);
		// The loop drains intents started earlier, so the one peeked after the tap belongs to this
		// row.
		while (shadowOf(list).getNextStartedActivity() != null) {
			// screens started before
		}
		rows(list).performItemClick(null, row, row);
		StandIn.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		return form(shadowOf(list).getNextStartedActivity());
	}

	private static int count(Activity a, int listId) {
		return ((ListView) a.findViewById(listId)).getAdapter().getCount();
	}

	private JsonObject stored(String docNum) {
		// Scans the stored applications for the document number and fails when none matches.
		for (com.google.gson.JsonElement e : standIn.server.table("applications")) {
			if (docNum.equals(e.getAsJsonObject().get("agency_doc_num").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		throw new AssertionError(docNum + " not stored");
	}

	// ---------------------------------------------------------------- apply menu

	@Test
	public void applyMenuOpensTheThreeLists() {
		// The menu shows six icons. The first three open lists, the second and third open the same
		// list class with Flg_Type 0 and 1, and the fourth only shows a toast.
		ApplyForActivity menu = Robolectric.buildActivity(ApplyForActivity.class).setup().get();
		GridView grid = menu.findViewById(R.id.gv_apply_for_icon);
		assertEquals(6, grid.getAdapter().getCount());

		grid.performItemClick(null, 0, 0);
		assertEquals(ChargesApplyListActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		grid.performItemClick(null, 1, 1);
		Intent travel = shadowOf(menu).getNextStartedActivity();
		assertEquals(OtherFundApplylistActivity.class.getName(), travel.getComponent().getClassName());
		assertEquals("0", travel.getStringExtra("Flg_Type"));
		grid.performItemClick(null, 2, 2);
		assertEquals("1", shadowOf(menu).getNextStartedActivity().getStringExtra("Flg_Type"));

		grid.performItemClick(null, 3, 3);
		// null means the fourth icon started no screen.
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
		assertEquals("功能开发中，敬请期待！", ShadowToast.getTextOfLatestToast());
	}

	// ---------------------------------------------------------------- expense list

	@Test
	public void expenseListShowsTheUsersApplicationsAndAPullReloadsWithoutDuplicates() throws Exception {
		standIn.login("zhangwei");
		ChargesApplyListActivity list = openList(3);
		// only zhangwei's expense applications (no travel, hospitality or other users'), newest first
		assertEquals("[FYSQ20240005, FYSQ20240002, FYSQ20240001]", docNums(list).toString());
		// Row 2 is the oldest application, and its type, name and date labels are read from a
		// freshly built row view.
		View row = rows(list).getAdapter().getView(2, null, rows(list));
		assertEquals("本人经办", ((TextView) row.findViewById(R.id.tv_charges_type)).getText().toString());
		assertEquals("张伟", ((TextView) row.findViewById(R.id.tv_charges_name)).getText().toString());
		assertEquals("2024-03-05", ((TextView) row.findViewById(R.id.tv_charges_date)).getText().toString());

		// pull down reloads the list: still each application once
		standIn.server.table("applications").remove(0);
		View ptr = list.findViewById(R.id.chargs_apply_list);
		StandIn.pull(ptr);
		// A stored row was removed before the pull, so a count other than three means the reload
		// has landed, and exactly two rows means the old rows were replaced, not added to.
		StandIn.waitFor(() -> docNums(list).size() != 3);
		assertEquals("[FYSQ20240005, FYSQ20240002]", docNums(list).toString());

		// a refused reload ends the refresh too: the next pull asks again
		int[] asked = {0};
		// A one-element array lets the lambda count calls, since captured locals must be
		// effectively final. From here on, every list query is refused with a server failure.
		standIn.server.op("costDZApplyQuery", call -> {
			asked[0]++;
			throw new standin.OaServer.Fail("系统繁忙");
		});
		// The second pull is counted only if the refused first refresh was ended.
		for (int n = 1; n <= 2; n++) {
			StandIn.pull(ptr);
			// A copy of n, because the lambda needs an effectively final value.
			int pulls = n;
			// the answer is in once the list hides its refreshing header
			StandIn.waitFor(() -> asked[0] == pulls && ((ViewGroup) ptr).getChildAt(0).getVisibility() == View.GONE);
		}
	}

	// ---------------------------------------------------------------- new single-period application

	@Test
	public void newSingleApplicationIsSavedListedAndOpensWithItsData() throws Exception {
		standIn.login("zhangwei");
		ChargesApplyListActivity list = openList(3);
		// The top-right icon opens a popup whose single-period entry starts the form in edit state
		// 1.
		list.findViewById(R.id.im_top_right_image).performClick();
		latestPopup().getContentView().findViewById(R.id.pop_tv_single).performClick();
		Intent start = shadowOf(list).getNextStartedActivity();
		assertEquals("1", start.getStringExtra("EDIT_STATE"));
		ChargesApplyActivity form = form(start);
		String bill = text(form, R.id.tv_basicinfor_apply_for_bill_num);
		// A new bill number is FYSQ followed by eight digits.
		assertTrue(bill, bill.matches("FYSQ\\d{8}"));
		assertEquals("张伟", text(form, R.id.tv_basicinfor_apply_for_username));
		((EditText) form.findViewById(R.id.ed_basicinfor_description)).setText("印制宣传册");

		// subject and cost lines wait for the type, the subject
		form.findViewById(R.id.tv_application_share_budget_account).performClick();
		// Without a budget type, the subject click only shows a toast.
		assertEquals("请选择预算类型", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.tv_application_add).performClick();
		// Without a subject, the add-cost click shows its own toast, even before any type is
		// chosen.
		assertEquals("请选择预算科目", ShadowToast.getTextOfLatestToast());

		clickForPopup(form, R.id.tv_application_budget_type);
		pick("办公费");

		form.findViewById(R.id.tv_application_share_budget_account).performClick();
		// The subject screen is started for a result. Its row 1 shows an account whose value opens
		// a popup of subjects.
		BudgetAccountActivity subject = startedFor(form, BudgetAccountActivity.class);
		ListView segments = subject.findViewById(R.id.listview_budget_account);
		View account = segments.getAdapter().getView(1, null, segments);
		assertEquals("办公用品(660201)", ((TextView) account.findViewById(R.id.tv_budgetaccount_value)).getText().toString());
		PopupWindow before = latestPopup();
		// The wait compares against the popup seen before the tap, as clickForPopup does.
		account.findViewById(R.id.tv_budgetaccount_value).performClick();
		StandIn.waitFor(() -> latestPopup() != before);
		pick("印刷费");
		// Confirming finishes the subject screen, and returnTo carries the chosen subject back to
		// the form.
		subject.findViewById(R.id.tv_add_compile_consent).performClick();
		returnTo(form, subject);
		assertEquals("印刷费(660202)", text(form, R.id.tv_application_share_budget_account));

		form.findViewById(R.id.tv_application_add).performClick();
		AddCostActivity cost = startedFor(form, AddCostActivity.class);
		clickForPopup(cost, R.id.tv_addcost_budget_type);
		pick("资料印刷");
		((EditText) cost.findViewById(R.id.ed_addcost_expense_standard)).setText("25");
		((EditText) cost.findViewById(R.id.ed_addcost_amount)).setText("40");
		((EditText) cost.findViewById(R.id.ed_addcost_explain)).setText("宣传册四十本");
		cost.findViewById(R.id.tv_add_addcost_consent).performClick();
		returnTo(form, cost);
		// A standard of 25 times an amount of 40 gives a line total of 1000, shown as the
		// application amount 1000.0.
		assertEquals("1000.0", text(form, R.id.tv_application_share_applications_amount));

		form.findViewById(R.id.tv_application_share).performClick();
		// The allocation editor opens with the form's budget type and the user's department
		// already filled in.
		AddCompileActivity share = startedFor(form, AddCompileActivity.class);
		assertEquals("办公费", text(share, R.id.tv_addcompile_budget_type));
		assertEquals("财务部", text(share, R.id.tv_add_complie_department));
		((EditText) share.findViewById(R.id.ed_addcompile_amount)).setText("400");
		share.findViewById(R.id.tv_add_compile_consent).performClick();
		returnTo(form, share);
		form.findViewById(R.id.tv_application_share).performClick();
		// A second allocation of 300 is added after the first one of 400.
		AddCompileActivity second = startedFor(form, AddCompileActivity.class);
		((EditText) second.findViewById(R.id.ed_addcompile_amount)).setText("300");
		second.findViewById(R.id.tv_add_compile_consent).performClick();
		returnTo(form, second);

		// the date is taken once it has been picked
		form.findViewById(R.id.tv_application_share_disbursement_date).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so 5 is the sixth month, and the form shows the date
		// as year-month-day with two-digit parts.
		date.updateDate(2025, 5, 30);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> text(form, R.id.tv_application_share_disbursement_date).equals("2025-06-30"));

		// a travel form's subject, picked and not saved, is not carried into the expense
		OtherFundApplyActivity travel = Robolectric.buildActivity(OtherFundApplyActivity.class,
				new Intent().putExtra("OPERATION_TYPE", "0")).setup().get();
		// The wait covers both the view appearing and the travel type being filled in by default.
		StandIn.waitFor(() -> travel.findViewById(R.id.tv_application_budget_type) != null
				&& text(travel, R.id.tv_application_budget_type).equals("差旅费"));
		travel.findViewById(R.id.tv_application_share_budget_account).performClick();
		BudgetAccountActivity travelSubject = startedFor(travel, BudgetAccountActivity.class);
		travelSubject.findViewById(R.id.tv_add_compile_consent).performClick();
		returnTo(travel, travelSubject);
		// The expense is saved after that travel pick, so the stored data shows whether the pick
		// leaked in.
		save(form);
		com.google.gson.JsonArray items = stored(bill).getAsJsonArray("items");
		// items 1 and 2 are the two allocations, numbered 0001-0001 and 0001-0002, while index 0
		// is the main item.
		assertEquals("0001-0001", items.get(1).getAsJsonObject().get("application_number").getAsString());
		assertEquals("0001-0002", items.get(2).getAsJsonObject().get("application_number").getAsString());
		// The single budget line is numbered after the bill: the bill number plus -0001.
		assertEquals(bill + "-0001", stored(bill).getAsJsonArray("lines").get(0).getAsJsonObject().get("budget_line_num").getAsString());

		// listed first, and it opens (a draft, editable) with what was entered
		ChargesApplyListActivity again = openList(4);
		assertEquals(bill, docNums(again).get(0));
		ChargesApplyActivity opened = openRow(again, bill);
		// The wait ends once the stored budget type replaces the placeholder prompt.
		StandIn.waitFor(() -> !text(opened, R.id.tv_application_budget_type).equals("请选择预算类型"));
		// A visible submit bar is the check that the reopened draft is editable.
		assertEquals(View.VISIBLE, opened.findViewById(R.id.ly_charges_apply_submit).getVisibility());
		assertEquals(bill, text(opened, R.id.tv_basicinfor_apply_for_bill_num));
		assertEquals("印制宣传册", text(opened, R.id.ed_basicinfor_description));
		assertEquals("办公费", text(opened, R.id.tv_application_budget_type));
		assertEquals("印刷费(660202)", text(opened, R.id.tv_application_share_budget_account));
		assertEquals("1000.0", text(opened, R.id.tv_application_share_applications_amount));
		assertEquals("2025-06-30", text(opened, R.id.tv_application_share_disbursement_date));
		ListView costs = opened.findViewById(R.id.listview_application_add);
		// One cost line and two allocations come back. The first allocation keeps its 400 and the
		// logged-in user as its person.
		assertEquals(1, costs.getAdapter().getCount());
		View line = costs.getAdapter().getView(0, null, costs);
		assertEquals("资料印刷", ((TextView) line.findViewById(R.id.tv_application_multiterm_budget_type)).getText().toString());
		assertEquals("金额：1000.0元", ((TextView) line.findViewById(R.id.tv_application_multiterm_amount)).getText().toString());
		ListView shares = opened.findViewById(R.id.listview_application_share);
		assertEquals(2, shares.getAdapter().getCount());
		View part = shares.getAdapter().getView(0, null, shares);
		assertEquals("400", ((TextView) part.findViewById(R.id.tv_share_items_amount)).getText().toString());
		assertEquals("张伟", ((TextView) part.findViewById(R.id.tv_share_item_person)).getText().toString());
	}

	@Test
	public void openedDraftEditsItsAllocationAndSavesInPlace() throws Exception {
		standIn.login("zhangwei");
		ChargesApplyListActivity list = openList(3);
		ChargesApplyActivity draft = openRow(list, "FYSQ20240002");
		// The wait ends when the draft's stored budget type has loaded.
		StandIn.waitFor(() -> text(draft, R.id.tv_application_budget_type).equals("会议费"));
		assertEquals(1, count(draft, R.id.listview_application_share));

		// the stored allocation (another department's applicant) opens in its editor
		ListView shares = draft.findViewById(R.id.listview_application_share);
		// Tapping the edit control on the only allocation row starts its editor with the stored
		// department and applicant.
		shares.getAdapter().getView(0, null, shares).findViewById(R.id.tv_share_items_compile).performClick();
		AddCompileActivity share = startedFor(draft, AddCompileActivity.class);
		assertEquals("综合管理部", text(share, R.id.tv_add_complie_department));
		assertEquals("李娜", text(share, R.id.tv_add_compile_proposer));
		((EditText) share.findViewById(R.id.ed_addcompile_amount)).setText("1200");
		// The amount raised to 1200 is confirmed back into the draft.
		share.findViewById(R.id.tv_add_compile_consent).performClick();
		returnTo(draft, share);

		// a new organisation or department clears the applicant: a new allocation waits for new ones
		draft.findViewById(R.id.tv_application_share).performClick();
		AddCompileActivity added = startedFor(draft, AddCompileActivity.class);
		clickForPopup(added, R.id.tv_add_complie_organization);
		pick("示例保险总公司");
		// Confirm is refused while the department and applicant are empty after the organisation
		// pick.
		added.findViewById(R.id.tv_add_compile_consent).performClick();
		assertFalse(added.isFinishing());
		clickForPopup(added, R.id.tv_add_complie_department);
		pick("财务部");
		clickForPopup(added, R.id.tv_add_compile_proposer);
		pick("王芳");
		// Picking a different department after the applicant clears the applicant again, so
		// confirm is refused once more, and cancel then leaves without adding.
		clickForPopup(added, R.id.tv_add_complie_department);
		pick("综合管理部");
		added.findViewById(R.id.tv_add_compile_consent).performClick();
		assertFalse(added.isFinishing());
		added.findViewById(R.id.tv_add_compile_cancel).performClick();
		returnTo(draft, added);

		((EditText) draft.findViewById(R.id.ed_basicinfor_description)).setText("部门年中工作会议（调整）");
		save(draft);

		// There are still six stored applications, so the save updated the draft in place rather
		// than adding one.
		assertEquals(6, standIn.server.table("applications").size());
		JsonObject app = stored("FYSQ20240002");
		assertEquals("A0002", app.get("agency_id").getAsString());
		assertEquals("部门年中工作会议（调整）", app.get("description").getAsString());
		assertEquals("AT04", app.get("agency_type").getAsString());
		assertEquals("D01", app.get("agency_dept").getAsString());
		assertEquals("U001", app.get("agency_person").getAsString());
		// Index 1 is the edited allocation, with its new amount and its original applicant and
		// department codes.
		JsonObject allocation = app.getAsJsonArray("items").get(1).getAsJsonObject();
		assertEquals("1200", allocation.get("application_amount").getAsString());
		assertEquals("U002", allocation.get("applicant").getAsString());
		assertEquals("D02", allocation.get("application_dept").getAsString());
		assertEquals("BT02", allocation.get("application_type").getAsString());
		JsonObject line = app.getAsJsonArray("lines").get(0).getAsJsonObject();
		// The budget item is the dash-joined segment codes, and the reserving date and the two
		// details stay as stored.
		assertEquals("D01-C000-S660203-P000-H000", line.get("budget_item").getAsString());
		assertEquals("2024-06-15", line.get("reserving_date").getAsString());
		assertEquals(2, app.getAsJsonArray("details").size());

		// another organisation and department clear the applicant, who is then not saved
		clickForPopup(draft, R.id.tv_application_share_applications_organization);
		pick("示例保险分公司");
		clickForPopup(draft, R.id.tv_application_share_applications_department);
		pick("个险业务部");
		// Choosing another organisation and department empties the applicant field.
		assertEquals("", text(draft, R.id.tv_application_proposer));
		save(draft);
		JsonObject main = stored("FYSQ20240002").getAsJsonArray("items").get(0).getAsJsonObject();
		// The stored main item has the new organisation and department codes and an empty
		// applicant, which is why the expected text ends in a slash.
		assertEquals("B02/D03/", main.get("application_organ").getAsString() + "/"
				+ main.get("application_dept").getAsString() + "/" + main.get("applicant").getAsString());
	}

	@Test
	public void budgetSubjectScreenConfirmsOnlyASubject() throws Exception {
		String sid = standIn.login("zhangwei");
		// The session id from the login goes into a hand-built lookup request, which is sent
		// straight to the server with a chosen budget type.
		String request = "{\"getInterfaceFlag\":\"budgetaryAccountSelect\",\"EMP_SID\":\"" + sid + "\",\"application_type\":\"%s\"}";
		// a refused lookup (no budget type) shows no segments: confirming returns no subject
		Intent refused = new Intent().putExtra("budget_type_json_str", standIn.call(String.format(request, "")).toString());
		// The empty type makes the server refuse, and that raw answer is the screen's input.
		BudgetAccountActivity none = Robolectric.buildActivity(BudgetAccountActivity.class, refused).setup().get();
		none.findViewById(R.id.tv_add_compile_consent).performClick();
		// The screen stays open because there is no subject to return.
		assertFalse(none.isFinishing());

		// a server that shows the cost centre (the second segment): tapping it leaves the screen working
		JsonObject reply = standIn.call(String.format(request, "BT01"));
		// Marking the second segment as displayable adds it to the list. Tapping its value must
		// leave the screen working, still with three segments.
		reply.getAsJsonObject("responseObject").getAsJsonArray("accountElementList").get(1).getAsJsonObject().addProperty("display", "Y");
		BudgetAccountActivity subject = Robolectric.buildActivity(BudgetAccountActivity.class,
				new Intent().putExtra("budget_type_json_str", reply.toString())).setup().get();
		ListView segments = subject.findViewById(R.id.listview_budget_account);
		segments.getAdapter().getView(1, null, segments).findViewById(R.id.tv_budgetaccount_value).performClick();
		assertEquals(3, segments.getAdapter().getCount());
	}

	@Test
	public void newFormWaitsForItsBasicInformationAndTakesAnyLoginName() throws Exception {
		// a login name with '#' reaches the basic information and the items page's lookups intact
		standIn.server.table("users").get(0).getAsJsonObject().addProperty("full_name_en", "zhangwei#1");
		// The first user's login name was given a '#' just before this login.
		String sid = standIn.login("zhangwei#1");
		Intent newForm = new Intent().putExtra("OPERATION_TYPE", "0").putExtra("EDIT_STATE", "1")
				.putExtra("operation_method_flg", "3");
		ChargesApplyActivity form = form(newForm);
		// Both this form and a travel form still show the user's full name.
		assertEquals("张伟", text(form, R.id.tv_basicinfor_apply_for_username));
		clickForPopup(form, R.id.tv_application_budget_type);
		pick("办公费");
		OtherFundApplyActivity travel = Robolectric.buildActivity(OtherFundApplyActivity.class,
				new Intent().putExtra("OPERATION_TYPE", "0")).setup().get();
		StandIn.waitFor(() -> travel.findViewById(R.id.tv_basicinfor_apply_for_username) != null);
		assertEquals("张伟", text(travel, R.id.tv_basicinfor_apply_for_username));

		// a session the server no longer knows: its answer is shown, tabs and submit (also
		// before the answer) do nothing
		standIn.server.table("users").get(0).getAsJsonObject().addProperty("full_name_en", "zhangwei");
		// After restoring the name and logging in again, the stored login string has its session
		// id rewritten, so the server no longer recognises the session.
		sid = standIn.login("zhangwei");
		String loginStr = SharedPreferencesHelper.getSharedPreferences().getString("loginStr", "");
		SharedPreferencesHelper.getEditor().putString("loginStr", loginStr.replace(sid, "expired")).commit();
		ShadowToast.reset();
		ChargesApplyActivity refused = Robolectric.buildActivity(ChargesApplyActivity.class, newForm).setup().get();
		// The tab and submit are each clicked twice, and every round waits for the expiry toast.
		for (int i = 0; i < 2; i++) {
			refused.findViewById(R.id.tv_chargs_apply_application).performClick();
			refused.findViewById(R.id.btn_charges_apply_submit).performClick();
			StandIn.waitFor(() -> "会话已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		}
		// Only one toast was shown across all the clicks, so the later clicks added nothing.
		assertEquals(1, ShadowToast.shownToastCount());
		// the travel form too: its submit then does nothing
		ShadowToast.reset();
		OtherFundApplyActivity refusedTravel = Robolectric.buildActivity(OtherFundApplyActivity.class,
				new Intent().putExtra("OPERATION_TYPE", "0")).setup().get();
		// The travel form shows the same toast on opening, and its submit adds none.
		StandIn.waitFor(() -> "会话已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
		refusedTravel.findViewById(R.id.btn_othter_charges_apply_submit).performClick();
		assertEquals(1, ShadowToast.shownToastCount());
	}

	// ---------------------------------------------------------------- cost editor

	@Test
	public void costEditorRefusesAMissingItemOrExplanation() throws Exception {
		standIn.login("zhangwei");
		// These extras open the cost editor in add mode, with TypeFlg 0 and a chosen budget
		// account.
		Intent intent = new Intent().putExtra("HEAD_NAME", "费用新增").putExtra("CONSENT", "新增")
				.putExtra("TypeFlg", "0").putExtra("budget_account", "办公用品(660201)");
		AddCostActivity cost = Robolectric.buildActivity(AddCostActivity.class, intent).setup().get();
		cost.findViewById(R.id.tv_add_addcost_consent).performClick();
		// An empty cost item is checked before anything else.
		assertEquals("费用项目不能为空", ShadowToast.getTextOfLatestToast());

		clickForPopup(cost, R.id.tv_addcost_budget_type);
		ListView items = latestPopup().getContentView().findViewById(R.id.pop_inquiry_list);
		// The item popup offers two entries for this account.
		assertEquals(2, items.getAdapter().getCount());
		pick("打印耗材");
		((EditText) cost.findViewById(R.id.ed_addcost_expense_standard)).setText("100");
		((EditText) cost.findViewById(R.id.ed_addcost_amount)).setText("3");
		// The total is standard times amount, so 100 x 3 shows 300.0.
		assertEquals("300.0", text(cost, R.id.tv_addcost_aggregate_amount));
		((EditText) cost.findViewById(R.id.ed_addcost_expense_standard)).setText("0.1");
		// 0.1 x 3 must show 0.3, not the 0.30000000000000004 that a plain double product prints.
		assertEquals("0.3", text(cost, R.id.tv_addcost_aggregate_amount));
		cost.findViewById(R.id.tv_add_addcost_consent).performClick();
		assertEquals("说明不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(cost.isFinishing());

		((EditText) cost.findViewById(R.id.ed_addcost_explain)).setText("硒鼓");
		cost.findViewById(R.id.tv_add_addcost_consent).performClick();
		// With the explanation filled in, confirm finishes with result code 0 and an AddCostObject
		// carrying the total.
		assertTrue(cost.isFinishing());
		assertEquals(0, shadowOf(cost).getResultCode());
		assertNotEquals(null, shadowOf(cost).getResultIntent().getSerializableExtra("addCostObject"));
		com.lanvania.entity.AddCostObject added = (com.lanvania.entity.AddCostObject) shadowOf(cost).getResultIntent().getSerializableExtra("addCostObject");
		assertEquals("0.3", added.getTotal_amount());

		// editing it: a cleared explanation keeps the editor open, as adding does
		intent.putExtra("TypeFlg", "1").putExtra("Object", added);
		// The same intent, now with TypeFlg 1 and the returned object, opens the editor in edit
		// mode.
		AddCostActivity edit = Robolectric.buildActivity(AddCostActivity.class, intent).setup().get();
		((EditText) edit.findViewById(R.id.ed_addcost_explain)).setText("");
		edit.findViewById(R.id.tv_add_addcost_consent).performClick();
		assertFalse(edit.isFinishing());
	}
}
