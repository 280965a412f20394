/*
 * Tells taps apart from drags on the ad. A down records the start point and clears the shared
 * touchMoved flag, and a move sets the flag once either axis passes 30. An up with a message
 * loaded and no drag records a click and closes the screen.
 */
package com.mm1373231977.android;

import android.view.MotionEvent;
import android.view.View;

class AdsTouchListener implements View.OnTouchListener {
  private float downX;
  private float downY;
  
  final Ads1373231977 ads;
  
  AdsTouchListener(Ads1373231977 ads) {
    this.ads = ads;
  }
  
  public boolean onTouch(View v, MotionEvent event) {
    try {
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        this.ads.touchMoved = false;
        this.downX = event.getX();
        this.downY = event.getY();
      }
      // a move of more than 30px turns the gesture into a drag instead of a tap
      if (event.getAction() == MotionEvent.ACTION_MOVE) {
        if (Math.abs(this.downX - event.getX()) > 30.0F) {
          this.ads.touchMoved = true;
        }
        if (Math.abs(this.downY - event.getY()) > 30.0F) {
          this.ads.touchMoved = true;
        }
        return true;
      } else if ((event.getAction() == MotionEvent.ACTION_UP) && (this.ads.message != null) && (!this.ads.touchMoved)) {
        this.ads.registerClick();
        this.ads.finish();
      }
    } catch (Throwable t) {
      t.printStackTrace();
    }
    // Every event except a move, including the tap that closed the screen, still goes on to
    // ads.onTouchEvent.
    return this.ads.onTouchEvent(event);
  }
}
