/*
 * Installs a process-wide handler for uncaught exceptions that logs the throwable, appends it to
 * the crash log file through CrashLogger, prunes older log files and then ends the process. init
 * must run before any crash reaches the handler, because it creates the logger that
 * uncaughtException uses and registers this object as the default handler.
 */
package com.telvanex.business.crash;

import android.content.Context;

import com.gogotown.app.sdk.business.log.LogHelper;

import java.io.File;
import java.util.List;

/**
 * 当程序异常时，立即将异常信息写入SD卡
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private Context mContext;
    private CrashLogger logger;
 

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    	String infoMessage = "FATAL EXCEPTION: " + Thread.currentThread().getName();
    	LogHelper.e("mealapp - AndroidRuntime", infoMessage, ex);
    	
        // 确保日志目录存在
        logger.getLogDir();
        logger.writeCrashLog(ex);
        List<File> files = logger.getOldLogFiles();
        logger.deleteFiles(files);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);  
    }

    /**
     * Call once at startup; uncaughtException relies on the logger created here.
     */
    public void init(Context ctx) {
        mContext = ctx;
        logger = new CrashLogger();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

}
