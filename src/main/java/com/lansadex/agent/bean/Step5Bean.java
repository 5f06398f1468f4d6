/*
 * Holds four image strings (face, head, environ and protocol) that are set together through the
 * constructor and can be changed one at a time through the setters.
 */
package com.lansadex.agent.bean;

/**
 * 第五步：门户图片
 */
public class Step5Bean {
    private String shop_face_img;
    private String shop_head_img;
    private String shop_environ_img;
    private String shop_protocol_img;

    /**
     * Takes the four values in field order. All four are Strings, so swapping two arguments still
     * compiles but stores them in the wrong fields. No value is checked, and any of them may be
     * null.
     */
    public Step5Bean(String shop_face_img, String shop_head_img, String shop_environ_img, String shop_protocol_img) {
        this.shop_face_img = shop_face_img;
        this.shop_head_img = shop_head_img;
        this.shop_environ_img = shop_environ_img;
        this.shop_protocol_img = shop_protocol_img;
    }

    public String getShop_face_img() {
        return shop_face_img;
    }

    public void setShop_face_img(String shop_face_img) {
        this.shop_face_img = shop_face_img;
    }

    public String getShop_head_img() {
        return shop_head_img;
    }

    public void setShop_head_img(String shop_head_img) {
        this.shop_head_img = shop_head_img;
    }

    public String getShop_environ_img() {
        return shop_environ_img;
    }

    public void setShop_environ_img(String shop_environ_img) {
        this.shop_environ_img = shop_environ_img;
    }

    public String getShop_protocol_img() {
        return shop_protocol_img;
    }

    public void setShop_protocol_img(String shop_protocol_img) {
        this.shop_protocol_img = shop_protocol_img;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes. A null field prints as shop_face_img='null', because
        // string concatenation turns null into the text null.
        return "Step5Bean{" +
                "shop_face_img='" + shop_face_img + '\'' +
                ", shop_head_img='" + shop_head_img + '\'' +
                ", shop_environ_img='" + shop_environ_img + '\'' +
                ", shop_protocol_img='" + shop_protocol_img + '\'' +
                '}';
    }
}
