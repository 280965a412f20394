package com.mm1373231977.android;

import android.view.MotionEvent;
import android.view.View;

class BannerAdTouchListener implements View.OnTouchListener {
  private float downX;
  private float downY;
  
  final BannerAdView1373231977 view;
  
  BannerAdTouchListener(BannerAdView1373231977 view) {
    this.view = view;
  }
  
  /**
   * A tap on a loaded ad records the click before opening it.
   */
  public boolean onTouch(View v, MotionEvent event) {
    try
    {
      if (event.getAction() == MotionEvent.ACTION_DOWN)
      {
        // Cleared on each down so an earlier drag does not suppress this tap.
        this.view.touchMoved = false;
        this.downX = event.getX();
        this.downY = event.getY();
      }
      // a move of more than 30px turns the gesture into a drag instead of a tap
      if (event.getAction() == MotionEvent.ACTION_MOVE)
      {
        if (Math.abs(this.downX - event.getX()) > 30.0F) {
          this.view.touchMoved = true;
        }
        if (Math.abs(this.downY - event.getY()) > 30.0F) {
          this.view.touchMoved = true;
        }
        // Move events are consumed here and never reach the view's own handler.
        return true;
      }
      else if ((event.getAction() == MotionEvent.ACTION_UP) && 
        (this.view.currentAd != null) && (!this.view.touchMoved)) {
        this.view.registerClick();
        this.view.openAd();
      }
    }
    catch (Throwable t)
    {
      t.printStackTrace();
    }
    // Down and up events, and events that threw above, still reach the view's own touch handling.
    return this.view.onTouchEvent(event);
  }
  
}
