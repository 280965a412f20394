/*
 * Defers an ad request for a key and value to whichever thread runs it, passing both strings
 * unchanged.
 */
package com.mm1373231977.android;

class MiniMobEventRunnable implements Runnable {
  final MiniMob1373231977 mob;
  final String key;
  final String value;
  
  MiniMobEventRunnable(MiniMob1373231977 mob, String key, String value)
  {
	this.mob = mob;
    this.key = key;
    this.value = value;
  }
  
  public void run() { this.mob.requestAd(this.key, this.value); }
}
