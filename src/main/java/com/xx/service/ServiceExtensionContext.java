/*
 * Maps the names that ActionScript calls to function objects; each getFunctions call builds a new
 * map with new function instances.
 */
package com.xx.service;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.xx.service.functions.AppExistFunction;
import com.xx.service.functions.NewsPushFunction;
import com.xx.service.functions.NotificationFunction;

import java.util.HashMap;
import java.util.Map;

public class ServiceExtensionContext extends FREContext {
	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		// Callers must use exactly these keys, because a name that is not listed gives null from
		// this map.
		functions.put("appExist", new AppExistFunction());
		functions.put("showNotification", new NotificationFunction());
		functions.put("startNewsPush", new NewsPushFunction());
		return functions;
	}
}
