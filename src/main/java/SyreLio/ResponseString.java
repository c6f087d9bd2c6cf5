/*
 * Groups named string tokens as static fields: sidebar and floating-menu kinds, corner and side
 * positions, color or image, style1 to style6, enable and disable, drag directions and center.
 * Code can then refer to them by name instead of repeating the literals.
 */
package SyreLio;

public class ResponseString {

    public static String LEFT_SIDEBAR = "left-sidebar";
    public static String RIGHT_SIDEBAR = "right-sidebar";
    public static String FLOATING_MENU = "floating-menu";
    public static String TOP_LEFT = "top-left";
    public static String BOTTOM_LEFT = "bottom-left";
    public static String BOTTOM_RIGHT = "bottom-right";
    public static String TOP_RIGHT = "top-right";
    public static String LEFT = "left";
    public static String RIGHT = "right";
    /**
     * These are lowercase, case-sensitive text; compare them with equals against the string-typed
     * model fields rather than with ==.
     */
    public static String FALSE = "false";
    public static String COLOR = "color";
    public static String IMAGE = "image";
    public static String STYLE_1 = "style1";
    public static String STYLE_2 = "style2";
    public static String STYLE_3 = "style3";
    public static String STYLE_4 = "style4";
    public static String STYLE_5 = "style5";
    public static String STYLE_6 = "style6";
    public static String ENABLE = "enable";
    public static String DISABLE = "disable";
    public static String DRAG_FROM_BOTTOM = "drag-from-bottom";
    public static String DRAG_FROM_TOP = "drag-from-top";
    public static String CENTER = "center";
}
