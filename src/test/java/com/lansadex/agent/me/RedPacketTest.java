/*
 * Tests the red packet screen opened from tab index 4: the totals, the shop list, creating a
 * packet with pictures, and the payment outcome. The setUp signs in, grants photo permissions and
 * waits for three shop rows. createForFirstShop then selects the first row, fills in the create
 * screen and confirms, and each test checks what the server's red_packets array holds afterwards.
 * Without the PaidAnswer shadow, payment ends in 支付失败 and the screen stays open. With it, payment
 * ends in 支付成功 and the screen closes. The validation tests check that each missing field is
 * refused with its own prompt and that no packet is stored.
 */
package com.lansadex.agent.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lansadex.agent.R;
import com.lansadex.agent.activity.RedPacketActivity;
import com.lansadex.agent.activity.RedPacketCreateActivity;
import com.lansadex.agent.adapter.RedPacketMerchantAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 红包管理, an entry of tab 我的: totals and shops, then creating a packet and paying for it with Alipay. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedPacketTest extends MeTestCase {
    /**
     * Two distinct colours, so the gallery picture and the camera picture can be told apart.
     */
    private static final int ORANGE = 0xFFFF9800, BLUE = 0xFF1565C0;

    /**
     * Alipay answering that the order is paid: set here among the tests alone. PayTask itself can't be
     * shadowed (Robolectric can't instrument its obfuscated constructor), so this takes the last step of
     * its payV2, which turns the SDK's answer into the map that payV2 returns.
     */
    @Implements(com.alipay.sdk.m.u.l.class)
    public static class PaidAnswer {
        /**
         * Ignores both arguments and always returns the same three entries, so every payV2 call in
         * a test using this shadow sees a resultStatus of 9000.
         */
        @Implementation
        protected static Map<String, String> a(com.alipay.sdk.m.s.a context, String answer) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "");
            return result;
        }
    }

    /**
     * Kept from setUp because the tests return to the management screen and its shop list after
     * the create screen closes.
     */
    private RedPacketActivity packets;
    private RecyclerView shops;

    @Before
    public void openFromMe() throws Exception {
        signIn();
        allowPhotos();
        tapModule(tab(4), "红包管理");
        packets = next(RedPacketActivity.class);
        shops = packets.findViewById(R.id.rv_merchants);
        // The server holds three shops, and waiting for all of them means row 0 is ready to tap.
        idleUntil(() -> shops.getAdapter().getItemCount() == 3);
    }

    private JsonArray redPackets() {
        return server.state().getAsJsonArray("red_packets");
    }

    /** Picks the first shop, then fills the create screen with a message, count, amount and pictures and confirms. */
    private RedPacketCreateActivity createForFirstShop(int count, String amount, boolean camera) throws Exception {
        // Selecting a shop comes first; without one, the create button only shows a prompt, as the
        // last test shows.
        row(shops, 0).performClick();
        click(packets, R.id.btn_create_packet);
        RedPacketCreateActivity create = next(RedPacketCreateActivity.class);
        type(create, R.id.et_something, "进店扫码领红包");
        type(create, R.id.et_packet_count, String.valueOf(count));
        type(create, R.id.et_packet_money, amount);
        RecyclerView pictures = create.findViewById(R.id.rv_picture);
        // The gallery pick fills the first picture, and the camera, when asked for, adds a second
        // through row 1, giving two uploaded images.
        row(pictures, 0).performClick();
        clickInDialog("从相册选择");
        pickFromGallery(create, ORANGE);
        if (camera) {
            row(pictures, 1).performClick();
            clickInDialog("拍照");
            takePhoto(create, BLUE);
        }
        // Confirming uploads the pictures before the packet is created, which is why a bad amount
        // is refused only afterwards.
        click(create, R.id.btn_confirm);
        return create;
    }

    @Test
    public void showsTotalsAndShopsAndAnUnpaidPacketKeepsTheScreen() throws Exception {
        // the paid packets of the settled shops
        assertEquals("150.00", text(packets, R.id.tv_money));
        assertEquals("30", text(packets, R.id.tv_put));
        assertEquals("18", text(packets, R.id.tv_get));
        assertEquals("12", text(packets, R.id.tv_drainage));
        View first = row(shops, 0);
        assertEquals("好味道餐厅", text(first, R.id.tv_name));
        assertEquals("投放中", text(first, R.id.tv_status));
        assertEquals("已结束", text(row(shops, 1), R.id.tv_status));

        RedPacketCreateActivity create = createForFirstShop(10, "20", true);
        // created at the stand-in, then the real Alipay SDK, offline, answers unpaid
        idleUntil(() -> dialogText().contains("支付失败"));
        assertFalse(create.isFinishing());
        // The newest packet is last in the array; the server starts with two packets, so this is
        // the third.
        JsonObject packet = redPackets().get(redPackets().size() - 1).getAsJsonObject();
        assertEquals(1, packet.get("shop_id").getAsInt());
        assertEquals("进店扫码领红包", packet.get("red_introduce").getAsString());
        assertEquals(10, packet.get("red_num").getAsInt());
        assertEquals(20.0, packet.get("red_money").getAsDouble(), 0);
        assertFalse(packet.get("paid").getAsBoolean());
        // Picture paths are stored as one comma-joined string, and splitting it gives one path per
        // picture.
        String[] images = packet.get("red_img").getAsString().split(",");
        assertEquals(2, images.length);
        assertTrue(images[0].startsWith("/uploads/") && images[1].startsWith("/uploads/"));
    }

    @Test
    @Config(shadows = PaidAnswer.class)
    public void aPaidPacketShowsSuccessAndClosesTheScreen() throws Exception {
        RedPacketCreateActivity create = createForFirstShop(5, "8.8", false);
        idleUntil(() -> dialogText().contains("支付成功"));
        // Two packets existed before, so a size of three means exactly one was created.
        assertEquals(3, redPackets().size());
        letModalClose();
        assertTrue(create.isFinishing());
        // the management screen loads again, with no shop chosen
        assertEquals(-1, ((RedPacketMerchantAdapter) shops.getAdapter()).getSelectPosition());
    }

    @Test
    public void anAmountThatIsNoNumberIsRefusedAfterTheUploads() throws Exception {
        // A lone dot passes the screen's empty-field checks but is no number, so it is refused
        // later, after the pictures have been uploaded.
        RedPacketCreateActivity create = createForFirstShop(10, ".", false);
        idleUntil(() -> dialogText().contains("请输入有效的红包个数和金额"));
        assertFalse(create.isFinishing());
        assertEquals(2, redPackets().size());
    }

    @Test
    public void theCameraOpensOnlyWhenItsOwnPermissionIsGranted() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        RedPacketCreateActivity create = start(RedPacketCreateActivity.class,
                new Intent(packets, RedPacketCreateActivity.class).putExtra("merchant_id", 1));
        row(create.findViewById(R.id.rv_picture), 0).performClick();
        clickInDialog("拍照");
        // the user allows storage but not the camera
        ShadowActivity.PermissionsRequest asked = shadowOf(create).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        // The results line up in order with the requested permissions, so only the first one, the
        // camera, is denied.
        create.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // Drains every intent started for a result, and none of them may be a camera capture while
        // the camera permission is refused.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(create).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        }
    }

    @Test
    public void missingShopMessageCountAmountOrPictureIsRefusedHere() {
        click(packets, R.id.btn_create_packet);
        assertEquals("请先选择要投放的门店|", dialogText());
        // With no shop selected, the create screen is never started.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Started directly with merchant_id 1, which skips shop selection so each field check can
        // be tested in order.
        RedPacketCreateActivity create = start(RedPacketCreateActivity.class,
                new Intent(packets, RedPacketCreateActivity.class).putExtra("merchant_id", 1));
        click(create, R.id.btn_confirm);
        assertEquals("请写些什么吧|", dialogText());
        type(create, R.id.et_something, "进店扫码领红包");
        click(create, R.id.btn_confirm);
        assertEquals("请输入红包个数|", dialogText());
        type(create, R.id.et_packet_count, "10");
        click(create, R.id.btn_confirm);
        assertEquals("请输入总金额|", dialogText());
        type(create, R.id.et_packet_money, "20");
        click(create, R.id.btn_confirm);
        assertEquals("至少上传一张图片|", dialogText());
        // Settling before the count makes sure no request slipped out after the last prompt.
        settle();
        assertEquals(2, redPackets().size());
    }
}
