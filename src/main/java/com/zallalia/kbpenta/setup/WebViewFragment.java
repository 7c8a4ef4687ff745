/*
 * Displays a web page whose address comes from the fragment's arguments, with JavaScript and
 * automatic image loading turned on. The progress bar and the web view both start hidden. The
 * attached WebViewFragmentClient switches them as each page starts and finishes, which is why
 * those two fields are package-visible.
 */
package com.zallalia.kbpenta.setup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.zallalia.kbpenta.R;

public class WebViewFragment extends Fragment {

    WebView webView;

    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    @Override @SuppressLint("SetJavaScriptEnabled")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments must be set and must hold a "url" string; without a bundle this call
        // throws.
        String url = getArguments().getString("url");

        progressBar = (ProgressBar) getView().findViewById(R.id.info_progressBar);
        progressBar.setVisibility(View.GONE);

        webView = (WebView) getView().findViewById(R.id.info_webview);
        webView.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewFragmentClient(this));
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.loadUrl(url);
    }

}
