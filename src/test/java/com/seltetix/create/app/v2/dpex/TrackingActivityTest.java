package com.seltetix.create.app.v2.dpex;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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

/**
 * Shipment tracking and the volumetric weight converter, each opened from the DEMO2024 home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartingActivityShadow.class)
public class TrackingActivityTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Tracks the numbers and returns the texts of the result row of the one at this index. */
    private List<String> track(String numbers, int index) throws Exception {
        // Opens the module afresh on every call, so each lookup starts from an empty form.
        Activity tracking = StartApp.openModule(StartApp.openHome("DEMO2024"), "dpexTracking");
        ((EditText) tracking.findViewById(R.id.tracking_ids)).setText(numbers);
        // Several numbers go in one comma-separated field and get one result row each, in the
        // order typed.
        tracking.findViewById(R.id.track_btn).performClick();
        StartApp.settle();
        ListView results = (ListView) tracking.findViewById(R.id.tracking_detail_list);
        return StartApp.visibleTexts(results.getAdapter().getView(index, null, results));
    }

    @Test
    public void trackingNumberShowsItsShipmentEvents() throws Exception {
        List<String> texts = track("DPX1001", 0);
        assertTrue(texts.toString(), texts.contains("DPX1001"));
        assertTrue(texts.toString(), texts.contains("Singapore hub"));
    }

    @Test
    public void unknownNumberShowsTheBackendMessage() throws Exception {
        // NOPE9 is typed second, so its row is at index 1 and shows the message from the backend.
        List<String> texts = track("DPX1001,NOPE9", 1);
        assertTrue(texts.toString(), texts.contains("No shipment found for tracking number NOPE9"));
    }

    @Test
    public void volumetricConverterTakesADecimalQuantityAndWholeDimensions() throws Exception {
        Activity converter = StartApp.openModule(StartApp.openHome("DEMO2024"), "volumetricConverter");
        // the keyboard offers a decimal point only in the field the code reads as a decimal
        EditText quantity = (EditText) converter.findViewById(R.id.quantity);
        assertEquals(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, quantity.getInputType());
        int[] dimensions = {R.id.length, R.id.width, R.id.height};
        String[] centimetres = {"50", "40", "30"};
        for (int i = 0; i < dimensions.length; i++) {
            EditText dimension = (EditText) converter.findViewById(dimensions[i]);
            // Length, width and height take whole numbers only: no decimal flag.
            assertEquals(InputType.TYPE_CLASS_NUMBER, dimension.getInputType());
            dimension.setText(centimetres[i]);
        }
        quantity.setText("2.5");
        // 2.5 boxes of 50 x 40 x 30 cm: 2.5 x 60000 / 5000
        assertEquals(String.format("%.2f", 30.0), ((TextView) converter.findViewById(R.id.kg_value)).getText().toString());
    }
}
