/*
 * Declares the agent app's HTTP API as a Retrofit interface. Retrofit builds a proxy in which each
 * method turns its arguments into one POST request and returns an unexecuted Call, typed by the
 * bean the response body is converted into. Every method except uploadFile is form-encoded, so
 * each @Field argument becomes one key=value pair in the body. Requests made for a signed-in user
 * carry the session token: as a form field everywhere except uploadFile, which sends it as a
 * header. Paths are relative and resolve against the base URL of the Retrofit instance that
 * creates the proxy.
 */
package com.lansadex.agent.httpservice;

import com.lansadex.agent.bean.AboutUsBean;
import com.lansadex.agent.bean.AddMerchantBean;
import com.lansadex.agent.bean.BankBean;
import com.lansadex.agent.bean.BannerBean;
import com.lansadex.agent.bean.BaseBean;
import com.lansadex.agent.bean.ChBean;
import com.lansadex.agent.bean.ExpenseBean;
import com.lansadex.agent.bean.IndustryBean;
import com.lansadex.agent.bean.LatestVersionBean;
import com.lansadex.agent.bean.LoginBean;
import com.lansadex.agent.bean.MerchantBean;
import com.lansadex.agent.bean.MessageDetailBean;
import com.lansadex.agent.bean.MessagesBean;
import com.lansadex.agent.bean.MinePageInfoBean;
import com.lansadex.agent.bean.MyFansBean;
import com.lansadex.agent.bean.MyTeamBean;
import com.lansadex.agent.bean.NoticeBean;
import com.lansadex.agent.bean.PersonalDataBean;
import com.lansadex.agent.bean.RateBean;
import com.lansadex.agent.bean.RedPacketCreateBean;
import com.lansadex.agent.bean.RedPacketMerchantsBean;
import com.lansadex.agent.bean.RedPacketModeBean;
import com.lansadex.agent.bean.RevenueBean;
import com.lansadex.agent.bean.RevenueDetailBean;
import com.lansadex.agent.bean.SubBankBean;
import com.lansadex.agent.bean.TransactionPasswordStatusBean;
import com.lansadex.agent.bean.UnreadMessageCountBean;
import com.lansadex.agent.bean.UploadFileBean;
import com.lansadex.agent.bean.WithdrawAccountBean;
import com.lansadex.agent.bean.WithdrawBalanceBean;
import com.lansadex.agent.bean.WithdrawBean;
import com.lansadex.agent.bean.WithdrawDetailBean;
import com.lansadex.agent.bean.WithdrawRecordBean;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The methods keep no state. Each returned Call can be executed or enqueued only once, so a retry
 * needs call.clone(). A String argument that is null is left out of a form body, while int and
 * float arguments are always sent, so page 0 still goes out as page=0. login, getLatestVersion,
 * sendCode and the two reset methods send no token.
 */
public interface RetrofitService {

    //------------------登录模块--------------------------

    @FormUrlEncoded
    @POST("login")
    Call<LoginBean> login(@Field("username") String username, @Field("password") String password, @Field("role_id") int roleId);

    /**
     * 判断是否需要更新
     */
    @FormUrlEncoded
    @POST("currVersion")
    Call<LatestVersionBean> getLatestVersion(@Field("role_id") int roleId);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("sendMsg")
    Call<BaseBean> sendCode(@Field("phone") String phone);

    /**
     * 重置登录密码
     */
    @FormUrlEncoded
    @POST("currForgetPwd")
    Call<BaseBean> resetLoginPassword(@Field("phone") String phone, @Field("yzm") String yzm,
                                      @Field("newpwd") String newpwd, @Field("repwd") String repwd, @Field("role_id") int roleId);

    //-----------------------首页模块--------------------------------

    @FormUrlEncoded
    @POST("bannerHome")
    Call<BannerBean> getBanner(@Field("token") String token);

    /**
     * Fetches the home-page notice and, like getBanner, sends nothing but the token.
     */
    @FormUrlEncoded
    @POST("currNoticeShow")
    Call<NoticeBean> getNotice(@Field("token") String token);

    //----------------------手机即刷模块---------------------------------

    @FormUrlEncoded
    @POST("posAgMerOrderFlow")
    Call<ExpenseBean> getOrderFlow(@Field("token") String token, @Field("shop_id") int shopId, @Field("page") int page);

    /**
     * Uses the same path as the three-argument getOrderFlow and adds start_time and end_time. If
     * both are null, those keys are dropped and the body matches the shorter overload's exactly.
     */
    @FormUrlEncoded
    @POST("posAgMerOrderFlow")
    Call<ExpenseBean> getOrderFlow(@Field("token") String token, @Field("shop_id") int shopId,
                                   @Field("page") int page, @Field("start_time") String start_time, @Field("end_time") String end_time);

    //----------------------消息模块----------------------------------

    @FormUrlEncoded
    @POST("userHomeMessage")
    Call<UnreadMessageCountBean> getUnreadMessageCount(@Field("token") String token);

    /**
     * Pages through messages; the page int is sent as given, with no check here for zero or
     * negative values.
     */
    @FormUrlEncoded
    @POST("userHomeMsgList")
    Call<MessagesBean> getMessages(@Field("token") String token, @Field("page") int page);

    /**
     * mess_type and mess_id together select one message; the two ints are adjacent, so swapping
     * them still compiles and sends each value under the other key.
     */
    @FormUrlEncoded
    @POST("userHomeMsgCont")
    Call<MessageDetailBean> getMessageDetail(@Field("token") String token, @Field("mess_type") int msgType, @Field("mess_id") int msgId);

    //-----------------------------推广模块----------------------

    @FormUrlEncoded
    @POST("checkAddShop")
    Call<BaseBean> checkAddShop(@Field("token") String token);

    /**
     * term is a primitive, so it is sent with every request, even when it is 0.
     */
    @FormUrlEncoded
    @POST("listMer")
    Call<MerchantBean> listMerchant(@Field("token") String token, @Field("term") int term);

    /**
     * Fetches the stored details of the merchant identified by mer_id, returned as an
     * AddMerchantBean.
     */
    @FormUrlEncoded
    @POST("currGetMerInFo")
    Call<AddMerchantBean> getAddMerchantInfo(@Field("token") String token, @Field("mer_id") int mer_id);

    /**
     * Sends every shop field in one form body of more than fifty String parameters, bound only by
     * position. A caller that swaps two Strings still compiles but sends each value under the
     * wrong key. Image fields such as shop_face_img are plain Strings, so this request carries no
     * file bytes. Any field passed as null is omitted from the body.
     */
    @FormUrlEncoded
    @POST("currNewAddShop")
    Call<BaseBean> addShop(@Field("token") String token, @Field("license_type") String license_type, @Field("license_no") String license_no, @Field("license_expire_dt") String license_expire_dt,
                           @Field("mer_leader") String mer_leader, @Field("mer_idcard") String mer_idcard, @Field("certif_id_expire_dt") String certif_id_expire_dt,
                           @Field("corporation_idcard_z") String corporation_idcard_z, @Field("corporation_idcard_f") String corporation_idcard_f, @Field("shop_face_img") String shop_face_img,
                           @Field("shop_head_img") String shop_head_img, @Field("shop_environ_img") String shop_environ_img, @Field("shop_name") String shop_name,
                           @Field("shop_shortname") String shop_shortname, @Field("shop_realname") String shop_realname, @Field("shop_lng") String shop_lng, @Field("shop_lat") String shop_lat,
                           @Field("shop_start_time") String shop_start_time, @Field("shop_end_time") String shop_end_time, @Field("contact_person") String contact_person,
                           @Field("shop_tel") String shop_tel, @Field("shop_address") String shop_address, @Field("shop_custom_tel") String shop_custom_tel,
                           @Field("contact_email") String contact_email, @Field("shop_type") String shop_type, @Field("shop_city") String shop_city, @Field("stand_card") String stand_card,
                           @Field("acnt_type") String acnt_type, @Field("iss_bank_nm") String iss_bank_nm, @Field("acnt_no") String acnt_no, @Field("acnt_artif_flag") String acnt_artif_flag,
                           @Field("acnt_nm") String acnt_nm, @Field("acnt_certif_tp") String acnt_certif_tp, @Field("acnt_certif_id") String acnt_certif_id, @Field("acnt_certif_expire_dt") String acnt_certif_expire_dt,
                           @Field("tx_flag") String tx_flag, @Field("business") String business, @Field("shop_province") String shop_province, @Field("city_cd") String city_cd,
                           @Field("county_cd") String county_cd, @Field("bank_type") String bank_type, @Field("set_cd") String set_cd, @Field("inter_bank_no") String inter_bank_no,
                           @Field("handheld_img") String handheld_img, @Field("shop_business_img") String shop_business_img, @Field("open_account_img") String open_account_img,
                           @Field("org_code_img") String org_code_img, @Field("tax_card_img") String tax_card_img, @Field("pri_account_idcard_z") String pri_account_idcard_z,
                           @Field("pri_account_idcard_f") String pri_account_idcard_f, @Field("uncorporation_img") String uncorporation_img, @Field("bank_card_z") String bank_card_z,
                           @Field("shop_protocol_img") String shop_protocol_img, @Field("sound_card") String sound_card, @Field("pos_card") String pos_card);

    /**
     * Takes the same String fields in the same order as addShop, up to pos_card, and appends the
     * int mer_id naming the merchant to change. The argument sequence built for addShop therefore
     * also serves this call once mer_id is added.
     */
    @FormUrlEncoded
    @POST("currUpdateShop")
    Call<BaseBean> updateShopInfo(@Field("token") String token, @Field("license_type") String license_type, @Field("license_no") String license_no, @Field("license_expire_dt") String license_expire_dt,
                                  @Field("mer_leader") String mer_leader, @Field("mer_idcard") String mer_idcard, @Field("certif_id_expire_dt") String certif_id_expire_dt,
                                  @Field("corporation_idcard_z") String corporation_idcard_z, @Field("corporation_idcard_f") String corporation_idcard_f, @Field("shop_face_img") String shop_face_img,
                                  @Field("shop_head_img") String shop_head_img, @Field("shop_environ_img") String shop_environ_img, @Field("shop_name") String shop_name,
                                  @Field("shop_shortname") String shop_shortname, @Field("shop_realname") String shop_realname, @Field("shop_lng") String shop_lng, @Field("shop_lat") String shop_lat,
                                  @Field("shop_start_time") String shop_start_time, @Field("shop_end_time") String shop_end_time, @Field("contact_person") String contact_person,
                                  @Field("shop_tel") String shop_tel, @Field("shop_address") String shop_address, @Field("shop_custom_tel") String shop_custom_tel,
                                  @Field("contact_email") String contact_email, @Field("shop_type") String shop_type, @Field("shop_city") String shop_city, @Field("stand_card") String stand_card,
                                  @Field("acnt_type") String acnt_type, @Field("iss_bank_nm") String iss_bank_nm, @Field("acnt_no") String acnt_no, @Field("acnt_artif_flag") String acnt_artif_flag,
                                  @Field("acnt_nm") String acnt_nm, @Field("acnt_certif_tp") String acnt_certif_tp, @Field("acnt_certif_id") String acnt_certif_id, @Field("acnt_certif_expire_dt") String acnt_certif_expire_dt,
                                  @Field("tx_flag") String tx_flag, @Field("business") String business, @Field("shop_province") String shop_province, @Field("city_cd") String city_cd,
                                  @Field("county_cd") String county_cd, @Field("bank_type") String bank_type, @Field("set_cd") String set_cd, @Field("inter_bank_no") String inter_bank_no,
                                  @Field("handheld_img") String handheld_img, @Field("shop_business_img") String shop_business_img, @Field("open_account_img") String open_account_img,
                                  @Field("org_code_img") String org_code_img, @Field("tax_card_img") String tax_card_img, @Field("pri_account_idcard_z") String pri_account_idcard_z,
                                  @Field("pri_account_idcard_f") String pri_account_idcard_f, @Field("uncorporation_img") String uncorporation_img, @Field("bank_card_z") String bank_card_z,
                                  @Field("shop_protocol_img") String shop_protocol_img, @Field("sound_card") String sound_card, @Field("pos_card") String pos_card,
                                  @Field("mer_id") int mer_id);


    /**
     * Queries currFyToCH by shop_type and business; the overload below hits the same path with
     * location and bank fields instead. The endpoint receives only the keys of whichever overload
     * is called.
     */
    @FormUrlEncoded
    @POST("currFyToCH")
    Call<ChBean> findFyToCh(@Field("token") String token, @Field("shop_type") String shop_type, @Field("business") String business);

    /**
     * Sends province, city, county, bank type and inter-bank number to the same currFyToCH path.
     * The result is the same ChBean type as the two-field overload.
     */
    @FormUrlEncoded
    @POST("currFyToCH")
    Call<ChBean> findFyToCh(@Field("token") String token, @Field("shop_province") String shop_province, @Field("city_cd") String city_cd,
                            @Field("county_cd") String county_cd, @Field("bank_type") String bank_type, @Field("inter_bank_no") String inter_bank_no);

    /**
     * Fetches rate data as a RateBean, sending only the token.
     */
    @FormUrlEncoded
    @POST("seeSetCd")
    Call<RateBean> getRate(@Field("token") String token);

    /**
     * Fetches the industry list as an IndustryBean, sending only the token.
     */
    @FormUrlEncoded
    @POST("seeType")
    Call<IndustryBean> seeType(@Field("token") String token);

    /**
     * Lists banks with no name filter; the overload below adds bank_name to the same seeFyBank
     * request.
     */
    @FormUrlEncoded
    @POST("seeFyBank")
    Call<BankBean> getBank(@Field("token") String token);

    /**
     * If bankName is null the key is dropped, making this request identical to the one-argument
     * getBank.
     */
    @FormUrlEncoded
    @POST("seeFyBank")
    Call<BankBean> getBank(@Field("token") String token, @Field("bank_name") String bankName);

    /**
     * Looks up sub-branches by bank_id and city_id, both passed as Strings.
     */
    @FormUrlEncoded
    @POST("seeFySubbranch")
    Call<SubBankBean> getSubBank(@Field("token") String token, @Field("bank_id") String bank_id, @Field("city_id") String city_id);

    /**
     * Adds key_word to the same seeFySubbranch request; a null key_word sends exactly what the
     * three-argument overload sends.
     */
    @FormUrlEncoded
    @POST("seeFySubbranch")
    Call<SubBankBean> getSubBank(@Field("token") String token, @Field("bank_id") String bank_id,
                                 @Field("city_id") String city_id, @Field("key_word") String key_word);

    //-------------------------我的模块---------------------------------

    @FormUrlEncoded
    @POST("getMyInfo")
    Call<PersonalDataBean> getPersonalData(@Field("token") String token);

    /**
     * Image fields (head_img, idcard_img_f, idcard_img_z, grant_img) are Strings rather than
     * files. A null argument omits its key from the body.
     */
    @FormUrlEncoded
    @POST("updateMy")
    Call<BaseBean> updatePersonalData(@Field("token") String token, @Field("head_img") String head_img, @Field("name") String name,
                                      @Field("phone") String phone, @Field("idcard_img_f") String idcard_img_f, @Field("idcard_img_z") String idcard_img_z,
                                      @Field("grant_img") String grant_img);

    /**
     * Lists the withdrawal bank cards as a WithdrawAccountBean.
     */
    @FormUrlEncoded
    @POST("Bankcardlist")
    Call<WithdrawAccountBean> getWithdrawAccounts(@Field("token") String token);

    /**
     * card_id is the same key that withdraw uses to pick the target card.
     */
    @FormUrlEncoded
    @POST("BankcardDel")
    Call<BaseBean> deleteAccount(@Field("token") String token, @Field("card_id") int cardId);

    /**
     * accoutType is an int, so it is always present in the body; it is sent under the key
     * accout_type exactly as written.
     */
    @FormUrlEncoded
    @POST("BankcardAdd")
    Call<BaseBean> addWithdrawAccount(@Field("token") String token, @Field("user_name") String userName,
                                      @Field("card_no") String cardNo, @Field("accout_type") int accoutType);

    /**
     * Fetches the about-us content, sending only the token.
     */
    @FormUrlEncoded
    @POST("agentAboutUs")
    Call<AboutUsBean> getAboutUs(@Field("token") String token);

    /**
     * Sends the opinion text as a single form field.
     */
    @FormUrlEncoded
    @POST("myOpinionAdd")
    Call<BaseBean> sendFeedback(@Field("token") String token, @Field("opinion") String opinion);

    /**
     * Queries the transaction-password status; the result type is TransactionPasswordStatusBean.
     */
    @FormUrlEncoded
    @POST("seeEditTradePwd")
    Call<TransactionPasswordStatusBean> getTransactionPasswordStatus(@Field("token") String token);

    /**
     * Sends tradepwd and repwd side by side; this method does not compare them.
     */
    @FormUrlEncoded
    @POST("currAddTradePwd")
    Call<BaseBean> setTransactionPassword(@Field("token") String token, @Field("tradepwd") String tradepwd, @Field("repwd") String repwd);

    /**
     * Mirrors resetLoginPassword: no token, the user is named by phone plus yzm, and role_id is
     * included. The new value goes under tradepwd rather than newpwd.
     */
    @FormUrlEncoded
    @POST("currForgetTradePwd")
    Call<BaseBean> resetTransactionPassword(@Field("phone") String phone, @Field("yzm") String yzm,
                                            @Field("tradepwd") String tradepwd, @Field("repwd") String repwd, @Field("role_id") int roleId);

    /**
     * Sends oldpwd, newpwd and repwd with the token. The keys match modifyTransactionPassword, and
     * only the path differs.
     */
    @FormUrlEncoded
    @POST("currEditPwd")
    Call<BaseBean> modifyLoginPassword(@Field("token") String token, @Field("oldpwd") String oldpwd,
                                       @Field("newpwd") String newpwd, @Field("repwd") String repwd);

    /**
     * Uses the key newpwd for the new transaction password, whereas setTransactionPassword uses
     * tradepwd for the same kind of value.
     */
    @FormUrlEncoded
    @POST("currEditTradePwd")
    Call<BaseBean> modifyTransactionPassword(@Field("token") String token, @Field("oldpwd") String oldpwd,
                                             @Field("newpwd") String newpwd, @Field("repwd") String repwd);

    /**
     * pay_type and page are both ints, so both are always sent.
     */
    @FormUrlEncoded
    @POST("memberMainPassive")
    Call<MyFansBean> getMyFans(@Field("token") String token, @Field("pay_type") int payType, @Field("page") int page);

    /**
     * vstatus is sent as an int, so every call includes it.
     */
    @FormUrlEncoded
    @POST("speechState")
    Call<BaseBean> updateVoiceStatus(@Field("token") String token, @Field("vstatus") int vstatus);

    /**
     * Loads the summary shown on the "mine" page, sending only the token.
     */
    @FormUrlEncoded
    @POST("myInfoIndex")
    Call<MinePageInfoBean> getMinePageInfo(@Field("token") String token);

    /**
     * Fetches the merchants available for red packets as a RedPacketMerchantsBean.
     */
    @FormUrlEncoded
    @POST("flowsys")
    Call<RedPacketMerchantsBean> getRedPacketMerchants(@Field("token") String token);

    /**
     * red_money is a float and is written into the form as text, so 12.5f is sent as 12.5. red_num
     * and shop_id are ints and are always present.
     */
    @FormUrlEncoded
    @POST("flowsysRedadd")
    Call<RedPacketCreateBean> createRedPacket(@Field("token") String token, @Field("red_introduce") String red_introduce,
                                              @Field("red_img") String red_img, @Field("red_money") float red_money, @Field("red_num") int red_num, @Field("shop_id") int shop_id);

    /**
     * red_pay_type is an int and red_osn a String; if red_osn is null its key is omitted.
     */
    @FormUrlEncoded
    @POST("flowsysRedPaytype")
    Call<RedPacketModeBean> setRedPacketPayMode(@Field("token") String token, @Field("red_pay_type") int red_pay_type, @Field("red_osn") String red_osn);

    /**
     * Fetches the withdrawable balance as a WithdrawBalanceBean.
     */
    @FormUrlEncoded
    @POST("withdrawPage")
    Call<WithdrawBalanceBean> getWithdrawBalance(@Field("token") String token);

    /**
     * Fetches one withdrawal record by its tx_id.
     */
    @FormUrlEncoded
    @POST("withdrawCheckRecord")
    Call<WithdrawDetailBean> getWithdrawDetail(@Field("token") String token, @Field("tx_id") int tx_id);

    /**
     * tx_money is a float sent as text in the same way as red_money, and card_id uses the same key
     * as deleteAccount. The trade password travels in the form body alongside the other fields.
     */
    @FormUrlEncoded
    @POST("withdrawNew")
    Call<WithdrawBean> withdraw(@Field("token") String token, @Field("card_id") int card_id, @Field("tx_name") String tx_name, @Field("tx_money") float tx_money, @Field("trade_password") String trade_password);

    @Multipart
    @POST("currUpload")
    Call<UploadFileBean> uploadFile(@Header("token") String token, @Part List<MultipartBody.Part> files);

    /**
     * Pages through withdrawal records; page is always sent.
     */
    @FormUrlEncoded
    @POST("withdrawRecord")
    Call<WithdrawRecordBean> getWithdrawRecord(@Field("token") String token, @Field("page") int page);

    /**
     * day_type is always sent, and start_time and end_time are dropped when null, so a call can
     * rely on day_type alone.
     */
    @FormUrlEncoded
    @POST("posAgProfitSys")
    Call<RevenueBean> getMyRevenue(@Field("token") String token, @Field("day_type") int day_type, @Field("start_time") String start_time, @Field("end_time") String end_time);

    /**
     * Sends the same day_type and time range as getMyRevenue, adds pro_type, and pages the result
     * with page.
     */
    @FormUrlEncoded
    @POST("posAgProfitList")
    Call<RevenueDetailBean> getMyRevenueDetail(@Field("token") String token, @Field("pro_type") int pro_type, @Field("day_type") int day_type,
                                               @Field("start_time") String start_time, @Field("end_time") String end_time, @Field("page") int page);

    /**
     * Fetches the agent's team as a MyTeamBean, sending only the token.
     */
    @FormUrlEncoded
    @POST("posAgMyTeam")
    Call<MyTeamBean> getMyTeam(@Field("token") String token);
}
