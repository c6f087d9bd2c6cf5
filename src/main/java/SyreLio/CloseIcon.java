/*
 * Holds one color string read from the "icon-color" JSON key; the getter and setter only pass it
 * through unchanged.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CloseIcon {
    @Expose
    @SerializedName("icon-color")
    private String icon_color;

    public String getIcon_color() {
        return icon_color;
    }

    public void setIcon_color(String icon_color) {
        this.icon_color = icon_color;
    }
}
