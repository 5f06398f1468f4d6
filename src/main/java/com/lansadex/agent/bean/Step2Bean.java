/*
 * Carries a license type and up to four image path strings for one merchant step. It is filled
 * through one of three constructors, and each field can then be read or replaced through its
 * getter and setter. Any path a constructor does not take stays null, and toString prints it as
 * null.
 */
package com.lansadex.agent.bean;

public class Step2Bean {
    private String license_type;//'当前证件类型 0无 1营业执照 2临时证件 3三证合一'
    private String shop_business_img;//'营业执照照片路径',
    private String corporation_idcard_z;//'法人身份证正面照片路径',
    private String corporation_idcard_f;//法人身份证反面照片路径',
    private String handheld_img;//'法人手持身份证照片路径',

    /**
     * Sets all five fields; use it when both the license image and the three identity images are
     * present.
     */
    public Step2Bean(String license_type, String shop_business_img, String corporation_idcard_z, String corporation_idcard_f, String handheld_img) {
        this.license_type = license_type;
        this.shop_business_img = shop_business_img;
        this.corporation_idcard_z = corporation_idcard_z;
        this.corporation_idcard_f = corporation_idcard_f;
        this.handheld_img = handheld_img;
    }

    /**
     * Takes only the type and the license image; the three identity image fields stay null.
     */
    public Step2Bean(String license_type, String shop_business_img) {
        this.license_type = license_type;
        this.shop_business_img = shop_business_img;
    }

    /**
     * Takes the type and the three identity images and leaves shop_business_img null. It differs
     * from the five-argument form only in its number of arguments, so argument order alone decides
     * which String lands in which field.
     */
    public Step2Bean(String license_type, String corporation_idcard_z, String corporation_idcard_f, String handheld_img) {
        this.license_type = license_type;
        this.corporation_idcard_z = corporation_idcard_z;
        this.corporation_idcard_f = corporation_idcard_f;
        this.handheld_img = handheld_img;
    }

    public String getLicense_type() {
        return license_type;
    }

    public void setLicense_type(String license_type) {
        this.license_type = license_type;
    }

    public String getShop_business_img() {
        return shop_business_img;
    }

    public void setShop_business_img(String shop_business_img) {
        this.shop_business_img = shop_business_img;
    }

    public String getCorporation_idcard_z() {
        return corporation_idcard_z;
    }

    public void setCorporation_idcard_z(String corporation_idcard_z) {
        this.corporation_idcard_z = corporation_idcard_z;
    }

    public String getCorporation_idcard_f() {
        return corporation_idcard_f;
    }

    public void setCorporation_idcard_f(String corporation_idcard_f) {
        this.corporation_idcard_f = corporation_idcard_f;
    }

    public String getHandheld_img() {
        return handheld_img;
    }

    public void setHandheld_img(String handheld_img) {
        this.handheld_img = handheld_img;
    }

    @Override
    public String toString() {
        // Every field is single-quoted, so an unset path shows as 'null'.
        return "Step2Bean{" +
                "license_type='" + license_type + '\'' +
                ", shop_business_img='" + shop_business_img + '\'' +
                ", corporation_idcard_z='" + corporation_idcard_z + '\'' +
                ", corporation_idcard_f='" + corporation_idcard_f + '\'' +
                ", handheld_img='" + handheld_img + '\'' +
                '}';
    }
}
