/*
 * Collects the payee bank-account details for the fourth step of a six-step merchant sign-up flow,
 * and sends them on as a Step4Bean when the form is complete. Province, city and county data is
 * parsed from a bundled JSON asset on a worker thread, then handed back through mHandler so the
 * three-level area picker is built on the main thread. Photos follow one path: camera activity,
 * then optional recognition, then Luban compression, then multipart upload. The upload's server
 * path is stored in the field chosen by mSelectedType. Earlier steps and the branch screen talk to
 * this fragment only through EventBus events received in onMessageEvent. The card-type and
 * payee-type pickers do not exist until step-2 data arrives.
 */
package com.lansadex.agent.fragment.merchant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.baoyachi.stepview.bean.StepBean;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.SubBankActivity;
import com.lansadex.agent.base.BaseFragment;
import com.lansadex.agent.bean.AddMerchantBean;
import com.lansadex.agent.bean.BankBean;
import com.lansadex.agent.bean.ChBean;
import com.lansadex.agent.bean.CityBean;
import com.lansadex.agent.bean.Step2Bean;
import com.lansadex.agent.bean.Step3Bean;
import com.lansadex.agent.bean.Step4Bean;
import com.lansadex.agent.bean.SubBankBean;
import com.lansadex.agent.bean.UploadFileBean;
import com.lansadex.agent.bean.ValueBean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.service.RecognizeService;
import com.lansadex.agent.util.FileUtil;
import com.lansadex.agent.util.GetJsonDataUtil;
import com.lansadex.agent.util.SingleToast;
import com.lansadex.agent.weight.HorizontalStepView;
import com.lansadex.agent.tool.RetrofitTool;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Form state lives in snake_case fields, and getStep4Bean packs them in this order. Camelcase
 * fields only drive the UI and the branch lookup.
 */
public class AddMerchant4Fragment extends BaseFragment {
    private static final String TAG = "AddMerchant4Fragment";

    /**
     * Shared by both ID-card sides. onActivityResult tells front from back by the "contentType"
     * extra that comes back in the result Intent.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Its result goes to bank-card recognition, which fills the card number and bank name before
     * the image is uploaded.
     */
    private static final int REQUEST_CODE_BANKCARD = 111;
    /**
     * Used for every "general" document photo: opening permit, tax card, organisation code and
     * non-legal-person proof. Which field receives the upload is decided by mSelectedType, not by
     * this code.
     */
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;

    //解析省市区的Json数据
    private static final int MSG_LOAD_DATA = 1;
    /**
     * Sent by the worker thread once all three area lists are built. It is handled on the
     * handler's thread so the picker is created there.
     */
    private static final int MSG_LOAD_SUCCESS = 2;
    /**
     * Posted by parseData when the JSON cannot be parsed. The handler only shows a toast asking
     * the user to retry.
     */
    private static final int MSG_LOAD_FAILED = 3;

    /**
     * Stays null until the first MSG_LOAD_DATA. Later messages see it non-null and skip the parse,
     * which matters because initJsonData appends to the level-2 and level-3 lists.
     */
    private Thread mThread;
    /**
     * Provinces. Index i here lines up with mOptions2Items.get(i) and mOptions3Items.get(i), and
     * the three-level picker depends on that parallel shape.
     */
    private ArrayList<CityBean> mOptions1Items = new ArrayList<>();
    /**
     * For each province, the list of its cities as name/value pairs. The value is used as the city
     * code.
     */
    private ArrayList<ArrayList<ValueBean>> mOptions2Items = new ArrayList<>();
    /**
     * For each province and each of its cities, the list of counties. A city with no counties gets
     * a single empty entry, so every city index still has a county list.
     */
    private ArrayList<ArrayList<ArrayList<ValueBean>>> mOptions3Items = new ArrayList<>();

    @BindView(R.id.btn_pre)
    Button mBtnPre;
    @BindView(R.id.btn_next)
    Button mBtnNext;
    @BindView(R.id.step_view)
    HorizontalStepView mStepView;
    @BindView(R.id.tv_open_branch)
    TextView mTvOpenBranch;
    @BindView(R.id.tv_bank)
    TextView mTvBank;
    @BindView(R.id.tv_bank_area)
    TextView mTvBankArea;
    @BindView(R.id.tv_card_type)
    TextView mTvCardType;
    @BindView(R.id.tv_payee_type)
    TextView mTvPayeeType;
    @BindView(R.id.tv_id_expire_date)
    TextView mTvIdExpireDate;
    @BindView(R.id.rl_uncorporation)
    RelativeLayout mRlUncorporation;
    @BindView(R.id.rl_pri_account_idcard_z)
    RelativeLayout mRlPriAccountIdcardZ;
    @BindView(R.id.rl_pri_account_idcard_f)
    RelativeLayout mRlPriAccountIdcardF;
    @BindView(R.id.rl_open_account)
    RelativeLayout mRlOpenAccount;
    @BindView(R.id.rl_tax_card)
    RelativeLayout mRlTaxCard;
    @BindView(R.id.rl_org_code)
    RelativeLayout mRlOrgCode;
    @BindView(R.id.rl_bang_card)
    RelativeLayout mRlBangCard;
    @BindView(R.id.et_card_number)
    EditText mEtCardNumber;
    @BindView(R.id.et_name)
    EditText mEtName;
    @BindView(R.id.et_id_number)
    EditText mEtIdNumber;
    @BindView(R.id.iv_uncorporation)
    ImageView mIvUncorporation;
    @BindView(R.id.iv_pri_account_idcard_z)
    ImageView mIvPriAccountIdcardZ;
    @BindView(R.id.iv_pri_account_idcard_f)
    ImageView mIvPriAccountIdcardF;
    @BindView(R.id.iv_open_account)
    ImageView mIvOpenAccount;
    @BindView(R.id.iv_tax_card)
    ImageView mIvTaxCard;
    @BindView(R.id.iv_org_code)
    ImageView mIvOrgCode;
    @BindView(R.id.iv_bang_card)
    ImageView mIvBangCard;


    /**
     * The list the bank picker was built from. The selection listener indexes into it by position,
     * so it must stay the same list the picker shows.
     */
    private List<BankBean.DataBean.DatasBean> mBankList = new ArrayList<>();

    /**
     * Starts at -1 and is set to 0–6 by the photo tiles just before the camera opens. The upload
     * response reads it, so the most recently tapped tile receives the server path.
     */
    private int mSelectedType = -1;
    /**
     * Area picker. It stays null until the JSON parse succeeds, so its click handler checks for
     * null first.
     */
    private OptionsPickerView mPvOptions;
    /**
     * Built only when SEND_STEP_DATA_2 arrives, because its choices depend on the license type. It
     * is null before that.
     */
    private OptionsPickerView mPvCardType;
    /**
     * Built from the full bank list response. It stays null if that request fails or returns no
     * list.
     */
    private OptionsPickerView mPvBank;
    private OptionsPickerView mPvPayeeType;
    private TimePickerView mPvTime;
    /**
     * Id of the chosen bank, set by the bank picker or by the bank-name lookup after card
     * recognition. Together with mCityId it is required before the branch screen can open.
     */
    private String mBankId;
    private String mSubBankId;
    /**
     * City-level code from the area picker. It is sent to SubBankActivity with the bank id to
     * narrow the list of branches.
     */
    private String mCityId;
    /**
     * One output path shared by every capture and overwritten on each tap. Recognition,
     * compression and the Glide previews read it later, so a new capture replaces the previous
     * path.
     */
    private String mFilePath;
    /**
     * Filled from step-3 data (merchant leader name, ID number, ID expiry) to prefill the account
     * holder fields.
     */
    private String mAccountName;
    private String mIdNumber;
    private String mIdDate;

    /**
     * Set to 1 when "对公" is picked and 2 otherwise. It starts at 2, so the form defaults to the
     * "对私" card type.
     */
    private int acnt_type = 2;
    /**
     * Set to 1 for "法人" and 0 for "非法人". It starts at 1, matching the first entry of the payee
     * picker.
     */
    private int acnt_artif_flag = 1;
    private String acnt_no;//银行卡号
    private String acnt_nm;//开户人姓名
    private String acnt_certif_id;//开户人身份证号
    private String acnt_certif_expire_dt;//身份证到期时间
    private String iss_bank_nm;//开户银行
    /**
     * Like the other image fields below, this holds the server path returned by uploadImage
     * (datas[0]), not a local file. setData prefixes it with RetrofitTool.getHost() to display it.
     */
    private String bank_card_z;//银行卡正面照片
    private String open_account_img;//开户许可证
    private String tax_card_img;//税务登记证
    private String org_code_img;//组织机构代码

    /**
     * Value codes of the chosen province, city and county. They are set together by the area
     * picker or by setData, and checkData requires all three.
     */
    private String shop_province;
    private String city_cd;
    private String county_cd;
    /**
     * Holds the same bank id as mBankId. This is the copy that is sent to the server and to
     * findFyToCh.
     */
    private String bank_type;
    /**
     * Branch number taken from the SubBankBean chosen on the branch screen, or restored by
     * setData.
     */
    private String inter_bank_no;
    /**
     * Starts as an empty string rather than null, so the equals checks below do not throw before
     * step-2 data arrives. In that state no license branch matches.
     */
    private String licence_type = "";
    /**
     * Server path of the non-legal-person proof photo (mSelectedType 4).
     */
    private String uncorporation_img;
    /**
     * Server paths of the non-legal person's ID card front (mSelectedType 5) and back
     * (mSelectedType 6).
     */
    private String pri_account_idcard_z;
    private String pri_account_idcard_f;

    /**
     * Layout resource this step supplies to BaseFragment.
     */
    @Override
    protected int initLayout() {
        return R.layout.fragment_add_merchant_4;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //所有的订阅者都需要注册
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only queues the message. The handler then starts the worker thread, so this call returns
        // at once.
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        initStepView();
        initTimePicker();
        // An empty name selects the no-name getBank overload, and the response then builds the
        // bank picker instead of resolving a single bank.
        getBankList("");

    }

    /**
     * 解析数据
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (mThread == null) {//如果已创建就不再重新创建子线程了

                        mThread = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                // Runs off the main thread because reading and parsing the whole
                                // area file can take a while.
                                initJsonData();
                            }
                        });
                        mThread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    // Runs on the handler's thread, after the worker has filled all three lists.
                    initPickerView();
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(mActivity, "获取地址选择失败，请重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Reads CityData.json from assets, parses it, and rebuilds the parallel lists level by level.
     * For example, a province with two cities, the first with three counties and the second with
     * none, adds a two-city row to mOptions2Items and [[3 counties], [""]] to mOptions3Items.
     */
    private void initJsonData() {

        //获取assets目录下的json文件数据
        GetJsonDataUtil jsonDataUtil = new GetJsonDataUtil();
        String jsonData = jsonDataUtil.getJson(mActivity, "CityData.json");

        ArrayList<CityBean> jsonBean = parseData(jsonData);//用Gson转成实体

        //添加省数据
        mOptions1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<ValueBean> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<ValueBean>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int j = 0; j < jsonBean.get(i).getChildren().size(); j++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getChildren().get(j).getText();
                String cityId = jsonBean.get(i).getChildren().get(j).getValue();
                cityList.add(new ValueBean(cityName, cityId));//添加城市
                ArrayList<ValueBean> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getChildren().get(j).getChildren() == null
                        || jsonBean.get(i).getChildren().get(j).getChildren().size() == 0) {
                    // An empty name/value placeholder. Picking it leaves county_cd empty, which
                    // checkData then reports as a missing area.
                    City_AreaList.add(new ValueBean("", ""));
                } else {

                    for (int c = 0; c < jsonBean.get(i).getChildren().get(j).getChildren().size(); c++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getChildren().get(j).getChildren().get(c).getText();
                        String areaId = jsonBean.get(i).getChildren().get(j).getChildren().get(c).getValue();

                        City_AreaList.add(new ValueBean(AreaName, areaId));
                    }
                }
                province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /*
             * 添加城市数据
             */
            mOptions2Items.add(cityList);

            /*
             * 添加地区数据
             */
            mOptions3Items.add(province_AreaList);
        }

        // Signals success even after parseData posted MSG_LOAD_FAILED. The picker is then built
        // from whatever provinces were parsed.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);


    }

    /**
     * Converts each element of the JSON array into a CityBean with Gson. On any exception it posts
     * MSG_LOAD_FAILED and returns the entries parsed so far, which may be none.
     */
    private ArrayList<CityBean> parseData(String result) {//Gson 解析
        ArrayList<CityBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                CityBean entity = gson.fromJson(data.optJSONObject(i).toString(), CityBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Builds the three-level area picker from the parallel lists. Its listener maps the three
     * chosen indexes back to display text and codes.
     */
    private void initPickerView() {

        mPvOptions = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int option3, View v) {//返回的分别是三个级别的选中位置
                // The label is the three names joined by spaces. With a placeholder county the
                // label ends in a trailing space.
                String tx = mOptions1Items.get(option1).getPickerViewText()
                        + " " + mOptions2Items.get(option1).get(option2).getText()
                        + " " + mOptions3Items.get(option1).get(option2).get(option3).getText();
                // mCityId and city_cd get the same city value. The first feeds the branch screen
                // and the second feeds the submitted data.
                mCityId = mOptions2Items.get(option1).get(option2).getValue();
                Log.d(TAG, "mCityId= " + mCityId);
                mTvBankArea.setText(tx);

                shop_province = mOptions1Items.get(option1).getValue();
                city_cd = mOptions2Items.get(option1).get(option2).getValue();
                county_cd = mOptions3Items.get(option1).get(option2).get(option3).getValue();
            }
        })

                .setTitleText("地址选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setLabels("", "", "")
                .build();


        mPvOptions.setPicker(mOptions1Items, mOptions2Items, mOptions3Items);//三级选择器
    }

    /**
     * Builds the card-type picker. License type "A" offers only "对私", every other type offers "对私"
     * and "对公". With "A" a selection can only ever set acnt_type to 2.
     */
    private void initCardTypePicker(String type) {
        final List<String> list = new ArrayList<>();
        if (type.equals("A")) {
            list.add("对私");
        } else {
            list.add("对私");
            list.add("对公");
        }
        mPvCardType = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes the list captured when the picker was built. A later
                // SEND_STEP_DATA_2 builds a new picker with a new list.
                String selected = list.get(options1);
                mTvCardType.setText(selected);
                if (TextUtils.equals(selected, "对公")) {
                    acnt_type = 1;
                } else {
                    acnt_type = 2;
                }
                // Recomputes which photo tiles are shown after every change of card type.
                setImageViewVisibility(acnt_type, acnt_artif_flag);
            }
        })
                .setTitleText("入账卡类型")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .build();
        mPvCardType.setPicker(list);
    }

    /**
     * Builds the payee-type picker. License type "A" offers only "法人", others also offer "非法人".
     * The choice is written to acnt_artif_flag as 1 or 0.
     */
    private void initPayeeTypePicker(String type) {
        final List<String> list = new ArrayList<>();
        if (type.equals("A")) {
            list.add("法人");
        } else {
            list.add("法人");
            list.add("非法人");
        }
        mPvPayeeType = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String selected = list.get(options1);
                mTvPayeeType.setText(selected);
                if (TextUtils.equals(selected, "法人")) {
                    acnt_artif_flag = 1;
                } else {
                    acnt_artif_flag = 0;
                }
                // Re-run here because the visible tiles depend on both the payee type and the card
                // type.
                setImageViewVisibility(acnt_type, acnt_artif_flag);
            }
        })
                .setTitleText("收款人类型")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .build();
        mPvPayeeType.setPicker(list);
    }

    /**
     * Shows or hides the six document-photo tiles. The decision uses the fields licence_type,
     * acnt_type and acnt_artif_flag, and the bank-card tile is never touched. It mirrors the photo
     * requirements in checkData.
     */
    private void setImageViewVisibility(int type, int flag) {
        if (acnt_type != -1 && acnt_artif_flag != -1) {
            // License "0": each of the three allowed combinations shows opening permit,
            // organisation code and tax card. Only private plus non-legal-person also shows the
            // proof and both ID sides.
            if (licence_type.equals("0")) {
                //"三证合一";
                if (acnt_type == 1 && acnt_artif_flag == 1) {
                    //对公 法人
                    mRlOpenAccount.setVisibility(View.VISIBLE);
                    mRlOrgCode.setVisibility(View.VISIBLE);
                    mRlTaxCard.setVisibility(View.VISIBLE);
                    mRlUncorporation.setVisibility(View.GONE);
                    mRlPriAccountIdcardZ.setVisibility(View.GONE);
                    mRlPriAccountIdcardF.setVisibility(View.GONE);
                } else if (acnt_type == 2 && acnt_artif_flag == 0) {
                    //对私 非法人
                    mRlOpenAccount.setVisibility(View.VISIBLE);
                    mRlOrgCode.setVisibility(View.VISIBLE);
                    mRlTaxCard.setVisibility(View.VISIBLE);
                    mRlUncorporation.setVisibility(View.VISIBLE);
                    mRlPriAccountIdcardZ.setVisibility(View.VISIBLE);
                    mRlPriAccountIdcardF.setVisibility(View.VISIBLE);
                } else if (acnt_type == 2 && acnt_artif_flag == 1) {
                    //对私 法人
                    mRlOpenAccount.setVisibility(View.VISIBLE);
                    mRlOrgCode.setVisibility(View.VISIBLE);
                    mRlTaxCard.setVisibility(View.VISIBLE);
                    mRlUncorporation.setVisibility(View.GONE);
                    mRlPriAccountIdcardZ.setVisibility(View.GONE);
                    mRlPriAccountIdcardF.setVisibility(View.GONE);
                } else {
                    mRlOpenAccount.setVisibility(View.GONE);
                    mRlOrgCode.setVisibility(View.GONE);
                    mRlTaxCard.setVisibility(View.GONE);
                    mRlUncorporation.setVisibility(View.GONE);
                    mRlPriAccountIdcardZ.setVisibility(View.GONE);
                    mRlPriAccountIdcardF.setVisibility(View.GONE);
                }
            }
            // License "1": every allowed combination shows the opening permit. Private plus
            // non-legal-person also shows the proof and both ID sides.
            if (licence_type.equals("1")) {
                if (acnt_type == 1 && acnt_artif_flag == 1) {
                    //营业执照
                    mRlOpenAccount.setVisibility(View.VISIBLE);
                    mRlOrgCode.setVisibility(View.GONE);
                    mRlTaxCard.setVisibility(View.GONE);
                    mRlUncorporation.setVisibility(View.GONE);
                    mRlPriAccountIdcardZ.setVisibility(View.GONE);
                    mRlPriAccountIdcardF.setVisibility(View.GONE);
                } else if (acnt_type == 2 && acnt_artif_flag == 0) {
                    //营业执照
                    mRlOpenAccount.setVisibility(View.VISIBLE);
                    mRlOrgCode.setVisibility(View.GONE);
                    mRlTaxCard.setVisibility(View.GONE);
                    mRlUncorporation.setVisibility(View.VISIBLE);
                    mRlPriAccountIdcardZ.setVisibility(View.VISIBLE);
                    mRlPriAccountIdcardF.setVisibility(View.VISIBLE);
                } else if (acnt_type == 2 && acnt_artif_flag == 1) {
                    //营业执照
                    mRlOpenAccount.setVisibility(View.VISIBLE);
                    mRlOrgCode.setVisibility(View.GONE);
                    mRlTaxCard.setVisibility(View.GONE);
                    mRlUncorporation.setVisibility(View.GONE);
                    mRlPriAccountIdcardZ.setVisibility(View.GONE);
                    mRlPriAccountIdcardF.setVisibility(View.GONE);
                } else {
                    mRlOpenAccount.setVisibility(View.GONE);
                    mRlOrgCode.setVisibility(View.GONE);
                    mRlTaxCard.setVisibility(View.GONE);
                    mRlUncorporation.setVisibility(View.GONE);
                    mRlPriAccountIdcardZ.setVisibility(View.GONE);
                    mRlPriAccountIdcardF.setVisibility(View.GONE);
                }
            }
            // License "A" hides all six tiles whatever the account choices, and checkData asks for
            // none of these photos in that case.
            if (licence_type.equals("A")) {
                //手动上传图片
                mRlOpenAccount.setVisibility(View.GONE);
                mRlOrgCode.setVisibility(View.GONE);
                mRlTaxCard.setVisibility(View.GONE);
                mRlUncorporation.setVisibility(View.GONE);
                mRlPriAccountIdcardZ.setVisibility(View.GONE);
                mRlPriAccountIdcardF.setVisibility(View.GONE);
            }
            // License "B": corporate plus legal person needs only the opening permit. Private plus
            // non-legal-person needs only the proof and both ID sides. Any other combination hides
            // everything.
            if (licence_type.equals("B")) {
                //编号证件 营业执照 事业单位法人证明 社团法人证明
                if (acnt_type == 1 && acnt_artif_flag == 1) {
                    //营业执照
                    mRlOpenAccount.setVisibility(View.VISIBLE);
                    mRlOrgCode.setVisibility(View.GONE);
                    mRlTaxCard.setVisibility(View.GONE);
                    mRlUncorporation.setVisibility(View.GONE);
                    mRlPriAccountIdcardZ.setVisibility(View.GONE);
                    mRlPriAccountIdcardF.setVisibility(View.GONE);
                } else if (acnt_type == 2 && acnt_artif_flag == 0) {
                    //非法人证明 非法人身份证
                    mRlOpenAccount.setVisibility(View.GONE);
                    mRlOrgCode.setVisibility(View.GONE);
                    mRlTaxCard.setVisibility(View.GONE);
                    mRlUncorporation.setVisibility(View.VISIBLE);
                    mRlPriAccountIdcardZ.setVisibility(View.VISIBLE);
                    mRlPriAccountIdcardF.setVisibility(View.VISIBLE);
                } else {
                    mRlOpenAccount.setVisibility(View.GONE);
                    mRlOrgCode.setVisibility(View.GONE);
                    mRlTaxCard.setVisibility(View.GONE);
                    mRlUncorporation.setVisibility(View.GONE);
                    mRlPriAccountIdcardZ.setVisibility(View.GONE);
                    mRlPriAccountIdcardF.setVisibility(View.GONE);
                }
            }


        }
    }

    /**
     * 时间选择器
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        mPvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                mTvIdExpireDate.setText(getTime(date));
                // The dash-free form is what gets submitted, and it is the form setData and the
                // step-3 handler slice back into dashed text.
                acnt_certif_expire_dt = getTime(date).replace("-", "");
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("mPvTime", "onTimeSelectChanged");
                    }
                })
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true) //默认设置false ，内部实现将DecorView 作为它的父控件。
                .build();

        // The dialog exists only because isDialog(true) was set. Its content is stretched to full
        // width and anchored to the bottom with no side margins.
        Dialog dialog = mPvTime.getDialog();
        if (dialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            mPvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }

        }

    }

    /**
     * Formats with a new SimpleDateFormat on each call, using the device's default locale and time
     * zone.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Six steps where the first three are completed, the fourth ("收款信息") is current and the last
     * two are not done.
     */
    private void initStepView() {
        // 添加数据
        List<StepBean> stepList = new ArrayList<>();
        StepBean stepBean0 = new StepBean("基础信息", StepBean.STEP_COMPLETED);
        StepBean stepBean1 = new StepBean("商户证件", StepBean.STEP_COMPLETED);
        StepBean stepBean2 = new StepBean("信息补充", StepBean.STEP_COMPLETED);
        StepBean stepBean3 = new StepBean("收款信息", StepBean.STEP_CURRENT);
        StepBean stepBean4 = new StepBean("门户图片", StepBean.STEP_UNDO);
        StepBean stepBean5 = new StepBean("完成", StepBean.STEP_UNDO);
        stepList.add(stepBean0);
        stepList.add(stepBean1);
        stepList.add(stepBean2);
        stepList.add(stepBean3);
        stepList.add(stepBean4);
        stepList.add(stepBean5);
        mStepView
                .setStepViewTexts(stepList)//总步骤
                .setTextSize(12)//set textSize
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(mActivity, R.color.color_primary))//设置StepsViewIndicator完成线的颜色
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(mActivity, R.color.color_gray_d8))//设置StepsViewIndicator未完成线的颜色
                .setStepViewComplectedTextColor(ContextCompat.getColor(mActivity, R.color.color_primary))//设置StepsView text完成线的颜色
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(mActivity, R.color.color_gray_d8))//设置StepsView text未完成线的颜色
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_complete))//设置StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_complete))//设置StepsViewIndicator AttentionIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_not_complete));//设置StepsViewIndicator DefaultIcon
    }

    /**
     * Runs in two modes. With an empty name it loads every bank and builds the picker. With a
     * name, which comes from card recognition, it takes the first match as the chosen bank. A code
     * of -2 posts a token-failure event, 1 means success, and any other code shows the server
     * message.
     */
    private void getBankList(final String bankName) {
        Call<BankBean> call;
        if (TextUtils.isEmpty(bankName)) {
            call = mRetrofitService.getBank(mToken);
        } else {
            call = mRetrofitService.getBank(mToken, bankName);
        }
        // Registered with the base class's cancel list, as every request in this class is.
        addCallToCancelList(call);
        call.enqueue(new Callback<BankBean>() {
            @Override
            public void onResponse(Call<BankBean> call, Response<BankBean> response) {
                if (response.body() == null) {
                    SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                    Log.e(TAG, "error_state=" + response.code());
                    return;
                }
                BankBean bankBean = response.body();
                if (bankBean.getCode() == -2) {
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    return;
                }
                if (bankBean.getCode() == 1) {
                    // Builds the bank picker only in list mode, and only if the server returned a
                    // list.
                    if (TextUtils.isEmpty(bankName)) {
                        if (bankBean.getData().getDatas() != null) {
                            initBankPicker(bankBean.getData().getDatas());
                        }
                    } else {
                        // Takes the first returned bank as the match. An empty result leaves the
                        // previous bank fields unchanged, while the recognised name stays in
                        // mTvBank.
                        if (bankBean.getData().getDatas() != null && bankBean.getData().getDatas().size() > 0) {
                            mBankId = bankBean.getData().getDatas().get(0).getBank_id();
                            bank_type = bankBean.getData().getDatas().get(0).getBank_id();//银行id传给接口的入参
                            iss_bank_nm = bankBean.getData().getDatas().get(0).getBank_name();
                            mTvBank.setText(iss_bank_nm);
                        }
                    }
                } else {
                    SingleToast.showToast(mActivity.getApplicationContext(), bankBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BankBean> call, Throwable t) {
                SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                Log.e(TAG, "获取银行列表错误：" + t.toString());
            }
        });
    }

    /**
     * Keeps the given list so the selection callback can look up the id and name by index.
     */
    private void initBankPicker(List<BankBean.DataBean.DatasBean> bankList) {
        this.mBankList = bankList;
        mPvBank = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String bankName = mBankList.get(options1).getPickerViewText();
                mBankId = mBankList.get(options1).getBank_id();
                // The bank id is written to both mBankId and bank_type. Choosing a new bank does
                // not clear a previously chosen branch.
                bank_type = mBankList.get(options1).getBank_id();//银行id传给接口的入参
                iss_bank_nm = mBankList.get(options1).getPickerViewText();
                Log.d(TAG, "mBankId=" + mBankId);
                mTvBank.setText(bankName);
            }
        })
                .setTitleText("开户银行")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .build();
        mPvBank.setPicker(mBankList);
    }

    /**
     * Opens the camera in bank-card mode with a new output file. The result comes back under
     * REQUEST_CODE_BANKCARD for recognition.
     */
    private void uploadBandCard() {
        Intent intent = new Intent(mActivity, CameraActivity.class);
        mFilePath = FileUtil.getSaveFile().getAbsolutePath();
        intent.putExtra("outputFilePath", mFilePath);
        intent.putExtra("contentType",
                "bankCard");
        startActivityForResult(intent, REQUEST_CODE_BANKCARD);
    }

    /**
     * Front and back both use REQUEST_CODE_CAMERA. Only the "contentType" extra distinguishes them
     * when the result returns.
     */
    private void uploadIdFront() {
        Intent intent = new Intent(mActivity, CameraActivity.class);
        mFilePath = FileUtil.getSaveFile().getAbsolutePath();
        intent.putExtra("outputFilePath", mFilePath);
        intent.putExtra("contentType",
                "IDCardFront");
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    private void uploadIdBack() {
        Intent intent = new Intent(mActivity, CameraActivity.class);
        mFilePath = FileUtil.getSaveFile().getAbsolutePath();
        intent.putExtra("outputFilePath", mFilePath);
        intent.putExtra("contentType",
                "IDCardBack");
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Used for the four general document photos. mSelectedType, set by the caller, decides which
     * field gets the upload.
     */
    private void uploadHandled() {
        Intent intent = new Intent(mActivity, CameraActivity.class);
        mFilePath = FileUtil.getSaveFile().getAbsolutePath();
        intent.putExtra("outputFilePath", mFilePath);
        intent.putExtra("contentType",
                "general");
        startActivityForResult(intent, REQUEST_CODE_BUSINESS_LICENSE);
    }

    /**
     * Handles the three capture flows. Each reads the image from mFilePath, set just before the
     * camera started.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK) {
            // Recognition returns a slash-separated string. Index 0 becomes the card number with
            // spaces removed, and index 2 becomes the bank name, which is also looked up to get
            // its id. For "a b/x/y" the card number is "ab" and the bank is "y".
            RecognizeService.recBankCard(mActivity, mFilePath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            String[] accountInfor = result.split("/");
                            // Java's split drops trailing empty strings, so length is 0 only when
                            // the result contains nothing but slashes. In that case the image is
                            // not uploaded either.
                            if (accountInfor.length != 0) {
                                try {
                                    mEtCardNumber.setText(accountInfor[0].replace(" ", ""));
                                    mTvBank.setText(accountInfor[2]);
                                    getBankList(accountInfor[2]);
                                } catch (Exception e) {
                                    mEtCardNumber.setText("");
                                    mTvBank.setText("");
                                }
                                compression(mFilePath);
                            }
                        }
                    });
        }

        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                // Shows the raw file path as a toast.
                Toast.makeText(mActivity, mFilePath, Toast.LENGTH_SHORT).show();//图片路径

                // Without a contentType in the result, neither the preview nor the upload happens.
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        Glide.with(mActivity).load(mFilePath).into(mIvPriAccountIdcardZ);
                    } else if ("IDCardBack".equals(contentType)) {
                        Glide.with(mActivity).load(mFilePath).into(mIvPriAccountIdcardF);
                    }
                    compression(mFilePath);
                }
            }
        }

        // The recognition result is ignored. The callback only starts the compress-and-upload
        // chain.
        if (requestCode == REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK) {
            RecognizeService.recBusinessLicense(mActivity, mFilePath,
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            compression(mFilePath);


                        }
                    });
        }


    }

    /**
     * Compresses the image with Luban and uploads the result. The filter excludes empty paths and
     * .gif files. Luban treats the ignoreBy value as a size in kilobytes, below which it does not
     * compress.
     */
    private void compression(String path) {
        Log.d(TAG, "compression: " + path);
        Luban.with(mActivity)
                .load(path)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.d("filePath", file.getAbsolutePath());
                        Log.d("fileSize", "" + file.length());
                        // 压缩成功后调用，上传压缩后的图片文件
                        uploadImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        Toast.makeText(mActivity, "图片压缩出错", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }).launch();

    }

    /**
     * Sends one file as a multipart form part named "imgfile" and shows the progress dialog until
     * the call ends. On code 1 the first returned path is stored in the field chosen by
     * mSelectedType and previewed.
     */
    private void uploadImage(final File file) {
        mDialog.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);//把文件与类型放入请求体
        builder.addFormDataPart("imgfile", file.getName(), requestBody);//添加到builder
        List<MultipartBody.Part> parts = builder.build().parts();//多文件的生成

        Call<UploadFileBean> call = mRetrofitService.uploadFile(mToken, parts);
        addCallToCancelList(call);
        call.enqueue(new Callback<UploadFileBean>() {
            @Override
            public void onResponse(@NonNull Call<UploadFileBean> call, @NonNull Response<UploadFileBean> response) {
                mDialog.dismiss();
                if (response.body() == null) {
                    SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                    Log.e(TAG, "error_state=" + response.code());
                    return;
                }
                UploadFileBean uploadFileBean = response.body();

                if (uploadFileBean.getCode() == -2) {
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    return;
                }
                if (uploadFileBean.getCode() == 1) {
                    // For example, tapping the tax-card tile sets mSelectedType to 2, so this
                    // response fills tax_card_img and mIvTaxCard. A value of -1 matches no case
                    // and stores nothing.
                    switch (mSelectedType) {
                        case 0:
                            //银行卡正面
                            bank_card_z = uploadFileBean.getData().getDatas().get(0);
                            Glide.with(mActivity).load(mFilePath).into(mIvBangCard);
                            break;
                        case 1:
                            //开户许可证
                            open_account_img = uploadFileBean.getData().getDatas().get(0);
                            Glide.with(mActivity).load(mFilePath).into(mIvOpenAccount);
                            break;
                        case 2:
                            //税务登记证
                            tax_card_img = uploadFileBean.getData().getDatas().get(0);
                            Glide.with(mActivity).load(mFilePath).into(mIvTaxCard);
                            break;
                        case 3:
                            //组织机构代码证
                            org_code_img = uploadFileBean.getData().getDatas().get(0);
                            Glide.with(mActivity).load(mFilePath).into(mIvOrgCode);
                            break;
                        case 4:
                            //非法人证明照片
                            uncorporation_img = uploadFileBean.getData().getDatas().get(0);
                            Glide.with(mActivity).load(mFilePath).into(mIvUncorporation);
                            break;

                        case 5:
                            //非法人身份证正面照片
                            pri_account_idcard_z = uploadFileBean.getData().getDatas().get(0);
                            Glide.with(mActivity).load(mFilePath).into(mIvPriAccountIdcardZ);
                            break;
                        case 6:
                            //非法人身份证反面照片
                            pri_account_idcard_f = uploadFileBean.getData().getDatas().get(0);
                            Glide.with(mActivity).load(mFilePath).into(mIvPriAccountIdcardF);
                            break;
                    }
                } else {
                    SingleToast.showToast(mActivity.getApplicationContext(), uploadFileBean.getMsg());
                }
                // Runs for every non-null body, including non-success codes, and reads
                // getData().getDatas().
                Log.d(TAG, "onResponse: " + uploadFileBean.getData().getDatas());

            }

            @Override
            public void onFailure(@NonNull Call<UploadFileBean> call, @NonNull Throwable t) {
                t.printStackTrace();
                mDialog.dismiss();
                SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                Log.e(TAG, "上传图片错误：" + t.toString());
            }
        });

    }

    /**
     * The chosen branch does not come back through onActivityResult. SubBankActivity's choice
     * arrives as a SUB_BANK_DATA event in onMessageEvent.
     */
    private void startSubBankActivity() {
        Intent intent = new Intent(mActivity, SubBankActivity.class);
        intent.putExtra("bank_id", mBankId);
        intent.putExtra("city_id", mCityId);
        startActivity(intent);
    }

    /**
     * 接收消息
     *
     * @param event 设置tag
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        switch (event.getFlag()) {
            case SUB_BANK_DATA:
                SubBankBean.DataBean.DatasBean subBank = (SubBankBean.DataBean.DatasBean) event.getObject();
                // A null payload is ignored, leaving the previous branch in place.
                if (subBank != null) {
                    mTvOpenBranch.setText(subBank.getSub_bank_name());
                    inter_bank_no = subBank.getBank_no();
                }
                break;
            // The license type from step 2 rebuilds both type pickers and refreshes the photo
            // tiles. The values "A", "0", "1" and "B" are the ones the code below checks.
            case SEND_STEP_DATA_2:
                Step2Bean step2Bean = (Step2Bean) event.getObject();
                //"A 手动上传营业执照;0 三证合一;1 营业执照 ;B 编号证件  营业执照 事业单位法人证明 社团法人证明";
                licence_type = step2Bean.getLicense_type();
                initCardTypePicker(step2Bean.getLicense_type());
                initPayeeTypePicker(step2Bean.getLicense_type());
                setImageViewVisibility(acnt_type, acnt_artif_flag);
                break;
            // Prefills holder name, ID number and expiry from step 3. The expiry must be an
            // eight-character yyyyMMdd string. For example, "20300501" is shown as "2030-05-01"
            // and kept as-is in acnt_certif_expire_dt.
            case SEND_STEP_DATA_3:
                Step3Bean step3Bean = (Step3Bean) event.getObject();
                mAccountName = step3Bean.getMer_leader();
                mIdNumber = step3Bean.getMer_idcard();
                mIdDate = step3Bean.getCertif_id_expire_dt();
                mEtName.setText(mAccountName);
                mEtIdNumber.setText(mIdNumber);
                acnt_certif_expire_dt = mIdDate;
                mTvIdExpireDate.setText(mIdDate.substring(0, 4) + "-" + mIdDate.substring(4, 6) + "-" + mIdDate.substring(6, 8));
                break;
            // Existing merchant data. Only the first entry of datas is used, and a null or empty
            // list changes nothing.
            case ADD_MERCHANT_INFO:
                AddMerchantBean addMerchantBean = (AddMerchantBean) event.getObject();
                List<AddMerchantBean.DataBean.DatasBean> datas = addMerchantBean.getData().getDatas();
                if (datas != null) {
                    if (!datas.isEmpty()) {
                        setData(datas.get(0));
                    }
                }

                break;
        }
    }

    /**
     * Restores every field from saved merchant data, then reloads the previews and texts and
     * resolves the bank and branch names.
     */
    private void setData(AddMerchantBean.DataBean.DatasBean data) {
        try {
            // Integer.parseInt throws NumberFormatException for null or non-numeric text. If
            // either value fails, both fall back to the defaults 2 and 1.
            acnt_type = Integer.parseInt( data.getAcnt_type());
            acnt_artif_flag = Integer.parseInt( data.getAcnt_artif_flag());
        } catch (NumberFormatException e) {
            //默认
            acnt_type = 2;
            acnt_artif_flag = 1;
        }
        acnt_no = data.getAcnt_no();
        acnt_nm = data.getAcnt_nm();
        acnt_certif_id = data.getAcnt_certif_id();
        acnt_certif_expire_dt = data.getAcnt_certif_expire_dt();
        iss_bank_nm = data.getIss_bank_nm();
        shop_province = data.getShop_province();
        city_cd = data.getCity_cd();
        county_cd = data.getCounty_cd();
        bank_type = data.getBank_type();
        inter_bank_no = data.getInter_bank_no();
        bank_card_z = data.getBank_card_z();
        pri_account_idcard_z = data.getPri_account_idcard_z();
        pri_account_idcard_f = data.getPri_account_idcard_f();
        open_account_img = data.getOpen_account_img();
        tax_card_img = data.getTax_card_img();
        org_code_img = data.getOrg_code_img();
        uncorporation_img = data.getUncorporation_img();

        // Stored values are server paths, so each one is prefixed with the host to form a loadable
        // URL.
        Glide.with(mActivity).load(RetrofitTool.getHost() + bank_card_z).into(mIvBangCard);
        Glide.with(mActivity).load(RetrofitTool.getHost() + pri_account_idcard_z).into(mIvPriAccountIdcardZ);
        Glide.with(mActivity).load(RetrofitTool.getHost() + pri_account_idcard_f).into(mIvPriAccountIdcardF);
        Glide.with(mActivity).load(RetrofitTool.getHost() + open_account_img).into(mIvOpenAccount);
        Glide.with(mActivity).load(RetrofitTool.getHost() + tax_card_img).into(mIvTaxCard);
        Glide.with(mActivity).load(RetrofitTool.getHost() + org_code_img).into(mIvOrgCode);
        Glide.with(mActivity).load(RetrofitTool.getHost() + uncorporation_img).into(mIvUncorporation);

        // Any acnt_type other than 2 is shown as "对公", and any acnt_artif_flag other than 1 as
        // "非法人".
        if (acnt_type == 2) {
            mTvCardType.setText("对私");
        } else {
            mTvCardType.setText("对公");
        }
        if (acnt_artif_flag == 1) {
            mTvPayeeType.setText("法人");
        } else {
            mTvPayeeType.setText("非法人");
        }
        mEtCardNumber.setText(acnt_no);
        mEtName.setText(acnt_nm);
        mEtIdNumber.setText(acnt_certif_id);
        // A null expiry or one shorter than eight characters leaves the date field blank instead
        // of throwing.
        try {
            mTvIdExpireDate.setText(String.format("%s-%s-%s", acnt_certif_expire_dt.substring(0, 4), acnt_certif_expire_dt.substring(4, 6), acnt_certif_expire_dt.substring(6, 8)));
        }catch (StringIndexOutOfBoundsException | NullPointerException e){
            mTvIdExpireDate.setText("");
        }
        // The codes restored above are not readable names. This request turns them into bank and
        // branch text.
        findFy2Ch();
    }

    /**
     * Asks the server for the bank and branch names that match the stored region, bank and branch
     * codes. It does nothing if any of the five codes is empty. On success it overwrites the bank
     * and branch texts, and on failure it only prints the stack trace.
     */
    private void findFy2Ch() {
        if (TextUtils.isEmpty(shop_province)) {
            return;
        }
        if (TextUtils.isEmpty(city_cd)) {
            return;
        }
        if (TextUtils.isEmpty(county_cd)) {
            return;
        }
        if (TextUtils.isEmpty(bank_type)) {
            return;
        }
        if (TextUtils.isEmpty(inter_bank_no)) {
            return;
        }
        final Call<ChBean> call = mRetrofitService.findFyToCh(mToken, shop_province, city_cd, county_cd, bank_type, inter_bank_no);
        addCallToCancelList(call);
        call.enqueue(new Callback<ChBean>() {
            @Override
            public void onResponse(Call<ChBean> call, Response<ChBean> response) {
                if (response.body() == null) {
                    Log.e(TAG, "错误码:" + response.code());
                    SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                    return;
                }
                ChBean chBean = response.body();
                // Posts the token-failure event and also shows the server message, unlike the
                // other requests here.
                if (chBean.getCode() == -2) {
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    SingleToast.showToast(mActivity.getApplicationContext(), chBean.getMsg());
                    return;
                }
                if (chBean.getCode() == 1) {
                    mTvBank.setText(chBean.getData().getDatas().getBank_type());
                    mTvOpenBranch.setText(chBean.getData().getDatas().getInter_bank_no());
                }
            }

            @Override
            public void onFailure(Call<ChBean> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Copies the three editable fields into the form state before validation. Only the card number
     * is trimmed.
     */
    private void getAllData() {
        acnt_no = mEtCardNumber.getText().toString().trim();//银行卡号
        acnt_nm = mEtName.getText().toString();//开户人姓名
        acnt_certif_id = mEtIdNumber.getText().toString();//开户人身份证号

    }

    /**
     * Checks fields in a fixed order and toasts the first problem found. Basic fields, region and
     * branch, and the bank-card photo come first. Then come the photos required by the license
     * type and account choices. For example, license "1" with a private card and a non-legal
     * person needs the proof and both ID sides.
     */
    private boolean checkData() {
        if (acnt_type == -1) {
            Toast.makeText(mActivity, "请选择入账卡类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (acnt_artif_flag == -1) {
            Toast.makeText(mActivity, "请选择收款人类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(acnt_no)) {
            Toast.makeText(mActivity, "请填写银行卡号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(acnt_nm)) {
            Toast.makeText(mActivity, "请填写开户人姓名", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(acnt_certif_id)) {
            Toast.makeText(mActivity, "请填写开户人身份证号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(acnt_certif_expire_dt)) {
            Toast.makeText(mActivity, "请填写开户人身份证到期时间", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(iss_bank_nm)) {
            Toast.makeText(mActivity, "请选择开户银行", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(shop_province) || TextUtils.isEmpty(city_cd) || TextUtils.isEmpty(county_cd)) {
            Toast.makeText(mActivity, "请选择开户支行所在区域", Toast.LENGTH_SHORT).show();
            return false;
        }
        // bank_type is filled by choosing a bank, inter_bank_no by choosing its branch.
        if (TextUtils.isEmpty(bank_type) || TextUtils.isEmpty(inter_bank_no)) {
            Toast.makeText(mActivity, "请选择开户支行", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Required for every license type, which is why no visibility rule hides the bank-card
        // tile.
        if (TextUtils.isEmpty(bank_card_z)) {
            Toast.makeText(mActivity, "请上传银行卡正面照片", Toast.LENGTH_SHORT).show();
            return false;
        }

        //"0 三证合一 "
        if (licence_type.equals("0")) {
            if (acnt_type == 1 && acnt_artif_flag == 1) {
                //对公 法人
                if (TextUtils.isEmpty(open_account_img)) {
                    Toast.makeText(mActivity, "请上传开户许可证照片", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(org_code_img)) {
                    Toast.makeText(mActivity, "请上传组织机构代码证照片", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(tax_card_img)) {
                    Toast.makeText(mActivity, "请上传税务登记证照片", Toast.LENGTH_SHORT).show();
                    return false;
                }

            } else if (acnt_type == 2 && acnt_artif_flag == 0) {
                //对私 非法人
                if (TextUtils.isEmpty(open_account_img)) {
                    Toast.makeText(mActivity, "请上传开户许可证照片", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(uncorporation_img)) {
                    Toast.makeText(mActivity, "请上传非法人证明照片", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(pri_account_idcard_z)) {
                    Toast.makeText(mActivity, "请上传非法人身份证正面照", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(pri_account_idcard_f)) {
                    Toast.makeText(mActivity, "请上传非法人身份证反面照", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(org_code_img)) {
                    Toast.makeText(mActivity, "请上传组织机构代码证照片", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(tax_card_img)) {
                    Toast.makeText(mActivity, "请上传税务登记证照片", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if (acnt_type == 2 && acnt_artif_flag == 1) {
                //对私 法人
                if (TextUtils.isEmpty(open_account_img)) {
                    Toast.makeText(mActivity, "请上传开户许可证照片", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(org_code_img)) {
                    Toast.makeText(mActivity, "请上传组织机构代码证照片", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(tax_card_img)) {
                    Toast.makeText(mActivity, "请上传税务登记证照片", Toast.LENGTH_SHORT).show();
                    return false;
                }

            }
        }

        //营业执照
        if (licence_type.equals("1")) {
            if (acnt_type == 1 && acnt_artif_flag == 1) {
                if (TextUtils.isEmpty(open_account_img)) {
                    Toast.makeText(mActivity, "请上传开户许可证照片", Toast.LENGTH_SHORT).show();
                    return false;
                }

            } else if (acnt_type == 2 && acnt_artif_flag == 0) {
                //营业执照
                if (TextUtils.isEmpty(uncorporation_img)) {
                    Toast.makeText(mActivity, "请上传非法人证明照片", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(pri_account_idcard_z)) {
                    Toast.makeText(mActivity, "请上传非法人身份证正面照", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(pri_account_idcard_f)) {
                    Toast.makeText(mActivity, "请上传非法人身份证反面照", Toast.LENGTH_SHORT).show();
                    return false;
                }

            } else if (acnt_type == 2 && acnt_artif_flag == 1) {
                //营业执照
                if (TextUtils.isEmpty(open_account_img)) {
                    Toast.makeText(mActivity, "请上传开户许可证照片", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }

        if (licence_type.equals("B")) {
            //编号证件 营业执照 事业单位法人证明 社团法人证明
            if (acnt_type == 1 && acnt_artif_flag == 1) {
                //营业执照
                if (TextUtils.isEmpty(open_account_img)) {
                    Toast.makeText(mActivity, "请上传开户许可证照片", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else if (acnt_type == 2 && acnt_artif_flag == 0) {
                //非法人证明 非法人身份证
                if (TextUtils.isEmpty(uncorporation_img)) {
                    Toast.makeText(mActivity, "请上传非法人证明照片", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(pri_account_idcard_z)) {
                    Toast.makeText(mActivity, "请上传非法人身份证正面照", Toast.LENGTH_SHORT).show();
                    return false;
                }
                if (TextUtils.isEmpty(pri_account_idcard_f)) {
                    Toast.makeText(mActivity, "请上传非法人身份证反面照", Toast.LENGTH_SHORT).show();
                    return false;
                }

            }

        }
        // Checked last, so a corporate card with a non-legal person passes every photo branch
        // above and is rejected here for all license types.
        if (acnt_type == 1 && acnt_artif_flag == 0) {
            Toast.makeText(mActivity, "对公账户，只能选择法人类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Packs the form state into a Step4Bean in constructor order. The two account choices are sent
     * as strings such as "1" and "2".
     */
    private Step4Bean getStep4Bean() {
        return new Step4Bean(bank_card_z, open_account_img,
                org_code_img, tax_card_img, uncorporation_img,
                pri_account_idcard_z,
                pri_account_idcard_f,
                acnt_no, acnt_nm, acnt_certif_id, acnt_certif_expire_dt, iss_bank_nm,
                shop_province, city_cd, county_cd, bank_type, inter_bank_no,
                String.valueOf(acnt_type), String.valueOf(acnt_artif_flag));
    }

    /**
     * Routes every tap in the form. The keyboard is closed first so it does not cover the picker
     * or dialog that opens.
     */
    @OnClick({R.id.btn_pre, R.id.btn_next, R.id.tv_card_type, R.id.tv_bank_area, R.id.tv_payee_type, R.id.tv_id_expire_date, R.id.tv_bank, R.id.tv_open_branch,
            R.id.rl_uncorporation, R.id.rl_pri_account_idcard_z, R.id.rl_pri_account_idcard_f, R.id.rl_open_account, R.id.rl_tax_card, R.id.rl_org_code, R.id.rl_bang_card})
    public void onViewClicked(View view) {
        closeKetyboard();
        switch (view.getId()) {
            case R.id.btn_pre:
                // Asks the host to move to step 2. No data is validated or saved.
                EventBus.getDefault().post(new MessageEvent(EventConstants.ADD_MERCHANT_STEP, 2));
                break;
            case R.id.btn_next:
                // The edit-text values are copied into fields first, because checkData and
                // getStep4Bean read only the fields.
                getAllData();
                if (checkData()) {
                    // The data event is posted before the step change, and only when validation
                    // passed.
                    EventBus.getDefault().post(new MessageEvent(EventConstants.SEND_STEP_DATA_4, getStep4Bean()));
                    EventBus.getDefault().post(new MessageEvent(EventConstants.ADD_MERCHANT_STEP, 4));
                }
                break;
            case R.id.tv_card_type:
                // Taps on a picker that has not been built yet are ignored without feedback.
                if (mPvCardType != null) {
                    mPvCardType.show();
                }
                break;
            case R.id.tv_bank_area:
                if (mPvOptions != null) {
                    mPvOptions.show();
                }
                break;

            case R.id.tv_payee_type:
                if (mPvPayeeType != null) {
                    mPvPayeeType.show();
                }
                break;

            case R.id.tv_id_expire_date:
                if (mPvTime != null) {
                    mPvTime.show();
                }
                break;

            case R.id.tv_bank:
                if (mPvBank != null) {
                    mPvBank.show();
                }
                break;

            case R.id.tv_open_branch:
                // The branch list needs both a bank and a city, so each missing one is reported
                // before the branch screen opens.
                if (TextUtils.isEmpty(mBankId)) {
                    Toast.makeText(mActivity, "请先选择开户银行", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(mCityId)) {
                    Toast.makeText(mActivity, "请先选择开户支行区域", Toast.LENGTH_SHORT).show();
                    return;
                }
                startSubBankActivity();
                break;
            case R.id.rl_bang_card:
                // Set before the camera opens, so the later upload response knows which field and
                // preview to fill.
                mSelectedType = 0;
                uploadBandCard();
                break;
            case R.id.rl_open_account:
                mSelectedType = 1;
                uploadHandled();
                break;

            case R.id.rl_tax_card:
                mSelectedType = 2;
                uploadHandled();
                break;

            case R.id.rl_org_code:
                mSelectedType = 3;
                uploadHandled();
                break;

            case R.id.rl_uncorporation:
                mSelectedType = 4;
                uploadHandled();
                break;

            case R.id.rl_pri_account_idcard_z:
                mSelectedType = 5;
                uploadIdFront();
                break;

            case R.id.rl_pri_account_idcard_f:
                mSelectedType = 6;
                uploadIdBack();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
