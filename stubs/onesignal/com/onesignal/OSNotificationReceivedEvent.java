// Stand-in for the OneSignal Android SDK's OSNotificationReceivedEvent: complete(n) shows n as a
// real Android notification (null shows nothing); only the first call acts.
package com.onesignal;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.util.List;

public class OSNotificationReceivedEvent {

    static final String DEFAULT_CHANNEL_ID = "default";

    private final Context context;
    private final OSNotification notification;
    private boolean completed;

    OSNotificationReceivedEvent(Context context, OSNotification notification) {
        this.context = context;
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }

    @SuppressWarnings("deprecation")
    public void complete(OSNotification n) {
        synchronized (this) {
            if (completed) return;
            completed = true;
        }
        if (n == null) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, channelFor(manager, n));
        } else {
            builder = new Notification.Builder(context).setPriority(Notification.PRIORITY_HIGH);
        }
        // No content intent is set, so tapping this notification fires no opened handler, unlike
        // the SDK; tests call OneSignal.openNotification instead.
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(n.getTitle())
                .setContentText(n.getBody())
                .setAutoCancel(true);
        manager.notify(n.getNotificationId(), 0, builder.build());
    }

    /** android_channel_id from the data, else the app's first channel, else "default" (created if missing). */
    private static String channelFor(NotificationManager manager, OSNotification n) {
        JSONObject data = n.getAdditionalData();
        String id = data != null ? data.optString("android_channel_id", "") : "";
        if (!id.isEmpty()) return id;
        // Falling back to the app's first channel is this stub's own choice; the SDK falls back to
        // its fcm_fallback_notification_channel.
        List<NotificationChannel> channels = manager.getNotificationChannels();
        if (channels != null && !channels.isEmpty()) return channels.get(0).getId();
        if (manager.getNotificationChannel(DEFAULT_CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(DEFAULT_CHANNEL_ID, "Default",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        return DEFAULT_CHANNEL_ID;
    }
}
