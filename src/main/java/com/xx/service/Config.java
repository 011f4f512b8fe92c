/*
 * Holds constants: the news endpoint that NewsPushService polls and the app ID that picks its
 * branch.
 */
package com.xx.service;

public class Config {
	public static final String NOTIFY_URL = "http://news.example/api/public/get_news_list.php?appid=YOUR_APP_ID&appkey=YOUR_APP_KEY&start=0&count=1";
	public static final String APPID = "zhumadian";
}
