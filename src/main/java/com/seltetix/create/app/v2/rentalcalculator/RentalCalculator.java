/*
 * Shows a payback ratio from two inputs: a purchase price divided by a year of monthly rent, times
 * 100. The calculate button fills the rent and price fields, checks them with flagcheck and writes
 * the result behind a dollar sign. Reset clears both inputs and the result.
 */
package com.seltetix.create.app.v2.rentalcalculator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;

public class RentalCalculator extends Activity {

	EditText monthlyrent, purchaseprice;
	TextView resulttxt;
	/**
	 * Trimmed input text, captured on each calculate click before flagcheck reads it.
	 */
	String rent, price;
	boolean flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rental_calculator);
		monthlyrent = (EditText) findViewById(R.id.monthlyrental);
		purchaseprice = (EditText) findViewById(R.id.purchaseprice);

		Button calculate = (Button) findViewById(R.id.calculate);
		Button reset = (Button) findViewById(R.id.resetbutton);

		calculate.setOnClickListener(callistener);
		reset.setOnClickListener(resetlistener);

		resulttxt = (TextView) findViewById(R.id.result);

	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	public View.OnClickListener callistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			rent = monthlyrent.getText().toString().trim();
			price = purchaseprice.getText().toString().trim();
			if (flagcheck()) {
				// For example, price 120000 and rent 1000 give 120000 / 12000 = 10, times 100 =
				// 1000, shown as "$ 1000.00".
				Float result = (Long.parseLong(price) / (Float
						.parseFloat(rent) * 12)) * 100;
				resulttxt.setText("$ " + String.format("%.2f", result));
			}
		}
	};
	public View.OnClickListener resetlistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			monthlyrent.setText("");
			purchaseprice.setText("");
			resulttxt.setText("");
		}
	};

	/**
	 * Both fields are checked before returning, so an error mark appears on every empty field at
	 * once, not just the first one.
	 */
	public boolean flagcheck() {
		flag = true;
		if ((rent == null) || (rent.length() <= 0)) {
			monthlyrent.setError(getString(R.string.please_fill_all));
			flag = false;
		}
		if ((price == null) || (price.length() <= 0)) {
			purchaseprice.setError(getString(R.string.please_fill_all));
			flag = false;
		}
		return flag;
	}

}
