/*
 * Deletes the file "yf" in the "message" folder under the storage root and returns
 * FileUtils.deleteFile's result.
 */
package com.ixtelin.util.settings;

import android.content.Context;

import com.base.file.ApiInitializer;
import com.base.file.FileUtils;

public class MessageDirUtil {

	public static boolean hasMessageDir(Context context) {
		String messageRoot = ApiInitializer.getStorageRoot(context) + "/message/";
		String fileName = "yf";
		return FileUtils.deleteFile(messageRoot, fileName);
	}

}
