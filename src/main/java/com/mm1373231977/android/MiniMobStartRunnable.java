/*
 * Runnable that calls requestAdNow on the given MiniMob1373231977 instance when run.
 */
package com.mm1373231977.android;

class MiniMobStartRunnable implements Runnable {
  final MiniMob1373231977 mob;
  
  MiniMobStartRunnable(MiniMob1373231977 mob) { this.mob = mob; }
  
  public void run() { this.mob.requestAdNow(); }
}
