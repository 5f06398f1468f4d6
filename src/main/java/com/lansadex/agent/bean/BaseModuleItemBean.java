/*
 * Holds a name, a Class value and an icon id for one module entry. The two-argument constructor
 * sets the icon to -1 where none is passed.
 */
package com.lansadex.agent.bean;

public class BaseModuleItemBean {
    private String name;
    private Class page;
    private int icon;
    public BaseModuleItemBean(String name, Class page,int icon) {
        this.icon = icon;
        this.name = name;
        this.page = page;
    }
    public BaseModuleItemBean(String name, Class page) {
        this.name = name;
        this.page = page;
        this.icon = -1;
    }
    public int getIcon() {
        return icon;
    }
    public String getName() {
        return name;
    }
    public Class getPage() {
        return page;
    }
}
