/*
 * Holds the "websitedetails" object: a registered-user URL and two webview URLs, stored as plain
 * strings with no URL validation.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Websitedetails
{
    @SerializedName("user-registered-url")
    @Expose
    private String user_registered_url;
    @SerializedName("webview-url")
    @Expose
    private String webview_url;
    /**
     * This key uses underscores, "webview_url_uk", while its siblings use hyphens; toString still
     * labels it "webview-url-uk", so that label differs from the key Gson reads.
     */
    @SerializedName("webview_url_uk")
    @Expose
    private String webview_url_uk;

    public String getUser_registered_url() {
        return user_registered_url;
    }

    public String getWebview_url() {
        return webview_url;
    }

    public String getWebview_url_uk() {
        return webview_url_uk;
    }

    public void setUser_registered_url(String user_registered_url) {
        this.user_registered_url = user_registered_url;
    }

    public void setWebview_url(String webview_url) {
        this.webview_url = webview_url;
    }

    public void setWebview_url_uk(String webview_url_uk) {
        this.webview_url_uk = webview_url_uk;
    }

    @Override
    public String toString()
    {
        // Prints the fields in reverse declaration order.
        return "ClassPojo [webview-url-uk = "+webview_url_uk+", webview-url = "+webview_url+", user-registered-url = "+user_registered_url+"]";
    }
}
