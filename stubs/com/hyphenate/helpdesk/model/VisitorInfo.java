// Stand-in for the Hyphenate helpdesk SDK (com.hyphenate.helpdesk.model.VisitorInfo): the visitor's details for the agent.
package com.hyphenate.helpdesk.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VisitorInfo implements Parcelable {
    private String nickName;
    private String phone;
    private String name;
    private String description;

    VisitorInfo(String nickName) {
        this.nickName = nickName;
    }

    public VisitorInfo phone(String phone) {
        this.phone = phone;
        return this;
    }

    public VisitorInfo name(String name) {
        this.name = name;
        return this;
    }

    public VisitorInfo description(String description) {
        this.description = description;
        return this;
    }

    @Override
    public String toString() {
        return "VisitorInfo{nickName=" + nickName + ", phone=" + phone + ", name=" + name
                + ", description=" + description + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(phone);
        dest.writeString(name);
        dest.writeString(description);
    }

    public static final Creator<VisitorInfo> CREATOR = new Creator<VisitorInfo>() {
        @Override
        public VisitorInfo createFromParcel(Parcel in) {
            return new VisitorInfo(in.readString()).phone(in.readString()).name(in.readString())
                    .description(in.readString());
        }

        @Override
        public VisitorInfo[] newArray(int size) {
            return new VisitorInfo[size];
        }
    };
}
