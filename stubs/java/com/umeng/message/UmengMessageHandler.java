// Stand-in for Umeng push SDK's UmengMessageHandler: turns a delivered UMessage into a notification
// (getNotification, which apps override) and posts it with the NotificationManager.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    private static int notificationId = 1000;

    /** Called by PushAgent for each delivered message, on the main thread. */
    public void handleMessage(Context context, UMessage msg) {
        Notification notification = getNotification(context, msg);
        if (notification == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.notify(notificationId++, notification);
        }
    }

    /** The default notification: the message's title and text under the app's name. */
    public Notification getNotification(Context context, UMessage msg) {
        CharSequence title = msg.title != null ? msg.title : context.getApplicationInfo().loadLabel(context.getPackageManager());
        return new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(msg.text)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .build();
    }
}
