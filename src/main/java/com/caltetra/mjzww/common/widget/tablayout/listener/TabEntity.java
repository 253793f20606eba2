/*
 * Tab entity holding only a title, which setTitle can replace; both icon getters return 0, the
 * null resource id.
 */
package com.caltetra.mjzww.common.widget.tablayout.listener;

/**
 * A text-only tab.
 */
public class TabEntity implements CustomTabEntity {

    private String title;

    public TabEntity(String title) {
        this.title = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
