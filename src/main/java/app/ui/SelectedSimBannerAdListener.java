/*
 * Renders an Audience Network native banner ad into the given NativeAdLayout once it loads, and
 * hides the ad card on error. On load it inflates the banner layout, stores the inflated view in
 * slot 0 of the caller's adViews array, replaces the container's children with it, adds the
 * AdChoices view, fills title, social context, sponsored label and call-to-action text from the
 * ad, and registers the call-to-action button for clicks.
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
import java.util.List;

import evrarix.setcallertune.R;
import evrarix.setcallertune.activity.SelectedSim;

public class SelectedSimBannerAdListener implements NativeAdListener {
    public final Context context;
    public final NativeBannerAd nativeAd;
    public final NativeAdLayout adLayout;
    /**
     * Only slot 0 is written, with the inflated banner view, which makes that view reachable by
     * whoever passed the array.
     */
    public final LinearLayout[] adViews;
    public final CardView adCard;

    public SelectedSimBannerAdListener(SelectedSim base, CardView adCard, NativeBannerAd nativeAd, Context context, LinearLayout[] adViews, NativeAdLayout adLayout) {
        this.adCard = adCard;
        this.nativeAd = nativeAd;
        this.context = context;
        this.adViews = adViews;
        this.adLayout = adLayout;
    }

    @Override
    public void onError(Ad ad, AdError error) {
        Log.e("diversity", "onError: " + error.getErrorMessage());
        adCard.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {

        Log.e("divrsity", "onAdLoaded: " + ad);

        // The card is made visible before the identity check below, so it shows even when the
        // loaded ad is not this listener's.
        adCard.setVisibility(View.VISIBLE);

        // Only handle the ad this listener was created for
        if (nativeAd == null || nativeAd != ad) {
            return;
        }

        // Unregister last ad

        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflated without attaching, then added after the container is cleared, so the container
        // holds only this banner.
        adViews[0] = (LinearLayout) inflater.inflate(R.layout.s_ad_unit_fb_native_banner, adLayout, false);

        adLayout.removeAllViews();
        adLayout.addView(adViews[0]);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adViews[0].findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adLayout, AdOptionsView.Orientation.HORIZONTAL, 20);
        // Any previous options view is removed before this one is inserted at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adViews[0].findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adViews[0].findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adViews[0].findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adViews[0].findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adViews[0].findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // Without a call to action the button is INVISIBLE rather than GONE, so it keeps its space
        // in the layout.
        nativeAdCallToAction.setVisibility(
                nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        sponsoredLabel.setText("Sponsored");

        // Register the CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdCallToAction);
        // Only the call-to-action button is clickable; the MediaView is passed separately as the
        // ad's icon view.
        nativeAd.registerViewForInteraction(
                adViews[0], nativeAdIconView, clickableViews);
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
