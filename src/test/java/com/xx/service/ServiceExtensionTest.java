/*
 * Calls each function through the context as ActionScript would, with Robolectric running the
 * services. Every test gets a new Activity and context, but ServiceExtension's static fields carry
 * over between tests. Notifications are read by id 1000 after waits of 1.5 seconds.
 */
package com.xx.service;

import static com.xx.service.ExtensionExample.call;
import static com.xx.service.ExtensionExample.describe;
import static com.xx.service.ExtensionExample.driveStartedServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;

import com.adobe.fre.FREContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServiceExtensionTest {
	private Activity activity;
	private FREContext context;
	private NotificationManager manager;

	@Before
	public void startExtension() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		context = new ServiceExtension().createContext("");
		context.setActivity(activity);
		manager = activity.getSystemService(NotificationManager.class);
	}

	@Test
	public void appExistAnswersWhetherThePackageIsInstalled() throws Exception {
		// The test's own package counts as installed and gives 0; an unknown package or a call
		// with no argument gives -1.
		assertEquals("0", call(context, "appExist", "com.xx.service").getAsString());
		assertEquals("-1", call(context, "appExist", "com.not.installed").getAsString());
		assertEquals("-1", call(context, "appExist").getAsString());
	}

	@Test
	public void notificationShowsEachMessageOncePerCall() throws Exception {
		// The news id 12&a/b has to appear percent-encoded in the link, as the expected 12%26a%2Fb
		// shows.
		call(context, "showNotification", "myapp", "12&a/b", "Hello", "World");
		List<ServiceController<?>> services = driveStartedServices(activity);
		assertEquals(NotificationService.class, services.get(0).get().getClass());
		// The first start is expected to dispatch exactly one status event, with code start and
		// level 1.
		assertEquals(Arrays.asList("start/1"), context.statusEvents);
		Thread.sleep(1500);
		assertEquals("title=Hello text=World link=myapp://newsid=12%26a%2Fb", describe(shadowOf(manager).getNotification(1000)));

		// A cancelled notification must not come back by itself; a new call followed by a second
		// start command on the same service must show it again.
		manager.cancelAll();
		Thread.sleep(1500);
		assertNull(shadowOf(manager).getNotification(1000));
		call(context, "showNotification", "myapp", "12&a/b", "Hello", "World");
		services.get(0).startCommand(0, 2);
		Thread.sleep(1500);
		assertEquals("title=Hello text=World link=myapp://newsid=12%26a%2Fb", describe(shadowOf(manager).getNotification(1000)));
		services.get(0).destroy();
	}

	@Test
	public void messageNoneOrMissingShowsNothing() throws Exception {
		// Msg keeps its value from earlier tests, so it is reset here to make the three-argument
		// call leave it null.
		ServiceExtension.Msg = null;
		call(context, "showNotification", "myapp", "12", "Hello");
		ServiceController<?> service = driveStartedServices(activity).get(0);
		Thread.sleep(1500);
		assertNull(shadowOf(manager).getNotification(1000));
		// A message of none is expected to be treated the same as a missing message.
		call(context, "showNotification", "myapp", "12", "Hello", "none");
		service.startCommand(0, 2);
		Thread.sleep(1500);
		assertNull(shadowOf(manager).getNotification(1000));
		service.destroy();
	}
}
