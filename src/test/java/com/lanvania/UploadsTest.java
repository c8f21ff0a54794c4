/*
 * Robolectric tests for the upload screen's attachment list and for push handling. Each test first
 * logs in, then hosts UploadingListFragment in a bare FragmentActivity. Attachments come in
 * through the fragment's popup: album, camera or member file. Each popup item starts a screen
 * whose result the test passes back to the host by hand, and the test then reads the list
 * adapter's rows. The nested Media provider answers the album screens' picture queries. The two
 * push tests build a fake running task and run MyPushIntentService on a delivered message,
 * expecting a dialog when the app is on top and a notification otherwise.
 */
package com.lanvania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.widget.Adapter;
import android.webkit.WebView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanvania.activity.AlbumItemActivity;
import com.lanvania.activity.BacklogDetailsActivity;
import com.lanvania.activity.MemberFileActivity;
import com.lanvania.activity.StartoverActivity;
import com.lanvania.activity.UpLoadPicActivity;
import com.lanvania.entity.BacklogResponseObject;
import com.lanvania.entity.MemberFiledRequestObject;
import com.lanvania.entity.UploadingObject;
import com.lanvania.fragment.UploadingListFragment;
import com.lanvania.service.MyPushIntentService;
import com.lanvania.utils.PhotoUpImageItem;
import com.lanvania.utils.SharedPreferencesHelper;
import com.soochowlife.oa.R;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengBaseIntentService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UploadsTest {
	/**
	 * Shared by the tests for logging in and for reading the server's memberFiles table through
	 * standIn.server.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Built fresh for each test in setUp. It is both the activity whose views choose() and
	 * attachments() read and the one that receives the results of the screens started from the
	 * popup.
	 */
	private FragmentActivity host;

	/** The device's pictures: rows inserted through the content resolver, queried back as MediaStore answers. */
	public static class Media extends ContentProvider {
		/**
		 * Column order matters: insert stores a generated id at index 0 and copies the other
		 * values by these names, and query returns rows in the same order. A name missing from the
		 * ContentValues is stored as null.
		 */
		private static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
		/**
		 * Rows live only as long as this instance, so registering a new Media in each test starts
		 * from an empty picture set.
		 */
		private final List<Object[]> rows = new ArrayList<Object[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			Object[] row = new Object[COLUMNS.length];
			// Ids are 1-based insertion positions, so the third insert gets id 3 and returns the
			// given uri with "/3" appended.
			row[0] = rows.size() + 1;
			for (int i = 1; i < COLUMNS.length; i++) {
				row[i] = values.get(COLUMNS[i]);
			}
			rows.add(row);
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Projection, selection, arguments and sort order are ignored. Every query returns all
			// rows in insertion order, whatever the album screens filter on.
			MatrixCursor cursor = new MatrixCursor(COLUMNS);
			for (Object[] row : rows) {
				cursor.addRow(row);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Answers image/jpeg for every uri, including the png row inserted in
			// albumPicturesReachAttachmentList.
			return "image/jpeg";
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			// Deletes nothing and reports zero rows; update below behaves the same way.
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Must come before the host is built, because the attachment rows later carry the
		// logged-in name as their uploader.
		standIn.login("zhangwei");
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UploadingListFragment()).commit();
		// commit() only schedules the transaction; running it now gives the fragment its views
		// before choose() or attachments() look them up.
		host.getSupportFragmentManager().executePendingTransactions();
	}

	/** Opens the attachment popup, taps one of its items and returns the screen it starts. */
	private Intent choose(int item) {
		// The click opens the popup, and the latest popup window is the one it just showed.
		host.findViewById(R.id.tv_uploading_enclosure).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
		// Consumes the started intent. The result is null when the tapped item starts nothing,
		// which cameraNeedsStorage relies on.
		return shadowOf(host).getNextStartedActivity();
	}

	private List<UploadingObject> attachments() {
		// Reads items straight from the adapter, so the order matches the adapter's list and not
		// what is on screen.
		Adapter adapter = ((ListView) host.findViewById(R.id.listview_uploadinglist)).getAdapter();
		List<UploadingObject> rows = new ArrayList<UploadingObject>();
		for (int i = 0; i < adapter.getCount(); i++) {
			rows.add((UploadingObject) adapter.getItem(i));
		}
		return rows;
	}

	private static void tap(AdapterView<?> list, int position) {
		// A fresh view is built for the position, and the position is also passed as the item id,
		// so click listeners get the same number for both.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static void insertPicture(String path, String bucketId, String bucket) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DATA, path);
		values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
		values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucket);
		// The resolver routes this to whatever provider is registered for the MediaStore
		// authority, so a test must register Media before calling this.
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	private MemberFileActivity memberFiles(Intent intent) {
		MemberFileActivity screen = Robolectric.buildActivity(MemberFileActivity.class, intent).setup().get();
		// A null intent launches the screen directly. The wait covers both outcomes, an adapter
		// for a successful load or a toast for a failure, so failing tests use this too.
		StandIn.waitFor(() -> list(screen).getAdapter() != null || ShadowToast.getLatestToast() != null);
		return screen;
	}

	private static ListView list(MemberFileActivity screen) {
		// The pull-to-refresh widget wraps the real ListView, and only the inner view holds the
		// adapter.
		return ((PullToRefreshListView) screen.findViewById(R.id.memberflie_list)).getRefreshableView();
	}


	@Test
	public void albumPicturesReachAttachmentList() {
		// Registered before any insert; otherwise the rows would not reach this provider.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
		// Three pictures in two buckets: bucket "1" holds two and bucket "2" holds one, so the
		// album grid below shows 2 entries.
		insertPicture("/sdcard/DCIM/Camera/IMG_01.jpg", "1", "Camera");
		insertPicture("/sdcard/Pictures/shot.png", "2", "Screenshots");
		insertPicture("/sdcard/DCIM/Camera/IMG_02.jpg", "1", "Camera");

		Intent albums = choose(R.id.pop_choose_image_photo_album);
		UpLoadPicActivity pick = Robolectric.buildActivity(UpLoadPicActivity.class, albums).setup().get();
		AdapterView<?> grid = (AdapterView<?>) pick.findViewById(R.id.gridView);
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 2);
		// Position 0 is the bucket with two pictures, as the count asserted on the album screen
		// shows.
		tap(grid, 0);
		Intent album = shadowOf(pick).getNextStartedActivity();
		assertEquals(AlbumItemActivity.class.getName(), album.getComponent().getClassName());

		AlbumItemActivity item = Robolectric.buildActivity(AlbumItemActivity.class, album).setup().get();
		AdapterView<?> pictures = (AdapterView<?>) item.findViewById(R.id.album_item_gridv);
		assertEquals(2, pictures.getAdapter().getCount());
		tap(pictures, 0);
		tap(pictures, 1);
		// The top-right button confirms the choice and finishes the album screen with its result.
		item.findViewById(R.id.tv_top_right_image).performClick();
		assertTrue(item.isFinishing());

		// Results are handed up the chain by hand, from album screen to picker to host, with each
		// step's code and intent taken from the screen that finished.
		shadowOf(pick).receiveResult(album, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
		assertTrue(pick.isFinishing());
		shadowOf(host).receiveResult(albums, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
		List<UploadingObject> rows = attachments();
		// Both picked pictures become rows in the order they were tapped. Album pictures get type
		// flag "2", while the camera test expects "1".
		assertEquals(2, rows.size());
		assertEquals("/sdcard/DCIM/Camera/IMG_01.jpg", rows.get(0).getUrl());
		assertEquals("附件名称：IMG_02.jpg", rows.get(1).getAttach_name());
		assertEquals("上传人：zhangwei", rows.get(1).getUserName());
		assertEquals("2", rows.get(1).getType_flg());

		// a second visit reads the albums again
		UpLoadPicActivity again = Robolectric.buildActivity(UpLoadPicActivity.class, albums).setup().get();
		AdapterView<?> grid2 = (AdapterView<?>) again.findViewById(R.id.gridView);
		StandIn.waitFor(() -> grid2.getAdapter().getCount() == 2);
		// 确定 with no picture chosen adds nothing
		Intent albums2 = choose(R.id.pop_choose_image_photo_album);
		tap(grid2, 0);
		Intent album2 = shadowOf(again).getNextStartedActivity();
		AlbumItemActivity none = Robolectric.buildActivity(AlbumItemActivity.class, album2).setup().get();
		// Confirms without tapping any picture.
		none.findViewById(R.id.tv_top_right_image).performClick();
		shadowOf(again).receiveResult(album2, shadowOf(none).getResultCode(), shadowOf(none).getResultIntent());
		shadowOf(host).receiveResult(albums2, shadowOf(again).getResultCode(), shadowOf(again).getResultIntent());
		assertEquals(2, attachments().size());
	}

	@Test
	public void tappingAPictureTwiceUnselectsIt() {
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Media());
		insertPicture("/sdcard/DCIM/Camera/IMG_01.jpg", "1", "Camera");
		insertPicture("/sdcard/DCIM/Camera/IMG_02.jpg", "1", "Camera");
		// Started without an intent, unlike the popup route in the test above.
		UpLoadPicActivity pick = Robolectric.buildActivity(UpLoadPicActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) pick.findViewById(R.id.gridView);
		// Both pictures share bucket "1", so only one album appears.
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 1);
		tap(grid, 0);
		AlbumItemActivity item = Robolectric.buildActivity(AlbumItemActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get();
		AdapterView<?> pictures = (AdapterView<?>) item.findViewById(R.id.album_item_gridv);
		// Taps 0, 1, then 0 again: the second tap on 0 clears it, leaving only the picture at
		// position 1 chosen.
		tap(pictures, 0);
		tap(pictures, 1);
		tap(pictures, 0);
		item.findViewById(R.id.tv_top_right_image).performClick();
		@SuppressWarnings("unchecked")
		List<PhotoUpImageItem> chosen = (List<PhotoUpImageItem>) shadowOf(item).getResultIntent().getSerializableExtra("selectIma");
		// The album screen answers with code 1 and extra "selectIma".
		// aRowReusedForAPhotoKeepsThePhoto instead feeds the host code 2 with extra "selectImage".
		assertEquals(1, shadowOf(item).getResultCode());
		assertEquals(1, chosen.size());
		assertEquals("/sdcard/DCIM/Camera/IMG_02.jpg", chosen.get(0).getImagePath());
	}

	@Test
	public void cameraPhotoIsUploadedAndListedAsMemberFile() {
		// The camera item needs mounted storage; cameraNeedsStorage covers the removed case.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent camera = choose(R.id.pop_choose_image_photograph);
		assertEquals("android.media.action.IMAGE_CAPTURE", camera.getAction());
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		// The photo comes back as a 64×48 bitmap under the "data" extra.
		shadowOf(host).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertEquals("1", attachments().get(0).getType_flg());

		JsonArray files = standIn.server.table("memberFiles");
		// The new upload is the fourth entry, so index 3 is the record it created.
		StandIn.waitFor(() -> files.size() == 4);
		JsonObject stored = files.get(3).getAsJsonObject();
		assertEquals("P001", stored.get("uploader").getAsString());
		// The camera bitmap is stored as png, and the size the server receives must equal the byte
		// length of the file written under dong/image on external storage.
		assertEquals("png", stored.get("attach_type").getAsString());
		File[] saved = new File(Environment.getExternalStorageDirectory(), "dong/image").listFiles();
		assertEquals(String.valueOf(saved[0].length()), stored.get("attach_size").getAsString());

		// Opened directly with no intent, to check the uploaded name appears first in the member
		// file listing.
		MemberFileActivity screen = memberFiles(null);
		Adapter listed = list(screen).getAdapter();
		assertEquals(3, listed.getCount());
		assertEquals(stored.get("attach_name").getAsString(), ((MemberFiledRequestObject) listed.getItem(0)).getAttach_name());
	}

	@Test
	public void cameraNeedsStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage removed nothing is started, so choose() returns null and only a toast is
		// shown.
		assertEquals(null, choose(R.id.pop_choose_image_photograph));
		assertEquals("请确认已经插入SD卡", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRowReusedForAPhotoKeepsThePhoto() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhotoUpImageItem picture = new PhotoUpImageItem();
		// Resolved against the working directory, so the test depends on being run from the
		// project root.
		picture.setImagePath(new File("stubs/data/files/banner_00.png").getAbsolutePath());
		Intent albums = choose(R.id.pop_choose_image_photo_album);
		// Skips the album screens and gives the host the picker's result directly: code 2 with a
		// one-item list under "selectImage".
		shadowOf(host).receiveResult(albums, 2, new Intent().putExtra("selectImage", new ArrayList<PhotoUpImageItem>(Collections.singletonList(picture))));
		Intent camera = choose(R.id.pop_choose_image_photograph);
		Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		shadowOf(host).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));

		// the album picture's row starts loading it, then is reused for the photo
		ListView list = (ListView) host.findViewById(R.id.listview_uploadinglist);
		// Position 0 is the album picture and position 1 the camera photo. Passing the first row's
		// view back as convertView for position 1 reproduces list recycling while the picture's
		// load may still be running.
		View row = list.getAdapter().getView(0, null, list);
		list.getAdapter().getView(1, row, list);
		ImageView icon = (ImageView) row.findViewById(R.id.im_upload_icon);
		long end = System.currentTimeMillis() + 1000;
		// Waits up to one second for a late album load to replace the icon; once the second
		// passes, the photo must still be the one shown.
		StandIn.waitFor(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap() != photo || System.currentTimeMillis() > end);
		assertSame(photo, ((BitmapDrawable) icon.getDrawable()).getBitmap());
	}

	@Test
	public void memberFileIsPickedIntoAttachmentList() {
		Intent intent = choose(R.id.pop_choose_image_memberFile);
		MemberFileActivity screen = memberFiles(intent);
		ListView files = list(screen);
		assertEquals(2, files.getAdapter().getCount());
		// Position 1 is the second of the two member files the server lists.
		tap(files, 1);
		screen.findViewById(R.id.tv_top_right_image).performClick();
		shadowOf(host).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		UploadingObject row = attachments().get(0);
		assertEquals("附件名称：差旅费报销说明.doc", row.getAttach_name());
		// The row's url is the icon for the file's doc type, not the file itself.
		assertEquals("http://files.example/easyicon_net_doc.png", row.getUrl());
		assertEquals("上传人：zhangwei", row.getUserName());

		// back from the member files adds nothing
		MemberFileActivity back = memberFiles(intent);
		// The top-left back button leaves without a choice, and the result passed back adds no
		// row.
		back.findViewById(R.id.top_left_image).performClick();
		shadowOf(host).receiveResult(intent, shadowOf(back).getResultCode(), shadowOf(back).getResultIntent());
		assertEquals(1, attachments().size());
		// nor does 确定 with no file chosen
		Intent pick = choose(R.id.pop_choose_image_memberFile);
		MemberFileActivity none = memberFiles(pick);
		none.findViewById(R.id.tv_top_right_image).performClick();
		shadowOf(host).receiveResult(pick, shadowOf(none).getResultCode(), shadowOf(none).getResultIntent());
		assertEquals(1, attachments().size());
	}

	@Test
	public void memberFilesNeedASession() {
		// Stores a login whose session id the server rejects, as the failure toast asserted below
		// shows.
		SharedPreferencesHelper.getEditor().putString("loginStr",
				"{\"EMP_SID\":\"gone\",\"userInfo\":{\"full_name_en\":\"zhangwei\",\"person_id\":\"P001\"}}").commit();
		MemberFileActivity screen = memberFiles(null);
		assertEquals("数据查询失败！请重试或联系客服", ShadowToast.getTextOfLatestToast());
		// each pull asks again, though the last one failed
		for (int i = 0; i < 2; i++) {
			// Clears the old toast, so the wait below only passes on a toast raised by this pull.
			ShadowToast.reset();
			StandIn.pull(screen.findViewById(R.id.memberflie_list));
			StandIn.waitFor(() -> "数据查询失败！请重试或联系客服".equals(ShadowToast.getTextOfLatestToast()));
		}
		// Failed pulls never set an adapter.
		assertEquals(null, list(screen).getAdapter());
	}

	// the running item WI1004 (赵磊-一月差旅费报销) waits for zhangwei at node N30
	private static final String PUSH = "{\"msg_id\":\"m1\",\"body\":{\"title\":\"待办提醒\",\"text\":\"您有一条待审批的费用报销\","
			+ "\"ticker\":\"新的待办\",\"custom\":\"\"},\"extra\":{\"instanceid\":\"WI1004\",\"isEnd\":\"0\",\"wfsign\":\"WF_FYBX\","
			+ "\"nodeid\":\"N30\",\"bill_type\":\"BX\",\"pk_value2\":\"\",\"formid\":\"EmExpenseClaim\"}}";

	/** The push stand-in delivers the message to the registered service, which handles it on its worker thread. */
	private static void push(String topActivity) {
		Application app = RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// The top activity decides the foreground check: names under com.lanvania get the app's
		// own package, anything else a foreign one.
		task.topActivity = new ComponentName(topActivity.startsWith("com.lanvania") ? app.getPackageName() : "com.other", topActivity);
		task.baseActivity = task.topActivity;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		// Registers the service class that deliver() hands the message to.
		PushAgent.getInstance(app).setPushIntentServiceClass(MyPushIntentService.class);
		assertTrue(UmengBaseIntentService.deliver(app, PUSH));
		Intent delivered = shadowOf(app).getNextStartedService();
		// Robolectric records the started service intent but does not run it, so the service is
		// built and started on that intent here.
		Robolectric.buildService(MyPushIntentService.class, delivered).create().startCommand(0, 1);
	}

	@Test
	public void pushMessageOpensItemInBacklogDetails() throws Exception {
		// With the app's own activity on top, the message is shown as a dialog instead of a
		// notification.
		push("com.lanvania.activity.MainActivity");
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您有一条待审批的费用报销", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The activity is started from the application context, so the test looks for it there
		// rather than on any activity.
		StandIn.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BacklogDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("WI1004", ((BacklogResponseObject) open.getSerializableExtra("backlog_details")).getInstanceid());

		BacklogDetailsActivity details = Robolectric.buildActivity(BacklogDetailsActivity.class, open).setup().get();
		WebView web = details.findViewById(R.id.backlog_details_webView);
		StandIn.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		// Fetches the page the web view was pointed at and checks that it names the pending item.
		try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("赵磊-一月差旅费报销"));
		}
	}

	@Test
	public void pushInBackgroundPostsNotificationThatRestartsApp() {
		push("com.other.Launcher");
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// 103 is the notification id the service posts under, and the test waits until that id
		// appears.
		StandIn.waitFor(() -> shadowOf(manager).getNotification(103) != null);
		Notification notice = shadowOf(manager).getNotification(103);
		assertEquals("新的待办", notice.tickerText.toString());
		Intent restart = shadowOf(notice.contentIntent).getSavedIntent();
		assertEquals(StartoverActivity.class.getName(), restart.getComponent().getClassName());
		assertEquals("WI1004", ((BacklogResponseObject) restart.getSerializableExtra("backlog_details")).getInstanceid());
		// The service also saves the raw message in preferences under UM_RESPONSE.
		assertFalse(SharedPreferencesHelper.getSharedPreferences().getString("UM_RESPONSE", "").isEmpty());

		// before login the notification brings the app's own task back, as its launcher icon does
		manager.cancel(103);
		push("com.lanvania.activity.LoginActivity");
		StandIn.waitFor(() -> shadowOf(manager).getNotification(103) != null);
		Intent resume = shadowOf(shadowOf(manager).getNotification(103).contentIntent).getSavedIntent();
		assertEquals(StartoverActivity.class.getName(), resume.getComponent().getClassName());
		// The launcher category makes the intent resume the app's task as the home-screen icon
		// would.
		assertTrue(resume.hasCategory(Intent.CATEGORY_LAUNCHER));
	}
}
