/*
 * Tests the news path with Robolectric. Each test starts NewsServer on a free port over a
 * temporary file and routes all plain HTTP to it as a proxy, so rewriting the file changes what
 * the app fetches. The first test checks parsing and the null results; the second starts
 * NewsPushService through the extension and uses timed sleeps to watch notification id 1000.
 */
import static com.xx.service.ExtensionExample.call;
import static com.xx.service.ExtensionExample.describe;
import static com.xx.service.ExtensionExample.driveStartedServices;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;

import com.adobe.fre.FREContext;
import com.sun.net.httpserver.HttpServer;
import com.xx.service.Config;
import com.xx.service.R;
import com.xx.service.ServiceExtension;
import com.xx.service.newspush.DataAccess_news;
import com.xx.service.newspush.News;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.nio.file.Files;
import java.nio.file.Path;

/** News push against the news server's stand-in, which the JDK's proxy setting puts behind news.example. */
@RunWith(RobolectricTestRunner.class)
public class NewsPushTest {
	/**
	 * Holds one JSON object per line; NewsServer wraps the lines into an array, with id 7 first.
	 */
	static final String TWO_ITEMS = "{\"id\": \"7\", \"title\": \"Bus\", \"desc\": \"Line 18\", \"content\": \"Line 18 runs\", \"type\": \"0\"}\n"
			+ "{\"id\": \"6\", \"title\": \"Road\", \"desc\": \"Closed\", \"content\": \"Closed all week\", \"type\": \"1\"}\n";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private Path newsFile;
	private HttpServer server;

	@Before
	public void startNewsServer() throws Exception {
		newsFile = folder.newFile().toPath();
		// Port 0 lets the OS choose a free port, which is then read back for the proxy setting.
		server = NewsServer.start(0, newsFile);
		// Once http.proxyHost is set, HttpURLConnection sends every http request, whatever its
		// host, to this server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopNewsServer() {
		server.stop(0);
		// Cleared here so the proxy does not carry over into later tests in the same JVM.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	@Test
	public void newsAreReadFromTheServerOrNullWhenItFails() throws Exception {
		Files.writeString(newsFile, TWO_ITEMS);
		News first = new DataAccess_news().getSwingNews(Config.NOTIFY_URL);
		assertEquals("7 Line 18 runs 0", first.getId() + " " + first.getContent() + " " + first.getType());

		Files.writeString(newsFile, "not json\n");
		assertNull(new DataAccess_news().getNewsList(Config.NOTIFY_URL));
		// With the server stopped the connection fails, and getSwingNews passes the null on.
		server.stop(0);
		assertNull(new DataAccess_news().getSwingNews(Config.NOTIFY_URL));
	}

	@Test
	public void newsPushNotifiesEachNewFirstItemOnce() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext context = new ServiceExtension().createContext("");
		context.setActivity(activity);
		NotificationManager manager = activity.getSystemService(NotificationManager.class);
		Files.writeString(newsFile, "<html>down for maintenance</html>\n");
		call(context, "startNewsPush");
		ServiceController<?> service = driveStartedServices(activity).get(0);
		// The pollingThreads check of 1 further down expects that neither this second start nor
		// the bind adds another polling thread.
		service.startCommand(0, 2);
		service.get().onBind(null);

		// An HTML body fails to parse, so after 15 seconds there must still be no notification.
		Thread.sleep(15000);
		assertNull(shadowOf(manager).getNotification(1000));

		Files.writeString(newsFile, TWO_ITEMS);
		Thread.sleep(10000);
		// The first item, id 7, must now be shown, with its title, its desc as the text, and its
		// id in the link.
		Notification notification = shadowOf(manager).getNotification(1000);
		assertEquals(activity.getString(R.string.notification), notification.tickerText.toString());
		assertEquals("title=Bus text=Line 18 link=zhumadian://newsid=7", describe(notification));

		// After a cancel, the same first item must not be notified again on later polls.
		manager.cancelAll();
		Thread.sleep(10000);
		assertNull(shadowOf(manager).getNotification(1000));
		assertEquals(1, pollingThreads());
		service.destroy();
		Thread.sleep(500);
		// Destroying the service must end its polling thread within half a second.
		assertEquals(0, pollingThreads());
	}

	/**
	 * Matches on the simple class name, so any class named MessageThread in the JVM is counted.
	 */
	static long pollingThreads() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getClass().getSimpleName().equals("MessageThread")).count();
	}
}
