/*
 * Builds and resolves paths of ".amr" voice files in a "yyhlvoice" folder under the app's cache
 * root. The constructor of the single instance creates that folder.
 */
package com.ixtelin.util.voice;

import com.base.util.AppLog;
import com.base.file.ApiInitializer;
import com.ixtelin.BCApplication;

import java.io.File;

public class VoiceFileManager {
	private static VoiceFileManager instance = null;

	/**
	 * Filled once by the constructor, and read only through getVoiceDir, which trims the built
	 * path.
	 */
	private static StringBuffer voiceDir = null;

	private VoiceFileManager() {
		voiceDir = new StringBuffer("");
		voiceDir.append(ApiInitializer.getCacheRoot(BCApplication.getInstance()));
		voiceDir.append(File.separator);
		voiceDir.append("yyhlvoice");
		try {
			File file = new File(voiceDir.toString().trim());
			// mkdir creates only the last folder, so the cache root must already exist; a failure
			// here is just logged.
			if (!file.exists())
				file.mkdir();
		} catch (Exception e) {
			AppLog.traceException(e);
		}
	}

	public static VoiceFileManager getInstance() {
		VoiceFileManager manager = VoiceFileManager.instance;
		if (manager == null)
			manager = new VoiceFileManager();
		VoiceFileManager.instance = manager;
		return manager;
	}

	public String getVoiceDir() {
		return voiceDir.toString().trim();
	}

	/**
	 * filePath is relative to the voice folder and must include its extension; the result is null
	 * when the file is missing or any exception occurs.
	 */
	public String findVoiceFile(String filePath) {
		try {
			String soundFile = getVoiceDir() + File.separator + filePath;
			return new File(soundFile).exists()? soundFile : null;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * For example, "abc" gives the voice folder path, then the separator, then "abc.amr".
	 */
	public String buildFilePath(String fileName) {
		StringBuffer buffer = new StringBuffer("");
		buffer.append(getVoiceDir());
		buffer.append(File.separator);
		buffer.append(fileName);
		buffer.append(getFileExtension());
		return buffer.toString().trim();
	}

	public String getFileExtension() {
			return ".amr";
	}
}
