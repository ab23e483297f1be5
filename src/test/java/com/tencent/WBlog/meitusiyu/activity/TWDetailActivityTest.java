/*
 * Tests the whisper detail page: setUp signs the app up and posts one whisper by bob. open starts
 * the page as a list item does and waits for its first comment page. Each test then acts through
 * the page's views or its alert dialogs and checks the broadcast's result, the server's Store and
 * the page's list. confirm presses the positive button of the latest alert dialog.
 */
package com.tencent.WBlog.meitusiyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.logic.bussiness.DetailCommentBean;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.meitusiyu.standin.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The whisper detail page against the stand-in server: comments, like, comment, delete, report. */
@RunWith(RobolectricTestRunner.class)
public class TWDetailActivityTest extends StandInScreenTest {

    private Store.User bob;
    private Store.Whisper whisper;

    @Before
    public void setUp() throws Exception {
        signUp();
        bob = user("bob");
        whisper = store.post(bob, "bob", "hello", "", "", "", false, 0, 0);
    }

    /** Opens the detail page of the whisper as a list item does and waits for its first comments. */
    private TWDetailActivity open(Store.Whisper w) throws Exception {
        // Filled the way the list item fills it: the whisper id, the author id in sizeBytes and
        // the post time in timestamp.
        WhisperImageBean bean = new WhisperImageBean();
        bean.imageId = w.wid;
        bean.sizeBytes = w.authorId;
        bean.timestamp = w.time;
        TWDetailActivity detail = start(TWDetailActivity.class, new Intent().putExtra("wid", w.wid).putExtra("data", bean));
        await("mission_load_meitusiyu_comment_list");
        return detail;
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void sharedLinkShowsTheWhisperWithItsCommentsAndLoadsMore() throws Exception {
        // Twenty comments, more than the first page holds.
        for (int i = 0; i < 20; i++) {
            store.comment(bob, "bob", whisper.wid, 0, "comment " + i);
        }
        // Opened from a shared link with only the whisper id: the page fetches the whisper itself
        // and then its comments, so both broadcasts are awaited in that order.
        TWDetailActivity detail = start(TWDetailActivity.class, new Intent().putExtra("fromBrowser", true).putExtra("siyuId", whisper.wid));
        await("mission_get_siyu_detail");
        await("mission_load_meitusiyu_comment_list");
        assertEquals(whisper.wid, detail.whisperData.imageId);
        // The first page holds 15 comments, newest first, so "comment 19" is at position 0.
        assertEquals(15, detail.commentListViewAdapter.getCount());
        assertEquals("comment 19", ((DetailCommentBean) detail.commentListViewAdapter.getItem(0)).content);

        // The footer item loads the remaining 5. Then all 20 are shown with "comment 0" last, and
        // the footer shows the list-done text.
        detail.lastItemForList.performClick();
        await("mission_load_meitusiyu_comment_list");
        assertEquals(20, detail.commentListViewAdapter.getCount());
        assertEquals("comment 0", ((DetailCommentBean) detail.commentListViewAdapter.getItem(19)).content);
        assertEquals(detail.getString(R.string.tw_list_item_last_done), detail.lastItemForList.getText().toString());
    }

    @Test
    public void openedWithoutItsWhisperThePageCloses() throws Exception {
        // With neither a wid nor data in the intent, the page finishes during start.
        assertTrue(start(TWDetailActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void likeIsToggledAndSent() throws Exception {
        TWDetailActivity detail = open(whisper);
        // The like icon sends a like mission. Its isOk result, the server's likers and the counter
        // "1" all reflect it.
        detail.findViewById(R.id.icon_like).performClick();
        assertTrue(await("mission_prize_meitusiyu").getBooleanExtra("isOk", false));
        assertTrue(store.whisper(whisper.wid).likers.contains(me.userId));
        assertEquals("1", ((android.widget.TextView) detail.findViewById(R.id.txt_like_counter)).getText().toString());
    }

    @Test
    public void commentAndReplyWithEmojiReachTheServer() throws Exception {
        Store.Comment bobs = store.comment(bob, "bob", whisper.wid, 0, "first");
        TWDetailActivity detail = open(whisper);
        EditText input = (EditText) detail.findViewById(R.id.et_input);

        // The emoji code is sent as typed text, and the server stores it unchanged.
        input.setText("nice [e001]");
        detail.findViewById(R.id.btn_send).performClick();
        assertEquals(0, await("mission_comment_siyu").getIntExtra("ret", -1));

        // Clicking list position 2 makes bob's comment the reply target, as the replyId check
        // below shows.
        detail.commentListView.performItemClick(null, 2, 0);
        input.setText("thanks");
        detail.findViewById(R.id.btn_send).performClick();
        assertEquals(0, await("mission_comment_siyu").getIntExtra("ret", -1));
        // The Store lists comments newest first: the reply at 0, the emoji comment at 1.
        Store.Comment reply = store.comments(whisper.wid).get(0);
        assertEquals("thanks", reply.content);
        assertEquals(bobs.id, reply.replyId);
        assertEquals("nice [e001]", store.comments(whisper.wid).get(1).content);
    }

    @Test
    public void deleteMyCommentThenMyWhisper() throws Exception {
        Store.Whisper mine = store.post(me, "me", "mine", "", "", "", false, 0, 0);
        Store.Comment comment = store.comment(me, "me", mine.wid, 0, "oops");
        TWDetailActivity detail = open(mine);

        // Comment 0's menu: item 0 deletes, after confirmation. The Store marks the comment
        // deleted and the page's list empties.
        detail.onclick(null, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        confirm();
        assertTrue(await("mission_delete_meitusiyu").getBooleanExtra("success", false));
        assertTrue(store.commentById(comment.id).deleted);
        assertEquals(0, detail.commentListViewAdapter.getCount());

        // Deleting the whisper itself removes it from the Store and closes the page.
        detail.findViewById(R.id.icon_delete).performClick();
        confirm();
        await("mission_delete_meitusiyu");
        assertNull(store.whisper(mine.wid));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void reportTheWhisperAndAComment() throws Exception {
        Store.Comment bobs = store.comment(bob, "bob", whisper.wid, 0, "rude");
        TWDetailActivity detail = open(whisper);

        // Reporting the whisper, once confirmed, adds me to the server's reporters.
        detail.onClickReport(null);
        confirm();
        assertTrue(await("mission_report_whisper").getBooleanExtra("succ", false));
        assertEquals(me.userId, (long) store.whisper(whisper.wid).reporters.iterator().next());

        // Menu item 2 reports the comment. It sets currentBean to bob's comment before the
        // confirmation sends it.
        detail.onclick(null, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals(bobs.id, detail.currentBean.commentId);
        confirm();
        assertTrue(await("mission_report_whisper").getBooleanExtra("succ", false));
    }
}
