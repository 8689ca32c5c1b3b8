/*
 * Starts the application under Robolectric and checks its start-up work: the application class,
 * the static Volley manager, Fresco initialisation, a JPush registration id, and a start of
 * PlayService. It then resolves the package's launch intent, checks that it names LoginActivity,
 * and builds that activity to check that the phone and code fields are visible.
 */
package com.pritevo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.pritevo.android.base.BedFereApplication;
import com.pritevo.android.module.login.LoginActivity;
import com.pritevo.android.service.PlayService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appStartsThroughItsInitsAndTheLauncherShowsTheLoginFields() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BedFereApplication);
        assertNotNull(BedFereApplication.volleyManager);
        assertTrue(Fresco.hasBeenInitialized());
        assertNotNull(JPushInterface.getRegistrationID(app));
        // Reads a service start that the application recorded; it must be a start of PlayService.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(PlayService.class.getName(), service.getComponent().getClassName());

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // its views exist when they are looked up.
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_login_phone).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.et_login_code).getVisibility());
    }
}
