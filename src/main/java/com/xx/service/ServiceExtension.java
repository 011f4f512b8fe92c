/*
 * Creates the context whose function table ActionScript calls; the public static fields outlive
 * every context, so each keeps the last value written until it is overwritten.
 */
package com.xx.service;

import android.content.Context;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

/**
 * The extension's entry point for the AIR runtime. NotificationService reads the message to show
 * from the static fields, which NotificationFunction sets.
 */
public class ServiceExtension implements FREExtension {
	public static FREContext extensionContext;
	public static Context appContext;
	public static String appID;
	public static String newsID;
	public static String title;
	public static String Msg;

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String contextType) {
		// Each call replaces the stored context, so extensionContext always points to the newest
		// one.
		extensionContext = new ServiceExtensionContext();
		return extensionContext;
	}

	@Override
	public void dispose() {
		extensionContext = null;
	}
}
