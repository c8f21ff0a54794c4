package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in operations: version check, login and the employee list. */
class Accounts {

	static void register(OaServer server) {
		server.op("getAppInfo", Accounts::appInfo);
		server.op("userLogin", Accounts::login);
		server.op("employeeList", Accounts::employees);
	}

	/** The platform versions come from the seed; version is the one the client sends. */
	static Object appInfo(OaServer.Call call) {
		JsonObject appInfo = call.server().data.getAsJsonObject("appInfo").deepCopy();
		appInfo.addProperty("version", call.message.has("version") ? call.message.get("version").getAsString() : "");
		JsonObject response = new JsonObject();
		response.add("appInfo", appInfo);
		return response;
	}

	static Object login(OaServer.Call call) throws OaServer.Fail {
		for (JsonElement e : call.server().table("users")) {
			JsonObject user = e.getAsJsonObject();
			if (user.get("full_name_en").getAsString().equals(call.str("userName"))) {
				if (!user.get("password").getAsString().equals(call.str("passWord"))) {
					break;
				}
				JsonObject userInfo = new JsonObject();
				for (String key : new String[] {"full_name_en", "username", "telephone", "user_id", "email", "person_id"}) {
					userInfo.add(key, user.get(key));
				}
				JsonObject response = new JsonObject();
				response.addProperty("EMP_SID", call.server().openSession(user));
				response.add("userInfo", userInfo);
				return response;
			}
		}
		throw new OaServer.Fail("用户名或密码错误");
	}

	/** All employees, or those of the department dept_id (or value_id) when given; userName must be the session's user. */
	static Object employees(OaServer.Call call) throws OaServer.Fail {
		if (!call.user().get("full_name_en").getAsString().equals(call.str("userName"))) {
			throw new OaServer.Fail("用户信息不符，请重新登录");
		}
		String dept = call.str("dept_id").isEmpty() ? call.str("value_id") : call.str("dept_id");
		JsonArray list = new JsonArray();
		for (JsonElement e : call.server().table("users")) {
			JsonObject user = e.getAsJsonObject();
			if (dept.isEmpty() || dept.equals(user.get("dept_id").getAsString())) {
				JsonObject row = user.deepCopy();
				row.remove("password");
				list.add(row);
			}
		}
		return list;
	}
}
