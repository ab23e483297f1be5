/*
 * Tests the "more" screen of a single whisper. A WhisperImageBean is built from a store whisper
 * and passed as the "data" extra. Report and delete each need the positive button of a
 * confirmation dialog and then a mission broadcast, after which the store is checked. Weibo
 * sharing only toasts until a token, an open id and a nick are saved. After that it opens the
 * share editor, and the share click there is observed through a listener on the ShareManager
 * singleton. WeChat sharing is answered by starting WXEntryActivity with the intent the screen
 * sent.
 */
package com.tencent.WBlog.meitusiyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.tencent.WBlog.meitusiyu.share.ShareManager;
import com.tencent.WBlog.meitusiyu.share.SharePrefs;
import com.tencent.WBlog.meitusiyu.share.entity.ShareWeiboEntity;
import com.tencent.WBlog.meitusiyu.share.entity.ShareWeiboUserEntity;
import com.tencent.WBlog.meitusiyu.share.listener.WeiboShareListener;
import com.tencent.WBlog.meitusiyu.share.listener.ShareResultListener;
import com.tencent.meitusiyu.R;
import com.tencent.meitusiyu.activity.view.WriteBoxView;
import com.tencent.meitusiyu.logic.bussiness.WhisperImageBean;
import com.tencent.meitusiyu.standin.Store;
import com.tencent.meitusiyu.wxapi.WXEntryActivity;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The "more" sheet of a whisper: report the author, delete my own whisper, share to Weibo and WeChat. */
@RunWith(RobolectricTestRunner.class)
public class TWImgItemMoreActivityTest extends StandInScreenTest {

    /**
     * An author other than the signed-in user, so the screen offers report rather than delete for
     * bob's whispers.
     */
    private Store.User bob;

    @Before
    public void setUp() throws Exception {
        signUp();
        bob = user("bob");
    }

    /**
     * Copies into the bean the whisper's id, author id, time and content, the four store values
     * the screen is given.
     */
    private TWImgItemMoreActivity open(Store.Whisper w) {
        WhisperImageBean bean = new WhisperImageBean();
        bean.imageId = w.wid;
        bean.sizeBytes = w.authorId;
        bean.timestamp = w.time;
        bean.localPath = w.content;
        return start(TWImgItemMoreActivity.class, new Intent().putExtra("data", bean));
    }

    /**
     * Needs a dialog to be showing already; it clicks the positive button of the most recently
     * shown one.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void reportsTheAuthorAndDeletesMyOwnWhisper() throws Exception {
        Store.Whisper bobs = store.post(bob, "bob", "hello", "", "", "", false, 0, 0);
        TWImgItemMoreActivity more = open(bobs);
        // After the confirm, exactly one reporter is recorded and the screen closes itself.
        more.onClickReport(null);
        confirm();
        assertTrue(await("mission_report_whisper").getBooleanExtra("succ", false));
        assertEquals(1, store.whisper(bobs.wid).reporters.size());
        assertTrue(more.isFinishing());

        // A whisper of the signed-in user, so delete is on offer; after the confirm the store no
        // longer returns it.
        Store.Whisper mine = store.post(me, "me", "mine", "", "", "", false, 0, 0);
        more = open(mine);
        more.findViewById(R.id.more_delete).performClick();
        confirm();
        assertTrue(await("mission_delete_meitusiyu").getBooleanExtra("success", false));
        assertNull(store.whisper(mine.wid));
    }

    @Test
    public void weiboShareSignsInFirstThenPostsTheEditedText() throws Exception {
        Store.Whisper bobs = store.post(bob, "bob", "hello", "", "", "", false, 0, 0);
        TWImgItemMoreActivity more = open(bobs);
        more.onClickShareWeibo(null);
        // Without a stored access token, the click does nothing but show the not-installed toast.
        assertEquals(more.getString(R.string.tw_share_weibo_notinstall), ShadowToast.getTextOfLatestToast());

        // With an access token, an open id and a nick stored, the same click goes on to the share
        // editor instead of the toast.
        Util.saveSharePersistent(application, "ACCESS_TOKEN", "token");
        Util.saveSharePersistent(application, "OPEN_ID", "openid");
        SharePrefs.saveString(application, "weibo_nick_openid", "bob on weibo");
        more.onClickShareWeibo(null);
        Intent editor = shadowOf(more).getNextStartedActivityForResult().intent;
        ShareWeiboEntity entity = (ShareWeiboEntity) editor.getSerializableExtra("entity");
        // The prefilled text begins with the whisper's text and a space, and it carries a twid=
        // parameter with the whisper's id.
        assertTrue(entity.getContent().startsWith("hello "));
        assertTrue(entity.getContent().contains("twid=" + bobs.wid));

        // A one-element array lets the anonymous listener hand back the entity it was given.
        final ShareWeiboEntity[] confirmed = new ShareWeiboEntity[1];
        WeiboShareListener listener = new WeiboShareListener() {
            @Override
            public void shareToWeibo(ShareWeiboUserEntity user, ShareWeiboEntity shared) {
                confirmed[0] = shared;
            }

            @Override
            public void reAuth() {
            }
        };
        // The listener stays registered on the singleton only around the share click, so it cannot
        // hear shares from other tests.
        ShareManager.getInstance().addWeiboListener(listener);
        TWWeiboShareActivity share = start(TWWeiboShareActivity.class, editor);
        ((WriteBoxView) share.findViewById(R.id.share2weibo_writeboxview)).setText("edited");
        share.findViewById(R.id.share2weibo_textview_share).performClick();
        // Runs the main looper so the work posted by the share click gets done before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        ShareManager.getInstance().removeWeiboListener(listener);
        // The listener receives the text typed in the editor, not the prefilled text.
        assertEquals("edited", confirmed[0].getContent());
        // The post itself fails with WeiboAPI.UNREACHABLE shown as a toast, yet the "more" screen
        // still finishes.
        assertEquals(WeiboAPI.UNREACHABLE, ShadowToast.getTextOfLatestToast());
        assertTrue(more.isFinishing());
    }

    @Test
    public void weChatShareIsAnsweredThroughWXEntryActivity() throws Exception {
        // Starts at 1, so reading -3 afterwards proves the listener was called.
        final int[] result = {1};
        ShareManager.getInstance().addWxListener(new ShareResultListener() {
            @Override
            public void wxShareResult(int errCode, String failReason) {
                result[0] = errCode;
            }
        });
        TWImgItemMoreActivity more = open(store.post(bob, "bob", "hello", "", "", "", false, 0, 0));
        more.onClickShareWx(null);
        // The intent the screen started is handed straight to WXEntryActivity, which passes its
        // result on to the ShareManager's WeChat listener.
        Intent answer = shadowOf(more).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, answer).create();
        assertEquals(-3, result[0]);
    }
}
