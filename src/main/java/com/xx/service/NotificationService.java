/*
 * Runs a background thread that wakes once per second and posts a single notification whenever a
 * start request is pending. The notification text and IDs come from static fields held on
 * ServiceExtension. onCreate starts the worker and reports the start through the extension
 * context, and each onStartCommand raises the pending flag. onDestroy clears the run flag, so the
 * loop ends after its current sleep. The two volatile flags are the only state passed between the
 * main thread and the worker.
 */
package com.xx.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import java.net.URISyntaxException;

public class NotificationService extends Service 
{

	private NotificationManager notificationMgr;
	private int icons;
	/**
	 * Incremented on each post attempt and shown only in the worker's log line.
	 */
	private int mCount = 0;
	private Thread mthr;
	/**
	 * Cleared by onDestroy; the worker checks it at the top of each pass, so it stops within about
	 * a second.
	 */
	private volatile Boolean mSend = true;
	private volatile boolean mPending = false;
	@Override  
	public IBinder onBind(Intent intent) 
	{
		return null;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		notificationMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// On a new instance mthr is null, so this starts the worker once for the service's
		// lifetime.
		if (mthr == null || !mSend)
		{
			mSend = true;
			mthr = new Thread(null, new ServiceWorker(), "BackgroundService");  
		    mthr.start();
		}
		
		// Sends a "start" status event with level "1" through the extension context, only when one
		// has been set.
		if(ServiceExtension.extensionContext != null) 
		{
			ServiceExtension.extensionContext.dispatchStatusEventAsync("start", "1");
		}
	}
	 
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Each start from showNotification asks the worker to post the current message once.
		mPending = true;
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		mSend = false;
	}
	
	class ServiceWorker implements Runnable 
    {  
         public void run() 
         {  
        	 // A one-second pass after each start posts what ServiceExtension then holds, once, so a
        	 // dismissed message stays dismissed.
        	 while(mSend) 
        	 {  
        		 try 
        		 {  
        			 Thread.sleep(1000);	
        			 Log.d(Config.APPID, "runnable" + mCount);
        			 if (mPending)
        			 {
        				 // The flag is cleared before posting, so a start that arrives during the
        				 // post raises it again and is handled on the next pass.
        				 mPending = false;
        				 displayNotificationMessage(ServiceExtension.appID, ServiceExtension.newsID, ServiceExtension.title, ServiceExtension.Msg);
        			 }
        		 }
        		 catch (InterruptedException ex)  
        		 {  
        			 ex.printStackTrace();
        		 } 
        		 catch (URISyntaxException e) 
        		 {
					e.printStackTrace();
				 }
        	 }  

        } 
     }
	
	public void displayNotificationMessage(String appid, String newsid, String title, String message) throws URISyntaxException 
	{  
		// "none" or no message means nothing to show.
		if (message != null && !"none".equals(message)) 
		{  
			try
			{
				mCount++;
				Notification notification = new Notification(R.drawable.icon_96,message,System.currentTimeMillis());  
				// Auto-cancel removes the notification once tapped; because notify uses the fixed
				// ID 1000, each post replaces the one already shown.
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				
				//XXXX://newsid=XXXX
				Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appid+"://newsid="+Uri.encode(newsid)));
				appIntent.addCategory(Intent.CATEGORY_BROWSABLE );
				appIntent.setComponent(null);
				appIntent.setFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
				PendingIntent appMessageIntent = PendingIntent.getActivity(ServiceExtension.appContext, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(ServiceExtension.appContext, title, message, appMessageIntent);  
				//通知编号
				notificationMgr.notify(1000, notification);
			}
			catch(Exception ex)
			{
				// Any failure while building or posting is logged here, so the worker thread keeps
				// running.
				ex.printStackTrace();  
				Log.d("happysuqian notification error", ex.toString()); 
			}
		    
		}  
	}  

}
