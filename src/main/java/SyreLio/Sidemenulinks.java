/*
 * Maps one element of the "sidemenulinks" array: a label, a URL, a status and an order position,
 * each a string from its hyphenated JSON key.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sidemenulinks
{
    @SerializedName("side-menu-url")
    @Expose
    private String side_menu_url;

    @SerializedName("side-menu-status")
    @Expose
    private String side_menu_status;

    /**
     * The order key here is "menu-order", not the "sort-order" key that Menulinks uses; as text,
     * "10" sorts before "9" unless it is parsed to a number first.
     */
    @SerializedName("menu-order")
    @Expose
    private String menu_order;

    @SerializedName("side-menu-label")
    @Expose
    private String side_menu_label;

    public String getMenu_order() {
        return menu_order;
    }

    public String getSide_menu_label() {
        return side_menu_label;
    }

    public String getSide_menu_status() {
        return side_menu_status;
    }

    public String getSide_menu_url() {
        return side_menu_url;
    }

    public void setMenu_order(String menu_order) {
        this.menu_order = menu_order;
    }

    public void setSide_menu_label(String side_menu_label) {
        this.side_menu_label = side_menu_label;
    }

    public void setSide_menu_status(String side_menu_status) {
        this.side_menu_status = side_menu_status;
    }

    public void setSide_menu_url(String side_menu_url) {
        this.side_menu_url = side_menu_url;
    }

    @Override
    public String toString()
    {
        // Lists label, URL and status under their JSON key names; menu_order is not included in
        // this text.
        return "ClassPojo [side-menu-label = "+side_menu_label+", side-menu-url = "+side_menu_url+", side-menu-status = "+side_menu_status+"]";
    }
}
