/*
 * Application subclass that starts the app process. In onCreate it publishes itself and the
 * application context through static fields, so getApp and getContext can reach them anywhere. It
 * then obtains the location provider and marks location as ready when a user is stored. It starts
 * the download service and installs the crash handler. In debug builds it also starts an observer
 * service and applies a saved server address that differs from the default. It also hands out a
 * shared MediaPlayer.
 */
package com.telvanex.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.telvanex.android.service.DownloadService;
import com.telvanex.android.service.ObserveActivityService;
import com.telvanex.business.crash.CrashHandler;
import com.telvanex.business.http.HttpUrls;
import com.telvanex.business.location.LocationProvider;
import com.telvanex.comm.config.AppConfig;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.config.AppStorage;
import com.telvanex.db.LocalDataStore;
import com.gogotown.app.sdk.business.log.LogHelper;
import com.gogotown.app.sdk.tool.SharedPreferencesTool;

public class GoGoApp extends Application {
    /**
     * Both statics stay null until onCreate runs, so code that calls getApp or getContext earlier
     * gets null.
     */
    public static GoGoApp instance;
    public static Context mContext;
    public Activity activity = null;
    public LocationProvider locationProvider;
    public MediaPlayer mMediaPlayer;

    public static GoGoApp getApp() {
        return instance;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * A player that is playing is stopped, reset to take a new source and returned; otherwise the
     * old player is released and a new player replaces the field.
     */
    public MediaPlayer obtainMediaPlayer() {
        if (this.mMediaPlayer == null || !this.mMediaPlayer.isPlaying()) {
            if (this.mMediaPlayer != null) {
                // Releasing frees the idle player's native resources; a player returned by an
                // earlier call becomes unusable once it is replaced here.
                this.mMediaPlayer.release();
            }
            this.mMediaPlayer = new MediaPlayer();
        } else {
            this.mMediaPlayer.stop();
            this.mMediaPlayer.reset();
        }
        return this.mMediaPlayer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        this.locationProvider = LocationProvider.getInstance();
        // LocalDataStore builds DatabaseHelper from GoGoApp.getApp(), so instance must already be
        // set above before this call.
        if (LocalDataStore.getInstance(mContext).getUser() != null) {
            AppState.isLocationReady = true;
        }
        startService(new Intent(mContext, DownloadService.class));
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        if (LogHelper.isDebug) {
            mContext.startService(new Intent(mContext, ObserveActivityService.class));
            // Reads the saved server address, defaulting to launchUrl; only a saved value that
            // differs from launchUrl is passed to AppConfig.setValue.
            String temp = SharedPreferencesTool.getSharedPreferences(mContext, AppStorage.SWITCH_IP_KEY, HttpUrls.launchUrl);
            if (!HttpUrls.launchUrl.equals(temp)) {
                AppConfig.setValue(temp);
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    public LocationProvider getLocationProvider() {
        return this.locationProvider;
    }
}
