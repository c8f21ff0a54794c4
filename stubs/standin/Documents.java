/*
 * Answers seven registered operations by reading the JSON tables doc_attachments, doc_pictures and
 * doc_references and the to-do items that serve as the documents, then shaping each result into a
 * JSON response or raw file bytes. Every handler but downloadPicture first calls call.user().
 * Handlers that fetch a single record return the first one that matches, and files are read from
 * the files folder under the server's data directory. borrow works out what a loan may still draw
 * as the application's amount minus what all JK-type references have drawn on it. downloadPicture
 * tries the pageURL as given, then once more after URL-decoding it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in operations of an item's attachments (enclosure, downLoad), its referenced documents
 * (expense, borrow, refrenceDetail) and its scanned pictures (getPictureList, downloadPicture).
 * Tables (data/documents.json): doc_attachments {agency_id, agency_doc_num, bill_type,
 * attach_number, attach_name, attach_type, path (the stored file under data/files), create_by,
 * uploader, create_date}; doc_pictures {bussNo, sub_type, flag (1 scans, 2 contract), bill_type,
 * pageURL, file (under data/files), uploadDate, uploadTime}; doc_references {agency_id (a claim or
 * a loan), applications[{agency_id, amount, budget_line_id, budget_line_num, expense_type}],
 * loans[{agency_id}]}. The documents themselves are the to-do items (data/todo.json).
 */
class Documents {

	static void register(OaServer server) {
		server.op("enclosure", Documents::enclosure);
		server.op("downLoad", Documents::downLoad);
		server.op("expense", Documents::expense);
		server.op("borrow", Documents::borrow);
		server.op("refrenceDetail", Documents::referenceDetail);
		server.op("getPictureList", Documents::pictureList);
		server.op("downloadPicture", Documents::downloadPicture);
	}

	// ---------------------------------------------------------------- attachments

	/** The attachments of the document agencyId / agencyDocNo (of bill type `type` when given). */
	static Object enclosure(OaServer.Call call) throws OaServer.Fail {
		call.user();
		String agencyId = call.str("agencyId");
		String docNo = call.str("agencyDocNo");
		JsonArray records = new JsonArray();
		for (JsonElement e : call.server().table("doc_attachments")) {
			JsonObject a = e.getAsJsonObject();
			if (str(a, "agency_id").equals(agencyId) && str(a, "agency_doc_num").equals(docNo)
					&& (call.str("type").isEmpty() || call.str("type").equals(str(a, "bill_type")))) {
				records.add(fileRecord(call.server(), a));
			}
		}
		JsonObject response = new JsonObject();
		response.addProperty("agencyDocNo", docNo);
		response.add("fileRecord", records);
		return response;
	}

	static JsonObject fileRecord(OaServer server, JsonObject a) {
		JsonObject r = new JsonObject();
		r.addProperty("approve_status", "1");
		r.addProperty("attach_name", str(a, "attach_name"));
		r.addProperty("attach_number", str(a, "attach_number"));
		r.addProperty("attach_size", String.valueOf(stored(server, str(a, "path")).toFile().length()));
		r.addProperty("attach_type", str(a, "attach_type"));
		r.addProperty("bill_id", str(a, "agency_id"));
		r.addProperty("bill_type", str(a, "bill_type"));
		r.addProperty("create_by", str(a, "create_by"));
		r.addProperty("create_date", str(a, "create_date"));
		r.addProperty("im_application_status", "0");
		r.addProperty("im_borrowing_status", "0");
		r.addProperty("im_cliam_status", "0");
		r.addProperty("im_pay_status", "0");
		r.addProperty("path", str(a, "path"));
		r.addProperty("segment1", "");
		r.addProperty("segment2", "");
		r.addProperty("server_type", "1");
		r.addProperty("update_by", str(a, "create_by"));
		r.addProperty("update_date", str(a, "create_date"));
		r.addProperty("uploader", str(a, "uploader"));
		return r;
	}

	/** The bytes of a listed attachment (filePath and fileName as enclosure gave them); status 404 when none is. */
	static Object downLoad(OaServer.Call call) throws OaServer.Fail {
		call.user();
		for (JsonElement e : call.server().table("doc_attachments")) {
			JsonObject a = e.getAsJsonObject();
			if (str(a, "path").equals(call.str("filePath")) && str(a, "attach_name").equals(call.str("fileName"))) {
				return read(call.server(), str(a, "path"));
			}
		}
		throw new OaServer.Status(404, "附件不存在");
	}

	// ---------------------------------------------------------------- referenced documents

	/** The expense applications and the loans a claim (agency_id) draws on. */
	static Object expense(OaServer.Call call) throws OaServer.Fail {
		call.user();
		OaServer server = call.server();
		JsonObject claim = document(server, call.str("agency_id"));
		JsonObject refs = references(server, call.str("agency_id"));
		JsonArray applications = new JsonArray();
		JsonArray loans = new JsonArray();
		if (claim != null && refs != null) {
			for (JsonElement e : array(refs, "applications")) {
				JsonObject application = document(server, str(e.getAsJsonObject(), "agency_id"));
				JsonObject row = new JsonObject();
				row.addProperty("agency_id", str(application, "agency_id"));
				row.addProperty("application_quantity", str(e.getAsJsonObject(), "amount"));
				row.addProperty("agency_doc_num", str(application, "pk_value"));
				row.addProperty("claim_agency_id", str(claim, "agency_id"));
				row.addProperty("claim_doc_num", str(claim, "pk_value"));
				applications.add(row);
			}
			for (JsonElement e : array(refs, "loans")) {
				JsonObject loan = document(server, str(e.getAsJsonObject(), "agency_id"));
				JsonObject row = new JsonObject();
				row.addProperty("agency_id", str(claim, "agency_id"));
				row.addProperty("agency_doc_num", str(claim, "pk_value"));
				row.addProperty("loan_doc_id", str(loan, "agency_id"));
				row.addProperty("loan_doc_num", str(loan, "pk_value"));
				loans.add(row);
			}
		}
		JsonObject response = new JsonObject();
		response.add("loanIColl", loans);
		response.add("applicationIColl", applications);
		return response;
	}

	/** The expense applications a loan document (loan_doc_id) draws on, with what each has left. */
	static Object borrow(OaServer.Call call) throws OaServer.Fail {
		call.user();
		OaServer server = call.server();
		JsonObject loan = document(server, call.str("loan_doc_id"));
		JsonObject refs = references(server, call.str("loan_doc_id"));
		JsonArray list = new JsonArray();
		if (loan != null && "JK".equals(str(loan, "bill_type")) && refs != null) {
			for (JsonElement e : array(refs, "applications")) {
				JsonObject ref = e.getAsJsonObject();
				JsonObject application = document(server, str(ref, "agency_id"));
				JsonObject applicant = Todo.user(server, str(application, "initiator"));
				BigDecimal total = amount(str(application, "amt"));
				JsonObject row = new JsonObject();
				row.addProperty("agency_doc_num", str(application, "pk_value"));
				row.addProperty("agency_id", str(application, "agency_id"));
				row.addProperty("agency_id_value", str(application, "description"));
				row.addProperty("applicant", str(application, "initiator"));
				row.addProperty("applicant_name", str(applicant, "username"));
				row.addProperty("application_quantity", str(application, "amt"));
				row.addProperty("budget_line_id", str(ref, "budget_line_id"));
				row.addProperty("budget_line_num", str(ref, "budget_line_num"));
				row.addProperty("create_by", str(application, "initiator"));
				row.addProperty("create_date", date(str(application, "wfi_start_time")));
				row.addProperty("current_amount", str(ref, "amount"));
				row.addProperty("expense_type", str(ref, "expense_type"));
				row.addProperty("loan_doc_id", str(loan, "agency_id"));
				row.addProperty("loan_remain_allowed", total.subtract(loaned(server, str(application, "agency_id"))).toPlainString());
				row.addProperty("reserving_amount", total.toPlainString());
				row.addProperty("update_date", date(str(application, "nodestarttime")));
				list.add(row);
			}
		}
		JsonObject response = new JsonObject();
		response.add("loanApplicationList", list);
		return response;
	}

	/** What all loans have drawn on an application so far. */
	static BigDecimal loaned(OaServer server, String applicationId) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonElement e : server.table("doc_references")) {
			JsonObject refs = e.getAsJsonObject();
			if (!"JK".equals(str(document(server, str(refs, "agency_id")), "bill_type"))) {
				continue;
			}
			for (JsonElement a : array(refs, "applications")) {
				if (str(a.getAsJsonObject(), "agency_id").equals(applicationId)) {
					sum = sum.add(amount(str(a.getAsJsonObject(), "amount")));
				}
			}
		}
		return sum;
	}

	/**
	 * The list row of a referenced document, to open it: flag 1 an application (agency_id,
	 * pk_value), 2 a loan (loan_doc_id, pk_value), 3 an application of the applicant (applicant,
	 * pk_value), 4 any document by agency_id.
	 */
	static Object referenceDetail(OaServer.Call call) throws OaServer.Fail {
		call.user();
		OaServer server = call.server();
		String flag = call.str("flag");
		String pk = call.str("pk_value");
		JsonObject found = null;
		for (JsonElement e : server.table("todo_items")) {
			JsonObject item = e.getAsJsonObject();
			boolean match;
			switch (flag) {
			case "1":
				match = str(item, "agency_id").equals(call.str("agency_id")) && str(item, "pk_value").equals(pk);
				break;
			case "2":
				match = str(item, "agency_id").equals(call.str("loan_doc_id")) && str(item, "pk_value").equals(pk);
				break;
			case "3":
				match = str(item, "initiator").equals(call.str("applicant")) && str(item, "pk_value").equals(pk);
				break;
			case "4":
				match = str(item, "agency_id").equals(call.str("agency_id"));
				break;
			default:
				throw new OaServer.Fail("单据类型有误");
			}
			if (match) {
				found = item;
				break;
			}
		}
		if (found == null) {
			throw new OaServer.Fail("单据不存在");
		}
		JsonArray rows = new JsonArray();
		rows.add(Todo.row(server, found, 1));
		JsonObject response = new JsonObject();
		response.add("iCollWL__resultset", rows);
		return response;
	}

	// ---------------------------------------------------------------- pictures

	/** The scans (flag 1) or contract pictures (flag 2, of billtype when given) of document bussNo. */
	static Object pictureList(OaServer.Call call) throws OaServer.Fail {
		call.user();
		String flag = call.str("flag");
		JsonArray pages = new JsonArray();
		for (JsonElement e : call.server().table("doc_pictures")) {
			JsonObject p = e.getAsJsonObject();
			if (str(p, "bussNo").equals(call.str("bussNo")) && str(p, "flag").equals(flag)
					&& (call.str("subtype").isEmpty() || call.str("subtype").equals(str(p, "sub_type")))
					&& (!flag.equals("2") || call.str("billtype").isEmpty() || call.str("billtype").equals(str(p, "bill_type")))) {
				JsonObject page = new JsonObject();
				page.addProperty("pageURL", str(p, "pageURL"));
				page.addProperty("uploadDate", str(p, "uploadDate"));
				page.addProperty("uploadTime", str(p, "uploadTime"));
				pages.add(page);
			}
		}
		JsonObject response = new JsonObject();
		if (pages.size() > 0) {
			response.add("pageIColl", pages);
		}
		return response;
	}

	/** A listed picture's bytes by its pageURL (the app encodes it once more inside the message). */
	static Object downloadPicture(OaServer.Call call) throws OaServer.Fail {
		String pageURL = call.str("pageURL");
		for (int pass = 0; pass < 2; pass++) {
			for (JsonElement e : call.server().table("doc_pictures")) {
				JsonObject p = e.getAsJsonObject();
				if (str(p, "pageURL").equals(pageURL)) {
					return read(call.server(), str(p, "file"));
				}
			}
			pageURL = URLDecoder.decode(pageURL, StandardCharsets.UTF_8);
		}
		throw new OaServer.Fail("图片不存在");
	}

	// ---------------------------------------------------------------- helpers

	static Path stored(OaServer server, String file) {
		return server.dataDir.resolve("files").resolve(file).normalize();
	}

	static byte[] read(OaServer server, String file) throws OaServer.Fail {
		try {
			return Files.readAllBytes(stored(server, file));
		} catch (IOException e) {
			throw new OaServer.Fail("文件读取失败");
		}
	}

	/** The document (to-do item) with this agency_id, or null. */
	static JsonObject document(OaServer server, String agencyId) {
		return agencyId.isEmpty() ? null : Todo.itemByAgencyId(server, agencyId);
	}

	static JsonObject references(OaServer server, String agencyId) {
		return OaServer.find(server.table("doc_references"), "agency_id", agencyId);
	}

	static JsonArray array(JsonObject o, String key) {
		return o.has(key) ? o.getAsJsonArray(key) : new JsonArray();
	}

	static BigDecimal amount(String s) {
		try {
			return new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static String date(String time) {
		return time.length() >= 10 ? time.substring(0, 10) : time;
	}

	static String str(JsonObject o, String key) {
		return Todo.str(o, key);
	}
}
