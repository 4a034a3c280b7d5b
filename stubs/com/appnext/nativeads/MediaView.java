/*
 * Stand-in for the Appnext SDK's media view: a FrameLayout that shows the ad's media as a plain
 * solid colour and keeps its sound and autoplay settings.
 */
package com.appnext.nativeads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private boolean mute = false;
    private boolean autoPlay = true;

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setAutoPLay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
}
