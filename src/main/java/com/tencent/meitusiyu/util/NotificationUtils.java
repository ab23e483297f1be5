/*
 * Posts and cancels the app's status-bar notifications. showPostStatus, showPostProgress,
 * showInvitePostProgress and showNotification each reuse one fixed id (19990, 19980, 20010,
 * 20050), so a new call replaces the earlier entry of its kind. New-message notices use the
 * caller's id instead. Plain Notification objects are filled through the private
 * setLatestEventInfo helper, which puts the title and text in extras and sets the tap intent.
 * New-message notices are built with NotificationCompat.Builder and a task stack.
 */
package com.tencent.meitusiyu.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.tencent.meitusiyu.R;

/**
 * Turns off lint's NewApi check, which flags platform calls newer than the minimum SDK, for the
 * whole class.
 */
@SuppressLint("NewApi")
public class NotificationUtils
{

    public static void showPostStatus(Context c, PostMsgStatus status, String message)
    {
        NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification();
        // A null status throws here, as a switch on a null enum always does; none of the three
        // values reaches the default branch.
        switch (status) {
            case Sending:
                n.tickerText = c.getResources().getString(R.string.tw_write_notify_sending);
                n.icon = R.drawable.status_sending;
                n.when = System.currentTimeMillis();
                // FLAG_NO_CLEAR stops clear-all from removing the sending entry.
                n.flags |= Notification.FLAG_NO_CLEAR;
                PendingIntent intent = PendingIntent.getActivity(c, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
                setLatestEventInfo(n, c, c.getResources().getString(R.string.tw_write_notify_sending), message,
                        intent);
                // Sending is not cancelled, so it stays until a Failed or Success call under the
                // same id replaces it.
                manager.notify(19990, n);
                break;
            case Failed:
                n.tickerText = c.getResources().getString(R.string.tw_write_notify_failed);
                n.icon = R.drawable.status_failed;
                n.when = System.currentTimeMillis();
                PendingIntent intent2 = PendingIntent.getActivity(c, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
                setLatestEventInfo(n, c, c.getResources().getString(R.string.tw_write_notify_failed), message,
                        intent2);
                manager.notify(19990, n);
                // Posting under the Sending id replaces that entry, and the cancel right after
                // removes it, so nothing stays in the bar.
                manager.cancel(19990);
                break;
            case Success:
                n.tickerText = c.getResources().getString(R.string.tw_write_notify_success);
                n.icon = R.drawable.status_success;
                n.when = System.currentTimeMillis();
                PendingIntent intent3 = PendingIntent.getActivity(c, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
                setLatestEventInfo(n, c, c.getResources().getString(R.string.tw_write_notify_success), message,
                        intent3);
                manager.notify(19990, n);
                manager.cancel(19990);
                break;
            default:
                break;
        }
    }

    public static void showPostProgress(Context c, boolean isSending, boolean success, String message)
    {
        NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification();
        PendingIntent intent = PendingIntent.getActivity(c, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);

        // isSending decides the stage; success matters only once sending has finished.
        if (isSending) {
            n.icon = R.drawable.status_sending;
            setLatestEventInfo(n, c, "举报中...", message, intent);
        } else {
            if (success) {
                n.icon = R.drawable.status_success;
                setLatestEventInfo(n, c, "举报成功!", message, intent);
            } else {
                n.icon = R.drawable.status_failed;
                setLatestEventInfo(n, c, "举报失败!", message, intent);
            }
        }
        n.tickerText = message;
        manager.notify(19980, n);

        if (!isSending) {
            // A finished outcome is removed right after being posted, so only the in-progress
            // entry stays.
            manager.cancel(19980);
        }
    }

    /**
     * Same flow as showPostProgress, with invite-code titles and its own id.
     */
    public static void showInvitePostProgress(Context c, boolean isSending, boolean success, String message)
    {
        NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification();
        PendingIntent intent = PendingIntent.getActivity(c, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);

        if (isSending) {
            n.icon = R.drawable.status_sending;
            setLatestEventInfo(n, c, "发送中...", message, intent);
        } else {
            if (success) {
                n.icon = R.drawable.status_success;
                setLatestEventInfo(n, c, "提交邀请码成功!", message, intent);
            } else {
                n.icon = R.drawable.status_failed;
                setLatestEventInfo(n, c, "提交邀请码失败!", message, intent);
            }
        }

        n.tickerText = message;
        manager.notify(20010, n);

        if (!isSending) {
            manager.cancel(20010);
        }
    }

    public static void showNewMessageNotification(Context context,
                                                  String popText, int id, Intent intent)
    {
        String newMessageString = context.getResources().getString(
                R.string.notification_tips_new_one_msg);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context);
        long[] vibrate = new long[]
        {
                100, 200, 300
        };
        builder.setVibrate(vibrate);
        builder.setLargeIcon(BitmapFactory.decodeResource(
                context.getResources(), R.drawable.pushicon));
        builder.setAutoCancel(true);
        builder.setTicker(newMessageString);
        builder.setContentTitle(newMessageString);
        builder.setContentText(newMessageString);
        builder.setSmallIcon(R.drawable.icon_status);
        builder.setDefaults(Notification.DEFAULT_LIGHTS |
                Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

        // The tap intent is wrapped in a task stack holding this single intent. Request code 0
        // with FLAG_UPDATE_CURRENT means later calls with an equal intent reuse one PendingIntent
        // and replace its extras.
        TaskStackBuilder stackBuild = TaskStackBuilder.create(context);
        stackBuild.addNextIntent(intent);
        PendingIntent pIntent = stackBuild.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pIntent);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(id);
        notificationManager.notify(id, builder.getNotification());
    }

    public static void cancelNotification(Context context, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notifyId);
    }

    /**
     * Clears three fixed ids; the ids posted by the other methods here are left alone.
     */
    public static void cancelAllPostNotifications(Context c) {
        NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(20020);
        manager.cancel(20040);
        manager.cancel(20030);
    }

    /** What Notification.setLatestEventInfo did before it left the platform. */
    private static void setLatestEventInfo(Notification n, Context c, CharSequence title, CharSequence text,
                                           PendingIntent intent) {
        // The title and text go into the notification's extras under the standard keys. Nothing
        // else is set, so the icon and ticker are left to callers.
        n.extras.putCharSequence(Notification.EXTRA_TITLE, title);
        n.extras.putCharSequence(Notification.EXTRA_TEXT, text);
        n.contentIntent = intent;
    }

    public static void showNotification(Context context, String title, String message, int icon, PendingIntent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = new Notification();
        n.icon = icon;
        setLatestEventInfo(n, context, title, message, intent);
        n.tickerText = message;
        n.defaults = Notification.DEFAULT_SOUND;
        // The default sound is the only default used. Assigning flags replaces any earlier flags
        // with auto-cancel alone, so a tap dismisses the notice.
        n.flags = Notification.FLAG_AUTO_CANCEL;
        int id = 20050;
        manager.notify(id, n);
    }

    /**
     * The states accepted by showPostStatus; each one has its own ticker, icon and title.
     */
    public enum PostMsgStatus
    {
        Sending, Failed, Success
    }
}
