/*
 * Follows the same flow as the sized native loader, but with the height fixed at
 * AdmobNativeAd.SIZE_SMALL. An empty unit id hides the container. Otherwise a full-width native
 * express view is created, given the optional listener and test device, added with match-parent
 * width, and loaded. The view is held in m_adView for the pause, resume and destroy relays, which
 * do nothing while it is null.
 */
package com.melvivan.oldjpop.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class AdmobNativeBanner {
    public static final String TAG = AdmobNativeAd.class.getSimpleName();

    AdListener adListener = null;

    public String m_strTestDevice = "";
    public boolean m_bInstallAd = true;
    public boolean m_bContentAd = true;
    public NativeExpressAdView m_adView;

    public void loadAd(Context context, ViewGroup viewGroup, String strAdUnitId) {
        ViewGroup.LayoutParams params;

        if (strAdUnitId.isEmpty() == true) {
            viewGroup.setVisibility(View.GONE);
            return;
        }

        NativeExpressAdView adView = new NativeExpressAdView(context);
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The height is 80 dp, taken from the constant in AdmobNativeAd, so changing that constant
        // also changes this banner.
        AdSize adSizeAd = new AdSize(AdSize.FULL_WIDTH, AdmobNativeAd.SIZE_SMALL);

        // 애드몹 요청을 생성해서 광고를 받아옵니다.
        AdRequest.Builder builder = new AdRequest.Builder();

        // 테스트 기기도 등록해줍니다. 단말 로그에서 기기 아이디를 확인해 입력합니다.
        if (!m_strTestDevice.isEmpty()) {
            builder.addTestDevice(m_strTestDevice);
        }

        adView.setAdSize(adSizeAd);
        adView.setAdUnitId(strAdUnitId);

        // The listener is set only when one exists, so otherwise the view keeps the library's
        // default behaviour.
        if (adListener != null) {
            adView.setAdListener(adListener);
        }

        // On a repeated call this replaces the earlier view reference, although the earlier view
        // stays in its container.
        m_adView = adView;
        viewGroup.addView(adView, params);
        m_adView.loadAd(builder.build());
    }

    public void onPause() {
        if (m_adView != null) {
            try { m_adView.pause();
            } catch (Exception e) {}
        }
    }

    public void onResume() {
        if (m_adView != null) {
            try { m_adView.resume();
            } catch (Exception e) {}
        }
    }

    /**
     * Exceptions from destroy are swallowed, as in onPause and onResume.
     */
    public void onDestroy() {
        if (m_adView != null) {
            try { m_adView.destroy();
            } catch (Exception e) {}
        }
    }
}
