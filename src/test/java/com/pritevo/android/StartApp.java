/*
 * Runs as a Robolectric test with a fixed 360 by 640 dp mdpi screen. It grants every permission
 * the manifest requests, starts the launcher activity named by the manifest and prints its texts
 * through show. Given a login.phone property, it fills that number in, gets a code through
 * AppTestSupport.requestCode and logs in. It then waits for the next activity the login screen
 * starts, builds it, lets it settle and shows it the same way. Screens are saved as PNG only in
 * native graphics mode.
 */
package com.pritevo.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test of the suite: starts the launcher activity of the manifest
 * against the backend stand-in and prints the texts the screen shows; in Robolectric's native
 * graphics mode (-Drobolectric.graphicsMode=NATIVE, x86_64 only) it also saves the screen as
 * target/screens/NAME.png. With -Dlogin.phone=NUMBER it also asks for a code, reads it from the
 * stand-in's log, logs in and shows the next screen the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {

    static {
        // Starts the local BackendServer once, when this class loads, before the test builds any
        // activity.
        BackendServer.ensureStarted();
    }

    @Test
    public void start() throws Exception {
        // the user allows what the app asks for
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // Grants exactly the permissions read from the manifest through GET_PERMISSIONS, so no
        // screen stops at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(pkg, android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class comes from the manifest by name, so the test follows whatever
        // activity the manifest marks as launcher.
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(launcherClass, launcher).setup().visible().get();
        show(screen);
        String phone = System.getProperty("login.phone");
        // With no phone number given, only the first screen is shown.
        if (phone == null || phone.isEmpty()) {
            return;
        }
        ((TextView) screen.findViewById(R.id.et_login_phone)).setText(phone);
        // requestCode taps the get-code button, waits until the BackendServer log has a new SMS
        // line for this phone and returns the code from it.
        String code = AppTestSupport.requestCode(screen.findViewById(R.id.tv_login_getcode), phone);
        System.out.println("code from the stand-in's log: " + code);
        ((TextView) screen.findViewById(R.id.et_login_code)).setText(code);
        screen.findViewById(R.id.tv_login).performClick();
        Intent next = null;
        // Polls up to 100 rounds of about 50 ms each, around five seconds, for the activity the
        // login click starts.
        for (int i = 0; i < 100 && next == null; i++) {
            idle();
            next = shadowOf(screen).getNextStartedActivity();
        }
        Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity nextScreen = Robolectric.buildActivity(nextClass, next).setup().visible().get();
        // Forty more rounds, about two seconds, let the next screen's requests answer before its
        // texts are printed.
        for (int i = 0; i < 40; i++) {
            idle();
        }
        show(nextScreen);
    }

    private static void idle() throws InterruptedException {
        // Sleeps first so that answers from background threads can be posted to the main looper,
        // then runs everything queued there.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        // Only native graphics mode renders real pixels; otherwise the printed texts are the whole
        // output.
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            return;
        }
        // The size comes from the laid-out decor view; with the @Config screen at mdpi, one dp is
        // one pixel.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + png.getPath());
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (tv.getText().length() > 0) {
                System.out.println("  " + tv.getText());
            } else if (tv.getHint() != null) {
                System.out.println("  [" + tv.getHint() + "]");
            }
        }
        // Walks depth-first in child order, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
