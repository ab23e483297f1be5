/*
 * Relays share outcomes from whoever reports them to every registered callback. One set of
 * ShareResultListener objects receives result codes through notifyWxShareResult, and one set of
 * WeiboShareListener objects receives notifyShareToWeibo and notifyReAuth. Each callback runs
 * directly, on the thread that calls notify. The sets hold their listeners until remove is called,
 * so a screen that registers should unregister when it goes away.
 */
package com.tencent.WBlog.meitusiyu.share;

import com.tencent.WBlog.meitusiyu.share.listener.ShareResultListener;
import com.tencent.WBlog.meitusiyu.share.listener.WeiboShareListener;
import com.tencent.WBlog.meitusiyu.share.entity.ShareWeiboEntity;
import com.tencent.WBlog.meitusiyu.share.entity.ShareWeiboUserEntity;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * @Description: 分享结果监听
 */
public class ShareManager {

    /**
     * Created lazily by the first getInstance call and kept for the rest of the process.
     */
    private static ShareManager instance;

    /**
     * Being a HashSet, it keeps one entry for a listener added twice (by equals), so that listener
     * is called once per notify, and call order is unspecified.
     */
    private Set wxListeners = new HashSet();
    private Set weiboListeners = new HashSet();

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    public void addWxListener(ShareResultListener listener) {
        if (listener != null)
            wxListeners.add(listener);
    }

    public void removeWxListener(ShareResultListener listener) {
        if (listener != null)
            wxListeners.remove(listener);
    }

    public void notifyWxShareResult(int errCode, String failReason) {
        // The HashSet iterator is fail-fast: a listener that adds or removes a wx listener inside
        // wxShareResult makes the following next() throw ConcurrentModificationException. An
        // exception thrown by one listener also skips the rest.
        Iterator i = wxListeners.iterator();
        while (i.hasNext()) {
            ShareResultListener item = (ShareResultListener) i.next();
            item.wxShareResult(errCode, failReason);
        }
    }

    /**
     * @param listener
     * @Description: 注册listener
     */
    public void addWeiboListener(WeiboShareListener listener) {
        if (listener != null) {
            weiboListeners.add(listener);
        }
    }

    /**
     * @param sinaShareListener
     * @Description: 反注冊listener
     */
    public void removeWeiboListener(WeiboShareListener sinaShareListener) {
        if (sinaShareListener != null) {
            weiboListeners.remove(sinaShareListener);
        }
    }

    /**
     * @Description: 通知分享
     */
    public void notifyShareToWeibo(ShareWeiboUserEntity userEntity,ShareWeiboEntity shareWeiboEntity) {
        // Same fail-fast and stop-on-exception rules as notifyWxShareResult; this set is shared
        // with notifyReAuth.
        Iterator i = weiboListeners.iterator();
        while (i.hasNext()) {
            WeiboShareListener listener = (WeiboShareListener) i.next();
            listener.shareToWeibo(userEntity,shareWeiboEntity);
        }
    }
    
    /**
     * @Description: 通知重新授权
     */
    public void notifyReAuth() {
        Iterator i = weiboListeners.iterator();
        while (i.hasNext()) {
            WeiboShareListener listener = (WeiboShareListener) i.next();
            listener.reAuth();
        }
    }
}
