/*
 * Renders a loaded AdMob unified native ad into the main activity's container. It inflates the
 * medium ad layout and chooses between the video media view and a static image. It then binds each
 * asset view to the UnifiedNativeAdView and fills the headline, body, button and icon. The price,
 * store, rating and advertiser views are hidden. Last, it hands the ad to the view and replaces
 * the container's children with it. The ad is cast to j5_2 to read its b and c fields directly.
 */
package app.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import com.google.android.gms.ads.VideoController;
import l5.j5_2;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import evrarix.setcallertune.R;
import evrarix.setcallertune.activity.MyMainActivity;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final MyMainActivity activity;
    public final LinearLayout container;

    public NativeAdLoadedListener(MyMainActivity activity, LinearLayout container) {
        this.activity = activity;
        this.container = container;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.s_ad_unit_admob_med, null);

        int flag = MyMainActivity.DEFAULT_FLAG;

        VideoController videoController = nativeAd.getVideoController();
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // When videoController.hasVideoContent() is true, the media view takes the slot, the static
        // image is hidden, and VideoEndCallback is passed to setVideoLifecycleCallbacks().
        if (videoController.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            videoController.setVideoLifecycleCallbacks(new VideoEndCallback(activity));
        } else {
            // Without video, the static image is used only when b has at least one entry, and its
            // drawable comes from the first entry; otherwise the media view is registered instead.
            j5_2 admobAd = (j5_2) nativeAd;
            if(admobAd.b.size() != 0) {
                adView.setImageView(mainImageView);
                mediaView.setVisibility(View.GONE);
                mainImageView.setImageDrawable(admobAd.b.get(0).a());
            }else{
                adView.setMediaView(mediaView);
            }
        }
        // Asset views are registered here so the getXxxView calls below return them and
        // setNativeAd at the end knows which views belong to the ad.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        j5_2 admobAd = (j5_2) nativeAd;
        // With no c value the icon view is hidden; otherwise it shows c's b drawable.
        if (admobAd.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(admobAd.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Price and store text are set when present, but both views end up GONE in either branch.
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.GONE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.GONE);
        } else {
            adView.getStoreView().setVisibility(View.GONE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The null check keeps floatValue() from running on a null Double. The rating view is
        // hidden afterwards either way, and the advertiser view follows the same pattern.
        if (nativeAd.getStarRating() != null) {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
        }
        adView.getStarRatingView().setVisibility(View.GONE);

        if (nativeAd.getAdvertiser() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }

        adView.getAdvertiserView().setVisibility(View.GONE);
        // setNativeAd runs after all asset views are filled. Only then is the view placed in the
        // container, replacing any earlier ad view.
        adView.setNativeAd(nativeAd);
        container.removeAllViews();
        container.addView(adView);
    }
}
