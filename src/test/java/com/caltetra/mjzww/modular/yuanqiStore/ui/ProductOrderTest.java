/*
 * Walks the store's purchase path against the local API server: the goods detail, choosing an
 * address, buying, the order confirmation and paying, then the order list and the order detail.
 * buyWithAnAddress joins the first two steps. It feeds an address result back into the detail
 * screen as if the picker had returned it, then taps buy and returns the confirmation intent. The
 * payment steps only check that the order screen stays open with the expected message or waiting
 * dialog, because the payment services never report success here. Every test starts logged in.
 */
package com.caltetra.mjzww.modular.yuanqiStore.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetra.mjzww.R;
import com.caltetra.mjzww.host.Host;
import com.caltetra.mjzww.modular.UserSteps;
import com.caltetra.mjzww.modular.grabdoll.entity.AddressListEntity;
import com.caltetra.mjzww.modular.user.api.UserServerAPI;
import com.caltetra.mjzww.modular.user.utils.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.HostRunner;

/** Job 31: product detail, order and my orders, against the stand-in's goods 501 and order EX20240501001. */
@RunWith(HostRunner.class)
public class ProductOrderTest {

    @Before
    public void logIn() {
        // Each screen here reads the logged-in user's id, so every test logs in first.
        UserSteps.logIn();
    }

    private ProductDetailActivity openProduct() {
        // goodsId goes as a String extra; the wait for the goods name shows that the detail has
        // loaded.
        Intent intent = new Intent().putExtra("goodsId", "501");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        assertTrue(UserSteps.waitFor(detail, "Plush Keychain"));
        return detail;
    }

    /** Picks an address for the shown goods and taps buy: the order confirmation opens. */
    private static Intent buyWithAnAddress(ProductDetailActivity detail) {
        detail.findViewById(R.id.ll_address).performClick();
        // Tapping the address row starts the address picker, caught here within a limit of 2.
        Intent pick = UserSteps.nextStarted(2);
        AddressListEntity.DataBean address = new AddressListEntity.DataBean();
        address.addressId = 7;
        address.consigneeName = "Ann";
        address.consigneePhone = "13800000000";
        address.consigneeAddress = "1 Example Road";
        // Delivers RESULT_OK with an addressBean extra for the picker's intent, as if the user had
        // picked this address.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addressBean", address));
        // A condition that is never true just runs the looper for the full limit, so the detail
        // can apply the address.
        Host.runUntil(() -> false, 1);

        detail.findViewById(R.id.tv_buy).performClick();
        // Buying waits for the server's order answer, hence the longer limit of 10.
        Intent confirm = UserSteps.nextStarted(10);
        assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        return confirm;
    }

    @Test
    public void detailShowsTheGoodsAndBuyingWithAnAddressOpensTheOrderConfirmation() {
        ProductDetailActivity detail = openProduct();
        assertEquals("300", ((TextView) detail.findViewById(R.id.tv_sale_price)).getText().toString());
        assertEquals("280", ((TextView) detail.findViewById(R.id.tv_discount_price)).getText().toString());

        Intent confirm = buyWithAnAddress(detail);
        // 8001 is the order id the server data returns for this order.
        assertEquals(8001, confirm.getIntExtra("orderId", 0));

        // paying the order by Alipay: the server gives the order, the Alipay stand-in answers unpaid
        Activity order = Host.follow(confirm);
        CheckBox alipay = order.findViewById(R.id.cb_ali_pay);
        // Clicks only when unchecked, because a click on a checked box would clear it.
        if (!alipay.isChecked()) alipay.performClick();
        Host.runUntil(() -> false, 1);
        order.findViewById(R.id.ll_pay).performClick();
        // The toast text is passed as the failure message, so a failed wait shows what was toasted
        // instead.
        assertTrue(UserSteps.lastToast(), Host.runUntil(() -> UserSteps.lastToast().contains("充值失败请重试"), 10));
        // A failed payment leaves the order screen open.
        assertFalse(order.isFinishing());
    }

    @Test
    public void payingTheYuanqiGoodsPostageByWechatGoesToTheWechatPayment() {
        // goods 590: yuanqi goods (goodsType 0) that are not mailed, so the order pays only the postage of 10
        UserServerAPI.getUserInfo(RuntimeEnvironment.getApplication(), null); // as the home does at each start: userLevel 1
        // The account's userLevel defaults to 1, so a stored level above 0 means the user info has
        // arrived.
        assertTrue(Host.runUntil(() -> UserUtils.getUserLevel(RuntimeEnvironment.getApplication()) > 0, 10));
        Intent intent = new Intent().putExtra("goodsId", "590");
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        assertTrue(UserSteps.waitFor(detail, "Yuanqi Mug"));
        Intent confirm = buyWithAnAddress(detail);
        Activity order = Host.follow(confirm);
        // Only the postage of 10 is payable for these goods.
        assertTrue(UserSteps.shows(order, "支付运费 ¥10"));
        CheckBox wechat = order.findViewById(R.id.cb_wechat_pay);
        if (!wechat.isChecked()) wechat.performClick();
        Host.runUntil(() -> false, 1);
        order.findViewById(R.id.ll_pay).performClick();
        Host.runUntil(() -> false, 2);
        // the order waits for WeChat, which the stand-in never answers
        assertTrue(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(order.isFinishing());
    }

    @Test
    public void buyingWithoutAnAddressAsksForOneAndOrdersNothing() {
        ProductDetailActivity detail = openProduct();
        // Lets the detail finish loading before buy is tapped with no address chosen.
        Host.runUntil(() -> false, 1);
        detail.findViewById(R.id.tv_buy).performClick();
        Host.runUntil(() -> false, 1);
        assertEquals("请选择收货地址", UserSteps.lastToast());
        // Without an address nothing starts: no order confirmation opens.
        assertNull(UserSteps.nextStarted(1));
    }

    @Test
    public void myOrdersListsTheServersOrders() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView list = orders.findViewById(R.id.recyclerview);
        Host.runUntil(() -> list.getAdapter().getItemCount() > 0, 10);
        // The server data lists exactly one order.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(UserSteps.waitFor(orders, "Plush Keychain"));
        assertTrue(UserSteps.shows(orders, "待发货"));
    }

    @Test
    public void theOrderDetailsServiceEntryOffersTheCustomerService() {
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        assertTrue(UserSteps.waitFor(orders, "Plush Keychain"));
        RecyclerView list = orders.findViewById(R.id.recyclerview);
        // Tapping the first row opens that order's detail screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = Host.follow(UserSteps.nextStarted(5));
        detail.findViewById(R.id.tv_service).performClick();
        Host.runUntil(() -> false, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The service entry must open a dialog whose visible texts include the customer-service
        // entry.
        assertTrue(dialog != null && dialog.isShowing() && Host.visibleTexts(dialog.getWindow().getDecorView()).contains("联系客服"));
    }
}
