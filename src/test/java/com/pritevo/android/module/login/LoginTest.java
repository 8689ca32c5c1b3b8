/*
 * Robolectric tests of the login flow and the first profile form. login(phone, flag) from
 * AppTestSupport drives LoginActivity; with true the login succeeds and the next screen depends on
 * the server's LoginBean, with false the server's error is shown. The profile test walks
 * WriteInformationActivity end to end: refusal of an empty name, avatar pick through
 * ImageSelectorActivity and upload, birthday wheel, province and city lists, sex popup, submit,
 * then a second login that must skip the form and load the stored profile.
 */
package com.pritevo.android.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.eldaro.imageselector.view.ImageSelectorActivity;
import com.pritevo.android.constant.AppConstant;

import com.pritevo.android.AppTestSupport;
import com.pritevo.android.R;
import com.pritevo.android.bean.LoginBean;
import com.pritevo.android.module.mainTab.MainActivity;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

    @Test
    public void aNewPhoneLogsInWithTheTextedCodeAndIsAskedForItsProfile() {
        // A new phone with the right code must be sent to the profile form with the login result
        // in its "bean" extra.
        LoginActivity login = login("13900000001", true);
        WriteInformationActivity form = startNext(login, WriteInformationActivity.class);
        LoginBean bean = (LoginBean) form.getIntent().getSerializableExtra("bean");
        // isNeedImprove "1" marks a profile still to be filled in.
        assertEquals("1", bean.isNeedImprove);
        assertEquals("13900000001", bean.mobilePhone);
        assertFalse(bean.appUserId.isEmpty());
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndStaysOnTheLoginScreen() {
        LoginActivity login = login("13900000002", false);
        // Returns null while the latest toast is still the code-sent notice, so polling goes on
        // until the server's error toast replaces it.
        String message = waitFor(() -> {
            String toast = ShadowToast.getTextOfLatestToast();
            return "验证码已发送".equals(toast) ? null : toast;
        });
        assertEquals("验证码错误", message);
        // The login screen neither finishes nor starts another activity after the error.
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void theCodeAndPhoneAreCheckedBeforeAnyRequest() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Seven digits: refused by the eleven-digit check before any code request.
        type(login, R.id.et_login_phone, "1390000");
        click(login, R.id.tv_login_getcode);
        assertEquals("请输入11位手机号", waitForToast());
        type(login, R.id.et_login_phone, "13900000003");
        // A two-digit code is refused by the four-digit check; that toast is read at once, with no
        // wait.
        type(login, R.id.et_login_code, "12");
        click(login, R.id.tv_login);
        assertEquals("请输入4位验证码", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits until the adapter has more than position items, builds that item's view through
     * getView so the click gets a real view, and idles so the handler's work runs.
     */
    private static void clickItem(AdapterView<?> list, int position) {
        waitFor(() -> list.getAdapter().getCount() > position);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    @Test
    public void aFirstProfileIsCheckedThenStoredWithItsUploadedAvatar() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WriteInformationActivity form = startNext(login("13900000004", true), WriteInformationActivity.class);

        // With nothing filled in, the name is the first field the form asks for.
        click(form, R.id.tv_information_submit);
        assertEquals("请输入姓名", waitForToast());

        // avatar: the permissions, the picture picker, then the upload to the FTP stand-in
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
        // Copies a bundled drawable to Pictures/me.png so the picker's grid has one image at index
        // 0.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (InputStream in = app.getResources().openRawResource(R.drawable.wd_photo);
             FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            out.write(in.readAllBytes());
        }
        click(form, R.id.sdv_header);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        // The form starts the picker for a result with request code 66.
        assertEquals(66, pick.requestCode);
        ImageSelectorActivity selector = start(ImageSelectorActivity.class, pick.intent);
        clickItem((AdapterView<?>) selector.getWindow().getDecorView().findViewWithTag("grid"), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        // Hands the picker's result back to the form as if the system returned it.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        // Polls until the avatar view has a controller, set once the picked image is applied.
        waitFor(() -> form.mSdvHeader.getController());

        // birthday through the date wheel: the form, not the wheel, refuses a day after today
        String lastDay = Calendar.getInstance().get(Calendar.YEAR) + "-12-31";
        click(form, R.id.tv_information_birthday);
        View last = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) last.findViewWithTag("month")).setValue(12);
        ((NumberPicker) last.findViewWithTag("day")).setValue(31);
        last.findViewWithTag("ok").performClick();
        // The form keeps that date only when today is December 31; on any other day the field
        // stays empty.
        assertEquals(lastDay.equals(DateUtils.getCurrentTime()) ? lastDay : "", text(form, R.id.tv_information_birthday));
        click(form, R.id.tv_information_birthday);
        View wheel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) wheel.findViewWithTag("year")).setValue(1990);
        wheel.findViewWithTag("ok").performClick();
        assertTrue(text(form, R.id.tv_information_birthday).startsWith("1990-"));

        // city: the province list, then its cities, then back to the form
        click(form, R.id.tv_information_city);
        SelectProvinceActivity provinces = startNext(form, SelectProvinceActivity.class);
        clickItem((ListView) provinces.findViewById(R.id.lv_select_city), 0);
        SelectCityActivity cities = startNext(provinces, SelectCityActivity.class);
        clickItem((ListView) cities.findViewById(R.id.lv_select_city), 0);
        // Choosing a city finishes both list screens, returning to the form.
        assertTrue(cities.isFinishing());
        assertTrue(provinces.isFinishing());
        // The city text holds two space-separated parts, province and city.
        assertEquals(2, text(form, R.id.tv_information_city).split(" ").length);

        // sex through the menu popup
        click(form, R.id.tv_information_sex);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        clickItem((ListView) menu.getContentView().findViewById(R.id.lv_xialalist), 1);
        assertEquals("女", text(form, R.id.tv_information_sex));

        type(form, R.id.et_information_name, "小明");
        click(form, R.id.tv_information_submit);
        // A complete profile submits and opens the main screen, storing the name in preferences.
        startNext(form, MainActivity.class);
        assertEquals("小明", PreferencesUtils.getString(app, "userName"));

        // the stand-in kept the profile: the next login skips the form, and the avatar loads from ftpUrlHost
        PreferencesUtils.putString(app, "userName", null);
        startNext(login("13900000004", true), MainActivity.class);
        assertEquals("小明", PreferencesUtils.getString(app, "userName"));
        String avatar = PreferencesUtils.getString(app, "icoImage");
        // The stored avatar address starts with ftpUrlHost, and downloading it must return a
        // non-empty body.
        assertTrue(avatar, avatar.startsWith(AppConstant.ftpUrlHost));
        try (InputStream in = new URL(avatar).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }
    }
}
