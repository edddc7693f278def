/*
 * Turns a loaded AdMob unified native ad into a view and places it in a given container. When the
 * ad arrives, it inflates the exit ad layout and picks the media view for video or the image view
 * for a still picture. It then registers each asset view with the ad view, fills in the text and
 * hides the optional parts the ad lacks. Finally it binds the ad and swaps the view into the
 * container. The activity supplies the layout inflater and is handed to the video callback.
 */
package app.calronia;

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
import evrarix.setcallertune.splashexit.activity.ThankYouActivity;

public class ExitNativeAdRenderer implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final ThankYouActivity activity;
    public final LinearLayout container;


    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {

        // Inflated without a parent, so the root gets its layout parameters only when it is added
        // to the container at the end.
        UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) this.activity.getLayoutInflater().inflate(R.layout.s_ad_unit_admob_exit, null);

        VideoController videoController = nativeAd.getVideoController();


        MediaView mediaView = nativeAdView.findViewById(R.id.ad_media);
        ImageView mainImageView = nativeAdView.findViewById(R.id.ad_image);

        // Only one of the two media views stays visible. Video ads use the MediaView and register
        // ExitVideoCallback; all other ads use the ImageView.
        if (videoController.hasVideoContent()) {
            nativeAdView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            videoController.setVideoLifecycleCallbacks(new ExitVideoCallback(this.activity));
        } else {
            nativeAdView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // The picture comes from the first entry of the j5_2 field b, so this branch needs the
            // ad to be a j5_2 instance and that list to be non-empty.
            mainImageView.setImageDrawable(((j5_2) nativeAd).b.get(0).a());
        }

        // These registrations must come before setNativeAd below, because the ad view reads the
        // registered asset views when the ad is bound.
        nativeAdView.setHeadlineView(nativeAdView.findViewById(R.id.ad_headline));
        nativeAdView.setBodyView(nativeAdView.findViewById(R.id.ad_body));
        nativeAdView.setCallToActionView(nativeAdView.findViewById(R.id.ad_call_to_action));
        nativeAdView.setIconView(nativeAdView.findViewById(R.id.ad_app_icon));
        nativeAdView.setPriceView(nativeAdView.findViewById(R.id.ad_price));
        nativeAdView.setStarRatingView(nativeAdView.findViewById(R.id.ad_stars));
        nativeAdView.setStoreView(nativeAdView.findViewById(R.id.ad_store));
        nativeAdView.setAdvertiserView(nativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) nativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) nativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) nativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // Same cast as in the image branch. The icon is shown only when the j5_2 field c is
        // non-null, and is hidden otherwise.
        j5_2 admobNativeAd = (j5_2) nativeAd;
        if (admobNativeAd.c == null) {
            nativeAdView.getIconView().setVisibility(View.GONE);
        } else {

            ((ImageView) nativeAdView.getIconView()).setImageDrawable(admobNativeAd.c.b);
            nativeAdView.getIconView().setVisibility(View.VISIBLE);
        }

        // Price, store, rating and advertiser follow one rule: each is shown and filled only when
        // the ad supplies it, and hidden otherwise.
        if (nativeAd.getPrice() == null) {
            nativeAdView.getPriceView().setVisibility(View.GONE);
        } else {
            nativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            nativeAdView.getStoreView().setVisibility(View.GONE);
        } else {
            nativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) nativeAdView.getStoreView()).setText(nativeAd.getStore());
        }

        // The rating is set only when present, because calling floatValue on a null Double would
        // throw. Visibility is set on the next line for both cases.
        if (nativeAd.getStarRating() != null) {
            ((RatingBar) nativeAdView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
        }
        nativeAdView.getStarRatingView().setVisibility(nativeAd.getStarRating() == null ? View.GONE : View.VISIBLE);

        if (nativeAd.getAdvertiser() != null) {
            ((TextView) nativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
        }
        nativeAdView.getAdvertiserView().setVisibility(nativeAd.getAdvertiser() == null ? View.GONE : View.VISIBLE);
        // Binding comes last, after every asset view has been registered and filled.
        nativeAdView.setNativeAd(nativeAd);
        // Clearing first means a later load replaces the earlier ad instead of stacking a second
        // view.
        this.container.removeAllViews();
        this.container.addView(nativeAdView);
    }

    public ExitNativeAdRenderer(ThankYouActivity thankYouActivity, LinearLayout linearLayout) {
        this.activity = thankYouActivity;
        this.container = linearLayout;
    }
}
