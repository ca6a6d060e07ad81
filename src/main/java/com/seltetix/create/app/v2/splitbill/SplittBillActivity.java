package com.seltetix.create.app.v2.splitbill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.calculator.CalculatorActivity;

import java.text.DecimalFormat;

/**
 * Splits a bill among people: the amount with the tip percentage added, divided by the number of
 * people. It uses the calculator's screen, whose fields are named for this use.
 */
public class SplittBillActivity extends CalculatorActivity {

    private EditText amountEditText, tipEditText, peopleEditText;
    private TextView eachPersonPaysTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These ids come from the calculator's layout and must stay spelled as that layout
        // declares them.
        amountEditText = (EditText) findViewById(R.id.calculator_total_amount_edit_text);
        tipEditText = (EditText) findViewById(R.id.calculator_tip_percentage_edit_text);
        peopleEditText = (EditText) findViewById(R.id.caclulator_no_people_edit_text);
        eachPersonPaysTextView = (TextView) findViewById(R.id.calculator_each_person_pay_result);
        amountEditText.setHint(R.string.split_bill_amount);
        tipEditText.setHint(R.string.split_bill_tip);
        peopleEditText.setHint(R.string.split_bill_people);
        ((TextView) findViewById(R.id.calculator_each_person_pay_text_view)).setText(R.string.split_bill_each_person_pays);
        ((TextView) findViewById(R.id.calculator_percent_symbol)).setText("");
        ((TextView) findViewById(R.id.caclulator_percent)).setText("%");
        findViewById(R.id.calculator_calculate_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                split();
            }
        });
    }

    private void split() {
        // A field without a number gives -1, which the checks below reject, so no result is shown.
        double amount = number(amountEditText, R.string.split_bill_amount_required);
        double people = number(peopleEditText, R.string.split_bill_people_required);
        // An empty tip counts as 0%; a tip that is not a number gives -1 and blocks the result.
        double tip = TextUtils.isEmpty(tipEditText.getText().toString().trim()) ? 0
                : number(tipEditText, R.string.split_bill_tip_required);
        // Zero people would divide by zero, so the field is flagged instead.
        if (people == 0) {
            peopleEditText.setError(getString(R.string.split_bill_people_required));
        } else if (amount >= 0 && people > 0 && tip >= 0) {
            // E.g. amount 100, tip 10, people 4: 100 × 1.10 / 4 = 27.5.
            double each = amount * (1 + tip / 100) / people;
            // "0.00" always prints two decimals, e.g. 27.5 becomes "27.50", after the app's
            // currency.
            eachPersonPaysTextView.setText(globalSingleton.getCurrency() + " " + new DecimalFormat("0.00").format(each));
        }
    }

    /**
     * The field's number, or -1 with the error shown when it holds none.
     */
    private double number(EditText field, int error) {
        try {
            return Double.parseDouble(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            field.setError(getString(error));
            // A typed negative number is turned away by the same >= 0 checks as this -1.
            return -1;
        }
    }
}
