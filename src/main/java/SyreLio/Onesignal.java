/*
 * Holds the "onesignal" object from the payload: an app id and two URLs, stored and returned as
 * plain strings with no format checks.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Onesignal
{
    /**
     * Declaration order differs from the accessors and from toString; Gson matches by the
     * SerializedName key, so reordering these fields does not change which JSON value each one
     * receives.
     */
    @SerializedName("successful-registration-url")
    @Expose
    private String successful_registration_url;
    /**
     * A missing "app-id" key leaves this null; nothing here supplies a default.
     */
    @SerializedName("app-id")
    @Expose
    private String app_id;
    @SerializedName("successful-deposit-url")
    @Expose
    private String successful_deposit_url;

    public String getApp_id() {
        return app_id;
    }

    public String getSuccessful_deposit_url() {
        return successful_deposit_url;
    }

    public String getSuccessful_registration_url() {
        return successful_registration_url;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setSuccessful_deposit_url(String successful_deposit_url) {
        this.successful_deposit_url = successful_deposit_url;
    }

    public void setSuccessful_registration_url(String successful_registration_url) {
        this.successful_registration_url = successful_registration_url;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [successful-registration-url = "+successful_registration_url+", successful-deposit-url = "+successful_deposit_url+", app-id = "+app_id+"]";
    }
}
