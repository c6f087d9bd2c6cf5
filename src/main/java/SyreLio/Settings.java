/*
 * Holds the "setting" object of the payload: header, footer, side-menu, title, inbox and popout
 * options, plus an app version. Every value, the enable flags included, is kept as the raw JSON
 * string, and absent keys leave their fields null.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Settings {

    @SerializedName("header-image")
    @Expose
    private String header_image;
    /**
     * Read from the hyphenated key "app-version"; Data.appVersion uses the separate top-level key
     * "app_version", and nothing here keeps the two in step.
     */
    @SerializedName("app-version")
    @Expose
    private String app_version;
    @SerializedName("footer-menu")
    @Expose
    private String footer_menu;
    /**
     * A string, not a boolean, so callers test its text; the per-URL rules themselves live in the
     * PopoutUrl array under Data.
     */
    @SerializedName("enable-url-popout")
    @Expose
    private String enable_url_popout;
    @SerializedName("top-title")
    @Expose
    private String top_title;
   @SerializedName("side-menu")
   @Expose
    private String side_menu;
   /**
    * Also a string flag, passed through unchanged by its accessors.
    */
   @SerializedName("enable-header")
    @Expose
    private String enable_header;
    @SerializedName("inbox-icon")
    @Expose
    private String inbox_icon;

    public String getEnable_header() {
        return enable_header;
    }

    public String getFooter_menu() {
        return footer_menu;
    }

    public String getHeader_image() {
        return header_image;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getEnable_url_popout() {
        return enable_url_popout;
    }

    public String getInbox_icon() {
        return inbox_icon;
    }

    public String getSide_menu() {
        return side_menu;
    }

    public String getTop_title() {
        return top_title;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setEnable_url_popout(String enable_url_popout) {
        this.enable_url_popout = enable_url_popout;
    }

    public void setEnable_header(String enable_header) {
        this.enable_header = enable_header;
    }

    public void setFooter_menu(String footer_menu) {
        this.footer_menu = footer_menu;
    }

    public void setHeader_image(String header_image) {
        this.header_image = header_image;
    }

    public void setInbox_icon(String inbox_icon) {
        this.inbox_icon = inbox_icon;
    }

    public void setSide_menu(String side_menu) {
        this.side_menu = side_menu;
    }

    public void setTop_title(String top_title) {
        this.top_title = top_title;
    }

    @Override
    public String toString()
    {
        // Includes only top-title, side-menu, inbox-icon and footer-menu; the header, version and
        // popout fields are left out of this text.
        return "ClassPojo [top-title = "+top_title+", side-menu = "+side_menu+", inbox-icon = "+inbox_icon+", footer-menu = "+footer_menu+"]";
    }

}
