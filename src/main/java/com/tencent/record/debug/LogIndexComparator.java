/*
 * Orders log files by ascending numeric index, so rotation treats the last as newest and deletes
 * from the front.
 */
package com.tencent.record.debug;

import java.io.File;
import java.util.Comparator;

class LogIndexComparator implements Comparator {
	FileTracerConfig params;
    LogIndexComparator(FileTracerConfig params) {
        this.params = params;
    }
    @Override
    public int compare(Object o1, Object o2) {
        return compareIndex((File) o1, (File) o2);
    }
    public int compareIndex(File lhf, File rhf) {
        // For example, "3.log" against "10.log" gives 3 - 10 = -7, so 3 sorts first.
        return FileTracerConfig.parseIndex(lhf) -
        	FileTracerConfig.parseIndex(rhf);
    }
}
