package com.pritevo.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import android.widget.ListView;

import com.pritevo.android.module.login.LoginActivity;
import com.pritevo.android.module.login.SelectCityActivity;
import com.pritevo.android.module.login.SelectProvinceActivity;
import com.pritevo.android.module.login.WriteInformationActivity;
import com.pritevo.android.module.mainTab.MainActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.BackendServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the real screens against the backend stand-in: starts it once per JVM (which points
 * AppConstant at it), lets the main looper run until the answers of the stand-in arrive, and
 * destroys the activities a test started.
 */
public abstract class AppTestSupport {

    static {
        BackendServer.ensureStarted();
    }

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    protected <T extends Activity> T start(Class<T> clazz, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Destroys an activity this test started, as Android does once it has finished. */
    protected void destroy(Activity activity) {
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) {
                c.pause().stop().destroy();
            }
        }
        idle();
    }

    /** Starts the activity that the given one started last, as Android would. */
    protected <T extends Activity> T startNext(Activity from, Class<T> clazz) {
        // the last started activity is the one looked for once it has started
        Intent next = waitFor(() -> {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            return intent != null && intent.getComponent() != null && clazz.getName().equals(intent.getComponent().getClassName())
                    ? shadowOf(from).getNextStartedActivity() : null;
        });
        return start(clazz, next);
    }

    /** What the home tab needs to load: the permissions it asks for, and a location fix (null: none). */
    protected static void allowHomeTab(String location) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        if (location != null) {
            System.setProperty("amap.location", location);
        }
    }

    /** Sends the app's HTTP to a proxy that refuses it, as with no network; undone after the test. */
    protected static void noNetwork() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "1");
        System.setProperty("http.nonProxyHosts", "");
    }

    @After
    public void destroyActivities() {
        System.clearProperty("amap.location");
        for (String key : new String[]{"http.proxyHost", "http.proxyPort", "http.nonProxyHosts"}) {
            System.clearProperty(key);
        }
        // every activity is destroyed even when one fails, so none stays on the event bus
        RuntimeException first = null;
        for (int i = controllers.size() - 1; i >= 0; i--) {
            ActivityController<?> c = controllers.get(i);
            try {
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                first = first == null ? e : first;
            }
        }
        if (first != null) {
            throw first;
        }
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition gives a value (the stand-in answers on other threads). */
    protected static <T> T waitFor(Callable<T> condition) {
        try {
            for (int i = 0; i < 200; i++) {
                idle();
                T value = condition.call();
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                Thread.sleep(25);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    protected static String waitForToast() {
        return waitFor(ShadowToast::getTextOfLatestToast);
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in from the launcher screen with the code the stand-in texted; returns that screen. */
    protected LoginActivity login(String phone, boolean goodCode) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.et_login_phone, phone);
        String code = requestCode(login.findViewById(R.id.tv_login_getcode), phone);
        waitFor(() -> !login.findViewById(R.id.tv_login_getcode).isEnabled());
        String wrong = String.valueOf((Integer.parseInt(code) + 1) % 10000);
        type(login, R.id.et_login_code, goodCode ? code : String.format("%04d", Integer.parseInt(wrong)));
        click(login, R.id.tv_login);
        return login;
    }

    /** Logs in an account whose profile is complete and starts the main screen it opens. */
    protected MainActivity loginToMain(String phone) {
        return startNext(login(phone, true), MainActivity.class);
    }

    /** Makes a new account from the launcher: login, then the first-time profile; starts the main screen. */
    protected MainActivity newAccount(String phone, String name) {
        WriteInformationActivity form = startNext(login(phone, true), WriteInformationActivity.class);
        type(form, R.id.et_information_name, name);
        click(form, R.id.tv_information_birthday);
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("ok").performClick();
        click(form, R.id.tv_information_city);
        SelectProvinceActivity provinces = startNext(form, SelectProvinceActivity.class);
        ListView list = (ListView) provinces.findViewById(R.id.lv_select_city);
        waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        SelectCityActivity cities = startNext(provinces, SelectCityActivity.class);
        ListView cityList = (ListView) cities.findViewById(R.id.lv_select_city);
        waitFor(() -> cityList.getAdapter().getCount() > 0);
        cityList.performItemClick(null, 0, 0);
        idle();
        click(form, R.id.tv_information_submit);
        return startNext(form, MainActivity.class);
    }

    /** Taps the button that asks for a code, and reads the new code the stand-in "texted" to the phone. */
    protected static String requestCode(View button, String phone) {
        int before = smsCount(phone);
        button.performClick();
        waitFor(() -> smsCount(phone) > before);
        return BackendServer.lastCodeFromLog(phone);
    }

    private static int smsCount(String phone) {
        return (int) standInLog().lines().filter(l -> l.startsWith("SMS to " + phone + ":")).count();
    }

    /** What the backend stand-in has logged so far: every request, and the codes it "texted". */
    protected static String standInLog() {
        try {
            return new String(Files.readAllBytes(Paths.get(System.getProperty("standin.log", "target/standin.log"))), "UTF-8");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
