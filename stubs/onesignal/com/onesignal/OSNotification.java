// Stand-in for the OneSignal Android SDK's OSNotification: a received push as the app reads it.
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {

    private final String notificationId;
    private final String title;
    private final String body;
    private final JSONObject additionalData;
    private final String rawPayload;

    OSNotification(String notificationId, String title, String body, JSONObject additionalData, String rawPayload) {
        this.notificationId = notificationId;
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
        this.rawPayload = rawPayload;
    }

    /** May be null. */
    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    /**
     * Always null here, as are the other icon, sound, LED, group and project getters; the SDK
     * reads these from the push payload.
     */
    public String getSmallIcon() {
        return null;
    }

    public String getLargeIcon() {
        return null;
    }

    public String getBigPicture() {
        return null;
    }

    public String getSmallIconAccentColor() {
        return null;
    }

    public String getSound() {
        return null;
    }

    public String getLedColor() {
        return null;
    }

    /** 1 = public. */
    public int getLockScreenVisibility() {
        return 1;
    }

    public String getGroupKey() {
        return null;
    }

    public String getGroupMessage() {
        return null;
    }

    public String getFromProjectNumber() {
        return null;
    }

    public String getRawPayload() {
        return rawPayload;
    }
}
