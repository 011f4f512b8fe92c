/*
 * Exposes to ActionScript, as an AIR extension function, a check of whether an Android package
 * with the given name is installed, answering with a string code.
 */
package com.xx.service.functions;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

public class AppExistFunction implements FREFunction {
	public static final String TAG = "AppExistFunction";
	public AppExistFunction()
	{
		super();	
	}
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		String data = "";
		try
		{
			// If reading the argument fails, data stays the empty string and the lookup still runs
			// with it.
			data = args[0].getAsString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		//已安装返回"0"，否则"-1"
		FREObject result = null;
		try
		{
			if(checkSoftware(context.getActivity(),data))
			{
				result = FREObject.newObject("0");
			}
			else
			{
				result = FREObject.newObject("-1");
			}
			
		} 
		catch (FREWrongThreadException e) 
		{
			e.printStackTrace();
		}
		// The result stays null if creating it throws FREWrongThreadException.
		return result;
	}
	
	public static boolean checkSoftware(Context context,String name){
		PackageManager packageManager = context.getPackageManager();
		try {
			// Flags 0 request no extra details; an unknown name throws NameNotFoundException,
			// which ends in false.
			PackageInfo pi = packageManager.getPackageInfo(name, 0);
			if(pi != null){
				return true;
			}
		} catch (PackageManager.NameNotFoundException e) {
			System.out.println(e.getMessage());
		}
		return false;
	}

}
