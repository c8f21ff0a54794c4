package standin;

import static standin.OaServer.find;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in operations of the expense, travel and hospitality applications: the list
 * (costDZApplyQuery), a new form's basic data (baseInfoPage), budget types (applyProject),
 * organisations, departments and applicants, the budget subject and its segments, expense items
 * (newAddCost), the single-period submit (costDZApplySubmit) and opening a stored one
 * (expenseToViewSingle).
 *
 * Table "applications" (seed in data/applications.json) holds one record per application:
 * agency_id, agency_doc_num, created_by (user_id), application_type (EXPENSE_APPLICATION,
 * APPLICATION_TRAVEL, APPLICATION_HOSPITAL), application_quantity (COMMON, SPECIAL), approve_status
 * ("000" draft), status, status_zh, the agency_* header fields (ids), description,
 * over_budget_description, approval_mode, agency_aging, approval_aging, load_allowed, clear_role,
 * assign_approval_process, and three lists:
 * items [{application_number, application_type, application_amount, application_organ,
 * application_dept, applicant, isallocation "P"|"C"}] (the "P" item first),
 * lines [{budget_line_num, budget_item (segment ids joined with "-"), reserving_amount,
 * reserving_date, description}], details [{application_budget_line_num, expense_type,
 * stand_price, quantity, amount, description}] (a detail belongs to the line whose
 * budget_line_num ends with its application_budget_line_num).
 * Other operation files (same package) may store records of this shape with save() and answer
 * with openReply().
 */
class Applications {

	static final String TABLE = "applications";
	static final String[] TYPES = {"EXPENSE_APPLICATION", "APPLICATION_TRAVEL", "APPLICATION_HOSPITAL"};
	static final String[] BILL_PREFIX = {"FYSQ", "CLSQ", "ZDSQ"};

	static void register(OaServer server) {
		server.op("costDZApplyQuery", Applications::query);
		server.op("baseInfoPage", Applications::baseInfo);
		server.op("applyProject", Applications::applyProject);
		server.op("departmentOrganizationSelect", Applications::organisations);
		server.op("applyProjectPersonSelect", Applications::persons);
		server.op("budgetaryAccountSelect", Applications::accountElements);
		server.op("budgetaryAccountSelect2", Applications::accountElements);
		server.op("getBudgetaryAccountFirst", Applications::segmentValues);
		server.op("newAddCost", Applications::expenseItems);
		server.op("costDZApplySubmit", Applications::submit);
		server.op("expenseToViewSingle", Applications::viewSingle);
	}

	// ---- operations ----

	/** The session user's applications of application_type, newest first, filtered and paged. */
	static Object query(OaServer.Call call) throws OaServer.Fail {
		JsonObject user = call.user();
		OaServer server = call.server();
		String type = call.str("application_type");
		JsonArray table = server.table(TABLE);
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (int i = table.size() - 1; i >= 0; i--) {
			JsonObject app = table.get(i).getAsJsonObject();
			String date = s(app, "agency_date");
			if (!s(app, "created_by").equals(s(user, "user_id"))
					|| !type.isEmpty() && !type.equals(s(app, "application_type"))
					|| !call.str("agency_type").isEmpty() && !call.str("agency_type").equals(s(app, "agency_type"))
					|| !s(app, "agency_doc_num").contains(call.str("agency_doc_num"))
					|| !call.str("agency_status").isEmpty() && !call.str("agency_status").equals(s(app, "status"))
					|| !call.str("agency_date_from").isEmpty() && date.compareTo(call.str("agency_date_from")) < 0
					|| !call.str("agency_date_to").isEmpty() && date.compareTo(call.str("agency_date_to")) > 0) {
				continue;
			}
			rows.add(listRow(server, app, rows.size() + 1));
		}
		JsonObject response = new JsonObject();
		response.add("expenseIColl", page(rows, call.str("targetPage"), call.str("maxLine")));
		return response;
	}

	/** A new form: a fresh bill number, the user's defaults, agency types, branches and departments. */
	static Object baseInfo(OaServer.Call call) throws OaServer.Fail {
		JsonObject user = call.user();
		OaServer server = call.server();
		int type = typeIndex(call.str("application_type"));
		if (!"COMMON".equals(call.str("application_quantity")) && !"SPECIAL".equals(call.str("application_quantity"))) {
			throw new OaServer.Fail("申请期数有误");
		}
		JsonObject response = new JsonObject();
		response.addProperty("bill_num", newBillNumber(server, type));
		JsonObject personApp = new JsonObject();
		personApp.addProperty("user_id", s(user, "user_id"));
		personApp.addProperty("username", s(user, "username"));
		response.add("defaultPersonKCollApp", personApp);
		JsonObject ledger = ledger();
		ledger.addProperty("current_date_str", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		response.add("ledgerKColl", ledger);
		JsonObject person = new JsonObject();
		person.addProperty("dept_id", s(user, "dept_id"));
		person.addProperty("branch_id", s(user, "branch_id"));
		person.addProperty("person_id", s(user, "person_id"));
		person.addProperty("person_info_id", s(user, "person_id"));
		response.add("defaultPersonKColl", person);
		response.add("agencyTypes", agencyTypes(server));
		response.add("branches", branches(server, user));
		response.add("defaultDeptsIColl", departments(server, user));
		return response;
	}

	/** The budget types of special_type, split into those that need an application and those that don't. */
	static Object applyProject(OaServer.Call call) throws OaServer.Fail {
		call.user();
		OaServer server = call.server();
		if (find(server.table("agencyTypes"), "value_id", call.str("parameter_value_id")) == null) {
			throw new OaServer.Fail("请先选择经办类型");
		}
		String special = call.str("special_type").isEmpty() ? "COMMON" : call.str("special_type");
		JsonArray result = new JsonArray();
		for (String needed : new String[] {"Y", "N"}) {
			List<String> ids = new ArrayList<String>();
			List<String> names = new ArrayList<String>();
			for (JsonElement e : server.table("budgetTypes")) {
				JsonObject t = e.getAsJsonObject();
				if (special.equals(s(t, "special_type")) && needed.equals(s(t, "needed"))) {
					ids.add(s(t, "value_id"));
					names.add(s(t, "description"));
				}
			}
			JsonObject row = new JsonObject();
			row.addProperty("value", "Y".equals(needed) ? "APPLICATION_NEEDED" : "APPLICATION_NOT_NEEDED");
			row.addProperty("description", "Y".equals(needed) ? "需事前申请" : "无需事前申请");
			row.addProperty("parameter_value_id", call.str("parameter_value_id"));
			row.addProperty("class_parameter_value_id", String.join(",", ids));
			row.addProperty("class_parameter_value_name", String.join(",", names));
			result.add(row);
		}
		JsonObject response = new JsonObject();
		response.add("resultIColl", result);
		return response;
	}

	/** Branches (parameterStr "branch") or departments ("dept", of branch parameterNodeValueId when given). */
	static Object organisations(OaServer.Call call) throws OaServer.Fail {
		call.user();
		OaServer server = call.server();
		String kind = call.str("parameterStr");
		if (!"branch".equals(kind) && !"dept".equals(kind)) {
			throw new OaServer.Fail("参数有误");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : server.table("branch".equals(kind) ? "companies" : "departments")) {
			JsonObject o = e.getAsJsonObject();
			String parent = "dept".equals(kind) ? s(o, "branch_id") : "0";
			if (!s(o, "name").contains(call.str("description"))
					|| "dept".equals(kind) && !call.str("parameterNodeValueId").isEmpty()
							&& !call.str("parameterNodeValueId").equals(parent)) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("description", s(o, "name"));
			row.addProperty("parameter_id", kind);
			row.addProperty("parameter_node_id", s(o, "id"));
			row.addProperty("row_num", String.valueOf(rows.size() + 1));
			row.addProperty("superior_parameter_id", parent);
			row.addProperty("value_id", s(o, "id"));
			row.addProperty("value", s(o, "id"));
			rows.add(row);
		}
		JsonObject response = new JsonObject();
		response.add("iColl_resultset", page(rows, call.str("targetPage"), call.str("maxLine")));
		return response;
	}

	/** The staff of department dept_id in branch branch_id, filtered by full_name, person_number, email. */
	static Object persons(OaServer.Call call) throws OaServer.Fail {
		call.user();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : call.server().table("users")) {
			JsonObject u = e.getAsJsonObject();
			if (!call.str("dept_id").isEmpty() && !call.str("dept_id").equals(s(u, "dept_id"))
					|| !call.str("branch_id").isEmpty() && !call.str("branch_id").equals(s(u, "branch_id"))
					|| !s(u, "full_name").contains(call.str("full_name"))
					|| !call.str("person_number").isEmpty() && !call.str("person_number").equals(s(u, "user_id"))
					|| !s(u, "email").contains(call.str("email"))) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("certificate_id", "");
			row.addProperty("certificate_type", "");
			row.addProperty("email", s(u, "email"));
			row.addProperty("full_name", s(u, "full_name"));
			row.addProperty("mobile", s(u, "telephone"));
			row.addProperty("person_id", s(u, "person_id"));
			row.addProperty("person_number", s(u, "user_id"));
			row.addProperty("person_type", "EMPLOYEE");
			row.addProperty("row_num", String.valueOf(rows.size() + 1));
			row.addProperty("sex", "");
			rows.add(row);
		}
		JsonObject response = new JsonObject();
		response.add("iColl_resultset", page(rows, call.str("targetPage"), call.str("maxLine")));
		return response;
	}

	/**
	 * The segments of a budget subject for budget type application_type, each with its default:
	 * the request's department, the budget type's first subject, the segment's own default; the
	 * second form (budgutItem, ids joined with "-") keeps the values chosen before.
	 */
	static Object accountElements(OaServer.Call call) throws OaServer.Fail {
		JsonObject user = call.user();
		OaServer server = call.server();
		String budgetType = call.str("application_type");
		if (find(server.table("budgetTypes"), "value_id", budgetType) == null) {
			throw new OaServer.Fail("请先选择预算类型");
		}
		String[] chosen = call.str("budgutItem").isEmpty() ? new String[0] : call.str("budgutItem").split("-", -1);
		JsonArray segments = server.table("budgetElements");
		JsonArray list = new JsonArray();
		for (int i = 0; i < segments.size(); i++) {
			JsonObject seg = segments.get(i).getAsJsonObject();
			String id = i < chosen.length && !chosen[i].isEmpty() ? chosen[i] : null;
			if (id == null) {
				if ("dept".equals(s(seg, "source"))) {
					id = call.str("dept_id").isEmpty() ? s(user, "dept_id") : call.str("dept_id");
				} else if ("subject".equals(s(seg, "source"))) {
					JsonObject first = find(server.table("budgetSubjects"), "budget_type", budgetType);
					id = first == null ? "" : s(first, "value_id");
				} else {
					id = s(seg, "default_value_id");
				}
			}
			JsonObject value = find(segmentRows(server, seg), "value_id", id);
			JsonObject element = new JsonObject();
			for (String key : new String[] {"description", "display", "name", "parameter_description", "parameter_id", "parameter_name"}) {
				element.addProperty(key, s(seg, key));
			}
			element.addProperty("default_description", value == null ? "" : s(value, "description"));
			element.addProperty("default_value", value == null ? "" : s(value, "description") + "(" + s(value, "value") + ")");
			element.addProperty("default_value_id", value == null ? "" : id);
			list.add(element);
		}
		JsonObject response = new JsonObject();
		response.add("accountElementList", list);
		return response;
	}

	/** The values of one segment (parameter_id), filtered by description and value, paged. */
	static Object segmentValues(OaServer.Call call) throws OaServer.Fail {
		call.user();
		OaServer server = call.server();
		JsonObject seg = find(server.table("budgetElements"), "parameter_id", call.str("parameter_id"));
		if (seg == null) {
			throw new OaServer.Fail("预算要素不存在");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : segmentRows(server, seg)) {
			JsonObject v = e.getAsJsonObject();
			if (s(v, "description").contains(call.str("description")) && s(v, "value").contains(call.str("value"))) {
				JsonObject row = v.deepCopy();
				row.addProperty("row_num", String.valueOf(rows.size() + 1));
				rows.add(row);
			}
		}
		JsonObject response = new JsonObject();
		response.add("iColl_resultset", page(rows, call.str("targetPage"), call.str("maxLine")));
		return response;
	}

	/** The expense items of the budget subject whose code is valueId. */
	static Object expenseItems(OaServer.Call call) throws OaServer.Fail {
		call.user();
		OaServer server = call.server();
		if (find(server.table("budgetSubjects"), "value", call.str("valueId")) == null) {
			throw new OaServer.Fail("预算科目不存在");
		}
		JsonArray result = new JsonArray();
		for (JsonElement e : server.table("expenseItems")) {
			JsonObject item = e.getAsJsonObject();
			if (call.str("valueId").equals(s(item, "subject"))) {
				JsonObject row = new JsonObject();
				for (String key : new String[] {"deduction_flag", "description", "value", "value_id"}) {
					row.addProperty(key, s(item, key));
				}
				row.addProperty("parameter_id", "expense_type");
				result.add(row);
			}
		}
		JsonObject response = new JsonObject();
		response.add("resultIColl", result);
		return response;
	}

	/** The budget lines of a submit: the first is the main one ("P"), the others allocations. */
	static JsonArray items(OaServer.Call call) throws OaServer.Fail {
		String[] types = call.str("application_typeArr").split(",", -1);
		if (types[0].isEmpty()) {
			throw new OaServer.Fail("请选择预算类型");
		}
		String[] numbers = call.str("application_numberArr").split(",", -1);
		String[] money = call.str("application_moneyArr").split(",", -1);
		String[] orgs = call.str("application_orgnArr").split(",", -1);
		String[] depts = call.str("application_deptArr").split(",", -1);
		String[] persons = call.str("application_personArr").split(",", -1);
		String[] kinds = call.str("isallocationArr").split(",", -1);
		JsonArray items = new JsonArray();
		for (int i = 0; i < types.length; i++) {
			JsonObject item = new JsonObject();
			item.addProperty("application_number", at(numbers, i));
			item.addProperty("application_type", types[i]);
			item.addProperty("application_amount", at(money, i));
			item.addProperty("application_organ", at(orgs, i));
			item.addProperty("application_dept", at(depts, i));
			item.addProperty("applicant", at(persons, i));
			item.addProperty("isallocation", i == 0 ? "P" : at(kinds, i));
			items.add(item);
		}
		return items;
	}

	/** Stores a single-period application (a new one, or the user's draft of the same bill number). */
	static Object submit(OaServer.Call call) throws OaServer.Fail {
		JsonObject user = call.user();
		typeIndex(call.str("application_type"));
		JsonObject app = new JsonObject();
		for (String key : new String[] {"agency_doc_num", "application_type", "application_quantity", "status",
				"agency_type", "agency_date", "agency_person", "agency_entiry", "agency_dept", "description",
				"over_budget_description", "approval_mode", "agency_aging", "approval_aging", "load_allowed",
				"clear_role", "assign_approval_process"}) {
			app.addProperty(key, call.str(key));
		}
		app.add("items", items(call));
		String lineNum = call.str("budget_line_numArr").isEmpty()
				? call.str("agency_doc_num") + "-0001" : call.str("budget_line_numArr");
		JsonObject line = new JsonObject();
		line.addProperty("budget_line_num", lineNum);
		line.addProperty("budget_item", call.str("budget_itemArr"));
		line.addProperty("reserving_amount", call.str("reserving_amountArr"));
		line.addProperty("reserving_date", call.str("reserving_dateArr"));
		line.addProperty("description", call.str("available_descriptionArr"));
		JsonArray lines = new JsonArray();
		lines.add(line);
		app.add("lines", lines);
		JsonArray details = new JsonArray();
		if (!call.str("expense_typeArr").isEmpty()) {
			String[] expense = call.str("expense_typeArr").split(",", -1);
			String[] prices = call.str("stand_priceArr").split(",", -1);
			String[] quantities = call.str("quantityArr").split(",", -1);
			String[] amounts = call.str("application_amountArr").split(",", -1);
			String[] texts = call.str("application_descriptionArr").split(",", -1);
			String[] lineNums = call.str("application_budget_line_numArr").split(",", -1);
			for (int i = 0; i < expense.length; i++) {
				JsonObject detail = new JsonObject();
				detail.addProperty("application_budget_line_num", at(lineNums, i).isEmpty() ? "0001" : at(lineNums, i));
				detail.addProperty("expense_type", expense[i]);
				detail.addProperty("stand_price", at(prices, i));
				detail.addProperty("quantity", at(quantities, i));
				detail.addProperty("amount", at(amounts, i));
				detail.addProperty("description", at(texts, i));
				details.add(detail);
			}
		}
		app.add("details", details);
		save(call.server(), user, app);
		return new JsonObject();
	}

	/** A stored application with everything the open path reads (no session: the request names the user). */
	static Object viewSingle(OaServer.Call call) throws OaServer.Fail {
		OaServer server = call.server();
		JsonObject user = find(server.table("users"), "full_name_en", call.str("userName"));
		if (user == null) {
			throw new OaServer.Fail("用户不存在");
		}
		JsonObject app = find(server.table(TABLE), "agency_id", call.str("agency_id"));
		if (app == null || !s(app, "created_by").equals(s(user, "user_id"))) {
			throw new OaServer.Fail("申请不存在");
		}
		return openReply(server, app);
	}

	// ---- shared with other operation files ----

	/**
	 * Stores the record for the user: a new one gets an agency_id, or it replaces the user's draft
	 * with the same agency_doc_num; it is kept as a draft ("000").
	 */
	static JsonObject save(OaServer server, JsonObject user, JsonObject app) throws OaServer.Fail {
		if (s(app, "agency_doc_num").isEmpty()) {
			throw new OaServer.Fail("单据编号不能为空");
		}
		JsonArray table = server.table(TABLE);
		JsonObject old = find(table, "agency_doc_num", s(app, "agency_doc_num"));
		if (old != null && !s(old, "created_by").equals(s(user, "user_id"))) {
			throw new OaServer.Fail("单据编号已被使用");
		}
		if (old != null && !"000".equals(s(old, "approve_status"))) {
			throw new OaServer.Fail("该申请已提交审批，不能修改");
		}
		app.addProperty("agency_id", old != null ? s(old, "agency_id") : String.format("A%04d", table.size() + 1));
		app.addProperty("created_by", s(user, "user_id"));
		app.addProperty("approve_status", "000");
		app.addProperty("status_zh", "拟稿");
		if (old != null) {
			table.set(indexOf(table, old), app);
		} else {
			table.add(app);
		}
		return app;
	}

	/** The answer of opening an application (expenseToViewSingle's keys). */
	static JsonObject openReply(OaServer server, JsonObject app) {
		JsonObject person = person(server, s(app, "agency_person"));
		JsonObject agency = new JsonObject();
		for (String key : new String[] {"agency_id", "agency_entiry", "agency_type", "agency_date", "agency_person",
				"agency_dept", "agency_doc_num", "status", "status_zh", "application_quantity", "approval_mode",
				"approval_aging", "assign_approval_process", "load_allowed", "description", "clear_role",
				"over_budget_description", "agency_aging"}) {
			agency.addProperty(key, s(app, key));
		}
		agency.addProperty("agency_entiry_name", name(server, "companies", s(app, "agency_entiry")));
		agency.addProperty("agency_dept_name", name(server, "departments", s(app, "agency_dept")));
		agency.addProperty("full_name", person == null ? "" : s(person, "full_name"));
		agency.addProperty("agency_person_num", person == null ? "" : s(person, "user_id"));
		agency.addProperty("approve_status_flag", s(app, "approve_status"));
		agency.addProperty("status_en", s(app, "status"));
		JsonObject owner = find(server.table("users"), "user_id", s(app, "created_by"));
		JsonObject response = new JsonObject();
		response.add("agencyKColl", agency);
		response.add("agencyTypes", agencyTypes(server));
		response.add("ledgerKColl", ledger());
		response.add("approvalModes", server.table("approvalModes"));
		response.add("branches", branches(server, owner));
		response.add("clearRoles", server.table("clearRoles"));
		response.addProperty("componentList", "");
		response.add("deptValues", departments(server, owner));
		JsonObject docNum = new JsonObject();
		docNum.addProperty("assemblenum", s(app, "agency_doc_num"));
		response.add("docNumKColl", docNum);
		response.addProperty("interfaceList", "");
		JsonArray items = new JsonArray();
		int n = 0;
		for (JsonElement e : app.getAsJsonArray("items")) {
			JsonObject item = e.getAsJsonObject();
			JsonObject applicant = person(server, s(item, "applicant"));
			JsonObject row = new JsonObject();
			row.addProperty("application_id", s(app, "agency_id") + "-" + (++n));
			row.addProperty("agency_id", s(app, "agency_id"));
			for (String key : new String[] {"application_number", "application_type", "application_amount",
					"application_organ", "application_dept", "applicant", "isallocation"}) {
				row.addProperty(key, s(item, key));
			}
			row.addProperty("application_type_name", name(server, "budgetTypes", s(item, "application_type")));
			row.addProperty("application_organ_name", name(server, "companies", s(item, "application_organ")));
			row.addProperty("application_dept_name", name(server, "departments", s(item, "application_dept")));
			row.addProperty("full_name", applicant == null ? "" : s(applicant, "full_name"));
			row.addProperty("currency", "CNY");
			row.addProperty("name", s(app, "agency_doc_num"));
			row.addProperty("status", s(app, "status"));
			row.addProperty("status_zh", s(app, "status_zh"));
			row.addProperty("approve_status", s(app, "approve_status"));
			items.add(row);
		}
		response.add("applicationIColl", items);
		JsonArray lines = new JsonArray();
		for (JsonElement e : app.getAsJsonArray("lines")) {
			JsonObject line = e.getAsJsonObject();
			JsonObject subject = subjectOf(server, s(line, "budget_item"));
			JsonObject row = new JsonObject();
			row.addProperty("budget_line_num", s(line, "budget_line_num"));
			row.addProperty("budget_line_id", s(line, "budget_item"));
			row.addProperty("budget_element_id", subject == null ? "" : s(subject, "value_id"));
			row.addProperty("vals", subject == null ? "" : s(subject, "description") + "(" + s(subject, "value") + ")");
			row.addProperty("reserving_amount", s(line, "reserving_amount"));
			row.addProperty("balance_amount", s(line, "reserving_amount"));
			row.addProperty("available_amount", s(line, "reserving_amount"));
			row.addProperty("reseving_date", s(line, "reserving_date"));
			row.addProperty("description", s(line, "description"));
			row.addProperty("currency", "CNY");
			row.addProperty("name", s(app, "agency_doc_num"));
			row.addProperty("related_object_id", s(app, "agency_id"));
			row.addProperty("related_object_type", s(app, "application_type"));
			lines.add(row);
		}
		response.add("budgetApplication", lines);
		JsonArray details = new JsonArray();
		n = 0;
		for (JsonElement e : app.getAsJsonArray("details")) {
			JsonObject detail = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			row.addProperty("appl_detail_id", s(app, "agency_id") + "-D" + (++n));
			row.addProperty("application_id", s(app, "agency_id") + "-1");
			for (String key : new String[] {"application_budget_line_num", "expense_type", "stand_price", "quantity",
					"amount", "description"}) {
				row.addProperty(key, s(detail, key));
			}
			row.addProperty("expense_type_name", name(server, "expenseItems", s(detail, "expense_type")));
			details.add(row);
		}
		response.add("applicationDetail", details);
		return response;
	}

	/** The agency types {description, parameter_id, superior_parameter_id, value, value_id}. */
	static JsonArray agencyTypes(OaServer server) {
		return server.table("agencyTypes").deepCopy();
	}

	/** The branches {description, value, value_id}, the user's own first. */
	static JsonArray branches(OaServer server, JsonObject user) {
		return options(server.table("companies"), user == null ? "" : s(user, "branch_id"), null);
	}

	/** The departments of the user's branch {description, value, value_id}, the user's own first. */
	static JsonArray departments(OaServer server, JsonObject user) {
		return options(server.table("departments"), user == null ? "" : s(user, "dept_id"),
				user == null ? null : s(user, "branch_id"));
	}

	/** The user whose user_id or person_id is id, or null. */
	static JsonObject person(OaServer server, String id) {
		JsonObject u = find(server.table("users"), "user_id", id);
		return u != null ? u : find(server.table("users"), "person_id", id);
	}

	// ---- helpers ----

	private static JsonObject listRow(OaServer server, JsonObject app, int rowNum) {
		JsonObject row = new JsonObject();
		for (String key : new String[] {"agency_aging", "agency_date", "agency_doc_num", "agency_id",
				"application_quantity", "approval_aging", "approval_mode", "approve_status",
				"assign_approval_process", "clear_role", "load_allowed", "status", "status_zh"}) {
			row.addProperty(key, s(app, key));
		}
		JsonObject person = person(server, s(app, "agency_person"));
		JsonObject type = find(server.table("agencyTypes"), "value_id", s(app, "agency_type"));
		row.addProperty("agency_dept", name(server, "departments", s(app, "agency_dept")));
		row.addProperty("agency_entiry", name(server, "companies", s(app, "agency_entiry")));
		row.addProperty("agency_person", person == null ? "" : s(person, "full_name"));
		row.addProperty("agency_type", type == null ? "" : s(type, "description"));
		JsonArray items = app.has("items") ? app.getAsJsonArray("items") : new JsonArray();
		JsonObject first = items.size() == 0 ? new JsonObject() : items.get(0).getAsJsonObject();
		row.addProperty("application_amount", s(first, "application_amount"));
		row.addProperty("application_id", s(app, "agency_id") + "-1");
		row.addProperty("application_type_value", s(app, "application_type"));
		row.addProperty("row_num", String.valueOf(rowNum));
		return row;
	}

	private static JsonObject ledger() {
		JsonObject ledger = new JsonObject();
		ledger.addProperty("ledger_id", "00000001");
		ledger.addProperty("def_currency_code", "CNY");
		ledger.addProperty("def_currency_name", "人民币");
		return ledger;
	}

	/** A bill number not used yet: the type's prefix, the year and a sequence over all bills. */
	private static String newBillNumber(OaServer server, int type) {
		int max = 0;
		JsonArray issued = server.table("issuedBillNumbers");
		List<JsonElement> all = new ArrayList<JsonElement>();
		issued.forEach(all::add);
		server.table(TABLE).forEach(e -> all.add(e.getAsJsonObject().get("agency_doc_num")));
		for (JsonElement e : all) {
			String bill = e.getAsString();
			if (bill.matches(".*\\d{4}")) {
				max = Math.max(max, Integer.parseInt(bill.substring(bill.length() - 4)));
			}
		}
		String bill = BILL_PREFIX[type] + new SimpleDateFormat("yyyy").format(new Date()) + String.format("%04d", max + 1);
		issued.add(bill);
		return bill;
	}

	private static int typeIndex(String type) throws OaServer.Fail {
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equals(type)) {
				return i;
			}
		}
		throw new OaServer.Fail("申请类型有误");
	}

	/** The budget subject among the segment ids of a budget item. */
	private static JsonObject subjectOf(OaServer server, String budgetItem) {
		JsonArray segments = server.table("budgetElements");
		String[] ids = budgetItem.split("-", -1);
		for (int i = 0; i < segments.size() && i < ids.length; i++) {
			if ("subject".equals(s(segments.get(i).getAsJsonObject(), "source"))) {
				return find(server.table("budgetSubjects"), "value_id", ids[i]);
			}
		}
		return null;
	}

	/** The values {description, value, value_id} a segment takes. */
	private static JsonArray segmentRows(OaServer server, JsonObject seg) {
		if ("dept".equals(s(seg, "source"))) {
			return options(server.table("departments"), "", null);
		}
		JsonArray source = "subject".equals(s(seg, "source")) ? server.table("budgetSubjects") : seg.getAsJsonArray("values");
		JsonArray rows = new JsonArray();
		for (JsonElement e : source) {
			JsonObject v = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			row.addProperty("description", s(v, "description"));
			row.addProperty("value", s(v, "value"));
			row.addProperty("value_id", s(v, "value_id"));
			rows.add(row);
		}
		return rows;
	}

	/** Rows {id, name[, branch_id]} as options, those of branch only when given, firstId first. */
	private static JsonArray options(JsonArray table, String firstId, String branch) {
		JsonArray list = new JsonArray();
		for (JsonElement e : table) {
			JsonObject o = e.getAsJsonObject();
			if (branch != null && !branch.equals(s(o, "branch_id"))) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("description", s(o, "name"));
			row.addProperty("value", s(o, "id"));
			row.addProperty("value_id", s(o, "id"));
			if (s(o, "id").equals(firstId)) {
				list.add(row);
				for (int i = list.size() - 1; i > 0; i--) {
					list.set(i, list.get(i - 1));
				}
				list.set(0, row);
			} else {
				list.add(row);
			}
		}
		return list;
	}

	/** The display name of id in a table of {id, name} or {value_id, description}. */
	private static String name(OaServer server, String table, String id) {
		JsonObject o = find(server.table(table), "id", id);
		if (o != null) {
			return s(o, "name");
		}
		o = find(server.table(table), "value_id", id);
		return o == null ? "" : s(o, "description");
	}

	private static JsonArray page(List<JsonObject> rows, String targetPage, String maxLine) {
		int pageNo = targetPage.matches("\\d+") ? Math.max(1, Integer.parseInt(targetPage)) : 1;
		int size = maxLine.matches("\\d+") && Integer.parseInt(maxLine) > 0 ? Integer.parseInt(maxLine) : rows.size();
		JsonArray page = new JsonArray();
		for (int i = (pageNo - 1) * size; i < rows.size() && i < pageNo * size; i++) {
			page.add(rows.get(i));
		}
		return page;
	}

	private static int indexOf(JsonArray table, JsonObject o) {
		for (int i = 0; i < table.size(); i++) {
			if (table.get(i) == o) {
				return i;
			}
		}
		return -1;
	}

	private static String at(String[] values, int i) {
		return i < values.length ? values[i] : "";
	}

	static String s(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
