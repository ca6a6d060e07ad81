package com.seltetix.create.app.v2.scoreboard;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.createappv2.masjid_agung.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class ScoreBoardActivityTest {

    private StandInServer server;
    private Activity home;

    @Before
    public void open() throws Exception {
        server = StandInServer.start();
        home = StartApp.openHome("DEMO2024");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps +, fills the add-player dialog and taps its add button; returns the dialog. */
    private Dialog addPlayer(Activity board, String name, String score) {
        // Btn3 is the board's + button, which opens the add-player dialog.
        board.findViewById(R.id.Btn3).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.player_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.player_score)).setText(score);
        dialog.findViewById(R.id.add_player_button).performClick();
        return dialog;
    }

    /** Each row's texts: name and score. */
    private static List<List<String>> rows(Activity board) {
        ListView list = (ListView) board.findViewById(R.id.myList);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(StartApp.visibleTexts(list.getAdapter().getView(i, null, list)));
        }
        return rows;
    }

    @Test
    public void playersAndScoresAreKeptAcrossVisitsUntilReset() throws Exception {
        Activity board = StartApp.openModule(home, "score");
        // Reset stays disabled while the board has no players.
        assertFalse(board.findViewById(R.id.reset_score_button).isEnabled());
        addPlayer(board, "Ana", "5");
        // An empty score counts as 0, so one minus tap later leaves Bo at -1.
        addPlayer(board, "Bo", "");
        ListView list = (ListView) board.findViewById(R.id.myList);
        View ana = list.getAdapter().getView(0, null, list);
        // The row view comes from the adapter, yet its buttons still change the stored score: Ana
        // goes from 5 to 7.
        ana.findViewById(R.id.plus_button).performClick();
        ana.findViewById(R.id.plus_button).performClick();
        View bo = list.getAdapter().getView(1, null, list);
        bo.findViewById(R.id.negative_button).performClick();
        assertTrue(board.findViewById(R.id.reset_score_button).isEnabled());
        // Leaving and reopening the board shows that players and scores are stored beyond this
        // activity.
        board.onBackPressed();

        board = StartApp.openModule(home, "score");
        // Each row's texts read in order: name, "-", score, "+".
        assertEquals(Arrays.asList(Arrays.asList("Ana", "-", "7", "+"), Arrays.asList("Bo", "-", "-1", "+")), rows(board));
        assertTrue(board.findViewById(R.id.share_score_button).isEnabled());

        board.findViewById(R.id.reset_score_button).performClick();
        // The dialog's cancelButton is what clears the board here, as the asserts after it show.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelButton).performClick();
        StartApp.settle();
        assertEquals(0, rows(board).size());
        assertFalse(board.findViewById(R.id.reset_score_button).isEnabled());
        board.onBackPressed();
        assertEquals(0, rows(StartApp.openModule(home, "score")).size());
    }

    /** The names are stored joined by ";", so a ";" in a name gives one name more than scores. */
    @Test
    public void nameWithTheSeparatorStillOpensTheBoardNextTime() throws Exception {
        Activity board = StartApp.openModule(home, "score");
        addPlayer(board, "Tom;Jerry", "3");
        board.onBackPressed();

        board = StartApp.openModule(home, "score");
        // Only the first row is checked: the name before ";" keeps its score of 3.
        assertEquals(Arrays.asList("Tom", "-", "3", "+"), rows(board).get(0));
    }

    @Test
    public void playerNeedsANameAndCancelAddsNobody() throws Exception {
        Activity board = StartApp.openModule(home, "score");
        // A name of only spaces counts as missing, and the dialog stays open.
        Dialog dialog = addPlayer(board, "  ", "3");
        assertEquals(board.getString(R.string.nameRequired),
                ((EditText) dialog.findViewById(R.id.player_name)).getError().toString());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.cancel_dialog_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, rows(board).size());
        assertFalse(board.findViewById(R.id.share_score_button).isEnabled());

        // Twenty digits exceed the range of a long, so the score is refused with a toast.
        addPlayer(board, "Cy", "99999999999999999999");
        assertEquals(board.getString(R.string.scoreToLong), ShadowToast.getTextOfLatestToast());
    }
}
