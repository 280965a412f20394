/*
 * Fetches one banner ad on a worker thread and hands the result back to the banner view. It posts
 * the shared request parameters plus action and channel fields, reads the reply as UTF-8 text, and
 * parses it as JSON only when the text mentions both nextmessagecheck and host. A supported
 * channel fills a BannerAd and posts showAdRunnable. Other outcomes store a placeholder BannerAd
 * that carries only a retry interval and post noAdRunnable. Most outcomes also post a matching
 * report to the global status listener when one is set, and fetchThread is cleared after the
 * fetch.
 */
package com.mm1373231977.android;

import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

class BannerAdFetchTask implements Runnable {
  final BannerAdView1373231977 view;
  
  BannerAdFetchTask(BannerAdView1373231977 view) {
    this.view = view;
  }
  
  public void run() {
    try {
      List params = SetPreferences1373231977.setValues(this.view.context);
      if (this.view.demoMode) {
        // Inserting at size() - 1 keeps the entry that setValues put last in the final position.
        // With five entries, action lands at index 4 and the old last entry moves to 5. An empty
        // list throws here and takes the failed path.
        params.add(params.size() - 1, new BasicNameValuePair("action", "getdemomessage"));
      } else {
        params.add(params.size() - 1, new BasicNameValuePair("action", "getmessage"));
      }
      params.add(params.size() - 1, new BasicNameValuePair("adchannel", "banner"));
      HttpEntity entity = HttpPostData1373231977.postData(params, this.view.context);
      if (entity != null)
      {
        InputStream inputStream = entity.getContent();
        // readLine drops line breaks, so a reply spread over several lines is joined into one
        // string before it is parsed.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
          builder.append(line);
        }
        reader.close();
        String responseString = builder.toString();
        Constants.LogNetworkServer(responseString, this.view.context);
        BannerAd message = new BannerAd();
        
       
        // A plain substring test gates parsing. A reply without both words, even valid JSON, keeps
        // the previous interval and posts the default no-ad report.
        if (responseString.contains("nextmessagecheck")&&responseString.contains("host"))
        {
          try{
          // A JSON error in this block lands in the inner catch, which only reports the exception.
          // No runnable is posted, no tracking starts, and currentAd keeps its old value.
          JSONObject jsonObject=new JSONObject(responseString);
          message.setAdchannel(Service1373231977.getOptional(jsonObject, "adchannel"));
          
          try { 
              // The served report goes out as soon as a numeric message id is seen, before the
              // channel is checked. A reply with an unsupported channel therefore posts both a
              // served report and an empty report.
              String strMessageId = Service1373231977.getOptional(jsonObject, "messageid"); 
              if (strMessageId != null) { 
                  long messageId = Long.parseLong(strMessageId); 
                  if (MiniMob1373231977.statusListener != null) { 
                      MiniMob1373231977.handler.post(new BannerAdServedRunnable(this, messageId)); 
                  } 
              } 
          } catch (Throwable ignored) { 
          }

          // Only these four channels are shown. Any other value, including a missing channel (null
          // never equals a literal), takes the no-ad path.
          if ((!"interstitialbanner".equals(message.getAdchannel())&&(!"banner".equals(message.getAdchannel()))&&(!"bannerimage".equals(message.getAdchannel())&&(!"interstitialbannerimage".equals(message.getAdchannel())))
        		  )) {
  	        // The server value is in seconds and is stored times 1000, so 30 becomes 30000. When
  	        // it is absent or unparsable, 60000 ms is stored.
  	        Long nextMessageCheck = 60000L;
  	        try {
  	          nextMessageCheck = Long.parseLong(jsonObject.get("nextmessagecheck").toString()) * 1000L;
  	        } catch (Exception ignored) {
  	        }
  	        message.setNextmessagecheck(nextMessageCheck);
  	        
  	        this.view.currentAd = message;
  	        this.view.handler.post(this.view.noAdRunnable);
  	        if (MiniMob1373231977.statusListener != null) { 
  	             MiniMob1373231977.handler.post(new BannerAdFetchEmptyRunnable(this)); 
  	        } 
  	        
          } else {

        	  Long nextMessageCheck = 60000L;
              try { 
                  nextMessageCheck = Long.parseLong(jsonObject.get("nextmessagecheck").toString()) * 1000; 
              } catch (Exception e) { 
              }

          message.setNextmessagecheck(nextMessageCheck);
          
          String expirytime = Service1373231977.getOptional(jsonObject, "expirytime");
          if (expirytime != null) {
            try {
              // expirytime is stored as sent, with no seconds conversion. A non-numeric value
              // leaves the setter uncalled.
              message.setExpirytime(Long.parseLong(expirytime));
            } catch (Throwable ignored) {
            }
          }
          String hostname = Service1373231977.getOptional(jsonObject, "host");
          if (hostname != null) {
            SetPreferences1373231977.setHost(hostname, this.view.context);
          }
          String optInDialog = Service1373231977.getOptional(jsonObject, "showoptindialog");
          String optInText = Service1373231977.getOptional(jsonObject, "optindialogtext");
          // This code only ever turns the opt-in flag on. A false or missing value leaves the
          // stored preference as it was, and the text is saved only together with a true flag.
          if ("true".equals(optInDialog)) {
            SetPreferences1373231977.setShowOptinDialog(this.view.context, true);
            if (optInText != null) {
              SetPreferences1373231977.setOptinDialogText(this.view.context, optInText);
            }
          }
     
          message.setAdtype(Service1373231977.getOptional(jsonObject, "adtype"));
          message.setCreativeId(Service1373231977.getOptional(jsonObject, "creativeid"));
          // HTML banners read only a URL. Image banners also read a width and a height, and a
          // missing or non-numeric size is skipped instead of failing the ad.
          if (("interstitialbanner".equals(message.getAdchannel()))||("banner".equals(message.getAdchannel()))) { 
              message.setBannerurl(Service1373231977.getOptional(jsonObject, "bannerurl")); 
          } else if (("interstitialbannerimage".equals(message.getAdchannel()))||("bannerimage".equals(message.getAdchannel()))) { 
              message.setBannerimageurl(Service1373231977.getOptional(jsonObject, "bannerimageurl")); 
              try { 
                  message.setBannerWidth(Integer.parseInt(Service1373231977.getOptional(jsonObject, "bannerwidth"))); 
              } catch (Throwable ignored) { 
              } 
              try { 
                  message.setBannerHeight(Integer.parseInt(Service1373231977.getOptional(jsonObject, "bannerheight"))); 
              } catch (Throwable ignored) { 
              } 
          }
          
            // The adtype decides which action fields are read. An unknown adtype keeps the ad but
            // reads no action data.
            if (("web".equals(message.getAdtype())||
            		("market".equals(message.getAdtype())))) {
            	message.setUrl(Service1373231977.getOptional(jsonObject, "url"));
            } else if ("call".equals(message.getAdtype())) {
            	message.setPhonenumber(Service1373231977.getOptional(jsonObject, "phonenumber"));
            	message.setDirect(Service1373231977.getOptional(jsonObject, "direct"));
            	message.setUrl(Service1373231977.getOptional(jsonObject, "url"));
            } else if ("sms".equals(message.getAdtype())) {
            	message.setPhonenumber(Service1373231977.getOptional(jsonObject, "phonenumber"));
            	message.setSmsbody(Service1373231977.getOptional(jsonObject, "smsbody")); 
            	message.setDirect(Service1373231977.getOptional(jsonObject, "direct"));
            	message.setUrl(Service1373231977.getOptional(jsonObject, "url"));
          }
            this.view.currentAd = message;
            // currentAd is set before the post, so showAdRunnable sees the new ad when it later
            // runs on the view's handler.
            this.view.handler.post(this.view.showAdRunnable);
         
          }
          // The tracking start follows both JSON branches and carries the creative id, which the
          // no-ad branch never sets.
          Intent adIntent = new Intent(this.view.context, Service1373231977.class); 
          adIntent.putExtra("type", "tracking"); 
          adIntent.putExtra("creativeid", message.getCreativeId()); 
          this.view.context.startService(adIntent); 

      } catch (Exception e) {
    	  Constants.sendException(e);
       }
        } else {
          if (this.view.currentAd != null) {
            // Keeps the previous interval so that a reply without the keys leaves it unchanged. On
            // the first fetch there is no previous ad, so 60000 ms is used.
            message.setNextmessagecheck(this.view.currentAd.getNextmessagecheck());
          }
          else {
            message.setNextmessagecheck(60000L);
          }
          this.view.currentAd = message;
          this.view.handler.post(this.view.noAdRunnable);
          if (MiniMob1373231977.statusListener != null) { 
              MiniMob1373231977.handler.post(new BannerAdFetchDefaultRunnable(this)); 
          } 

        } 
      } else {
        // The post gave no entity. The same placeholder logic applies, but the skip report is
        // posted.
        BannerAd message = new BannerAd();
        if (this.view.currentAd != null) {
          message.setNextmessagecheck(this.view.currentAd.getNextmessagecheck());
        } else {
          message.setNextmessagecheck(60000L);
        }
        this.view.currentAd = message;
        this.view.handler.post(this.view.noAdRunnable);
        if (MiniMob1373231977.statusListener != null) { 
            MiniMob1373231977.handler.post(new BannerAdFetchSkipRunnable(this)); 
        } 

        }
      } catch (Exception e) {
        // Exceptions thrown outside the inner JSON block, such as network or read errors, end here
        // with the same placeholder and a failed report.
        BannerAd message = new BannerAd();
        if (this.view.currentAd != null) {
          message.setNextmessagecheck(this.view.currentAd.getNextmessagecheck());
        } else {
          message.setNextmessagecheck(60000L);
        }
        this.view.currentAd = message;
        this.view.handler.post(this.view.noAdRunnable);
        if (MiniMob1373231977.statusListener != null) { 
            MiniMob1373231977.handler.post(new BannerAdFetchFailedRunnable(this)); 
        } 
        Constants.Log("Message Fetching Failed.....", e);
        Constants.sendException(e);
      }
      // Runs after the normal path and after the outer catch, once the outcome has been posted.
      this.view.fetchThread = null;
    }
  }
