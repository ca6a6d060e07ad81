package com.seltetix.create.app.v2.calculator;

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

@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class CalculatorActivityTest {

    private StandInServer server;
    private Activity calculator;

    @Before
    public void open() throws Exception {
        server = StandInServer.start();
        // Each test opens a fresh calculator with empty fields.
        calculator = StartApp.openModule(StartApp.openHome("DEMO2024"), "loanCalc");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private EditText field(int id) {
        return (EditText) calculator.findViewById(id);
    }

    private String result() {
        return ((TextView) calculator.findViewById(R.id.calculator_each_person_pay_result)).getText().toString();
    }

    /** Amount 1200 at 12 % a year over 1 year: 12 monthly repayments of 106.62. */
    @Test
    public void loanGivesTheMonthlyRepayment() {
        // This is the amount. The field with id caclulator_no_people_edit_text takes the yearly
        // rate in percent, and calculator_tip_percentage_edit_text the years.
        field(R.id.calculator_total_amount_edit_text).setText("1200");
        field(R.id.caclulator_no_people_edit_text).setText("12");
        field(R.id.calculator_tip_percentage_edit_text).setText("1");
        calculator.findViewById(R.id.calculator_calculate_button).performClick();
        // Monthly rate 0.01 over 12 months: 1200 × 0.01 / (1 − 1.01^−12) = 12 / 0.11255 ≈ 106.62.
        assertEquals("USD 106.62", result());

        calculator.findViewById(R.id.calculator_reset_value_button).performClick();
        // Reset empties both the result and the fields.
        assertEquals("", result());
        assertEquals("", field(R.id.calculator_total_amount_edit_text).getText().toString());

        // A rate of 0, which the form accepts, spreads the amount evenly over the months.
        field(R.id.calculator_total_amount_edit_text).setText("1200");
        field(R.id.caclulator_no_people_edit_text).setText("0");
        field(R.id.calculator_tip_percentage_edit_text).setText("1");
        calculator.findViewById(R.id.calculator_calculate_button).performClick();
        // 1200 / 12 months = 100. A whole result is shown without decimals.
        assertEquals("USD 100", result());
    }

    @Test
    public void emptyFieldsEachShowTheirErrorAndNothingIsComputed() {
        field(R.id.caclulator_no_people_edit_text).setText("12");
        // A field of spaces counts as empty and gets its error.
        field(R.id.calculator_tip_percentage_edit_text).setText("  ");
        calculator.findViewById(R.id.calculator_calculate_button).performClick();
        assertEquals(calculator.getString(R.string.loanAmntNonZero),
                field(R.id.calculator_total_amount_edit_text).getError().toString());
        assertEquals(calculator.getString(R.string.loanTermsNonZero),
                field(R.id.calculator_tip_percentage_edit_text).getError().toString());
        // The filled rate field gets no error, so each field is checked on its own.
        assertNull(field(R.id.caclulator_no_people_edit_text).getError());
        assertEquals("", result());
    }

    @Test
    public void fieldsRefuseAThirdDecimalAndTooManyDigits() {
        EditText amount = field(R.id.calculator_total_amount_edit_text);
        amount.setText("12.34");
        // The field accepts at most two decimals, so the appended digit is dropped.
        amount.append("5");
        assertEquals("12.34", amount.getText().toString());
        amount.setText("1.2.3");
        // A second decimal point is refused, and the whole set text is rejected to empty.
        assertEquals("", amount.getText().toString());

        EditText rate = field(R.id.caclulator_no_people_edit_text);
        // The rate field takes at most three digits.
        rate.setText("999");
        rate.append("9");
        assertEquals("999", rate.getText().toString());
    }
}
