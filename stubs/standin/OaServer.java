package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the OA server and the picture hosts the app calls (the real ones can't be had).
 * The hosts file of README points every host name the code uses at this machine.
 * API port: GET {/sz_yd/api,/api,/app/api}/getAllInterface.do?requestMessage=JSON, dispatched on
 * requestObject.getInterfaceFlag, and /sz_yd/api/getAppInfo.do; file port: the files under data/files.
 * State starts from the tables of data/*.json and lives in memory.
 */
public class OaServer {

	/** One operation of getAllInterface.do; returns the responseObject, a whole envelope, bytes or HTML. */
	public interface Op {
		Object handle(Call call) throws Fail;
	}

	/** A refused call: answered with resultCode "0" and this errorMessage. */
	public static class Fail extends Exception {
		public Fail(String message) {
			super(message);
		}
	}

	/** A refused call answered with this HTTP status instead, as a real server refuses a file it doesn't have. */
	public static class Status extends Fail {
		final int code;

		public Status(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** One request as the operation sees it. */
	public class Call {
		public final JsonObject message;
		public final JsonObject request;

		Call(JsonObject message) {
			this.message = message;
			this.request = message.has("requestObject") && message.get("requestObject").isJsonObject()
					? message.getAsJsonObject("requestObject") : new JsonObject();
		}

		/** The request field as a string, "" when absent. */
		public String str(String key) {
			JsonElement e = request.get(key);
			return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}

		/** The user of the session the call carries as EMP_SID. */
		public JsonObject user() throws Fail {
			JsonObject user = sessions.get(str("EMP_SID"));
			if (user == null) {
				throw new Fail("会话已失效，请重新登录");
			}
			return user;
		}

		public OaServer server() {
			return OaServer.this;
		}
	}

	public static final int API_PORT = 9080;
	public static final int FILE_PORT = 80;

	public final JsonObject data;
	public final Path dataDir;
	private final Map<String, Op> ops = new HashMap<String, Op>();
	private final Map<String, JsonObject> sessions = new HashMap<String, JsonObject>();
	private HttpServer api;
	private HttpServer files;

	public OaServer(Path dataDir) throws IOException {
		this.dataDir = dataDir;
		data = new JsonObject();
		try (DirectoryStream<Path> seeds = Files.newDirectoryStream(dataDir, "*.json")) {
			for (Path seed : seeds) {
				try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
					JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
				}
			}
		}
		Accounts.register(this);
		Multiterm.register(this);
		Documents.register(this);
		Applications.register(this);
		Todo.register(this);
		Uploads.register(this);
	}

	public void op(String flag, Op op) {
		ops.put(flag, op);
	}

	/** Opens a session for the user and returns its EMP_SID. */
	public String openSession(JsonObject user) {
		String sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(sid, user);
		return sid;
	}

	/** The rows of a seed table such as "users". */
	public JsonArray table(String name) {
		if (!data.has(name)) {
			data.add(name, new JsonArray());
		}
		return data.getAsJsonArray(name);
	}

	/** The first row of the table whose field key holds value ("" matching a row without it), or null. */
	public static JsonObject find(JsonArray table, String key, String value) {
		for (JsonElement e : table) {
			JsonElement field = e.getAsJsonObject().get(key);
			if (value.equals(field == null || field.isJsonNull() ? "" : field.getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	public OaServer start(int apiPort, int filePort) throws IOException {
		api = HttpServer.create(new InetSocketAddress("127.0.0.1", apiPort), 0);
		api.createContext("/", this::api);
		Uploads.accept(this, api.createContext("/sz_yd/api/getAllInterface.do", this::api));
		api.start();
		try {
			files = HttpServer.create(new InetSocketAddress("127.0.0.1", filePort), 0);
		} catch (IOException e) {
			api.stop(0);
			throw e;
		}
		files.createContext("/", this::file);
		files.start();
		return this;
	}

	public void stop() {
		api.stop(0);
		files.stop(0);
	}

	private void api(HttpExchange exchange) throws IOException {
		Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
		String path = exchange.getRequestURI().getPath();
		Object answer;
		try {
			String raw = query.get("requestMessage");
			JsonObject message = raw == null || raw.trim().isEmpty() ? new JsonObject()
					: JsonParser.parseString(raw).getAsJsonObject();
			Call call = new Call(message);
			String flag = path.endsWith("/getAppInfo.do") ? "getAppInfo" : call.str("getInterfaceFlag");
			Op op = path.endsWith(".do") ? ops.get(flag) : null;
			if (op == null) {
				send(exchange, 404, "text/plain", ("no operation " + flag).getBytes(StandardCharsets.UTF_8));
				return;
			}
			answer = op.handle(call);
		} catch (Status status) {
			send(exchange, status.code, "text/plain; charset=UTF-8", status.getMessage().getBytes(StandardCharsets.UTF_8));
			return;
		} catch (Fail fail) {
			answer = envelope("0", fail.getMessage(), new JsonObject());
		} catch (RuntimeException e) {
			answer = envelope("0", "请求有误: " + e.getMessage(), new JsonObject());
		}
		if (answer instanceof byte[]) {
			send(exchange, 200, "application/octet-stream", (byte[]) answer);
		} else if (answer instanceof String) {
			send(exchange, 200, "text/html; charset=UTF-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
		} else {
			JsonElement json = (JsonElement) answer;
			if (!(json.isJsonObject() && json.getAsJsonObject().has("resultCode"))) {
				json = envelope("1", "", json);
			}
			send(exchange, 200, "application/json; charset=UTF-8", new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
		}
	}

	public static JsonObject envelope(String resultCode, String errorMessage, JsonElement responseObject) {
		JsonObject o = new JsonObject();
		o.addProperty("resultCode", resultCode);
		o.addProperty("errorMessage", errorMessage);
		o.add("responseObject", responseObject);
		return o;
	}

	private void file(HttpExchange exchange) throws IOException {
		Path root = dataDir.resolve("files").normalize();
		Path path = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
		if (!path.startsWith(root) || !Files.isRegularFile(path)) {
			send(exchange, 404, "text/plain", new byte[0]);
			return;
		}
		send(exchange, 200, path.toString().endsWith(".png") ? "image/png" : "application/octet-stream",
				Files.readAllBytes(path));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The query decoded once as UTF-8. */
	static Map<String, String> parseQuery(String raw) {
		Map<String, String> map = new HashMap<String, String>();
		if (raw == null) {
			return map;
		}
		for (String pair : raw.split("&(?=[A-Za-z_]+=)")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			map.put(key, URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return map;
	}

	public static void main(String[] args) throws Exception {
		Path dir = Paths.get(args.length > 0 ? args[0] : "stubs/data");
		new OaServer(dir).start(API_PORT, FILE_PORT);
		System.out.println("stand-in OA server on 127.0.0.1:" + API_PORT + ", files on :" + FILE_PORT);
	}
}
