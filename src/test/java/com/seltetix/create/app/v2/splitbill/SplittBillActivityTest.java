package com.seltetix.create.app.v2.splitbill;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;
import standin.StartApp;
import standin.StartingActivityShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The split bill calculator: the amount plus its tip percentage, divided by the number of people,
 * with each field checked before the result is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class SplittBillActivityTest {

    private StandInServer server;
    private Activity split;

    @Before
    public void open() throws Exception {
        server = StandInServer.start();
        split = StartApp.openModule(StartApp.openHome("DEMO2024"), "splitBill");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private EditText field(int id) {
        return (EditText) split.findViewById(id);
    }

    /** Fills amount, tip and people, taps calculate and returns the result shown. */
    private String split(String amount, String tip, String people) {
        field(R.id.calculator_total_amount_edit_text).setText(amount);
        field(R.id.calculator_tip_percentage_edit_text).setText(tip);
        field(R.id.caclulator_no_people_edit_text).setText(people);
        split.findViewById(R.id.calculator_calculate_button).performClick();
        return ((TextView) split.findViewById(R.id.calculator_each_person_pay_result)).getText().toString();
    }

    @Test
    public void billWithTipIsSplitAmongThePeople() {
        // 100 plus a 10% tip is 110, and 110 over 4 people is 27.50 each, shown after "USD".
        assertEquals("USD 27.50", split("100", "10", "4"));
    }

    @Test
    public void tipMayBeLeftEmpty() {
        // An empty tip counts as no tip and is not flagged. 100 over 3 is 33.33 when rounded to
        // two places.
        assertEquals("USD 33.33", split("100", "", "3"));
        assertNull(field(R.id.calculator_tip_percentage_edit_text).getError());
    }

    @Test
    public void zeroOrNoPeopleAndNoAmountAreRefused() {
        // Zero people gives no result and an error on the people field.
        assertEquals("", split("100", "10", "0"));
        assertEquals(split.getString(R.string.split_bill_people_required),
                field(R.id.caclulator_no_people_edit_text).getError().toString());

        // The error is cleared here so that the next check sees one set again by the second
        // calculation, not one left from the first.
        field(R.id.caclulator_no_people_edit_text).setError(null);
        // An empty amount does not stop the people check, so both fields are flagged at once.
        assertEquals("", split("", "10", ""));
        assertEquals(split.getString(R.string.split_bill_amount_required),
                field(R.id.calculator_total_amount_edit_text).getError().toString());
        assertEquals(split.getString(R.string.split_bill_people_required),
                field(R.id.caclulator_no_people_edit_text).getError().toString());
    }
}
