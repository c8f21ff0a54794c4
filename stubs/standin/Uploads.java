package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Filter;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

/**
 * Stand-in operations: a user's member files (attachmentQueryList) and the camera upload, a multipart
 * POST (UploadUtil.uploadFile) to /sz_yd/api/getAllInterface.do whose requestMessage has no
 * getInterfaceFlag; it is stored as a member file of the session's user.
 */
class Uploads {

	static void register(OaServer server) {
		server.op("attachmentQueryList", Uploads::queryList);
	}

	/** Takes the multipart POSTs that reach the context; every other request goes on to its handler. */
	static void accept(OaServer server, HttpContext context) {
		context.getFilters().add(new Filter() {
			@Override
			public void doFilter(HttpExchange exchange, Chain chain) throws IOException {
				String type = exchange.getRequestHeaders().getFirst("Content-Type");
				if ("POST".equals(exchange.getRequestMethod()) && type != null && type.startsWith("multipart/form-data")) {
					upload(server, exchange, type);
				} else {
					chain.doFilter(exchange);
				}
			}

			@Override
			public String description() {
				return "multipart upload";
			}
		});
	}

	/** The user's files, newest first, filtered by attach_name (part of it) and create_date (its start), paged. */
	static Object queryList(OaServer.Call call) throws OaServer.Fail {
		String personId = call.user().get("person_id").getAsString();
		JsonArray table = call.server().table("memberFiles");
		JsonArray mine = new JsonArray();
		for (int i = table.size() - 1; i >= 0; i--) {
			JsonObject file = table.get(i).getAsJsonObject();
			if (file.get("uploader").getAsString().equals(personId)
					&& file.get("attach_name").getAsString().contains(call.str("attach_name"))
					&& file.get("create_date").getAsString().startsWith(call.str("create_date"))) {
				mine.add(file);
			}
		}
		int page = number(call.str("targetPage"), 1);
		int lines = number(call.str("maxLine"), 10);
		JsonArray rows = new JsonArray();
		for (int i = (page - 1) * lines; i < mine.size() && i < page * lines; i++) {
			JsonObject row = mine.get(i).getAsJsonObject().deepCopy();
			row.addProperty("row_num", String.valueOf(i + 1));
			rows.add(row);
		}
		JsonObject response = new JsonObject();
		response.add("iColl_resultset", rows);
		return response;
	}

	private static int number(String text, int otherwise) {
		try {
			return Math.max(1, Integer.parseInt(text.trim()));
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private static void upload(OaServer server, HttpExchange exchange, String contentType) throws IOException {
		JsonObject answer;
		try (InputStream in = exchange.getRequestBody()) {
			byte[] body = in.readAllBytes();
			Map<String, String> query = OaServer.parseQuery(exchange.getRequestURI().getRawQuery());
			String raw = query.get("requestMessage");
			JsonObject message = raw == null || raw.trim().isEmpty() ? new JsonObject()
					: JsonParser.parseString(raw).getAsJsonObject();
			answer = OaServer.envelope("1", "", store(server.new Call(message), body, contentType));
		} catch (OaServer.Fail fail) {
			answer = OaServer.envelope("0", fail.getMessage(), new JsonObject());
		} catch (RuntimeException e) {
			answer = OaServer.envelope("0", "请求有误: " + e.getMessage(), new JsonObject());
		}
		byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** Keeps the file part's bytes and adds the member file row (named and typed as the request says). */
	private static JsonObject store(OaServer.Call call, byte[] body, String contentType) throws OaServer.Fail {
		JsonObject user = call.user();
		byte[] content = filePart(body, contentType.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"));
		if (content == null) {
			throw new OaServer.Fail("没有上传的文件");
		}
		JsonArray table = call.server().table("memberFiles");
		String number = String.format("FJ%06d", table.size() + 1);
		String type = call.str("attach_typeArr");
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String date = call.str("create_dateArr").isEmpty() ? today : call.str("create_dateArr");
		String path = "/app/studio/uploadFile/" + new SimpleDateFormat("yyyyMM").format(new Date()) + "/" + number + "." + type;
		JsonObject file = new JsonObject();
		file.addProperty("attach_number", number);
		file.addProperty("attach_name", call.str("attach_nameArr").isEmpty() ? number + "." + type : call.str("attach_nameArr"));
		file.addProperty("attach_type", type);
		file.addProperty("attach_size", String.valueOf(content.length));
		file.addProperty("create_by", user.get("full_name_en").getAsString());
		file.addProperty("create_date", date);
		file.addProperty("update_by", user.get("full_name_en").getAsString());
		file.addProperty("update_date", today);
		file.addProperty("path", path);
		file.addProperty("segment1", "");
		file.addProperty("server_type", "1");
		file.addProperty("uploader", user.get("person_id").getAsString());
		table.add(file);
		JsonObject stored = new JsonObject();
		stored.addProperty("path", path);
		stored.addProperty("content", Base64.getEncoder().encodeToString(content));
		call.server().table("uploadedFiles").add(stored);
		return file.deepCopy();
	}

	/** The content of the first part that carries a filename, or null. */
	private static byte[] filePart(byte[] body, String boundary) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length + 2;
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				return null;
			}
			int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headersEnd > 0 && headersEnd < next) {
				String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
				if (headers.contains("filename=")) {
					return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
				}
			}
			at = next;
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
