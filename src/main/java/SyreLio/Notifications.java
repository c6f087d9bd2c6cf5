/*
 * Carries one element of the "notifications" array, a message paired with a URL, both stored as
 * the JSON strings without any checks.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Notifications
{
    @SerializedName("notification-url")
    @Expose
    private String notification_url;
    @SerializedName("notification-message")
    @Expose
    private String notification_message;

    public String getNotification_message() {
        return notification_message;
    }

    public String getNotification_url() {
        return notification_url;
    }

    public void setNotification_message(String notification_message) {
        this.notification_message = notification_message;
    }

    public void setNotification_url(String notification_url) {
        this.notification_url = notification_url;
    }

    @Override
    public String toString()
    {
        // Labels each value with its JSON key rather than the Java field name, so log output can
        // be matched against the raw payload.
        return "ClassPojo [notification-url = "+notification_url+", notification-message = "+notification_message+"]";
    }
}
