package com.telvanex.business.share;

import cn.sharesdk.framework.Platform;

/** 用于对将要发送的ShareParams进行更新 */
public interface ShareCustomizer {
   /** 根据支持的特定平台进行执行前操作 */
   void customizeShare(Platform platform, Platform.ShareParams sp);
}
