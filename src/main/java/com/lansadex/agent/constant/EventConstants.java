package com.lansadex.agent.constant;

/**
 * EventBus 消息类型
 */
public enum EventConstants {
    /** 登录失效 */
    TOKEN_FAILURE,
    /** 提现成功，刷新收益 */
    WITHDRAW_SUCCESS,
    /** 已添加提现账户 */
    WITHDRAW_ACCOUNT_ADDED,
    /** 个人资料已修改 */
    PERSONAL_DATA_CHANGED,
    /** 头像已裁剪 */
    USER_PICTURE_CROPPED,
    /** 消息已读 */
    MESSAGE_READ,
    /** 红包支付 */
    PAY_RED_PACKET,
    /** 红包支付成功 */
    PAY_RED_PACKET_SUCCESS,
    /** 商户列表刷新 */
    MERCHANT_REFRESH,
    /** 新增商户：切换步骤 */
    ADD_MERCHANT_STEP,
    /** 修改商户：商户信息 */
    ADD_MERCHANT_INFO,
    /** 各步骤数据 */
    SEND_STEP_DATA_1,
    SEND_STEP_DATA_2,
    SEND_STEP_DATA_3,
    SEND_STEP_DATA_4,
    SEND_STEP_DATA_5,
    /** 营业执照识别结果 */
    MERCHANT_LICENSE_DATA,
    /** 身份证正面识别结果 */
    ID_CARD_FRONT_DATA,
    /** 身份证反面识别结果 */
    ID_CARD_BACK_DATA,
    /** 选择的证件类型 */
    SELECTED_ID_TO_NETWORK,
    /** 选择的支行 */
    SUB_BANK_DATA
}
