/*
 * Shows a borderless dialog with two uses: a WebView that walks through a Twitter sign-in page and
 * passes redirect URLs to a TwDialogListener, and a compose panel where the user edits a tweet,
 * optionally with an image, and confirms it. onCreate inflates the layout and wires every view, so
 * loadUrl and the showTweetWindow overloads work only after the dialog has been shown. The
 * listener gets onProcess for intercepted redirects, onError for page load failures and onComplete
 * with the typed text when Tweet is pressed. A background task decodes an image file into the
 * shared bmp field, and onStop cancels that task.
 */
package com.seltetix.create.app.v2.twitter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.createappv2.masjid_agung.R;

import java.io.File;

@SuppressLint("NewApi")
public class TwitterDialog extends Dialog{

	private static final String TAG = "Twitter-Dialog";

    static final FrameLayout.LayoutParams FILL =
        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    
    static final int MARGIN = 4;
    static final int PADDING = 2;

    private TwDialogListener mListener;
    private ProgressDialog mSpinner;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    private ImageView cross;

    private ImageView tweet_image;
    
    private TextView tweet_num;
    /**
     * The remaining-count display is measured against this budget. The editor itself accepts up to
     * 400 characters, so the count can go negative.
     */
    final private int counter = 140;

    private EditText tweet_text;

    private Button tweet_button;
	private RelativeLayout tweet_layout;


    TextWatcher mTextEditorWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {


            // Typing removes the empty-message error that the Tweet button sets.
            if (tweet_text.getError() != null) {
                tweet_text.setError(null);
            }

            // For example, 125 characters leave 15, which is at or below 20 and turns red, while
            // 100 characters leave 40, shown in white.
            int temp_count = counter - s.length();
            tweet_num.setText(String.valueOf(temp_count));

            if (temp_count <= 20) {
                tweet_num.setTextColor(Color.RED);
            } else {
                tweet_num.setTextColor(Color.WHITE);
            }
        }

        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Image for the compose panel. The decode task writes it from a background thread, and
     * showTweetWindow(String, Bitmap) writes it directly.
     */
    private Bitmap bmp = null;

    /**
     * Decodes mFile off the UI thread while the progress bar is visible, so mFile must be set
     * before execute. An AsyncTask instance runs only once, and onStop sets this field to null.
     */
    AsyncTask<Void,Void,Boolean> extractBitmap = new AsyncTask<Void, Void, Boolean>() {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressBar.setVisibility(View.VISIBLE);
        }
        @Override
        protected Boolean doInBackground(Void... params) {

            Boolean success;

            try {
                // decodeFile returns null when the file cannot be decoded. That still counts as
                // success here, and the image view is then cleared.
                Bitmap bmp = BitmapFactory.decodeFile(mFile.toString());
                TwitterDialog.this.bmp = bmp;
                success = true;
            } catch (Exception e) {

                if(TwitterApp.mDebug)
                    e.printStackTrace();
                success = false;

            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            mProgressBar.setVisibility(View.GONE);
            // The bitmap is applied only on success; after an exception the view keeps what it
            // showed.
            if(aBoolean){
                tweet_image.setImageBitmap(bmp);
            }
        }
    };

	private Typeface mTypeface = null;


    private File mFile = null;

	/**
	 * Only the typeface and listener are kept; pages are loaded later through loadUrl.
	 */
	public TwitterDialog(Context context, String url, Typeface typeface,
                         TwDialogListener listener) {
        super(context);

        mTypeface = typeface;
        mListener = listener;

	}

	@Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);					

        // The web client shows this spinner when a page starts loading and dismisses it when the
        // page finishes.
        mSpinner = new ProgressDialog(getContext());
        mSpinner.setMessage(getContext().getString(R.string.please_wait_sending)); 
        // Android requires window features to be requested before any content is added, so this
        // precedes addContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int width,height ;
        double[] dimension = new double[2];
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        // Display.getSize exists from API 13; older releases use getWidth and getHeight instead.
        if (Build.VERSION.SDK_INT >= 13) {
            Point outSize = new Point();
            display.getSize(outSize);
            width = outSize.x;
            height = outSize.y; 

        } else {
            width = display.getWidth();
            height = display.getHeight();

        }
        
        // Portrait uses 87% by 82% of the screen and landscape 75% each way. For example,
        // 1080x1920 gives 939x1574 after the int casts, and 1920x1080 gives 1440x810.
        if(width<height){
            dimension[0] = 0.87*width;
            dimension[1] = 0.82*height;
        }else{
            dimension[0] = 0.75*width;
            dimension[1] = 0.75*height;
        }
        
        View myview = LayoutInflater.from(getContext()).inflate(R.layout.twitter_dialog,null);
        myview.setBackgroundColor(Color.TRANSPARENT);
        setUpView(myview);

       	addContentView( myview, new RelativeLayout.LayoutParams((int)dimension[0], (int)dimension[1]));        

    }
    
	/**
	 * Finds the views inside the inflated layout, then wires the close icon, the Tweet button and
	 * the text watcher, and applies the optional typeface. JavaScript is enabled for the sign-in
	 * pages, and all navigation goes through TwitterWebViewClient.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void setUpView(View myview) {

        mWebView = (WebView) myview.findViewById(R.id.tweet_webView);

        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setWebViewClient(new TwitterWebViewClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        
        tweet_layout =  (RelativeLayout) findViewById(R.id.tweet_main_relativeLayout);
        cross = (ImageView) myview.findViewById(R.id.exit_imageView);
		cross.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		
		
		tweet_layout = (RelativeLayout) myview.findViewById(R.id.tweet_main_relativeLayout);
        tweet_button = (Button) myview.findViewById(R.id.tweet_button) ;
        tweet_button.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				hideSoftKeypad(getContext());
				String message = tweet_text.getText().toString();
				// Empty text shows an inline error and keeps the dialog open. Otherwise the
				// listener gets the text before the dialog closes.
				if(!message.isEmpty()){
					mListener.onComplete(message);
					dismiss();
				}else{
					tweet_text.setError("Enter some text to post on twitter");
				}
				

			}
		});
		
		tweet_text = (EditText) myview.findViewById(R.id.tweet_editText);

        tweet_image = (ImageView) myview.findViewById(R.id.uploadediamge_imageView);

        mProgressBar = (ProgressBar) myview.findViewById(R.id.progressBar1);

        tweet_num = (TextView) myview.findViewById(R.id.tweet_no_textView);
        // The counter starts hidden, but the watcher still updates its text and colour.
        tweet_num.setVisibility(View.INVISIBLE);

        if(mTypeface != null){
            tweet_text.setTypeface(mTypeface);
            tweet_button.setTypeface(mTypeface);
            tweet_num.setTypeface(mTypeface);
        }
        
       
        tweet_text.addTextChangedListener(mTextEditorWatcher);

        // Caps typed input at 400 characters, separately from the 140-character counter.
        tweet_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});


	}
	/**
	 * Hides the keyboard only when a view in the dialog has focus, because the window token comes
	 * from that view.
	 */
	private void hideSoftKeypad(Context c){
	     InputMethodManager mgr = (InputMethodManager)c.getSystemService(Context.INPUT_METHOD_SERVICE);
	     if(this.getCurrentFocus()!=null){
	    	 mgr.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),0);  	     
	    }

	}
	/**
	 * The WebView becomes visible here, and shouldOverrideUrlLoading hides it again when the
	 * callback redirect arrives.
	 */
	public void loadUrl(String url){
		
		mWebView.loadUrl(url);
		mWebView.setVisibility(View.VISIBLE);
		
	}

	/**
	 * Fills the compose panel with the given text and leaves any image as it was.
	 */
	public void showTweetWindow(String url){
		
		tweet_text.setText(url);
		tweet_layout.setVisibility(View.VISIBLE);
		
	}


    /**
     * mFile is set first because the decode task reads it. Since the task runs once, this overload
     * works once per dialog and only before onStop.
     */
    public void showTweetWindow(String message,File mediaFile){

		mFile = mediaFile;

        extractBitmap.execute();

        tweet_text.setText(message);
        tweet_layout.setVisibility(View.VISIBLE);

    }

    /**
     * Uses a ready bitmap with no background work. The text is parsed as HTML, so markup becomes
     * styled text and entities are decoded.
     */
    public void showTweetWindow(String url,Bitmap bmp){

        this.bmp = bmp;
        tweet_image.setImageBitmap(bmp);
        tweet_text.setText(Html.fromHtml(url));
        tweet_layout.setVisibility(View.VISIBLE);

    }
    
	
	private class TwitterWebViewClient extends WebViewClient {
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d(TAG, "Redirecting URL " + url);

            // The callback redirect ends the web step: the listener gets the full URL and the
            // WebView is hidden. Returning true stops the WebView from loading it.
            if (url.startsWith("x-oauthflow-twitter://callback")) {
                
                mListener.onProcess(url);
                mWebView.setVisibility(View.GONE);
    			
    			return true;
            } else if (url.startsWith("https://api.twitter.com/oauth/authorize")) {
            	 mListener.onProcess(url);
            	 return true;
            }
            return false;
        }
		@Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            Log.d(TAG, "Page error: " + description);

            super.onReceivedError(view, errorCode, description, failingUrl);
            // Any load error is reported with its description, and the dialog closes.
            mListener.onError(description);
            TwitterDialog.this.dismiss();
            
        }
		@Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.d(TAG, "Loading URL: " + url);
            
            super.onPageStarted(view, url, favicon);
            mSpinner.show();
        }
		
		@Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mSpinner.dismiss();
        }
		
	}
	/**
	 * onComplete receives the tweet text, onError a page error description, and onProcess an
	 * intercepted redirect URL.
	 */
	public interface TwDialogListener {
        public void onComplete(String value); 
        public void onError(String value);
        public void onProcess(String value);
	}

    @Override
    protected void onStop() {
        super.onStop();
        // The null check covers a second onStop after the task has been dropped; cancel(true) may
        // interrupt the decoding thread.
        if(extractBitmap != null){
            extractBitmap.cancel(true);
            extractBitmap = null;
        }
    }

    /**
     * The default back handling calls cancel(). Calling dismiss instead closes the dialog without
     * invoking any cancel listener.
     */
    @Override
    public void onBackPressed() {
        dismiss();
    }

}
