/*
 * Runs the first splash screen: it goes full screen, starts loading an interstitial ad and wires
 * the check box and skip button to listener classes. Two delayed tasks are posted on the main
 * thread, one after 200 ms and one after 6000 ms. The skip button starts hidden and disabled,
 * count starts at 1, and back presses do nothing, so the screen is left only through those tasks
 * and listeners.
 */
package evrarix.setcallertune.splashexit.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;

import calronia.CheckBoxClickListener;
import calronia.CountTask;
import calronia.InterstitialListener;
import calronia.SkipClickListener;
import calronia.SplashTimeoutTask;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import evrarix.setcallertune.R;

public class FirstSplashActivity extends AppCompatActivity {
    public InterstitialAd interstitialAd;

    public ImageView mNextBtn;
    public CheckBox checkBox;
    public ImageView countImg;
    public int count = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, because window features must be requested before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.ad_activity_first_splash);

        AdSettings.addTestDevice("a8056c96-0a36-4784-be7e-38e85b6d571a");

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getResources().getString(R.string.admob_inter));
        // The listener is attached before loadAd so load events reach InterstitialListener.
        interstitialAd.setAdListener(new InterstitialListener(this));
        if (interstitialAd != null) {
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest mAdRequest = new AdRequest(adRequestBuilder);
            interstitialAd.loadAd(mAdRequest);

        }


        RelativeLayout mainLayout = findViewById(R.id.progress_layout);

        ImageView ivGif = findViewById(R.id.ivGif);
        mNextBtn = findViewById(R.id.iv_skip);
        countImg = findViewById(R.id.iv_count);

        checkBox = findViewById(R.id.iv_check);
        checkBox.setOnClickListener(new CheckBoxClickListener(this));

        // Hidden and disabled at start; nothing in this class turns it back on.
        mNextBtn.setVisibility(View.GONE);
        mNextBtn.setEnabled(false);

        // Each Handler binds to the main thread's looper, and the 200 ms task runs well before the
        // 6000 ms one.
        new Handler().postDelayed(new SplashTimeoutTask(this), 6000);
        new Handler().postDelayed(new CountTask(this), 200);
        mNextBtn.setOnClickListener(new SkipClickListener(this));
    }


    /**
     * Left empty, so the system back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
