package com.seltetix.create.app.v2.more;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltetix.create.app.v2.aroundus.AroundUsCategoryListActivity;
import com.seltetix.create.app.v2.note.NoteListActivity;
import com.seltetix.create.app.v2.settings.LoginActivity;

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

/** The "more" tab of the home: the modules that don't fit in the tab bar, each opened on a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class MoreActivityTest {

    private StandInServer server;
    private Activity more;
    private GridView grid;
    private List<String> titles;

    /**
     * Every test starts on the more screen. The grid titles are read here, once, for tap().
     */
    @Before
    public void openMore() throws Exception {
        server = StandInServer.start();
        Activity home = StartApp.openHome("DEMO2024");
        ViewGroup bar = (ViewGroup) home.findViewById(R.id.menu_bottom);
        // the last tab is the "more" tab
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        more = StartApp.next(home);
        assertEquals(MoreActivity.class, more.getClass());
        grid = (GridView) more.findViewById(R.id.moreListView);
        titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Titles come from each cell's galleryTextView, in grid order.
            TextView title = (TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.galleryTextView);
            titles.add(title.getText().toString());
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Activity tap(String title) throws Exception {
        // indexOf gives -1 for a title not in the grid, so renaming a demo module breaks tap()
        // here.
        int position = titles.indexOf(title);
        // The position also serves as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return StartApp.next(more);
    }

    @Test
    public void listsTheModulesAfterTheFirstFourAndOpensOne() throws Exception {
        List<JsonObject> modules = new ArrayList<>();
        for (JsonElement module : server.app("app_code", "DEMO2024").getAsJsonArray("modules")) {
            String identifier = module.getAsJsonObject().get("identifier").getAsString();
            if (!identifier.equals("home") && !identifier.equals("notification")) {
                modules.add(module.getAsJsonObject());
            }
        }
        modules.sort(Comparator.comparingInt(module -> module.get("sort_order").getAsInt()));
        List<String> expected = new ArrayList<>();
        // Everything after the four bar modules, in sort order. This uses the same filter and sort
        // as the bar test in HomeSelectorActivityTest, so both must change together.
        for (JsonObject module : modules.subList(4, modules.size())) {
            expected.add(module.get("title").getAsString());
        }
        // the app has private modules, so the settings entry comes last
        expected.add(more.getString(R.string.settingsTitle));
        // List equality, so the grid must keep sort_order, with settings last.
        assertEquals(expected, titles);

        assertEquals(AroundUsCategoryListActivity.class, tap("Around Us").getClass());
    }

    @Test
    public void privateModuleOpensTheLoginAndAfterItTheModule() throws Exception {
        // Notepad is private, so a tap opens the login first.
        Activity login = tap("Notepad");

        assertEquals(LoginActivity.class, login.getClass());
        ((EditText) login.findViewById(R.id.user_name_edit_text)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.password_edit_text)).setText("demo1234");
        login.findViewById(R.id.login_button).performClick();
        StartApp.settle();
        // After the login succeeds, the module itself opens rather than the more screen.
        assertEquals(NoteListActivity.class, StartApp.next(login).getClass());
    }
}
