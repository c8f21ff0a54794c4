package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in operations of the to-do, done and finished lists, an item's detail and form page, the
 * approvals (agree, hit back, veto, add a signer) and the company/department pickers.
 * Tables (data/todo.json): todo_workflows {wfsign, wfname, formid, table_name, nodes[{nodeid,
 * nodename, users[user_id]}], the last node being 结束} and todo_items {instanceid, wfsign,
 * bill_type, pk_value (document number), agency_id, description, amt, initiator, status
 * (running/finished), nodeid, prenodeid, user (current handler), nodestarttime, wfi_start_time,
 * wfi_end_time, history[{nodeid, userid, time, opinion, result}], optional ref_agency_id and
 * label {return_to} while a before-signer holds it}.
 */
class Todo {

	static final String HOST = "http://oa.example:9080/sz_yd/app/";

	static void register(OaServer server) {
		for (String flag : new String[] {"undoList", "doneList", "doneFinishedList"}) {
			server.op(flag, call -> list(call, flag));
		}
		for (String flag : new String[] {"undoDetail", "doneDetail", "doneFinishedDetail"}) {
			server.op(flag, call -> detail(call, flag));
		}
		server.op("undoDetailNext", Todo::formPage);
		server.op("agree", Todo::agree);
		server.op("hitBack", Todo::hitBack);
		server.op("submit", Todo::submit);
		server.op("hitBackOK", Todo::hitBackOk);
		server.op("deagree", Todo::deagree);
		server.op("addLabel", Todo::addLabel);
		server.op("childCompanyList", Todo::companies);
		server.op("departmentList", Todo::departments);
	}

	// ---------------------------------------------------------------- lists

	static Object list(OaServer.Call call, String flag) throws OaServer.Fail {
		String uid = str(call.user(), "user_id");
		OaServer server = call.server();
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : server.table("todo_items")) {
			JsonObject item = e.getAsJsonObject();
			boolean running = "running".equals(str(item, "status"));
			boolean mine = flag.equals("undoList") ? running && uid.equals(str(item, "user"))
					: flag.equals("doneList") ? running && handledBy(item, uid)
					: !running && handledBy(item, uid);
			if (mine && matches(server, item, call, flag)) {
				found.add(item);
			}
		}
		// 最新的在前
		String timeKey = flag.equals("doneFinishedList") ? "wfi_end_time" : "nodestarttime";
		found.sort((a, b) -> str(b, timeKey).compareTo(str(a, timeKey)));
		int maxLine = positive(call.str("maxLine"), 10);
		int targetPage = positive(call.str("targetPage"), 1);
		JsonArray rows = new JsonArray();
		for (int i = (targetPage - 1) * maxLine; i < found.size() && i < targetPage * maxLine; i++) {
			rows.add(row(server, found.get(i), i + 1));
		}
		JsonObject pageInfo = new JsonObject();
		pageInfo.addProperty("recordSize", String.valueOf(found.size()));
		pageInfo.addProperty("targetPage", String.valueOf(targetPage));
		pageInfo.addProperty("maxLine", String.valueOf(maxLine));
		pageInfo.addProperty("pageCount", String.valueOf((found.size() + maxLine - 1) / maxLine));
		JsonObject response = new JsonObject();
		response.add("pageInfo", pageInfo);
		response.add("iCollWL__resultset", rows);
		return response;
	}

	/** The inquiry's filters: bill type, initiator, document number, amount, date range. */
	static boolean matches(OaServer server, JsonObject item, OaServer.Call call, String flag) {
		if (!call.str("bill_type").isEmpty() && !call.str("bill_type").equals(str(item, "bill_type"))) {
			return false;
		}
		if (!call.str("cus_name").isEmpty() && !call.str("cus_name").equals(username(server, str(item, "initiator")))) {
			return false;
		}
		String number = call.str("pk_value").trim().toUpperCase();
		if (!number.isEmpty() && !str(item, "pk_value").toUpperCase().contains(number)) {
			return false;
		}
		String amt = call.str("amt").trim();
		if (!amt.isEmpty()) {
			try {
				if (new BigDecimal(amt).compareTo(new BigDecimal(str(item, "amt"))) != 0) {
					return false;
				}
			} catch (NumberFormatException e) {
				return false;
			}
		}
		// 日期按列表上显示的日期（办结为发起日期）
		String time = flag.equals("doneFinishedList") ? str(item, "wfi_start_time") : str(item, "nodestarttime");
		String date = time.length() >= 10 ? time.substring(0, 10) : time;
		String from = call.str("query_start_date").trim();
		String to = call.str("query_end_date").trim();
		return (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0);
	}

	/** One list row with the keys of all three lists. */
	static JsonObject row(OaServer server, JsonObject item, int rowNum) {
		JsonObject wf = workflow(server, item);
		JsonObject user = user(server, str(item, "initiator"));
		JsonObject row = new JsonObject();
		boolean running = "running".equals(str(item, "status"));
		List<String> processors = new ArrayList<String>();
		for (JsonElement h : item.getAsJsonArray("history")) {
			String name = username(server, str(h.getAsJsonObject(), "userid"));
			if (!processors.contains(name)) {
				processors.add(name);
			}
		}
		row.addProperty("appl_type", billName(str(item, "bill_type")));
		row.addProperty("currentnodeuser", running ? username(server, str(item, "user")) : "");
		row.addProperty("join_value", str(item, "pk_value") + " " + str(item, "description"));
		row.addProperty("nodename", nodeName(wf, str(item, "nodeid")));
		row.addProperty("nodeid", str(item, "nodeid"));
		row.addProperty("nodestarttime", str(item, "nodestarttime"));
		row.addProperty("prenodeid", str(item, "prenodeid"));
		row.addProperty("prenodename", nodeName(wf, str(item, "prenodeid")));
		row.addProperty("wfstatus", running ? "0" : "1");
		row.addProperty("wfname", str(wf, "wfname"));
		row.addProperty("wfnodeformid", str(wf, "formid"));
		row.addProperty("wt_value", str(item, "amt"));
		row.addProperty("table_name", str(wf, "table_name"));
		row.addProperty("appsign", "1");
		row.addProperty("pk_col", "agency_doc_num");
		row.addProperty("allprocessor", String.join(",", processors));
		row.addProperty("cert_code", str(user, "person_id"));
		row.addProperty("term", "1");
		row.addProperty("wfi_start_time", str(item, "wfi_start_time"));
		row.addProperty("wfi_end_time", str(item, "wfi_end_time"));
		row.addProperty("amt", str(item, "amt"));
		row.addProperty("bill_type", str(item, "bill_type"));
		row.addProperty("cus_name", str(user, "username"));
		row.addProperty("description", str(item, "description"));
		row.addProperty("organ_name", companyName(server, str(user, "branch_id")));
		row.addProperty("dept_name", str(user, "department"));
		row.addProperty("row_num", String.valueOf(rowNum));
		row.addProperty("instanceid", str(item, "instanceid"));
		row.addProperty("pk_value", str(item, "pk_value"));
		row.addProperty("pk_value2", str(item, "agency_id"));
		row.addProperty("wfsign", str(item, "wfsign"));
		return row;
	}

	// ---------------------------------------------------------------- detail and form page

	static Object detail(OaServer.Call call, String flag) throws OaServer.Fail {
		String uid = str(call.user(), "user_id");
		JsonObject item = item(call.server(), call.str("instanceid"));
		boolean running = "running".equals(str(item, "status"));
		if (flag.equals("undoDetail") && !(running && uid.equals(str(item, "user")))) {
			throw new OaServer.Fail("该事项已处理或不在您的待办中");
		}
		if (flag.equals("doneDetail") && !handledBy(item, uid)) {
			throw new OaServer.Fail("您未处理过该事项");
		}
		if (flag.equals("doneFinishedDetail") && running) {
			throw new OaServer.Fail("该事项尚未办结");
		}
		JsonObject wf = workflow(call.server(), item);
		JsonObject response = new JsonObject();
		response.addProperty("pk_value", str(item, "pk_value"));
		response.addProperty("applurl", "form/" + str(item, "instanceid"));
		response.addProperty("nodeid", str(item, "nodeid"));
		response.addProperty("nodename", nodeName(wf, str(item, "nodeid")));
		response.addProperty("scene", "S_" + str(item, "wfsign"));
		response.addProperty("pk_col", "agency_doc_num");
		response.addProperty("wfi_status", running ? "0" : "1");
		response.addProperty("ext_node_flag", "");
		response.addProperty("wfsign", str(item, "wfsign"));
		response.addProperty("instanceid", str(item, "instanceid"));
		response.addProperty("formid", str(wf, "formid"));
		response.addProperty("showType", "1");
		response.addProperty("preventList", "");
		return response;
	}

	/** The item's form as an HTML page; its links open attachments, pictures and referenced documents. */
	static Object formPage(OaServer.Call call) throws OaServer.Fail {
		call.user();
		String applurl = call.str("applurl");
		if (!applurl.startsWith("fpmapp_form/")) {
			throw new OaServer.Fail("表单地址有误");
		}
		OaServer server = call.server();
		JsonObject item = item(server, applurl.substring("fpmapp_form/".length()));
		JsonObject wf = workflow(server, item);
		JsonObject row = row(server, item, 1);
		String bill = str(item, "bill_type");
		String no = str(item, "pk_value");
		String agency = str(item, "agency_id");
		String wfFlag = "running".equals(str(item, "status")) ? "0" : "1";
		StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(esc(str(item, "description"))).append("</title></head><body><h3>")
				.append(esc(str(item, "description"))).append("</h3><table border=\"1\">");
		String[][] fields = {{"单据编号", no}, {"单据类型", billName(bill)}, {"申请人", str(row, "cus_name")},
				{"机构/部门", str(row, "organ_name") + " " + str(row, "dept_name")}, {"金额", str(item, "amt")},
				{"申请日期", str(item, "wfi_start_time")}, {"流程", str(wf, "wfname")},
				{"当前节点", str(row, "nodename")}, {"当前处理人", str(row, "currentnodeuser")}};
		for (String[] f : fields) {
			html.append("<tr><th>").append(esc(f[0])).append("</th><td>").append(esc(f[1])).append("</td></tr>");
		}
		html.append("</table><h4>审批记录</h4><table border=\"1\"><tr><th>节点</th><th>处理人</th><th>时间</th><th>意见</th></tr>");
		for (JsonElement e : item.getAsJsonArray("history")) {
			JsonObject h = e.getAsJsonObject();
			html.append("<tr><td>").append(esc(nodeName(wf, str(h, "nodeid")))).append("</td><td>")
					.append(esc(username(server, str(h, "userid")))).append("</td><td>").append(esc(str(h, "time")))
					.append("</td><td>").append(esc(str(h, "opinion"))).append("</td></tr>");
		}
		html.append("</table><h4>相关信息</h4><ul>");
		link(html, "getAccessoryListPage.do?type=" + bill + "&doc_type=" + str(wf, "table_name") + "&agencyId=" + agency
				+ "&EMP_SID=" + call.str("EMP_SID") + "&agencyDocNo=" + no, "附件");
		link(html, "getEasyScanImageListPage.do?bussNo=" + no + "&sub_type=" + bill, "影像");
		if (bill.equals("HT")) {
			link(html, "getEasyScanImageListPageHT.do?bussNo=" + no + "&sub_type=" + bill, "合同影像");
		}
		if (bill.equals("BX")) {// 报销单所用的申请单和借款单
			link(html, "expenseClaimBillView.do?agency_id=" + agency + "&wf_flag=" + wfFlag, "关联单据");
		}
		if (bill.equals("JK")) {// 借款单所用的申请单
			link(html, "borrowingApplicationBillView.do?loan_doc_id=" + agency + "&wfFlag=" + wfFlag, "关联申请单据");
		}
		if (!str(item, "ref_agency_id").isEmpty()) {
			link(html, "expenseClaimWithoutApplicationViewSingle.do?agency_id=" + str(item, "ref_agency_id"), "参照单据");
		}
		return html.append("</ul></body></html>").toString();
	}

	static void link(StringBuilder html, String path, String text) {
		html.append("<li><a href=\"").append(esc(HOST + path)).append("\">").append(esc(text)).append("</a></li>");
	}

	// ---------------------------------------------------------------- approvals

	/** The next step's candidates (the node after this one, or back to the user who asked for a before-sign). */
	static Object agree(OaServer.Call call) throws OaServer.Fail {
		String uid = str(call.user(), "user_id");
		JsonObject item = current(call, "instanceid", "nodeid");
		OaServer server = call.server();
		JsonObject next = nextNode(server, item);
		JsonObject nodes = new JsonObject();
		JsonObject node = new JsonObject();
		node.addProperty("nodeid", str(next, "nodeid"));
		node.addProperty("nodename", str(next, "nodename"));
		JsonArray nodeList = new JsonArray();
		nodeList.add(node);
		JsonArray users = new JsonArray();
		for (String id : candidates(next, uid)) {
			JsonObject u = new JsonObject();
			u.addProperty("multeitFlag", "0");
			u.addProperty("userid", id);
			u.addProperty("username", username(server, id));
			users.add(u);
		}
		nodes.add(str(next, "nodeid"), users);
		JsonObject retObj = new JsonObject();
		retObj.addProperty("ext_node_flag", "");
		retObj.add("getNextNodeList", nodeList);
		retObj.add("getNextUserList", nodes);
		JsonObject response = submitKeys("10", uid);
		response.add("_WFI_retObj", retObj);
		return response;
	}

	/** The users of the earlier nodes the item can be sent back to. */
	static Object hitBack(OaServer.Call call) throws OaServer.Fail {
		String uid = str(call.user(), "user_id");
		JsonObject item = current(call, "instanceid", "nodeid");
		JsonArray list = new JsonArray();
		for (Map.Entry<String, String> e : backTargets(call.server(), item, uid).entrySet()) {
			JsonObject u = new JsonObject();
			u.addProperty("userid", e.getValue());
			u.addProperty("username", username(call.server(), e.getValue()));
			u.addProperty("nodeid", e.getKey());
			list.add(u);
		}
		JsonObject response = submitKeys("30", uid);
		response.add("_WFI_retObj", list);
		return response;
	}

	/** Agree: the item goes to the chosen user of the next node, or ends after the last one. */
	static Object submit(OaServer.Call call) throws OaServer.Fail {
		String uid = str(call.user(), "user_id");
		JsonObject item = current(call, "instanceid", "nodeid");
		JsonObject next = nextNode(call.server(), item);
		String nodeid = call.str("nextnodeid");
		String target = call.str("nextnodeuser");
		if (!nodeid.equals(str(next, "nodeid"))) {
			throw new OaServer.Fail("下一节点有误");
		}
		boolean end = next.getAsJsonArray("users").size() == 0;// 最后的“结束”节点
		if (!end && !candidates(next, uid).contains(target)) {
			throw new OaServer.Fail("请选择下一步审批人");
		}
		addHistory(item, uid, call.str("opinion"), "10");
		if (end) {
			moveTo(item, nodeid, "");
			finish(item);
		} else {
			item.remove("label");
			moveTo(item, nodeid, target);
		}
		return new JsonObject();
	}

	/** Hit back: the item returns to the chosen earlier node's user. */
	static Object hitBackOk(OaServer.Call call) throws OaServer.Fail {
		String uid = str(call.user(), "user_id");
		JsonObject item = current(call, "instanceid", "nodeid");
		String nodeid = call.str("nextnodeid");
		if (!call.str("nextnodeuser").equals(backTargets(call.server(), item, uid).get(nodeid))) {
			throw new OaServer.Fail("请选择打回的节点");
		}
		addHistory(item, uid, call.str("opinion"), "30");
		item.remove("label");
		moveTo(item, nodeid, call.str("nextnodeuser"));
		return new JsonObject();
	}

	/** Veto: the item ends. */
	static Object deagree(OaServer.Call call) throws OaServer.Fail {
		String uid = str(call.user(), "user_id");
		JsonObject item = current(call, "instanceid", "nodeid");
		addHistory(item, uid, call.str("opinion"), "20");
		finish(item);
		return new JsonObject();
	}

	/** Add a signer at this node: 80 before (it comes back to this user), 90 after (the signer goes on). */
	static Object addLabel(OaServer.Call call) throws OaServer.Fail {
		String uid = str(call.user(), "user_id");
		JsonObject item = current(call, "instance_id", "wfi_node_id");
		String conclusion = call.str("app_conclusion");
		String signer = call.str("external_user_id");
		if (!conclusion.equals("80") && !conclusion.equals("90")) {
			throw new OaServer.Fail("加签类型有误");
		}
		if (user(call.server(), signer) == null || signer.equals(uid)) {
			throw new OaServer.Fail("请选择其他会签人");
		}
		addHistory(item, uid, call.str("app_advice"), conclusion);
		if (conclusion.equals("80")) {
			JsonObject label = new JsonObject();
			label.addProperty("return_to", uid);
			item.add("label", label);
		} else {
			item.remove("label");
		}
		item.addProperty("user", signer);
		item.addProperty("nodestarttime", now());
		return new JsonObject();
	}

	// ---------------------------------------------------------------- pickers

	static Object companies(OaServer.Call call) throws OaServer.Fail {
		call.user();
		JsonArray list = new JsonArray();
		for (JsonElement e : call.server().table("companies")) {
			JsonObject c = new JsonObject();
			c.addProperty("description", str(e.getAsJsonObject(), "name"));
			c.addProperty("value_id", str(e.getAsJsonObject(), "id"));
			list.add(c);
		}
		return list;
	}

	static Object departments(OaServer.Call call) throws OaServer.Fail {
		call.user();
		JsonArray list = new JsonArray();
		for (JsonElement e : call.server().table("departments")) {
			JsonObject d = e.getAsJsonObject();
			if (call.str("value_id").equals(str(d, "branch_id"))) {
				JsonObject row = new JsonObject();
				row.addProperty("dept_id", str(d, "id"));
				row.addProperty("description", str(d, "name"));
				list.add(row);
			}
		}
		JsonObject response = new JsonObject();
		response.add("getCompanyOrdepartmentList", list);
		return response;
	}

	// ---------------------------------------------------------------- helpers

	/** The running item the caller holds now; the node must be the one the caller saw. */
	static JsonObject current(OaServer.Call call, String idKey, String nodeKey) throws OaServer.Fail {
		String uid = str(call.user(), "user_id");
		JsonObject item = item(call.server(), call.str(idKey));
		if (!"running".equals(str(item, "status")) || !uid.equals(str(item, "user"))
				|| (!call.str(nodeKey).isEmpty() && !call.str(nodeKey).equals(str(item, "nodeid")))) {
			throw new OaServer.Fail("该事项已处理或不在您的待办中");
		}
		return item;
	}

	/** The node the item goes to on agree: the following node, or this node again after a before-sign. */
	static JsonObject nextNode(OaServer server, JsonObject item) {
		JsonArray nodes = workflow(server, item).getAsJsonArray("nodes");
		int index = nodeIndex(nodes, str(item, "nodeid"));
		if (item.has("label")) {
			JsonObject back = nodes.get(index).getAsJsonObject().deepCopy();
			JsonArray users = new JsonArray();
			users.add(str(item.getAsJsonObject("label"), "return_to"));
			back.add("users", users);
			return back;
		}
		return nodes.get(Math.min(index + 1, nodes.size() - 1)).getAsJsonObject();
	}

	static List<String> candidates(JsonObject node, String uid) {
		List<String> list = new ArrayList<String>();
		for (JsonElement e : node.getAsJsonArray("users")) {
			if (!e.getAsString().equals(uid)) {
				list.add(e.getAsString());
			}
		}
		return list;
	}

	/** nodeid → the latest user of each earlier node, other than the caller. */
	static Map<String, String> backTargets(OaServer server, JsonObject item, String uid) {
		JsonArray nodes = workflow(server, item).getAsJsonArray("nodes");
		int index = nodeIndex(nodes, str(item, "nodeid"));
		Map<String, String> targets = new LinkedHashMap<String, String>();
		for (JsonElement e : item.getAsJsonArray("history")) {
			JsonObject h = e.getAsJsonObject();
			if (nodeIndex(nodes, str(h, "nodeid")) < index && !str(h, "userid").equals(uid)) {
				targets.remove(str(h, "nodeid"));
				targets.put(str(h, "nodeid"), str(h, "userid"));
			}
		}
		return targets;
	}

	/** The keys the app's submit reads back from the agree/hitBack answer. */
	static JsonObject submitKeys(String result, String uid) {
		JsonObject response = new JsonObject();
		response.addProperty("grantorUserInfo", uid);
		response.addProperty("announceuser", "");
		response.addProperty("wfvariable", "");
		response.addProperty("result", result);
		response.addProperty("ext_node_flag", "");
		response.addProperty("submitUrl", "submitWorkFlow.do");
		response.addProperty("subType", "opin");
		response.addProperty("isDraft", "0");
		response.addProperty("reserveParam", "");
		response.addProperty("isProcessed", "0");
		response.addProperty("external_user_id", "");
		return response;
	}

	static void addHistory(JsonObject item, String uid, String opinion, String result) {
		JsonObject h = new JsonObject();
		h.addProperty("nodeid", str(item, "nodeid"));
		h.addProperty("userid", uid);
		h.addProperty("time", now());
		h.addProperty("opinion", opinion);
		h.addProperty("result", result);
		item.getAsJsonArray("history").add(h);
	}

	static void moveTo(JsonObject item, String nodeid, String user) {
		if (!nodeid.equals(str(item, "nodeid"))) {
			item.addProperty("prenodeid", str(item, "nodeid"));
		}
		item.addProperty("nodeid", nodeid);
		item.addProperty("user", user);
		item.addProperty("nodestarttime", now());
	}

	static void finish(JsonObject item) {
		item.addProperty("status", "finished");
		item.addProperty("user", "");
		item.remove("label");
		item.addProperty("wfi_end_time", now());
	}

	static boolean handledBy(JsonObject item, String uid) {
		for (JsonElement e : item.getAsJsonArray("history")) {
			if (uid.equals(str(e.getAsJsonObject(), "userid"))) {
				return true;
			}
		}
		return false;
	}

	static JsonObject item(OaServer server, String instanceid) throws OaServer.Fail {
		JsonObject item = OaServer.find(server.table("todo_items"), "instanceid", instanceid);
		if (item == null) {
			throw new OaServer.Fail("事项不存在");
		}
		return item;
	}

	/** The item whose document has this agency_id (for the referenced-document operations), or null. */
	static JsonObject itemByAgencyId(OaServer server, String agencyId) {
		return OaServer.find(server.table("todo_items"), "agency_id", agencyId);
	}

	static JsonObject workflow(OaServer server, JsonObject item) {
		JsonObject wf = OaServer.find(server.table("todo_workflows"), "wfsign", str(item, "wfsign"));
		if (wf == null) {
			throw new IllegalStateException("no workflow " + str(item, "wfsign"));
		}
		return wf;
	}

	static int nodeIndex(JsonArray nodes, String nodeid) {
		for (int i = 0; i < nodes.size(); i++) {
			if (str(nodes.get(i).getAsJsonObject(), "nodeid").equals(nodeid)) {
				return i;
			}
		}
		return -1;
	}

	static String nodeName(JsonObject wf, String nodeid) {
		JsonArray nodes = wf.getAsJsonArray("nodes");
		int i = nodeIndex(nodes, nodeid);
		return i < 0 ? "" : str(nodes.get(i).getAsJsonObject(), "nodename");
	}

	static JsonObject user(OaServer server, String userId) {
		return OaServer.find(server.table("users"), "user_id", userId);
	}

	static String username(OaServer server, String userId) {
		JsonObject user = user(server, userId);
		return user == null ? "" : str(user, "username");
	}

	static String companyName(OaServer server, String id) {
		return str(OaServer.find(server.table("companies"), "id", id), "name");
	}

	static String billName(String bill) {
		switch (bill) {
		case "SQ": return "申请";
		case "BX": return "报销";
		case "JK": return "借款";
		case "FK": return "付款";
		case "TK": return "退款";
		case "HT": return "合同";
		default: return bill;
		}
	}

	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int positive(String s, int fallback) {
		try {
			int n = Integer.parseInt(s.trim());
			return n > 0 ? n : fallback;
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
