/*
 * Runs the multi-period expense application and the travel and hospitality applications end to end
 * under Robolectric: lists, forms, the period (group) editor, subject, cost and allocation
 * editors, and date dialogs, with results checked in the StandIn server's applications table.
 * Child screens are started by real clicks, taken from the parent's started-for-result queue,
 * built with Robolectric, and their results fed back through receiveResult. The requests and
 * children lists form a stack, so nested editors return to the right parent in last-in, first-out
 * order. Forms load their choices from the server after creation, so every step that depends on an
 * answer waits with StandIn.waitFor. Popup lists are driven by the visible text of their rows.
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
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanvania.activity.AddCompileActivity;
import com.lanvania.activity.AddCostActivity;
import com.lanvania.activity.BudgetAccountActivity;
import com.lanvania.activity.ChargesApplyActivity;
import com.lanvania.activity.ChargesApplyListActivity;
import com.lanvania.activity.MultitermChargesActivity;
import com.lanvania.activity.OtherFundApplyActivity;
import com.lanvania.activity.OtherFundApplylistActivity;
import com.lanvania.entity.AddComplieObject;
import com.lanvania.entity.AddCostObject;
import com.lanvania.entity.ChargesApplyRequest;
import com.lanvania.entity.ExamineEditorObject;
import com.lanvania.entity.MultitermNewChargesGroupObject;
import com.lanvania.utils.SharedPreferencesHelper;
import com.soochowlife.oa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The multi-period application, and the travel and hospitality applications. */
@RunWith(RobolectricTestRunner.class)
public class MultitermTest {
	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Intents of children started for a result. startFor pushes them and returnTo pops them, so
	 * the last child opened is the one that returns.
	 */
	private final List<Intent> requests = new ArrayList<Intent>();
	/**
	 * Controllers of those children, kept in the same order as requests, so returnTo can pause,
	 * stop and destroy the child it returns from.
	 */
	private final List<ActivityController<?>> children = new ArrayList<ActivityController<?>>();

	// ---------------------------------------------------------------- helpers

	private static List<String> docNums(Activity list, int id) {
		// Reads document numbers from the inner ListView of the pull-to-refresh list. A list whose
		// adapter is not yet set gives an empty list instead of failing, which lets waits poll it
		// from creation.
		List<String> nums = new ArrayList<String>();
		ListAdapter adapter = ((PullToRefreshListView) list.findViewById(id)).getRefreshableView().getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			nums.add(((ChargesApplyRequest) adapter.getItem(i)).getAgency_doc_num());
		}
		return nums;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the row of the latest popup list that shows the text. */
	private static void pick(String text) {
		// Each row is inflated anew to read its label. The click goes through performItemClick
		// with that row, so the popup's own item listener runs.
		ListView list = latestPopup().getContentView().findViewById(R.id.pop_inquiry_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text.equals(((TextView) row.findViewById(R.id.tv_list_str)).getText().toString())) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		// A text that is not in the popup fails the test at once instead of leaving the popup
		// open.
		throw new AssertionError(text + " not in the popup");
	}

	/** Clicks the view and waits for the popup its answer opens. */
	private static void clickForPopup(View view) {
		// Keeps the current popup so the wait can tell a newly shown window from the old one still
		// reported as latest.
		PopupWindow before = latestPopup();
		view.performClick();
		StandIn.waitFor(() -> latestPopup() != before && latestPopup().isShowing());
	}

	/** Clicks the view and creates the screen it starts for a result (after the server's answer if any). */
	private <T extends Activity> T startFor(Activity parent, View view, Class<T> type) {
		// Each call removes one earlier start-for-result, and the loop ends when the queue returns
		// null. The intent found after the click therefore belongs to this click.
		while (shadowOf(parent).getNextStartedActivityForResult() != null) {
			// earlier starts are not this click's
		}
		view.performClick();
		// peek leaves the intent queued for the next line. The wait covers screens that start the
		// child only after a server answer.
		StandIn.waitFor(() -> shadowOf(parent).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
		// Fails if the click started a screen of another type than the one expected.
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		requests.add(started.intent);
		// The child is built from the very intent the parent sent, so it sees the same extras;
		// setup runs it from create through resume.
		children.add(Robolectric.buildActivity(type, started.intent).setup());
		return type.cast(children.get(children.size() - 1).get());
	}

	/** Hands the finished child's result back to the screen that started it (and closes the child). */
	private void returnTo(Activity parent, Activity child) {
		// The child must have finished itself, by a confirm or back click, before its result is
		// taken. Popping the last controller and the last request keeps nesting balanced, and the
		// code and intent come from the child's shadow.
		assertTrue(child.isFinishing());
		children.remove(children.size() - 1).pause().stop().destroy();
		shadowOf(parent).receiveResult(requests.remove(requests.size() - 1), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
	}

	/** Chooses the budget subject, leaving the default or picking another one. */
	private void chooseSubject(Activity parent, View button, String other) {
		BudgetAccountActivity subject = startFor(parent, button, BudgetAccountActivity.class);
		// With null, the default subject is confirmed as shown. Otherwise the segment in row 1
		// opens a popup, and the choice named other replaces that segment.
		if (other != null) {
			ListView segments = subject.findViewById(R.id.listview_budget_account);
			clickForPopup(segments.getAdapter().getView(1, null, segments).findViewById(R.id.tv_budgetaccount_value));
			pick(other);
		}
		// The confirm button closes the subject screen with its choice, which returnTo then
		// delivers.
		subject.findViewById(R.id.tv_add_compile_consent).performClick();
		returnTo(parent, subject);
	}

	/** Enters a cost line in the cost editor the button opens; returns that editor. */
	private AddCostActivity addCost(Activity parent, View button, String item, String price, String quantity, String explain) {
		AddCostActivity cost = startFor(parent, button, AddCostActivity.class);
		// A null item keeps the budget item the editor opened with, as when an existing cost is
		// edited.
		if (item != null) {
			clickForPopup(cost.findViewById(R.id.tv_addcost_budget_type));
			pick(item);
		}
		((EditText) cost.findViewById(R.id.ed_addcost_expense_standard)).setText(price);
		((EditText) cost.findViewById(R.id.ed_addcost_amount)).setText(quantity);
		((EditText) cost.findViewById(R.id.ed_addcost_explain)).setText(explain);
		// Later totals follow price × quantity; for example, 20 and 100 give 2000.
		cost.findViewById(R.id.tv_add_addcost_consent).performClick();
		returnTo(parent, cost);
		// The finished editor is returned so callers can inspect the intent it was opened with.
		return cost;
	}

	/** Picks a date (month from 0) in the date dialog the button opens. */
	private static void pickDate(View button, int year, int month, int day) {
		button.performClick();
		// The click must show a DatePickerDialog at once, because the latest dialog is cast
		// without waiting.
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Months count from 0: 6 is July and 9 is October, matching the 2025-07-01 and 2025-10-01
		// dates checked later.
		date.updateDate(year, month, day);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waiting for the dialog to close lets its callback set the date before the next step.
		StandIn.waitFor(() -> !date.isShowing());
	}

	private static ExpandableListView groups(Activity detail) {
		// Null until the detail screen's data arrives; callers wait for it.
		return detail.findViewById(R.id.multitlem_newcharges_pinnedheaderlistview);
	}

	/** The button of a group of the detail screen. */
	private static View group(Activity detail, int group, int id) {
		ExpandableListView list = groups(detail);
		// Inflates the group row with no convert view, so its texts show the adapter's current
		// data.
		return list.getExpandableListAdapter().getGroupView(group, true, null, list).findViewById(id);
	}

	private static String groupText(Activity detail, int group, int id) {
		return ((TextView) group(detail, group, id)).getText().toString();
	}

	private static void toast(View button, String expected) {
		// Resetting first stops a stale toast from an earlier step from satisfying the wait.
		ShadowToast.reset();
		button.performClick();
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	private JsonObject stored(String docNum) {
		// Finds the application by document number in the server's applications table; a missing
		// number fails the test.
		for (com.google.gson.JsonElement e : standIn.server.table("applications")) {
			if (docNum.equals(e.getAsJsonObject().get("agency_doc_num").getAsString())) {
				// Returns the stored element itself, so editing it, as the draft test does,
				// changes what the server serves next.
				return e.getAsJsonObject();
			}
		}
		throw new AssertionError(docNum + " not stored");
	}

	// ---------------------------------------------------------------- multi-period application

	@Test
	public void multiPeriodApplicationWithTwoGroupsIsSubmittedListedAndOpenedWithItsGroups() throws Exception {
		standIn.login("zhangwei");
		ChargesApplyListActivity list = Robolectric.buildActivity(ChargesApplyListActivity.class).setup().get();
		// The seeded list holds three applications; after a reload the new one is expected first,
		// making four.
		StandIn.waitFor(() -> docNums(list, R.id.chargs_apply_list).size() == 3);
		list.findViewById(R.id.im_top_right_image).performClick();
		// The top-right button opens a popup of application kinds. Its multi-period entry starts
		// the form, built here from the intent the list started.
		latestPopup().getContentView().findViewById(R.id.pop_tv_multiterm).performClick();
		ChargesApplyActivity form = Robolectric.buildActivity(ChargesApplyActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// Both views must exist before use. The bill number read next is the key used later to
		// find the stored application.
		StandIn.waitFor(() -> form.findViewById(R.id.tv_multiterm_application_budget_type) != null
				&& form.findViewById(R.id.tv_basicinfor_apply_for_bill_num) != null);
		String bill = text(form, R.id.tv_basicinfor_apply_for_bill_num);
		clickForPopup(form.findViewById(R.id.tv_multiterm_application_budget_type));
		pick("广告宣传费");

		// two groups (payment periods), each with its own subject and cost
		MultitermChargesActivity detail = startFor(form, form.findViewById(R.id.tv_multiterm_application_detailed),
				MultitermChargesActivity.class);
		// The detail screen starts with one group, and the top-right button adds a second one,
		// giving two.
		StandIn.waitFor(() -> groups(detail) != null);
		detail.findViewById(R.id.im_top_right_image).performClick();
		assertEquals(2, groups(detail).getExpandableListAdapter().getGroupCount());
		// Group 0 keeps the default subject and group 1 switches its segment to 宣传品. Each label
		// shows the name followed by a code in brackets.
		chooseSubject(detail, group(detail, 0, R.id.tv_multiterm_new_charges_budget_account), null);
		chooseSubject(detail, group(detail, 1, R.id.tv_multiterm_new_charges_budget_account), "宣传品");
		assertEquals("广告费(660204)", groupText(detail, 0, R.id.tv_multiterm_new_charges_budget_account));
		assertEquals("宣传品(660205)", groupText(detail, 1, R.id.tv_multiterm_new_charges_budget_account));
		// The costs are 3000 × 1 = 3000 for group 0 and 20 × 100 = 2000 for group 1, so the form
		// later totals 5000.0.
		addCost(detail, group(detail, 0, R.id.tv_multiterm_new_charges_newcharges), "媒体广告", "3000", "1", "报刊广告");
		addCost(detail, group(detail, 1, R.id.tv_multiterm_new_charges_newcharges), "宣传物料", "20", "100", "宣传册");
		((EditText) group(detail, 1, R.id.ed_multitermbasicinfor_apply_for)).setText("四季度宣传品");
		// the first period's row drawn again for the second leaves the first period's description alone
		ExpandableListAdapter rows = groups(detail).getExpandableListAdapter();
		rows.getGroupView(1, true, rows.getGroupView(0, true, null, groups(detail)), groups(detail));
		pickDate(group(detail, 0, R.id.tv_multiterm_new_charges_disbursement_date), 2025, 6, 1);
		pickDate(group(detail, 1, R.id.tv_multiterm_new_charges_disbursement_date), 2025, 9, 1);
		// A group's disbursement amount is the sum of its costs, here 2000.0 from the single cost
		// of group 1.
		assertEquals("2000.0", groupText(detail, 1, R.id.tv_application_share_disbursement_amount));
		// Saving finishes the detail screen with the groups as its result, and the form sums them
		// to 5000.0.
		detail.findViewById(R.id.tv_multiterm_chargs_save).performClick();
		returnTo(form, detail);
		assertEquals("5000.0", text(form, R.id.tv_multiterm_application_share_applications_amount));

		// Submitting stores the application on the server and confirms with a toast; the record is
		// then read back by bill number.
		toast(form.findViewById(R.id.btn_charges_apply_submit), "保存成功！");
		JsonObject app = stored(bill);
		// The stored record carries the multi-period marker and one line per group. The second
		// line carries the chosen subject's code in its budget item, its description and its
		// October date.
		assertEquals("SPECIAL", app.get("application_quantity").getAsString());
		JsonArray lines = app.getAsJsonArray("lines");
		assertEquals(2, lines.size());
		assertEquals("D01-C000-S660205-P000-H000", lines.get(1).getAsJsonObject().get("budget_item").getAsString());
		assertEquals("", lines.get(0).getAsJsonObject().get("description").getAsString());
		assertEquals("四季度宣传品", lines.get(1).getAsJsonObject().get("description").getAsString());
		assertEquals("2025-10-01", lines.get(1).getAsJsonObject().get("reserving_date").getAsString());

		// listed first; opening it starts one multi-period form, an existing record with both groups
		ChargesApplyListActivity again = Robolectric.buildActivity(ChargesApplyListActivity.class).setup().get();
		// A new list reloads from the server and now shows four applications, with the new one
		// first.
		StandIn.waitFor(() -> docNums(again, R.id.chargs_apply_list).size() == 4);
		assertEquals(bill, docNums(again, R.id.chargs_apply_list).get(0));
		// Drains the starts left over from setup, so that the row click's start is the only one
		// queued; the single-start assertion below depends on this.
		while (shadowOf(again).getNextStartedActivity() != null) {
			// the screens started so far
		}
		((PullToRefreshListView) again.findViewById(R.id.chargs_apply_list)).getRefreshableView().performItemClick(null, 0, 0);
		StandIn.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
		Intent open = shadowOf(again).getNextStartedActivity();
		assertNull(shadowOf(again).getNextStartedActivity());
		// Checks the extras the form is opened with for an existing multi-period record. The
		// serialized editorObject carries one item with both groups and each group's costs.
		assertEquals("1", open.getStringExtra("OPERATION_TYPE"));
		assertEquals("0", open.getStringExtra("EDIT_STATE"));
		List<AddComplieObject> items = ((ExamineEditorObject) open.getSerializableExtra("editorObject")).getAddComplieObjects();
		assertEquals(1, items.size());
		List<MultitermNewChargesGroupObject> opened = items.get(0).getGroupObjects();
		assertEquals(2, opened.size());
		assertEquals("3000.0", opened.get(0).getReserving_amount());
		// The map is keyed by group objects, so group 1's cost list is found with the group
		// itself.
		assertEquals("宣传册", items.get(0).getMap().get(opened.get(1)).get(0).getExplain());

		// opened in a session without the new form's preferences: the page and 明细 show the record
		SharedPreferencesHelper.getEditor().remove("Department").remove("Organization").remove("CollObject")
				.remove("Complie_budget_type_id").commit();
		ChargesApplyActivity shown = Robolectric.buildActivity(ChargesApplyActivity.class, open).setup().get();
		StandIn.waitFor(() -> shown.findViewById(R.id.tv_basicinfor_apply_for_bill_num) != null
				&& shown.findViewById(R.id.tv_multiterm_application_budget_type) != null);
		assertEquals(bill, text(shown, R.id.tv_basicinfor_apply_for_bill_num));
		assertEquals("广告宣传费", text(shown, R.id.tv_multiterm_application_budget_type));
		assertEquals("5000.0", text(shown, R.id.tv_multiterm_application_share_applications_amount));
		assertEquals("张伟", text(shown, R.id.tv_multiterm_application_proposer));
		MultitermChargesActivity periods = startFor(shown, shown.findViewById(R.id.tv_multiterm_application_detailed),
				MultitermChargesActivity.class);
		StandIn.waitFor(() -> groups(periods) != null);
		ExpandableListAdapter saved = groups(periods).getExpandableListAdapter();
		assertEquals(2, saved.getGroupCount());
		assertEquals("D01-C000-S660205-P000-H000", ((MultitermNewChargesGroupObject) saved.getGroup(1)).getBudget_item());
		assertEquals("2000.0", groupText(periods, 1, R.id.tv_application_share_disbursement_amount));
		assertEquals("宣传册", ((AddCostObject) saved.getChild(1, 0)).getExplain());
		assertEquals("宣传品(660205)", groupText(periods, 1, R.id.tv_multiterm_new_charges_budget_account));
		// The date stored as 2025-07-01 comes back into group 0's label.
		assertEquals("2025-07-01", groupText(periods, 0, R.id.tv_multiterm_new_charges_disbursement_date));

		// edited: a cost of the period's subject is added, 明细 saved, an allocation added, submitted again
		addCost(periods, group(periods, 0, R.id.tv_multiterm_new_charges_newcharges), "媒体广告", "500", "2", "网络广告");
		periods.findViewById(R.id.tv_multiterm_chargs_save).performClick();
		returnTo(shown, periods);
		assertEquals("6000.0", text(shown, R.id.tv_multiterm_application_share_applications_amount));
		// The allocation editor opens with the form's department and applicant filled in. An
		// amount of 600 is entered, giving one allocation row.
		AddCompileActivity share = startFor(shown, shown.findViewById(R.id.tv_multiterm_application_share),
				AddCompileActivity.class);
		assertEquals(text(shown, R.id.tv_multiterm_application_share_applications_department),
				text(share, R.id.tv_add_complie_department));
		assertEquals("张伟", text(share, R.id.tv_add_compile_proposer));
		((EditText) share.findViewById(R.id.ed_addcompile_amount)).setText("600");
		share.findViewById(R.id.tv_add_compile_consent).performClick();
		returnTo(shown, share);
		assertEquals(1, ((ListView) shown.findViewById(R.id.listview_multiterm_application_share)).getAdapter().getCount());
		toast(shown.findViewById(R.id.btn_charges_apply_submit), "保存成功！");
		JsonObject resaved = stored(bill);
		assertEquals(app.get("agency_person"), resaved.get("agency_person"));
		JsonArray relines = resaved.getAsJsonArray("lines");
		assertEquals("2025-07-01", relines.get(0).getAsJsonObject().get("reserving_date").getAsString());
		assertEquals(lines.get(1), relines.get(1));
		assertEquals("4000.0", relines.get(0).getAsJsonObject().get("reserving_amount").getAsString());
		assertTrue(resaved.getAsJsonArray("details").toString().contains("网络广告"));
	}

	@Test
	public void groupEditorKeepsAnEditedCostAndRefusesToSaveAGroupWithoutCosts() throws Exception {
		standIn.login("zhangwei");
		// The budget type is stored directly because the detail screen is opened on its own,
		// without the form.
		SharedPreferencesHelper.getEditor().putString("Complie_budget_type_id", "BT01").commit();
		MultitermChargesActivity detail = Robolectric.buildActivity(MultitermChargesActivity.class,
				new Intent().putExtra("value_type", "0")).setup().get();
		StandIn.waitFor(() -> groups(detail) != null);
		// Adding a cost before any subject is chosen is refused with a toast asking for one.
		toast(group(detail, 0, R.id.tv_multiterm_new_charges_newcharges), "请选择预算科目");
		chooseSubject(detail, group(detail, 0, R.id.tv_multiterm_new_charges_budget_account), null);
		// The two costs give 20 × 5 + 10 × 3 = 130 for the group.
		addCost(detail, group(detail, 0, R.id.tv_multiterm_new_charges_newcharges), "文具", "20", "5", "签字笔");
		addCost(detail, group(detail, 0, R.id.tv_multiterm_new_charges_newcharges), "文具", "10", "3", "便签");
		assertEquals("130.0", groupText(detail, 0, R.id.tv_application_share_disbursement_amount));

		// the second cost opens with its group's subject; the edited cost replaces it and the group total follows
		ExpandableListView list = groups(detail);
		// Row 1 is the second cost. Its edit button reopens the cost editor, and 10 × 8 = 80
		// replaces 30, giving 100 + 80 = 180 with still two costs.
		View cost = list.getExpandableListAdapter().getChildView(0, 1, true, null, list);
		AddCostActivity edit = addCost(detail, cost.findViewById(R.id.tv_add_items_compile), null, "10", "8", "便签");
		// The editor received the group's subject as its budget_account extra.
		assertEquals(groupText(detail, 0, R.id.tv_multiterm_new_charges_budget_account),
				edit.getIntent().getStringExtra("budget_account"));
		// The adapter is kept across the delete so its counts show the change in place.
		ExpandableListAdapter adapter = groups(detail).getExpandableListAdapter();
		assertEquals(2, adapter.getChildrenCount(0));
		assertEquals("180.0", groupText(detail, 0, R.id.tv_application_share_disbursement_amount));
		// a deleted cost leaves the group total too
		groups(detail).getExpandableListAdapter().getChildView(0, 1, true, null, groups(detail))
				.findViewById(R.id.tv_add_items_delete).performClick();
		// Confirming the dialog removes the 80 cost and leaves 100.0.
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		assertEquals(1, adapter.getChildrenCount(0));
		assertEquals("100.0", groupText(detail, 0, R.id.tv_application_share_disbursement_amount));

		// a second group without a cost: the screen stays open and returns nothing
		detail.findViewById(R.id.im_top_right_image).performClick();
		// The toast names the group without costs by its serial number. The save is refused, so
		// the screen is not finishing and has set no result.
		toast(detail.findViewById(R.id.tv_multiterm_chargs_save), "序号为 0001的预算动支没有费用项目信息,请新增费用");
		assertFalse(detail.isFinishing());
		assertNull(shadowOf(detail).getResultIntent());
	}

	/**
	 * Another department, then an applicant and another organisation: each time 分摊 starts
	 * from neither the old applicant nor (after the organisation) the old department.
	 */
	private void otherChoicesClearTheShare(Activity form, int organisation, int department, int proposer, int shareButton) {
		// After another department is chosen, the allocation editor opened next must show an empty
		// applicant.
		clickForPopup(form.findViewById(department));
		pick("综合管理部");
		AddCompileActivity share = startFor(form, form.findViewById(shareButton), AddCompileActivity.class);
		assertEquals("", text(share, R.id.tv_add_compile_proposer));
		// The top-left button finishes the editor, and returnTo still hands back whatever result
		// it left.
		share.findViewById(R.id.top_left_image).performClick();
		returnTo(form, share);
		// Choosing an applicant and then another organisation must leave both the department and
		// the applicant of a new allocation empty.
		clickForPopup(form.findViewById(proposer));
		pick("李娜");
		clickForPopup(form.findViewById(organisation));
		pick("示例保险分公司");
		share = startFor(form, form.findViewById(shareButton), AddCompileActivity.class);
		assertEquals("", text(share, R.id.tv_add_complie_department));
		assertEquals("", text(share, R.id.tv_add_compile_proposer));
		share.findViewById(R.id.top_left_image).performClick();
		returnTo(form, share);
	}

	@Test
	public void anotherOrganisationOrDepartmentClearsTheChoicesUnderIt() throws Exception {
		standIn.login("zhangwei");
		// These extras open a new multi-period form. The handling type is chosen first, before the
		// organisation, department and applicant choices are exercised.
		ChargesApplyActivity form = Robolectric.buildActivity(ChargesApplyActivity.class, new Intent()
				.putExtra("OPERATION_TYPE", "1").putExtra("EDIT_STATE", "1").putExtra("operation_method_flg", "3")).setup().get();
		StandIn.waitFor(() -> form.findViewById(R.id.tv_multiterm_application_budget_type) != null
				&& form.findViewById(R.id.tv_basicinfor_apply_for_bill_num) != null);
		clickForPopup(form.findViewById(R.id.tv_basicinfor_apply_for_handle_type));
		pick("全公司经办");
		clickForPopup(form.findViewById(R.id.tv_multiterm_application_budget_type));
		pick("广告宣传费");

		otherChoicesClearTheShare(form, R.id.tv_multiterm_application_share_applications_organization,
				R.id.tv_multiterm_application_share_applications_department, R.id.tv_multiterm_application_proposer,
				R.id.tv_multiterm_application_share);
		// After the clearing steps, an applicant can still be picked from the popup.
		clickForPopup(form.findViewById(R.id.tv_multiterm_application_proposer));
		pick("陈杰");
	}

	@Test
	public void aDraftOfElevenPeriodsIsSavedAgainWithEachPeriodsCosts() throws Exception {
		standIn.login("zhangwei");
		JsonObject app = stored("FYSQ20240005");
		app.addProperty("approve_status", "000");
		JsonArray lines = app.getAsJsonArray("lines");
		JsonArray details = app.getAsJsonArray("details");
		for (int g = 3; g <= 11; g++) {
			JsonObject line = lines.get(1).getAsJsonObject().deepCopy();
			// %04d pads to four digits; for example, 3 gives 0003 and the line number
			// FYSQ20240005-0003.
			line.addProperty("budget_line_num", String.format("FYSQ20240005-%04d", g));
			lines.add(line);
			JsonObject detail = details.get(1).getAsJsonObject().deepCopy();
			detail.addProperty("application_budget_line_num", String.format("%04d", g));
			details.add(detail);
		}
		ChargesApplyListActivity list = Robolectric.buildActivity(ChargesApplyListActivity.class).setup().get();
		// The first row of the list is opened, which starts the form for an existing record.
		StandIn.waitFor(() -> docNums(list, R.id.chargs_apply_list).size() == 3);
		((PullToRefreshListView) list.findViewById(R.id.chargs_apply_list)).getRefreshableView().performItemClick(null, 0, 0);
		StandIn.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
		ChargesApplyActivity shown = Robolectric.buildActivity(ChargesApplyActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		StandIn.waitFor(() -> shown.findViewById(R.id.tv_basicinfor_apply_for_bill_num) != null
				&& shown.findViewById(R.id.tv_multiterm_application_share_applications_amount) != null);
		assertEquals("23000.0", text(shown, R.id.tv_multiterm_application_share_applications_amount));
		toast(shown.findViewById(R.id.btn_charges_apply_submit), "保存成功！");
		JsonArray saved = stored("FYSQ20240005").getAsJsonArray("details");
		// Each of the eleven periods keeps its own detail on re-save, numbered 0001 to 0011 in
		// order.
		assertEquals(11, saved.size());
		for (int g = 1; g <= 11; g++) {
			assertEquals(String.format("%04d", g), saved.get(g - 1).getAsJsonObject().get("application_budget_line_num").getAsString());
		}
	}

	// ---------------------------------------------------------------- travel and hospitality


	/**
	 * Creates and submits an application from the list of kind flg (its one seeded application
	 * first), and again after editing its cost; returns the list pulled to reload afterwards.
	 */
	private List<String> submitOther(String flg, String type, String subject, String item) {
		// Flg_Type picks the kind of list: the test below passes 0 for travel and 1 for
		// hospitality. Each list starts with one seeded application.
		OtherFundApplylistActivity list = Robolectric.buildActivity(OtherFundApplylistActivity.class,
				new Intent().putExtra("Flg_Type", flg)).setup().get();
		StandIn.waitFor(() -> docNums(list, R.id.otherfund_apply_list).size() == 1);
		list.findViewById(R.id.im_top_right_image).performClick();
		OtherFundApplyActivity form = Robolectric.buildActivity(OtherFundApplyActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		// Waits until the form's budget type has loaded and shows the expected kind.
		StandIn.waitFor(() -> form.findViewById(R.id.tv_application_budget_type) != null
				&& text(form, R.id.tv_application_budget_type).equals(type));
		String bill = text(form, R.id.tv_basicinfor_apply_for_bill_num);
		chooseSubject(form, form.findViewById(R.id.tv_application_share_budget_account), null);
		assertEquals(subject, text(form, R.id.tv_application_share_budget_account));
		// Adds one cost of 500 × 1. The edit further down makes it 500 × 2 = 1000, the amount
		// checked in the stored details and items.
		addCost(form, form.findViewById(R.id.tv_application_add), item, "500", "1", "两人");
		// an edited allocation is what is submitted, and then an edited cost (below)
		AddCompileActivity share = startFor(form, form.findViewById(R.id.tv_application_share), AddCompileActivity.class);
		((EditText) share.findViewById(R.id.ed_addcompile_amount)).setText("400");
		// The allocation is entered as 400 and then edited to 300 through its row's edit button.
		// The stored items must carry 300, which proves the edit replaced the entry instead of
		// adding one.
		share.findViewById(R.id.tv_add_compile_consent).performClick();
		returnTo(form, share);
		ListView shares = form.findViewById(R.id.listview_application_share);
		share = startFor(form, shares.getAdapter().getView(0, null, shares).findViewById(R.id.tv_share_items_compile),
				AddCompileActivity.class);
		((EditText) share.findViewById(R.id.ed_addcompile_amount)).setText("300");
		share.findViewById(R.id.tv_add_compile_consent).performClick();
		returnTo(form, share);
		// Month 5 is June, stored as 2025-06-30.
		pickDate(form.findViewById(R.id.tv_application_share_disbursement_date), 2025, 5, 30);
		((EditText) form.findViewById(R.id.ed_basicinfor_apply_for_description)).setText("出差说明");
		// The first submit stores the bill; the second submit, after the cost edit, saves the same
		// bill again.
		toast(form.findViewById(R.id.btn_othter_charges_apply_submit), "保存成功！");
		assertEquals("300", stored(bill).getAsJsonArray("items").get(1).getAsJsonObject().get("application_amount").getAsString());
		ListView costs = form.findViewById(R.id.listview_application_add);
		addCost(form, costs.getAdapter().getView(0, null, costs).findViewById(R.id.tv_add_items_compile), null, "500", "2", "两人");
		toast(form.findViewById(R.id.btn_othter_charges_apply_submit), "保存成功！");

		// Pulls the list to reload it and waits until it no longer holds only the seeded
		// application; the new bill must come first.
		StandIn.pull(list.findViewById(R.id.otherfund_apply_list));
		StandIn.waitFor(() -> docNums(list, R.id.otherfund_apply_list).size() != 1);
		List<String> shown = docNums(list, R.id.otherfund_apply_list);
		assertEquals(bill, shown.get(0));
		return shown;
	}

	@Test
	public void travelAndHospitalityApplicationsAreSubmittedIntoTheirOwnLists() throws Exception {
		standIn.login("zhangwei");
		List<String> travel = submitOther("0", "差旅费", "差旅费(660206)", "住宿费");
		// Each list then holds the new application before its seeded one.
		assertEquals("[" + travel.get(0) + ", CLSQ20240003]", travel.toString());
		JsonObject app = stored(travel.get(0));
		assertEquals("APPLICATION_TRAVEL", app.get("application_type").getAsString());
		assertEquals("BT05", app.getAsJsonArray("items").get(0).getAsJsonObject().get("application_type").getAsString());
		assertEquals("1000.0", app.getAsJsonArray("details").get(0).getAsJsonObject().get("amount").getAsString());
		assertEquals("1000.0", app.getAsJsonArray("items").get(0).getAsJsonObject().get("application_amount").getAsString());
		assertEquals("2025-06-30", app.getAsJsonArray("lines").get(0).getAsJsonObject().get("reserving_date").getAsString());
		assertEquals("出差说明", app.getAsJsonArray("lines").get(0).getAsJsonObject().get("description").getAsString());

		List<String> hospitality = submitOther("1", "招待费", "业务招待费(660207)", "餐费招待");
		assertEquals("[" + hospitality.get(0) + ", ZDSQ20240004]", hospitality.toString());
		assertEquals("APPLICATION_HOSPITAL", stored(hospitality.get(0)).get("application_type").getAsString());

		// another department, or organisation, clears the applicant (and department) under it
		OtherFundApplyActivity other = Robolectric.buildActivity(OtherFundApplyActivity.class,
				new Intent().putExtra("OPERATION_TYPE", "0")).setup().get();
		// A new form opened outside any list still loads its budget type; the same clearing rules
		// are checked with this form's view ids.
		StandIn.waitFor(() -> other.findViewById(R.id.tv_application_budget_type) != null
				&& text(other, R.id.tv_application_budget_type).equals("差旅费"));
		clickForPopup(other.findViewById(R.id.tv_basicinfor_apply_for_handle_type));
		pick("全公司经办");
		otherChoicesClearTheShare(other, R.id.tv_application_share_applications_organization,
				R.id.tv_application_share_applications_department, R.id.tv_application_proposer, R.id.tv_application_share);

		// without network the form gets no answer: its tabs and submit do nothing
		android.net.ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class);
		// The active network is saved so it can be restored later. Setting it to null makes the
		// app see no connection.
		android.net.NetworkInfo on = net.getActiveNetworkInfo();
		shadowOf(net).setActiveNetworkInfo(null);
		OtherFundApplyActivity empty = Robolectric.buildActivity(OtherFundApplyActivity.class,
				new Intent().putExtra("OPERATION_TYPE", "0")).setup().get();
		// With no connection the tab and submit clicks make no request, and the toast shows the
		// network failure message.
		empty.findViewById(R.id.tv_othter_chargs_apply_application).performClick();
		empty.findViewById(R.id.btn_othter_charges_apply_submit).performClick();
		assertEquals("网络连接失败,请检查网络配置！", ShadowToast.getTextOfLatestToast());
		// and a failed pull of the list ends, so that the next pull reloads it
		OtherFundApplylistActivity offline = Robolectric.buildActivity(OtherFundApplylistActivity.class,
				new Intent().putExtra("Flg_Type", "0")).setup().get();
		// The pull made while offline must end its refreshing state. After the network returns, a
		// second pull loads both travel applications now on the server.
		StandIn.pull(offline.findViewById(R.id.otherfund_apply_list));
		shadowOf(net).setActiveNetworkInfo(on);
		StandIn.pull(offline.findViewById(R.id.otherfund_apply_list));
		StandIn.waitFor(() -> docNums(offline, R.id.otherfund_apply_list).size() == 2);
	}
}
