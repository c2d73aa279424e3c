package com.base.file;

import com.base.text.InputUtils;

import java.io.File;

/**
 * 文件辅助类
 *
 */
public class FileUtils {
	
	/**
	 * 删除指定目录下的文件
	 * @param path 目录
	 * @param fileName 文件名
	 * @return 是否删除成功
	 */
	public static boolean deleteFile(String path, String fileName) {
		// Blank path or name returns false without touching the file system.
		if(InputUtils.isBlankText(fileName)||InputUtils.isBlankText(path)){
			return false;
		}
		File file = new File(path + "/" + fileName);
		if (file.exists()) {
			// A missing file also returns false, same as a failed delete.
			return file.delete();
		}
		return false;
	}
	
	
}
