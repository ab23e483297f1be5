/*
 * Accepts day directories for expiry cleanup: names must parse as yyyy-MM-dd dates.
 */
package com.tencent.record.debug;

import java.io.File;
import java.io.FileFilter;

final class DateDirFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		return file.isDirectory() &&
			FileTracerConfig.parseTime(file) > 0;
	}
}
