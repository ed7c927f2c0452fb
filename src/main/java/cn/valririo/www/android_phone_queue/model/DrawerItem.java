package cn.valririo.www.android_phone_queue.model;

/**
 * One row of the main screen's settings drawer: its name and icon.
 */
public class DrawerItem {
    private String name;
    /**
     * The icon's resource id, fixed at creation like the name.
     */
    private int resId;

    public DrawerItem(String name, int resId) {
        this.name = name;
        this.resId = resId;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }
}
