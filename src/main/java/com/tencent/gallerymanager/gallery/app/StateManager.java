/*
 * Keeps pages on a stack of entries, each pairing a page with the bundle it was started with, and
 * drives their lifecycle so that the top page is the one resumed. The isResumed flag mirrors the
 * activity: pushes, pops and switches call onPause and onResume only while it is set, and
 * resume/pause reach the top page alone. Pages are built by reflection from their class. The saved
 * form is an array of bundles, bottom first, each holding the class, the start data and the page's
 * own saved state.
 */
package com.tencent.gallerymanager.gallery.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.tencent.gallerymanager.gallery.anim.StateTransitionAnimation;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The gallery activity's page stack. startPage pushes a new page over the top one (which pauses),
 * startStateForResult does so and hands the new page's result back to the one under it when it
 * finishes, switchState replaces the top page, finishState pops it (the page under it resumes; the
 * last page finishes the activity). The activity's lifecycle, back key and activity results go to
 * the top page. saveState/restoreFromState keep the stack across an activity restart.
 */
public class StateManager {
    private static final String KEY_MAIN = "activity-state";
    private static final String KEY_DATA = "data";
    private static final String KEY_STATE = "bundle";
    private static final String KEY_CLASS = "class";

    private final GalleryAppBridge activity;
    private final Stack<Entry> stack = new Stack<Entry>();
    private boolean isResumed;

    private static class Entry {
        final BasePage page;
        final Bundle data;

        Entry(Bundle data, BasePage page) {
            this.data = data;
            this.page = page;
        }
    }

    public StateManager(GalleryAppBridge activity) {
        this.activity = activity;
    }

    /**
     * Any reflection failure, such as no accessible no-argument constructor, becomes an
     * AssertionError.
     */
    private BasePage newPage(Class<? extends BasePage> klass) {
        try {
            return klass.newInstance();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public void startPage(Class<? extends BasePage> klass, Bundle data) {
        BasePage page = newPage(klass);
        if (!stack.isEmpty()) {
            BasePage top = getTopState();
            // The old top pauses before the new page is pushed, so two pages are not resumed at
            // once; while paused, neither call happens and resume() later resumes only the new
            // top.
            if (isResumed) top.onPause();
        }
        page.transition = StateTransitionAnimation.take();
        page.initialize(activity, data);
        stack.push(new Entry(data, page));
        page.onCreate(data, null);
        if (isResumed) page.onResume();
    }

    public void startStateForResult(Class<? extends BasePage> klass, int requestCode, Bundle data) {
        BasePage page = newPage(klass);
        page.initialize(activity, data);
        page.transition = StateTransitionAnimation.take();
        // A request code other than -1 makes finishState hand this page's result to the page
        // beneath when it is popped.
        page.requestCode = requestCode;
        if (!stack.isEmpty()) {
            BasePage top = getTopState();
            if (isResumed) top.onPause();
        }
        stack.push(new Entry(data, page));
        page.onCreate(data, null);
        if (isResumed) page.onResume();
    }

    /** Replaces oldPage, which must be the top page, with a new page of klass. */
    public void switchState(BasePage oldPage, Class<? extends BasePage> klass, Bundle data) {
        // Checked before anything changes, so a wrong page leaves the stack untouched; peek on an
        // empty stack throws EmptyStackException.
        if (oldPage != stack.peek().page) {
            throw new IllegalArgumentException("The page to switch is not on top: " + oldPage);
        }
        // Unlike finishState, the page beneath is neither resumed nor given a result, and the new
        // page starts with request code -1.
        stack.pop();
        if (isResumed) oldPage.onPause();
        oldPage.onDestroy();
        BasePage page = newPage(klass);
        page.transition = StateTransitionAnimation.take();
        page.initialize(activity, data);
        stack.push(new Entry(data, page));
        page.onCreate(data, null);
        if (isResumed) page.onResume();
    }

    /** Pops page, which must be the top page; the last page finishes the activity. */
    public void finishState(BasePage page) {
        // With one page left the activity finishes, passing the result only if one was set (the
        // default is RESULT_CANCELED with no data); if finish did not take effect the stack is
        // left alone.
        if (stack.size() == 1) {
            Activity act = activity.getActivity();
            if (page.getResultData() != null || page.getResultCode() != Activity.RESULT_CANCELED) {
                act.setResult(page.getResultCode(), page.getResultData());
            }
            act.finish();
            if (!act.isFinishing()) return;
        }
        // A page already marked finishing is ignored when finished again; any other page not on
        // top is an error.
        if (stack.isEmpty() || page != stack.peek().page) {
            if (page.isFinishing()) return;
            throw new IllegalArgumentException("The page to finish is not on top: " + page);
        }
        stack.pop();
        // Set before onPause and onDestroy so a repeated call from those callbacks returns at the
        // check above.
        page.isFinishing = true;
        if (isResumed) page.onPause();
        page.onDestroy();
        if (!stack.isEmpty()) {
            BasePage top = stack.peek().page;
            // The result arrives before onResume, so the page beneath sees it on resuming; a page
            // started with request code 3 that set RESULT_OK delivers (3, RESULT_OK, data).
            if (page.requestCode != -1) {
                top.onStateResult(page.requestCode, page.getResultCode(), page.getResultData());
            }
            if (isResumed) top.onResume();
        }
    }

    public BasePage getTopState() {
        return stack.isEmpty() ? null : stack.peek().page;
    }

    public int getStateCount() {
        return stack.size();
    }

    public boolean hasStateClass(Class<? extends BasePage> klass) {
        for (Entry entry : stack) {
            if (klass.isInstance(entry.page)) return true;
        }
        return false;
    }

    public void resume() {
        // A repeated resume or pause does not call the top page twice.
        if (isResumed) return;
        isResumed = true;
        if (!stack.isEmpty()) getTopState().onResume();
    }

    public void pause() {
        if (!isResumed) return;
        isResumed = false;
        if (!stack.isEmpty()) getTopState().onPause();
    }

    public void destroy() {
        while (!stack.isEmpty()) {
            stack.pop().page.onDestroy();
        }
        stack.clear();
    }

    public void onBackPressed() {
        if (!stack.isEmpty()) getTopState().onBackPressed();
    }

    public void notifyActivityResult(int requestCode, int resultCode, Intent data) {
        if (!stack.isEmpty()) getTopState().onStateResult(requestCode, resultCode, data);
    }

    public void saveState(Bundle outState) {
        Parcelable[] list = new Parcelable[stack.size()];
        int i = 0;
        // A Stack iterates bottom first, so restoreFromState pushes in this order and rebuilds the
        // same stack.
        for (Entry entry : stack) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KEY_CLASS, entry.page.getClass());
            bundle.putBundle(KEY_DATA, entry.data);
            Bundle state = new Bundle();
            entry.page.onSaveState(state);
            bundle.putBundle(KEY_STATE, state);
            list[i++] = bundle;
        }
        outState.putParcelableArray(KEY_MAIN, list);
    }

    @SuppressWarnings("unchecked")
    public void restoreFromState(Bundle inState) {
        Parcelable[] list = inState.getParcelableArray(KEY_MAIN);
        if (list == null) return;
        for (Parcelable parcelable : list) {
            Bundle bundle = (Bundle) parcelable;
            Class<? extends BasePage> klass = (Class<? extends BasePage>) bundle.getSerializable(KEY_CLASS);
            Bundle data = bundle.getBundle(KEY_DATA);
            Bundle state = bundle.getBundle(KEY_STATE);
            BasePage page = newPage(klass);
            page.initialize(activity, data);
            // Restored pages get their saved state but no transition, request code or onResume; a
            // later resume() resumes the top one, and a page started for a result no longer hands
            // it back.
            page.onCreate(data, state);
            stack.push(new Entry(data, page));
        }
    }

    /** The pages on the stack, bottom first. */
    public ArrayList<BasePage> getPages() {
        ArrayList<BasePage> pages = new ArrayList<BasePage>();
        for (Entry entry : stack) pages.add(entry.page);
        return pages;
    }
}
