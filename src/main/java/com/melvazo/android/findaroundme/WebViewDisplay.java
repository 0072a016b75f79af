/*
 * Shows the page at GlobalValues.mGlobalURL in a WebView and keeps a loading dialog up until the
 * page finishes. onCreate starts an AsyncTask whose background step only posts the WebView setup
 * and loadUrl back to the UI thread. onPostExecute then sets a WebViewClient that dismisses the
 * dialog in onPageFinished.
 */
package com.melvazo.android.findaroundme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melvazo.android.utils.GlobalValues;

public class WebViewDisplay extends Activity {

	private WebView mWebView;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webviewdisplay);

		mWebView = (WebView) findViewById(R.id.view_Web);
		// Consume move events so the page cannot be dragged around
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Down and up events return false and still reach the WebView, so taps and link
				// clicks keep working.
				return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});

		new PerformBackgroundTask().execute("");

	}

	public void onBack(View v) {
		finish();
	}

	private class PerformBackgroundTask extends AsyncTask<Object, Object, Object> {
		ProgressDialog dialog;
		@Override
		protected void onPreExecute() {
			String loading = getApplicationContext().getString(R.string.loading) + "...";
			dialog = ProgressDialog.show(WebViewDisplay.this, "",loading, true);

		}

		@SuppressLint("SetJavaScriptEnabled")
		@Override
		protected Object doInBackground(Object... params) {
			// The WebView takes calls on the UI thread only
			runOnUiThread(new Runnable() {
				public void run() {
					try {

						// getScale() returns a factor, such as 1.5, which becomes the percentage
						// 150 that setInitialScale expects.
						int scale = (int) (mWebView.getScale() * 100.0F);
						mWebView.setInitialScale(scale);
						mWebView.getSettings().setJavaScriptEnabled(true);
						mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
						mWebView.getSettings().setBuiltInZoomControls(true);
						mWebView.loadUrl(GlobalValues.mGlobalURL);

					} catch (Exception e) {
						e.printStackTrace();
						// On failure the dialog is dismissed here, because no page finishes
						// loading to dismiss it.
						dialog.dismiss();
					}
				}
			});

			return null;
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			// Until this client is set, nothing dismisses the dialog once a page has loaded.
			mWebView.setWebViewClient(new WebViewClient() {
				public void onPageFinished(WebView view, String url) {

					if (dialog.isShowing() && dialog != null) {
						dialog.dismiss();
					}

				}
			});
		}
	}

}
