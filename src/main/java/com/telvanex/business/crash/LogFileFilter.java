/*
 * Accepts directory entries whose names pass CrashLogger's log-name pattern, so listLogFiles
 * returns only dated log files.
 */
package com.telvanex.business.crash;

import java.io.File;
import java.io.FilenameFilter;

class LogFileFilter implements FilenameFilter {
    final CrashLogger logger;

    LogFileFilter(CrashLogger logger) {
        this.logger = logger;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return logger.isLogFileName(filename);
    }
}
