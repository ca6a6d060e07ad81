package com.seltetix.create.app.v2.estore;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.utility.EstoreUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The e-store: categories, products, product page, cart with coupon, checkout by cash on delivery. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class ShoppingCartActivityTest {

    private StandInServer server;
    /** The checkout screen of the last order. */
    private Activity lastScreen;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        CreateAppApplication.selected_cart_list.clear();
        EstoreUtils.setDiscountAmount(0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the list row showing this text, as a user does; returns the screen it opens. */
    private static Activity tapRow(Activity screen, int listId, int rowId, String text) throws Exception {
        ListView list = (ListView) screen.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (StartApp.visibleTexts(row).contains(text)) {
                if (rowId == 0) {
                    list.performItemClick(row, i, list.getItemIdAtPosition(i));
                } else {
                    row.findViewById(rowId).performClick();
                }
                StartApp.settle();
                return screen;
            }
        }
        throw new AssertionError("no row " + text + " in " + StartApp.visibleTexts(list));
    }

    /** The product's page, reached from the store through its category. */
    private Activity productPage(String category, String product) throws Exception {
        Activity store = StartApp.openModule(StartApp.openHome("DEMO2024"), "estore");
        Activity products = StartApp.next(tapRow(store, R.id.estore_category_list, 0, category));
        return StartApp.next(tapRow(products, R.id.product_grid_view, R.id.leftLayout, product));
    }

    private Activity cartWith(String category, String product) throws Exception {
        Activity page = productPage(category, product);
        page.findViewById(R.id.purchase_button).performClick();
        return StartApp.next(page);
    }

    /** Fills the checkout form and pays by cash on delivery; returns the order the store keeps. */
    private JsonObject checkOutByCashOnDelivery(Activity cart) throws Exception {
        cart.findViewById(R.id.checkout_button).performClick();
        StartApp.settle();
        Activity checkout = StartApp.next(cart);
        ((EditText) checkout.findViewById(R.id.buy_now_email_edit_text)).setText("buyer@example.com");
        ((EditText) checkout.findViewById(R.id.buy_now_phone_edit_text)).setText("0215550199");
        ((EditText) checkout.findViewById(R.id.buy_now_name_edit_text)).setText("Siti Buyer");
        ((EditText) checkout.findViewById(R.id.buy_now_address_edit_text)).setText("Jl. Thamrin 5");
        checkout.findViewById(R.id.cod_button).performClick();
        StartApp.settle();
        lastScreen = checkout;
        JsonArray orders = server.app("app_code", "DEMO2024").getAsJsonArray("estore_product_order_info");
        assertEquals(1, orders.size());
        return orders.get(0).getAsJsonObject();
    }

    /** Logs the demo user in on the login screen the cart opened; the cart gets its result. */
    private static void logInFor(Activity cart) throws Exception {
        Activity login = StartApp.next(cart);
        ((EditText) login.findViewById(R.id.user_name_edit_text)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("demo1234");
        login.findViewById(R.id.login_button).performClick();
        StartApp.settle();
        shadowOf(cart).receiveResult(new Intent(cart, login.getClass()), Activity.RESULT_OK, null);
        StartApp.settle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonObject storeProduct(int id) {
        for (JsonElement product : server.app("app_code", "DEMO2024").getAsJsonArray("estore_products")) {
            if (product.getAsJsonObject().get("product_id").getAsInt() == id) {
                return product.getAsJsonObject();
            }
        }
        throw new AssertionError("no product " + id);
    }

    @Test
    public void cashOnDeliveryOrderIsPlacedAsShownInTheCartAndCompletesTheCheckout() throws Exception {
        Activity cart = cartWith("Prayer Essentials", "Prayer Mat");
        // 25.00, its delivery 2.50 and 10% tax: under the 100.00 free-delivery value
        String shown = text(cart, R.id.grand_total_text_view);
        assertEquals(" (USD) 30.00", shown);

        JsonObject order = checkOutByCashOnDelivery(cart);
        assertEquals("Jl. Thamrin 5", order.get("address").getAsString());
        assertEquals("30.00", order.get("total").getAsString());
        assertEquals(11, storeProduct(101).get("available_quantity").getAsInt());

        Intent payment = shadowOf(lastScreen).peekNextStartedActivity();
        assertTrue(payment.getStringExtra("postData"), payment.getStringExtra("postData")
                .endsWith("/order_id/" + order.get("order_id").getAsString() + "/payment_method/COD"));
        Activity web = StartApp.next(lastScreen);
        assertEquals(PaypalWebViewActivity.class, web.getClass());
        // the WebView's part: the page it loads, fetched through the proxy, sends it on
        WebView view = (WebView) web.findViewById(R.id.paypalwebview);
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        shadowOf(view).getWebViewClient().onPageStarted(view, page.getHeaderField("Location"), null);
        web.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        shadowOf(lastScreen).receiveResult(payment, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());

        assertTrue(CreateAppApplication.selected_cart_list.isEmpty());
        assertEquals(EstoreCategoryListActivity.class.getName(),
                shadowOf(lastScreen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("cash on delivery", order.get("payment_status").getAsString());
    }

    @Test
    public void soldOutProductIsNotAddedToTheCart() throws Exception {
        Activity page = productPage("Books", "Stories of the Prophets");
        page.findViewById(R.id.purchase_button).performClick();
        page.findViewById(R.id.add_to_cart_button).performClick();
        StartApp.settle();

        assertTrue(CreateAppApplication.selected_cart_list.isEmpty());
        assertNull(shadowOf(page).getNextStartedActivity());
        List<String> bar = StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(bar.toString(), bar.contains("This product is sold out."));
    }

    @Test
    public void productPageTurnedShowsTheSameProductAndRestoredWithoutOneOpensEmpty() throws Exception {
        Activity page = StartApp.recreate(productPage("Prayer Essentials", "Prayer Mat"));
        assertTrue(StartApp.visibleTexts(page).contains("Prayer Mat"));

        // A new process has no product handed over: the page opens without one.
        ProductDescriptionActivity.setProductDetailModel(null);
        page = StartApp.recreate(page);
        assertFalse(StartApp.visibleTexts(page).contains("Prayer Mat"));
    }

    @Test
    public void couponIsRefusedForOtherProductsAndAcceptedAfterLogIn() throws Exception {
        Activity cart = cartWith("Prayer Essentials", "Prayer Mat");
        EditText code = (EditText) cart.findViewById(R.id.ev_coupon);

        // a guest is asked to log in first; the cart tries the code again once logged in
        code.setText("BOOKS5");
        cart.findViewById(R.id.btn_apply).performClick();
        logInFor(cart);
        assertEquals("This coupon does not apply to these products.", String.valueOf(code.getError()));
        assertTrue(code.isEnabled());

        code.setText("RAMADAN10");
        cart.findViewById(R.id.btn_apply).performClick();
        StartApp.settle();
        // 10% of 25.00; tax is then 10% of the discounted 22.50: 25.00 + 2.50 delivery + 2.25 - 2.50
        assertTrue(text(cart, R.id.discount_text_view), text(cart, R.id.discount_text_view).endsWith("-2.50"));
        assertFalse(code.isEnabled());
        assertEquals(" (USD) 27.25", text(cart, R.id.grand_total_text_view));
    }

    @Test
    public void expressDeliveryChosenInTheCartIsOrderedWhenTheCartIsOpenedAgain() throws Exception {
        Activity page = productPage("Prayer Essentials", "Prayer Mat");
        page.findViewById(R.id.purchase_button).performClick();
        Activity cart = StartApp.next(page);
        cart.findViewById(R.id.delivery_required_check_box).performClick();
        assertEquals(" (USD) 33.50", text(cart, R.id.grand_total_text_view));
        cart.onBackPressed();

        page.findViewById(R.id.purchase_button).performClick();
        cart = StartApp.next(page);
        assertEquals(" (USD) 33.50", text(cart, R.id.grand_total_text_view));
        JsonObject order = checkOutByCashOnDelivery(cart);
        assertEquals("express", order.get("delivery_type").getAsString());
        assertEquals("33.50", order.get("total").getAsString());

        // With the store out of reach the cart is not checked, and the delivery can still be
        // changed: express, kept from before, back to normal.
        cart.onBackPressed();
        server.stop();
        page.findViewById(R.id.purchase_button).performClick();
        cart = StartApp.next(page);
        cart.findViewById(R.id.delivery_required_check_box).performClick();
        assertEquals(" (USD) 30.00", text(cart, R.id.grand_total_text_view));
    }

    @Test
    public void quantityAboveTheStockIsRefusedInTheCartAndAtCheckout() throws Exception {
        Activity cart = cartWith("Books", "Quran with Translation");
        ListView list = (ListView) cart.findViewById(R.id.cart_list_view);
        EditText quantity = (EditText) list.getAdapter().getView(0, null, list).findViewById(R.id.total_product_quantity_textview);
        quantity.setText("3");
        quantity.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        // 90.00 is below the 100.00 free-delivery value: 3.00 delivery, 9.00 tax
        assertEquals(" (USD) 102.00", text(cart, R.id.grand_total_text_view));

        quantity.setText("6");
        quantity.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        assertEquals(3, CreateAppApplication.selected_cart_list.get(0).getSelectedQuantity());
        assertEquals("3", quantity.getText().toString());

        // another buyer leaves 2: checkout is refused and the row tells the stock
        storeProduct(103).addProperty("available_quantity", 2);
        cart.findViewById(R.id.checkout_button).performClick();
        StartApp.settle();
        assertNull(shadowOf(cart).getNextStartedActivity());
        List<String> bar = StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(bar.toString(), bar.contains("Some products are not available in the quantity asked for."));
        List<String> row = StartApp.visibleTexts(list.getAdapter().getView(0, null, list));
        assertTrue(row.toString(), row.contains("Only a few left. Available quantity is 2"));
    }

    @Test
    public void priceChangedSinceTheCartOpenedIsConfirmedBeforeCheckout() throws Exception {
        Activity cart = cartWith("Prayer Essentials", "Prayer Mat");
        storeProduct(101).addProperty("price", "27.00");
        cart.findViewById(R.id.checkout_button).performClick();
        StartApp.settle();
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertEquals(cart.getString(R.string.prices_changed),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void checkoutWithAMissingOrInvalidContactPlacesNoOrder() throws Exception {
        Activity cart = cartWith("Prayer Essentials", "Prayer Beads");
        cart.findViewById(R.id.checkout_button).performClick();
        StartApp.settle();
        Activity checkout = StartApp.next(cart);
        EditText email = (EditText) checkout.findViewById(R.id.buy_now_email_edit_text);
        EditText phone = (EditText) checkout.findViewById(R.id.buy_now_phone_edit_text);
        email.setText("buyer-at-example");
        phone.setText("0215");
        ((EditText) checkout.findViewById(R.id.buy_now_name_edit_text)).setText("Siti Buyer");
        checkout.findViewById(R.id.cod_button).performClick();
        StartApp.settle();

        assertTrue(email.getError() != null && phone.getError() != null);
        assertTrue(((EditText) checkout.findViewById(R.id.buy_now_address_edit_text)).getError() != null);
        assertNull(server.app("app_code", "DEMO2024").get("estore_product_order_info"));
        assertNull(shadowOf(checkout).getNextStartedActivity());
    }

    @Test
    public void removedCouponIsNotOrdered() throws Exception {
        Activity cart = cartWith("Prayer Essentials", "Prayer Mat");
        ((EditText) cart.findViewById(R.id.ev_coupon)).setText("RAMADAN10");
        cart.findViewById(R.id.btn_apply).performClick();
        logInFor(cart);
        assertEquals(" (USD) 27.25", text(cart, R.id.grand_total_text_view));
        TextView applied = (TextView) cart.findViewById(R.id.couponsucessTV);
        ((android.text.Spanned) applied.getText()).getSpans(0, applied.length(), android.text.style.ClickableSpan.class)[0].onClick(applied);
        assertEquals(" (USD) 30.00", text(cart, R.id.grand_total_text_view));

        JsonObject order = checkOutByCashOnDelivery(cart);
        assertEquals("30.00", order.get("total").getAsString());
        assertEquals("0.00", order.get("discount").getAsString());
    }
}
