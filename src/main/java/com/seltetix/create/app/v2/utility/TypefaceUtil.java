/*
 * Chooses and applies fonts: overrideFont swaps a static Typeface field for an asset font,
 * setViewTypeFace walks a view tree and gives text views the font from getTypeFace or the icon
 * font, and getTypeFace maps the config's font id to a bundled font. A font id outside 1 to 10
 * makes getTypeFace load a file from the app's folder on external storage, the folder
 * downloadFontFile writes to in the background. Until that download has finished, or whenever
 * loading fails, getTypeFace falls back to Roboto.
 */
package com.seltetix.create.app.v2.utility;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.gc.materialdesign.R;
import com.seltetix.create.app.v2.CreateAppApplication;
import com.seltetix.create.app.v2.home.HomeSelectorActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;

public class TypefaceUtil {

    /**
     * Loads the asset font, looks up a static field of Typeface by the given name and stores the
     * new font in it, so later uses of that default draw the custom font.
     */
    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            final Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);

            final Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            // The field is static, so no object is passed; any failure here or above, such as a
            // missing asset or field name, is swallowed and the platform default stays.
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
        }
    }
    /**
     * Visits children depth first, recursing into each nested ViewGroup before moving on to its
     * next sibling; the groups themselves get no typeface.
     */
    public static void setViewTypeFace(ViewGroup insideView)
    {
        for(int i=0;i<insideView.getChildCount();i++)
        {
            View v=insideView.getChildAt(i);
            if(v instanceof ViewGroup)
            {
                setViewTypeFace((ViewGroup)v);
            }
            else {
                // Any TextView, including subclasses such as EditText and Button, lands in this
                // branch.
                if(v instanceof TextView)
                {
                    TextView t=(TextView)v;

                    // The home id from the material design library and the app's back_button id
                    // get the icon font, so their glyph characters draw as icons.
                    if(t.getId() == R.id.home || t.getId() == com.createappv2.masjid_agung.R.id.back_button)
                    {
                            t.setTypeface(getFontAwesomeTypeFace());
                    }
                    else {
                    t.setTypeface(getTypeFace());
                    // OR-ing keeps the view's existing paint flags and adds subpixel text
                    // positioning.
                    t.setPaintFlags(t.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                        }

                }
                else if(v instanceof EditText)
                {
                    EditText e=(EditText)v;
                    e.setTypeface(getTypeFace());
                    e.setPaintFlags(e.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                }
                else if(v instanceof Button)
                {
                    Button e=(Button)v;
                    e.setTypeface(getTypeFace());
                    e.setPaintFlags(e.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
                }
            }

        }
    }
    /**
     * Builds a new Typeface on each call from the font id in the shared app config, with Roboto as
     * the fallback.
     */
    public static Typeface getTypeFace() {
        Typeface type = null;
        Context context=CreateAppApplication.getAppInstance();
        try {
            GlobalSingleton globalSingleton = GlobalSingleton.getInstance();
            // A null or non-numeric id throws here and is caught below, so for example "abc" ends
            // in Roboto while "3" picks Bebas Neue.
            int fontID=Integer.parseInt(globalSingleton.getAppConfigModel().getFontId());
            switch (fontID)
            {
                case 1:
                    type = Typeface.createFromAsset(context.getAssets(), "fonts/" + "ADAM.CG PRO.otf");
                    break;
                case 2:
                    type = Typeface.createFromAsset(context.getAssets(), "fonts/" + "Bariol_Regular.otf");
                    break;
                case 3:
                    type = Typeface.createFromAsset(context.getAssets(), "fonts/" + "BebasNeue Regular.ttf");

                    break;
                case 4:
                    type = Typeface.createFromAsset(context.getAssets(), "fonts/" + "bosun03.otf");

                    break;
                case 5:
                    type = Typeface.createFromAsset(context.getAssets(), "fonts/" + "Exo2-Medium.otf");

                    break;
                case 6:
                    type = Typeface.createFromAsset(context.getAssets(), "fonts/" + "Lato-Reg.ttf");

                    break;
                case 7:
                    type = Typeface.createFromAsset(context.getAssets(), "fonts/" + "Montserrat-Regular.ttf");

                    break;
                case 8:
                    type = Typeface.createFromAsset(context.getAssets(), "fonts/" + "OpenSans-Regular.ttf");

                    break;
                case 9:
                    type = Typeface.createFromAsset(context.getAssets(), "fonts/" + "SourceSansPro-Regular.otf");

                    break;
                case 10:
                    type = Typeface.createFromAsset(context.getAssets(), "fonts/" + "Ubuntu-R.ttf");
                    break;
                // Any other number, such as 0 or 11, loads a file named by
                // HomeSelectorActivity.ttf_filename from the app's folder on external storage; if
                // that load throws, the catch below leads to Roboto.
                default:
                    type = Typeface.createFromFile(new File(Environment.getExternalStorageDirectory() + "/Android/data/" +
                            context.getPackageName() + "/Files/" + HomeSelectorActivity.ttf_filename));
                    break;
            }


        } catch (Exception e) {

        }
        // Reached when parsing or loading failed and left type null.
        if (type == null)
            type = Typeface.createFromAsset(context.getAssets(), "fonts/" + "Roboto-Regular.ttf");


        return type;
    }


    /**
     * Has no try block, so a failure to load the icon font reaches the caller.
     */
    public static Typeface getFontAwesomeTypeFace() {

        Context context=CreateAppApplication.getAppInstance();
        Typeface type=null;
        type = Typeface.createFromAsset(context.getAssets(), "fonts/" + "fontawesome-webfont.ttf");

        return type;
    }


    /**
     * Starts the download on an AsyncTask and returns at once; the caller is not told when the
     * file is ready.
     */
    public static void downloadFontFile(String ttfFilename,String url){
        new DownloadFileFromURL(ttfFilename).execute(url);

    }

    /**
     * Background Async Task to download file
     * */
    private static class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * Name under which the downloaded file is saved in the app's external folder.
         */
        private String ttfFilename;

        private DownloadFileFromURL(String ttfFilename) {
            this.ttfFilename = ttfFilename;
        }

        /**
         * Before starting background thread
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         * */
        @Override
        protected String doInBackground(String... f_url) {
            // Uses only the first URL passed to execute.
            int count;
            try {
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                // download the file
                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // Output stream
                File SDCardRoot = new File(Environment.getExternalStorageDirectory() + "/Android/data/" +
                        CreateAppApplication.getAppInstance().getPackageName() + "/Files/");
                // Creates the folder path when missing and does nothing when it already exists.
                SDCardRoot.mkdirs();
                // A file already there with this name is overwritten.
                File file = new File(SDCardRoot,ttfFilename);

                OutputStream output = new FileOutputStream(file);

                byte data[] = new byte[1024];

                long total = 0;

                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while ((count = input.read(data)) != -1) {
                    total += count;

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
            }

            return null;
        }

        /**
         * After completing background task
         * **/
        @Override
        protected void onPostExecute(String file_url) {
            String imagePath = Environment.getExternalStorageDirectory().toString() + "/downloadedfile.jpg";

        }

    }

}
