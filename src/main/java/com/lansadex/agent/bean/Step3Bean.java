/*
 * Carries the full set of merchant details as strings plus two double coordinates, all supplied at
 * once through a single constructor. After construction, each field can be read or replaced
 * through its getter and setter. Nothing here validates, parses or converts any value. Rates,
 * dates and identity numbers stay as the text passed in, so any numeric or date handling has to
 * work on the values read out.
 */
package com.lansadex.agent.bean;

public class Step3Bean {
    private String shop_name;//': '商户名称',
    private String shop_shortname;//': '商户简称',
    private String shop_realname;//': '商户真实姓名',
    private String shop_address;//': '详细地址',
    /**
     * Kept as a String rather than a number, so a value such as 0.6 stays as text and any
     * arithmetic needs parsing first.
     */
    private String stand_card;//': '标准卡费率 千分之',
    /**
     * A single String even though it is described as covering both a rate and a starting fee; no
     * splitting or parsing happens here.
     */
    private String set_cd;//': '提现费率 提现费(多少元起) 元',
    /**
     * Its meaning depends on the string value; this class stores it without checking it.
     */
    private String shop_type;//': '商户和营业执照详情(空餐馆 2 | 其他)',
    private String business;//': '经营范围',
    private String license_no;//': '营业执照编号',
    /**
     * Held as a String, so any date format is accepted unchecked; the same holds for
     * certif_id_expire_dt.
     */
    private String license_expire_dt;//': '营业执照过期时间',
    private String mer_leader;//': '法人姓名',
    /**
     * Kept as text, so leading zeros survive, which a numeric type would drop.
     */
    private String mer_idcard;//': '法人身份证',
    private String certif_id_expire_dt;//': '法人身份证过期时间',
    /**
     * These three image path fields share their names with those in Step2Bean, but nothing here
     * links the two classes, so the caller must pass the values across.
     */
    private String corporation_idcard_z;//': '法人身份证正面照片路径',
    private String corporation_idcard_f;//': '法人身份证反面照片路径',
    private String handheld_img;//': '法人手持身份证照片路径',
    /**
     * Primitive doubles default to 0.0, but the only constructor assigns both coordinates, so they
     * are 0 only when the caller passes 0.
     */
    private double shop_lng;//': '经度',
    private double shop_lat;//': '纬度',
    /**
     * A free-form String that is never checked against any list.
     */
    private String shop_city;//': '商户运营服务点',
    private String sound_card;//基本户开户银行名称
    private String pos_card;//结算卡银行编号

    /**
     * Takes twenty-one positional parameters, most of them String, so the compiler cannot catch
     * two swapped text arguments; keep each call in the same order as this list. For example,
     * passing 116.4 and 39.9 in the shop_lng and shop_lat slots makes getShop_lng() return 116.4
     * and getShop_lat() return 39.9, yet passing them the other way round compiles just as well.
     */
    public Step3Bean(String shop_name, String shop_shortname, String shop_realname, String shop_address, String stand_card, String set_cd, String shop_type, String business, String license_no, String license_expire_dt, String mer_leader, String mer_idcard, String certif_id_expire_dt, String corporation_idcard_z, String corporation_idcard_f, String handheld_img, double shop_lng, double shop_lat, String shop_city, String sound_card, String pos_card) {
        this.shop_name = shop_name;
        this.shop_shortname = shop_shortname;
        this.shop_realname = shop_realname;
        this.shop_address = shop_address;
        this.stand_card = stand_card;
        this.set_cd = set_cd;
        this.shop_type = shop_type;
        this.business = business;
        this.license_no = license_no;
        this.license_expire_dt = license_expire_dt;
        this.mer_leader = mer_leader;
        this.mer_idcard = mer_idcard;
        this.certif_id_expire_dt = certif_id_expire_dt;
        this.corporation_idcard_z = corporation_idcard_z;
        this.corporation_idcard_f = corporation_idcard_f;
        this.handheld_img = handheld_img;
        this.shop_lng = shop_lng;
        this.shop_lat = shop_lat;
        this.shop_city = shop_city;
        this.sound_card = sound_card;
        this.pos_card = pos_card;
    }

    public String getSound_card() {
        return sound_card;
    }

    public void setSound_card(String sound_card) {
        this.sound_card = sound_card;
    }

    public String getPos_card() {
        return pos_card;
    }

    public void setPos_card(String pos_card) {
        this.pos_card = pos_card;
    }

    public String getShop_city() {
        return shop_city;
    }

    public void setShop_city(String shop_city) {
        this.shop_city = shop_city;
    }

    public double getShop_lng() {
        return shop_lng;
    }

    public void setShop_lng(double shop_lng) {
        this.shop_lng = shop_lng;
    }

    public double getShop_lat() {
        return shop_lat;
    }

    public void setShop_lat(double shop_lat) {
        this.shop_lat = shop_lat;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getShop_shortname() {
        return shop_shortname;
    }

    public void setShop_shortname(String shop_shortname) {
        this.shop_shortname = shop_shortname;
    }

    public String getShop_realname() {
        return shop_realname;
    }

    public void setShop_realname(String shop_realname) {
        this.shop_realname = shop_realname;
    }

    public String getShop_address() {
        return shop_address;
    }

    public void setShop_address(String shop_address) {
        this.shop_address = shop_address;
    }

    public String getStand_card() {
        return stand_card;
    }

    public void setStand_card(String stand_card) {
        this.stand_card = stand_card;
    }

    public String getSet_cd() {
        return set_cd;
    }

    public void setSet_cd(String set_cd) {
        this.set_cd = set_cd;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getLicense_no() {
        return license_no;
    }

    public void setLicense_no(String license_no) {
        this.license_no = license_no;
    }

    public String getLicense_expire_dt() {
        return license_expire_dt;
    }

    public void setLicense_expire_dt(String license_expire_dt) {
        this.license_expire_dt = license_expire_dt;
    }

    public String getMer_leader() {
        return mer_leader;
    }

    public void setMer_leader(String mer_leader) {
        this.mer_leader = mer_leader;
    }

    public String getMer_idcard() {
        return mer_idcard;
    }

    public void setMer_idcard(String mer_idcard) {
        this.mer_idcard = mer_idcard;
    }

    public String getCertif_id_expire_dt() {
        return certif_id_expire_dt;
    }

    public void setCertif_id_expire_dt(String certif_id_expire_dt) {
        this.certif_id_expire_dt = certif_id_expire_dt;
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
        // Covers the sixteen String fields from shop_name to handheld_img, each single-quoted, so
        // a null value shows as 'null'.
        return "Step3Bean{" +
                "shop_name='" + shop_name + '\'' +
                ", shop_shortname='" + shop_shortname + '\'' +
                ", shop_realname='" + shop_realname + '\'' +
                ", shop_address='" + shop_address + '\'' +
                ", stand_card='" + stand_card + '\'' +
                ", set_cd='" + set_cd + '\'' +
                ", shop_type='" + shop_type + '\'' +
                ", business='" + business + '\'' +
                ", license_no='" + license_no + '\'' +
                ", license_expire_dt='" + license_expire_dt + '\'' +
                ", mer_leader='" + mer_leader + '\'' +
                ", mer_idcard='" + mer_idcard + '\'' +
                ", certif_id_expire_dt='" + certif_id_expire_dt + '\'' +
                ", corporation_idcard_z='" + corporation_idcard_z + '\'' +
                ", corporation_idcard_f='" + corporation_idcard_f + '\'' +
                ", handheld_img='" + handheld_img + '\'' +
                '}';
    }
}
