/*
 * Loads one AdMob native ad and renders it straight into the container given to initAd, replacing
 * that container's children each time an ad arrives. Nothing is kept after rendering, and no main
 * image asset is used. Callers use initAd, set the public view ids, may set a listener, then call
 * loadAd with the Activity and the formats to allow. onDestory stops the rendering and the
 * listener calls for ads that arrive afterwards.
 */
package com.melvivan.oldjpop.xwlib;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class XwAdmobNativeSmall {

	/**
	 * Receives each loaded ad; it must be set through initAd before a load callback runs.
	 */
	ViewGroup container;
	String adUnitId = "";
	int installLayoutRes = 0;
	int contentLayoutRes = 0;
	Activity activity;
	OnNativeAdListener listener = null;
	boolean destroyed = false;

    /**
     * View ids inside the inflated layouts; a value of 0 skips that asset.
     */
    public int m_nInstallResAppIcon = 0;
    public int m_nInstallResRating = 0;
    public int m_nInstallResPrice = 0;
    public int m_nInstallResHeadline = 0;
    public int m_nInstallResActionButton = 0;

    public int m_nContentResLogo = 0;
    public int m_nContentResHeadline = 0;
    public int m_nContentResBody = 0;
	
	public interface OnNativeAdListener {
		public void onNativeAdLoadBegin();
		public void onNativeAdLoadEnd (boolean bSuccess); 
	}

	public XwAdmobNativeSmall() {
	}

	private void setContentAd(NativeContentAd contentAd) {
		if (destroyed)
			return;
		// The layout root must be a NativeContentAdView for this cast.
		final NativeContentAdView adView = (NativeContentAdView)activity.getLayoutInflater().inflate(contentLayoutRes, null);
		if (m_nContentResLogo > 0 && contentAd.getLogo() != null) {
			ImageView logoView = adView.findViewById(m_nContentResLogo);
			adView.setLogoView(logoView);
			logoView.setImageDrawable(contentAd.getLogo().getDrawable());
		}
		if (m_nContentResHeadline > 0 && contentAd.getHeadline().toString() != null) {
			TextView headLineView = adView.findViewById(m_nContentResHeadline);
			adView.setHeadlineView(headLineView);
			headLineView.setText(contentAd.getHeadline());
		}
		if (m_nContentResBody > 0) {
			TextView bodyView = adView.findViewById(m_nContentResBody);
			adView.setBodyView(bodyView);
			bodyView.setText(contentAd.getBody());
		}

		adView.setNativeAd(contentAd);
		// Replaces everything in the container, including any earlier ad.
		container.removeAllViews();
		container.addView(adView);
	}

	private void setInstallAd(NativeAppInstallAd installAd) {
		if (destroyed)
			return;
		final NativeAppInstallAdView adView = (NativeAppInstallAdView)activity.getLayoutInflater().inflate(installLayoutRes, null);

		if (m_nInstallResAppIcon > 0) {
			ImageView appIconView = adView.findViewById(m_nInstallResAppIcon);
			adView.setIconView(appIconView);
			appIconView.setImageDrawable(installAd.getIcon().getDrawable());

		}
		if (m_nInstallResHeadline > 0) {
			TextView headLineView = adView.findViewById(m_nInstallResHeadline);
			adView.setHeadlineView(headLineView);
			headLineView.setText(installAd.getHeadline());
		}
		if (m_nInstallResPrice > 0) {
			TextView priceView = adView.findViewById(m_nInstallResPrice);
			adView.setPriceView(priceView);
			// A missing price frees its space (GONE), while a missing rating below keeps its space
			// (INVISIBLE).
			if (installAd.getPrice() == null) {
				priceView.setVisibility(View.GONE);
			}
			else {
				priceView.setText(installAd.getPrice());
				priceView.setVisibility(View.VISIBLE);
			}
		}
		if (m_nInstallResRating > 0) {
			RatingBar starView = adView.findViewById(m_nInstallResRating);
			adView.setStarRatingView(starView);
			if (installAd.getStarRating() == null) {
				starView.setVisibility(View.INVISIBLE);
			} else {
				starView.setRating(installAd.getStarRating().floatValue());
				starView.setVisibility(View.VISIBLE);
			}
		}
		if (m_nInstallResActionButton > 0) {
			Button cta = adView.findViewById(m_nInstallResActionButton);
			adView.setCallToActionView(cta);
			cta.setText(installAd.getCallToAction());
		}

		adView.setNativeAd(installAd);
		container.removeAllViews();
		container.addView(adView);
	}
	
	public void onPause() {
	}
	private void reloadAd() {
	}
	public void onResume() {
	}
	/**
	 * Sets the flag that makes later callbacks leave the container alone and makes loadAd return
	 * early; views already shown stay in place.
	 */
	public void onDestory() {
		listener = null;
		destroyed = true;	
	}

	/**
	 * Only stores the container and settings; nothing is requested yet.
	 */
	public void initAd(ViewGroup viewContainer, String unitId, int installlayout, int contentlayout) {
		container = viewContainer;
		adUnitId = unitId;
		installLayoutRes = installlayout;
		contentLayoutRes = contentlayout;
	}
	/**
	 * The activity is stored even when destroyed; the format flags are parameters, so each call
	 * chooses its formats afresh.
	 */
	public void loadAd(Activity act, boolean installEnabled, boolean contentEnabled) {
		activity = act;
		if (destroyed)
			return;
		// No request and no listener call when no format is both enabled and given a layout, e.g.
		// content enabled with layout 0 and install disabled.
		if ((!installEnabled || installLayoutRes <= 0) && (!contentEnabled || contentLayoutRes <= 0))
			return;
		AdLoader.Builder builder = new AdLoader.Builder(activity, adUnitId);
		if (installEnabled && installLayoutRes > 0)
			builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
				@Override
				public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
					setInstallAd(appInstallAd);
					if (listener != null)
						listener.onNativeAdLoadEnd(true);
				}
			});
		if (contentEnabled && contentLayoutRes > 0)
			builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
				@Override
				public void onContentAdLoaded(NativeContentAd contentAd) {
					setContentAd(contentAd);
					if (listener != null)
						listener.onNativeAdLoadEnd(true);
				}
			});

		// One failure listener covers both formats and reports End with false.
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				if (listener != null)
					listener.onNativeAdLoadEnd(false);
			}
		}).build();

		adLoader.loadAd(new AdRequest.Builder().build());
		// Begin is reported only after the request has been issued.
		if (listener != null)
			listener.onNativeAdLoadBegin();
	}
	public void setNativeAdListener(OnNativeAdListener l) {
		listener = l;
	}

	
}
