/*
 * Fetches a URL with HttpURLConnection, parses the body as a JSON array of News, and gives back
 * either the whole list or only its first item; every failure becomes null.
 */
package com.xx.service.newspush;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the news server's list API: a JSON array of objects with id, title, desc, content, type.
 */
public class DataAccess_news {

	/**
	 * The list at url, or null when the request or the parse fails.
	 */
	public List<News> getNewsList(String url) {
		try {
			JSONArray array = new JSONArray(get(url));
			List<News> list = new ArrayList<News>();
			// Only id is required: getString throws when id is missing, which turns the whole list
			// into null, while optString supplies a default for the other keys.
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				list.add(new News(item.getString("id"), item.optString("title"), item.optString("desc"),
						item.optString("content"), item.optString("type")));
			}
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The first item at url, or null when there is none or the request or the parse fails.
	 */
	public News getSwingNews(String url) {
		List<News> list = getNewsList(url);
		// An empty list and a failed request both give null here.
		return list == null || list.isEmpty() ? null : list.get(0);
	}

	private String get(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Each timeout is 5000 ms; running past either one throws, and getNewsList turns that into
		// null.
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		try {
			// A status of 400 or above makes getInputStream throw, so error pages also end up as
			// null. The body is always decoded as UTF-8, whatever the server declares.
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				body.append(line).append('\n');
			}
			reader.close();
			return body.toString();
		} finally {
			connection.disconnect();
		}
	}
}
