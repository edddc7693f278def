/*
 * Builds the splash screen's Facebook native ad view when the ad loads, and falls back to the
 * jbgone background if loading fails. onAdLoaded clears the container background and inflates the
 * splash ad layout into adLayout. It then adds an AdChoices view and fills the text and
 * call-to-action from nativeAd. Next it registers the icon, media and button as clickable, and
 * tags each view with its component role. Unlike the banner listener, it works on the nativeAd
 * field and never compares it with the callback's ad.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;

import evrarix.setcallertune.R;
import evrarix.setcallertune.activity.MyStartActivity;

public class FacebookNativeAdListener implements NativeAdListener {
        public final LinearLayout container;
        public final NativeAd nativeAd;
        public final Context context;
        public final NativeAdLayout adLayout;

        public FacebookNativeAdListener(MyStartActivity splashActivity, LinearLayout container, NativeAd nativeAd, Context context, NativeAdLayout adLayout) {
            this.container = container;
            this.nativeAd = nativeAd;
            this.context = context;
            this.adLayout = adLayout;
        }

        @Override
        public void onAdLoaded(Ad ad) {
            // Clears any previous view registration before the freshly inflated view is registered
            // below.
            nativeAd.unregisterView();
            // Resource id 0 removes the container background, which onError sets to jbgone when
            // loading fails.
            container.setBackgroundResource(0);
            LinearLayout adView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.s_ad_unit_fb_splash, adLayout, false);
            // Inflating with attachToRoot false uses adLayout only for layout parameters; the view
            // is attached explicitly here with addView.
            adLayout.addView(adView);
            LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, adLayout);
            // The AdChoices icon is tinted white. The container is cleared before the options view
            // is inserted at index 0, so it holds only that one view.
            adOptionsView.setIconColor(Color.parseColor("#ffffff"));
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);
            MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            // Every MediaViewListener callback is empty, so playback, volume and fullscreen events
            // from the media view have no effect here.
            nativeAdMedia.setListener(new MediaViewListener() {
                @Override
                public void onVolumeChange(MediaView mediaView, float volume) {

                }

                @Override
                public void onPlay(MediaView mediaView) {

                }

                @Override
                public void onPause(MediaView mediaView) {

                }

                @Override
                public void onExitFullscreen(MediaView mediaView) {

                }

                @Override
                public void onEnterFullscreen(MediaView mediaView) {

                }

                @Override
                public void onComplete(MediaView mediaView) {

                }

                @Override
                public void onFullscreenBackground(MediaView mediaView) {

                }

                @Override
                public void onFullscreenForeground(MediaView mediaView) {

                }
            });


            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE keeps the button's space reserved when the ad has no call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText("Sponsored");

            // Icon, media and call-to-action are the only views that trigger the ad's click; the
            // title, body and labels do not.
            ArrayList<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdIcon);
            clickableViews.add(nativeAdMedia);
            clickableViews.add(nativeAdCallToAction);

            // Binds the ad to adView, with nativeAdMedia as its media view and nativeAdIcon as its
            // icon view; the component tags are applied after this call.
            nativeAd.registerViewForInteraction(
                    adView,
                    nativeAdMedia,
                    nativeAdIcon,
                    clickableViews);
            // Tag views
            NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
            // Like the icon above, each remaining view is marked with the ad component it
            // displays; the sponsored label and media view get no tag.
            NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
            NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
            NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
            NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // On failure the jbgone drawable fills the container instead of an ad; adLayout is not
            // touched.
            container.setBackgroundResource(R.drawable.jbgone);
            Log.e("hik's", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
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
