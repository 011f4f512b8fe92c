/*
 * Records keys as empty files in Config.APPID/cache under external storage; a single call both
 * checks a key and records it.
 */
package com.xx.service.newspush;

import android.os.Environment;

import com.xx.service.Config;

import java.io.File;
import java.io.IOException;

/**
 * Keeps the keys of the news already notified, one empty file each under external storage, so a
 * restarted service does not notify the same news again.
 */
public class AsyncImageLoader {
	private final File cacheDir = new File(Environment.getExternalStorageDirectory(), Config.APPID + "/cache");

	/**
	 * True when key is new, and records it; false when it was recorded before.
	 */
	public boolean CreateCacheNews(String key) throws IOException {
		cacheDir.mkdirs();
		// createNewFile checks and creates in one step. A key that holds a path separator names a
		// subfolder that mkdirs never made, so the call throws IOException.
		return new File(cacheDir, key).createNewFile();
	}
}
