/*
 * Mirrors one top-level JSON object for Gson, each field bound to the key named in its
 * SerializedName. Single nested objects and arrays of link, notification and popout records sit
 * side by side. A key missing from the JSON leaves its field null, so callers must null-check both
 * the nested objects and the arrays before use. Getters return the stored references as they are,
 * arrays included, so changes made through a returned array are seen by this object too.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    @Expose
    @SerializedName("onesignal")
    private Onesignal onesignal;
    @Expose
    @SerializedName("notifications")
    private Notifications[] notifications;
    @Expose
    @SerializedName("setting")
    private Settings setting;
    @Expose
    @SerializedName("advertisement")
    private Advertisement advertisement;
    @Expose
    @SerializedName("sidemenulinks")
    private Sidemenulinks[] sidemenulinks;
    @Expose
    @SerializedName("menulinks")
    private Menulinks[] menulinks;
    @Expose
    @SerializedName("websitedetails")
    private Websitedetails websitedetails;
    @Expose
    @SerializedName("side_menu_settings")
    private SideMenuSettings side_menu_settings;
    /**
     * The JSON key is "url_popout" with underscores, while the Java field is named popoutUrl; the
     * SerializedName, not the field name, decides which key is read.
     */
    @Expose
    @SerializedName("url_popout")
    private PopoutUrl[] popoutUrl;
    /**
     * Read from the underscore key "app_version" at this top level; Settings has its own
     * app_version field read from the hyphenated "app-version" key, so the two values can differ.
     */
    @Expose
    @SerializedName("app_version")
    private String appVersion;

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public Menulinks[] getMenulinks() {
        return menulinks;
    }

    public Notifications[] getNotifications() {
        return notifications;
    }

    public Onesignal getOnesignal() {
        return onesignal;
    }

    public PopoutUrl[] getPopoutUrl() {
        return popoutUrl;
    }

    public Settings getSetting() {
        return setting;
    }

    public SideMenuSettings getSide_menu_settings() {
        return side_menu_settings;
    }

    public Sidemenulinks[] getSidemenulinks() {
        return sidemenulinks;
    }

    public Websitedetails getWebsitedetails() {
        return websitedetails;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setMenulinks(Menulinks[] menulinks) {
        this.menulinks = menulinks;
    }

    public void setNotifications(Notifications[] notifications) {
        this.notifications = notifications;
    }

    public void setOnesignal(Onesignal onesignal) {
        this.onesignal = onesignal;
    }

    public void setPopoutUrl(PopoutUrl[] popoutUrl) {
        this.popoutUrl = popoutUrl;
    }

    public void setSetting(Settings setting) {
        this.setting = setting;
    }

    public void setSide_menu_settings(SideMenuSettings side_menu_settings) {
        this.side_menu_settings = side_menu_settings;
    }

    public void setSidemenulinks(Sidemenulinks[] sidemenulinks) {
        this.sidemenulinks = sidemenulinks;
    }

    public void setWebsitedetails(Websitedetails websitedetails) {
        this.websitedetails = websitedetails;
    }

    @Override
    public String toString() {
        // Lists onesignal through websitedetails only; side_menu_settings, popoutUrl and
        // appVersion do not appear in this text.
        return "ClassPojo [onesignal = " + onesignal + ", notifications = " + notifications + ", settings = " + setting + ", advertisement = " + advertisement + "" +
                "" + ",sidemenulinks = " + sidemenulinks + ", menulinks = " + menulinks + ", websitedetails = " + websitedetails + ", i +]";
    }
}
