package SyreLio;

import k4.FieldMarker;
import k4.JsonName;

/**
 * Website URLs held as plain strings, each stored exactly as given.
 */
public class Websitedetails
{
    @JsonName("user-registered-url")
    @FieldMarker
    private String user_registered_url;
    @JsonName("webview-url")
    @FieldMarker
    private String webview_url;
    /**
     * This key uses underscores where its neighbours use hyphens. The toString label prints it
     * hyphenated as webview-url-uk.
     */
    @JsonName("webview_url_uk")
    @FieldMarker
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
        return "ClassPojo [webview-url-uk = "+webview_url_uk+", webview-url = "+webview_url+", user-registered-url = "+user_registered_url+"]";
    }
}
