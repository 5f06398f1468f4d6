/*
 * Drives the add-merchant wizard under Robolectric against a StubServer, then reads back the
 * merchant records the server now holds. The wizard's steps are the fragments of
 * AddMerchantActivity's fragment manager, addressed by index 0 to 5. The view, text, type, click,
 * photo and pick helpers all reach a step's widgets through that index. Most tests sign in, open
 * the wizard, fill the steps and press each step's next button, then check the saved record
 * through merchantByPhone. The main, wizard and step2 fields are set by the helpers or the event
 * subscriber and read by later assertions in the same test.
 */
package com.lansadex.agent.merchant;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lansadex.agent.AppTestCase;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.AddMerchantActivity;
import com.lansadex.agent.activity.MainActivity;
import com.lansadex.agent.activity.SubBankActivity;
import com.lansadex.agent.bean.Step2Bean;
import com.lansadex.agent.constant.EventConstants;
import com.lansadex.agent.eventbus.MessageEvent;
import com.lansadex.agent.fragment.Main2Fragment;
import com.lansadex.agent.tool.RetrofitTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add-merchant wizard: adding a merchant, correcting one sent back, and the rules of its steps. */
public class AddMerchantWizardTest extends AppTestCase {
    /**
     * Phone for a new merchant; merchantByPhone later finds the saved record by this value, so it
     * differs from 13912340007, the phone the refused-submission test uses because it is already
     * registered.
     */
    private static final String NEW_PHONE = "13900001234";

    /**
     * Only the tests that go through the 商户 tab set this; tab() dereferences it, so tests that
     * start the wizard directly cannot call tab().
     */
    private MainActivity main;
    /**
     * Every step helper reads this, so each wizard test sets it before the first helper call.
     */
    private AddMerchantActivity wizard;
    /**
     * Written by onStepData; it stays unset unless this instance is registered on the default
     * EventBus.
     */
    private Step2Bean step2;

    @Test
    public void addingAMerchantRunsTheSixStepsAndListsItUnderPendingReview() throws Exception {
        // Goes through the tab's add button, not openWizard, so main is set for the list check at
        // the end.
        openWizardFromTab();

        fillTheFiveSteps(NEW_PHONE);

        // 6 完成
        assertShown(5);
        // Index 5 is the sixth step; the submission result arrives later, so the test idles until
        // the success panel shows before reading the server state.
        idleUntil(() -> view(5, R.id.rl_success).getVisibility() == View.VISIBLE);
        // The record is found by the phone typed in step 1; merchantByPhone returns null if
        // submission never reached the server, and the next line then throws.
        JsonObject shop = merchantByPhone(NEW_PHONE);
        assertEquals(0, shop.get("status").getAsInt());
        assertEquals("晨光书店", shop.get("shop_name").getAsString());
        assertEquals("王芳", shop.get("contact_person").getAsString());
        assertEquals("B", shop.get("license_type").getAsString());
        assertEquals("广州市", shop.get("shop_city").getAsString());
        assertEquals("01", shop.get("shop_type").getAsString());
        assertEquals("010101", shop.get("business").getAsString());
        // the rate chosen in step 3, not the one the rate list's reply switches to
        assertEquals("M0136", shop.get("set_cd").getAsString());
        assertEquals("20301231", shop.get("license_expire_dt").getAsString());
        assertEquals("20360501", shop.get("acnt_certif_expire_dt").getAsString());
        assertEquals("6222021234567890", shop.get("acnt_no").getAsString());
        assertEquals("103", shop.get("bank_type").getAsString());
        assertEquals("440104", shop.get("county_cd").getAsString());
        assertEquals("103440100002", shop.get("inter_bank_no").getAsString());
        // Each of the eight photo fields must hold a server upload path, so every photo taken by
        // the helpers really reached the server.
        for (String photo : new String[]{"shop_business_img", "corporation_idcard_z", "corporation_idcard_f", "bank_card_z",
                "shop_head_img", "shop_face_img", "shop_environ_img", "shop_protocol_img"}) {
            assertTrue(photo, shop.get(photo).getAsString().startsWith("/uploads/"));
        }

        // the tab lists it under 待审核
        RecyclerView pending = MerchantListTest.openMerchantTab(main)[1];
        // The pending page fills from the server after the tab opens, so the test waits for the
        // name instead of reading the adapter at once.
        idleUntil(() -> names(pending).contains("晨光书店"));
        // The finish button on the result step closes the wizard.
        click(5, R.id.btn_finish);
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void correctingAMerchantPrefillsTheWizardAndResubmitsItForReview() throws Exception {
        signIn();
        main = open(MainActivity.class);
        RecyclerView toCorrect = MerchantListTest.openMerchantTab(main)[2];
        idleUntil(() -> names(toCorrect).contains("阳光服装店"));
        // Page 2 has no header row, so the name's index in the adapter data is also its row
        // position.
        row(toCorrect, names(toCorrect).indexOf("阳光服装店")).performClick();
        wizard = next(AddMerchantActivity.class);

        // prefilled from currGetMerInFo; the phone can't be changed
        idleUntil(() -> text(0, R.id.et_contact_name).equals("商户联系人6"));
        assertEquals("13912340006", text(0, R.id.et_contact_phone));
        // In the correction flow the phone field is disabled, which keeps the record findable by
        // its original phone below.
        assertTrue(!view(0, R.id.et_contact_phone).isEnabled());
        type(0, R.id.et_contact_name, "赵敏");
        // Steps 1 and 2 pass on their prefilled data alone; no licence photo is retaken.
        next(0);
        next(1);
        assertShown(2);
        // Step 3's prefill shows up later than step 1's, so the test waits for the business scope
        // text.
        idleUntil(() -> text(2, R.id.tv_business_scope).equals("零售 日用品 服装鞋帽"));
        assertEquals("零售", text(2, R.id.tv_industry));
        assertEquals("2035-12-31", text(2, R.id.tv_legal_id_expire_date));
        assertEquals("阳光服装店", text(2, R.id.et_merchant_name));
        type(2, R.id.et_merchant_name, "阳光服饰店");
        next(2);
        assertShown(3);
        idleUntil(() -> text(3, R.id.tv_open_branch).equals("中国工商银行广州市越秀区支行"));
        assertEquals("中国工商银行", text(3, R.id.tv_bank));
        assertEquals("6222020000000006", text(3, R.id.et_card_number));
        type(3, R.id.et_card_number, "6222020000000066");
        next(3);
        assertShown(4);
        next(4);

        assertShown(5);
        idleUntil(() -> view(5, R.id.rl_success).getVisibility() == View.VISIBLE);
        // Still found by the original phone, because the phone could not be edited.
        JsonObject shop = merchantByPhone("13912340006");
        // Id 106 shows the existing record was updated; a second record was not added.
        assertEquals(106, shop.get("shop_mer_id").getAsInt());
        assertEquals(0, shop.get("status").getAsInt());
        assertEquals("阳光服饰店", shop.get("shop_name").getAsString());
        assertEquals("赵敏", shop.get("contact_person").getAsString());
        assertEquals("6222020000000066", shop.get("acnt_no").getAsString());
        // No new licence photo was taken, so the saved path is the one the record already had.
        assertEquals("/img/license6.png", shop.get("shop_business_img").getAsString());
        // The branch number was kept from the prefill, because step 4's branch was not picked
        // again.
        assertEquals("102440100001", shop.get("inter_bank_no").getAsString());

        // it moves from 待修改 to 待审核
        RecyclerView pending = MerchantListTest.openMerchantTab(main)[1];
        // Both pages reload from the server; the old name must appear on neither the correction
        // page nor the pending page.
        idleUntil(() -> names(pending).contains("阳光服饰店") && !names(toCorrect).contains("阳光服装店"));
    }

    @Test
    public void aStepWithMissingOrWrongInputShowsItsPromptAndKeepsTheUserOnIt() throws Exception {
        openWizard();
        // Each next with missing input must leave the wizard on the same step, which assertToast
        // checks along with the prompt.
        next(0);
        assertToast("请输入商户联系人姓名", 0);
        type(0, R.id.et_contact_name, "王芳");
        next(0);
        assertToast("请输入商户联系人电话", 0);
        // A ten-digit phone fills the field, so the presence check passes; the email presence
        // prompt still comes before the phone format prompt.
        type(0, R.id.et_contact_phone, "1390000123");
        next(0);
        assertToast("请输入商户联系人邮箱", 0);
        // An address without a domain suffix, so the email format check fails after the phone is
        // corrected.
        type(0, R.id.et_contact_email, "wangfang@example");
        next(0);
        assertToast("请输入正确的手机号", 0);
        type(0, R.id.et_contact_phone, NEW_PHONE);
        next(0);
        assertToast("请输入正确的邮箱", 0);
        type(0, R.id.et_contact_email, "wangfang@example.com");
        next(0);

        next(1);
        // With no licence type chosen, step 2 asks for one before asking for any photo.
        assertToast("请选择要上传的证件类型", 1);
        click(1, R.id.ll_personal_license);
        next(1);
        assertToast("请上传营业执照", 1);
        photo(1, R.id.rl_personal_license);
        next(1);

        next(2);
        assertToast("请填写商户名称", 2);
        type(2, R.id.et_merchant_name, "晨光书店");
        type(2, R.id.et_merchant_name_abb, "晨光");
        next(2);
        assertToast("请选择地址", 2);
        pick(2, R.id.tv_address);
        type(2, R.id.et_address, "中山路8号");
        next(2);
        // With neither the table-card number nor the POS number filled, step 3 stops here.
        assertToast("台卡编号和POS机编号至少填写一个", 2);
        type(2, R.id.et_device_number, "TK0001");
        next(2);
        // A table-card number alone is refused; it needs the sound-box number too.
        assertToast("台卡编号和音响编号需同时填写", 2);
        type(2, R.id.et_sound_number, "YX0001");
        next(2);
        // With the device rules met, validation moves on to the industry, which is still unset.
        assertToast("请选择行业", 2);
    }

    @Test
    public void previousStepGoesBackWithTheInputKept() throws Exception {
        openWizard();
        fillStepOne(NEW_PHONE);
        click(1, R.id.ll_personal_license);
        photo(1, R.id.rl_personal_license);
        next(1);
        type(2, R.id.et_merchant_name, "晨光书店");

        // btn_pre returns to the previous step without validating the current one.
        click(2, R.id.btn_pre);
        assertShown(1);
        // The personal-licence layout chosen in step 2 is still visible after going back.
        assertEquals(View.VISIBLE, view(1, R.id.ll_personal_merchant).getVisibility());
        click(1, R.id.btn_pre);
        assertShown(0);
        assertEquals("王芳", text(0, R.id.et_contact_name));
        assertEquals(NEW_PHONE, text(0, R.id.et_contact_phone));

        // forward again without retyping or retaking the licence photo
        next(0);
        next(1);
        assertShown(2);
        // The name typed in step 3 before going back is still there after moving forward again.
        assertEquals("晨光书店", text(2, R.id.et_merchant_name));
    }

    @Test
    public void aRefusedSubmissionShowsTheReasonAndPreviousStepOpensTheShopPhotos() throws Exception {
        openWizard();
        fillTheFiveSteps("13912340007"); // the phone of a merchant already registered

        assertShown(5);
        // A refused submission still moves to the result step, but shows the failure panel.
        idleUntil(() -> view(5, R.id.rl_failed).getVisibility() == View.VISIBLE);
        // The toast carries the server's refusal message.
        assertEquals("该手机号已注册商户", ShadowToast.getTextOfLatestToast());
        // From the failure panel, previous step returns to step 5, the shop photos, so the user
        // can resubmit.
        click(5, R.id.btn_pre);
        assertShown(4);
    }

    @Test
    public void addingIsRefusedWithTheStandInsMessage() throws Exception {
        // The server is set to refuse adding before the tab asks it.
        server.setCanAddShop(false);
        signIn();
        main = open(MainActivity.class);
        MerchantListTest.openMerchantTab(main);
        // ll_right is the tab's add button; it asks the server for permission first.
        tab().getView().findViewById(R.id.ll_right).performClick();
        idleUntil(() -> "您暂无添加商户的权限".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves MainActivity where it is, with no activity started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theStepsViewsRebuiltStillAddTheMerchant() throws Exception {
        openWizard();
        // Every step's view is rebuilt before any input, so the fill below runs on the new views.
        for (Fragment step : wizard.getSupportFragmentManager().getFragments()) rebuildView(step);
        fillTheFiveSteps(NEW_PHONE);
        idleUntil(() -> view(5, R.id.rl_success).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aBankWithoutItsBranchKeepsTheUserOnTheAccountStep() throws Exception {
        openWizard();
        fillTheFirstThreeSteps(NEW_PHONE);
        photo(3, R.id.rl_bang_card);
        type(3, R.id.et_card_number, "6222021234567890");
        // A bank and an area are picked but no branch, so step 4's next must stop on the branch
        // prompt.
        pick(3, R.id.tv_bank, 1);
        pick(3, R.id.tv_bank_area);
        next(3);
        assertToast("请选择开户支行", 3);
    }

    @Test
    public void aMerchantSavedWithoutTheHoldersIdExpiryFillsTheAccountStep() throws Exception {
        // The test reads the stub seed file the server normally loads.
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), "UTF-8")).getAsJsonObject();
        // Every merchant loses its holder's ID expiry, so the correction prefill has no value for
        // that field.
        for (JsonElement m : seed.getAsJsonArray("merchants")) m.getAsJsonObject().remove("acnt_certif_expire_dt");
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes("UTF-8"));
        // The running server is replaced: stopped, then restarted on a free port (0) with the
        // modified seed.
        server.stop();
        server = new StubServer(0, file);
        server.start();
        // Retrofit is pointed at the new port before signIn, so every later request reaches the
        // new server.
        System.setProperty(RetrofitTool.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        signIn();
        // Opens the wizard to correct merchant 106 directly, with is_new_add false.
        wizard = start(AddMerchantActivity.class, new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddMerchantActivity.class)
                .putExtra("shop_mer_id", 106).putExtra("is_new_add", false));
        // Once the branch is filled, step 4's prefill is done, so its expiry field can be checked.
        idleUntil(() -> text(3, R.id.tv_open_branch).equals("中国工商银行广州市越秀区支行"));
        // The missing expiry leaves the field empty; the rest of the step still fills.
        assertEquals("", text(3, R.id.tv_id_expire_date));
    }

    @Test
    public void aNormalMerchantsLicenceIsNotReplacedByItsOtherPapers() throws Exception {
        openWizard();
        fillStepOne(NEW_PHONE);
        click(1, R.id.ll_normal);
        photo(1, R.id.rl_upload_license);
        // Registered so onStepData captures the Step2Bean that step 2 posts when next is pressed.
        EventBus.getDefault().register(this);
        next(1);
        // The licence path from the first pass through step 2.
        String licence = step2.getShop_business_img();
        click(2, R.id.btn_pre);
        // A second photo, the account-opening paper, is taken on the normal-merchant layout.
        photo(1, R.id.rl_open_account);
        next(1);
        // Unregistered before the assertion, so this instance stops getting events even if the
        // assertion fails.
        EventBus.getDefault().unregister(this);
        // The second upload must not overwrite the licence path.
        assertEquals(licence, step2.getShop_business_img());
    }

    /** The data step 2 sends on. */
    @Subscribe
    public void onStepData(MessageEvent event) {
        // Other flags are ignored; only step 2's data is kept, cast to Step2Bean.
        if (event.getFlag() == EventConstants.SEND_STEP_DATA_2) step2 = (Step2Bean) event.getObject();
    }

    // ------------------------------------------------------------ helpers

    /** Fills steps 1 to 5 for a new merchant with the given phone and submits. */
    private void fillTheFiveSteps(String phone) throws Exception {
        fillTheFirstThreeSteps(phone);

        // 4 收款信息: holder prefilled from step 3; the card photo first (its OCR reads no number)
        assertShown(3);
        // The holder name and ID expiry are copied from step 3's legal name and legal ID expiry,
        // 2036-05-01.
        assertEquals("王芳", text(3, R.id.et_name));
        assertEquals("2036-05-01", text(3, R.id.tv_id_expire_date));
        next(3);
        // Next with no card number prompts for it first.
        assertToast("请填写银行卡号", 3);
        photo(3, R.id.rl_bang_card);
        type(3, R.id.et_card_number, "6222021234567890");
        // the sub-branch is searched for the bank in the area
        click(3, R.id.tv_open_branch);
        // The branch can't be searched until a bank is chosen, and then an area.
        assertToast("请先选择开户银行", 3);
        // Row 1 of the bank wheel is 中国农业银行, which the first test sees saved as bank_type 103.
        pick(3, R.id.tv_bank, 1);
        assertEquals("中国农业银行", text(3, R.id.tv_bank));
        click(3, R.id.tv_open_branch);
        assertToast("请先选择开户支行区域", 3);
        pick(3, R.id.tv_bank_area);
        assertEquals("广东省 广州市 越秀区", text(3, R.id.tv_bank_area));
        click(3, R.id.tv_open_branch);
        // With bank and area set, tapping the branch opens SubBankActivity.
        SubBankActivity subBank = next(SubBankActivity.class);
        RecyclerView branches = subBank.findViewById(R.id.rv_sub_bank);
        // The branch list loads from the server; the seeded data gives two branches for this bank
        // and area.
        idleUntil(() -> ((BaseQuickAdapter<?, ?>) branches.getAdapter()).getData().size() == 2);
        // Tapping the second branch closes SubBankActivity and returns its name to step 4.
        tap(row(branches, 1));
        assertTrue(subBank.isFinishing());
        assertEquals("中国农业银行广州市海珠区支行", text(3, R.id.tv_open_branch));
        next(3);

        // 5 门户图片, then 提交
        assertShown(4);
        next(4);
        // With no photo taken, step 5's next prompts for the value-added agreement photo.
        assertToast("请上传商户增值协议照片", 4);
        photo(4, R.id.rl_shop);
        photo(4, R.id.rl_checkout);
        photo(4, R.id.rl_add);
        photo(4, R.id.rl_shop_protocol);
        // Submits; the result step shows the outcome.
        next(4);
    }

    /** Fills steps 1 to 3 for a new merchant with the given phone; step 4 opens. */
    private void fillTheFirstThreeSteps(String phone) throws Exception {
        fillStepOne(phone);

        // 2 商户证件: 个体商户, the licence photographed, compressed and uploaded
        assertShown(1);
        // ll_personal_license chooses the 个体商户 layout, whose licence photo is rl_personal_license.
        click(1, R.id.ll_personal_license);
        photo(1, R.id.rl_personal_license);
        next(1);

        // 3 信息补充 (ID photos first: the stand-in OCR reads no words and clears the legal fields)
        assertShown(2);
        photo(2, R.id.rl_id_front);
        photo(2, R.id.rl_id_back);
        type(2, R.id.et_merchant_name, "晨光书店");
        type(2, R.id.et_merchant_name_abb, "晨光");
        pick(2, R.id.tv_address);
        type(2, R.id.et_address, "中山路8号");
        pick(2, R.id.tv_industry);
        pick(2, R.id.tv_business_scope);
        type(2, R.id.et_license_number, "92440101MA5C888888");
        // The month is given as 12 here; pickDate turns it into the DatePicker's zero-based 11.
        pickDate(2, R.id.tv_license_expire_date, 2030, 12, 31);
        type(2, R.id.et_legal_name, "王芳");
        type(2, R.id.et_legal_id, "440101199001011234");
        pickDate(2, R.id.tv_legal_id_expire_date, 2036, 5, 1);
        type(2, R.id.et_pos_number, "POS0001");
        // Row 0 of the rate wheel is the standard rate; the first test sees it saved as M0136.
        pick(2, R.id.tv_service_rate, 0);
        // pick with no rows confirms whatever each picker shows first; these are the values that
        // gives.
        assertEquals("广东省 广州市 越秀区", text(2, R.id.tv_address));
        assertEquals("餐饮", text(2, R.id.tv_industry));
        assertEquals("0.38%（标准费率）", text(2, R.id.tv_service_rate));
        next(2);
    }

    /** Fills step 1, 基础信息, with the given phone; step 2 opens. */
    private void fillStepOne(String phone) {
        type(0, R.id.et_contact_name, "王芳");
        type(0, R.id.et_contact_phone, phone);
        type(0, R.id.et_contact_email, "wangfang@example.com");
        next(0);
    }

    /** Opens the wizard for a new merchant as the 新增 button of the 商户 tab does. */
    private void openWizard() throws Exception {
        signIn();
        // is_new_add true starts a blank wizard, not a correction.
        Intent add = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddMerchantActivity.class)
                .putExtra("is_new_add", true);
        // Started directly, not through the tab, so main stays null.
        wizard = start(AddMerchantActivity.class, add);
        assertShown(0);
    }

    /** Signs in, opens the 商户 tab and taps 新增; the stand-in allows it and the wizard opens. */
    private void openWizardFromTab() throws Exception {
        signIn();
        main = open(MainActivity.class);
        MerchantListTest.openMerchantTab(main);
        tab().getView().findViewById(R.id.ll_right).performClick();
        // The tab starts the wizard only after the server answers, so the test waits for the
        // start.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        wizard = next(AddMerchantActivity.class);
        assertShown(0);
    }

    /**
     * Finds the 商户 tab fragment among main's fragments; main must be set.
     */
    private Main2Fragment tab() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof Main2Fragment) return (Main2Fragment) f;
        }
        throw new AssertionError("no 商户 tab");
    }

    /**
     * The step index is the fragment's position in the wizard's fragment manager, so the list's
     * order must match the steps' order.
     */
    private View view(int step, int id) {
        return wizard.getSupportFragmentManager().getFragments().get(step).getView().findViewById(id);
    }

    private String text(int step, int id) {
        return ((TextView) view(step, id)).getText().toString();
    }

    private void type(int step, int id, String text) {
        ((TextView) view(step, id)).setText(text);
    }

    /** ButterKnife takes one click a frame: idle after each. */
    private void click(int step, int id) {
        tap(view(step, id));
    }

    private void next(int step) {
        click(step, R.id.btn_next);
    }

    /**
     * Exactly one step is visible: the named one. The message counts steps from 1, so a failure of
     * assertShown(2) reports "step 3 shown".
     */
    private void assertShown(int step) {
        List<Fragment> steps = wizard.getSupportFragmentManager().getFragments();
        for (int i = 0; i < steps.size(); i++) {
            assertEquals("step " + (i + 1) + " shown", i == step, steps.get(i).isVisible());
        }
    }

    /** The prompt shows and the user stays on the step. */
    private void assertToast(String prompt, int step) {
        // The latest toast must be this prompt, and the step must not have changed.
        assertEquals(prompt, ShadowToast.getTextOfLatestToast());
        assertShown(step);
    }

    /** Takes a picture through the camera stand-in; it is recognised, compressed off the main thread and uploaded. */
    private void photo(int step, int id) {
        // Dialogs shown so far; the upload dialog is detected as a new entry beyond this count.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(step, id);
        // The click must start CameraActivity for a result; any other activity fails here.
        ShadowActivity.IntentForResult shot = shadowOf(wizard).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), shot.intent.getComponent().getClassName());
        // CameraActivity is run through setup so it sets its result code and intent.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, shot.intent).setup().get();
        // That result goes back to the wizard as if the camera had returned.
        shadowOf(wizard).receiveResult(shot.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // the "上传中" dialog shows while the upload runs
        idleUntil(() -> ShadowDialog.getShownDialogs().size() > dialogs && !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Opens a picker and confirms the choice it shows. */
    private Dialog openPicker(int step, int id) {
        // Dialogs shown so far, so the new picker dialog can be told apart from older ones.
        int dialogs = ShadowDialog.getShownDialogs().size();
        // the pickers are built once their data has loaded
        idleUntil(() -> {
            // The click repeats on every poll until a new dialog is showing, because earlier
            // clicks can open nothing.
            click(step, id);
            return ShadowDialog.getShownDialogs().size() > dialogs && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Opens a picker, turns its wheels to the given rows (single-wheel pickers) and confirms. */
    private void pick(int step, int id, int... rows) {
        Dialog picker = openPicker(step, id);
        for (int i = 0; i < rows.length; i++) {
            // The i-th NumberPicker in the dialog gets rows[i]; with no rows no wheel turns.
            views(picker.getWindow().getDecorView(), NumberPicker.class).get(i).setValue(rows[i]);
        }
        confirm(picker);
    }

    private void pickDate(int step, int id, int year, int month, int day) {
        Dialog picker = openPicker(step, id);
        // DatePicker months start at 0, so 2030, 12, 31 becomes updateDate(2030, 11, 31).
        views(picker.getWindow().getDecorView(), DatePicker.class).get(0).updateDate(year, month - 1, day);
        confirm(picker);
    }

    private static void confirm(Dialog picker) {
        // Confirms by the button text 确定; the picker must then be closed.
        clickInDialog(picker, "确定");
        assertTrue(!picker.isShowing());
    }

    private JsonObject merchantByPhone(String phone) {
        // Reads the server's current state, not the app's; the first merchant with this phone
        // wins, and null means none.
        for (JsonElement e : server.state().getAsJsonArray("merchants")) {
            if (e.getAsJsonObject().get("shop_tel").getAsString().equals(phone)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Merchant names in adapter order; every data item must be a DatasBean, or the cast throws.
     */
    private static List<String> names(RecyclerView page) {
        List<String> names = new java.util.ArrayList<>();
        for (Object m : ((BaseQuickAdapter<?, ?>) page.getAdapter()).getData()) {
            names.add(((com.lansadex.agent.bean.MerchantBean.DataBean.DatasBean) m).getShop_name());
        }
        return names;
    }
}
