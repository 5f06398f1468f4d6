/*
 * Models a JSON reply in three nested levels that Gson fills by reflection. AddMerchantBean holds
 * the top-level code, msg, mer_id and data keys. Data holds a DataBean, and DataBean holds a list
 * of DatasBean records, each a flat set of shop, account, image, rate and status keys. Gson
 * matches each JSON key to the field of the same name, except for three fields whose
 * SerializedName gives a dotted key. The get and set methods only read and assign fields, so no
 * value is checked, converted or defaulted beyond what Gson does. The toString methods chain
 * downward, so printing the outer bean prints every nested record.
 */
package com.lansadex.agent.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson creates this through the implicit no-argument constructor and then writes fields directly
 * by reflection, not through the setters. Any key absent from the JSON leaves the Java default: 0
 * for code and mer_id, null for data and msg.
 */
public class AddMerchantBean {
    /**
     * Gson skips a JSON null when the target field is a primitive int, so this stays 0 for a
     * missing key, a null value and a real 0 alike. Callers cannot tell those three cases apart
     * from this field.
     */
    private int mer_id;

    public int getMer_id() {
        return mer_id;
    }

    public void setMer_id(int mer_id) {
        this.mer_id = mer_id;
    }

    /**
     * Null whenever the reply lacks a data key or sends null for it. The datas list inside may be
     * null again, so a caller walking getData().getDatas() has to test both levels before
     * iterating.
     */
    private DataBean data;
    /**
     * Gson's int reader accepts a JSON number or a numeric string, so both 200 and "200" give 200.
     * A non-numeric string, a boolean, or a fraction such as 1.5 aborts the whole parse with a
     * JsonSyntaxException rather than leaving 0.
     */
    private int code;
    /**
     * Any JSON scalar fits here because Gson's String reader turns a number or a boolean into its
     * text, so a msg of true becomes the string "true", and 5 becomes "5".
     */
    private String msg;

    /**
     * Returns the stored DataBean itself, not a copy, so edits made through it change this reply.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // Builds a one-line dump with msg in single quotes. Data is expanded by DataBean.toString,
        // or printed as data=null when no data block was parsed.
        return "AddMerchantBean{" +
                "data=" + data +
                ", code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Declared static, so Gson can create it without needing an enclosing AddMerchantBean
     * instance.
     */
    public static class DataBean {
        /**
         * Gson reads the element type DatasBean from the declared generic type, so each array
         * element becomes a DatasBean rather than a map. An empty JSON array gives an empty list,
         * while a missing key or null leaves this field null.
         */
        private List<DatasBean> datas;

        public List<DatasBean> getDatas() {
            return datas;
        }

        /**
         * Stores the caller's list reference as is, so later changes to that list are seen through
         * this bean.
         */
        public void setDatas(List<DatasBean> datas) {
            this.datas = datas;
        }

        @Override
        public String toString() {
            // The list's own toString supplies the brackets and separators: two records print as
            // datas=[DatasBean{...}, DatasBean{...}], and a null list prints datas=null.
            return "DataBean{" +
                    "datas=" + datas +
                    '}';
        }

        /**
         * One element of the datas array. Several accessors appear before the fields they use,
         * which Java allows because a field is in scope across the whole class body wherever it is
         * declared.
         */
        public static class DatasBean {
            private String contact_email;
            private String shop_introduce;
            /**
             * Separate from the outer mer_id and from id below. Each is filled only from its own
             * key, so the three may differ, or be 0, independently of one another.
             */
            private int shop_mer_id;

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

            /**
             * Filled from the plain key corporation_idcard_z, while the dotted key
             * m.corporation_idcard_z fills mCorporationIdcardZ. One record can therefore carry
             * either, both or neither, and nothing in this class merges the two.
             */
            private String corporation_idcard_z;

            private String license_no;
            /**
             * Same split as corporation_idcard_z: the plain key lands here and
             * m.corporation_idcard_f lands in mCorporationIdcardF.
             */
            private String corporation_idcard_f;
            private String shop_address;
            /**
             * Amounts are kept as text. Gson's String reader copies a JSON number's literal, so
             * 12.50 becomes "12.50" and 8 becomes "8". Any arithmetic needs an explicit parse by
             * the caller.
             */
            private String shop_fans_money;
            private String business;
            private String shop_type;
            private String iss_bank_nm;
            private String inter_bank_no;
            private String shop_shortname;
            /**
             * Longitude is held as text, as is shop_lat below. A caller converting with
             * Double.parseDouble must first check for null, because parseDouble throws a
             * NullPointerException on it.
             */
            private String shop_lng;
            private String shop_reg_time;
            private String acnt_artif_flag;
            private String shop_city;
            /**
             * Rates are stored as text, like the amounts. Shop_rate and user_rate come from two
             * independent keys, and no relation between them is enforced here.
             */
            private String shop_rate;
            /**
             * This, shop_partner_id and shop_agent_id are ints, so a missing or null value reads
             * back as 0, the same as for every other int field.
             */
            private int shop_be_partner_id;
            private String acnt_nm;
            private String shop_logo;
            private String shop_face_img;
            private String sound_card;
            private String pos_card;
            /**
             * The dot is part of the key, not a path. Gson matches a key spelled exactly
             * m.corporation_idcard_f inside each record, and writes that same key back out when
             * serializing. Without the annotation, the expected key would be mCorporationIdcardF.
             */
            @SerializedName("m.corporation_idcard_f")
            private String mCorporationIdcardF;
            /**
             * Int flags such as this one, fy_status, is_sign, voice_flag, add_type and rate_type
             * accept only numbers or numeric strings. A JSON boolean like true in any of them
             * aborts the parse.
             */
            private int status;
            private String shop_tel;
            private String uuid;
            private String open_account_img;
            private int shop_fans;
            private int fy_status;
            private String license_expire_dt;
            private String user_rate;
            private String shop_realname;
            private String shop_trader_money;
            private String bank_card_z;
            /**
             * A plain String, so a JSON object or array under handheld_img makes Gson throw. Its
             * dotted-key twin, mHandheldImg, is typed Object and accepts any token.
             */
            private String handheld_img;
            private int is_sign;
            private String acnt_certif_tp;
            private String county_cd;
            private String tx_flag;
            /**
             * Typed Object, so Gson's default object adapter picks the Java type from the JSON
             * token. A string gives a String, any number gives a Double (5 becomes 5.0), an object
             * gives a map, an array gives a List, and null stays null.
             */
            private Object tx_set_cd;
            private String tax_card_img;
            private String shop_province;
            private String merchantno_fuiou;
            private String set_cd;
            private int shop_starts;
            private String acnt_certif_id;
            private String org_code_img;
            private String shop_start_time;
            private int voice_flag;
            /**
             * Same Object handling as tx_set_cd. A number such as 1600000000 arrives as a Double,
             * and the toString dump shows it as 1.6E9.
             */
            private Object update_time;
            private String pri_account_idcard_f;
            @SerializedName("m.handheld_img")
            private Object mHandheldImg;
            private String pri_account_idcard_z;
            /**
             * A JSON number above 2147483647 in this or any other int field does not fit an int,
             * so Gson aborts the parse instead of truncating it.
             */
            private int id;
            private String shop_end_time;
            private String shop_custom_tel;
            private String uncorporation_img;
            private String acnt_certif_expire_dt;
            /**
             * Another Object field: a JSON string arrives as a String and an array as a List, so
             * callers need an instanceof check before casting.
             */
            private Object supply_img;
            private String shop_area;
            private String promise_letter_img;
            private String shop_environ_img;
            private int add_type;
            private String bank_type;
            private int shop_partner_id;
            private String shop_name;
            /**
             * This is the third dotted key. Like the other two, Gson writes it back out under
             * m.corporation_idcard_z when the bean is serialized.
             */
            @SerializedName("m.corporation_idcard_z")
            private String mCorporationIdcardZ;
            /**
             * Account and certificate numbers are Strings, so long digit runs survive intact. Only
             * the int-typed fields are limited to 32-bit values.
             */
            private String acnt_no;
            private String mer_idcard;
            private String shop_lat;
            private String shop_head_img;
            private int shop_agent_id;
            private String certif_id_expire_dt;
            private String license_type;
            private String acnt_type;
            private String shop_business_img;
            private String mer_leader;
            /**
             * A count stored as int, so a missing key reads as 0 rather than null.
             */
            private int salenum;
            private String contact_person;
            private String city_cd;
            private String shop_protocol_img;
            private int rate_type;
            private String stand_card;
            private String general_store_img;
            /**
             * Declared last, with its accessors placed right after it. A missing key leaves null.
             */
            private String review_reason;

            public String getReview_reason() {
                return review_reason;
            }

            public void setReview_reason(String review_reason) {
                this.review_reason = review_reason;
            }

            public String getContact_email() {
                return contact_email;
            }

            public void setContact_email(String contact_email) {
                this.contact_email = contact_email;
            }

            public String getShop_introduce() {
                return shop_introduce;
            }

            public void setShop_introduce(String shop_introduce) {
                this.shop_introduce = shop_introduce;
            }

            /**
             * Returns 0 when the key was missing or null, the same as the other int getters.
             */
            public int getShop_mer_id() {
                return shop_mer_id;
            }

            public void setShop_mer_id(int shop_mer_id) {
                this.shop_mer_id = shop_mer_id;
            }

            public String getCorporation_idcard_z() {
                return corporation_idcard_z;
            }

            public void setCorporation_idcard_z(String corporation_idcard_z) {
                this.corporation_idcard_z = corporation_idcard_z;
            }

            public String getLicense_no() {
                return license_no;
            }

            public void setLicense_no(String license_no) {
                this.license_no = license_no;
            }

            public String getCorporation_idcard_f() {
                return corporation_idcard_f;
            }

            public void setCorporation_idcard_f(String corporation_idcard_f) {
                this.corporation_idcard_f = corporation_idcard_f;
            }

            public String getShop_address() {
                return shop_address;
            }

            public void setShop_address(String shop_address) {
                this.shop_address = shop_address;
            }

            public String getShop_fans_money() {
                return shop_fans_money;
            }

            public void setShop_fans_money(String shop_fans_money) {
                this.shop_fans_money = shop_fans_money;
            }

            public String getBusiness() {
                return business;
            }

            public void setBusiness(String business) {
                this.business = business;
            }

            public String getShop_type() {
                return shop_type;
            }

            public void setShop_type(String shop_type) {
                this.shop_type = shop_type;
            }

            public String getIss_bank_nm() {
                return iss_bank_nm;
            }

            public void setIss_bank_nm(String iss_bank_nm) {
                this.iss_bank_nm = iss_bank_nm;
            }

            public String getInter_bank_no() {
                return inter_bank_no;
            }

            public void setInter_bank_no(String inter_bank_no) {
                this.inter_bank_no = inter_bank_no;
            }

            public String getShop_shortname() {
                return shop_shortname;
            }

            public void setShop_shortname(String shop_shortname) {
                this.shop_shortname = shop_shortname;
            }

            public String getShop_lng() {
                return shop_lng;
            }

            public void setShop_lng(String shop_lng) {
                this.shop_lng = shop_lng;
            }

            public String getShop_reg_time() {
                return shop_reg_time;
            }

            public void setShop_reg_time(String shop_reg_time) {
                this.shop_reg_time = shop_reg_time;
            }

            public String getAcnt_artif_flag() {
                return acnt_artif_flag;
            }

            public void setAcnt_artif_flag(String acnt_artif_flag) {
                this.acnt_artif_flag = acnt_artif_flag;
            }

            public String getShop_city() {
                return shop_city;
            }

            public void setShop_city(String shop_city) {
                this.shop_city = shop_city;
            }

            public String getShop_rate() {
                return shop_rate;
            }

            public void setShop_rate(String shop_rate) {
                this.shop_rate = shop_rate;
            }

            public int getShop_be_partner_id() {
                return shop_be_partner_id;
            }

            public void setShop_be_partner_id(int shop_be_partner_id) {
                this.shop_be_partner_id = shop_be_partner_id;
            }

            public String getAcnt_nm() {
                return acnt_nm;
            }

            public void setAcnt_nm(String acnt_nm) {
                this.acnt_nm = acnt_nm;
            }

            public String getShop_logo() {
                return shop_logo;
            }

            public void setShop_logo(String shop_logo) {
                this.shop_logo = shop_logo;
            }

            public String getShop_face_img() {
                return shop_face_img;
            }

            public void setShop_face_img(String shop_face_img) {
                this.shop_face_img = shop_face_img;
            }

            /**
             * Gson ignores these accessors and fills the field through its SerializedName key,
             * m.corporation_idcard_f.
             */
            public String getMCorporationIdcardF() {
                return mCorporationIdcardF;
            }

            public void setMCorporationIdcardF(String mCorporationIdcardF) {
                this.mCorporationIdcardF = mCorporationIdcardF;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getShop_tel() {
                return shop_tel;
            }

            public void setShop_tel(String shop_tel) {
                this.shop_tel = shop_tel;
            }

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public String getOpen_account_img() {
                return open_account_img;
            }

            public void setOpen_account_img(String open_account_img) {
                this.open_account_img = open_account_img;
            }

            public int getShop_fans() {
                return shop_fans;
            }

            public void setShop_fans(int shop_fans) {
                this.shop_fans = shop_fans;
            }

            public int getFy_status() {
                return fy_status;
            }

            public void setFy_status(int fy_status) {
                this.fy_status = fy_status;
            }

            /**
             * Returned as raw text; this class does no date parsing or validation on it.
             */
            public String getLicense_expire_dt() {
                return license_expire_dt;
            }

            public void setLicense_expire_dt(String license_expire_dt) {
                this.license_expire_dt = license_expire_dt;
            }

            public String getUser_rate() {
                return user_rate;
            }

            public void setUser_rate(String user_rate) {
                this.user_rate = user_rate;
            }

            public String getShop_realname() {
                return shop_realname;
            }

            public void setShop_realname(String shop_realname) {
                this.shop_realname = shop_realname;
            }

            public String getShop_trader_money() {
                return shop_trader_money;
            }

            public void setShop_trader_money(String shop_trader_money) {
                this.shop_trader_money = shop_trader_money;
            }

            public String getBank_card_z() {
                return bank_card_z;
            }

            public void setBank_card_z(String bank_card_z) {
                this.bank_card_z = bank_card_z;
            }

            public String getHandheld_img() {
                return handheld_img;
            }

            public void setHandheld_img(String handheld_img) {
                this.handheld_img = handheld_img;
            }

            public int getIs_sign() {
                return is_sign;
            }

            public void setIs_sign(int is_sign) {
                this.is_sign = is_sign;
            }

            public String getAcnt_certif_tp() {
                return acnt_certif_tp;
            }

            public void setAcnt_certif_tp(String acnt_certif_tp) {
                this.acnt_certif_tp = acnt_certif_tp;
            }

            public String getCounty_cd() {
                return county_cd;
            }

            public void setCounty_cd(String county_cd) {
                this.county_cd = county_cd;
            }

            public String getTx_flag() {
                return tx_flag;
            }

            public void setTx_flag(String tx_flag) {
                this.tx_flag = tx_flag;
            }

            /**
             * Returns whatever type Gson chose. Cast only after an instanceof check, because a
             * number here is a Double, never an Integer.
             */
            public Object getTx_set_cd() {
                return tx_set_cd;
            }

            /**
             * Accepts any object, and the toString dump later prints it through that object's own
             * toString.
             */
            public void setTx_set_cd(Object tx_set_cd) {
                this.tx_set_cd = tx_set_cd;
            }

            public String getTax_card_img() {
                return tax_card_img;
            }

            public void setTax_card_img(String tax_card_img) {
                this.tax_card_img = tax_card_img;
            }

            public String getShop_province() {
                return shop_province;
            }

            public void setShop_province(String shop_province) {
                this.shop_province = shop_province;
            }

            public String getMerchantno_fuiou() {
                return merchantno_fuiou;
            }

            public void setMerchantno_fuiou(String merchantno_fuiou) {
                this.merchantno_fuiou = merchantno_fuiou;
            }

            public String getSet_cd() {
                return set_cd;
            }

            public void setSet_cd(String set_cd) {
                this.set_cd = set_cd;
            }

            public int getShop_starts() {
                return shop_starts;
            }

            public void setShop_starts(int shop_starts) {
                this.shop_starts = shop_starts;
            }

            public String getAcnt_certif_id() {
                return acnt_certif_id;
            }

            public void setAcnt_certif_id(String acnt_certif_id) {
                this.acnt_certif_id = acnt_certif_id;
            }

            public String getOrg_code_img() {
                return org_code_img;
            }

            public void setOrg_code_img(String org_code_img) {
                this.org_code_img = org_code_img;
            }

            public String getShop_start_time() {
                return shop_start_time;
            }

            public void setShop_start_time(String shop_start_time) {
                this.shop_start_time = shop_start_time;
            }

            public int getVoice_flag() {
                return voice_flag;
            }

            public void setVoice_flag(int voice_flag) {
                this.voice_flag = voice_flag;
            }

            public Object getUpdate_time() {
                return update_time;
            }

            public void setUpdate_time(Object update_time) {
                this.update_time = update_time;
            }

            public String getPri_account_idcard_f() {
                return pri_account_idcard_f;
            }

            public void setPri_account_idcard_f(String pri_account_idcard_f) {
                this.pri_account_idcard_f = pri_account_idcard_f;
            }

            /**
             * Returns null when the record carried only the plain handheld_img key.
             */
            public Object getMHandheldImg() {
                return mHandheldImg;
            }

            public void setMHandheldImg(Object mHandheldImg) {
                this.mHandheldImg = mHandheldImg;
            }

            public String getPri_account_idcard_z() {
                return pri_account_idcard_z;
            }

            public void setPri_account_idcard_z(String pri_account_idcard_z) {
                this.pri_account_idcard_z = pri_account_idcard_z;
            }

            /**
             * A result of 0 may mean the key was absent, null, or truly 0.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getShop_end_time() {
                return shop_end_time;
            }

            public void setShop_end_time(String shop_end_time) {
                this.shop_end_time = shop_end_time;
            }

            public String getShop_custom_tel() {
                return shop_custom_tel;
            }

            public void setShop_custom_tel(String shop_custom_tel) {
                this.shop_custom_tel = shop_custom_tel;
            }

            public String getUncorporation_img() {
                return uncorporation_img;
            }

            public void setUncorporation_img(String uncorporation_img) {
                this.uncorporation_img = uncorporation_img;
            }

            public String getAcnt_certif_expire_dt() {
                return acnt_certif_expire_dt;
            }

            public void setAcnt_certif_expire_dt(String acnt_certif_expire_dt) {
                this.acnt_certif_expire_dt = acnt_certif_expire_dt;
            }

            public Object getSupply_img() {
                return supply_img;
            }

            public void setSupply_img(Object supply_img) {
                this.supply_img = supply_img;
            }

            public String getShop_area() {
                return shop_area;
            }

            public void setShop_area(String shop_area) {
                this.shop_area = shop_area;
            }

            public String getPromise_letter_img() {
                return promise_letter_img;
            }

            public void setPromise_letter_img(String promise_letter_img) {
                this.promise_letter_img = promise_letter_img;
            }

            public String getShop_environ_img() {
                return shop_environ_img;
            }

            public void setShop_environ_img(String shop_environ_img) {
                this.shop_environ_img = shop_environ_img;
            }

            public int getAdd_type() {
                return add_type;
            }

            public void setAdd_type(int add_type) {
                this.add_type = add_type;
            }

            public String getBank_type() {
                return bank_type;
            }

            public void setBank_type(String bank_type) {
                this.bank_type = bank_type;
            }

            public int getShop_partner_id() {
                return shop_partner_id;
            }

            public void setShop_partner_id(int shop_partner_id) {
                this.shop_partner_id = shop_partner_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            /**
             * Returns null when the record carried only the plain corporation_idcard_z key.
             */
            public String getMCorporationIdcardZ() {
                return mCorporationIdcardZ;
            }

            public void setMCorporationIdcardZ(String mCorporationIdcardZ) {
                this.mCorporationIdcardZ = mCorporationIdcardZ;
            }

            public String getAcnt_no() {
                return acnt_no;
            }

            public void setAcnt_no(String acnt_no) {
                this.acnt_no = acnt_no;
            }

            public String getMer_idcard() {
                return mer_idcard;
            }

            public void setMer_idcard(String mer_idcard) {
                this.mer_idcard = mer_idcard;
            }

            /**
             * Returns the raw text, which may be null, so check for null before parsing it as a
             * number.
             */
            public String getShop_lat() {
                return shop_lat;
            }

            public void setShop_lat(String shop_lat) {
                this.shop_lat = shop_lat;
            }

            public String getShop_head_img() {
                return shop_head_img;
            }

            public void setShop_head_img(String shop_head_img) {
                this.shop_head_img = shop_head_img;
            }

            public int getShop_agent_id() {
                return shop_agent_id;
            }

            public void setShop_agent_id(int shop_agent_id) {
                this.shop_agent_id = shop_agent_id;
            }

            public String getCertif_id_expire_dt() {
                return certif_id_expire_dt;
            }

            public void setCertif_id_expire_dt(String certif_id_expire_dt) {
                this.certif_id_expire_dt = certif_id_expire_dt;
            }

            public String getLicense_type() {
                return license_type;
            }

            public void setLicense_type(String license_type) {
                this.license_type = license_type;
            }

            public String getAcnt_type() {
                return acnt_type;
            }

            public void setAcnt_type(String acnt_type) {
                this.acnt_type = acnt_type;
            }

            public String getShop_business_img() {
                return shop_business_img;
            }

            public void setShop_business_img(String shop_business_img) {
                this.shop_business_img = shop_business_img;
            }

            public String getMer_leader() {
                return mer_leader;
            }

            public void setMer_leader(String mer_leader) {
                this.mer_leader = mer_leader;
            }

            public int getSalenum() {
                return salenum;
            }

            public void setSalenum(int salenum) {
                this.salenum = salenum;
            }

            public String getContact_person() {
                return contact_person;
            }

            public void setContact_person(String contact_person) {
                this.contact_person = contact_person;
            }

            public String getCity_cd() {
                return city_cd;
            }

            public void setCity_cd(String city_cd) {
                this.city_cd = city_cd;
            }

            public String getShop_protocol_img() {
                return shop_protocol_img;
            }

            public void setShop_protocol_img(String shop_protocol_img) {
                this.shop_protocol_img = shop_protocol_img;
            }

            public int getRate_type() {
                return rate_type;
            }

            public void setRate_type(int rate_type) {
                this.rate_type = rate_type;
            }

            public String getStand_card() {
                return stand_card;
            }

            public void setStand_card(String stand_card) {
                this.stand_card = stand_card;
            }

            public String getGeneral_store_img() {
                return general_store_img;
            }

            /**
             * Setters only assign a value. Calling one after parsing changes this record and the
             * next toString output, and nothing else.
             */
            public void setGeneral_store_img(String general_store_img) {
                this.general_store_img = general_store_img;
            }

            @Override
            public String toString() {
                // String fields mostly print inside single quotes, while int and Object fields
                // print bare. A null shop_name shows as shop_name='null', and a null update_time
                // as update_time=null. A Double 5.0 in tx_set_cd prints as tx_set_cd=5.0.
                return "DatasBean{" +
                        "contact_email='" + contact_email + '\'' +
                        ", shop_introduce='" + shop_introduce + '\'' +
                        ", shop_mer_id=" + shop_mer_id +
                        ", corporation_idcard_z='" + corporation_idcard_z + '\'' +
                        ", license_no='" + license_no + '\'' +
                        ", corporation_idcard_f='" + corporation_idcard_f + '\'' +
                        ", shop_address='" + shop_address + '\'' +
                        ", shop_fans_money='" + shop_fans_money + '\'' +
                        ", business='" + business + '\'' +
                        ", shop_type='" + shop_type + '\'' +
                        ", iss_bank_nm='" + iss_bank_nm + '\'' +
                        ", inter_bank_no='" + inter_bank_no + '\'' +
                        ", shop_shortname='" + shop_shortname + '\'' +
                        ", shop_lng='" + shop_lng + '\'' +
                        ", shop_reg_time='" + shop_reg_time + '\'' +
                        ", acnt_artif_flag='" + acnt_artif_flag + '\'' +
                        ", shop_city='" + shop_city + '\'' +
                        ", shop_rate='" + shop_rate + '\'' +
                        ", shop_be_partner_id=" + shop_be_partner_id +
                        ", acnt_nm='" + acnt_nm + '\'' +
                        ", shop_logo='" + shop_logo + '\'' +
                        ", shop_face_img='" + shop_face_img + '\'' +
                        ", mCorporationIdcardF='" + mCorporationIdcardF + '\'' +
                        ", status=" + status +
                        ", shop_tel='" + shop_tel + '\'' +
                        ", uuid='" + uuid + '\'' +
                        ", open_account_img='" + open_account_img + '\'' +
                        ", shop_fans=" + shop_fans +
                        ", fy_status=" + fy_status +
                        ", license_expire_dt='" + license_expire_dt + '\'' +
                        ", user_rate='" + user_rate + '\'' +
                        ", shop_realname='" + shop_realname + '\'' +
                        ", shop_trader_money='" + shop_trader_money + '\'' +
                        ", bank_card_z='" + bank_card_z + '\'' +
                        ", handheld_img='" + handheld_img + '\'' +
                        ", is_sign=" + is_sign +
                        ", acnt_certif_tp='" + acnt_certif_tp + '\'' +
                        ", county_cd='" + county_cd + '\'' +
                        ", tx_flag='" + tx_flag + '\'' +
                        ", tx_set_cd=" + tx_set_cd +
                        ", tax_card_img=" + tax_card_img +
                        ", shop_province='" + shop_province + '\'' +
                        ", merchantno_fuiou='" + merchantno_fuiou + '\'' +
                        ", set_cd='" + set_cd + '\'' +
                        ", shop_starts=" + shop_starts +
                        ", acnt_certif_id='" + acnt_certif_id + '\'' +
                        ", org_code_img=" + org_code_img +
                        ", shop_start_time='" + shop_start_time + '\'' +
                        ", voice_flag=" + voice_flag +
                        ", update_time=" + update_time +
                        ", pri_account_idcard_f='" + pri_account_idcard_f + '\'' +
                        ", mHandheldImg=" + mHandheldImg +
                        ", pri_account_idcard_z='" + pri_account_idcard_z + '\'' +
                        ", id=" + id +
                        ", shop_end_time='" + shop_end_time + '\'' +
                        ", shop_custom_tel='" + shop_custom_tel + '\'' +
                        ", uncorporation_img='" + uncorporation_img + '\'' +
                        ", acnt_certif_expire_dt='" + acnt_certif_expire_dt + '\'' +
                        ", supply_img=" + supply_img +
                        ", shop_area='" + shop_area + '\'' +
                        ", promise_letter_img='" + promise_letter_img + '\'' +
                        ", shop_environ_img='" + shop_environ_img + '\'' +
                        ", add_type=" + add_type +
                        ", bank_type='" + bank_type + '\'' +
                        ", shop_partner_id=" + shop_partner_id +
                        ", shop_name='" + shop_name + '\'' +
                        ", mCorporationIdcardZ='" + mCorporationIdcardZ + '\'' +
                        ", acnt_no='" + acnt_no + '\'' +
                        ", mer_idcard='" + mer_idcard + '\'' +
                        ", shop_lat='" + shop_lat + '\'' +
                        ", shop_head_img='" + shop_head_img + '\'' +
                        ", shop_agent_id=" + shop_agent_id +
                        ", certif_id_expire_dt='" + certif_id_expire_dt + '\'' +
                        ", license_type='" + license_type + '\'' +
                        ", acnt_type='" + acnt_type + '\'' +
                        ", shop_business_img='" + shop_business_img + '\'' +
                        ", mer_leader='" + mer_leader + '\'' +
                        ", salenum=" + salenum +
                        ", contact_person='" + contact_person + '\'' +
                        ", city_cd='" + city_cd + '\'' +
                        ", shop_protocol_img='" + shop_protocol_img + '\'' +
                        ", rate_type=" + rate_type +
                        ", stand_card='" + stand_card + '\'' +
                        ", general_store_img='" + general_store_img + '\'' +
                        ", review_reason='" + review_reason + '\'' +
                        '}';
            }
        }
    }
}
