/*
 * Picks the numbered log files that rotation sorts and prunes.
 */
package com.tencent.record.debug;

import java.io.File;
import java.io.FileFilter;

class LogFileFilter implements FileFilter {
	FileTracerConfig params;
    LogFileFilter(FileTracerConfig params) {
        this.params = params;
    }
    @Override
    public boolean accept(File file) {
        // Requires the suffix and a numeric part before the first dot, as in "2.log".
        return file.getName().endsWith(params.getSuffix()) &&
			FileTracerConfig.parseIndex(file) != -1;
    }
}
