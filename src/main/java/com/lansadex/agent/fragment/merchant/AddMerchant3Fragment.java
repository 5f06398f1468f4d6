/*
 * Third step of a multi-step add-merchant form: it collects the merchant's name, address, licence,
 * legal-person identity, device numbers, rate, industry and business scope, validates them and
 * hands them on over the event bus. Address and business-scope pickers are built from bundled JSON
 * on a worker thread and handed back through mHandler, while the industry and rate pickers are
 * built from server replies. Values reach the shared fields from text fields read by getAllData,
 * picker callbacks, OCR results and bus events such as prefilled merchant data. getStep3Bean packs
 * those fields after checkData passes. Captured ID photos are recognised, compressed and uploaded,
 * and each returned server path is stored according to mSelectedType.
 */
package com.lansadex.agent.fragment.merchant;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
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

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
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
import com.lansadex.agent.base.BaseFragment;
import com.lansadex.agent.bean.AddMerchantBean;
import com.lansadex.agent.bean.ChBean;
import com.lansadex.agent.bean.CityBean;
import com.lansadex.agent.bean.IndustryBean;
import com.lansadex.agent.bean.IndustryScopeBean;
import com.lansadex.agent.bean.LicenseBean;
import com.lansadex.agent.bean.RateBean;
import com.lansadex.agent.bean.Step3Bean;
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
import java.util.Map;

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

@SuppressLint("SetTextI18n")
public class AddMerchant3Fragment extends BaseFragment {

    private static final String TAG = AddMerchant3Fragment.class.getSimpleName();
    /**
     * Six-step progress header, filled once by initStepView.
     */
    @BindView(R.id.step_view)
    HorizontalStepView mStepView;

    /**
     * getAllData copies the trimmed name into both shop_name and shop_realname, and
     * setReceiverData fills both the name and the short name from the same licence word.
     */
    @BindView(R.id.et_merchant_name)
    EditText mEtMerchantName;
    @BindView(R.id.et_merchant_name_abb)
    EditText mEtMerchantNameAbb;
    /**
     * Shows the picked province, city and area joined by spaces; only the city part is kept as
     * data in mCity, and the street address comes from mEtAddress.
     */
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.et_address)
    EditText mEtAddress;
    /**
     * Filled by licence OCR, or by the ID number when ID-card data arrives through bus events;
     * getAllData reads it back into license_no on Next.
     */
    @BindView(R.id.et_license_number)
    EditText mEtLicenseNumber;
    @BindView(R.id.et_legal_name)
    EditText mEtLegalName;
    @BindView(R.id.et_legal_id)
    EditText mEtLegalId;
    /**
     * Both expiry views show yyyy-MM-dd, while the matching fields hold the same date as eight
     * digits without dashes.
     */
    @BindView(R.id.tv_license_expire_date)
    TextView mTvLicenseExpireDate;
    @BindView(R.id.tv_legal_id_expire_date)
    TextView mTvLegalIdExpireDate;
    @BindView(R.id.tv_service_rate)
    TextView mTvServiceRate;
    /**
     * Device (stand card), sound and POS numbers: checkData requires a stand or POS number, and
     * the stand and sound numbers together or not at all.
     */
    @BindView(R.id.et_device_number)
    EditText mEtDeviceNumber;
    @BindView(R.id.et_sound_number)
    EditText mEtSoundNumber;
    @BindView(R.id.et_pos_number)
    EditText mEtPosNumber;
    @BindView(R.id.tv_industry)
    TextView mTvIndustry;
    @BindView(R.id.tv_business_scope)
    TextView mTvBusinessScope;
    /**
     * ID photo previews, loaded with Glide from the capture path or, for prefilled data, from the
     * server host plus the stored path.
     */
    @BindView(R.id.iv_id_front)
    ImageView mIvIdFront;
    @BindView(R.id.iv_id_back)
    ImageView mIvIdBack;
    /**
     * Tapping these rows starts ID photo capture; both are hidden when isIdIntoNet is set by the
     * bus event.
     */
    @BindView(R.id.rl_id_front)
    RelativeLayout mRlIdFront;
    @BindView(R.id.rl_id_back)
    RelativeLayout mRlIdBack;
    @BindView(R.id.btn_pre)
    Button mBtnPre;
    @BindView(R.id.btn_next)
    Button mBtnNext;

    /**
     * Null until MSG_LOAD_SUCCESS builds it on the main thread, so a tap on the scope row before
     * then does nothing.
     */
    private OptionsPickerView mPvBusinessScope;

    /**
     * Business-scope levels are kept in parallel: mOptions2Items.get(i) lists the second level
     * under first-level entry i, and mOptions3Items.get(i).get(j) lists the third level under
     * second-level entry j. The picker indexes all three with the same wheel positions, so their
     * shapes must match.
     */
    private ArrayList<IndustryScopeBean> mOptions1Items = new ArrayList<>();
    private ArrayList<ArrayList<ValueBean>> mOptions2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ValueBean>>> mOptions3Items = new ArrayList<>();

    /**
     * Same three-level parallel layout for province, city and area, indexed by the address
     * picker's wheel positions.
     */
    private ArrayList<CityBean> mProvinceList = new ArrayList<>();
    private ArrayList<ArrayList<ValueBean>> mCityList = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<ValueBean>>> mAreaList = new ArrayList<>();

    /**
     * Message codes for mHandler: start the JSON parse, build the pickers, or report a parse
     * failure.
     */
    private static final int MSG_LOAD_DATA = 1;
    private static final int MSG_LOAD_SUCCESS = 2;
    private static final int MSG_LOAD_FAILED = 3;
    /**
     * Worker that parses the bundled JSON; it is set once and never cleared, so only one parse
     * runs per fragment instance.
     */
    private Thread mThread;

    /**
     * Rate and industry pickers stay null until their server replies succeed; the item lists back
     * the picker callbacks.
     */
    private OptionsPickerView mPvRate;
    private OptionsPickerView mPvIndustry;
    private List<RateBean.DataBean.DatasBean> mRateItems;
    private List<IndustryBean.DataBean.DatasBean> mIndustryItems;
    private OptionsPickerView mPvAddress;
    /**
     * shop_realname has no field of its own; getAllData sets it equal to shop_name.
     */
    private String shop_name;//String	是	商户全称
    private String shop_shortname;//String	是	商户简称，商户简称将会显示在交易凭证上。
    private String shop_realname;
    private String shop_address;//String	是	商户详细地址
    private String stand_card;//台卡编号
    /**
     * Starts at one fixed code, getRate switches it to another on a successful reply, and a picker
     * choice replaces it with the chosen item's code.
     */
    private String set_cd = "M0136";//String	是	服务费率
    private String shop_type;//String	是	商户行业ID
    private String business;//String	是	商户经营范围ID
    private String license_no;//商户营业执照号,证件无营业执照时， 填写身份证号码
    /**
     * Null until the time picker, ID OCR or setData writes it; checkData refuses to go on while it
     * is empty.
     */
    private String certif_id_expire_dt;//法人身份证到期时间类型(yyyyMMdd)
    /**
     * Has a preset yyyyMMdd value, so the licence-expiry check passes even if the user never opens
     * the date picker.
     */
    private String license_expire_dt = "20991231";
    private TimePickerView mPvTime;
    /**
     * Which expiry date the shared time picker writes: 0 for the licence, 1 for the legal ID; set
     * in onViewClicked just before the picker is shown.
     */
    private int mDateType = 0;

    /**
     * Server paths of the uploaded ID front, ID back and hand-held photos, written by uploadImage
     * according to mSelectedType or restored by setData.
     */
    private String corporation_idcard_z;
    private String corporation_idcard_f;
    private String handheld_img;
    private String mer_leader;//法人姓名/负责人姓名
    private String mer_idcard;//法人身份证号码/负责人身份证号码
    /**
     * Filled by the geocoder listener set up in checkData or parsed in setData; they stay 0 until
     * one of those runs.
     */
    private double shop_lat;
    private double shop_lng;
    private String sound_card;
    private String pos_card;
    /**
     * Created lazily in checkData, reused on later calls and destroyed in onDestroy.
     */
    private GeoCoder mSearch;
    /**
     * City text from the address picker or from setData; checkData requires it and passes it to
     * the geocoder together with the street address.
     */
    private String mCity;

    @Override
    public void onAttach(Context context) {
        // Registers for the bus events handled by onMessageEvent; the matching unregister is in
        // onDestroy.
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_add_merchant_3;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Starts the asynchronous loads, the JSON parse thread through MSG_LOAD_DATA and the
        // industry and rate requests; the pickers they produce stay null until each finishes. The
        // step view and time picker are built synchronously.
        super.onViewCreated(view, savedInstanceState);

        initStepView();
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        initTimePicker();
        getSeeType();
        getRate();
    }

    /**
     * Runs on mThread, not the main thread. Reads both bundled JSON files, parses them with Gson,
     * then flattens each tree into the parallel second- and third-level lists. It ends by posting
     * MSG_LOAD_SUCCESS even if a parse failure already posted MSG_LOAD_FAILED, in which case the
     * pickers get whatever entries parsed before the error.
     */
    private void initJsonData() { //解析数据
        String JsonData = new GetJsonDataUtil().getJson(mActivity, "IndustryData.json");
        String AddressData = new GetJsonDataUtil().getJson(mActivity, "CityData.json");
        //用Gson 转成实体
        ArrayList<IndustryScopeBean> data = parseData(JsonData);
        ArrayList<CityBean> dataCity = parseCityData(AddressData);
        /**
         * 添加经营范围和地址选项数据
         */
        mOptions1Items = data;
        mProvinceList = dataCity;
        // For province i, CityList becomes mCityList entry i and Province_AreaList becomes
        // mAreaList entry i, so every index lines up with mProvinceList.
        for (int i=0;i<dataCity.size();i++){
            ArrayList<ValueBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<ValueBean>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c=0; c < dataCity.get(i).getChildren().size(); c++){
                String cityName = dataCity.get(i).getChildren().get(c).getText();
                String cityValue = dataCity.get(i).getChildren().get(c).getValue();
                CityList.add(new ValueBean(cityName,cityValue));
                ArrayList<ValueBean> City_AreaList = new ArrayList<>();
                // A city without areas gets one blank placeholder, so the third wheel always has
                // an entry at index 0 and get(options3) in the picker callback stays in range.
                if (dataCity.get(i).getChildren().get(c).getChildren()==null||dataCity.get(i).getChildren().get(c).getChildren().size()==0){
                    City_AreaList.add(new ValueBean("",""));
                }else {
                    for (int k=0; k<dataCity.get(i).getChildren().get(c).getChildren().size(); k++){
                        String areaName = dataCity.get(i).getChildren().get(c).getChildren().get(k).getText();
                        String areaValue = dataCity.get(i).getChildren().get(c).getChildren().get(k).getText();
                        City_AreaList.add(new ValueBean(areaName,areaValue));
                    }
                }
                Province_AreaList.add(City_AreaList);
            }
            mCityList.add(CityList);
            mAreaList.add(Province_AreaList);
        }
        // Same flattening for business scope: entry i of mOptions2Items and mOptions3Items belongs
        // to first-level entry i of mOptions1Items.
        for (int i = 0; i < data.size(); i++) {
            ArrayList<ValueBean> CityList = new ArrayList<>(); //该经营范围一级目录的所有二级目录列表
            ArrayList<ArrayList<ValueBean>> Province_AreaList = new ArrayList<>();
            /* 堆积经营范围二级目录数据 */
            for (int c = 0; c < data.get(i).getChildren().size(); c++) {
                String cityName = data.get(i).getChildren().get(c).getText();
                String cityValue = data.get(i).getChildren().get(c).getValue();
                CityList.add(new ValueBean(cityName,cityValue));
                ArrayList<ValueBean> City_AreaList = new ArrayList<>();//二级目录的所有三级目录列表
                // Placeholder for a second level without children; choosing it stores the
                // placeholder's value, which was constructed from an empty string, in business.
                if (data.get(i).getChildren().get(c).getChildren() == null ||data.get(i).getChildren().get(c).getChildren().size() == 0) {
                    City_AreaList.add(new ValueBean("",""));//添加经营范围三级目录数据
                }else {
                    for (int d = 0; d < data.get(i).getChildren().get(c).getChildren().size(); d++) {
                        String areaName = data.get(i).getChildren().get(c).getChildren().get(d).getText();
                        String areaValue = data.get(i).getChildren().get(c).getChildren().get(d).getValue();
                        City_AreaList.add(new ValueBean(areaName,areaValue));
                    }
                }
                Province_AreaList.add(City_AreaList);
            }
            mOptions2Items.add(CityList);
            mOptions3Items.add(Province_AreaList);
        }
        // mHandler belongs to the thread that constructed the fragment, so picker building for
        // MSG_LOAD_SUCCESS runs there rather than on this worker.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Parses a JSON array element by element with Gson. On any exception it logs, posts
     * MSG_LOAD_FAILED and returns the entries added so far, so invalid or empty input yields an
     * empty list rather than a throw.
     */
    private ArrayList<IndustryScopeBean> parseData(String result) {
        ArrayList<IndustryScopeBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                IndustryScopeBean entity = gson.fromJson(data.optJSONObject(i).toString(), IndustryScopeBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    /**
     * Same as parseData but for the address tree.
     */
    private ArrayList<CityBean> parseCityData(String result) {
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

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (mThread == null) {
                        mThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                initJsonData();
                            }
                        });
                        mThread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    initPickerView();
                    initAddressPickerView();
                    break;

                case MSG_LOAD_FAILED:
                    Toast.makeText(mActivity, "获取经营范围数据失败，请重试", Toast.LENGTH_SHORT).show();
                    break;
                }
            }
        };

    /**
     * Six-step indicator with the first two steps completed and this screen, index 2, marked
     * current; btn_pre and btn_next move to indexes 1 and 3.
     */
    private void initStepView() {
        List<StepBean> stepsBeanList = new ArrayList<>();
        StepBean stepBean0 = new StepBean("基础信息", StepBean.STEP_COMPLETED);
        StepBean stepBean1 = new StepBean("商户证件", StepBean.STEP_COMPLETED);
        StepBean stepBean2 = new StepBean("信息补充", StepBean.STEP_CURRENT);
        StepBean stepBean3 = new StepBean("收款信息", StepBean.STEP_UNDO);
        StepBean stepBean4 = new StepBean("门户图片", StepBean.STEP_UNDO);
        StepBean stepBean5 = new StepBean("完成", StepBean.STEP_UNDO);

        stepsBeanList.add(stepBean0);
        stepsBeanList.add(stepBean1);
        stepsBeanList.add(stepBean2);
        stepsBeanList.add(stepBean3);
        stepsBeanList.add(stepBean4);
        stepsBeanList.add(stepBean5);

        mStepView.setStepViewTexts(stepsBeanList)//总步骤
                .setTextSize(12)//set textSize
                .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(mActivity, R.color.color_primary))// StepsViewIndicator CompletedLine color
                .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(mActivity, R.color.color_gray_d8))// StepsViewIndicator UnCompletedLine
                // color
                .setStepViewComplectedTextColor(ContextCompat.getColor(mActivity, R.color.color_primary))// StepsView text Completed color
                .setStepViewUnComplectedTextColor(ContextCompat.getColor(mActivity, R.color.color_gray_d8))// StepsView text unComplected color
                .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_complete))// StepsViewIndicator CompleteIcon
                .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_complete))// StepsViewIndicator AttentionIcon
                .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(mActivity, R.mipmap.ic_not_complete));// StepsViewIndicator DefaultIcon
    }

    /**
     * Builds the business-scope picker from the three parallel lists. The listener gets one index
     * per wheel; for example, indexes 1, 0, 2 show first-level entry 1, its second-level entry 0
     * and that entry's third-level entry 2, joined by spaces.
     */
    @SuppressWarnings("unchecked")
    private void initPickerView() {
        /*经营范围*/
        mPvBusinessScope = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = mOptions1Items.get(options1).getPickerViewText()
                        + " "
                        + mOptions2Items.get(options1).get(options2).getText()
                        + " "
                        + mOptions3Items.get(options1).get(options2).get(options3).getText();
                // Only the third-level value is kept as the scope id; the first two levels serve
                // display only.
                business = mOptions3Items.get(options1).get(options2).get(options3).getValue();
                mTvBusinessScope.setText(tx);
            }
        })
                .setTitleText("经营范围")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        mPvBusinessScope.setPicker(mOptions1Items, mOptions2Items, mOptions3Items);//三级选择器
    }

    /**
     * Builds the address picker from the province, city and area lists in the same way as the
     * scope picker.
     */
    @SuppressWarnings("unchecked")
    private void initAddressPickerView() {
        /*地址*/
        mPvAddress = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = mProvinceList.get(options1).getPickerViewText()
                        + " "
                        + mCityList.get(options1).get(options2).getText()
                        + " "
                        + mAreaList.get(options1).get(options2).get(options3).getText();
                // Only the city name is kept as data, for the geocoder and Step3Bean; province and
                // area survive only in the displayed text.
                mCity = mCityList.get(options1).get(options2).getText();//获取城市
                mTvAddress.setText(tx);
            }
        })
                .setTitleText("地址选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        mPvAddress.setPicker(mProvinceList, mCityList, mAreaList);//三级选择器
    }

    /**
     * One date picker serves both expiry dates; mDateType, set just before show, decides which
     * view and field the selection goes to.
     */
    private void initTimePicker() {
        //时间选择器
        mPvTime = new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (mDateType == 0) {
                    // getTime returns yyyy-MM-dd; removing the dashes stores eight digits
                    // yyyyMMdd, the same form setData and setIdCardFrontInfo use.
                    license_expire_dt = getTime(date).replace("-", "");
                    mTvLicenseExpireDate.setText(getTime(date));
                } else {
                    certif_id_expire_dt = getTime(date).replace("-", "");
                    mTvLegalIdExpireDate.setText(getTime(date));
                }
            }
        })
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
                    @Override
                    public void onTimeSelectChanged(Date date) {
                        Log.i("mPvTime", "onTimeSelectChanged");
                    }
                })
                //只显示年月日
                .setType(new boolean[]{true, true, true, false, false, false})
                .isDialog(true)
                .build();

        // With isDialog(true) the picker lives in a dialog, which is restyled here to span the
        // full width at the bottom with a slide animation; both lookups may return null and are
        // skipped then.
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
                //修改动画样式
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                //改成Bottom,底部显示
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
    }

    /**
     * Fetches the industry list with the session token. Reply handling follows the convention
     * shared with getRate and uploadImage: a null body means a network error, code -2 posts
     * TOKEN_FAILURE, code 1 is success, and any other code shows the server message.
     */
    private void getSeeType(){
        Call<IndustryBean> industryBeanCall = mRetrofitService.seeType(mToken);
        addCallToCancelList(industryBeanCall);
        industryBeanCall.enqueue(new Callback<IndustryBean>() {
            @Override
            public void onResponse(@NonNull Call<IndustryBean> call, @NonNull Response<IndustryBean> response) {
                if (null == response.body()) {
                    SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                    Log.e(TAG, "error_state=" + response.code());
                    return;
                }

                IndustryBean industryBean = response.body();

                if (industryBean.getCode() == -2) {
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    return;
                }

                if (industryBean.getCode() == 1) {
                    // Only a successful reply builds the picker, so after any failure mPvIndustry
                    // stays null and the industry row ignores taps.
                    initIndustryPicker(industryBean.getData().getDatas());
                }else {
                    SingleToast.showToast(mActivity.getApplicationContext(), industryBean.getMsg());
                }
            }
            @Override
            public void onFailure(@NonNull Call<IndustryBean> call, @NonNull Throwable t) {
                SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                Log.e(TAG, "获取行业错误：" + t.toString());
            }
        });
    }

    /**
     * Single-wheel picker over the server's industry list; a pick stores the item's trade id in
     * shop_type and shows its label.
     */
    @SuppressWarnings("all")
    private void initIndustryPicker(List<IndustryBean.DataBean.DatasBean> datas) {

        mIndustryItems = datas;
        //条件选择器
        mPvIndustry = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = mIndustryItems.get(options1).getPickerViewText();
                shop_type = mIndustryItems.get(options1).getTrade_id();
                mTvIndustry.setText(tx);
            }
        })
                .setTitleText("行业选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels(" ", "", "")
                .build();

        mPvIndustry.setPicker(mIndustryItems);
    }

    /**
     * Loads the rate list from the server. A successful reply (code 1) switches set_cd to another
     * fixed code and builds the rate picker from the returned data.
     */
    private void getRate(){
        Call<RateBean> rateBeanCall = mRetrofitService.getRate(mToken);
        addCallToCancelList(rateBeanCall);

        rateBeanCall.enqueue(new Callback<RateBean>() {
            @Override
            public void onResponse(@NonNull Call<RateBean> call, @NonNull Response<RateBean> response) {
                if (null == response.body()) {
                    SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                    Log.e(TAG, "error_state=" + response.code());
                    return;
                }

                RateBean rateBean = response.body();

                if (rateBean.getCode() == -2) {
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    return;
                }

                // Only a successful reply changes the default code, so when the user makes no
                // choice the submitted set_cd depends on whether this reply succeeded.
                if (rateBean.getCode() == 1) {
                    set_cd = "M0325";
                    initRatePicker(rateBean.getData().getDatas());
                }else {
                    SingleToast.showToast(mActivity.getApplicationContext(), rateBean.getMsg());
                }
            }

            @Override
            public void onFailure(@NonNull Call<RateBean> call, @NonNull Throwable t) {
                SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                Log.e(TAG, "获取费率错误：" + t.toString());
            }
        });
    }

    /**
     * Single-wheel rate picker; a pick replaces set_cd with the item's code and shows the item
     * text.
     */
    @SuppressWarnings("all")
    private void initRatePicker(List<RateBean.DataBean.DatasBean> datas) {

        mRateItems = datas;
        //条件选择器
        mPvRate = new OptionsPickerBuilder(mActivity, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = mRateItems.get(options1).getPickerViewText();
                set_cd = mRateItems.get(options1).getCode();
                mTvServiceRate.setText(tx);
            }
        })
                .setTitleText("费率选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSelectOptions(0, 1)
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setLabels("", "", "")
                .build();

        mPvRate.setPicker(mRateItems);
    }

    /**
     * Creates a new formatter on each call using the default time zone; the date-only pattern
     * drops any time of day.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Fills text fields from recognised business-licence words keyed by field name. Only views are
     * written; getAllData copies them into the fields on Next. Each of the five keys must be in
     * the map, because get returns null for a missing key and getWords is then called on null.
     */
    private void setReceiverData(Map<String, LicenseBean> licenseData) {
        if (hasWord(licenseData.get("单位名称").getWords())) {
            mEtMerchantName.setText(licenseData.get("单位名称").getWords());
            mEtMerchantNameAbb.setText(licenseData.get("单位名称").getWords());
        }

        if (hasWord(licenseData.get("法人").getWords())) {
            mEtLegalName.setText(licenseData.get("法人").getWords());
        }

        // When both the credit code and the certificate number are present, the certificate number
        // is written second and wins; the "(1/1)" marker is removed from either.
        if (hasWord(licenseData.get("社会信用代码").getWords())) {
            mEtLicenseNumber.setText(licenseData.get("社会信用代码").getWords().replace("(1/1)", ""));
        }

        if (hasWord(licenseData.get("证件编号").getWords())) {
            mEtLicenseNumber.setText(licenseData.get("证件编号").getWords().replace("(1/1)", ""));
        }

        if (hasWord(licenseData.get("地址").getWords())) {
            mEtAddress.setText(licenseData.get("地址").getWords());
        }
    }

    /**
     * Copies ID-card OCR output into the legal-person fields and views. With isSetLicense true,
     * used for ID data arriving as bus events, the ID number and expiry also become the licence
     * number and licence expiry; with false, used for photos taken here, licence fields are
     * untouched. Any null part of the result is skipped.
     */
    private void setIdCardFrontInfo(IDCardResult result, boolean isSetLicense) {

        if (result.getName() != null) {
            mEtLegalName.setText(result.getName().toString());
        }

        if (result.getIdNumber() != null) {
            mEtLegalId.setText(result.getIdNumber().toString());
            mer_idcard = result.getIdNumber().toString();
            if (isSetLicense) {
                mEtLicenseNumber.setText(result.getIdNumber().toString());
                license_no = result.getIdNumber().toString();
            }
        }

        // The expiry is expected as eight digits yyyyMMdd and split at positions 4 and 6 into
        // yyyy-MM-dd. If it is shorter than eight characters, substring throws, s stays empty, the
        // view is cleared and certif_id_expire_dt becomes empty, so checkData later asks for the
        // expiry again.
        if (result.getExpiryDate() != null) {
            String str = result.getExpiryDate().toString();
            if (!TextUtils.isEmpty(str)) {
                String s = "";
                try {
                    s = str.substring(0, 4) + "-" + str.substring(4, 6) + "-" + str.substring(6, 8);
                } catch (StringIndexOutOfBoundsException e) {
                }
                mTvLegalIdExpireDate.setText(s);
                certif_id_expire_dt = s.replace("-", "");

                if (isSetLicense) {
                    mTvLicenseExpireDate.setText(s);
                    license_expire_dt = s.replace("-", "");
                }
            }
        }
    }

    /**
     * Returns false only for the exact recognised word 无; null and empty words count as present.
     */
    private boolean hasWord(String str) {
        return !TextUtils.equals("无", str);
    }

    /**
     * Bound ids are listed as plain integers while the switch below matches R.id constants, so a
     * view handled there must also be listed here. Every click closes the keyboard first.
     */
    @OnClick({2131231430, 2131231387, 2131231360, 2131231400, 2131231391, 2131231352, 2131231198, 2131231196,
            2131230811, 2131230808, 2131231199})
    public void onViewClicked(View view) {
        closeKetyboard();
        switch (view.getId()) {
            case R.id.btn_pre:
                // Back posts step index 1 and Next posts index 3, matching this screen's index 2
                // in initStepView.
                EventBus.getDefault().post(new MessageEvent(EventConstants.ADD_MERCHANT_STEP, 1));
                break;

            case R.id.btn_next:
                // Next reads the text fields into the shared strings, validates, then posts the
                // Step3Bean data before the step change.
                getAllData();
                if (checkData()) {
                    EventBus.getDefault().post(new MessageEvent(EventConstants.SEND_STEP_DATA_3, getStep3Bean()));
                    EventBus.getDefault().post(new MessageEvent(EventConstants.ADD_MERCHANT_STEP, 3));
                }
                break;

            case R.id.tv_address:
                // Each picker is created only after its asynchronous load, so taps before then are
                // ignored by these null checks.
                if (mPvAddress != null) {
                    mPvAddress.show();
                }
                break;
            case R.id.tv_industry:
                if (mPvIndustry != null) {
                    mPvIndustry.show();
                }
                break;

            case R.id.tv_business_scope:
                if (mPvBusinessScope != null) {
                    mPvBusinessScope.show();
                }
                break;
            case R.id.rl_id_front:
                // mSelectedType is set before the camera opens so the upload that follows stores
                // its returned path in the matching photo field.
                mSelectedType = 0;
                uploadIdFront();
                break;

            case R.id.rl_id_back:
                mSelectedType = 1;
                uploadIdBack();
                break;

            case R.id.tv_license_expire_date:
                // Selects the licence date before showing the shared picker; the legal-ID case
                // below selects the other date.
                mDateType = 0;
                if (mPvTime != null) {
                    mPvTime.show();
                }
                break;

            case R.id.tv_legal_id_expire_date:
                mDateType = 1;
                if (mPvTime != null) {
                    mPvTime.show();
                }
                break;

            case R.id.tv_service_rate:
                if (mPvRate != null) {
                    mPvRate.show();
                }
                break;
        }
    }

    /**
     * Request codes for startActivityForResult; onActivityResult branches on them.
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    private static final int REQUEST_CODE_BUSINESS_LICENSE = 123;

    /**
     * Output path of the latest capture, set when a camera intent starts and read in
     * onActivityResult; a new capture replaces it, so only one can be pending.
     */
    private String mFilePath;
    /**
     * -1 until a photo row is tapped; 0 means ID front, 1 ID back and 2 hand-held photo, consumed
     * by uploadImage.
     */
    private int mSelectedType = -1;
    /**
     * Set by SELECTED_ID_TO_NETWORK events; when true, checkData skips both ID photo checks and
     * the photo rows are hidden.
     */
    private boolean isIdIntoNet = false;

    /**
     * Opens the OCR camera for the ID front, writing to a save file from FileUtil;
     * onActivityResult reads the content type from the returned intent to tell the front from the
     * back.
     */
    private void uploadIdFront() {

        Intent intent = new Intent(mActivity, CameraActivity.class);
        mFilePath = FileUtil.getSaveFile().getAbsolutePath();
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                mFilePath);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Uses the same request code as the front, so the side is told apart only by the returned
     * content type.
     */
    private void uploadIdBack() {

        Intent intent = new Intent(mActivity, CameraActivity.class);
        mFilePath = FileUtil.getSaveFile().getAbsolutePath();
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH, mFilePath);

        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Takes a general photo under REQUEST_CODE_BUSINESS_LICENSE; its result is run through licence
     * recognition and then compressed and uploaded.
     */
    private void uploadHandled() {

        Intent intent = new Intent(mActivity, CameraActivity.class);
        mFilePath = FileUtil.getSaveFile().getAbsolutePath();
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                mFilePath);
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                CameraActivity.CONTENT_TYPE_GENERAL);
        startActivityForResult(intent, REQUEST_CODE_BUSINESS_LICENSE);
    }

    /**
     * Runs ID-card OCR on the given file for one side. Both sides hand results to
     * setIdCardFrontInfo with isSetLicense false, so a back-side result only sets the parts it
     * returns and nulls are skipped.
     */
    private void recIDCard(String idCardSide, String filePath) {

        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100
        param.setImageQuality(20);

        OCR.getInstance(mActivity).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                if (result != null) {
                    setIdCardFrontInfo(result, false);
                }
            }

            @Override
            public void onError(OCRError error) {
                // OCR errors only show the SDK's message; the form keeps its current values.
                Toast.makeText(mActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on request code, each requiring RESULT_OK. Gallery picks resolve the Uri to a
        // file path and run OCR only; camera captures run OCR, show a preview and
        // compress-and-upload; the general capture runs licence recognition and then compresses.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_PICK_IMAGE_FRONT && resultCode == Activity.RESULT_OK) {
            String filePath = getRealPathFromURI(data.getData());
            recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath);
        }
        if (requestCode == REQUEST_CODE_PICK_IMAGE_BACK && resultCode == Activity.RESULT_OK) {
            String filePath = getRealPathFromURI(data.getData());
            recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath);
        }

        // The side comes from the returned content type, but the upload slot comes from
        // mSelectedType set on tap; compression runs whenever a content type is present, even one
        // matching neither side.
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                if (!TextUtils.isEmpty(contentType)) {

                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, mFilePath);
                        Glide.with(mActivity).load(mFilePath).into(mIvIdFront);
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, mFilePath);
                        Glide.with(mActivity).load(mFilePath).into(mIvIdBack);
                    }
                    compression(mFilePath);
                }
            }
        }

        if (requestCode == REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK) {
            // The recognition result string is not used here; the callback only triggers
            // compression and upload of the same file.
            RecognizeService.recBusinessLicense(mActivity, mFilePath, new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    compression(mFilePath);
                }
            });
        }
    }

    /**
     * Compresses with Luban before uploading. Files at or below 100 KB are passed through
     * uncompressed, and the filter returns false for empty paths and GIFs so they are not
     * compressed. Each successful output goes to uploadImage; errors only show a toast.
     */
    private void compression(String filePath){
        Log.d(TAG, "compression: "+filePath);
        Luban.with(mActivity)
                .load(filePath)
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
                    }
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后上传压缩后的图片文件
                        Log.d("filePath", file.getAbsolutePath());
                        Log.d("fileSize", file.length()+"");
                        uploadImage(file);
                    }
                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(mActivity, "图片压缩出错", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }).launch();
    }

    /**
     * Sends the file as multipart form field imgfile with the token. The progress dialog opened
     * here is dismissed in both callbacks. On code 1 the first returned path goes to the field
     * chosen by mSelectedType; with the default -1 no case matches and nothing is stored.
     */
    private void uploadImage(File file){

        mDialog.show();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("imgfile", file.getName(), requestFile);
        MultipartBody body = builder.build();
        List<MultipartBody.Part> parts = body.parts();

        Call<UploadFileBean> uploadFileBeanCall = mRetrofitService.uploadFile(mToken, parts);
        addCallToCancelList(uploadFileBeanCall);

        uploadFileBeanCall.enqueue(new Callback<UploadFileBean>() {
            @Override
            public void onResponse(@NonNull Call<UploadFileBean> call, @NonNull Response<UploadFileBean> response) {

                mDialog.dismiss();
                if (null == response.body()) {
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
                    switch (mSelectedType) {
                        case 0:
                            // Takes element 0, so a success reply must carry at least one path.
                            corporation_idcard_z = uploadFileBean.getData().getDatas().get(0);
                            break;

                        case 1:
                            corporation_idcard_f = uploadFileBean.getData().getDatas().get(0);
                            break;

                        case 2:
                            handheld_img = uploadFileBean.getData().getDatas().get(0);
                            break;
                    }
                    Log.d(TAG, "onResponse: "+uploadFileBean.getData().getDatas());
                }else {
                    SingleToast.showToast(mActivity.getApplicationContext(), uploadFileBean.getMsg());
                }
            }

            @Override
            public void onFailure(@NonNull Call<UploadFileBean> call, @NonNull Throwable t) {

                t.printStackTrace();
                SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                Log.e(TAG, "上传图片错误：" + t.toString());
                mDialog.dismiss();
            }
        });
    }

    /**
     * Resolves a content Uri to a file path through the DATA column of the first row; when the
     * resolver returns no cursor, the Uri's own path is used instead.
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = mActivity.getContentResolver().query(contentUri, null, null, null, null);
        String path;
        if (cursor == null) {
            path = contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            path = cursor.getString(index);
            cursor.close();
        }
        return path;
    }

    /**
     * hide == true hides the ID photo rows, matching isIdIntoNet, which skips their checks.
     */
    private void setLegalIdVisibility(boolean hide) {
        if (!hide) {
            mRlIdFront.setVisibility(View.VISIBLE);
            mRlIdBack.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden rows take no space in the layout.
            mRlIdFront.setVisibility(View.GONE);
            mRlIdBack.setVisibility(View.GONE);
        }
    }

    /**
     * Copies trimmed text from every text field into the shared strings just before validation.
     * Picker results, expiry dates and photo paths are not read here and stay as the pickers, OCR,
     * uploads or setData left them. license_no and mer_idcard set by OCR are overwritten with the
     * field text, which matches unless the user edited it.
     */
    private void getAllData() {
        shop_name = mEtMerchantName.getText().toString().trim();
        shop_shortname = mEtMerchantNameAbb.getText().toString().trim();
        shop_realname = shop_name;
        shop_address = mEtAddress.getText().toString().trim();
        stand_card = mEtDeviceNumber.getText().toString().trim();
        sound_card = mEtSoundNumber.getText().toString().trim();
        pos_card = mEtPosNumber.getText().toString().trim();
        license_no = mEtLicenseNumber.getText().toString().trim();
        mer_leader = mEtLegalName.getText().toString().trim();
        mer_idcard = mEtLegalId.getText().toString().trim();
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast naming the
     * missing item; true means every check passed. The geocoding request sits in the middle, so it
     * starts once name, short name, city and address are present, even if a later check fails.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(shop_name)) {
            Toast.makeText(mActivity, "请填写商户名称", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(shop_shortname)) {
            Toast.makeText(mActivity, "请填写商户简称", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(mCity)) {
            Toast.makeText(mActivity, "请选择地址", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(shop_address)) {
            Toast.makeText(mActivity, "请填写商户详细地址", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The geocoder is created once and reused by later Next taps; onDestroy destroys it.
        if (mSearch == null) {
            mSearch = GeoCoder.newInstance();
        }

        // The listener is replaced on each call. Geocoding is asynchronous: checkData returns
        // without waiting, and shop_lng and shop_lat change only when a result without error
        // arrives, otherwise keeping earlier values.
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    //根据地理编码结果取经纬度
                    LatLng location = result.getLocation();
                    shop_lng = location.longitude;
                    shop_lat = location.latitude;
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            }
        });

        mSearch.geocode(new GeoCodeOption().city(mCity).address(shop_address));

        // At least one of stand card and POS number is required: stand empty with POS set passes,
        // both empty fails.
        if (TextUtils.isEmpty(stand_card)&&TextUtils.isEmpty(pos_card)) {
            Toast.makeText(mActivity, "台卡编号和POS机编号至少填写一个", Toast.LENGTH_SHORT).show();
            return false;
        }

        // && binds tighter than ||, so this fails exactly when one of stand and sound is filled
        // and the other empty. Stand set with sound empty fails; both empty passes, since a POS
        // number was required above; both filled passes.
        if (!TextUtils.isEmpty(stand_card)&& TextUtils.isEmpty(sound_card)||TextUtils.isEmpty(stand_card)&& !TextUtils.isEmpty(sound_card)) {
            Toast.makeText(mActivity, "台卡编号和音响编号需同时填写", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(set_cd)) {
            Toast.makeText(mActivity, "请选择服务费率", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(shop_type)) {
            Toast.makeText(mActivity, "请选择行业", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(business)) {
            Toast.makeText(mActivity, "请选择经营范围", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(license_no)) {
            Toast.makeText(mActivity, "请填写营业执照号", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(license_no)) {
            Toast.makeText(mActivity, "请填写营业执照号", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(license_expire_dt)) {
            Toast.makeText(mActivity, "请填写营业执照到期时间", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(mer_leader)) {
            Toast.makeText(mActivity, "请填写法人姓名", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(mer_idcard)) {
            Toast.makeText(mActivity, "请填写法人身份证号", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (TextUtils.isEmpty(certif_id_expire_dt)) {
            Toast.makeText(mActivity, "请填写法人身份证到期时间", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Photo paths are required only when ID data is not taken from the network choice.
        if (!isIdIntoNet) {
            if (TextUtils.isEmpty(corporation_idcard_z)) {
                Toast.makeText(mActivity, "请上传法人身份证正面照片", Toast.LENGTH_SHORT).show();
                return false;
            }

            if (TextUtils.isEmpty(corporation_idcard_f)) {
                Toast.makeText(mActivity, "请上传法人身份证反面照片", Toast.LENGTH_SHORT).show();
                return false;
            }
        }


        return true;
    }

    /**
     * Packs the shared fields positionally; the order, including longitude before latitude, must
     * match the Step3Bean constructor. Values are whatever getAllData, pickers, OCR, uploads and
     * setData last wrote.
     */
    private Step3Bean getStep3Bean() {
        return new Step3Bean(shop_name, shop_shortname, shop_realname, shop_address, stand_card, set_cd,
                shop_type, business, license_no, license_expire_dt, mer_leader, mer_idcard, certif_id_expire_dt,
                corporation_idcard_z, corporation_idcard_f, handheld_img, shop_lng, shop_lat, mCity, sound_card, pos_card);
    }

    /**
     * Delivered on the main thread, so the handlers may touch views. The payload type depends on
     * the flag: a map of licence words, an IDCardResult, a Boolean for the ID-network choice, or
     * an AddMerchantBean for prefilled data; other flags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

        switch (messageEvent.getFlag()) {
            case MERCHANT_LICENSE_DATA:
                setReceiverData((Map<String, LicenseBean>) messageEvent.getObject());
                break;

            case ID_CARD_FRONT_DATA:
            // Front and back ID data both go through the same method with isSetLicense true, so
            // the ID number and expiry also fill the licence fields.
            case ID_CARD_BACK_DATA:
                setIdCardFrontInfo((IDCardResult) messageEvent.getObject(), true);
                break;

            case SELECTED_ID_TO_NETWORK:
                // The flag and the row visibility are set together, so hidden photo rows always
                // match skipped photo checks.
                isIdIntoNet = (boolean) messageEvent.getObject();
                setLegalIdVisibility((boolean) messageEvent.getObject());
                break;

            case ADD_MERCHANT_INFO:

                AddMerchantBean addMerchantBean = (AddMerchantBean) messageEvent.getObject();
                List<AddMerchantBean.DataBean.DatasBean> datasBeanList = addMerchantBean.getData().getDatas();

                // Only the first record is used; a null or empty list leaves the form unchanged.
                if (datasBeanList != null && !datasBeanList.isEmpty()) {
                    setData(datasBeanList.get(0));
                }
                break;
        }
    }

    /**
     * Prefills from a saved merchant record: shared fields first, then views. mTvAddress shows
     * only the city here, the ID photos load from the host plus the stored path, and industry and
     * scope labels come later from findFy2Ch because the record holds only their ids.
     */
    private void setData(AddMerchantBean.DataBean.DatasBean datasBean) {
        mCity = datasBean.getShop_city();
        shop_name = datasBean.getShop_name();
        shop_shortname = datasBean.getShop_shortname();
        shop_realname = datasBean.getShop_realname();
        shop_address = datasBean.getShop_address();
        stand_card = datasBean.getStand_card();

        sound_card = datasBean.getSound_card();
        pos_card = datasBean.getPos_card();

        shop_type = datasBean.getShop_type();
        business = datasBean.getBusiness();
        license_no = datasBean.getLicense_no();
        license_expire_dt = datasBean.getLicense_expire_dt();
        mer_leader = datasBean.getMer_leader();
        mer_idcard = datasBean.getMer_idcard();
        certif_id_expire_dt = datasBean.getCertif_id_expire_dt();
        corporation_idcard_z = datasBean.getCorporation_idcard_z();
        corporation_idcard_f = datasBean.getCorporation_idcard_f();
        Glide.with(mActivity).load(RetrofitTool.getHost() + corporation_idcard_z).into(mIvIdFront);
        Glide.with(mActivity).load(RetrofitTool.getHost() + corporation_idcard_f).into(mIvIdBack);

        // Coordinates arrive as strings; text that does not parse resets both to 0.
        try {
            shop_lat = Double.valueOf(datasBean.getShop_lat());
            shop_lng = Double.valueOf(datasBean.getShop_lng());
        } catch (NumberFormatException  e) {
            e.printStackTrace();
            shop_lat = 0;
            shop_lng = 0;
        }
        // Needs shop_type and business already set above, since it sends both ids.
        findFy2Ch();

        mEtMerchantName.setText(shop_name);
        mEtMerchantNameAbb.setText(shop_shortname);
        mTvAddress.setText(mCity);
        mEtAddress.setText(shop_address);
        mEtLicenseNumber.setText(license_no);
        mEtLegalName.setText(mer_leader);
        mEtLegalId.setText(mer_idcard);

        // Device numbers are written only when non-empty, so an empty record value leaves the
        // field's current text in place.
        if (!TextUtils.isEmpty(stand_card)) {
            mEtDeviceNumber.setText(stand_card);
        }

        if (!TextUtils.isEmpty(sound_card)) {
            mEtSoundNumber.setText(sound_card);
        }

        if (!TextUtils.isEmpty(pos_card)) {
            mEtPosNumber.setText(pos_card);
        }

        // Both dates are expected as yyyyMMdd. They share one try block: if the licence date is
        // shorter than eight characters, the exception also skips the ID date, leaving both views
        // unchanged while the fields keep the raw values.
        try {
            String lis = license_expire_dt.substring(0, 4) + "-" + license_expire_dt.substring(4, 6) + "-" + license_expire_dt.substring(6, 8);
            mTvLicenseExpireDate.setText(lis);
            String id = certif_id_expire_dt.substring(0, 4) + "-" + certif_id_expire_dt.substring(4, 6) + "-" + certif_id_expire_dt.substring(6, 8);
            mTvLegalIdExpireDate.setText(id);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for display names of the stored industry and business-scope ids and returns
     * at once unless both are set. On code 1 only the two labels change; shop_type and business
     * keep their ids. Code -2 posts TOKEN_FAILURE and shows the message, and failures are only
     * logged.
     */
    private void findFy2Ch(){

        if (TextUtils.isEmpty(shop_type) || TextUtils.isEmpty(business)) {
            return;
        }

        Call<ChBean> chBeanCall = mRetrofitService.findFyToCh (mToken, shop_type, business);
        addCallToCancelList(chBeanCall);
        chBeanCall.enqueue(new Callback<ChBean>() {
            @Override
            public void onResponse(@NonNull Call<ChBean> call, @NonNull Response<ChBean> response) {

                if (null == response.body()) {
                    Log.e(TAG, "错误码:" + response.code());
                    SingleToast.showToast(mActivity.getApplicationContext(), getString(R.string.str_network_error));
                    return;
                }

                ChBean chBean = response.body();

                if (chBean.getCode() == -2) {
                    EventBus.getDefault().post(new MessageEvent(EventConstants.TOKEN_FAILURE));
                    SingleToast.showToast(mActivity.getApplicationContext(), chBean.getMsg());
                    return;
                }

                if (chBean.getCode() == 1) {
                    mTvIndustry.setText(chBean.getData().getDatas().getShop_type());
                    mTvBusinessScope.setText(chBean.getData().getDatas().getBusiness());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ChBean> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases what this fragment set up: the bus registration, the geocoder, and any queued
        // handler messages, so a pending MSG_LOAD_SUCCESS or MSG_LOAD_FAILED is dropped instead of
        // building pickers or showing a toast afterwards.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

    }
}
