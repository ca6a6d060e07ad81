package com.seltetix.create.app.v2.restaurant.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.restaurant.activity.FoodCategoryActivity;
import com.seltetix.create.app.v2.restaurant.model.ProductListInfo;
import com.seltetix.create.app.v2.restaurant.util.FoodOrderUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Food ordering: menu, my order with taxes and delivery, checkout by cash on delivery, history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class MyOrderFragmentTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        // The cart lives in the FoodOrderUtil singleton, so it is emptied here so that items
        // cannot carry over from another test.
        FoodOrderUtil.getInstance().resetData();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The shown row of a list of this id that shows the text (or null), its list put in lists[0]. */
    private static View row(View root, int listId, String text, ListView[] lists) {
        // Hidden lists are skipped, so rows of a hidden list with the same id are never matched.
        if (root.getVisibility() == View.VISIBLE && root instanceof ListView && root.getId() == listId) {
            ListView list = (ListView) root;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Rows are built from the adapter rather than taken from the list's children, so a
                // row is found even if the list has not laid it out.
                View row = list.getAdapter().getView(i, null, list);
                if (StartApp.visibleTexts(row).contains(text)) {
                    lists[0] = list;
                    return row;
                }
            }
        }
        // A ListView is also a ViewGroup, so its children are searched as well when no adapter row
        // matched.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), listId, text, lists);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View row(Activity activity, int listId, String text) {
        // The one-element array is discarded here because callers of this overload only need the
        // row.
        View row = row(activity.getWindow().getDecorView(), listId, text, new ListView[1]);
        if (row == null) {
            throw new AssertionError("no row " + text + " in " + StartApp.visibleTexts(activity));
        }
        return row;
    }

    private static void click(Activity activity, int id) throws Exception {
        activity.findViewById(id).performClick();
        StartApp.settle();
    }

    /** Logs the demo user in on the login screen my order opened; my order gets its result. */
    private static void logInFor(Activity food) throws Exception {
        Activity login = StartApp.next(food);
        ((EditText) login.findViewById(R.id.user_name_edit_text)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("demo1234");
        click(login, R.id.login_button);
        // The login result is delivered to my order by hand with RESULT_OK, as it would be when
        // the login screen finishes.
        org.robolectric.Shadows.shadowOf(food).receiveResult(new android.content.Intent(food, login.getClass()), Activity.RESULT_OK, null);
        StartApp.settle();
    }

    /** Proceeds from my order, fills the delivery form, pays on delivery; returns the kept order. */
    private JsonObject checkOutByCashOnDelivery(Activity food) throws Exception {
        click(food, R.id.proceed_checkout);
        ((EditText) food.findViewById(R.id.name)).setText("Siti Buyer");
        ((EditText) food.findViewById(R.id.mobile_no)).setText("0215550199");
        ((EditText) food.findViewById(R.id.email)).setText("buyer@example.com");
        ((EditText) food.findViewById(R.id.address)).setText("Jl. Thamrin 5");
        ((EditText) food.findViewById(R.id.pincode)).setText("10110");
        ((Spinner) food.findViewById(R.id.city_spinner)).setSelection(1);
        // Each spinner selection is settled before the next one, so whatever the city choice
        // triggers runs before the location is picked.
        StartApp.settle();
        ((Spinner) food.findViewById(R.id.location_spinner)).setSelection(1);
        StartApp.settle();
        click(food, R.id.cod);
        JsonArray orders = server.app("app_code", "DEMO2024").getAsJsonArray("food_orders");
        // Exactly one kept order is expected; two would mean the checkout was sent twice.
        assertEquals(1, orders.size());
        return orders.get(0).getAsJsonObject();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog shown, an empty list makes the assertions fail with their message instead
        // of a NullPointerException.
        return dialog == null ? new ArrayList<String>() : StartApp.visibleTexts(dialog.getWindow().getDecorView());
    }

    private Activity foodOrder() throws Exception {
        return StartApp.openModule(StartApp.openHome("DEMO2024"), "foodOrder");
    }

    /** Puts items (id, size id, price, quantity, max order) in the cart as the menu's plus button does, then opens my order as its checkout button does. */
    private Activity myOrder(String... itemSizePrice) throws Exception {
        Activity food = foodOrder();
        // Arguments come in groups of five. A length that is not a multiple of five throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < itemSizePrice.length; i += 5) {
            ProductListInfo.Attribute size = new ProductListInfo().new Attribute();
            size.setSizeId(itemSizePrice[i + 1]);
            size.setSizeName("Regular");
            size.setSizePrice(itemSizePrice[i + 2]);
            size.setDefaultPrice("1");
            // Each unit is added by its own call with quantity 1, once per plus tap. So "5" means
            // five calls, each checked against the order limit.
            for (int n = Integer.parseInt(itemSizePrice[i + 3]); n > 0; n--) {
                FoodOrderUtil.getInstance().setRestaurantCart(itemSizePrice[i], "31", "Item " + itemSizePrice[i], "veg", itemSizePrice[i + 4], size, 1);
            }
        }
        ((FoodCategoryActivity) food).addFragment(R.id.fragment_container, MyOrderFragment.newInstance());
        // My order is added straight into the container, not through the menu; settling lets it
        // build its rows and totals.
        StartApp.settle();
        return food;
    }

    @Test
    public void cashOnDeliveryOrderIsSubmittedWithTaxesAndDeliveryAndShowsInHistory() throws Exception {
        Activity food = foodOrder();
        ListView[] categories = new ListView[1];
        View rice = row(food.getWindow().getDecorView(), R.id.hotelBookingListView, "Rice Dishes", categories);
        // Position 0 assumes Rice Dishes is the first category.
        categories[0].performItemClick(rice, 0, 0);
        StartApp.settle();
        View nasiSayur = row(food, R.id.listview, "Nasi Sayur");
        nasiSayur.findViewById(R.id.btn_plus).performClick();
        nasiSayur.findViewById(R.id.btn_plus).performClick();
        StartApp.settle();
        click(food, R.id.checkout_btn);

        // 2 x 3.75, VAT 10% and service 5%, delivery 2.00 below 25.00
        assertEquals("7.5", text(food, R.id.sub_total));
        // 7.50 + 0.75 VAT + 0.375 service + 2.00 delivery = 10.625, shown as 10.63. The sub-total,
        // by contrast, is shown without a trailing zero.
        assertEquals("10.63", text(food, R.id.grand_total));
        List<String> texts = StartApp.visibleTexts(food);
        assertTrue(texts.toString(), texts.contains("VAT @ 10.00%") && texts.contains("0.75") && texts.contains("0.38"));

        JsonObject order = checkOutByCashOnDelivery(food);
        assertEquals("10.63", order.get("total_price").getAsString());
        assertEquals("Menteng", order.getAsJsonObject("user").get("location_name").getAsString());
        List<String> message = latestDialog();
        assertTrue(message.toString(), message.get(0).startsWith("Your order no. is F1001"));
        // A successful checkout empties the cart.
        assertTrue(FoodOrderUtil.getInstance().restaurantCartMap.isEmpty());

        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        StartApp.settle();
        ListView[] lists = new ListView[1];
        View placed = row(food.getWindow().getDecorView(), R.id.order_history_list, "F1001", lists);
        List<String> history = StartApp.visibleTexts(placed);
        assertTrue(history.toString(), history.contains("Pending") && history.contains("10.63"));
        // Position 0: the order just placed is the only row in the history.
        lists[0].performItemClick(placed, 0, 0);
        StartApp.settle();
        List<String> detail = StartApp.visibleTexts(food);
        assertTrue(detail.toString(), detail.contains("Nasi Sayur") && detail.contains("7.50") && detail.contains("0.38"));
    }

    @Test
    public void orderBelowTheMinimumIsNotCheckedOut() throws Exception {
        // 1.00 + 0.15 taxes + 2.00 delivery is below the 5.00 minimum
        Activity food = myOrder("303", "3031", "1.00", "1", "10");
        // 1.00 + 0.10 VAT + 0.05 service + 2.00 delivery = 3.15.
        assertEquals("3.15", text(food, R.id.grand_total));
        click(food, R.id.proceed_checkout);

        assertTrue(latestDialog().toString(), latestDialog().contains("The minimum order amount is USD5.00"));
        assertTrue(server.app("app_code", "DEMO2024").getAsJsonArray("food_orders") == null
                || server.app("app_code", "DEMO2024").getAsJsonArray("food_orders").size() == 0);
        // A refused checkout never shows the payment choices, so the cod button does not exist.
        assertEquals(null, food.findViewById(R.id.cod));
    }

    @Test
    public void unavailableItemIsNotCountedAndFreeDeliveryStartsAtItsAmount() throws Exception {
        // Es Jeruk is off the menu; 5 x 4.50 = 22.50 with 15% taxes is 25.88, over 25.00
        Activity food = myOrder("304", "3041", "1.50", "2", "10", "301", "3011", "4.50", "5", "5");
        // Item 304 adds nothing: 22.5 is the 5 x 4.50 of item 301 alone.
        assertEquals("22.5", text(food, R.id.sub_total));
        // 22.50 + 2.25 + 1.125 = 25.875, shown as 25.88. Free delivery is judged on this taxed
        // total, since the sub-total of 22.50 alone is below 25.00.
        assertEquals("25.88", text(food, R.id.grand_total));
        assertFalse(StartApp.visibleTexts(food).toString(), StartApp.visibleTexts(food).contains("2.00"));
    }

    @Test
    public void unknownCouponIsRefusedAndAPercentageCouponIsCappedBeforeTaxes() throws Exception {
        // 20 x 3.75 = 75.00
        Activity food = myOrder("302", "3021", "3.75", "20", "0");
        EditText code = (EditText) food.findViewById(R.id.ev_coupon);
        code.setText("NOPE");
        click(food, R.id.btn_apply);
        // The coupon is checked only once my order gets the login result, so the error is read
        // after logInFor.
        logInFor(food);
        assertEquals("The coupon code NOPE is not valid.", String.valueOf(code.getError()));

        // 15% is 11.25, capped at 10.00; taxes are 15% of the 65.00 left, and delivery is free
        code.setText("IFTAR15");
        click(food, R.id.btn_apply);
        List<String> texts = StartApp.visibleTexts(food);
        assertTrue(texts.toString(), texts.contains("-10.0") && texts.contains("65.0") && texts.contains("6.50"));
        // 65.00 + 6.50 VAT + 3.25 service = 74.75, with no delivery charge.
        assertEquals("74.75", text(food, R.id.grand_total));
        // Once a coupon is applied, the field is locked, so a second code cannot be entered.
        assertFalse(code.isEnabled());
    }

    @Test
    public void plusStopsAtTheItemsOrderLimitAndMinusAtOne() throws Exception {
        Activity food = myOrder("301", "3011", "4.50", "5", "5");
        View item = ((ViewGroup) food.findViewById(R.id.order_list)).getChildAt(0);
        item.findViewById(R.id.btn_plus).performClick();
        // The quantity is already 5 against a limit of 5, so the sub-total stays at 5 x 4.50.
        assertEquals("One time order limit has been exceeded for this product.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("22.5", text(food, R.id.sub_total));

        for (int i = 0; i < 5; i++) {
            // The row is fetched again on each pass in case the list rebuilt its rows after the
            // last tap.
            item = ((ViewGroup) food.findViewById(R.id.order_list)).getChildAt(0);
            item.findViewById(R.id.btn_minus).performClick();
        }
        // Five minus taps from 5 leave 1, not 0: minus stops at one.
        assertEquals("4.5", text(food, R.id.sub_total));
        assertEquals(1, FoodOrderUtil.getInstance().restaurantCartMap.get("301").getAttribute().get(0).getQuantity());
    }

    @Test
    public void holdingPlusRepeatsUpToTheOrderLimitAndStopsWhenLifted() throws Exception {
        Activity food = myOrder("301", "3011", "4.50", "2", "5");
        View plus = ((ViewGroup) food.findViewById(R.id.order_list)).getChildAt(0).findViewById(R.id.btn_plus);
        int[] at = new int[2];
        plus.getLocationInWindow(at);
        float x = at[0] + plus.getWidth() / 2f, y = at[1] + plus.getHeight() / 2f;
        View window = food.getWindow().getDecorView();
        long down = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for 2.3 s lets the repeat add units: 2 plus 3 reaches the limit of 5, and
        // further repeats are refused.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2300, java.util.concurrent.TimeUnit.MILLISECONDS);
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, x, y, 0));
        // Idling 3 s after the lift checks that the repeat stopped; the quantity must still be 5.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3000, java.util.concurrent.TimeUnit.MILLISECONDS);

        assertEquals(5, FoodOrderUtil.getInstance().restaurantCartMap.get("301").getAttribute().get(0).getQuantity());
        assertEquals("22.5", text(food, R.id.sub_total));
        assertTrue(MyOrderFragment.updateOnServer);
    }

    @Test
    public void removedItemLeavesTheCartAndTheTotals() throws Exception {
        Activity food = myOrder("301", "3011", "4.50", "2", "5", "303", "3031", "1.00", "1", "10");
        // 2 x 4.50 + 1 x 1.00 = 10.00.
        assertEquals("10.0", text(food, R.id.sub_total));
        ViewGroup items = (ViewGroup) food.findViewById(R.id.order_list);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (StartApp.visibleTexts(items.getChildAt(i)).contains("Item 303")) {
                items.getChildAt(i).findViewById(R.id.remove_btn).performClick();
            }
        }
        StartApp.settle();

        // 9.00 + 15% taxes + 2.00 delivery
        assertEquals("9.0", text(food, R.id.sub_total));
        // 9.00 + 0.90 VAT + 0.45 service + 2.00 delivery = 12.35.
        assertEquals("12.35", text(food, R.id.grand_total));
        assertFalse(FoodOrderUtil.getInstance().restaurantCartMap.containsKey("303"));
        assertFalse(StartApp.visibleTexts(food).contains("Item 303"));
    }

    @Test
    public void removedCouponIsNotOrdered() throws Exception {
        Activity food = myOrder("302", "3021", "3.75", "20", "0");
        ((EditText) food.findViewById(R.id.ev_coupon)).setText("IFTAR15");
        click(food, R.id.btn_apply);
        logInFor(food);
        assertEquals("74.75", text(food, R.id.grand_total));
        // The applied-coupon text holds a clickable span; clicking it removes the coupon, as a tap
        // on that text would.
        TextView applied = (TextView) food.findViewById(R.id.couponsucessTV);
        ((android.text.Spanned) applied.getText()).getSpans(0, applied.length(), android.text.style.ClickableSpan.class)[0].onClick(applied);
        // 75.00 + 15% taxes
        assertEquals("86.25", text(food, R.id.grand_total));

        JsonObject order = checkOutByCashOnDelivery(food);
        // With the coupon removed, the order carries a discount of 0.00 and the full 75.00 + 7.50
        // + 3.75 = 86.25.
        assertEquals("0.00", order.get("discount").getAsString());
        assertEquals("86.25", order.get("total_price").getAsString());
    }
}
