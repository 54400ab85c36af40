/*
 * Writes crash records to the log file and keeps the number of dated log files bounded. Files are
 * listed from the log and backup directories through LogFileFilter, merged, and sorted newest
 * first by LogFileComparator; everything past the newest 60 is handed back for deletion. All
 * directory access first checks that external storage is mounted, and each failure path yields an
 * empty result rather than an error.
 */
package com.telvanex.business.crash;

import android.os.Environment;
import android.text.format.Time;

import com.telvanex.comm.config.AppStorage;

import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class CrashLogger {

    /**
     * Only names passing isLogFileName are listed, so other files in the directories are never
     * counted or deleted.
     */
    private FilenameFilter logFilter = new LogFileFilter(this);

    public File[] getLogFiles() {
        return this.listLogFiles(AppStorage.logDir);
    }

    public File[] getBackupLogFiles() {
        return this.listLogFiles(AppStorage.backupDir);
    }

    /**
     * Returns an empty array unless storage is mounted and the path is an existing, readable
     * directory; listFiles itself can return null on an I/O error, which is why callers check for
     * null.
     */
    private File[] listLogFiles(String fileDir) {
        File[] files = new File[0];
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File logFile = new File(fileDir);
            if (logFile.exists() && logFile.canRead()) {
                if (logFile.isDirectory()) {
                    files = logFile.listFiles(logFilter);
                }
            }
        }
        return files;
    }

    /**
     * matches() requires the whole name to fit: four digits, a hyphen, one or two digits, a
     * hyphen, one or two digits, then the log extension.
     */
    final boolean isLogFileName(String fileName) {
        return fileName.matches("\\d{4}-\\d{1,2}-\\d{1,2}.log");
    }

    /**
     * Example: 75 matching files across both directories sort newest first, and positions 60 to 74
     * (15 files) are returned; with 60 or fewer the list is emptied, so nothing is deleted.
     */
    public List<File> getOldLogFiles() {
        List<File> fileList = new LinkedList<File>();
        File[] logFiles = getLogFiles();
        if (null != logFiles) {
            for (int i = 0; i < logFiles.length; i++) {
                fileList.add(logFiles[i]);
            }
        }
        File[] backupLogFiles = getBackupLogFiles();
        if (null != backupLogFiles) {
            for (int i = 0; i < backupLogFiles.length; i++) {
                fileList.add(backupLogFiles[i]);
            }
        }
        // 按修改时间排序，最新的在前
        Collections.sort(fileList, new LogFileComparator(this));
        // 最新的60个之后的文件
        if (fileList.size() > 60) {
            fileList = fileList.subList(60, fileList.size());
        } else {
            // 不足60个时不删除
            fileList.clear();
        }

        return fileList;
    }

    /**
     * Skips files that are already gone or not writable; the result of delete() is ignored.
     */
    public void deleteFiles(List<File> files) {
        if (files != null) {
            for (File file : files) {
                if (file.exists() && file.canWrite()) {
                    file.delete();
                }
            }
        }
    }

    public String getLogDir() {
        String fileDir = AppStorage.logDir;
        return ensureDirectory(fileDir);
    }

    private String ensureDirectory(String fileDir) {
        String state = Environment.getExternalStorageState();
        String directory = "";
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            File file = new File(fileDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            directory = fileDir;
        }
        return directory;
    }

    /**
     * Appends one record: a timestamp line, the bracketed localized message, the bracketed
     * exception class, the stack trace, then a blank line. Returns false for a null throwable or a
     * failed write or close.
     */
    public boolean writeCrashLog(Throwable ex) {
        if (ex != null) {
            String timestamp = getTimestamp();
            File logFile = new File(AppStorage.logFile);
            StringBuilder exceptionStr = new StringBuilder();
            exceptionStr.append(timestamp);
            exceptionStr.append("\r\n");
            exceptionStr.append("[");
            exceptionStr.append(ex.getLocalizedMessage());
            exceptionStr.append("]");
            exceptionStr.append("\r\n");
            exceptionStr.append("[");
            exceptionStr.append(ex.getClass());
            exceptionStr.append("]");
            exceptionStr.append("\r\n");
            // Prints the cause's trace when there is one, otherwise the exception's own trace.
            Throwable cause = ex.getCause();
            if (cause == null) {
                cause = ex;
            }
            StringWriter strWriter = new StringWriter();
            cause.printStackTrace(new PrintWriter(strWriter));
            exceptionStr.append(strWriter.toString());
            exceptionStr.append("\r\n\r\n");
            FileWriter fw = null;
            try {
                // Opened in append mode so each crash adds to the existing file.
                fw = new FileWriter(logFile, true);
                fw.write(exceptionStr.toString());
                fw.flush();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A close failure overrides the earlier true result, since a return in
                        // finally replaces the try's return.
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public String getTimestamp() {
        Time currentTime = new Time();
        currentTime.setToNow();
        // Time.month is zero-based, hence the +1; fields are not zero-padded, so hour 9 and minute
        // 5 give "9:5".
        return currentTime.year + "-" + (currentTime.month + 1) + "-" + currentTime.monthDay + " " + currentTime.hour + ":" + currentTime.minute
                + ":" + currentTime.second;
    }

}
