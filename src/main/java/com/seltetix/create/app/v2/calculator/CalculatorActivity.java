/*
 * Reads three numeric fields, checks that none is blank and shows a monthly loan repayment
 * prefixed with the app currency. onCreate sizes the buttons, fields and labels from the device
 * height and width, attaches digit filters to the fields and wires the two buttons. The calculate
 * listener calls valid_data first and parses the fields only when it returns true; the reset
 * listener clears all fields, their errors and the result. Despite their ids, the total field
 * holds the principal, the people field the yearly interest rate in percent, and the tip field the
 * term in years.
 */
package com.seltetix.create.app.v2.calculator;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.utility.TypefaceUtil;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.text.DecimalFormat;

/**
 * This class deals with Calculator's all logical operation
 */
public class CalculatorActivity extends ModuleBaseActivity {

	/*
	 * variables for total amount,no of people and tip percentage value
	 * {calculator_total_amount_edit_text,calculator_tip_percentage_edit_text,
	 * calculator_no_people_edit_text,calculator_each_person_pay_result }
	 * widgets for calculator.
	 */

	private EditText calculator_total_amount_edit_text,
			calculator_tip_percentage_edit_text, calculator_no_people_edit_text;
	/**
	 * Written by the calculate listener and emptied by the reset listener; while it is empty the
	 * hint set in onCreate shows instead.
	 */
	private TextView calculator_each_person_pay_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_calculator, "");

		Button calculator_calculate_button = (Button) findViewById(R.id.calculator_calculate_button);
		// Padding and height scale with the screen, so on a device 800 px high the button gets 24
		// px from the first value and a height of 64 px.
		ViewUtility.setButtonDimension(calculator_calculate_button,
				(int) (deviceHeight * .03f), (int) (deviceWidth * .005f),
				(int) (deviceWidth * .005f), 0, (int) (deviceHeight * .08f));

		Button calculator_reset_value_button = (Button) findViewById(R.id.calculator_reset_value_button);
		ViewUtility.setButtonDimension(calculator_reset_value_button,
				(int) (deviceHeight * .03f), (int) (deviceWidth * .005f),
				(int) (deviceWidth * .005f), 0, (int) (deviceHeight * .08f));

		calculator_total_amount_edit_text = (EditText) findViewById(R.id.calculator_total_amount_edit_text);
		calculator_tip_percentage_edit_text = (EditText) findViewById(R.id.calculator_tip_percentage_edit_text);
		calculator_no_people_edit_text = (EditText) findViewById(R.id.caclulator_no_people_edit_text);
		// All three fields get the same value, 2% of the device height, so they line up on any
		// screen size.
		ViewUtility.setEditTextDimension(calculator_total_amount_edit_text,
				(int) (deviceHeight * .02f), 0, 0, 0);
		ViewUtility.setEditTextDimension(
				calculator_tip_percentage_edit_text,
				(int) (deviceHeight * .02f), 0, 0, 0);
		ViewUtility.setEditTextDimension(
				calculator_no_people_edit_text,
				(int) (deviceHeight * .02f), 0, 0, 0);

		TextView calculator_each_person_pay_text_view = (TextView) findViewById(R.id.calculator_each_person_pay_text_view);
		calculator_each_person_pay_result = (TextView) findViewById(R.id.calculator_each_person_pay_result);
		TextView calculator_percent_symbol = (TextView) findViewById(R.id.calculator_percent_symbol);

		calculator_each_person_pay_text_view.setTypeface(TypefaceUtil
				.getTypeFace());
		// The pixel size comes from determineTextSize given the typeface and 3% of the device
		// height; on a 1920 px screen that input is (int) 57.6 = 57.
		calculator_each_person_pay_text_view
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						ViewUtility
								.determineTextSize(
										calculator_each_person_pay_text_view
												.getTypeface(),
										(int) (0.030000001f * deviceHeight)));
		calculator_each_person_pay_text_view
				.setHeight((int) (0.080000006f * deviceHeight));

		calculator_each_person_pay_result.setTypeface(
				TypefaceUtil.getTypeFace(), Typeface.BOLD);
		calculator_each_person_pay_result.setTextSize(
				TypedValue.COMPLEX_UNIT_PX, ViewUtility.determineTextSize(
						calculator_each_person_pay_result.getTypeface(),
						(int) (0.030000001f * deviceHeight)));
		// The result row is given 9% of the height against 8% for its label, leaving room for the
		// bold amount.
		calculator_each_person_pay_result.setHeight((int) (0.089999996f * deviceHeight));

		calculator_percent_symbol.setTypeface(TypefaceUtil.getTypeFace());
		calculator_percent_symbol.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(
						calculator_percent_symbol.getTypeface(),
						(int) (0.030000001f * deviceHeight)));

		// setFilters replaces any filters declared in the layout, so these filters alone limit
		// what can be typed into each field.
		calculator_total_amount_edit_text.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(
				15, 2) });
		calculator_tip_percentage_edit_text
				.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(5,
						2) });
		calculator_no_people_edit_text.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(
				3, 2) });

		// Looks up the same view already stored at the start of onCreate, so the field keeps
		// referring to one TextView.
		calculator_each_person_pay_result = (TextView) findViewById(R.id.calculator_each_person_pay_result);
		// The double literal 0.00 turns into the text "0.0" when concatenated, so the hint reads
		// the currency, a space and 0.0.
		calculator_each_person_pay_result.setHint(globalSingleton.getCurrency()
				+ " " + 0.00);

		TextView caclulator_dollar_symbol = (TextView) findViewById(R.id.caclulator_dollar_symbol);
		caclulator_dollar_symbol.setTypeface(TypefaceUtil.getTypeFace());
		// The size is measured with the percent symbol's typeface, which was set to the same
		// TypefaceUtil face just above.
		caclulator_dollar_symbol.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(
						calculator_percent_symbol.getTypeface(),
						(int) (0.030000001f * deviceHeight)));
		// The currency text sits beside the amount field, matching the prefix the calculate
		// listener puts in front of the result.
		caclulator_dollar_symbol.setText(globalSingleton.getCurrency() + " ");

		TextView caclulator_percent_symbol = (TextView) findViewById(R.id.caclulator_percent);
		caclulator_percent_symbol.setTypeface(TypefaceUtil.getTypeFace());
		caclulator_percent_symbol.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ViewUtility.determineTextSize(
						calculator_percent_symbol.getTypeface(),
						(int) (0.030000001f * deviceHeight)));

		// Listeners are attached last, after every field they read has been assigned.
		calculator_calculate_button
				.setOnClickListener(calculate_repayment_listener);
		calculator_reset_value_button.setOnClickListener(reset_value_listener);

	}

	public View.OnClickListener reset_value_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// Any view's window token identifies the whole window, so the total field's token
			// hides the keyboard whichever field has focus.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(
					calculator_total_amount_edit_text.getWindowToken(), 0);

			calculator_total_amount_edit_text.setText("");
			calculator_no_people_edit_text.setText("");
			calculator_tip_percentage_edit_text.setText("");
			calculator_each_person_pay_result.setText("");
			// Clears the error markers that valid_data may have left, so a reset form shows no
			// stale warnings.
			calculator_total_amount_edit_text.setError(null);
			calculator_no_people_edit_text.setError(null);
			calculator_tip_percentage_edit_text.setError(null);

		}
	};

	public View.OnClickListener calculate_repayment_listener = new View.OnClickListener() {

		/**
		 * Computes the monthly repayment and shows it
		 */
		@Override
		public void onClick(View v) {

			/*
			 * this will check valid data
			 * 
			 * @see #valid_data()
			 */
			if (valid_data()) {

				// The total field is read as the principal; trimming drops surrounding spaces
				// before parsing.
				double loan_amount = Double
						.parseDouble(calculator_total_amount_edit_text
								.getText().toString().trim());

				// Create a variable to control the interest rate
				double interest_rate = Double
						.parseDouble(calculator_no_people_edit_text.getText()
								.toString().trim());

				// The tip field is read as years and turned into months, so 2 gives 24 payment
				// periods.
				double terms = Double
						.parseDouble(calculator_tip_percentage_edit_text
								.getText().toString().trim()) * 12;

				// Turns a yearly percent into a monthly fraction: 12 becomes 12 / 1200 = 0.01.
				interest_rate = interest_rate / (1200f);

				// This is the annuity payment P*r / (1 - (1+r)^-n). For example, 1200 at 12% over
				// 1 year gives 12 / (1 - 1.01^-12), about 106.62. A rate of 0 splits the principal
				// evenly over the months.
				Double principal = interest_rate == 0 ? loan_amount / terms
						: (loan_amount * interest_rate)
						/ (1f - Math.pow((1f + interest_rate), (-terms)));

				// "#.##" keeps at most two decimals and drops trailing zeros, so 106.6185 shows as
				// 106.62 and 100.50 shows as 100.5.
				DecimalFormat df = new DecimalFormat("#.##");

				String p = df.format(principal);

				calculator_each_person_pay_result.setText(globalSingleton
						.getCurrency() + " " + p);

			}

		}

	};

	// This method will check all EditText field
	boolean valid_data() {
		// Each check runs even after an earlier one fails, so every blank field gets its own error
		// in one pass; trimming makes whitespace-only input count as blank.
		boolean is_valid = true;
		if (TextUtils.isEmpty(calculator_total_amount_edit_text.getText()
				.toString().trim())) {
			calculator_total_amount_edit_text
					.setError(getString(R.string.loanAmntNonZero));
			is_valid = false;
		}

		if (TextUtils.isEmpty(calculator_tip_percentage_edit_text.getText()
				.toString().trim())) {
			calculator_tip_percentage_edit_text
					.setError(getString(R.string.loanTermsNonZero));
			is_valid = false;
		}

		if (TextUtils.isEmpty(calculator_no_people_edit_text.getText()
				.toString().trim())) {
			calculator_no_people_edit_text
					.setError(getString(R.string.interstRateNonZero));
			is_valid = false;
		}

		return is_valid;
	}

	/*
	 * Exit from screen on Pressing Back Button
	 */
	@Override
	public void onBackPressed() {

		// overridePendingTransition has to follow finish() directly so the slide animation applies
		// to this exit.
		finish();
		/*
		 * Animation
		 */
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

}
