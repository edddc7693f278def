package model;

/**
 * One app of the splash and exit lists: its name, icon URL and link.
 */
public class AppItem {
    public String app_name;
    public String app_icon;
    public String app_link;

    public AppItem(String appName, String appIcon, String appLink) {
        this.app_name = appName;
        this.app_icon = appIcon;
        this.app_link = appLink;
    }
}
