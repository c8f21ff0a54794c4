package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in operations of the multi-period (多期) expense application: its submit (fysqdxSubmit),
 * opening it (expenseToUpdate) and the budget lines and costs of one of its items
 * (expenseApplicationDetailView). Records are kept in Applications' table and shape, so the
 * expense list (costDZApplyQuery) shows them.
 */
class Multiterm {

	static void register(OaServer server) {
		server.op("fysqdxSubmit", Multiterm::submit);
		server.op("expenseToUpdate", Multiterm::open);
		server.op("expenseApplicationDetailView", Multiterm::detail);
	}

	/**
	 * Stores a multi-period application. Groups (budget lines) come from budget_application_lineArr
	 * and costs from application_detailArr, both "|"-separated fields of "#"-separated values:
	 * lines: expense ids | budget items | currency codes | amounts | separators | dates |
	 * descriptions | currency names | line numbers | end flags; costs: expense ids | standards |
	 * quantities | amounts | explanations | | line sequence ids | ...
	 */
	static Object submit(OaServer.Call call) throws OaServer.Fail {
		JsonObject user = call.user();
		if (!"EXPENSE_APPLICATION".equals(call.str("application_type")) || !"SPECIAL".equals(call.str("application_quantity"))) {
			throw new OaServer.Fail("申请类型有误");
		}
		JsonObject app = new JsonObject();
		for (String key : new String[] {"agency_doc_num", "application_type", "application_quantity", "agency_type",
				"agency_date", "agency_person", "agency_entiry", "agency_dept", "description",
				"over_budget_description", "approval_mode", "agency_aging", "approval_aging", "load_allowed",
				"clear_role", "assign_approval_process"}) {
			app.addProperty(key, call.str(key));
		}
		app.addProperty("status", call.str("addAgencyDataStatus"));
		app.add("items", Applications.items(call));

		String[] lineFields = call.str("budget_application_lineArr").split("\\|", -1);
		String[] amounts = field(lineFields, 3);
		if (amounts.length == 0 || amounts[0].isEmpty()) {
			throw new OaServer.Fail("请填写申请明细");
		}
		JsonArray lines = new JsonArray();
		for (int g = 0; g < amounts.length; g++) {
			JsonObject line = new JsonObject();
			line.addProperty("budget_line_num", call.str("agency_doc_num") + "-" + String.format("%04d", g + 1));
			line.addProperty("budget_item", at(field(lineFields, 1), g));
			line.addProperty("reserving_amount", amounts[g]);
			line.addProperty("reserving_date", at(field(lineFields, 5), g));
			line.addProperty("description", at(field(lineFields, 6), g));
			lines.add(line);
		}
		app.add("lines", lines);

		String[] detailFields = call.str("application_detailArr").split("\\|", -1);
		String[] expense = field(detailFields, 0);
		String[] sequence = field(detailFields, 6);
		JsonArray details = new JsonArray();
		for (int i = 0; i < expense.length && !expense[i].isEmpty(); i++) {
			JsonObject detail = new JsonObject();
			detail.addProperty("application_budget_line_num", at(sequence, i));
			detail.addProperty("expense_type", expense[i]);
			detail.addProperty("stand_price", at(field(detailFields, 1), i));
			detail.addProperty("quantity", at(field(detailFields, 2), i));
			detail.addProperty("amount", at(field(detailFields, 3), i));
			detail.addProperty("description", at(field(detailFields, 4), i));
			details.add(detail);
		}
		app.add("details", details);
		Applications.save(call.server(), user, app);
		return new JsonObject();
	}

	/** Opens the user's application: expenseToViewSingle's answer with the multi-period form's own keys. */
	static Object open(OaServer.Call call) throws OaServer.Fail {
		OaServer server = call.server();
		JsonObject user = OaServer.find(server.table("users"), "full_name_en", call.str("userName"));
		JsonObject app = OaServer.find(server.table(Applications.TABLE), "agency_id", call.str("agency_id"));
		if (user == null || app == null || !Applications.s(app, "created_by").equals(Applications.s(user, "user_id"))) {
			throw new OaServer.Fail("申请不存在");
		}
		JsonObject response = Applications.openReply(server, app);
		response.add("defaultDeptsIColl", response.remove("deptValues"));
		JsonObject limit = new JsonObject();
		limit.addProperty("appl_limit", "0");
		response.add("applyLimitKColl", limit);
		JsonObject person = new JsonObject();
		person.addProperty("dept_id", Applications.s(user, "dept_id"));
		person.addProperty("person_info_id", Applications.s(user, "person_id"));
		person.addProperty("person_id", Applications.s(user, "person_id"));
		person.addProperty("branch_id", Applications.s(user, "branch_id"));
		response.add("defaultPersonKColl", person);
		return response;
	}

	/** The budget lines and costs of one item (application_id "agency_id-n"); only the "P" item has them. */
	static Object detail(OaServer.Call call) throws OaServer.Fail {
		JsonObject user = call.user();
		OaServer server = call.server();
		String id = call.str("application_id");
		int dash = id.lastIndexOf('-');
		JsonObject app = dash < 0 ? null : OaServer.find(server.table(Applications.TABLE), "agency_id", id.substring(0, dash));
		if (app == null || !Applications.s(app, "created_by").equals(Applications.s(user, "user_id"))) {
			throw new OaServer.Fail("申请不存在");
		}
		JsonObject reply = Applications.openReply(server, app);
		boolean main = id.substring(dash + 1).equals("1");
		JsonObject response = new JsonObject();
		response.add("budgetApplication", main ? reply.get("budgetApplication") : new JsonArray());
		response.add("applicationDetail", main ? reply.get("applicationDetail") : new JsonArray());
		return response;
	}

	/** The "#"-separated values of field i. */
	private static String[] field(String[] fields, int i) {
		return i < fields.length ? fields[i].split("#", -1) : new String[0];
	}

	private static String at(String[] values, int i) {
		return i < values.length ? values[i] : "";
	}
}
