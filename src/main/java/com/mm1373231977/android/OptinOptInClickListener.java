/*
 * Handles the opt-in button: it dismisses the dialog, restarts ads with opt-in on, and finishes
 * the activity.
 */
package com.mm1373231977.android;

import android.view.View;

class OptinOptInClickListener implements View.OnClickListener {
  final OptinActivity1373231977.OptinDialog dialog;
  
  OptinOptInClickListener(OptinActivity1373231977.OptinDialog dialog) { 
      this.dialog = dialog; 
  } 
  
  public void onClick(View v) { 
      try{
    	  
          dialog.dismiss(); 
          // The "optin" reason is passed only when a connection is available. Offline, ads restart
          // with a null reason, and the activity finishes either way.
          if(Constants.checkInternetConnection(dialog.context)){
              MiniMob1373231977.restartAds(dialog.activity.getApplicationContext(),true,"optin");
              dialog.activity.finish(); 
          }else{
              MiniMob1373231977.restartAds(dialog.activity.getApplicationContext(),true,null);
              dialog.activity.finish(); 
          }

      }catch(Exception e){
      	e.printStackTrace();
      }
  } 
  
}
