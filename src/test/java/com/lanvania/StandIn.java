package com.lanvania;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvania.utils.SharedPreferencesHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.OaServer;

/** Test rule: a fresh stand-in server for each test, and helpers to wait for the app's answers. */
public class StandIn extends ExternalResource {
	public OaServer server;

	@Override
	protected void before() throws Throwable {
		// the helper keeps the preferences of the previous test's application in static fields
		for (String name : new String[] {"mSharedPreferences", "mEditor"}) {
			java.lang.reflect.Field field = SharedPreferencesHelper.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		long end = System.currentTimeMillis() + 180000;
		while (server == null) {
			try {
				server = new OaServer(Paths.get("stubs/data")).start(OaServer.API_PORT, OaServer.FILE_PORT);
			} catch (java.net.BindException e) {
				// another test run on this machine holds the ports: wait for its server to stop
				if (System.currentTimeMillis() > end) {
					throw e;
				}
				Thread.sleep(200);
			}
		}
	}

	@Override
	protected void after() {
		server.stop();
	}

	/** Calls an operation as the app does and returns the whole answer. */
	public JsonObject call(String requestObjectJson) throws Exception {
		String message = "{\"projectType\":\"1\",\"requestObject\":" + requestObjectJson + "}";
		URL url = new URL("http://oa.example:9080/sz_yd/api/getAllInterface.do?requestMessage="
				+ URLEncoder.encode(message, "UTF-8"));
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		try (InputStream in = connection.getInputStream()) {
			return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	/** Logs the user in on the stand-in and keeps loginStr as LoginActivity does; returns the EMP_SID. */
	public String login(String user) throws Exception {
		JsonObject answer = call("{\"getInterfaceFlag\":\"userLogin\",\"userName\":\"" + user + "\",\"passWord\":\"123456\"}");
		JsonObject loginStr = answer.getAsJsonObject("responseObject");
		SharedPreferencesHelper.getEditor().putString("loginStr", loginStr.toString()).commit();
		return loginStr.get("EMP_SID").getAsString();
	}

	/**
	 * Runs the main looper, its clock going on 50 ms a turn, until the condition holds (the app's
	 * answers arrive from Volley's threads; screens post delayed steps).
	 */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the app");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Pulls a pull-to-refresh list down by a finger's moves, to reload it. */
	public static void pull(View list) {
		long t = SystemClock.uptimeMillis();
		for (float[] e : new float[][] {{MotionEvent.ACTION_DOWN, 100}, {MotionEvent.ACTION_MOVE, 150},
				{MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}}) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
		}
	}

	/** Has the server refuse op, then pulls the list twice: each pull asks again and shows the refusal. */
	public void pullTwiceWhileRefused(View list, String op) {
		int[] calls = {0};
		server.op(op, call -> {
			calls[0]++;
			throw new OaServer.Fail("系统繁忙");
		});
		for (int i = 1; i <= 2; i++) {
			pull(list);
			int pulls = i;
			waitFor(() -> calls[0] == pulls && "数据查询失败！请重试或联系客服".equals(ShadowToast.getTextOfLatestToast()));
			ShadowToast.reset();
		}
	}
}
