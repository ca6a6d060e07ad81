package com.seltetix.create.app.v2.checkin;

import com.seltetix.create.app.v2.contactus.ContactMapPathActivity;

/**
 * The way to a check-in place: the map path screen, given the place's latitude and longitude
 * extras.
 */
public class Pathview extends ContactMapPathActivity {
}
