/*
 * Shows one contact outlet's logo, name and address, with four buttons that hand off to a map
 * screen, a website screen, an email chooser and a phone call. The ContactDetailModel travels as a
 * Serializable in the arguments Bundle. onCreateView reads it into a field that the click
 * listeners use later, so onCreateView must run before any button is clicked. A call passes
 * through a phone-capability check, an optional two-number picker dialog and a confirm dialog
 * before call() URL-encodes the number into a tel: URI.
 */
package com.seltetix.create.app.v2.contactus.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.createappv2.masjid_agung.R;
import com.gc.materialdesign.views.ButtonFloat;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.seltetix.create.app.v2.BaseFragment;
import com.seltetix.create.app.v2.contactus.ContactMapPathActivity;
import com.seltetix.create.app.v2.contactus.ContactWebsiteActivity;
import com.seltetix.create.app.v2.contactus.model.ContactDetailModel;
import com.seltetix.create.app.v2.dialog.GenericDialogFragment;
import com.seltetix.create.app.v2.generic_views.DescriptionTextView;
import com.seltetix.create.app.v2.generic_views.ListingTitleTextView;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ContactDetailFragment extends BaseFragment {
    /**
     * Set in onAttach and used for the telephony service, the dialogs and the email chooser; it is
     * null before the fragment is attached.
     */
    private Context context;
    private static final String CONTACT_DETAIL_KEY = "contact_detail";
    private ContactDetailModel contactDetail;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
    }

    /**
     * The contact is kept in the arguments Bundle, so a fragment recreated by the system has it.
     */
    public static Fragment newInstance(Activity context, ContactDetailModel sub_detail) {

        Bundle args = new Bundle();

        ContactDetailFragment detailFragment = new ContactDetailFragment();
        // ContactDetailModel must be Serializable to go into the Bundle; onCreateView reads it
        // back under the same key.
        args.putSerializable(CONTACT_DETAIL_KEY, sub_detail);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    private DescriptionTextView addresstxt;
    private Button call;
    private Button website;
    /**
     * Copied from the contact in onCreateView and used as the single recipient in the email
     * intent.
     */
    private String emailid;
    private Button email;
    private Button map;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // Inflating with a null parent drops the layout_* attributes on the layout's root view.
        View view = inflater.inflate(R.layout.description, null);
        // The arguments are filled only when the fragment is built through newInstance; any other
        // construction leaves getArguments null here.
        contactDetail = (ContactDetailModel) getArguments().getSerializable(CONTACT_DETAIL_KEY);
        emailid = contactDetail.getEmailAddress();
        addresstxt = (DescriptionTextView) view.findViewById(R.id.address);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ListingTitleTextView title = (ListingTitleTextView) view.findViewById(R.id.title);

        title.setText(contactDetail.getOutletName());


        // The 5% square given to the constructor is overwritten at once. On a 1920 x 1080 screen
        // the logo ends up 192 px tall and 162 px wide.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (deviceHeight * 0.05F), (int) (deviceHeight * 0.05F));

        layoutParams.height = (int) (deviceHeight * 0.1F);
        layoutParams.width = (int) (deviceWidth * 0.15F);

        image.setLayoutParams(layoutParams);


        // The trimmed logo URL is loaded by Universal Image Loader with the options inherited from
        // BaseFragment.
        ImageLoader.getInstance().displayImage(contactDetail.getOutletLogo().toString().trim(), image, options);

        addresstxt.setText(contactDetail.getAddress().toString().trim());
        map = (Button) view.findViewById(R.id.viewmap);
        ViewUtility.setButton(map, R.drawable.map_button_simple,
                R.drawable.map_button_hover, android.R.drawable.ic_dialog_map);

        // All four buttons get the same dimension arguments; on a 1920 x 1080 screen these are 57,
        // 81, 81, 0 and 153 px.
        ViewUtility.setButtonDimension(map, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));


        // Text size is in pixels (unit 0), targeting 3% of deviceHeight, which is 57 px on a 1920
        // px screen.
        map.setTextSize(0, ViewUtility.determineTextSize(map.getTypeface(), (int) (0.03f * deviceHeight)));


        call = (Button) view.findViewById(R.id.callus);
        ViewUtility.setButton(call, R.drawable.call_us_button_simple,
                R.drawable.call_us_button_hover, android.R.drawable.ic_menu_call);
        ViewUtility.setButtonDimension(call, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

        call.setTextSize(0, ViewUtility.determineTextSize(call.getTypeface(), (int) (0.03f * deviceHeight)));


        website = (Button) view.findViewById(R.id.viewwebsite);
        ViewUtility.setButton(website, R.drawable.view_website_button_simple,
                R.drawable.view_website_button_hover, R.drawable.view_website);

        ViewUtility.setButtonDimension(website, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

        website.setTextSize(0, ViewUtility.determineTextSize(website.getTypeface(), (int) (0.03f * deviceHeight)));


        email = (Button) view.findViewById(R.id.email);
        ViewUtility.setButton(email, R.drawable.emailus_button_simple,
                R.drawable.emailus_button_hover, android.R.drawable.ic_dialog_email);
        ViewUtility.setButtonDimension(email, (int) (deviceHeight * 0.03f), (int) (deviceWidth * 0.075f), (int) (deviceWidth * 0.075f), 0, (int) (deviceHeight * 0.08f));

        email.setTextSize(0, ViewUtility.determineTextSize(email.getTypeface(), (int) (0.03f * deviceHeight)));

        // The listener fields are built with the fragment, but they read contactDetail, which is
        // set only earlier in this method.
        call.setOnClickListener(callus);
        website.setOnClickListener(websiteview);
        email.setOnClickListener(emaillistener);
        map.setOnClickListener(maplistener);

        return view;
    }

    private View.OnClickListener websiteview = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String website_url = contactDetail.getWebsiteLink();
            if (!TextUtils.isEmpty(contactDetail.getWebsiteLink()) && !website_url.equalsIgnoreCase("http://")) {
                if (!contactDetail.getWebsiteLink().startsWith("http://") && !contactDetail.getWebsiteLink().startsWith("https://"))
                    website_url = "http://" + contactDetail.getWebsiteLink();
                try {
                    System.out.println("web site url is:" + website_url);

                    // The page opens in the app's own ContactWebsiteActivity. If no activity can
                    // handle the intent, ActivityNotFoundException is caught and the
                    // browserRequired dialog is shown instead.
                    Intent theIntent = new Intent(getActivity(), ContactWebsiteActivity.class);

                    theIntent.putExtra(ContactWebsiteActivity.URL_KEY, website_url);
                    theIntent.putExtra(ContactWebsiteActivity.TITLE_KEY, contactDetail.getOutletName());
                    startNewActivity(theIntent);
                } catch (ActivityNotFoundException e) {
                    Bundle bundle = new Bundle();
                    bundle.putString("message", getString(R.string.browserRequired));
                    bundle.putBoolean("cancelable", false);
                    GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                    // GenericDialogFragment is shown through the activity's platform
                    // FragmentManager, not the support manager this fragment belongs to.
                    FragmentManager fm = getActivity()
                            .getFragmentManager();
                    customDialogFragment.show(fm, "");
                }
            } else {
                // The bundle sets "cancelable" to false for this dialog, as it does for the
                // browserRequired one.
                Bundle bundle = new Bundle();
                bundle.putString("message", getString(R.string.no_link_available));
                bundle.putBoolean("cancelable", false);
                GenericDialogFragment customDialogFragment = GenericDialogFragment.newInstance(bundle);
                FragmentManager fm = getActivity()
                        .getFragmentManager();
                customDialogFragment.show(fm, "");
            }

        }
    };

    private View.OnClickListener maplistener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            System.gc();
            // The map screen receives the latitude, longitude and outlet name as stored, under
            // ContactMapPathActivity's own keys.
            Intent theIntent = new Intent(getActivity(), ContactMapPathActivity.class);

            theIntent.putExtra(ContactMapPathActivity.LATITUDE_KEY, contactDetail.getLatitude());
            theIntent.putExtra(ContactMapPathActivity.LONGITUDE_KEY, contactDetail.getLongitude());
            theIntent.putExtra(ContactMapPathActivity.TITLE_KEY, contactDetail.getOutletName());
            startNewActivity(theIntent);

        }
    };

    private View.OnClickListener callus = new View.OnClickListener() {


        @Override
        public void onClick(View v) {

            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            // PHONE_TYPE_NONE means the device has no phone radio, so the user gets only the
            // callingNotSupported alert.
            if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {

                // Device is not capable to call
                call_deniend(context);
            } else {
                // Device is capable to call

                if (!TextUtils.isEmpty(contactDetail.getPContactNo().toString().trim()) && !TextUtils.isEmpty(contactDetail.getSContactNo().toString().trim())) {
                    // A picker dialog listing both numbers appears only when both trimmed numbers
                    // are non-empty. Each of its buttons opens the confirm dialog for its own
                    // number.
                    final Dialog dialog = new Dialog(context);
                    // requestWindowFeature must come before setContentView, otherwise the window
                    // throws AndroidRuntimeException.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.call_us_dialog);
                    dialog.setTitle(getString(R.string.call_us));
                    ButtonFloat first_button = (ButtonFloat) dialog.findViewById(R.id.first_button);
                    ButtonFloat second_button = (ButtonFloat) dialog.findViewById(R.id.second_button);
                    TextView primary_number_text_view = (TextView) dialog.findViewById(R.id.primary_number_text_view);
                    TextView secondary_number_text_view = (TextView) dialog.findViewById(R.id.secondary_number_text_view);
                    primary_number_text_view.setText(contactDetail.getPContactNo().toString().trim());
                    secondary_number_text_view.setText(contactDetail.getSContactNo().toString().trim());
                    first_button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            call_confirm_dialog(contactDetail.getPContactNo().toString().trim());
                        }
                    });
                    second_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            call_confirm_dialog(contactDetail.getSContactNo().toString().trim());
                        }
                    });
                    dialog.show();

                } else {
                    // Reached when either number is empty. The primary is passed even if it is
                    // empty, and call() then falls back to the secondary. So a primary "" and a
                    // secondary "555 1234" give a confirm dialog with an empty title that dials
                    // the secondary.
                    call_confirm_dialog(contactDetail.getPContactNo().toString().trim());
                }

            }

        }
    };
    private View.OnClickListener emaillistener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // ACTION_SEND with the message/rfc822 type offers only apps that handle that MIME
            // type. EXTRA_EMAIL takes an array of recipients, here just one.
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{emailid});
            i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.email_subject));
            i.putExtra(Intent.EXTRA_TEXT, "Nice App");
            try {
                // If no app handles the intent, the ActivityNotFoundException becomes the
                // noEmailClients toast.
                context.startActivity(Intent.createChooser(i, getString(R.string.button_email)));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, getString(R.string.noEmailClients), Toast.LENGTH_SHORT).show();
            }
        }
    };


    // Dials the given number, or the secondary number when it is empty
    private void call(String number) {
        // URLEncoder turns spaces into "+", which the replace then turns into "%20". A "+" already
        // in the number is first encoded as "%2B", so "+62 21 555" becomes "%2B62%2021%20555" in
        // the tel: URI.
        if (!TextUtils.isEmpty(number)) {
            // ACTION_CALL starts the call directly, so the confirm dialog is where the user
            // accepts it; it needs the CALL_PHONE permission.
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            try {
                String encodedurl = URLEncoder.encode(number, "UTF-8").replace("+", "%20");
                callIntent.setData(Uri.parse("tel:" + encodedurl));
                startActivity(callIntent);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            try {
                // Same encoding as above, applied to the trimmed secondary number; if that is also
                // empty, the URI is just "tel:".
                String encodedurl = URLEncoder.encode(contactDetail.getSContactNo().toString().trim(), "UTF-8").replace("+", "%20");
                callIntent.setData(Uri.parse("tel:" + encodedurl));
                startActivity(callIntent);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Builds a dialog titled with the number itself; only the positive button goes on to call(),
     * and the negative one just dismisses.
     */
    private final void call_confirm_dialog(final String number) {

        final AlertDialog.Builder alert_user_update = new AlertDialog.Builder(context);
        alert_user_update.setTitle(number);

        alert_user_update.setPositiveButton(getString(R.string.callText),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        call(number);
                    }
                });
        alert_user_update.setNegativeButton(getString(com.youku.player.ui.R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {

                        dialog.dismiss();
                    }
                });

        alert_user_update.show();
    }

    /**
     * Shown instead of any dialing when the device has no phone radio; its OK button only
     * dismisses it.
     */
    private final void call_deniend(Context context) {

        final AlertDialog.Builder alert_user_update = new AlertDialog.Builder(context);
        alert_user_update.setTitle(getString(R.string.callingNotSupported));

        alert_user_update.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });


        alert_user_update.create();

        alert_user_update.show();
    }

    @Override
    public String getTitle() {
        // Returns null, so this fragment supplies no title.
        return null;
    }
}
