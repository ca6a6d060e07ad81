package com.seltetix.create.app.v2.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.contactus.Home3CallUsActivity;
import com.seltetix.create.app.v2.estore.EstoreProductListActivity;
import com.seltetix.create.app.v2.event.EventsListActivity;
import com.seltetix.create.app.v2.settings.LoginActivity;
import com.seltetix.create.app.v2.utility.EstoreUtils;
import com.seltetix.create.app.v2.utility.GlobalSingleton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screens of layouts 2 to 9 (layout 1 is in HomeSelectorActivityTest): the launcher opens
 * the home of the layout id in the app's config; each lists the modules its way and opens one on a
 * tap.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class HomeLayoutsTest {

    private StandInServer server;
    private JsonObject app;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        app = server.app("app_code", "DEMO2024");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity open(String layoutId) throws Exception {
        // The layout is set before the app starts, so the launcher reads the changed value.
        app.getAsJsonObject("config").addProperty("layout_id", layoutId);
        return StartApp.openHome("DEMO2024");
    }

    /** The titles of the modules that a home lists, in their sort order. */
    private List<String> moduleTitles() {
        // Mirrors what the homes list: every module except home and notification, ordered by
        // sort_order.
        List<JsonObject> modules = new ArrayList<>();
        for (JsonElement module : app.getAsJsonArray("modules")) {
            String identifier = module.getAsJsonObject().get("identifier").getAsString();
            if (!identifier.equals("home") && !identifier.equals("notification")) {
                modules.add(module.getAsJsonObject());
            }
        }
        // The sort is stable, so modules with the same sort_order keep their JSON order.
        modules.sort(Comparator.comparingInt(module -> module.get("sort_order").getAsInt()));
        List<String> titles = new ArrayList<>();
        for (JsonObject module : modules) {
            titles.add(module.get("title").getAsString());
        }
        return titles;
    }

    /**
     * Walks only direct children, one per tab or button, so the texts come out in on-screen order.
     */
    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.addAll(StartApp.visibleTexts(group.getChildAt(i)));
        }
        return texts;
    }

    /** The rows of a list as its adapter gives them (a list lays out only the rows that fit). */
    private static List<String> rows(AdapterView<?> list, int from) {
        List<String> rows = new ArrayList<>();
        for (int i = from; i < list.getAdapter().getCount(); i++) {
            rows.addAll(StartApp.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    private static void tap(AdapterView<?> list, int position) throws Exception {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        StartApp.settle();
    }

    private static Intent started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Fails with the screen's name instead of a null pointer further on.
        assertTrue(activity.getClass().getSimpleName() + " started nothing", intent != null);
        return intent;
    }

    private static void assertOpened(Activity activity, String screen) {
        assertEquals(screen, started(activity).getComponent().getClassName());
    }

    @Test
    public void layout2GivesEveryModuleATabAndNoMoreTab() throws Exception {
        Activity home = open("2");

        assertEquals(HomeActivityType2Activity.class, home.getClass());
        ViewGroup bar = (ViewGroup) home.findViewById(R.id.menu_bottom);
        List<String> expected = moduleTitles();
        // the app has private modules, so a settings tab follows
        expected.add(home.getString(R.string.settingsTitle));
        assertEquals(expected, texts(bar));
        // Tabs follow the title order, so a title's index in the list is its tab's child index.
        bar.getChildAt(expected.indexOf("Newsletter")).performClick();
        assertOpened(home, "com.seltetix.create.app.v2.newsletter.NewsLetterActivity");
    }

    @Test
    public void unknownLayoutIdOpensNoHome() throws Exception {
        // 10 is outside layouts 1 to 9, so the selector starts nothing and stays open.
        app.getAsJsonObject("config").addProperty("layout_id", "10");
        Activity selector = StartApp.enterAppCode("DEMO2024");

        assertNull(shadowOf(selector).getNextStartedActivity());
        assertFalse(selector.isFinishing());
    }

    @Test
    public void layout9ShowsThePlainHome() throws Exception {
        // Layout 9 uses the same home activity as layout 1.
        assertEquals(HomeActivityType1Activity.class, open("9").getClass());
    }

    @Test
    public void layout3ButtonsCallUsAndDirections() throws Exception {
        Activity home = open("3");

        ViewGroup buttons = (ViewGroup) home.findViewById(R.id.button_layout);
        List<String> texts = texts(buttons);
        assertTrue(texts.toString(), texts.contains("Call Us") && texts.contains("Directions") && texts.contains("Tell a Friend"));
        // two contact categories: the list of them, not a direct call
        buttons.getChildAt(0).performClick();
        StartApp.settle();
        Intent callUs = started(home);
        assertEquals(Home3CallUsActivity.class.getName(), callUs.getComponent().getClassName());
        // The value extra tells the shared screen which button opened it: "callus" here,
        // "direction" for child 2.
        assertEquals("callus", callUs.getStringExtra("value"));
        buttons.getChildAt(2).performClick();
        Intent directions = started(home);
        assertEquals("direction", directions.getStringExtra("value"));
        assertEquals("Directions", directions.getStringExtra("title"));
    }

    @Test
    public void layout4CoverOpensItsLinkedModule() throws Exception {
        // a fresh start: no module opened before in this JVM
        GlobalSingleton.currentlyRelationId = "";
        Activity home = open("4");

        AdapterView<?> covers = (AdapterView<?>) home.findViewById(R.id.coverflow);
        JsonArray gallery = app.getAsJsonObject("home").getAsJsonArray("gallery");
        // One cover for each image in the home gallery.
        assertEquals(gallery.size(), covers.getAdapter().getCount());
        tap(covers, 1);
        // the second image links to the events module, opened with its own configuration
        assertOpened(home, EventsListActivity.class.getName());
        // Passes only if the tap stored the linked relation id, since the field was cleared at the
        // start.
        assertEquals(gallery.get(1).getAsJsonObject().get("image_linked_module_relation_id").getAsString(),
                GlobalSingleton.currentlyRelationId);
    }

    @Test
    public void layout5ListsTheStoreAndOpensACategory() throws Exception {
        Activity home = open("5");

        List<String> gallery = StartApp.visibleTexts(home.findViewById(R.id.mygallery));
        assertTrue(gallery.toString(), gallery.contains("Prayer Mat") && gallery.contains("USD 25.00"));
        ListView categories = (ListView) home.findViewById(R.id.category_list_view);
        assertTrue(rows(categories, 0).toString(), rows(categories, 0).contains("Books"));
        tap(categories, 0);
        assertOpened(home, EstoreProductListActivity.class.getName());
        // The tapped category's id is left in EstoreUtils for the product list to read.
        assertEquals("11", EstoreUtils.categoryId);
    }

    @Test
    public void layout6PagesTheModulesNineAtATime() throws Exception {
        Activity home = open("6");

        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        List<String> expected = moduleTitles();
        expected.add(home.getString(R.string.settingsTitle));
        // (n + 8) / 9 rounds up: 19 entries make 3 pages, 18 make 2.
        assertEquals((expected.size() + 8) / 9, pager.getAdapter().getCount());
        GridView page = (GridView) pager.getChildAt(0);
        // Assumes at least nine entries. The first page shows the first nine, in order.
        assertEquals(expected.subList(0, 9), rows(page, 0));
        // A position on page 0 equals the list index only because Newsletter is among the first
        // nine.
        tap(page, expected.indexOf("Newsletter"));
        assertOpened(home, "com.seltetix.create.app.v2.newsletter.NewsLetterActivity");
    }

    @Test
    public void layout7DrawerListsEveryModule() throws Exception {
        Activity home = open("7");

        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        // row 0 is the drawer's header
        assertEquals(moduleTitles(), rows(drawer, 1));
        // +1 skips the header row.
        tap(drawer, 1 + moduleTitles().indexOf("Around Us"));
        assertOpened(home, "com.seltetix.create.app.v2.aroundus.AroundUsCategoryListActivity");
    }

    @Test
    public void layout8BarHoldsFiveModulesAndTheDrawerTheRest() throws Exception {
        Activity home = open("8");

        assertEquals(HomeType8Activity.class, home.getClass());
        List<String> expected = moduleTitles();
        expected.add(home.getString(R.string.settingsTitle));
        // The first five entries, settings included, go to the bar, and the rest go to the drawer
        // in order.
        assertEquals(expected.subList(0, 5), texts((ViewGroup) home.findViewById(R.id.menu_bottom)));
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        assertEquals(expected.subList(5, expected.size()), rows(drawer, 0));
        // Drawer row 0 is the sixth entry, which is Around Us.
        tap(drawer, 0);
        assertOpened(home, "com.seltetix.create.app.v2.aroundus.AroundUsCategoryListActivity");
    }

    @Test
    public void privateHomeOpensTheLoginAndThenTheHome() throws Exception {
        for (JsonElement module : app.getAsJsonArray("modules")) {
            if (module.getAsJsonObject().get("identifier").getAsString().equals("home")) {
                // Making the home module private puts the login screen in front of the home.
                module.getAsJsonObject().addProperty("app_access", "Private");
            }
        }
        // The first screen started after entering the code is the login, not a home.
        Activity login = StartApp.next(StartApp.enterAppCode("DEMO2024"));

        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.user_name_edit_text)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("demo1234");
        login.findViewById(R.id.login_button).performClick();
        StartApp.settle();
        assertEquals(HomeActivityType1Activity.class, StartApp.next(login).getClass());
    }
}
