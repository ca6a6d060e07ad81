/*
 * Supplies the fixed list of shipment status codes, each paired with its localized label from
 * string resources.
 */
package com.seltetix.create.app.v2.dpex.dpexutils;

import android.content.Context;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.dpex.model.DpexStatusModel;

import java.util.ArrayList;

public class StatusGenerator {

    public static ArrayList<DpexStatusModel> getDpexStatusMap(Context context) {
        // The list keeps the order in which the codes are added here, not numeric order: 90 and 91
        // come first and 1 comes last, so callers that iterate it get that sequence. The codes are
        // held as strings.
        ArrayList<DpexStatusModel> statusModels = new ArrayList<>();
        statusModels.add(new DpexStatusModel("90", context.getResources().getString(R.string.document_prepared)));
        statusModels.add(new DpexStatusModel("91", context.getResources().getString(R.string.booking_arranged)));
        statusModels.add(new DpexStatusModel("2", context.getResources().getString(R.string.collected)));
        statusModels.add(new DpexStatusModel("3", context.getResources().getString(R.string.in_transit)));
        statusModels.add(new DpexStatusModel("4", context.getResources().getString(R.string.arrived_at_destination)));
        statusModels.add(new DpexStatusModel("15", context.getResources().getString(R.string.out_for_delivery)));
        statusModels.add(new DpexStatusModel("1", context.getResources().getString(R.string.delivered)));
        return statusModels;
    }
}
