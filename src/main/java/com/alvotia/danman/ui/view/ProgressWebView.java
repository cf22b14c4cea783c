package com.alvotia.danman.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.alvotia.danman.R;
import com.alvotia.danman.ui.utils.ImageUtil;

/**
 * WebView with a thin progress bar along its top edge while a page loads. Pages open inside the
 * view. The progress is read from getProgress, so the WebChromeClient stays free for the page's
 * owner (WebJsEvent sets its own).
 */
public class ProgressWebView extends WebView {

    private final ProgressBar progressBar;

    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            progressBar.setProgress(getProgress());
            if (getProgress() < 100) {
                postDelayed(this, 100);
            }
        }
    };

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.main_color)));
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, ImageUtil.dp2px(context, 3), 0, 0));
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setProgress(0);
                progressBar.setVisibility(VISIBLE);
                removeCallbacks(updateProgress);
                post(updateProgress);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                removeCallbacks(updateProgress);
                progressBar.setVisibility(GONE);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Keeps the bar at the visible top while the page scrolls.
        progressBar.setTranslationY(t);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(updateProgress);
        super.onDetachedFromWindow();
    }
}
