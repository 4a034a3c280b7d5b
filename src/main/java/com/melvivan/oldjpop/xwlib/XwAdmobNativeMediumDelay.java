/*
 * Preloads one AdMob native ad, either app-install or content, into an inflated view kept in
 * memory, which can later be placed into any container. Callers use initAd for the unit id and
 * layouts, set the public view ids, may set a listener, then call loadAd. loadAd supplies the
 * Activity that requestAd needs. A loaded callback fills the asset views and stores the view in
 * installAdView or contentAdView, and isLoadCompleted reports it. attachAd and detachAd move that
 * view in and out of a container, and refresh discards it and requests again. After onDestroy,
 * later callbacks and loads do nothing.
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
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public class XwAdmobNativeMediumDelay {

	String adUnitId = "";
	int installLayoutRes = 0;
	int contentLayoutRes = 0;
	boolean installEnabled = true;
	boolean contentEnabled = true;
	Activity activity;
	OnNativeAdListener listener = null;
	/**
	 * Set only by onDestroy; checked by requestAd and both setters so late callbacks are dropped.
	 */
	boolean destroyed = false;
	boolean adLoaded = false;

    /**
     * View ids inside the inflated layouts; a value of 0 skips that asset.
     */
    public int m_nInstallResAppIcon = 0;
    public int m_nInstallResRating = 0;
    public int m_nInstallResPrice = 0;
    public int m_nInstallResHeadline = 0;
    public int m_nInstallResActionButton = 0;
    public int m_nInstallResImage = 0;

    public int m_nContentResLogo = 0;
    public int m_nContentResHeadline = 0;
    public int m_nContentResBody = 0;
    public int m_nContentResImage = 0;


	/**
	 * At most one of these is non-null, because each setter clears the other.
	 */
	NativeContentAdView contentAdView = null;
	NativeAppInstallAdView installAdView = null;
	
	/**
	 * Begin fires after the request is issued; End gets true when an ad is loaded and false when
	 * loading fails.
	 */
	public interface OnNativeAdListener {
		public void onNativeAdLoadBegin();
		public void onNativeAdLoadEnd (boolean bSuccess); 
	}

	public XwAdmobNativeMediumDelay() {
	}

	private void setContentAd(NativeContentAd contentAd) {
		if (destroyed)
			return;
		// Inflated without a parent, so the layout root must be a NativeContentAdView for this
		// cast to succeed.
		final NativeContentAdView adView = (NativeContentAdView)activity.getLayoutInflater().inflate(contentLayoutRes, null);
		if (m_nContentResImage > 0) {
			ImageView imageView = adView.findViewById(m_nContentResImage);
			adView.setImageView(imageView);
			List<NativeAd.Image> images = contentAd.getImages();
			// Only the first image is shown; an empty list leaves the image view blank.
			if (images.size() > 0) {
				imageView.setImageDrawable(images.get(0).getDrawable());
			}
		}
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

		// Called after the asset views are registered on adView, so the SDK ties the ad to them.
		adView.setNativeAd(contentAd);
		// Drops the install view so attachAd shows this content view.
		installAdView = null;
		contentAdView = adView;
		adLoaded = true;
	}

	private void setInstallAd(NativeAppInstallAd installAd) {
		if (destroyed)
			return;
		final NativeAppInstallAdView adView = (NativeAppInstallAdView)activity.getLayoutInflater().inflate(installLayoutRes, null);

		if (m_nInstallResImage > 0) {
			ImageView imageView = adView.findViewById(m_nInstallResImage);
			adView.setImageView(imageView);
			List<NativeAd.Image> images = installAd.getImages();
			if (images.size() > 0) {
				imageView.setImageDrawable(images.get(0).getDrawable());
			}
		}

		// The icon is shown only when both the icon and its drawable exist.
		if (m_nInstallResAppIcon > 0 && installAd.getIcon() != null && installAd.getIcon().getDrawable() != null) {
			ImageView appIconView = adView.findViewById(m_nInstallResAppIcon);
			adView.setIconView(appIconView);
			appIconView.setImageDrawable(installAd.getIcon().getDrawable());

		}
		if (m_nInstallResHeadline > 0) {
			TextView headLineView = adView.findViewById(m_nInstallResHeadline);
			// A null headline leaves the view unregistered and unfilled.
			if (installAd.getHeadline() != null) {
				adView.setHeadlineView(headLineView);
				headLineView.setText(installAd.getHeadline());
			}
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
		installAdView = adView;
		contentAdView = null;
		adLoaded = true;
	}
	
	public void onPause() {
	}
	public void onResume() {
	}
	/**
	 * Destroys whichever view is held and ignores errors from it, then clears the loaded flag. It
	 * does not touch the listener or the destroyed flag, so refresh can load again.
	 */
	public void destroy() {
		if (installAdView != null) {
			try {
				installAdView.destroy();
			}
			catch (Exception e) {
			}
			installAdView = null;
		}
		if (contentAdView != null) {
			try {
				contentAdView.destroy();
			}
			catch (Exception e) {
			}
			contentAdView = null;
		}
		adLoaded = false;
	}
	/**
	 * Permanent: the listener is dropped and every later load or callback returns early.
	 */
	public void onDestroy() {
		destroy();
		listener = null;
		destroyed = true;	
	}

	/**
	 * Only stores the settings; no request is made until loadAd.
	 */
	public void initAd(String unitId, int installlayout, int contentlayout) {
		adUnitId = unitId;
		installLayoutRes = installlayout;
		contentLayoutRes = contentlayout;
	}
	void requestAd() {
		if (destroyed)
			return;
		// Returns without any listener call when no format is both enabled and given a layout,
		// e.g. install enabled with layout 0 and content disabled.
		if ((installEnabled == false || installLayoutRes <= 0) && (contentEnabled == false || contentLayoutRes <= 0))
			return;
		// Uses the activity stored by loadAd, so initAd alone is not enough.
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

		// One failure listener covers both formats.
		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				if (listener != null)
					listener.onNativeAdLoadEnd(false);
			}
		}).build();

		adLoader.loadAd(new AdRequest.Builder().build());
		if (listener != null)
			listener.onNativeAdLoadBegin();
	}
	public void setNativeAdListener(OnNativeAdListener l) {
		listener = l;
	}
	/**
	 * Clears the container first, so it ends up empty if nothing has loaded; an install view is
	 * preferred over a content view.
	 */
	public void attachAd(ViewGroup viewContainer) {
		viewContainer.removeAllViews();
        if (installAdView != null)
            viewContainer.addView(installAdView);
        else if (contentAdView != null)
            viewContainer.addView(contentAdView);
	}
	/**
	 * Removes every child of the container, not only the ad view.
	 */
	public void detachAd(ViewGroup viewContainer) {
        viewContainer.removeAllViews();
    }

	public boolean isLoadCompleted() {
		return adLoaded;
	}

	/**
	 * The activity and format flags are kept in fields so that refresh can repeat the same
	 * request.
	 */
	public void loadAd(Activity act, boolean installEnable, boolean contentEnable) {
		activity = act;
		installEnabled = installEnable;
		contentEnabled = contentEnable;
		requestAd();
	}

	/**
	 * isLoadCompleted returns false from here until a new ad arrives.
	 */
	public void refresh() {
		destroy();
		requestAd();
	}
}
