/*
 * Keeps the owning fragment's web view hidden behind its progress bar while a page loads. It hands
 * every link navigation to whatever activity handles a view intent, instead of loading it in the
 * web view.
 */
package com.zallalia.kbpenta.setup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewFragmentClient extends WebViewClient {
    final WebViewFragment fragment;
    WebViewFragmentClient(WebViewFragment a) {
        fragment = a;
    }

    public void onPageFinished(final WebView v, final String url) {
        fragment.webView.setVisibility(View.VISIBLE);
        fragment.progressBar.setVisibility(View.GONE);
        fragment.progressBar.setProgress(0);
        super.onPageFinished(v, url);
    }

    public void onPageStarted(final WebView v, final String url, final Bitmap favIconBitmap) {
        fragment.webView.setVisibility(View.GONE);
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.progressBar.setProgress(0);
        super.onPageStarted(v, url, favIconBitmap);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

        // Any URL containing "youtube" gets an extra force_fullscreen flag on its view intent;
        // other URLs open with a plain view intent.
        if (url.contains("youtube")) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("force_fullscreen", true));
        } else {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

        // Returning true stops the web view from loading the link itself.
        return true;

    }
}
