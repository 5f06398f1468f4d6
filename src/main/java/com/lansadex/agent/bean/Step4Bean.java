/*
 * Holds nineteen String fields for the fourth step; one constructor fills them all at once,
 * setters change them one by one, and toString prints every field in quotes. Seven picture-related
 * fields, ending in _img, _z or _f, come first, followed by the acnt_ fields, the bank name, three
 * region fields, and the bank and account type fields. Every field is a String, so numbers, dates
 * and flags arrive as text, and nothing here checks their format.
 */
package com.lansadex.agent.bean;

/**
 * 第四步：收款信息
 */
public class Step4Bean {
    /**
     * The seven picture-related fields come first, matching the order of the constructor's first
     * seven arguments, so a constructor call must list them in this same order.
     */
    private String bank_card_z;
    private String open_account_img;
    private String org_code_img;
    private String tax_card_img;
    private String uncorporation_img;
    private String pri_account_idcard_z;
    private String pri_account_idcard_f;
    /**
     * Leading zeros in acnt_no survive because it is a String; parsing it as a long would drop
     * them and would overflow past nineteen digits.
     */
    private String acnt_no;
    private String acnt_nm;
    private String acnt_certif_id;
    /**
     * Held as text, so its date format is whatever the caller supplies, and any comparison with
     * today's date needs parsing first.
     */
    private String acnt_certif_expire_dt;
    private String iss_bank_nm;
    /**
     * shop_province, city_cd and county_cd are independent strings, so nothing here keeps
     * county_cd consistent with city_cd or city_cd with shop_province.
     */
    private String shop_province;
    private String city_cd;
    private String county_cd;
    private String bank_type;
    /**
     * Also text, so a value with leading zeros keeps them.
     */
    private String inter_bank_no;
    private String acnt_type;
    /**
     * Stored as a String even though it reads as a flag, so a caller compares it with equals
     * against the text it expects.
     */
    private String acnt_artif_flag;

    /**
     * The arguments are positional and all Strings, so swapping two, such as city_cd and
     * county_cd, compiles and runs but stores the wrong data; pass them in declared order, from
     * bank_card_z first to acnt_artif_flag last. Nothing is checked, so null or empty values are
     * kept as given.
     */
    public Step4Bean(String bank_card_z, String open_account_img, String org_code_img, String tax_card_img, String uncorporation_img, String pri_account_idcard_z, String pri_account_idcard_f, String acnt_no, String acnt_nm, String acnt_certif_id, String acnt_certif_expire_dt, String iss_bank_nm, String shop_province, String city_cd, String county_cd, String bank_type, String inter_bank_no, String acnt_type, String acnt_artif_flag) {
        this.bank_card_z = bank_card_z;
        this.open_account_img = open_account_img;
        this.org_code_img = org_code_img;
        this.tax_card_img = tax_card_img;
        this.uncorporation_img = uncorporation_img;
        this.pri_account_idcard_z = pri_account_idcard_z;
        this.pri_account_idcard_f = pri_account_idcard_f;
        this.acnt_no = acnt_no;
        this.acnt_nm = acnt_nm;
        this.acnt_certif_id = acnt_certif_id;
        this.acnt_certif_expire_dt = acnt_certif_expire_dt;
        this.iss_bank_nm = iss_bank_nm;
        this.shop_province = shop_province;
        this.city_cd = city_cd;
        this.county_cd = county_cd;
        this.bank_type = bank_type;
        this.inter_bank_no = inter_bank_no;
        this.acnt_type = acnt_type;
        this.acnt_artif_flag = acnt_artif_flag;
    }

    public String getBank_card_z() {
        return bank_card_z;
    }

    public void setBank_card_z(String bank_card_z) {
        this.bank_card_z = bank_card_z;
    }

    public String getOpen_account_img() {
        return open_account_img;
    }

    public void setOpen_account_img(String open_account_img) {
        this.open_account_img = open_account_img;
    }

    public String getOrg_code_img() {
        return org_code_img;
    }

    public void setOrg_code_img(String org_code_img) {
        this.org_code_img = org_code_img;
    }

    public String getTax_card_img() {
        return tax_card_img;
    }

    public void setTax_card_img(String tax_card_img) {
        this.tax_card_img = tax_card_img;
    }

    public String getUncorporation_img() {
        return uncorporation_img;
    }

    public void setUncorporation_img(String uncorporation_img) {
        this.uncorporation_img = uncorporation_img;
    }

    public String getPri_account_idcard_z() {
        return pri_account_idcard_z;
    }

    public void setPri_account_idcard_z(String pri_account_idcard_z) {
        this.pri_account_idcard_z = pri_account_idcard_z;
    }

    public String getPri_account_idcard_f() {
        return pri_account_idcard_f;
    }

    public void setPri_account_idcard_f(String pri_account_idcard_f) {
        this.pri_account_idcard_f = pri_account_idcard_f;
    }

    public String getAcnt_no() {
        return acnt_no;
    }

    public void setAcnt_no(String acnt_no) {
        this.acnt_no = acnt_no;
    }

    public String getAcnt_nm() {
        return acnt_nm;
    }

    public void setAcnt_nm(String acnt_nm) {
        this.acnt_nm = acnt_nm;
    }

    public String getAcnt_certif_id() {
        return acnt_certif_id;
    }

    public void setAcnt_certif_id(String acnt_certif_id) {
        this.acnt_certif_id = acnt_certif_id;
    }

    public String getAcnt_certif_expire_dt() {
        return acnt_certif_expire_dt;
    }

    public void setAcnt_certif_expire_dt(String acnt_certif_expire_dt) {
        this.acnt_certif_expire_dt = acnt_certif_expire_dt;
    }

    public String getIss_bank_nm() {
        return iss_bank_nm;
    }

    public void setIss_bank_nm(String iss_bank_nm) {
        this.iss_bank_nm = iss_bank_nm;
    }

    public String getShop_province() {
        return shop_province;
    }

    public void setShop_province(String shop_province) {
        this.shop_province = shop_province;
    }

    public String getCity_cd() {
        return city_cd;
    }

    public void setCity_cd(String city_cd) {
        this.city_cd = city_cd;
    }

    public String getCounty_cd() {
        return county_cd;
    }

    public void setCounty_cd(String county_cd) {
        this.county_cd = county_cd;
    }

    public String getBank_type() {
        return bank_type;
    }

    public void setBank_type(String bank_type) {
        this.bank_type = bank_type;
    }

    public String getInter_bank_no() {
        return inter_bank_no;
    }

    public void setInter_bank_no(String inter_bank_no) {
        this.inter_bank_no = inter_bank_no;
    }

    /**
     * acnt_type and bank_type are separate fields with separate setters, so changing one leaves
     * the other as it was.
     */
    public String getAcnt_type() {
        return acnt_type;
    }

    public void setAcnt_type(String acnt_type) {
        this.acnt_type = acnt_type;
    }

    public String getAcnt_artif_flag() {
        return acnt_artif_flag;
    }

    public void setAcnt_artif_flag(String acnt_artif_flag) {
        this.acnt_artif_flag = acnt_artif_flag;
    }

    @Override
    public String toString() {
        // Lists all nineteen fields in declaration order with their full values; a null field
        // prints as 'null' inside its quotes.
        return "Step4Bean{" +
                "bank_card_z='" + bank_card_z + '\'' +
                ", open_account_img='" + open_account_img + '\'' +
                ", org_code_img='" + org_code_img + '\'' +
                ", tax_card_img='" + tax_card_img + '\'' +
                ", uncorporation_img='" + uncorporation_img + '\'' +
                ", pri_account_idcard_z='" + pri_account_idcard_z + '\'' +
                ", pri_account_idcard_f='" + pri_account_idcard_f + '\'' +
                ", acnt_no='" + acnt_no + '\'' +
                ", acnt_nm='" + acnt_nm + '\'' +
                ", acnt_certif_id='" + acnt_certif_id + '\'' +
                ", acnt_certif_expire_dt='" + acnt_certif_expire_dt + '\'' +
                ", iss_bank_nm='" + iss_bank_nm + '\'' +
                ", shop_province='" + shop_province + '\'' +
                ", city_cd='" + city_cd + '\'' +
                ", county_cd='" + county_cd + '\'' +
                ", bank_type='" + bank_type + '\'' +
                ", inter_bank_no='" + inter_bank_no + '\'' +
                ", acnt_type='" + acnt_type + '\'' +
                ", acnt_artif_flag='" + acnt_artif_flag + '\'' +
                '}';
    }
}
