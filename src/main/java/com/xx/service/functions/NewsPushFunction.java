/*
 * Starts NewsPushService from the context's Activity when startNewsPush is called; it ignores its
 * arguments and returns null.
 */
package com.xx.service.functions;

import android.app.Activity;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.xx.service.newspush.NewsPushService;

public class NewsPushFunction implements FREFunction {
	public static final String TAG = "NewsPushFunction";
	public NewsPushFunction()
	{
		super();
	}

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Activity activity = context.getActivity();
		// The Activity must be set on the context first; otherwise this line throws
		// NullPointerException.
		activity.startService(new Intent(activity, NewsPushService.class));
		return null;
	}

}
