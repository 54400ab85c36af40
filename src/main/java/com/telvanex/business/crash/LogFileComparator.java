/*
 * Orders files by last-modified time, newest first, which lets getOldLogFiles keep the leading 60
 * entries. A null on either side compares as equal.
 */
package com.telvanex.business.crash;

import java.io.File;
import java.util.Comparator;

class LogFileComparator implements Comparator {
    final CrashLogger logger;

    LogFileComparator(CrashLogger logger) {
        this.logger = logger;
    }

    @Override
    public int compare(Object a, Object b) {
        return compareByModified((File) a, (File) b);
    }

    public int compareByModified(File a, File b) {
        int compareVal = 0;
        if (a != null && b != null) {
            long aT = a.lastModified();
            long bT = b.lastModified();
            if (aT > bT) {
                compareVal = -1;
            } else if (aT < bT) {
                compareVal = 1;
            }
        }

        return compareVal;
    }
}
