/*
 * Drives the extension the way AIR and Android would, under Robolectric. run is the command-line
 * example, and call, driveStartedServices and describe are helpers that the other tests import
 * statically. call wraps strings as FREObjects and looks up the function by name,
 * driveStartedServices creates and starts each service the Activity asked for, and describe
 * reduces a notification to one line that can be compared.
 */
package com.xx.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the AIR runtime's part: starts the extension, calls the function named by -Dfunction with the
 * comma-separated strings of -Dargs, runs the services that the call started, waits -Dwait seconds
 * and prints the result, the status events and each notification shown.
 * Run: mvn -q test -Dtest=ExtensionExample -Dfunction=appExist -Dargs=com.xx.service
 */
@RunWith(RobolectricTestRunner.class)
public class ExtensionExample {

	@Test
	public void run() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ServiceExtension extension = new ServiceExtension();
		extension.initialize();
		FREContext context = extension.createContext("");
		// Functions read the Activity from the context, so it has to be set before any call.
		context.setActivity(activity);

		String joined = System.getProperty("args", "");
		// A limit of -1 keeps trailing empty strings, so -Dargs=a, gives two arguments, a and an
		// empty one; an unset or empty property gives no arguments.
		FREObject result = call(context, System.getProperty("function"), joined.isEmpty() ? new String[0] : joined.split(",", -1));
		System.out.println("result: " + (result == null ? "none" : result.getAsString()));
		for (ServiceController<?> service : driveStartedServices(activity)) {
			System.out.println("service started: " + service.get().getClass().getName());
		}

		NotificationManager manager = activity.getSystemService(NotificationManager.class);
		String shown = null;
		// Polls every 100 ms until -Dwait seconds have passed; without -Dwait the body never runs.
		// A notification is printed only when its description changes.
		for (long end = System.currentTimeMillis() + 1000 * Long.getLong("wait", 0); System.currentTimeMillis() < end; Thread.sleep(100)) {
			String now = describe(shadowOf(manager).getNotification(1000));
			if (now != null && !now.equals(shown)) {
				System.out.println("notification: " + now);
			}
			shown = now;
		}
		System.out.println("status events: " + context.statusEvents);
		extension.dispose();
	}

	/** Calls the context's function by name with the strings as its arguments, as ActionScript does. */
	public static FREObject call(FREContext context, String function, String... strings) throws Exception {
		FREObject[] args = new FREObject[strings.length];
		for (int i = 0; i < strings.length; i++) {
			args[i] = FREObject.newObject(strings[i]);
		}
		// An unknown function name gets null from the map, and then this line throws
		// NullPointerException.
		return context.getFunctions().get(function).call(context, args);
	}

	/** Runs each service that the activity started, as Android would. */
	@SuppressWarnings("unchecked")
	public static List<ServiceController<?>> driveStartedServices(Activity activity) throws Exception {
		List<ServiceController<?>> services = new ArrayList<ServiceController<?>>();
		Intent started;
		// getNextStartedService removes each intent as it returns it, so a later call sees only
		// services started after this one.
		while ((started = shadowOf(activity).getNextStartedService()) != null) {
			Class<? extends Service> service = (Class<? extends Service>) Class.forName(started.getComponent().getClassName());
			// Each service gets start id 1; tests send later ids themselves when they start a
			// service again.
			services.add(Robolectric.buildService(service, started).create().startCommand(0, 1));
		}
		return services;
	}

	public static String describe(Notification notification) {
		if (notification == null) {
			return null;
		}
		// The link is the data URI of the Intent saved in the content PendingIntent, read through
		// Robolectric's shadow.
		return "title=" + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
				+ " text=" + notification.extras.getCharSequence(Notification.EXTRA_TEXT)
				+ " link=" + shadowOf(notification.contentIntent).getSavedIntent().getDataString();
	}
}
