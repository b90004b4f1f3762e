/*
 * Exercises the community screens under Robolectric against a new local API server for each test,
 * signed in with a seeded student token and phone number. Tests either walk from the main screen's
 * community tab into a group or launch a screen straight from an intent that carries ids. They
 * then poll the main looper until the expected texts appear. Rows are found by the text they
 * contain rather than by position. Results are checked through on-screen texts, toasts, started
 * intents and the server's stored lists of posts, comments and groups.
 */
package com.brabevel.ywl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.brabevel.ywl.activity.ApplyPostActivity;
import com.brabevel.ywl.activity.CommunityPostDetailActivity;
import com.brabevel.ywl.activity.FileListActivity;
import com.brabevel.ywl.activity.GroupDetailActivity;
import com.brabevel.ywl.activity.GroupFileSingleActivity;
import com.brabevel.ywl.activity.GroupFolderListActivity;
import com.brabevel.ywl.activity.MainActivity;
import com.brabevel.ywl.activity.PostMyCommentsActivity;
import com.brabevel.ywl.activity.PostReplyDetailsActivity;
import com.brabevel.ywl.activity.ReplyDetailsActivity;
import com.brabevel.ywl.activity.SourceDownloadListActivity;
import com.brabevel.ywl.activity.SourceDownloadSeeFileActivity;
import com.brabevel.ywl.fragment.JoinGroupFragment;
import com.brabevel.ywl.other.Constanst;
import com.brabevel.ywl.util.ShareUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import localserver.ApiServer;

/** Community (area 7): groups, posts, comments and replies, likes, new posts, group files. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /**
     * Started in setUp and stopped in tearDown. Tests read its lists to confirm what the app sent.
     */
    private ApiServer server;
    /**
     * The application context, used for intents, settings, system services and the cache dir.
     */
    private Context ctx;

    @Before
    public void setUp() throws Exception {
        server = AppRunner.startServer(0);
        ctx = RuntimeEnvironment.getApplication();
        ShareUtil.putString(ctx, "User-Token", "seed-token-student");
        // Set alongside the token. The tests expect this number to appear in the server's pending
        // and loves lists.
        Constanst.userPhoneNum = "13800000000";
        // Drains intents left in the shadow application's started-activity queue, so started() and
        // nextStartedActivity see only what this test starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- helpers ----

    private static List<String> texts(View view) {
        // Same walk as AppRunner.texts but from any view. A subtree that is not VISIBLE adds
        // nothing, and texts come out depth first in child order.
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The shown row of a list that holds the text, or null. */
    private static View row(RecyclerView list, String text) {
        // Measuring and laying out the list at 1080 by 5000 px makes the RecyclerView attach child
        // views for its items. Only attached children are searched, so items beyond that height
        // are not found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static View waitRow(RecyclerView list, String text) throws InterruptedException {
        // Polls up to 5 s and fails with the missing text in the message. The row is looked up
        // again afterwards because the poll keeps no result.
        assertTrue("no row " + text, AppRunner.waitFor(() -> row(list, text) != null, 5000));
        return row(list, text);
    }

    private static boolean shows(View view, String text) throws InterruptedException {
        // Re-reads the texts on each poll for up to 5 s and returns false rather than failing, so
        // callers wrap it in assertTrue.
        return AppRunner.waitFor(() -> texts(view).contains(text), 5000);
    }

    private static boolean showsIn(Activity activity, String text) throws InterruptedException {
        return AppRunner.waitFor(() -> AppRunner.texts(activity).contains(text), 5000);
    }

    private static void click(View view) {
        // Idling after the click lets posted main-thread work run before the next check.
        view.performClick();
        AppRunner.idle();
    }

    private static Intent started() throws InterruptedException {
        // Waits 5 s, longer than the card tests' 3 s helper.
        Intent intent = AppRunner.nextStartedActivity(5000);
        assertNotNull("no activity was started", intent);
        return intent;
    }

    private Map<String, Object> find(String key, String id) {
        // Linear search by the id field. Ids are compared as strings, so a non-string id value
        // never matches; null means no row has this id.
        for (Map<String, Object> row : server.list(key)) {
            if (id.equals(row.get("id"))) {
                return row;
            }
        }
        return null;
    }

    private JoinGroupFragment communityTab(MainActivity main) {
        // The tab is opened through the bottom bar button. The AssertionError covers a click that
        // shows no community fragment.
        click(main.findViewById(R.id.ll_message));
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof JoinGroupFragment) {
                return (JoinGroupFragment) fragment;
            }
        }
        throw new AssertionError("the community tab shows no JoinGroupFragment");
    }

    private MainActivity main() {
        return AppRunner.launch(MainActivity.class, new Intent(ctx, MainActivity.class));
    }

    private static RecyclerView list(View root) {
        return root.findViewById(R.id.xRecyclerView);
    }

    /** Opens a group from its row in the community tab. */
    private GroupDetailActivity openGroup(JoinGroupFragment tab, String name) throws Exception {
        RecyclerView groups = list(tab.getView());
        click(waitRow(groups, name).findViewById(R.id.ll_base));
        Intent intent = started();
        assertEquals(GroupDetailActivity.class.getName(), intent.getComponent().getClassName());
        return (GroupDetailActivity) AppRunner.launch(intent);
    }

    private static RecyclerView shownList(FragmentActivity activity) {
        // Returns the list of the first fragment that is not hidden. The group page switches
        // between its post tabs this way, so after a tab click this returns the newly shown list.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (!fragment.isHidden()) {
                return list(fragment.getView());
            }
        }
        return null;
    }

    // ---- jobs ----

    @Test
    public void communityTabSearchesAndJoinsAGroupOnce() throws Exception {
        JoinGroupFragment tab = communityTab(main());
        RecyclerView groups = list(tab.getView());
        // The math group already shows the joined label for this user.
        assertTrue(texts(waitRow(groups, "初一数学交流群")).contains("已加群"));

        ((EditText) tab.getView().findViewById(R.id.et_search_content)).setText("英语");
        // Searching for the keyword reloads the list. The math group's row must disappear before
        // the English row is used, so the check runs on the filtered results.
        click(tab.getView().findViewById(R.id.tv_search));
        assertTrue(AppRunner.waitFor(() -> row(groups, "初一数学交流群") == null, 5000));
        View english = waitRow(groups, "英语学习群");

        // Joining shows a toast and marks the row pending. The server records the phone number in
        // group 2's pending list.
        click(english.findViewById(R.id.tv_join));
        assertTrue(AppRunner.toastShown("申请已提交,请等待审核"));
        assertTrue(shows(waitRow(groups, "英语学习群"), "待审核"));
        assertEquals(Collections.singletonList("13800000000"), find("groups", "2").get("pending"));
        // A second tap on the pending row is refused with a different toast.
        click(waitRow(groups, "英语学习群").findViewById(R.id.tv_join));
        assertTrue(AppRunner.toastShown("您申请已提交,不必重复申请"));
    }

    @Test
    public void aNonMemberIsRefusedAPostAndMayJoinFromTheGroupPage() throws Exception {
        JoinGroupFragment tab = communityTab(main());
        // This user has not joined the English group, so opening one of its posts is refused with
        // a toast and no activity starts.
        GroupDetailActivity group = openGroup(tab, "英语学习群");
        assertTrue(showsIn(group, "英语学习群"));
        click(waitRow(shownList(group), "今日一句").findViewById(R.id.ll_base));
        assertTrue(AppRunner.toastShown("请先加群"));
        assertNull(AppRunner.nextStartedActivity(300));

        // Joining from the group page hides its join button.
        click(group.findViewById(R.id.tv_join));
        assertTrue(AppRunner.toastShown("申请已提交,请等待审核"));
        assertEquals(View.GONE, group.findViewById(R.id.tv_join).getVisibility());
        // The group page's join reaches the community tab's row through the event bus.
        assertTrue(shows(waitRow(list(tab.getView()), "英语学习群"), "待审核"));

        // A rotation rebuilds the group page; its restored list still loads this group's posts.
        ActivityController<GroupDetailActivity> rebuilt = Robolectric.buildActivity(GroupDetailActivity.class, group.getIntent()).setup();
        // recreate tears the activity down and rebuilds it as a configuration change does. The
        // restored first fragment must still load this group's posts.
        rebuilt.recreate();
        waitRow(list(rebuilt.get().getSupportFragmentManager().getFragments().get(0).getView()), "今日一句");
    }

    @Test
    public void aMemberReadsAllAndEssencePostsAndOpensOne() throws Exception {
        GroupDetailActivity group = openGroup(communityTab(main()), "初一数学交流群");
        RecyclerView all = shownList(group);
        waitRow(all, "周末一起刷题");
        // The essence tab lists only essence posts, so the weekend post is absent there.
        click(group.findViewById(R.id.tv_jinghua));
        RecyclerView essence = shownList(group);
        waitRow(essence, "分数加减法怎么通分");
        assertNull(row(essence, "周末一起刷题"));

        click(waitRow(essence, "分数加减法怎么通分").findViewById(R.id.ll_base));
        // Opening a post passes its id as a string extra.
        Intent intent = started();
        assertEquals(CommunityPostDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("id"));

        // The group files and new-post buttons both pass the group id "1".
        click(group.findViewById(R.id.tv_group_files));
        Intent files = started();
        assertEquals(GroupFolderListActivity.class.getName(), files.getComponent().getClassName());
        assertEquals("1", files.getStringExtra("id"));
        click(group.findViewById(R.id.tv_apply_post));
        Intent apply = started();
        assertEquals(ApplyPostActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("1", apply.getStringExtra("id"));
    }

    @Test
    public void postDetailLikesCommentsAndDeletes() throws Exception {
        Intent intent = new Intent(ctx, CommunityPostDetailActivity.class).putExtra("id", "1");
        CommunityPostDetailActivity post = AppRunner.launch(CommunityPostDetailActivity.class, intent);
        assertTrue(showsIn(post, "分数加减法怎么通分"));
        TextView comments = post.findViewById(R.id.tv_comments_count);
        TextView likes = post.findViewById(R.id.tv_dianzan_count);
        // Seeded counts for post 1: two comments, one like, one comment by this user and one
        // image.
        assertEquals("2", comments.getText().toString());
        assertEquals("1", likes.getText().toString());
        assertEquals("1", ((TextView) post.findViewById(R.id.tv_my_comments_count)).getText().toString());
        GridView images = post.findViewById(R.id.gridView);
        assertEquals(1, images.getCount());
        images.performItemClick(null, 0, 0);
        // Only a class name containing Preview is checked for the image tap.
        assertTrue(started().getComponent().getClassName().contains("Preview"));

        // A like toggles.
        click(post.findViewById(R.id.iv_dianzan));
        // Each tap flips this user's like, and both the count and the server's loves list follow.
        assertTrue(shows(likes, "2"));
        assertTrue(((List<?>) find("posts", "1").get("loves")).contains("13800000000"));
        click(post.findViewById(R.id.iv_dianzan));
        assertTrue(shows(likes, "1"));
        assertFalse(((List<?>) find("posts", "1").get("loves")).contains("13800000000"));

        // A comment from the pop-up: the count follows.
        click(post.findViewById(R.id.ll_comments));
        // The comment pop-up is the latest PopupWindow the shadow application recorded. The test
        // taps its write area before filling the text field.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(pop.findViewById(R.id.ll_write_comments_txt));
        ((EditText) pop.findViewById(R.id.et_write_comments_pop)).setText("最小公倍数是关键");
        click(pop.findViewById(R.id.tv_comments_release));
        assertTrue(AppRunner.toastShown("评论成功"));
        assertTrue(shows(comments, "3"));
        // The new comment's row is kept for the delete step below.
        View mine = waitRow(list(post.getWindow().getDecorView()), "最小公倍数是关键");

        // Deleting it: the count follows again; another's comment offers no delete.
        assertEquals(View.GONE, waitRow(list(post.getWindow().getDecorView()), "先找两个分母的最小公倍数").findViewById(R.id.tv_delete_reply).getVisibility());
        // Delete opens a confirm pop-up, and its confirm button is in the newest pop-up window.
        click(mine.findViewById(R.id.tv_delete_reply));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.toastShown("删除成功"));
        assertTrue(shows(comments, "2"));
        // The deleted comment must also leave the list, not only lower the count.
        assertTrue(AppRunner.waitFor(() -> row(list(post.getWindow().getDecorView()), "最小公倍数是关键") == null, 5000));

        // Reply icon and my comments.
        click(waitRow(list(post.getWindow().getDecorView()), "先找两个分母的最小公倍数").findViewById(R.id.ll_reply));
        // The reply screen gets the comment id as c_id together with the comment text.
        Intent reply = started();
        assertEquals(PostReplyDetailsActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("1", reply.getStringExtra("c_id"));
        assertEquals("先找两个分母的最小公倍数", reply.getStringExtra("content"));
        click(post.findViewById(R.id.ll_my_comments));
        assertEquals(PostMyCommentsActivity.class.getName(), started().getComponent().getClassName());
    }

    private Intent replyIntent(Class<?> cls) {
        // Extras for comment 1 of post 1, used to launch both reply screens.
        return new Intent(ctx, cls).putExtra("id", "1").putExtra("c_id", "1")
                .putExtra("img_url", "").putExtra("username", "新同学")
                .putExtra("content", "先找两个分母的最小公倍数").putExtra("atime", "2024-03-02 10:00");
    }

    @Test
    public void replyThreadWritesAndDeletesAReply() throws Exception {
        PostReplyDetailsActivity replies = AppRunner.launch(PostReplyDetailsActivity.class, replyIntent(PostReplyDetailsActivity.class));
        TextView count = replies.findViewById(R.id.tv_reply_count);
        // The seeded thread has one reply.
        assertTrue(shows(count, "1条回复"));
        waitRow(list(replies.getWindow().getDecorView()), "谢谢，明白了");

        // Writing a reply follows the same steps as on the post: tap the write area, fill the
        // field, press release.
        click(replies.findViewById(R.id.ll_write_comments_txt));
        ((EditText) replies.findViewById(R.id.et_write_comments)).setText("我也懂了");
        click(replies.findViewById(R.id.tv_comments_release));
        assertTrue(AppRunner.toastShown("回复成功"));
        assertTrue(shows(count, "2条回复"));

        View mine = waitRow(list(replies.getWindow().getDecorView()), "我也懂了");
        click(mine.findViewById(R.id.tv_delete_reply));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.toastShown("删除成功"));
        assertTrue(shows(count, "1条回复"));
        // After the reply is deleted, the server's comments list holds three entries.
        assertEquals(3, server.list("comments").size());
    }

    @Test
    public void replyDetailsShowsTheThreadWithItsInputBar() throws Exception {
        ReplyDetailsActivity replies = AppRunner.launch(ReplyDetailsActivity.class, replyIntent(ReplyDetailsActivity.class));
        assertTrue(shows(replies.findViewById(R.id.tv_reply_count), "1条回复"));
        // This screen shows its input bar at once, so the text is filled without tapping a write
        // area first.
        assertEquals(View.VISIBLE, replies.findViewById(R.id.ll_write_comments_et).getVisibility());
        ((EditText) replies.findViewById(R.id.et_write_comments)).setText("收到");
        click(replies.findViewById(R.id.tv_comments_release));
        assertTrue(shows(replies.findViewById(R.id.tv_reply_count), "2条回复"));
    }

    @Test
    public void myCommentsListsAndDeletesOwnComments() throws Exception {
        Intent intent = new Intent(ctx, PostMyCommentsActivity.class).putExtra("id", "1");
        PostMyCommentsActivity mine = AppRunner.launch(PostMyCommentsActivity.class, intent);
        RecyclerView comments = list(mine.getWindow().getDecorView());
        View row = waitRow(comments, "课本第42页有例题");
        // Only this user's comments are listed for post 1; another user's comment on the same post
        // is absent.
        assertNull(row(comments, "先找两个分母的最小公倍数"));
        click(row.findViewById(R.id.tv_delete_reply));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_confirm));
        assertTrue(AppRunner.toastShown("删除成功"));
        assertTrue(AppRunner.waitFor(() -> row(comments, "课本第42页有例题") == null, 5000));
        // Deleting removes comment 2 from the server's list.
        assertNull(find("comments", "2"));
    }

    @Test
    public void aNewPostWithAnImageReachesTheGroup() throws Exception {
        ApplyPostActivity apply = AppRunner.launch(ApplyPostActivity.class, new Intent(ctx, ApplyPostActivity.class).putExtra("id", "1"));
        GridView grid = apply.findViewById(R.id.gridView);
        // Clicking cell 0 of the new-post grid starts the image picker.
        grid.performItemClick(null, 0, 0);
        Intent picker = started();
        File image = new File(ctx.getCacheDir(), "pick.png");
        // Writes a few bytes beginning with 0x89 to the cache dir as the picked file. After upload
        // only that first byte is compared.
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        LocalMedia media = new LocalMedia();
        media.setPath(image.getPath());
        // Delivers the picker's result through the shadow activity in the form PictureSelector
        // builds. The grid then reports two cells.
        shadowOf(apply).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        assertEquals(2, grid.getAdapter().getCount());

        ((EditText) apply.findViewById(R.id.et_title)).setText("期中复习计划");
        ((EditText) apply.findViewById(R.id.et_content)).setText("每天两道应用题");
        // tv_right publishes the post, and the screen finishes after the success toast.
        click(apply.findViewById(R.id.tv_right));
        assertTrue(AppRunner.toastShown("发布成功"));
        assertTrue(apply.isFinishing());
        // The new post is first in the server's list. Its first image path is turned into a full
        // URL and fetched to confirm the upload kept its bytes.
        Map<String, Object> post = server.list("posts").get(0);
        assertEquals("期中复习计划", post.get("title"));
        String img = String.valueOf(((List<?>) post.get("imgs")).get(0));
        try (InputStream in = new URL(server.abs(img)).openStream()) {
            assertEquals(0x89, in.read());
        }
    }

    @Test
    public void groupFilesDownloadAndOpen() throws Exception {
        // Reports a connected Wi-Fi network through the connectivity shadow, so the app sees a
        // connection before downloading.
        shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent intent = new Intent(ctx, GroupFolderListActivity.class).putExtra("id", "1");
        GroupFolderListActivity folder = AppRunner.launch(GroupFolderListActivity.class, intent);
        RecyclerView files = list(folder.getWindow().getDecorView());
        // The image file starts in the not-downloaded state.
        assertTrue(shows(waitRow(files, "几何图示"), "未下载"));
        ((EditText) folder.findViewById(R.id.et_search_content)).setText("讲义");
        // Searching for handouts drops the image row from the list.
        click(folder.findViewById(R.id.tv_search));
        assertTrue(AppRunner.waitFor(() -> row(files, "几何图示") == null, 5000));

        // A zip: downloaded, unpacked, listed.
        click(waitRow(files, "数学讲义合集"));
        GroupFileSingleActivity single = (GroupFileSingleActivity) AppRunner.launch(started());
        TextView download = single.findViewById(R.id.tv_download);
        // The first tap downloads the zip, and the button then shows the open text. The second tap
        // starts FileListActivity titled with the file's name.
        click(download);
        assertTrue(shows(download, "打开"));
        click(download);
        Intent list = started();
        assertEquals(FileListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("数学讲义合集", list.getStringExtra("fileName"));

        // The finished row opens the same folder straight from the group file list.
        click(waitRow(files, "数学讲义合集"));
        // Tapping the finished row in the group file list starts an activity with the same
        // filepath extra.
        assertEquals(list.getStringExtra("filepath"), started().getStringExtra("filepath"));

        // The unpacked zip is browsed folder by folder. The text file inside opens in the document
        // viewer with a path that exists and a visible tbsView.
        FileListActivity top = (FileListActivity) AppRunner.launch(list);
        click(waitRow(top.findViewById(R.id.recyclerView), "notes"));
        FileListActivity notes = (FileListActivity) AppRunner.launch(started());
        click(waitRow(notes.findViewById(R.id.recyclerView), "lesson1.txt"));
        Intent see = started();
        assertEquals(SourceDownloadSeeFileActivity.class.getName(), see.getComponent().getClassName());
        assertTrue(new File(see.getStringExtra("filePath")).isFile());
        Activity document = AppRunner.launch(see);
        assertEquals(View.VISIBLE, document.findViewById(R.id.tbsView).getVisibility());

        // A single image: opened in the viewer's ImageView.
        ((EditText) folder.findViewById(R.id.et_search_content)).setText("");
        // Clearing the search brings the image row back.
        click(folder.findViewById(R.id.tv_search));
        click(waitRow(files, "几何图示"));
        GroupFileSingleActivity png = (GroupFileSingleActivity) AppRunner.launch(started());
        // The image takes the same download-then-open path but opens in a screen that shows its iv
        // ImageView.
        click(png.findViewById(R.id.tv_download));
        assertTrue(shows(png.findViewById(R.id.tv_download), "打开"));
        click(png.findViewById(R.id.tv_download));
        Activity image = AppRunner.launch(started());
        assertEquals(View.VISIBLE, image.findViewById(R.id.iv).getVisibility());

        // Group files stay out of the resource downloads (我的下载).
        Activity downloads = AppRunner.launch(SourceDownloadListActivity.class, new Intent(ctx, SourceDownloadListActivity.class));
        // Neither group file may appear in the resource downloads list.
        assertFalse(AppRunner.texts(downloads).contains("数学讲义合集"));
        assertFalse(AppRunner.texts(downloads).contains("几何图示"));
    }
}
