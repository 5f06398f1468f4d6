/*
 * Pairs a tab label with an int drawable value; the constructor sets both, so an item is never
 * built without them, and the setters can change either one later.
 */
package com.lansadex.agent.bean;

/**
 * 底部导航项
 */
public class NavigationBarBean {
    private String name;
    private int drawable;

    public NavigationBarBean(String name, int drawable) {
        this.name = name;
        this.drawable = drawable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
