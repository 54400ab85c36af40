/*
 * Handler that passes street search results to the activity: a message with what 10 hands its obj,
 * cast to List, to showSearchResult, and every other code is ignored.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.os.Handler;
import android.os.Message;

import java.util.List;

/**
 * 搜索街道消息处理器
 *
 */
class StreetSelectHandler extends Handler {

    final StreetSelectActivity owner;

    StreetSelectHandler(StreetSelectActivity owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                owner.showSearchResult((List) msg.obj);
                break;
        }
    }
}
