/*
 * Lets the user pick a picture from the gallery or take one with the camera, previews it, and
 * sends it by e-mail to the merchant address from globalSingleton. Both choices launch an activity
 * for result with their own request code, and onActivityResult swaps the choice layout for the
 * preview layout and decodes a scaled bitmap into the image view. mFileUri is the shared state:
 * the camera listener sets it to the capture file before launching, a gallery result replaces it
 * with the chosen content URI, and the send listener attaches whichever was set last. The two
 * cancel paths differ: one returns from preview to the choice layout, the other closes the screen.
 */
package com.seltetix.create.app.v2.cameratab;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.createappv2.masjid_agung.R;
import com.seltetix.create.app.v2.ModuleBaseActivity;
import com.seltetix.create.app.v2.utility.ViewUtility;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * This class will deal with Camera Activity
 */
public class CameraActivity extends ModuleBaseActivity {

	/*
	 * variables for [ camera_image_view- camera Image placed inside ImageView
	 * request_code - to open gallery camera_request - to take a photo with
	 * the camera ]
	 */

	private ImageView camera_image_view;
	/**
	 * Separates gallery results from camera results in onActivityResult.
	 */
	private static final int REQUEST_CODE = 1;
	private static final int CAMERA_REQUEST = 2;
	/**
	 * Refreshed from the merchant details on each send click, so it follows the current merchant.
	 */
	String email;

	private RelativeLayout image_preview_layout;
	private RelativeLayout relativeLayout1;
    /**
     * Absolute path of the capture file, kept so onActivityResult can decode the photo straight
     * from disk.
     */
    private String mCurrentPhotoPath;
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBar(false, R.layout.activity_camera, "");

		relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		image_preview_layout = (RelativeLayout) findViewById(R.id.image_preview_layout);

		Button camera_choose_from_gallery = (Button) findViewById(R.id.camera_choose_from_gallery);
		ViewUtility
				.setButton(camera_choose_from_gallery,
						R.drawable.choose_gallery_simple,
						R.drawable.choose_gallery_hover,
						android.R.drawable.ic_menu_gallery);
		ViewUtility.setButtonDimension(camera_choose_from_gallery,
				(int) (deviceHeight * .03f), (int) (deviceWidth * .075f),
				(int) (deviceWidth * .075f), 0, (int) (deviceHeight * .1f));

		Button camera_choose_from_camera_button = (Button) findViewById(R.id.camera_choose_from_camera_button);
		ViewUtility.setButton(camera_choose_from_camera_button,
				R.drawable.choose_camera_simple, R.drawable.choose_camera_hover,
				android.R.drawable.ic_menu_camera);
		ViewUtility.setButtonDimension(camera_choose_from_camera_button,
				(int) (deviceHeight * .03f), (int) (deviceWidth * .075f),
				(int) (deviceWidth * .075f), 0, (int) (deviceHeight * .1f));

		Button camera_cancel_button = (Button) findViewById(R.id.camera_cancel_button);
		ViewUtility.setButton(camera_cancel_button,
				R.drawable.cancel_button_simple, R.drawable.cancel_button_hover,
				android.R.drawable.ic_menu_close_clear_cancel);
		ViewUtility.setButtonDimension(camera_cancel_button,
				(int) (deviceHeight * .03f), (int) (deviceWidth * .075f),
				(int) (deviceWidth * .075f), 0, (int) (deviceHeight * .1f));

		camera_image_view = (ImageView) findViewById(R.id.camera_image_view);

		Button send_us_photo_button = (Button) findViewById(R.id.send_us_photo_button);
		ViewUtility.setButton(send_us_photo_button,
				R.drawable.sumbit_button_simple,
				R.drawable.submit_button_hover, 0);
		ViewUtility.setButtonDimension(send_us_photo_button,
				(int) (deviceHeight * .03f), (int) (deviceWidth * .075f),
				(int) (deviceWidth * .075f), 0, (int) (deviceHeight * .1f));

		Button photo_cancel_button = (Button) findViewById(R.id.photo_cancel_button);
		ViewUtility.setButton(photo_cancel_button,
				R.drawable.cancel_button_simple, R.drawable.cancel_button_hover,
				android.R.drawable.ic_menu_close_clear_cancel);
		ViewUtility.setButtonDimension(photo_cancel_button,
				(int) (deviceHeight * .03f), (int) (deviceWidth * .075f),
				(int) (deviceWidth * .075f), 0, (int) (deviceHeight * .1f));

		camera_choose_from_gallery.setOnClickListener(choose_image_listener);
		camera_choose_from_camera_button.setOnClickListener(open_camera_listener);
		camera_cancel_button.setOnClickListener(cancel_button_listener);
		send_us_photo_button.setOnClickListener(send_photo_listener);
		photo_cancel_button.setOnClickListener(photo_cancel_listener);

	}

	private View.OnClickListener photo_cancel_listener = new View.OnClickListener() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View arg0) {

			// Only visibility changes; mFileUri and the preview bitmap stay as they were until the
			// next pick or capture.
			relativeLayout1.setVisibility(View.VISIBLE);
			image_preview_layout.setVisibility(View.GONE);
		}
	};

	/**
	 * Holds the image to attach when sending; null until a camera launch or a gallery pick sets
	 * it.
	 */
	public Uri mFileUri = null;
	
	/*
     * Send the selected photo by e-mail to the merchant
     */
    private View.OnClickListener send_photo_listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);

            sendIntent.setType("image/jpeg");

            // Filled in before the handler search, so it is set even when no mail app is found.
            email = globalSingleton.getMerchantDetail().getEmail();

            PackageManager pm = getPackageManager();
            // Lists every activity able to handle an image/jpeg send on this device.
            List<ResolveInfo> matches = pm.queryIntentActivities(sendIntent, 0);
            ResolveInfo best = null;
            // No break follows a match, so the last matching package or class in the list wins.
            for (ResolveInfo info : matches)
                if (info.activityInfo.packageName.endsWith(".gm")
                        || info.activityInfo.name.toLowerCase().contains("gmail"))
                    best = info;
            // Naming the class makes the intent go to that one mail activity instead of every
            // share target.
            if (best != null)
                sendIntent.setClassName(best.activityInfo.packageName,
                        best.activityInfo.name);

            if (best != null) {

                sendIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{email});
                sendIntent.putExtra(Intent.EXTRA_SUBJECT,
                        getString(R.string.photoAttachmentTitleText));
                sendIntent
                        .putExtra(Intent.EXTRA_TEXT,
                                getString(R.string.photoAttachmentMsgText));

                sendIntent.putExtra(Intent.EXTRA_STREAM,
                        mFileUri);

                // The layouts switch back right after the launch, without waiting for the mail
                // activity to return.
                startActivity(Intent.createChooser(sendIntent, "Email:"));
                relativeLayout1.setVisibility(View.VISIBLE);
                image_preview_layout.setVisibility(View.GONE);
            } else {
                Toast.makeText(getApplicationContext(),
                        "No Email client found.", Toast.LENGTH_SHORT).show();
            }

        }
    };

	private View.OnClickListener open_camera_listener = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			 // With EXTRA_OUTPUT set, the camera app writes the full image to the given file
			 // instead of returning a small thumbnail in the result.
			 Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
		        
		        // Ensure that there's a camera activity to handle the intent 
		                if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
		                // Create the File where the photo should go 
		                File photoFile =new File(Environment.getExternalStorageDirectory(), "Pic.jpg");
		                // Get the path of the temporary file
                        mCurrentPhotoPath = photoFile.getAbsolutePath();
		                if (photoFile != null) { 
		 // The file name is fixed, so each capture overwrites the previous Pic.jpg.
		 takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile)); 
		 // Sending photo path 
		 
		 mFileUri = Uri.fromFile(photoFile);
		 
		 // The result comes back to onActivityResult under CAMERA_REQUEST.
		 startActivityForResult(takePictureIntent, CAMERA_REQUEST);

		                }
		            }
		}
	};

	private View.OnClickListener choose_image_listener = new View.OnClickListener() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			// GET_CONTENT with CATEGORY_OPENABLE asks only for items whose content can be opened
			// as a stream, which decodeUri needs.
			Intent intent = new Intent();
			intent.setType("image/*");

			intent.setAction(Intent.ACTION_GET_CONTENT);

			intent.addCategory(Intent.CATEGORY_OPENABLE);

			startActivityForResult(intent, REQUEST_CODE);
		}
	};

	private View.OnClickListener cancel_button_listener = new View.OnClickListener() {

		/*
		 * (non-Javadoc)
		 * 
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View arg0) {
			// Unlike onBackPressed, this exit sets no slide animation.
			CameraActivity.this.finish();

		}

	};

	/**
	 * Closes the screen and slides it out to the right.
	 */
	@Override
	public void onBackPressed() {

		/*
		 * To finish current activity
		 */
		CameraActivity.this.finish();
		/*
		 * Transition animation when leaving this activity
		 */
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any exception raised while handling either result is caught and dropped here, leaving
		// the layouts in whatever state they had reached.
		try {
			if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
				// The preview is shown before decoding, so it appears even if the decode below
				// throws.
				relativeLayout1.setVisibility(View.GONE);
				image_preview_layout.setVisibility(View.VISIBLE);

				try {
                  
					// The picked content URI replaces any earlier camera file, so the next send
					// attaches the gallery image.
					mFileUri = data.getData();
					
					// 50 is the smallest side length allowed once sampling halves the image; see
					// decodeUri for the trace.
					Bitmap bitmap = decodeUri(CameraActivity.this,
							data.getData(), 50);
					ByteArrayOutputStream out = new ByteArrayOutputStream();

					if (bitmap.getHeight() > 1200 || bitmap.getWidth() > 1200) {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
					} else {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
					}

					camera_image_view.setImageBitmap(bitmap);

				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
			}

			if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
			    
				if (resultCode == RESULT_OK) {

					relativeLayout1.setVisibility(View.GONE);
					image_preview_layout
							.setVisibility(View.VISIBLE);
					
					// These sizes are non-zero only once the view has been laid out.
					int targetW = camera_image_view.getWidth();
		            int targetH = camera_image_view.getHeight();

		            // Get the dimensions of the bitmap
		            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
		            // A bounds-only decode fills outWidth and outHeight without allocating pixel
		            // memory.
		            bmOptions.inJustDecodeBounds = true;
		            BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);

		            int photoW = bmOptions.outWidth;
		            int photoH = bmOptions.outHeight;

		            // Determine how much to scale down the image
		            int scaleFactor = 1;
		            if (targetW > 0 || targetH > 0) {
		                // Integer division, and the smaller ratio keeps the decoded image at least
		                // as large as the view; a 3264x2448 photo in a 1080x800 view gives min(3,
		                // 3) = 3.
		                scaleFactor = Math.min(photoW/targetW, photoH/targetH);
		            }

		            // Decode the image file into a Bitmap sized to fill the view
		            bmOptions.inJustDecodeBounds = false;
		            // bmOptions.inSampleSize is how many times smaller we want the final bitmap.
		            // Ex: if we tell it to scale the image down by 3, the resulting bitmap will
		            // be 1/3 the size (both width and height) as the original
		            bmOptions.inSampleSize = scaleFactor;
		            // purgeable means the resource can be "purged", and thus garbage-collected,
		            // by the system if needed.
		            bmOptions.inPurgeable = true;
		            // The second decode reads the same file with the sample size computed above.
		            Bitmap bitmap = BitmapFactory.decodeFile(mCurrentPhotoPath, bmOptions);
					
					camera_image_view.setImageBitmap(bitmap);
				}

			}
		} catch (Exception ex) {

		}
		// The base class receives every result after this handling, whatever the request code.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 
	 * @param c
	 * @param uri
	 *            - URI of selected image
	 * @param REQUIRED_SIZE
	 *            - max size of image
	 * @return - compressed Image
	 * @throws FileNotFoundException
	 * 
	 */
	public static Bitmap decodeUri(Context c, Uri uri, final int REQUIRED_SIZE)
			throws FileNotFoundException {
		// First pass: only the dimensions are read; the stream is opened again for the real decode
		// below.
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(c.getContentResolver().openInputStream(uri),
				null, o);

		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		// Doubles the sample size while both halved sides stay at least REQUIRED_SIZE; a 4000x3000
		// image with 50 halves five times (125x93) and stops because 93 / 2 < 50, so scale is 32.
		while (true) {
			if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE)
				break;
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}

		BitmapFactory.Options o2 = new BitmapFactory.Options();
		// scale is always a power of two, starting at 1 when a side is already under twice
		// REQUIRED_SIZE.
		o2.inSampleSize = scale;
		return BitmapFactory.decodeStream(
				c.getContentResolver().openInputStream(uri), null, o2);
	}

}
