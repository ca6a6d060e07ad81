package com.seltetix.create.app.v2.menu;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

/**
 * Menus: a menu lists its products with their prices, and a product shows its details. A menu of
 * one product skips the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class MenuCategoryListActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps the row at this index of a list, as a user would; returns the screen it opened. */
    private static Activity tap(Activity screen, int listId, int index) throws Exception {
        ListView rows = (ListView) screen.findViewById(listId);
        // A fresh row view for each tap; the id passed is the list's own id for that position.
        rows.performItemClick(rows.getAdapter().getView(index, null, rows), index, rows.getItemIdAtPosition(index));
        return StartApp.next(screen);
    }

    /**
     * Only the ending, such as " 25000", is checked, so any currency text may come before it.
     */
    private static boolean endsWith(List<String> texts, String end) {
        for (String text : texts) {
            if (text.endsWith(end)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aMenuListsItsProductsAndAProductShowsItsDescription() throws Exception {
        Activity menus = StartApp.openModule(StartApp.openHome("DEMO2024"), "menu");
        Activity products = tap(menus, R.id.menu_category_list, 0);
        // The product list uses the same list id as the menu list.
        ListView rows = (ListView) products.findViewById(R.id.menu_category_list);
        List<String> priced = StartApp.visibleTexts(rows.getAdapter().getView(0, null, rows));
        List<String> unpriced = StartApp.visibleTexts(rows.getAdapter().getView(1, null, rows));
        assertTrue(priced.toString(), priced.contains("Nasi Goreng") && endsWith(priced, " 25000"));
        // A product with no price shows its name and nothing else.
        assertEquals("[Roti Canai]", unpriced.toString());
        Activity product = tap(products, R.id.menu_category_list, 0);
        List<String> texts = StartApp.visibleTexts(product);
        assertTrue(texts.toString(), texts.contains("Nasi Goreng") && endsWith(texts, " 25000"));
        assertEquals(2, ((ViewPager) product.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void aMenuWithOneProductOpensItsDescriptionAtOnce() throws Exception {
        Activity menus = StartApp.openModule(StartApp.openHome("DEMO2024"), "menu");
        // Index 2 is the menu whose only product is Teh Tarik.
        Activity drinks = tap(menus, R.id.menu_category_list, 2);
        List<String> texts = StartApp.visibleTexts(drinks);
        assertTrue(texts.toString(), texts.contains("Teh Tarik") && endsWith(texts, " 8000"));
        // No list screen comes in between: the product opens directly.
        assertFalse(texts.contains("Others"));
    }
}
