// Stand-in for the maker's SDK interface com.gogotown.app.sdk.business.action.listener.OnActionListener:
// told which action (link) the user picked, e.g. by a tap on a banner slide.
package com.gogotown.app.sdk.business.action.listener;

import com.gogotown.app.sdk.domain.ActionDomain;

public interface OnActionListener {

    void onAction(ActionDomain action);
}
