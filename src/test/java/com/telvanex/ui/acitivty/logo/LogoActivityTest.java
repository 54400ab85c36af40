package com.telvanex.ui.acitivty.logo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvanex.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class LogoActivityTest extends AppTestBase {

    @Test
    public void firstRunGetsTokenAndOpensTheGuide() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(logo);
        waitFor("the next screen", () -> shadow.peekNextStartedActivity() != null);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(LogoSwitchActivity.class.getName(), next.getComponent().getClassName());
    }
}
