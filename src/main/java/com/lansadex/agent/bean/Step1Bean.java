/*
 * Holds a contact's name, phone and email, all set together by the constructor and changeable
 * through the setters; toString prints the three in quotes, with null ones shown as 'null'.
 */
package com.lansadex.agent.bean;

/**
 * 第一步：联系人信息
 */
public class Step1Bean {
    private String name;
    private String phone;
    private String email;

    /**
     * No argument is checked, so null or empty values are stored as given, and validation must
     * happen before construction.
     */
    public Step1Bean(String name, String phone, String email) {
        this.name = name;
        this.phone = phone;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return "Step1Bean{" +
                "name='" + name + '\'' +
                ", phone='" + phone + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
