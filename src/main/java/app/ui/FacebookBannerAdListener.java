/*
 * Fills a Facebook native banner ad into the wallpaper screen's card once the SDK reports it
 * loaded, and hides the card on error. onAdLoaded shows the card first. It continues only if the
 * loaded ad is the same bannerAd instance this listener was built with. It then inflates the
 * banner layout and stores that view in adLayouts[0], so the caller's shared array sees it.
 * Finally it swaps the view into adLayout, fills the text and AdChoices views, and registers the
 * call-to-action for clicks.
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
import evrarix.setcallertune.activity.WallpaperActivity;

public class FacebookBannerAdListener implements NativeAdListener {

        @Override
        public void onAdClicked(Ad ad) {
        }

        @Override
        public void onLoggingImpression(Ad ad) {
        }

        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onAdLoaded(Ad ad) {
            Log.e("divrsity", "onAdLoaded: " + ad);
            adCard.setVisibility(View.VISIBLE);
            // The card is made visible before this check. A callback for a different or null ad
            // therefore still shows the card but leaves its contents unchanged.
            if (bannerAd == null || bannerAd != ad) {
                return;
            }
            // Drops any view registration from an earlier load before the new views are registered
            // below.
            bannerAd.unregisterView();
            LayoutInflater inflater = LayoutInflater.from(context);
// Add the banner ad into the layout
            adLayouts[0] = (LinearLayout) inflater
                    .inflate(R.layout.s_ad_unit_fb_native_banner, adLayout, false);
            // Removing existing children first keeps repeated loads from stacking banners inside
            // adLayout.
            adLayout.removeAllViews();
            adLayout.addView(adLayouts[0]);

// Create native UI using the ad metadata.
            RelativeLayout adChoicesContainer = adLayouts[0].findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(context, bannerAd, adLayout,
                    AdOptionsView.Orientation.HORIZONTAL, 20);
            // Clearing the container and inserting at index 0 keeps exactly one AdChoices view in
            // it.
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

// Set the Text.
            TextView nativeAdTitle = adLayouts[0].findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adLayouts[0].findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adLayouts[0].findViewById(R.id.native_ad_sponsored_label);
            MediaView nativeAdIcon = adLayouts[0].findViewById(R.id.native_icon_view);

            Button nativeAdCallToAction = adLayouts[0].findViewById(R.id.native_ad_call_to_action);

            nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(bannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
            sponsoredLabel.setText("Sponsored");

// Register the CTA button to listen for clicks.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdCallToAction);
            // Only the call-to-action button is clickable; the icon is passed as the ad's icon
            // view but is not added to clickableViews.
            bannerAd.registerViewForInteraction(
                    adLayouts[0],
                    nativeAdIcon,
                    clickableViews);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            Log.e("diversity", "onError: " + adError.getErrorMessage());
            // On error only the card is hidden; adLayout keeps whatever it held before.
            adCard.setVisibility(View.GONE);
        }

        public final NativeBannerAd bannerAd;
        public final Context context;
        public final NativeAdLayout adLayout;
        public final LinearLayout[] adLayouts;
        public final CardView adCard;

        public FacebookBannerAdListener(WallpaperActivity activity, CardView adCard, NativeBannerAd bannerAd, Context context, LinearLayout[] adLayouts, NativeAdLayout adLayout) {
            this.adCard = adCard;
            this.bannerAd = bannerAd;
            this.context = context;
            this.adLayouts = adLayouts;
            this.adLayout = adLayout;
        }
    }
