/*
 * Drives the member centre under Robolectric against the local test server: each test logs in,
 * starts MainActivity and clicks through to UserCenterActivity, then checks the product list, the
 * new-user offer dialog, and the WeChat and Alipay payment paths. open captures the started intent
 * and builds the centre itself. payWith walks the pay-type sheet, wechatAnswers feeds back the
 * WeChat reply activity, and lastOrder reads the newest order the server recorded. The WeChat
 * result code and the Alipay paid flag are static fields on the payment SDK classes, so the After
 * method resets both and destroys each centre it built.
 */
package com.sylevia.markdrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylevia.markdrop.activity.MainActivity;
import com.sylevia.markdrop.activity.mine.UserCenterActivity;
import com.sylevia.markdrop.utils.MMKVUtils;
import com.sylevia.markdrop.widget.NewProfitDialog;
import com.sylevia.markdrop.widget.mine.BottomPayTypeDialog;
import com.sylevia.markdrop.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/** The member centre: products, the new-user offer, and paying by WeChat or Alipay. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MembershipTest {
    /**
     * Shared server handle from TestSupport; its pay.orders map and data object are read and
     * edited directly, so a test that changes data must restore it, as unknownProductIsRefused
     * does in its finally block.
     */
    private final StandInServer server = TestSupport.server();
    /**
     * Controllers for every UserCenterActivity built by open, destroyed after the test so one
     * test's centre does not outlive it.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Token from the latest login, used to look up the account whose openid a WeChat order must
     * carry.
     */
    private String token;

    /**
     * Resets after each test: -2 is the WeChat result the centre shows as a cancelled payment, and
     * false makes Alipay fail, which is what the first half of each payment test expects.
     */
    @After
    public void unpaidAndClosed() {
        WXAPIFactory.payResultForTests = -2;
        PayTask.paidForTests = false;
        for (ActivityController<?> c : started) c.destroy();
    }

    /** Logs in, starts the app, opens the tab and clicks the button that starts the member centre. */
    private UserCenterActivity open(int tab, int button) {
        // Login must come first so MainActivity starts as a signed-in user.
        token = TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        main.findViewById(button).performClick();
        // The clicks may start other activities before the centre, so recorded intents are drained
        // until the UserCenterActivity one appears.
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(UserCenterActivity.class.getName()));
        // Robolectric only records started intents, so the centre is built by hand from the
        // captured intent to keep its extras.
        ActivityController<UserCenterActivity> c = Robolectric.buildActivity(UserCenterActivity.class, next);
        started.add(c);
        UserCenterActivity centre = c.setup().get();
        // Products load from the server asynchronously and three rows are expected; the extra 300
        // ms of main-looper time lets delayed UI work, such as the offer dialog checked in
        // newUserOfferShowsCheapestAndStartsWechatPay, run before the caller looks.
        TestSupport.waitFor("the products", () -> items(centre).size() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        return centre;
    }

    /** Each product's texts, with "*" when it is the selected one. */
    private static List<String> items(UserCenterActivity centre) {
        // Reads only the laid-out children, so this lists what is on screen; with three products
        // that is the whole list.
        RecyclerView list = centre.findViewById(R.id.price_recyleview);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Joins each row's texts, so name, price and original price give 月度会员 ¥12.0 ¥30.0, and
            // marks the selected row with a trailing *.
            out.add(String.join(" ", TestSupport.texts(item)) + (item.isSelected() ? "*" : ""));
        }
        return out;
    }

    /** Taps pay, checks the price on the pay-type sheet and makes the choice; gives the loading dialog. */
    private static Dialog payWith(UserCenterActivity centre, String price, int choice) {
        centre.findViewById(R.id.btn_pay).performClick();
        // The sheet is the newest dialog at this point; after the choice the newest one is the
        // loading dialog handed back to the caller.
        BottomPayTypeDialog sheet = (BottomPayTypeDialog) ShadowDialog.getLatestDialog();
        assertEquals(price, ((TextView) sheet.findViewById(R.id.pay_price)).getText().toString());
        sheet.findViewById(choice).performClick();
        // Choosing a pay type must dismiss the sheet before the order request starts.
        assertFalse(sheet.isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for the WeChat stand-in's answer and lets WXPayEntryActivity take it. */
    private static void wechatAnswers() {
        // One-element array so the lambda can store the intent it found.
        Intent[] answer = new Intent[1];
        TestSupport.waitFor("the WeChat answer", () ->
                (answer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Building the entry activity delivers the reply, and it must finish at once; the idle
        // then runs the main-looper work that follows, so toasts and the centre's finishing are
        // visible to the caller.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer[0]).setup().get();
        assertTrue(entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The last entry of the server's orders map, which the tests take as the order just placed.
     */
    private JsonObject lastOrder() {
        List<JsonObject> all = new ArrayList<>(server.pay.orders.values());
        return all.get(all.size() - 1);
    }

    @Test
    public void productsCheapestFirstSelectedAndTapMovesSelection() {
        UserCenterActivity centre = open(R.id.tab_mine, R.id.btn_text);
        assertEquals("[月度会员 ¥12.0 ¥30.0*, 年度会员 ¥68.0 ¥198.0, 终身会员 ¥98.0 ¥398.0]", items(centre).toString());
        assertFalse(ShadowDialog.getLatestDialog() instanceof NewProfitDialog);
        RecyclerView list = centre.findViewById(R.id.price_recyleview);
        list.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[月度会员 ¥12.0 ¥30.0, 年度会员 ¥68.0 ¥198.0, 终身会员 ¥98.0 ¥398.0*]", items(centre).toString());
    }

    @Test
    public void newUserOfferShowsCheapestAndStartsWechatPay() {
        // Entering from the home tab's new-user button shows the offer for the cheapest product,
        // 12.0 against 30.0; its button goes straight to WeChat pay without the pay-type sheet and
        // adds one wechat order.
        UserCenterActivity centre = open(R.id.tab_house, R.id.btn_newProfit);
        NewProfitDialog offer = (NewProfitDialog) ShadowDialog.getLatestDialog();
        assertEquals("新用户专享月度会员", ((TextView) offer.getTitleTextView()).getText().toString());
        assertEquals("现价￥: 12.0", ((TextView) offer.getPriceTextView()).getText().toString());
        assertEquals("原价￥: 30.0", ((TextView) offer.getPriceOrigTextView()).getText().toString());
        int orders = server.pay.orders.size();
        offer.findViewById(R.id.btn_copy).performClick();
        wechatAnswers();
        assertEquals(orders + 1, server.pay.orders.size());
        assertEquals("wechat", lastOrder().get("channel").getAsString());
        assertFalse(centre.isFinishing());
    }

    @Test
    public void wechatPayUnpaidStaysPaidCloses() {
        UserCenterActivity centre = open(R.id.tab_mine, R.id.btn_text);
        int orders = server.pay.orders.size();
        Dialog loading = payWith(centre, "¥12.0", R.id.pay_wechat);
        wechatAnswers();
        assertFalse(loading.isShowing());
        JsonObject order = lastOrder();
        assertEquals(orders + 1, server.pay.orders.size());
        assertEquals(server.accounts.byToken(token).openid, order.get("openid").getAsString());
        assertEquals(1, order.getAsJsonObject("product").get("product_id").getAsInt());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(centre.isFinishing());

        WXAPIFactory.payResultForTests = 0;
        payWith(centre, "¥12.0", R.id.pay_wechat);
        wechatAnswers();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void alipayUnpaidFailsPaidCloses() {
        UserCenterActivity centre = open(R.id.tab_mine, R.id.btn_text);
        payWith(centre, "¥12.0", R.id.pay_alipay);
        TestSupport.waitFor("the Alipay answer", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = lastOrder();
        assertEquals(order.get("order_no").getAsString(), MMKVUtils.getString("order_no", ""));
        assertEquals("alipay", order.get("channel").getAsString());
        assertFalse(centre.isFinishing());

        PayTask.paidForTests = true;
        ((RecyclerView) centre.findViewById(R.id.price_recyleview)).getChildAt(1).performClick();
        payWith(centre, "¥68.0", R.id.pay_alipay);
        TestSupport.waitFor("the Alipay answer", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, lastOrder().getAsJsonObject("product").get("product_id").getAsInt());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void unknownProductIsRefused() {
        UserCenterActivity centre = open(R.id.tab_mine, R.id.btn_text);
        // Empties the server's product list after the centre has loaded it, so the pay request
        // names a product the server no longer knows.
        JsonArray products = server.data.remove("products").getAsJsonArray();
        server.data.add("products", new JsonArray());
        try {
            int orders = server.pay.orders.size();
            Dialog loading = payWith(centre, "¥12.0", R.id.pay_wechat);
            // The refusal toast must come with the loading dialog gone, no new order and no WeChat
            // launch.
            TestSupport.waitFor("the refusal", () -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(loading.isShowing());
            assertEquals(orders, server.pay.orders.size());
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            assertFalse(centre.isFinishing());
        } finally {
            server.data.add("products", products);
        }
    }
}
