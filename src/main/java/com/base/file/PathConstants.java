/*
 * Cache directory path: the configured folder name wrapped in slashes.
 */
package com.base.file;

import com.base.config.StorageConfig;

public class PathConstants {
	/**
	 * App缓存目录的相对路径：/目录名/
	 */
	public final static String cacheDir = "/" + StorageConfig.folderName
			+ "/";
}
