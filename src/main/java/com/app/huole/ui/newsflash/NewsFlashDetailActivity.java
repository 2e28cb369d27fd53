/*
 * Displays a web page in a WebView. The URL and title arrive as Intent extras, the title goes onto
 * the title bar, and the page is loaded once the WebView settings and a client are in place. The
 * client keeps navigation inside the WebView and shows a progress dialog from each page start
 * until that page finishes. All of this happens in initPageView, so process has nothing left to
 * do.
 */
package com.app.huole.ui.newsflash;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.model.article.ArticleDetailResponse;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;

public class NewsFlashDetailActivity extends BaseActivity {
    @Bind(R.id.wvNewsFlashDetail) WebView wvNewsFlashDetail;
    /**
     * Address from the "urlstring" extra; loadUrl receives it as given.
     */
    String urlstring;
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_news_flash_detail;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
        title_bar.showLeftNavBack();
        urlstring = getIntent().getStringExtra("urlstring");
        String title = getIntent().getStringExtra("titleString");
        title_bar.setTitle(title);


        wvNewsFlashDetail. getSettings().setJavaScriptEnabled(true);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        wvNewsFlashDetail.getSettings().setLoadWithOverviewMode(true);
        wvNewsFlashDetail.getSettings().setDomStorageEnabled(true);
        wvNewsFlashDetail.getSettings().setSupportZoom(true);
        wvNewsFlashDetail.getSettings().setBuiltInZoomControls(true);
        wvNewsFlashDetail.getSettings().setUseWideViewPort(true);
        // Together with overview mode and a wide viewport, the 1 percent starting scale opens the
        // page zoomed out so its full width fits the screen.
        wvNewsFlashDetail.setInitialScale(1);
        wvNewsFlashDetail.requestFocus();
        try{
            wvNewsFlashDetail.setScrollbarFadingEnabled(true);}catch (NullPointerException e) {
            logger.debug(e.getMessage());
        }
        // setDisplayZoomControls is looked up and invoked by name, so this still runs with a
        // WebSettings class that lacks the method. Any failure is caught and ignored, which leaves
        // the on-screen zoom buttons at their default.
        if (Build.VERSION.SDK_INT >= 11) {
            try{
                WebSettings webSettings = wvNewsFlashDetail.getSettings();
                Method m1 = WebSettings.class.getDeclaredMethod("setDisplayZoomControls", boolean.class);
                m1.invoke(webSettings, false);
            }catch (Exception e){

            }
        }
        wvNewsFlashDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load the clicked link itself rather than
                // passing it to another app.
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Shown again on every page start, including link navigations, and dismissed in
                // onPageFinished.
                showCircleProgressDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                dismissCircleProgressDialog();
            }
        });
        wvNewsFlashDetail.loadUrl(urlstring);
        }


    @Override
    protected void process(Bundle savedInstanceState) {
    }


    private void getNewsFlashDetail() {
        VolleyUtil.getIntance().httpGet(this, urlstring, null, new HttpListener<ArticleDetailResponse>() {
            @Override
            public void onError() {
                showErrorResponse();
            }

            @Override
            public void onResponse(ArticleDetailResponse response) {
                if (response == null) {
                    return;
                }
                if (!response.isSuccess()) {
                    showShortToast(response.retmsg);
                } else {
                    try {
                        wvNewsFlashDetail.loadData(URLEncoder.encode(response.content,"utf-8"), "text/html", "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, false);
    }

}
