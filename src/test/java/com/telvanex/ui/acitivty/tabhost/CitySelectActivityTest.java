/*
 * Tests the city picker shown on first run after the splash and guide. The server supplies the
 * city list, and the GPS row reflects a fix or its failure. Tapping a row, or the located city,
 * starts StreetSelectActivity with that city's LocationDomain, which siteOf reads back.
 */
package com.telvanex.ui.acitivty.tabhost;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.telvanex.R;
import com.telvanex.business.location.LocationProvider;
import com.telvanex.comm.config.AppState;
import com.telvanex.domain.base.LocationDomain;
import com.telvanex.ui.acitivty.logo.LaunchTestBase;

import org.junit.Test;

/** Picking a city. */
public class CitySelectActivityTest extends LaunchTestBase {

    /** First run: splash, then the guide's last page, then the city picker. */
    private CitySelectActivity cityPickerOnFirstRun() {
        // Launches, leaves the guide from its last page and opens the picker.
        return open(throughTheGuide(launch()), CitySelectActivity.class);
    }

    /**
     * Checks that the intent targets StreetSelectActivity and takes the city passed under
     * AppState.DATA_KEY.
     */
    private static LocationDomain siteOf(Intent streetPicker) {
        assertEquals(StreetSelectActivity.class.getName(), streetPicker.getComponent().getClassName());
        return (LocationDomain) streetPicker.getSerializableExtra(AppState.DATA_KEY);
    }

    @Test
    public void citiesComeFromTheServerWithTheLocatedOneAndARowOpensItsStreets() {
        deviceAt(23.13, 113.26); // 广州
        CitySelectActivity picker = cityPickerOnFirstRun();
        waitFor("the located city", () -> "GPS定位".equals(text(picker, R.id.tv_description)));
        assertEquals("广州", text(picker, R.id.tv_gps_name));

        // The 深圳 row carries id 1, the same city id the banner tests save.
        tapRow((ListView) picker.findViewById(R.id.lv_main), "深圳");
        LocationDomain site = siteOf(nextScreen("the street picker"));
        assertEquals(1, site.id);
        assertEquals("深圳", site.name);
    }

    @Test
    public void withoutAFixATapLocatesAgainAndThenOpensTheLocatedCity() {
        CitySelectActivity picker = cityPickerOnFirstRun();
        // No deviceAt call was made in this test, so the first fix fails.
        waitFor("the failed fix", () -> "定位失败，请点击重试".equals(text(picker, R.id.tv_description)));
        // The two cities load even without a fix; the list does not depend on location.
        waitFor("the city list", () -> ((ListView) picker.findViewById(R.id.lv_main)).getAdapter().getCount() == 2);

        deviceAt(22.5431, 114.0579); // 深圳
        // The first tap only locates again. Once GPS定位 shows, a second tap opens the located city.
        picker.findViewById(R.id.ll_gps).performClick();
        waitFor("the located city", () -> "GPS定位".equals(text(picker, R.id.tv_description)));
        picker.findViewById(R.id.ll_gps).performClick();
        assertEquals("深圳", siteOf(nextScreen("the street picker")).name);
    }

    @Test
    public void aResultWithoutALocationShowsTheFailure() {
        deviceAt(23.13, 113.26); // 广州
        CitySelectActivity picker = cityPickerOnFirstRun();
        waitFor("the located city", () -> "GPS定位".equals(text(picker, R.id.tv_description)));
        // A null location handed to the receiver turns the label back to the failure at once.
        LocationProvider.getInstance().new LocationReceiver().onReceiveLocation(null); // as the location SDK may hand it
        assertEquals("定位失败，请点击重试", text(picker, R.id.tv_description));
    }
}
