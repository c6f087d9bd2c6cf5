package model;

/**
 * One side-menu entry: the label shown in the menu and the URL it opens.
 */
public class SideMenuItem {

    private final String label;
    private final String url;

    public SideMenuItem(String label, String url) {
        this.label = label;
        this.url = url;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }
}
