/*
 * Base for item views that are not fragments. The constructor keeps the context and gets an
 * inflater from the system service. It also builds an image loader with the default placeholder
 * image. getRootView returns rootView, which stays null until a subclass assigns it.
 */
package com.telvanex.ui.acitivty.base.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.telvanex.R;
import com.telvanex.android.app.GoGoApp;
import com.telvanex.comm.config.AppStorage;
import com.gogotown.app.sdk.tool.BitmapHelp;

public abstract class BaseItemView {
    protected Context ct;
    protected LayoutInflater inflater;
    protected View rootView;
    protected BitmapUtils  bitmapUtils;

    public BaseItemView(Context ct){
        this.ct = ct;
        inflater = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bitmapUtils = BitmapHelp.getBitmapUtils(GoGoApp.getContext(), AppStorage.xutilsCacheDir, R.drawable.iv_defalut_image);
    }
  
    public View getRootView() {
        return rootView;
    }
}
