/*
 * Drives the resource-download screens under Robolectric against a local ApiServer that is started
 * fresh for each test. Before each test it sets the seed student's token and phone number and
 * grants storage write access. Helpers find views by exact text, climb from a text to its list row
 * and count rows through the XRecyclerView adapter. download() chains a row tap, the confirmation
 * dialog and a wait on OkDownload's task map, so later tests can start from a finished, unpacked
 * resource. OkDownload tasks and their stored records are removed before and after every test.
 */
package com.brabevel.ywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.activity.FileListActivity;
import com.brabevel.ywl.activity.MainActivity;
import com.brabevel.ywl.activity.SourceDownloadActivity;
import com.brabevel.ywl.activity.SourceDownloadListActivity;
import com.brabevel.ywl.activity.SourceDownloadListDetailActivity;
import com.brabevel.ywl.activity.SourceDownloadSeeFileActivity;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.ShareUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import localserver.ApiServer;

/** Resource downloads: categories and list, download and unpack, the downloaded list, batch delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class DownloadTest {

    /**
     * Row titles in the server's seed source list. openDownloads waits for UNIT1 to appear, and
     * several tests download one or both units.
     */
    private static final String UNIT1 = "一年级语文上册 第1单元";
    private static final String UNIT2 = "一年级语文上册 第2单元";

    private ApiServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 is passed here, and expected URLs are built from server.base(), so no assertion
        // depends on a fixed port.
        server = AppRunner.startServer(0);
        app = RuntimeEnvironment.getApplication();
        // The token signs the app in. The phone number ends both the download folder and the task
        // key, as the assertions on WDXZ_DOWN_LOAD_PATH plus the number and on the missing.zip key
        // show.
        ShareUtil.putString(app, "User-Token", "seed-token-student");
        Constanst.userPhoneNum = "13800000000";
        // Granted before any screen opens, because the tests expect zips to be written and
        // unpacked on storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Starting with no tasks keeps task(title) lookups and the isEmpty check on
        // DownloadManager records from seeing another test's downloads.
        clearTasks();
    }

    @After
    public void tearDown() {
        clearTasks();
        // The static phone number is reset so later test classes don't inherit it.
        Constanst.userPhoneNum = "";
        server.stop();
    }

    /** OkDownload and its records are process-wide. */
    private static void clearTasks() {
        // restore() builds a task for each stored record, so records without a live task are
        // removed too.
        for (DownloadTask task : OkDownload.restore(DownloadManager.getInstance().getAll())) {
            // The true argument also deletes the task's downloaded file.
            task.remove(true);
        }
    }

    private static void layout() {
        // Advances the main looper 50 ms so the list lays out after a scroll, before a
        // scroll-state callback is sent to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static TextView text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text equals the argument
     * exactly. It returns null when nothing matches, so a click on a missing label fails with an
     * exception.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Polls the screen's texts for up to 5 seconds, because lists fill from server responses that
     * arrive after the activity starts.
     */
    private static boolean shows(Activity activity, String text) throws InterruptedException {
        return AppRunner.waitFor(() -> AppRunner.texts(activity).contains(text), 5000);
    }

    private static void click(Activity activity, String text) {
        text(activity, text).performClick();
        // Lets pending main-thread work run before the caller asserts.
        AppRunner.idle();
    }

    /** The list row that shows a text. */
    private static View row(Activity activity, String title) {
        View view = text(activity, title);
        // Stops at the view whose parent is the RecyclerView, so the result is the whole row item
        // with its own click listener and iv_download icon; the text must sit inside a list row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static int rows(Activity activity) {
        // Adapter items less 4. For example, an adapter count of 14 gives the 10 rows expected
        // after the first page.
        return ((XRecyclerView) activity.findViewById(R.id.xRecyclerView)).getAdapter().getItemCount() - 4;
    }

    private static String started(Class<?> cls) throws InterruptedException {
        // Reads, but does not run, the next intent the app starts within 3 seconds, and checks its
        // target class. The filepath extra is null for screens opened without one.
        Intent next = AppRunner.nextStartedActivity(3000);
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next.getStringExtra("filepath");
    }

    private SourceDownloadActivity openDownloads() throws InterruptedException {
        SourceDownloadActivity activity = AppRunner.launch(SourceDownloadActivity.class, new Intent(app, SourceDownloadActivity.class));
        // Waiting for UNIT1 means every test starts after the first page of the list has arrived.
        assertTrue(shows(activity, UNIT1));
        return activity;
    }

    private static DownloadTask task(String title) {
        for (DownloadTask task : OkDownload.getInstance().getTaskMap().values()) {
            // Matched by progress.extra1, which holds the row title for downloads started from the
            // list. The method returns null while no task has that title.
            if (title.equals(task.progress.extra1)) {
                return task;
            }
        }
        return null;
    }

    /** Taps a row's download icon, goes on past the mobile-data dialog and waits for the unpacked folder. */
    private static DownloadTask download(SourceDownloadActivity activity, String title) throws InterruptedException {
        row(activity, title).findViewById(R.id.iv_download).performClick();
        AppRunner.idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Tapping the icon must raise a dialog; its positive button lets the download go on.
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends once the task exists, extra3 holds the unpacked folder and the file at
        // progress.filePath is gone. The result is not asserted, so a timeout shows up in the
        // caller's checks.
        AppRunner.waitFor(() -> task(title) != null && task(title).progress.extra3 != null && !new File(task(title).progress.filePath).exists(), 8000);
        return task(title);
    }

    @Test
    public void homeGridOpensTheResourceDownloads() throws Exception {
        Activity main = AppRunner.launch(MainActivity.class, new Intent(app, MainActivity.class));
        GridView grid = main.findViewById(R.id.gridView);
        // Item 4 of the home grid is the download entry. performItemClick with a null view still
        // reaches the grid's listener for position 4.
        assertEquals("资源下载", ((Map<?, ?>) grid.getAdapter().getItem(4)).get("name"));
        grid.performItemClick(null, 4, 4);
        started(SourceDownloadActivity.class);
    }

    @Test
    public void categoriesCascadeAndTheListPages() throws Exception {
        SourceDownloadActivity activity = openDownloads();
        List<String> texts = AppRunner.texts(activity);
        assertTrue(texts.containsAll(Arrays.asList("资源下载", "教材同步", "试卷练习", "人教版", "北师大版", "语文", "数学", "一年级", "上册", "下册")));
        // The first page holds 10 rows.
        assertEquals(10, rows(activity));

        XRecyclerView list = activity.findViewById(R.id.xRecyclerView);
        // Scrolling to the last item, laying out, then reporting state 0 (idle) makes the list
        // request the next page. The server has one more row, so the count goes from 10 to 11 and
        // the footer reports that everything is loaded.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout();
        list.onScrollStateChanged(0);
        assertTrue(AppRunner.waitFor(() -> rows(activity) == 11, 5000));
        assertTrue(shows(activity, "加载完毕"));

        // A new category starts again from its first page.
        click(activity, "数学");
        // The math category has a single row, so the count drops to 1 instead of adding to the
        // previous 11.
        assertTrue(AppRunner.waitFor(() -> rows(activity) == 1, 5000));
        // Scrolls back to the top so that single row is laid out and its title can be found among
        // the screen's texts.
        list.scrollToPosition(0);
        layout();
        assertTrue(shows(activity, "人教版数学 数一数"));
        // The grade label is gone once math is chosen, so the lower filters depend on the subject
        // picked.
        assertFalse(AppRunner.texts(activity).contains("一年级"));

        click(activity, "北师大版");
        assertTrue(shows(activity, "暂无更多资源"));
        // An empty category shows its empty-state text and zero rows.
        assertEquals(0, rows(activity));
    }

    @Test
    public void downloadUnpacksIntoTheUsersFolder() throws Exception {
        SourceDownloadActivity activity = openDownloads();
        DownloadTask task = download(activity, UNIT1);
        assertEquals(Progress.FINISH, task.progress.status);
        // The download folder is the storage path followed by the signed-in phone number. The
        // unpacked directory must sit directly inside it and hold the zip's two entries.
        String folder = Constanst.WDXZ_DOWN_LOAD_PATH + "13800000000";
        assertEquals(folder, task.progress.folder);
        File unpacked = new File(task.progress.extra3 + "");
        assertEquals(folder, unpacked.getParent());
        String[] names = unpacked.list();
        // File.list() has no defined order, so the names are sorted before comparing.
        Arrays.sort(names);
        assertEquals(Arrays.asList("lesson1.txt", "lesson2.txt"), Arrays.asList(names));
        assertTrue(shows(activity, "已下载"));

        // A finished row, like the title-bar icon, opens the downloaded list.
        row(activity, UNIT1).performClick();
        started(SourceDownloadListActivity.class);
        // The title-bar icon must start the same downloaded-list screen as a finished row.
        activity.findViewById(R.id.iv_right).performClick();
        AppRunner.idle();
        started(SourceDownloadListActivity.class);
    }

    @Test
    public void failedDownloadShowsTheErrorAndRemovesTheTask() throws Exception {
        // This entry's URL is one the server does not serve. It is inserted first in the server's
        // source list so it appears on the first page the screen loads.
        Map<String, Object> missing = new LinkedHashMap<>();
        missing.put("id", "99");
        missing.put("title", "缺失的资源");
        missing.put("source_url", "/zip/missing.zip");
        missing.put("cate_id", "11111");
        server.list("sources").add(0, missing);
        SourceDownloadActivity activity = openDownloads();
        row(activity, "缺失的资源").findViewById(R.id.iv_download).performClick();
        AppRunner.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The failure must reach the user as the error toast.
        assertTrue(AppRunner.waitFor(() -> "下载出错".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The task key is the full URL followed by the phone number. Null here, and an empty
        // DownloadManager, mean the failed task and its record were both removed.
        assertNull(OkDownload.getInstance().getTask(server.base() + "/zip/missing.zip13800000000"));
        assertTrue(DownloadManager.getInstance().getAll().isEmpty());
    }

    @Test
    public void downloadedListOpensTheUnpackedFiles() throws Exception {
        // The unpacked path is kept so it can be compared with the filepath extra that the list
        // row passes on.
        String unpacked = download(openDownloads(), UNIT1).progress.extra3 + "";
        Activity list = AppRunner.launch(SourceDownloadListActivity.class, new Intent(app, SourceDownloadListActivity.class));
        assertTrue(shows(list, UNIT1));
        row(list, UNIT1).performClick();
        assertEquals(unpacked, started(FileListActivity.class));

        // FileListActivity is launched directly with the same extras, because started() only
        // inspects the intent.
        Intent files = new Intent(app, FileListActivity.class).putExtra("fileName", UNIT1).putExtra("filepath", unpacked);
        Activity fileList = AppRunner.launch(FileListActivity.class, files);
        assertTrue(shows(fileList, "lesson2.txt"));
        row(fileList, "lesson1.txt").performClick();
        AppRunner.idle();
        // Tapping a file shows a dialog; its positive button must open the file viewer.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        started(SourceDownloadSeeFileActivity.class);
    }

    @Test
    public void editModeDeletesExactlyTheSelectedDownloads() throws Exception {
        SourceDownloadActivity activity = openDownloads();
        File first = new File(download(activity, UNIT1).progress.extra3 + "");
        // Both downloads run from the same screen, one after the other, so two finished tasks
        // exist before the list opens.
        File second = new File(download(activity, UNIT2).progress.extra3 + "");

        Activity list = AppRunner.launch(SourceDownloadListActivity.class, new Intent(app, SourceDownloadListActivity.class));
        // tv_right starts the detail screen. The test checks the intent, then launches that screen
        // itself.
        list.findViewById(R.id.tv_right).performClick();
        started(SourceDownloadListDetailActivity.class);
        Activity detail = AppRunner.launch(SourceDownloadListDetailActivity.class, new Intent(app, SourceDownloadListDetailActivity.class));
        assertTrue(shows(detail, UNIT2));
        click(detail, "编辑");
        assertTrue(shows(detail, "取消"));
        // The select-all label toggles. The first tap selects both (已选2项), the second clears them,
        // then tapping UNIT1's row selects only that one (已选1项).
        click(detail, "全选");
        assertTrue(shows(detail, "已选2项"));
        click(detail, "全选");
        row(detail, UNIT1).performClick();
        AppRunner.idle();
        assertTrue(shows(detail, "已选1项"));
        detail.findViewById(R.id.ll_delete).performClick();
        AppRunner.idle();

        // Only the selected item may go: UNIT1's row, unpacked folder and task are all removed,
        // while UNIT2 keeps all three.
        assertTrue(shows(detail, UNIT2));
        assertFalse(AppRunner.texts(detail).contains(UNIT1));
        assertFalse(first.exists());
        assertTrue(second.exists());
        assertNull(task(UNIT1));
        assertNotNull(task(UNIT2));
    }
}
