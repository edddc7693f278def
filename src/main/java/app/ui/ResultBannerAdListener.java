/*
 * Shows a native banner ad on the result screen when the ads SDK delivers it, and hides its card
 * on error. After confirming the loaded ad is the one passed in, it rebuilds the container from a
 * fresh layout and adds the AdChoices control. It then fills in the advertiser, social context,
 * sponsored label and call-to-action text, and registers only the button for clicks.
 */
package app.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;

import evrarix.setcallertune.R;
import evrarix.setcallertune.activity.ResultActivity;

public class ResultBannerAdListener implements NativeAdListener {
    public final Context context;
    public final NativeBannerAd bannerAd;
    /**
     * Single-slot array shared with the activity; each rendered load stores the new inflated view
     * in slot 0.
     */
    public final LinearLayout[] adViews;
    public final NativeAdLayout adLayout;
    public final CardView adCard;

    public ResultBannerAdListener(ResultActivity activity, CardView adCard, NativeBannerAd bannerAd, Context context, LinearLayout[] adViews, NativeAdLayout adLayout) {
        this.adCard = adCard;
        this.bannerAd = bannerAd;
        this.context = context;
        this.adViews = adViews;
        this.adLayout = adLayout;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("diversity", "onError: " + adError.getErrorMessage());
        adCard.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("divrsity", "onAdLoaded: " + ad);
        // Shown before the ad identity check, so the card appears for any loaded ad even when
        // nothing is rendered into it.
        adCard.setVisibility(View.VISIBLE);
        // A null bannerAd or a different ad instance leaves the container untouched.
        if (bannerAd == null || bannerAd != ad) {
            return;
        }
        // Unregister last ad
        bannerAd.unregisterView();
        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflate the Ad view.
        adViews[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_native_banner, adLayout, false);
        // Removing the existing children first replaces an earlier ad view instead of stacking a
        // second one.
        adLayout.removeAllViews();
        adLayout.addView(adViews[0]);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adViews[0].findViewById(R.id.ad_choices_container);
        // AdChoices control bound to this ad and layout; its container is emptied before insertion
        // so repeated loads keep one control.
        AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, adLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adViews[0].findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adViews[0].findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adViews[0].findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIcon = adViews[0].findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adViews[0].findViewById(R.id.native_ad_call_to_action);
        // Set the Text.
        nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's slot in the layout when there is no call to action.
        nativeAdCallToAction.setVisibility(
                bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(bannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
        sponsoredLabel.setText("Sponsored");
        // Create a list of clickable views
        ArrayList<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Register the CTA button to listen for clicks.
        bannerAd.registerViewForInteraction(
                adViews[0],
                nativeAdIcon,
                clickableViews);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }
}
