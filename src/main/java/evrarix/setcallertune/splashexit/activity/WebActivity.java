/*
 * Shows the privacy page whose address is held in NetworkUtils.privacyLink, inside a WebView with
 * JavaScript on. The back image closes the screen, load errors appear as a toast with the error
 * description, and links with schemes other than http or https go to outside apps.
 */
package evrarix.setcallertune.splashexit.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import evrarix.setcallertune.R;

import utils.NetworkUtils;

public class WebActivity extends AppCompatActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_web);

        ImageView ivBack = findViewById(R.id.iv_back);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = webView.getSettings();
        // Scripts may run on the page and may open windows without a user tap.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http and https links stay inside the WebView. Any other scheme, e.g. mailto:, is
                // handed to an external app through ACTION_VIEW; with no app for it, the tap does
                // nothing.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                }
                return true;
            }
        });

        // The link is logged and then loaded as is. ThirdSplashActivity opens this screen only
        // when the link is non-null, and may have set it from the cached splash JSON.
        Log.e("ad_privacy"," "+NetworkUtils.privacyLink);
        webView.loadUrl(NetworkUtils.privacyLink);
    }

}
