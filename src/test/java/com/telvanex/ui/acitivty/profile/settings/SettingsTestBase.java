package com.telvanex.ui.acitivty.profile.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telvanex.R;
import com.telvanex.business.prefs.CitySettings;
import com.telvanex.domain.base.LocationDomain;
import com.telvanex.domain.base.StreetDomain;
import com.telvanex.ui.acitivty.logo.LaunchTestBase;
import com.telvanex.ui.acitivty.tabhost.MainTabhostActivity;

import org.robolectric.Robolectric;

/** Settings-area helpers: the app started as a user starts it, then "我的" and its "设置" row. */
public abstract class SettingsTestBase extends LaunchTestBase {

    /** A first run, then a later one with 深圳 / 福田街道 chosen: the splash opens the tabs. */
    protected MainTabhostActivity tabs() {
        launch();
        LocationDomain site = new LocationDomain();
        site.id = 1;
        site.name = "深圳";
        StreetDomain street = new StreetDomain();
        street.id = 101;
        street.name = "福田街道";
        CitySettings.saveLocation(app(), site);
        CitySettings.saveStreet(app(), street);
        return open(launch(), MainTabhostActivity.class);
    }

    /** Opens the tabs, taps "我的", waits for the profile and taps its settings row. */
    protected SettingsActivity openSettings() {
        MainTabhostActivity tabs = tabs();
        tabs.findViewById(R.id.rb_five).performClick();
        waitFor("the profile", () -> text(tabs, R.id.tv_hotline).contains("热线"));
        tabs.findViewById(R.id.ll_set).performClick();
        return next(tabs, SettingsActivity.class);
    }

    /** Builds and shows the activity the given one started last, with that intent. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
