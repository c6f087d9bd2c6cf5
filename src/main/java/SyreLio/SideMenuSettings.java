/*
 * Holds the "side_menu_settings" object: banner, hamburger icon, title, menu item, menu
 * background, divider, sizing and visibility options. Every value, whether it names a color, a
 * size, a URL or a flag, is a String copied from the JSON with no parsing, range or format checks.
 * Consumers must convert numbers themselves and handle null for any missing key. The accessors do
 * nothing but read and write the fields, and unlike most sibling models the class has no toString
 * override.
 */
package SyreLio;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SideMenuSettings {

    /**
     * Banner values are spread across five fields: banner-url, banner-padding-bottom,
     * enable-banner, banner-height and banner-image-address. They are independent strings; nothing
     * here requires the URL or the image address to be set when the enable flag is.
     */
    @SerializedName("banner-url")
    @Expose
    private String banner_url;
    @SerializedName("banner-padding-bottom")
    @Expose
    private String banner_padding_bottom;
    /**
     * Color values for the hamburger icon, title font and background, menu item font, divider and
     * menu background are stored as text in whatever form the JSON uses; this class does no
     * parsing into a color.
     */
    @SerializedName("hamburger-icon-color")
    @Expose
    private String hamburger_icon_color;
    @SerializedName("enable-banner")
    @Expose
    private String enable_banner;
    @SerializedName("title-font-color")
    @Expose
    private String title_font_color;
    /**
     * Sizes such as this one, menu-item-font-size, banner-height, divider-height, divider-width
     * and menu-width arrive as text. A value like "48" must be parsed before arithmetic, and a
     * non-numeric string makes Integer.parseInt throw NumberFormatException.
     */
    @SerializedName("menu-item-height")
    @Expose
    private String menu_item_height;
    /**
     * Raw visibility option; no check here limits it to the words defined in ResponseString or to
     * any other set.
     */
    @SerializedName("side-menu-visibility")
    @Expose
    private String side_menu_visibility;
    /**
     * Position text for the floating menu icon, stored as given; an unknown or missing value is
     * not replaced by a default here.
     */
    @SerializedName("floating-menu-icon-position")
    @Expose
    private String floating_menu_icon_position;
    @SerializedName("menu-item-font-color")
    @Expose
    private String menu_item_font_color;
    @SerializedName("menu-item-font-size")
    @Expose
    private String menu_item_font_size;
    @SerializedName("banner-height")
    @Expose
    private String banner_height;
    /**
     * Animation name held as text; the accessors pass it through without validation.
     */
    @SerializedName("hamburger-animation")
    @Expose
    private String hamburger_animation;
    /**
     * Stored independently of menu-background-color and menu-background-image; setting one does
     * not clear or check the others.
     */
    @SerializedName("menu-background-type")
    @Expose
    private String menu_background_type;
    @SerializedName("divider-color")
    @Expose
    private String divider_color;
    @SerializedName("divider-height")
    @Expose
    private String divider_height;
    @SerializedName("menu-width")
    @Expose
    private String menu_width;
    /**
     * Sidebar type text, read from "menu-type-sidebar"; like every field here it may be null when
     * the key is missing.
     */
    @SerializedName("menu-type-sidebar")
    @Expose
    private String menu_type_sidebar;
    @SerializedName("banner-image-address")
    @Expose
    private String banner_image_address;
    @SerializedName("menu-background-color")
    @Expose
    private String menu_background_color;
    @SerializedName("divider-width")
    @Expose
    private String divider_width;
    @SerializedName("menu-background-image")
    @Expose
    private String menu_background_image;
    /**
     * Divider settings span five keys (divider-enabled, -color, -height, -width and -alignment);
     * each is a separate string and none is derived from another.
     */
    @SerializedName("divider-enabled")
    @Expose
    private String divider_enabled;
    @SerializedName("title-background-color")
    @Expose
    private String title_background_color;
    /**
     * Font name text for menu items, kept separate from menu-item-font-size and
     * menu-item-font-color.
     */
    @SerializedName("menu-item-font")
    @Expose
    private String menu_item_font;
    @SerializedName("divider-alignment")
    @Expose
    private String divider_alignment;

    /**
     * Accessors are listed alphabetically rather than in field order; each returns the stored
     * string reference as it is.
     */
    public String getBanner_height() {
        return banner_height;
    }

    public String getBanner_image_address() {
        return banner_image_address;
    }

    public String getBanner_padding_bottom() {
        return banner_padding_bottom;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public String getDivider_alignment() {
        return divider_alignment;
    }

    public String getDivider_color() {
        return divider_color;
    }

    public String getDivider_enabled() {
        return divider_enabled;
    }

    public String getDivider_height() {
        return divider_height;
    }

    public String getDivider_width() {
        return divider_width;
    }

    public String getEnable_banner() {
        return enable_banner;
    }

    public String getFloating_menu_icon_position() {
        return floating_menu_icon_position;
    }

    public String getHamburger_animation() {
        return hamburger_animation;
    }

    public String getHamburger_icon_color() {
        return hamburger_icon_color;
    }

    public String getMenu_background_color() {
        return menu_background_color;
    }

    public String getMenu_background_image() {
        return menu_background_image;
    }

    public String getMenu_background_type() {
        return menu_background_type;
    }

    public String getMenu_item_font() {
        return menu_item_font;
    }

    public String getMenu_item_font_color() {
        return menu_item_font_color;
    }

    public String getMenu_item_font_size() {
        return menu_item_font_size;
    }

    public String getMenu_item_height() {
        return menu_item_height;
    }

    public String getMenu_type_sidebar() {
        return menu_type_sidebar;
    }

    public String getMenu_width() {
        return menu_width;
    }

    public String getSide_menu_visibility() {
        return side_menu_visibility;
    }

    public String getTitle_background_color() {
        return title_background_color;
    }

    public String getTitle_font_color() {
        return title_font_color;
    }

    /**
     * Setters replace a field without checks, so passing null clears it just as a missing JSON key
     * would.
     */
    public void setBanner_height(String banner_height) {
        this.banner_height = banner_height;
    }

    public void setBanner_image_address(String banner_image_address) {
        this.banner_image_address = banner_image_address;
    }

    public void setBanner_padding_bottom(String banner_padding_bottom) {
        this.banner_padding_bottom = banner_padding_bottom;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setDivider_alignment(String divider_alignment) {
        this.divider_alignment = divider_alignment;
    }

    public void setDivider_color(String divider_color) {
        this.divider_color = divider_color;
    }

    public void setDivider_enabled(String divider_enabled) {
        this.divider_enabled = divider_enabled;
    }

    public void setDivider_height(String divider_height) {
        this.divider_height = divider_height;
    }

    public void setDivider_width(String divider_width) {
        this.divider_width = divider_width;
    }

    public void setEnable_banner(String enable_banner) {
        this.enable_banner = enable_banner;
    }

    public void setFloating_menu_icon_position(String floating_menu_icon_position) {
        this.floating_menu_icon_position = floating_menu_icon_position;
    }

    public void setHamburger_animation(String hamburger_animation) {
        this.hamburger_animation = hamburger_animation;
    }

    public void setHamburger_icon_color(String hamburger_icon_color) {
        this.hamburger_icon_color = hamburger_icon_color;
    }

    public void setMenu_background_color(String menu_background_color) {
        this.menu_background_color = menu_background_color;
    }

    public void setMenu_background_image(String menu_background_image) {
        this.menu_background_image = menu_background_image;
    }

    public void setMenu_background_type(String menu_background_type) {
        this.menu_background_type = menu_background_type;
    }

    public void setMenu_item_font(String menu_item_font) {
        this.menu_item_font = menu_item_font;
    }

    public void setMenu_item_font_color(String menu_item_font_color) {
        this.menu_item_font_color = menu_item_font_color;
    }

    public void setMenu_item_font_size(String menu_item_font_size) {
        this.menu_item_font_size = menu_item_font_size;
    }

    public void setMenu_item_height(String menu_item_height) {
        this.menu_item_height = menu_item_height;
    }

    public void setMenu_type_sidebar(String menu_type_sidebar) {
        this.menu_type_sidebar = menu_type_sidebar;
    }

    public void setMenu_width(String menu_width) {
        this.menu_width = menu_width;
    }

    public void setSide_menu_visibility(String side_menu_visibility) {
        this.side_menu_visibility = side_menu_visibility;
    }

    public void setTitle_background_color(String title_background_color) {
        this.title_background_color = title_background_color;
    }

    public void setTitle_font_color(String title_font_color) {
        this.title_font_color = title_font_color;
    }
}
