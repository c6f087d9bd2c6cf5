/*
 * Describes one entry of the "url_popout" array: a rule toggle, a URL pattern, a same-URL flag and
 * an alternative URL. All four arrive as strings, the two flag-like values included, so callers
 * compare text rather than booleans.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Has no toString, so it prints in the default Object form, unlike most sibling models.
 */
public class PopoutUrl {

        @Expose
        @SerializedName("enable-url-pattern-rule")
        private String enableUrlPattern;
        @Expose
        @SerializedName("url-pattern")
        private String urlPattern;
        @Expose
        @SerializedName("same-url-popout")
        private String sameUrlPopout;
        @Expose
        @SerializedName("popout-alternative-url")
        private String popoutAltUrl;

    public String getEnableUrlPattern() {
        return enableUrlPattern;
    }

    public String getPopoutAltUrl() {
        return popoutAltUrl;
    }

    public String getSameUrlPopout() {
        return sameUrlPopout;
    }

    public String getUrlPattern() {
        return urlPattern;
    }

    public void setEnableUrlPattern(String enableUrlPattern) {
        this.enableUrlPattern = enableUrlPattern;
    }

    public void setPopoutAltUrl(String popoutAltUrl) {
        this.popoutAltUrl = popoutAltUrl;
    }

    public void setSameUrlPopout(String sameUrlPopout) {
        this.sameUrlPopout = sameUrlPopout;
    }

    public void setUrlPattern(String urlPattern) {
        this.urlPattern = urlPattern;
    }
}
