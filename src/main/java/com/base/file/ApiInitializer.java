package com.base.file;

import android.content.Context;
import android.os.Environment;

import com.base.BaseApplication;
import com.base.config.StorageConfig;
import com.base.text.InputUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files and storage of the app. Everything lives in the app's folder, /<folderName>/ on external
 * storage when it can be written, otherwise in the app's private files: cache/ (voice, images),
 * download/ (update packages), log/ (crash reports and the debug log), video/ (the video cache),
 * message/ and audio/.
 */
public class ApiInitializer {
	private static final String CACHE = "cache";
	private static final String DOWNLOAD = "download";
	private static final String LOG = "log";
	private static final String VIDEO = "video";
	private static final String LOG_FILE = "log.txt";

	/**
	 * Creates the app's folders.
	 */
	public static void init(Context context) {
		ensureDir(getCacheDirectory(context));
		ensureDir(getDownloadDir(context));
		ensureDir(new File(getLogDirectory(context)));
	}

	private static boolean ensureDir(File dir) {
		return (dir.exists() || dir.mkdirs()) && dir.isDirectory() && dir.canWrite();
	}

	/**
	 * The app's folder: /<folderName>/ on external storage when it is mounted and writable,
	 * otherwise the same folder in the app's private files.
	 */
	public static File getAppDir(Context context) {
		if (isExternalStorageReady()) {
			File external = new File(Environment.getExternalStorageDirectory(),
					StorageConfig.folderName);
			if (ensureDir(external)) {
				return external;
			}
		}
		File internal = new File(context.getFilesDir(), StorageConfig.folderName);
		ensureDir(internal);
		return internal;
	}

	public static File getStorageDir(Context context) {
		return getAppDir(context);
	}

	public static String getStorageRoot(Context context) {
		return getAppDir(context).getAbsolutePath();
	}

	public static File getCacheDirectory(Context context) {
		return new File(getAppDir(context), CACHE);
	}

	public static String getCacheRoot(Context context) {
		return getCacheDirectory(context).getAbsolutePath();
	}

	public static File getDownloadDir(Context context) {
		File dir = new File(getAppDir(context), DOWNLOAD);
		ensureDir(dir);
		return dir;
	}

	public static String getLogDirectory(Context context) {
		return new File(getAppDir(context), LOG).getAbsolutePath();
	}

	/**
	 * Deletes the files in the cache folder; the folders stay.
	 */
	public static boolean clearCache() {
		return deleteFiles(getCacheDirectory(BaseApplication.getInstance()));
	}

	/**
	 * Deletes the files of the video cache.
	 */
	public static boolean clearVideoCache() {
		return deleteFiles(new File(getAppDir(BaseApplication.getInstance()), VIDEO));
	}

	/**
	 * Deletes every file under dir, keeping the folders. True when nothing was left undeleted.
	 */
	private static boolean deleteFiles(File dir) {
		File[] children = dir.listFiles();
		if (children == null) {
			return true;
		}
		boolean all = true;
		for (File child : children) {
			if (child.isDirectory()) {
				all &= deleteFiles(child);
			} else {
				all &= child.delete();
			}
		}
		return all;
	}

	/**
	 * The last segment of a URL or path, without query or fragment: "http://h/a/b.apk?x=1" gives
	 * "b.apk". Blank input gives "".
	 */
	public static String getFileName(String urlOrPath) {
		if (InputUtils.isBlankText(urlOrPath)) {
			return "";
		}
		String name = urlOrPath.trim();
		int cut = name.indexOf('?');
		if (cut > -1) {
			name = name.substring(0, cut);
		}
		cut = name.indexOf('#');
		if (cut > -1) {
			name = name.substring(0, cut);
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}

	/**
	 * The extension of a file to upload ("jpg" for "/a/b.JPG"), which the upload request puts
	 * after its time stamp; the file name itself when it has no extension.
	 */
	public static String getUploadName(String path) {
		String name = getFileName(path);
		int dot = name.lastIndexOf('.');
		if (dot > -1 && dot < name.length() - 1) {
			return name.substring(dot + 1).toLowerCase(Locale.ENGLISH);
		}
		return name;
	}

	/**
	 * The path inside the assets of an asset URL: "file:///android_asset/a/b.mp3" gives "a/b.mp3".
	 */
	public static String getAssetPath(String url) {
		String marker = "android_asset/";
		int index = url.indexOf(marker);
		return index > -1 ? url.substring(index + marker.length()) : url;
	}

	/**
	 * Free bytes on the storage that holds file (or its nearest existing parent folder).
	 */
	public static long getAvailableSize(File file) {
		File existing = file;
		while (existing != null && !existing.exists()) {
			existing = existing.getParentFile();
		}
		return existing != null ? existing.getUsableSpace() : 0;
	}

	public static long getAvailableSpace(File file) {
		return getAvailableSize(file);
	}

	/**
	 * A byte count for people: "512 B", "1.5 KB", "20.3 MB", "1.2 GB".
	 */
	public static String formatSize(long size) {
		if (size < 1024) {
			return size + " B";
		}
		String[] units = { "KB", "MB", "GB", "TB" };
		double value = size;
		int unit = -1;
		do {
			value /= 1024;
			unit++;
		} while (value >= 1024 && unit < units.length - 1);
		return String.format(Locale.ENGLISH, "%.1f %s", value, units[unit]);
	}

	/**
	 * True when external storage is mounted for reading and writing.
	 */
	public static boolean isExternalStorageReady() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * True when external storage is mounted and has free space.
	 */
	public static boolean isStorageAvailable() {
		return isExternalStorageReady()
				&& getAvailableSize(Environment.getExternalStorageDirectory()) > 0;
	}

	/**
	 * Writes content (UTF-8) to the file at path, creating its folders; append adds to the end.
	 */
	public static boolean writeFile(String content, String path, boolean append) {
		if (content == null || InputUtils.isBlankText(path)) {
			return false;
		}
		Writer writer = null;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}
			writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
			writer.write(content);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (Exception e) {
					// nothing more to do
				}
			}
		}
	}

	/**
	 * Appends a time-stamped line to the log file in the log folder.
	 */
	public static void writeLog(String message) {
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
		writeFile(time + " " + message + "\n",
				getLogDirectory(BaseApplication.getInstance()) + File.separator + LOG_FILE, true);
	}

	public static void logMessage(String message) {
		writeLog(message);
	}
}
