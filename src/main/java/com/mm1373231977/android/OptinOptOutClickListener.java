/*
 * Handles the opt-out button: it dismisses the dialog, restarts ads with opt-in off, and finishes
 * the activity.
 */
package com.mm1373231977.android;

import android.view.View;

class OptinOptOutClickListener implements View.OnClickListener {
  final OptinActivity1373231977.OptinDialog dialog;
  
  OptinOptOutClickListener(OptinActivity1373231977.OptinDialog dialog) { 
      this.dialog = dialog; 
  } 
  
  public void onClick(View v) { 
      try
      { 
          if(Constants.checkInternetConnection(dialog.activity)){
        	  // The static optOutValue is set only when online, together with the "optout" reason.
        	  // Offline it keeps its old value and the reason passed is null.
        	  OptinActivity1373231977.optOutValue="optout";
              dialog.dismiss(); 
              MiniMob1373231977.restartAds(dialog.activity.getApplicationContext(),false,"optout");
              dialog.activity.finish(); 
          }else{
              dialog.dismiss(); 
              MiniMob1373231977.restartAds(dialog.activity.getApplicationContext(),false,null);
              dialog.activity.finish(); 
          }
      }catch(Exception e){
      	e.printStackTrace();
      }
  } 
  
}
