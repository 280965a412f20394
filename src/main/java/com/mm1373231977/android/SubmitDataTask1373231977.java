/*
 * Posts a parameter list in the background and passes the reply text to a completion listener on
 * the UI thread. doInBackground stores the first argument, posts it and reads the reply as UTF-8.
 * onPostExecute gives the stored response to the listener, and the response stays null whenever no
 * reply was read.
 */
package com.mm1373231977.android;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

import org.apache.http.HttpEntity;

public class SubmitDataTask1373231977 extends AsyncTask<List, Void, Boolean> {
	private final AsyncTaskCompleteListener1373231977 listener;
	private List params;
	private String response;
	private Context context;
	
	public SubmitDataTask1373231977(Context context, AsyncTaskCompleteListener1373231977 listener) {
		this.context=context;
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(List... args) {
		params = args[0];
		try{
			HttpEntity entity = HttpPostData1373231977.postData(params,context);
			if(entity!=null){
			InputStream inputStream = entity.getContent();
			StringBuffer strBuffer = new StringBuffer();
			// Reads one character at a time, decoded as UTF-8.
			InputStreamReader reader = new InputStreamReader(inputStream, "UTF-8");
			// Each read returns one decoded UTF-16 unit, so each char is appended as it arrives.
			int result = reader.read();
			while(result!=-1){
				strBuffer.append((char) result);
				result = reader.read();
			}				
			reader.close();
			
			String responseString=strBuffer.toString();
			Constants.LogNetworkServer(responseString, this.context);
			this.response=responseString;
			return true;
			
			}
		}catch(IOException e){
			Constants.sendException(e);
		}
		catch(Throwable t){
		}
		// A null entity also ends here with false. The success flag is not passed on; the listener
		// sees only the null response.
		return false;
	}
	
	@Override
	  protected void onPostExecute(final Boolean success) {
	     if (this.listener != null)
	        this.listener.onTaskComplete(this.response);
	  }
	

}
