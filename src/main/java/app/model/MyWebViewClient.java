/*
 * Keeps clicked links inside one WebView.
 */
package app.model;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 在当前WebView内打开链接
 */
public class MyWebViewClient extends WebViewClient {

    private final WebView webView;

    public MyWebViewClient(WebView webView) {
        this.webView = webView;
    }

    /**
     * Loads the url into the WebView given at construction, not the view argument, and returns
     * true so the WebView does not handle the url again.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        webView.loadUrl(url);
        return true;
    }
}
