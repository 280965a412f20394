/*
 * Subclasses ViewFlipper so that detaching from the window never throws to the caller. It always
 * stops automatic flipping, even when the superclass detach fails.
 */
package com.mm1373231977.android;

import android.content.Context;
import android.widget.ViewFlipper;

class BannerAdFlipper extends ViewFlipper {
    final BannerAdView1373231977 view;

    BannerAdFlipper(BannerAdView1373231977 view, Context context) {
        super(context);
        this.view = view;
    }

    protected void onDetachedFromWindow() {
        try {
            super.onDetachedFromWindow();
        } catch (IllegalArgumentException ex) {
        } catch (Throwable t) {
        }

        stopFlipping();
    }
}
