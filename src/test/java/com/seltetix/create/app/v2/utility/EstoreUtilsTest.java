package com.seltetix.create.app.v2.utility;

import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.estore.EstoreCategoryListActivity;
import com.seltetix.create.app.v2.estore.model.EstoreProductModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The cart's totals by the store's shipping rules: per product or per cart, free from a cart value, tax. */
@RunWith(RobolectricTestRunner.class)
public class EstoreUtilsTest {

    /**
     * The cart list, the discount and the shipping settings are all static. Each test resets them
     * so one test's cart or settings never reach the next.
     */
    @Before
    public void store() {
        CreateAppApplication.selected_cart_list.clear();
        EstoreUtils.setDiscountAmount(0);
        EstoreCategoryListActivity.SHIPPING_TYPE = EstoreCategoryListActivity.PER_PRODUCT_DELIVERY_SETTING;
        EstoreCategoryListActivity.SHIPPING_PRICE = 5f;
        EstoreCategoryListActivity.IS_FREE = 1;
        EstoreCategoryListActivity.MINIMUM_CART_VALUE = 100f;
        EstoreCategoryListActivity.TAX_PERCENTAGE = 10;
    }

    private static void add(String price, int quantity, double delivery, double express) {
        EstoreProductModel product = new EstoreProductModel();
        product.setPrice(price);
        product.setSelectedQuantity(quantity);
        product.setDeliveryCharges(delivery);
        product.setExpressDeliveryCharges(express);
        CreateAppApplication.selected_cart_list.add(product);
    }

    @Test
    public void perProductShippingChargesEachLineItsNormalOrExpressChargeBelowTheFreeValue() {
        add("25.00", 1, 2.5, 6.0);
        add("8.50", 2, 1.0, 3.0);
        // 42.00 of products, 4.20 tax
        assertEquals(3.5, EstoreUtils.getProductDeliveryTotal(EstoreUtils.NORMAL_DELIVERY), 1e-9);
        // Normal delivery gives 42.00 + 3.50 + 4.20 = 49.70. The 3.50 is 2.50 + 1.00, charged once
        // per line, not per unit.
        assertEquals(49.7, EstoreUtils.getCartTotal(EstoreUtils.NORMAL_DELIVERY), 1e-4);
        // Express delivery gives 42.00 + 9.00 (6.00 + 3.00) + 4.20 = 55.20.
        assertEquals(55.2, EstoreUtils.getCartTotal(EstoreUtils.EXPRESS_DELIVERY), 1e-4);
        // With no delivery, only the products and the tax are charged: 42.00 + 4.20.
        assertEquals(46.2, EstoreUtils.getCartTotal(EstoreUtils.NO_DELIVERY), 1e-4);
    }

    @Test
    public void shippingIsFreeOnlyWhenTheDiscountedSubtotalReachesTheCartValue() {
        add("25.00", 4, 2.5, 6.0);
        // The subtotal of 100.00 reaches the 100 cart value, so even express delivery is free: 100
        // + 10 tax = 110.
        assertEquals(110.0, EstoreUtils.getCartTotal(EstoreUtils.EXPRESS_DELIVERY), 1e-4);

        // a 5.00 discount leaves 95.00: delivery is charged and tax is on 95.00
        EstoreUtils.setDiscountAmount(5);
        assertEquals(9.5f, EstoreUtils.getTotalTaxes(), 1e-4);
        // 95.00 + 2.50 delivery + 9.50 tax = 107.00.
        assertEquals(107.0, EstoreUtils.getCartTotal(EstoreUtils.NORMAL_DELIVERY), 1e-4);
    }

    @Test
    public void perCartShippingAddsTheStorePriceOnceAndStoresWithoutFreeShippingAlwaysCharge() {
        // With per-cart shipping the products' own charges are ignored and SHIPPING_PRICE is added
        // once. With IS_FREE at 0 it is charged even though 108.50 is over the cart value.
        EstoreCategoryListActivity.SHIPPING_TYPE = EstoreCategoryListActivity.TOTAL_CART_DELIVERY_SETTING;
        EstoreCategoryListActivity.IS_FREE = 0;
        add("25.00", 4, 2.5, 6.0);
        add("8.50", 1, 1.0, 3.0);
        // 108.50 + 5.00 + 10.85 tax
        assertEquals(124.35, EstoreUtils.getCartTotal(EstoreUtils.EXPRESS_DELIVERY), 1e-4);
    }
}
