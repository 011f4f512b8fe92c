/*
 * Copies four string arguments into ServiceExtension's static fields, stores the Activity as
 * appContext, and only then starts NotificationService, so the service starts with this call's
 * values in place.
 */
package com.xx.service.functions;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.xx.service.NotificationService;
import com.xx.service.ServiceExtension;

public class NotificationFunction implements FREFunction {
	public static final String TAG = "NotificationFunction";
	public NotificationFunction()
	{
		super();
	}

	/**
	 * Arguments: appid, newsid, title, message; NotificationService shows them.
	 */
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		try
		{
			// With fewer than four arguments this block throws ArrayIndexOutOfBoundsException,
			// which is caught below. Fields before the missing argument are already overwritten,
			// the later ones keep their old values, and the service still starts.
			ServiceExtension.appID = args[0].getAsString();
			ServiceExtension.newsID = args[1].getAsString();
			ServiceExtension.title = args[2].getAsString();
			ServiceExtension.Msg = args[3].getAsString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		Activity activity = context.getActivity();
		ServiceExtension.appContext = activity;
		activity.startService(new Intent(activity, NotificationService.class));
		return null;
	}

}
