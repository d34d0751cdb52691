/*
 * Creates the given directory, with any missing parent folders, when it does not already exist.
 */
package com.alralio.talking.battle.common;

import java.io.File;

public class FileUtil {
	public static void ensureDirectory(File dir) {
		if (!dir.exists()) {
			dir.mkdirs();
		}
	}
}
