/*
 * Maps one entry of the "menulinks" array: a label, a status, a URL and a sort position, all kept
 * as strings exactly as the JSON supplies them.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Menulinks
{
    @SerializedName("menu-label")
    @Expose
    private String menu_label;
    @Expose
    @SerializedName("menu-status")
    private String menu_status;
    @Expose
    @SerializedName("menu-url")
    private String menu_url;
    /**
     * The field is sort__order while its accessors are getSort_order and setSort_order; the JSON
     * key "sort-order" comes from SerializedName. Because it is text, it must be parsed before
     * ordering: compared as strings, "10" sorts before "9".
     */
    @Expose
    @SerializedName("sort-order")
    private String sort__order;
    public String getMenu_label() {
        return menu_label;
    }

    public String getMenu_status() {
        return menu_status;
    }

    public String getMenu_url() {
        return menu_url;
    }

    public String getSort_order() {
        return sort__order;
    }

    public void setMenu_label(String menu_label) {
        this.menu_label = menu_label;
    }

    public void setMenu_status(String menu_status) {
        this.menu_status = menu_status;
    }

    public void setMenu_url(String menu_url) {
        this.menu_url = menu_url;
    }

    public void setSort_order(String sort_order) {
        this.sort__order = sort_order;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [menu-status = "+menu_status+", menu-url = "+menu_url+", menu-label = "+menu_label+", sort-order = "+sort__order+"]";
    }
}
