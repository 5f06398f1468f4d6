/*
 * Holds one fans category for display: a label, an int type, an int icon and an int colour. All
 * four are set once in the constructor, and the class has only getters after that.
 */
package com.lansadex.agent.bean;

public class FansTypeBean {
    /**
     * 粉丝类型
     *
     */
    private String typeName;
    private int type;
    /**
     * 粉丝人数图标
     */
    private int icon;
    /**
     *图标颜色
     */
    private int typeColor;
    public FansTypeBean(String typeName,int type,int icon, int typeColor) {
        this.typeName = typeName;
        this.type=type;
        this.icon = icon;
        this.typeColor = typeColor;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getType() {
        return type;
    }

    public int getIcon() {
        return icon;
    }

    public int getTypeColor() {
        return typeColor;
    }
}
