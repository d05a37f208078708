// Stand-in for the nend ad SDK's banner view, which no registry here serves: the ad service is not
// rebuilt. It holds the two members camera0001 calls, takes a banner's 320x50 dp and shows no ad.
package net.nend.android;

import android.content.Context;
import android.view.View;

public class NendAdView extends View {

    public NendAdView(Context context, int spotId, String apiKey) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension((int) (320 * density), (int) (50 * density));
    }

    /**
     * Empty here, unlike nend's view, which loads and shows an ad.
     */
    public void loadAd() {
    }
}
