/*
 * Robolectric tests drive the attachment list, the file reader, the referenced-document screens
 * and the picture preview through full activity setup against the StandIn rule's server tables.
 * Each test logs in through the rule and builds an activity from the intent extras that screen
 * reads. It then polls with StandIn.waitFor until background loading has rendered, and asserts on
 * rows, toasts, files on external storage and the intents the screen starts. A started intent is
 * captured and built into the next activity, so one test can follow list to detail to reader.
 * Tests edit the rule's tables mid-run to provoke missing files or empty answers.
 */
package com.lanvania;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanvania.activity.AttachmentDownloadActivity;
import com.lanvania.activity.BacklogDetailsActivity;
import com.lanvania.activity.DocumentActivity;
import com.lanvania.activity.ImagePreviewActivity;
import com.lanvania.activity.PictureProcessActivity;
import com.lanvania.activity.ReadFileActivity;
import com.lanvania.entity.BacklogResponseObject;
import com.lanvania.view.PinnedHeaderListView;
import com.origamilabs.library.views.StaggeredGridView;
import com.soochowlife.oa.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** An item's attachments, its referenced documents and its pictures. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {
	/**
	 * JUnit makes a new instance of this class for each test, so every test gets its own rule,
	 * with its own login session and server tables.
	 */
	@Rule
	public StandIn standIn = new StandIn();

	/**
	 * Every request URL is this prefix plus a call name and its query string.
	 */
	private static final String APP = "http://oa.example:9080/sz_yd/app/";

	/**
	 * Clicks can start activities only after background work ends, so this waits until a start is
	 * queued, then pops it; a later call therefore returns the next start, not the same one.
	 */
	private static Intent started(Activity activity) {
		StandIn.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * The PullToRefreshListView wrapper holds the real ListView, and rows are children of that
	 * inner view, not of the wrapper.
	 */
	private static ListView pullList(Activity activity, int id) {
		return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Puts the session id in EMP_SID and waits for three laid-out children, so callers can read
	 * rows with getChildAt without racing the load.
	 */
	private AttachmentDownloadActivity openAttachments(String sid) {
		Intent intent = new Intent().putExtra("url_Str", APP + "getAccessoryListPage.do?type=BX&doc_type=em_expense_claim"
				+ "&agencyId=A1004&EMP_SID=" + sid + "&agencyDocNo=BX20160118004");
		AttachmentDownloadActivity activity = Robolectric.buildActivity(AttachmentDownloadActivity.class, intent).setup().get();
		ListView list = pullList(activity, R.id.attchmentdownload_list);
		StandIn.waitFor(() -> list.getChildCount() == 3);
		return activity;
	}

	// ---------------------------------------------------------------- attachments

	@Test
	public void attachmentIsListedDownloadedWithTheSessionAndOpened() throws Exception {
		// not logged in on this phone: a message, no crash
		Robolectric.buildActivity(AttachmentDownloadActivity.class,
				new Intent().putExtra("url_Str", APP + "getAccessoryListPage.do?agencyDocNo=BX20160118004")).setup();
		// With no login and no EMP_SID in the URL, the screen shows the data-error toast during
		// setup instead of failing.
		assertEquals("数据异常，请重试！！", ShadowToast.getTextOfLatestToast());
		// The returned session id is what openAttachments places in the list URL.
		String sid = standIn.login("zhangwei");
		AttachmentDownloadActivity activity = openAttachments(sid);
		ListView list = pullList(activity, R.id.attchmentdownload_list);
		assertEquals("差旅行程说明.txt", text(list.getChildAt(0), R.id.tv_attach_name));
		assertEquals("住宿发票.png", text(list.getChildAt(1), R.id.tv_attach_name));
		TextView button = (TextView) list.getChildAt(0).findViewById(R.id.tv_download);
		assertEquals("预览", button.getText().toString());

		// The click starts a download; the label only changes from preview to open once the file
		// has been stored.
		button.performClick();
		StandIn.waitFor(() -> "打开".equals(button.getText().toString()));
		assertEquals("文件：差旅行程说明.txt下载成功！", ShadowToast.getTextOfLatestToast());
		// the stored bytes, not the refusal a download without the session gets
		File saved = new File(Environment.getExternalStorageDirectory(), "OaFiles/BX20160118004/差旅行程说明.txt");
		// The saved file must match the stub's bytes exactly, so a stored error page or empty body
		// fails here.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/files/attachments/trip_notes.txt")),
				Files.readAllBytes(saved.toPath()));

		// an attachment the server no longer has (404) is neither saved nor shown as downloaded
		standIn.server.table("doc_attachments").get(1).getAsJsonObject().addProperty("path", "attachments/gone.png");
		TextView second = (TextView) list.getChildAt(1).findViewById(R.id.tv_download);
		second.performClick();
		// The test waits on visibility rather than on the label, because after a failure the label
		// stays at preview.
		StandIn.waitFor(() -> second.getVisibility() == View.VISIBLE);
		assertEquals("文件：住宿发票.png下载失败", ShadowToast.getTextOfLatestToast());
		assertEquals("预览", second.getText().toString());
		// A failed download must leave no file behind in the document's folder.
		assertEquals(false, new File(saved.getParentFile(), "住宿发票.png").exists());

		// A second click on a row that is already downloaded opens the file instead of downloading
		// it, passing the saved path under the "url" extra.
		button.performClick();
		Intent open = started(activity);
		assertEquals(ReadFileActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(saved.getPath(), open.getStringExtra("url"));
		ReadFileActivity reader = Robolectric.buildActivity(ReadFileActivity.class, open).setup().get();
		WebView web = (WebView) reader.findViewById(R.id.webview);
		StandIn.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		String page = shadowOf(web).getLastLoadedUrl();
		assertTrue(page, page.startsWith("file://"));
		String html = new String(Files.readAllBytes(Paths.get(page.substring("file://".length()))), StandardCharsets.UTF_8);
		// The escaped brackets show that the text file's angle brackets were turned into entities,
		// not passed through as markup.
		assertTrue(html, html.contains("一月客户拜访行程说明") && html.contains("&lt;已核对&gt;"));

		// a downloaded file shows 打开 when the list is opened again
		AttachmentDownloadActivity again = openAttachments(sid);
		assertEquals("打开", text(pullList(again, R.id.attchmentdownload_list).getChildAt(0), R.id.tv_download));
	}

	@Test
	public void attachmentListCanBePulledAgainAfterAFailedRefresh() throws Exception {
		AttachmentDownloadActivity activity = openAttachments(standIn.login("zhangwei"));
		// Passes the wrapper view, since pulling acts on the PullToRefreshListView and not on its
		// inner list.
		standIn.pullTwiceWhileRefused(activity.findViewById(R.id.attchmentdownload_list), "enclosure");
	}

	@Test
	public void unsupportedOrMissingFileIsNotShown() throws Exception {
		// Writes a spreadsheet into the same folder that downloads use, then tries that file and a
		// path never written; both must give the format toast.
		File dir = new File(Environment.getExternalStorageDirectory(), "OaFiles/BX20160118004");
		dir.mkdirs();
		File sheet = new File(dir, "费用明细.xls");
		Files.write(sheet.toPath(), Files.readAllBytes(Paths.get("stubs/data/files/attachments/expense_detail.xls")));
		for (File file : new File[] {sheet, new File(dir, "没有下载.txt")}) {
			// Resetting before each round makes the wait below see this round's toast, not the
			// previous one.
			ShadowToast.reset();
			ReadFileActivity reader = Robolectric.buildActivity(ReadFileActivity.class,
					new Intent().putExtra("url", file.getPath())).setup().get();
			StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("文件读取失败，格式暂不支持！", ShadowToast.getTextOfLatestToast());
			// A null last URL shows the WebView was given nothing to load.
			assertEquals(null, shadowOf((WebView) reader.findViewById(R.id.webview)).getLastLoadedUrl());
		}
	}

	// ---------------------------------------------------------------- referenced documents

	@Test
	public void claimReferencesOpenAsFinishedDocuments() throws Exception {
		standIn.login("zhangwei");
		// danju_type 0 selects the pinned-header layout, so the plain document list stays GONE.
		Intent intent = new Intent().putExtra("url_str", APP + "expenseClaimBillView.do?agency_id=A1008&wf_flag=0")
				.putExtra("danju_type", 0);
		DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
		PinnedHeaderListView pinned = (PinnedHeaderListView) activity.findViewById(R.id.document_pinnedheaderlistview);
		// Four children are two section headers, each followed by one reference row.
		StandIn.waitFor(() -> pinned.getChildCount() == 4);
		assertEquals(View.GONE, activity.findViewById(R.id.document_list).getVisibility());
		assertEquals("引用的费用动支单", ((TextView) pinned.getChildAt(0).findViewById(R.id.mail_items_header)).getText());
		assertEquals("费用动支单：SQ20160112003", text(pinned.getChildAt(1), R.id.select_items_text));
		assertEquals("引用的借款单", ((TextView) pinned.getChildAt(2).findViewById(R.id.mail_items_header)).getText());
		assertEquals("借款单号：JK20160108002", text(pinned.getChildAt(3), R.id.select_items_text));

		// Position 3 is the loan row, whose detail intent carries instance WI1002 and the
		// finished-list flag.
		pinned.performItemClick(pinned.getChildAt(3), 3, 0);
		Intent detail = started(activity);
		BacklogResponseObject loan = (BacklogResponseObject) detail.getSerializableExtra("backlog_details");
		assertEquals("WI1002", loan.getInstanceid());
		assertEquals("doneFinishedList", detail.getStringExtra("GETINTERFACR_FLAG"));

		// the finished loan's detail loads its form page
		BacklogDetailsActivity details = Robolectric.buildActivity(BacklogDetailsActivity.class, detail).setup().get();
		// The detail screen builds its form URL from the passed instance id, which the assertion
		// finds in the loaded URL.
		WebView web = (WebView) details.findViewById(R.id.backlog_details_webView);
		StandIn.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(shadowOf(web).getLastLoadedUrl().contains("WI1002"));
	}

	@Test
	public void loanApplicationsListAndOpenOne() throws Exception {
		standIn.login("zhangwei");
		// danju_type 1 selects the pull-to-refresh list instead of the pinned-header layout.
		Intent intent = new Intent().putExtra("url_str", APP + "borrowingApplicationBillView.do?loan_doc_id=A1011&wfFlag=0")
				.putExtra("danju_type", 1);
		DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
		ListView list = pullList(activity, R.id.document_list);
		StandIn.waitFor(() -> list.getChildCount() == 1);
		assertEquals("SQ20160104001", text(list.getChildAt(0), R.id.tv_document_agency_doc_num));
		assertEquals("差旅费", text(list.getChildAt(0), R.id.tv_document_expense_type));

		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent detail = started(activity);
		assertEquals(BacklogDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("WI1001", ((BacklogResponseObject) detail.getSerializableExtra("backlog_details")).getInstanceid());
		assertEquals("doneFinishedList", detail.getStringExtra("GETINTERFACR_FLAG"));
	}


	@Test
	public void loanApplicationsReloadAfterAnOfflineStartAndAnEmptyAnswer() throws Exception {
		standIn.login("zhangwei");
		// Keeps the current network info so it can be restored after the offline start.
		ConnectivityManager net = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo online = net.getActiveNetworkInfo();
		// With no active network the screen shows the connection toast at setup and loads nothing.
		shadowOf(net).setActiveNetworkInfo(null);
		Intent intent = new Intent().putExtra("url_str", APP + "borrowingApplicationBillView.do?loan_doc_id=A1011&wfFlag=0")
				.putExtra("danju_type", 1);
		DocumentActivity activity = Robolectric.buildActivity(DocumentActivity.class, intent).setup().get();
		assertEquals("网络连接失败,请检查网络配置！", ShadowToast.getTextOfLatestToast());

		// back online, a pull loads the list
		shadowOf(net).setActiveNetworkInfo(online);
		View ptr = activity.findViewById(R.id.document_list);
		ListView list = pullList(activity, R.id.document_list);
		StandIn.pull(ptr);
		StandIn.waitFor(() -> list.getChildCount() == 1);

		// a pull that finds nothing empties the list, and the next pull loads it again
		JsonElement references = standIn.server.table("doc_references").remove(5);
		StandIn.pull(ptr);
		StandIn.waitFor(() -> "没有查询到数据".equals(ShadowToast.getTextOfLatestToast()));
		// An empty answer clears the old row rather than leaving it on screen.
		StandIn.waitFor(() -> list.getChildCount() == 0);
		standIn.server.table("doc_references").add(references);
		StandIn.pull(ptr);
		StandIn.waitFor(() -> list.getChildCount() == 1);
		assertEquals("SQ20160104001", text(list.getChildAt(0), R.id.tv_document_agency_doc_num));
	}

	// ---------------------------------------------------------------- pictures

	private ImagePreviewActivity openPictures(Intent intent) {
		return Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
	}

	private static StaggeredGridView grid(Activity activity) {
		return (StaggeredGridView) activity.findViewById(R.id.staggeredGridView);
	}

	/**
	 * Returns null while the view holds no drawable or a non-bitmap one, so waitFor can poll until
	 * the decoded scan arrives.
	 */
	private static Bitmap bitmap(ImageView image) {
		Drawable d = image.getDrawable();
		return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
	}

	@Test
	public void picturesListThenFullScreenRotateAndTapToClose() throws Exception {
		standIn.login("zhangwei");
		ImagePreviewActivity preview = openPictures(new Intent().putExtra("BDFlg", "1")
				.putExtra("url_str", APP + "getEasyScanImageListPage.do?bussNo=BX20160118004&sub_type=BX"));
		StaggeredGridView grid = grid(preview);
		// Counts through the adapter, because the staggered grid's direct children are not one per
		// picture.
		StandIn.waitFor(() -> grid.getAdapter().getCount() == 3);
		assertEquals("影像预览", ((TextView) preview.findViewById(R.id.top_title_name)).getText());
		// The cell is the second child of the grid's first child, and its click starts full screen
		// at index 1.
		View cell = ((ViewGroup) grid.getChildAt(0)).getChildAt(1);
		assertEquals("2016-01-18 09:12:40", text(cell, R.id.staggered_item_msg));

		cell.performClick();
		Intent full = started(preview);
		assertEquals(PictureProcessActivity.class.getName(), full.getComponent().getClassName());
		// Every picture URL is passed along with the tapped index, so the pager can page through
		// them all.
		assertEquals(3, full.getStringArrayExtra(ImagePreviewActivity.IMAGEURL).length);
		assertEquals(1, full.getIntExtra(ImagePreviewActivity.IMAGEPOSITION, -1));

		PictureProcessActivity pictures = Robolectric.buildActivity(PictureProcessActivity.class, full).setup().get();
		ViewPager pager = (ViewPager) pictures.findViewById(R.id.picture_viewPager);
		// The pager keeps several pages as children in no fixed order, so the page is found by its
		// counter text; 2/3 matches the zero-based index 1.
		StandIn.waitFor(() -> page(pager, "（2/3）") != null);
		View page = page(pager, "（2/3）");
		ImageView image = (ImageView) page.findViewById(R.id.viewpager_item_image);
		// the second scan is 120 x 160
		StandIn.waitFor(() -> bitmap(image) != null && bitmap(image).getWidth() == 120);
		assertEquals(160, bitmap(image).getHeight());

		// The rotate button turns the bitmap a quarter turn: 120 x 160 becomes 160 x 120.
		page.findViewById(R.id.btn_cricle).performClick();
		assertEquals(160, bitmap(image).getWidth());
		assertEquals(120, bitmap(image).getHeight());
		// the page's own zoom refits the turned picture
		assertEquals(ImageView.ScaleType.MATRIX, image.getScaleType());

		// A touch needs a laid-out size, so the test waits for a width before tapping the centre.
		StandIn.waitFor(() -> image.getWidth() > 0);
		long now = SystemClock.uptimeMillis();
		float x = image.getWidth() / 2f, y = image.getHeight() / 2f;
		// Down and up at the same point 50 ms apart form a single tap, which finishes the
		// activity.
		image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		StandIn.waitFor(pictures::isFinishing);
	}

	/**
	 * Returns null when no page shows the counter yet, which waitFor treats as not ready.
	 */
	private static View page(ViewPager pager, String counter) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (counter.equals(text(page, R.id.tv_flg))) {
				return page;
			}
		}
		return null;
	}

	@Test
	public void contractPicturesAndADocumentWithoutScans() throws Exception {
		standIn.login("zhangwei");
		String url = APP + "getEasyScanImageListPageHT.do?bussNo=HT20160225012&sub_type=HT";
		// BDFlg "2" with bill_type HT gives the contract title and two pictures for this URL.
		ImagePreviewActivity contract = openPictures(new Intent().putExtra("BDFlg", "2").putExtra("url_str", url)
				.putExtra("bill_type", "HT"));
		StandIn.waitFor(() -> grid(contract).getAdapter().getCount() == 2);
		assertEquals("合同预览", ((TextView) contract.findViewById(R.id.top_title_name)).getText());

		ShadowToast.reset();
		// The same URL with BDFlg "1" and no bill_type yields the no-data toast and an empty grid.
		ImagePreviewActivity scans = openPictures(new Intent().putExtra("BDFlg", "1").putExtra("url_str", url));
		StandIn.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有查询到数据", ShadowToast.getTextOfLatestToast());
		assertEquals(0, grid(scans).getAdapter().getCount());
	}
}
