// Stand-in for the OneSignal Android SDK's OneSignal entry class (the SDK is not available here).
// Only the members the app calls, plus deliverPush/openNotification, the way in the push service would use.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class OneSignal {

    /** SharedPreferences file holding this device's tags, one string per key. */
    static final String TAGS_PREFS = "onesignal_tags";

    private static final Object LOCK = new Object();
    private static volatile Context appContext;
    private static volatile String appId;
    private static volatile boolean unsubscribeWhenDisabled;
    private static volatile OSNotificationOpenedHandler openedHandler;
    private static volatile OSRemoteNotificationReceivedHandler receivedHandler;
    // Tags sent before initWithContext.
    private static final Map<String, String> pendingTags = new LinkedHashMap<>();

    private OneSignal() {
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    public interface OSRemoteNotificationReceivedHandler {
        void remoteNotificationReceived(Context context, OSNotificationReceivedEvent event);
    }

    public static void setAppId(String id) {
        appId = id;
    }

    /** Keeps the application context and writes any tags sent before this call. */
    public static void initWithContext(Context context) {
        if (context == null) throw new IllegalArgumentException("context is null");
        Context app = context.getApplicationContext();
        synchronized (LOCK) {
            appContext = app != null ? app : context;
            if (!pendingTags.isEmpty()) {
                writeTags(appContext, pendingTags);
                pendingTags.clear();
            }
        }
    }

    public static void unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
        unsubscribeWhenDisabled = unsubscribe;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    public static void setRemoteNotificationReceivedHandler(OSRemoteNotificationReceivedHandler handler) {
        receivedHandler = handler;
    }

    /**
     * Merges the given tags into this device's tags, each value as a string. Before
     * initWithContext the tags are kept in memory and written at init.
     */
    public static void sendTags(JSONObject tags) {
        if (tags == null) return;
        Map<String, String> update = new LinkedHashMap<>();
        Iterator<String> keys = tags.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            update.put(key, String.valueOf(tags.opt(key)));
        }
        synchronized (LOCK) {
            if (appContext == null) {
                pendingTags.putAll(update);
            } else {
                writeTags(appContext, update);
            }
        }
    }

    private static void writeTags(Context context, Map<String, String> tags) {
        SharedPreferences.Editor editor = context.getSharedPreferences(TAGS_PREFS, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> e : tags.entrySet()) {
            editor.putString(e.getKey(), e.getValue());
        }
        editor.apply();
    }

    /**
     * What the push service does when a push arrives: builds the notification and hands it to
     * the received handler, or, with none set, shows it. Call on the main thread after
     * initWithContext.
     */
    public static OSNotification deliverPush(String title, String body, JSONObject additionalData) {
        Context context = appContext;
        if (context == null) throw new IllegalStateException("OneSignal.initWithContext has not been called");
        String id = UUID.randomUUID().toString();
        JSONObject raw = new JSONObject();
        try {
            raw.put("notificationId", id);
            raw.put("title", title);
            raw.put("body", body);
            raw.put("additionalData", additionalData);
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        OSNotification notification = new OSNotification(id, title, body, additionalData, raw.toString());
        OSNotificationReceivedEvent event = new OSNotificationReceivedEvent(context, notification);
        OSRemoteNotificationReceivedHandler handler = receivedHandler;
        if (handler != null) handler.remoteNotificationReceived(context, event);
        else event.complete(notification);
        return notification;
    }

    /** What the push service does when the user taps the notification. */
    public static void openNotification(OSNotification notification) {
        if (notification == null) throw new IllegalArgumentException("notification is null");
        OSNotificationOpenedHandler handler = openedHandler;
        if (handler != null) {
            handler.notificationOpened(new OSNotificationOpenedResult(notification,
                    new OSNotificationAction(OSNotificationAction.ActionType.Opened)));
        }
    }
}
