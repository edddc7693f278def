/*
 * Native ad listener that shows the ad card when a banner loads and hides it on error. On load it
 * inflates the banner layout into the native ad layout, and fills in the title, social context,
 * sponsored label and call-to-action from the ad. It also adds an ad-options view and registers
 * the view for clicks. The inflated view is written into adViews[0], so any caller sharing that
 * array sees it.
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
import util.StringUtils;

public class NativeBannerAdListener implements NativeAdListener {
    public final CardView adContainer;
    public final NativeBannerAd bannerAd;
    public final Context context;
    public final LinearLayout[] adViews;
    public final NativeAdLayout adLayout;

    public NativeBannerAdListener(Context fragment, CardView adContainer, 
                           NativeBannerAd bannerAd, Context context, 
                           LinearLayout[] adViews, NativeAdLayout adLayout) {
        this.adContainer = adContainer;
        this.bannerAd = bannerAd;
        this.context = context;
        this.adViews = adViews;
        this.adLayout = adLayout;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("diversity", StringUtils.builder("onError: ").append(adError.getErrorMessage()).toString());
        // The card is hidden on any error, so no empty slot stays on screen.
        adContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("divrsity", "onAdLoaded: " + ad);
        // The card becomes visible before the ad check, so it shows even when the loaded ad is not
        // this banner.
        adContainer.setVisibility(View.VISIBLE);

        // Only the banner this listener was built for is rendered.
        if (bannerAd != null && bannerAd == ad) {
            // Any earlier view registration is dropped before a fresh view is inflated and
            // registered again.
            bannerAd.unregisterView();

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            adViews[0] = (LinearLayout) layoutInflater.inflate(
                R.layout.s_ad_unit_fb_native_banner, adLayout, false
            );
            // Old children are removed so repeated loads do not stack banners.
            adLayout.removeAllViews();
            adLayout.addView(adViews[0]);

            RelativeLayout adChoicesContainer = adViews[0].findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(
                context, bannerAd, adLayout, AdOptionsView.Orientation.HORIZONTAL, 20
            );
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            Button callToAction = adViews[0].findViewById(R.id.native_ad_call_to_action);
            callToAction.setText(bannerAd.getAdCallToAction());
            // Without a call to action the button is INVISIBLE, so it still keeps its space in the
            // layout.
            callToAction.setVisibility(bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

            TextView adTitle = adViews[0].findViewById(R.id.native_ad_title);
            adTitle.setText(bannerAd.getAdvertiserName());

            TextView adSocialContext = adViews[0].findViewById(R.id.native_ad_social_context);
            adSocialContext.setText(bannerAd.getAdSocialContext());

            TextView adSponsoredLabel = adViews[0].findViewById(R.id.native_ad_sponsored_label);
            adSponsoredLabel.setText("Sponsored");

            MediaView nativeAdIcon = adViews[0].findViewById(R.id.native_icon_view);
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(callToAction);
            // Only the call-to-action button is registered as clickable; the icon view is passed
            // as a separate argument.
            bannerAd.registerViewForInteraction(adViews[0], nativeAdIcon, clickableViews);
        }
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
