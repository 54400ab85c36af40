/*
 * Carries the generic type List<ActionDomain> so Gson can rebuild the stored action list from
 * JSON.
 */
package com.telvanex.db;

import com.gogotown.app.sdk.domain.ActionDomain;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ActionListTypeToken extends TypeToken<List<ActionDomain>> {
    ActionListTypeToken() {
    }
}
