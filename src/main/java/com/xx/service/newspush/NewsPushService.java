/*
 * Polls the news endpoint every ten seconds on a background thread and raises a notification for
 * news items. Config.APPID picks the path: "swing" fetches one item and counts type "0" as news,
 * while any other ID fetches a list and uses its first entry. getServerMessage stores the fetched
 * data in fields that the thread reads right after, in the same pass. An item is posted only when
 * AsyncImageLoader.CreateCacheNews returns true for its key. The thread starts on the first start
 * or bind and stops on destroy.
 */
package com.xx.service.newspush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import com.xx.service.Config;
import com.xx.service.R;

import java.net.URISyntaxException;
import java.util.List;

public class NewsPushService extends Service {
	private List<News> list ;
	private News swingNews;
	public final static String CON_KEY = "com.xichunet.app.content";
	private AsyncImageLoader ail = new AsyncImageLoader();
	private int checkCount;// 循环次数
	/**
	 * One fixed ID, so each new item replaces the previous notification instead of stacking.
	 */
	private int messageNotificationID = 1000;
	private Notification messageNotification = null;
	private NotificationManager messageNotificationManager = null;
	private MessageThread messageThread;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding also starts the polling thread, yet returns null, so clients get no interface.
		messageNotification = new Notification();
		messageNotification.icon = R.drawable.icon_96;
		messageNotification.tickerText = getString(R.string.notification);
		messageNotification.defaults = Notification.DEFAULT_SOUND;
		messageNotification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动清除
		messageNotification.when = System.currentTimeMillis(); // 发送时间
		messageNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (messageThread == null) {
			messageThread = new MessageThread();
			messageThread.isRunning = true;
			messageThread.start();
		}
		Log.v("zhumadian", "on bind " + messageThread.isRunning);
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The template is rebuilt on every start, so its timestamp is the start time, not the time
		// of the later post.
		messageNotification = new Notification();
		messageNotification.icon = R.drawable.icon_96;
		messageNotification.tickerText = getString(R.string.notification);
		messageNotification.defaults = Notification.DEFAULT_SOUND;
		messageNotification.flags = Notification.FLAG_AUTO_CANCEL;// 点击后自动清除
		messageNotification.when = System.currentTimeMillis(); // 发送时间
		messageNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Only the first start or bind starts the MessageThread; onDestroy stops it.
		if (messageThread == null) {
			messageThread = new MessageThread();
			messageThread.isRunning = true;
			messageThread.start();
		}
		Log.v("zhumadian",
				"Start Command " + messageThread.isRunning);
		// Asks the system to recreate the service after it is killed, without a guarantee that
		// onStartCommand runs again.
		return START_STICKY_COMPATIBILITY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (messageThread != null) {
			// The interrupt wakes the thread from its ten-second sleep; the loop's catch absorbs
			// it, then the loop sees isRunning false and exits.
			messageThread.isRunning = false;
			messageThread.interrupt();
		}
	}

	private PendingIntent makeNewsIntent(String newID) throws URISyntaxException {
		Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("zhumadian://newsid="+ Uri.encode(newID)));
		appIntent.addCategory(Intent.CATEGORY_BROWSABLE);
		appIntent.setComponent(null);
		appIntent.setFlags(Intent.FLAG_ACTIVITY_REQUIRE_NON_BROWSER);
		return PendingIntent.getActivity(this, 0,
				appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * 向服务端接口发送请求，有新闻时返回"yes"，否则返回"no"
	 */
	public String getServerMessage(int start, int count) {
		DataAccess_news dataAccess = new DataAccess_news();
		String result = "no";
		if(Config.APPID.equals("swing"))
		{
			swingNews = dataAccess.getSwingNews(Config.NOTIFY_URL);
			if(swingNews.getType().equals("0"))
			{
				Log.v("zhumadian","push size 1");
				result = "yes";
			}else{
				Log.v("zhumadian","push size 0");
			}
		}else{
			list = dataAccess.getNewsList(Config.NOTIFY_URL);		
			// A null list and an empty list both count as no news.
			if (list != null && !list.isEmpty()) {
				Log.v("zhumadian","push size:"+ list.size());
				result = "yes";
			} else {
				Log.v("zhumadian","push null ");
			}
		}
		
		return result;
	}

	class MessageThread extends Thread {
		/**
		 * Volatile, so the false written by onDestroy on the main thread is seen by this thread.
		 */
		public volatile boolean isRunning = true;
		@Override
		public void run() {
			while (isRunning) {
				try {
					// The sleep comes before the check, so the first poll happens ten seconds
					// after the thread starts.
					Thread.sleep(10000);
					Log.v("zhumadian",
							"1 " + checkCount);
					checkCount++;
					if (getServerMessage(0, 1).equals("yes")) {
						if(Config.APPID.equals("swing"))
						{
							// The cache key is "news_" plus the item ID; for example, ID 57 gives
							// news_57.
							boolean isNew = ail.CreateCacheNews("news_" + swingNews.getId());
							if (isNew) {
								Log.v("zhumadian","2-0");
								messageNotification.setLatestEventInfo(NewsPushService.this,
										"摇宿迁",
										swingNews.getContent(), makeNewsIntent(swingNews.getId()));
								messageNotificationManager.notify(messageNotificationID,messageNotification);
							}
						}else{
							// Only the first list entry is considered on each pass.
							boolean isNew = ail.CreateCacheNews("news_" + list.get(0).getId());
							if (isNew) {
								Log.v("zhumadian","2-1");
								messageNotification.setLatestEventInfo(NewsPushService.this,
										list.get(0).getTitle(),
										list.get(0).getDesc(), makeNewsIntent(list.get(0).getId()));
								messageNotificationManager.notify(messageNotificationID,messageNotification);
							}							
						}
						
					}
				} catch (Exception e) {
					// A failure in one pass, including the interrupt from onDestroy, is printed
					// and the loop goes on to test isRunning.
					e.printStackTrace();
				}
			}
		}
	}

}
