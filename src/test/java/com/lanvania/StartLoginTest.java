package com.lanvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lanvania.activity.BacklogDetailsActivity;
import com.lanvania.activity.LoginActivity;
import com.lanvania.activity.MainActivity;
import com.lanvania.activity.StartoverActivity;
import com.lanvania.activity.TabMainActivity;
import com.lanvania.activity.WelcomeActivity;
import com.lanvania.utils.SharedPreferencesHelper;
import com.soochowlife.oa.R;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {
	/**
	 * Before each test the rule clears SharedPreferencesHelper's static preferences and starts a
	 * new server; after the test it stops that server, so data edited by one test never reaches
	 * the next.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	/** Waits for the screen to start another and returns that Intent. */
	private static Intent started(Activity activity) {
		// peekNextStartedActivity leaves the Intent in place, so the getNextStartedActivity call
		// below still returns it and removes it; a later started() on the same activity then waits
		// for the next Intent.
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String target(Intent intent) {
		// Only for Intents aimed at a class; an Intent built from just an action and data has no
		// component here.
		return intent.getComponent().getClassName();
	}

	private static LoginActivity typeLogin(String user, String password) {
		// setup() runs the activity through create, start and resume, so the fields exist and can
		// be filled; the app reads them only when the login button is clicked.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.ed_login_name)).setText(user);
		((EditText) login.findViewById(R.id.ed_login_password)).setText(password);
		return login;
	}

	@Test
	public void firstLaunchShowsGuideOnceThenLogin() {
		// With no guide flag stored yet, the start screen opens the guide.
		StartoverActivity first = Robolectric.buildActivity(StartoverActivity.class).setup().get();
		Intent guide = started(first);
		assertEquals(WelcomeActivity.class.getName(), target(guide));

		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, guide).setup().get();
		welcome.findViewById(R.id.guide_btn_enter).performClick();
		// The enter button starts login inside performClick, so the Intent is read without
		// waiting.
		assertEquals(LoginActivity.class.getName(), target(shadowOf(welcome).getNextStartedActivity()));

		// A second launch skips the guide, which shows that the first pass through it recorded
		// that the guide was seen.
		StartoverActivity second = Robolectric.buildActivity(StartoverActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), target(started(second)));
	}

	@Test
	public void requiredUpdateShowsDialogAndOpensDownload() {
		// Skipping the guide makes the start screen go on to its version check.
		RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit()
				.putString("guide_activity", "false").commit();
		standIn.server.data.getAsJsonObject("appInfo").addProperty("platMinVer", "2.0");
		standIn.server.data.getAsJsonObject("appInfo").addProperty("platNewVer", "2.0");
		StartoverActivity start = Robolectric.buildActivity(StartoverActivity.class).setup().get();
		StandIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
		// The confirm button starts the download inside the click, so no waiting is needed.
		ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
		Intent download = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://www.company.example/app.apk", download.getDataString());
	}

	@Test
	public void loginOpensTabsAndKeepsSession() throws Exception {
		LoginActivity login = typeLogin("zhangwei", "123456");
		// The login request goes through Volley threads; started() waits for the answer to open
		// the tabs.
		login.findViewById(R.id.btn_confirm_login).performClick();
		assertEquals(TabMainActivity.class.getName(), target(started(login)));
		// loginStr is the server's login response object as stored JSON; the user's display name
		// and the session id both have to be in it.
		JSONObject loginStr = new JSONObject(SharedPreferencesHelper.getSharedPreferences().getString("loginStr", ""));
		assertEquals("张伟", loginStr.getJSONObject("userInfo").getString("username"));
		assertTrue(loginStr.getString("EMP_SID").length() > 0);
	}

	@Test
	public void loginRefusesWrongPasswordAndEmptyFields() {
		LoginActivity login = typeLogin("zhangwei", "wrong");
		login.findViewById(R.id.btn_confirm_login).performClick();
		// A wrong password gets the server's refusal as a toast, and no screen is started.
		StandIn.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, shadowOf(login).getNextStartedActivity());

		LoginActivity empty = typeLogin("zhangwei", "");
		// The empty-field toast is checked with no waiting, so the check happens on the click
		// itself, before any request.
		empty.findViewById(R.id.btn_confirm_login).performClick();
		assertEquals("用户名或密码为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rememberedAutoLoginLogsInByItself() {
		LoginActivity login = typeLogin("lina", "123456");
		((CheckBox) login.findViewById(R.id.cb_auto)).setChecked(true);
		login.findViewById(R.id.btn_confirm_login).performClick();
		started(login);
		RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit()
				.putString("guide_activity", "false").commit();
		// Removing loginStr means the name found in it afterwards can only come from a new login
		// made by the start screen.
		SharedPreferencesHelper.getEditor().remove("loginStr").commit();

		StartoverActivity start = Robolectric.buildActivity(StartoverActivity.class).setup().get();
		assertEquals(TabMainActivity.class.getName(), target(started(start)));
		assertTrue(SharedPreferencesHelper.getSharedPreferences().getString("loginStr", "").contains("李娜"));

		// a remembered password with '&', '#', '+' or '%' logs in as well
		standIn.server.find(standIn.server.table("users"), "full_name_en", "lina").addProperty("password", "a&b#c+d%41");
		RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
				.putString("PASSWORD", "a&b#c+d%41").commit();
		StartoverActivity again = Robolectric.buildActivity(StartoverActivity.class).setup().get();
		assertEquals(TabMainActivity.class.getName(), target(started(again)));
	}

	@Test
	public void itemLinkOpensTheItemAfterItsUserLogsIn() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("my_pref", Context.MODE_PRIVATE).edit()
				.putString("guide_activity", "false").commit();
		// WI1017 (赵磊-备用金借款) waits for lina at node N20
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("oa://item?userCode=lina&instanceid=WI1017&nodeid=N20"
				+ "&wfnodeformid=EmLoanApplication&wfsign=WF_JK&wfstatus=0&billtype=JK&pkvalue2="));
		// The link names the user and the item; the start screen passes the userCode on to login
		// as an extra.
		StartoverActivity start = Robolectric.buildActivity(StartoverActivity.class, link).setup().get();
		Intent toLogin = started(start);
		assertEquals("lina", toLogin.getStringExtra("userCode"));
		// Building login from that Intent hands it the userCode extra.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
		((EditText) login.findViewById(R.id.ed_login_name)).setText("lina");
		((EditText) login.findViewById(R.id.ed_login_password)).setText("123456");
		login.findViewById(R.id.btn_confirm_login).performClick();
		assertEquals(TabMainActivity.class.getName(), target(started(login)));

		// MainActivity gets no Intent of its own here; on setup it is still expected to open the
		// linked item at once.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent item = shadowOf(home).getNextStartedActivity();
		assertEquals(BacklogDetailsActivity.class.getName(), target(item));
		BacklogDetailsActivity details = Robolectric.buildActivity(BacklogDetailsActivity.class, item).setup().get();
		WebView web = details.findViewById(R.id.backlog_details_webView);
		StandIn.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("赵磊-备用金借款"));
		}
	}

	@Test
	public void hotlineRowDials() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_ly_phone).performClick();
		// The hotline button shows a popup window, and its dial row starts the call.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_prompt_dial).performClick();
		Intent call = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
	}
}
