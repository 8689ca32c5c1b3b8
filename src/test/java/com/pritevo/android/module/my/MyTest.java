/*
 * Robolectric tests that drive the "me" tab of MainActivity and the screens it opens: renaming,
 * changing the phone number, daily sign-in and its switch, pairing a monitor over Bluetooth LE,
 * feedback, the update check and logout. Each test starts from its own account through
 * AppTestSupport helpers, clicks views, and uses waitFor wherever a result arrives asynchronously.
 * Results are read from views, from the latest dialog via ShadowDialog, from PreferencesUtils and
 * from the log that standInLog returns. Static SDK state such as BluetoothTool's listener and
 * HuanXinHelper.isHaveNewMessage lives outside any one activity, so tests set or check it
 * explicitly.
 */
package com.pritevo.android.module.my;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.eldaro.ble_libs.BluetoothTool;
import com.eldaro.ble_libs.service.LBleService;
import com.hyphenate.chat.EMClient;
import com.pritevo.android.AppTestSupport;
import com.pritevo.android.huanxin.HuanXinHelper;
import com.pritevo.android.R;
import com.pritevo.android.module.login.LoginActivity;
import com.pritevo.android.module.mainTab.MainActivity;
import com.pritevo.android.module.my.device.MyDeviceActivity;
import com.pritevo.android.module.my.signin.SignInActivity;
import com.pritevo.android.module.my.signin.SignInRuleActivity;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.UUID;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each test makes its own account, since these jobs change it on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyTest extends AppTestSupport {

    /**
     * Creates an account named 小王 and clicks the view with id 3 inside the bottom bar bbl_main,
     * then idles before returning, so callers can read the tab's views straight away.
     */
    private MainActivity meTab(String phone) {
        MainActivity main = newAccount(phone, "小王");
        main.findViewById(R.id.bbl_main).findViewById(3).performClick();
        idle();
        return main;
    }

    /**
     * Reads only the most recently shown dialog, so call it while the wanted dialog is still the
     * latest; a missing dialog or view fails with an exception, not a null.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }


    @Test
    public void aNewNameReachesTheServerAndTheMeTab() {
        MainActivity main = meTab("13700000001");
        assertEquals("小王", text(main, R.id.tv_my_name));
        main.findViewById(R.id.tv_my_information).performClick();
        UserInformationActivity info = startNext(main, UserInformationActivity.class);
        click(info, R.id.rl_my_user_name);
        EditUserNameActivity edit = startNext(info, EditUserNameActivity.class);
        type(edit, R.id.et_information_name, "一二三四五六七八九");
        click(edit, R.id.tv_information_submit);
        // Nine characters are typed, so the submit is expected to be refused with a toast
        // containing "8", and the same screen is reused for the valid name.
        assertTrue(waitForToast().contains("8"));
        type(edit, R.id.et_information_name, "王小明");
        click(edit, R.id.tv_information_submit);
        // Polls until the me tab itself shows the new name, which proves the change was pushed
        // back to MainActivity and not only saved on the edit screen.
        waitFor(() -> "王小明".equals(text(main, R.id.tv_my_name)));

        // Clearing the cached name first means the check below can pass only if the login itself
        // brings the new name back.
        PreferencesUtils.putString(main, "userName", null);
        loginToMain("13700000001");
        assertEquals("王小明", PreferencesUtils.getString(main, "userName"));
    }

    @Test
    public void thePhoneIsChangedWithACodeForEachNumber() {
        MainActivity main = meTab("13700000002");
        main.findViewById(R.id.tv_my_information).performClick();
        UserInformationActivity info = startNext(main, UserInformationActivity.class);
        click(info, R.id.rl_my_user_phone);
        OldPhoneActivity old = startNext(info, OldPhoneActivity.class);
        // The old number is shown masked, keeping the first three and last four digits:
        // 13700000002 becomes 137****0002; endsWith leaves room for any leading label.
        assertTrue(text(old, R.id.tv_old_phone).endsWith("137****0002"));
        // Each number needs its own verification code: requestCode is given that screen's get-code
        // button and the number, and its result is typed into the code field.
        type(old, R.id.et_old_code, requestCode(old.findViewById(R.id.tv_old_getcode), "13700000002"));
        click(old, R.id.tv_old_next);
        BindPhoneActivity bind = startNext(old, BindPhoneActivity.class);
        type(bind, R.id.et_login_phone, "13700000012");
        type(bind, R.id.et_login_code, requestCode(bind.findViewById(R.id.tv_login_getcode), "13700000012"));
        click(bind, R.id.tv_login);
        waitFor(() -> "13700000012".equals(text(main, R.id.tv_my_mobilephone)));
        assertEquals("13700000012", PreferencesUtils.getString(main, "phoneNumber"));

        // the account now logs in with the new number
        PreferencesUtils.putString(main, "userName", null);
        // The name cleared just above comes back as 小王, the name given in meTab, so the new number
        // logs into the same account.
        loginToMain("13700000012");
        assertEquals("小王", PreferencesUtils.getString(main, "userName"));
    }

    @Test
    public void signingInAddsPointsOnceADay() {
        MainActivity main = meTab("13700000003");
        // Captured before signing in so the later wait can detect that the score changed.
        String before = text(main, R.id.tv_my_signin_score);
        main.findViewById(R.id.iv_my_qiandao).performClick();
        SignInActivity signIn = startNext(main, SignInActivity.class);
        idle();
        // Waits until the switch shows checked, the state this fresh account is expected to load
        // with, before pressing sign-in.
        waitFor(() -> ((SwitchButton) signIn.findViewById(R.id.sbt_switch_tixing)).isChecked());

        click(signIn, R.id.tv_signin_qiandao);
        // The lambda gives null until a SignInSuccessfulDialog is the latest dialog, and that
        // dialog's title after that; the title is what waitFor hands back.
        String title = waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.pritevo.android.utils.view.SignInSuccessfulDialog
                ? dialogText(R.id.tv_signin_title) : null);
        assertEquals("签到成功", title);
        assertTrue(dialogText(R.id.tv_signin_content).startsWith("恭喜获得"));
        waitFor(() -> !before.equals(text(main, R.id.tv_my_signin_score)));

        // Kept so the next wait can tell a newly shown dialog apart from this first one.
        Dialog first = ShadowDialog.getLatestDialog();
        click(signIn, R.id.tv_signin_qiandao);
        waitFor(() -> ShadowDialog.getLatestDialog() != first
                && ShadowDialog.getLatestDialog() instanceof com.pritevo.android.utils.view.SignInSuccessfulDialog);
        // A second sign-in on the same day shows the same dialog type, but with an already-signed
        // title instead of a success.
        assertTrue(dialogText(R.id.tv_signin_title).startsWith("今日已签到"));

        // the auto sign-in switch is saved from the first toggle on
        long saves = switchSaves();
        ((SwitchButton) signIn.findViewById(R.id.sbt_switch_tixing)).performClick();
        // Each toggle must cause exactly one switch request, so counts are compared against the
        // value taken before toggling.
        waitFor(() -> switchSaves() == saves + 1);
        // A new SignInActivity reloads from the server; once the day counter reads 1, the earlier
        // sign-in has been loaded.
        SignInActivity again = start(SignInActivity.class, new Intent());
        waitFor(() -> text(again.findViewById(R.id.sv_daynumber), R.id.tv_signin_right).equals("1"));
        idle();
        // One toggle from checked leaves the switch off, and the reloaded screen must show that.
        assertTrue(!((SwitchButton) again.findViewById(R.id.sbt_switch_tixing)).isChecked());
        ((SwitchButton) again.findViewById(R.id.sbt_switch_tixing)).performClick();
        // Toggling back on is a second save; the third screen must then load the switch as
        // checked.
        waitFor(() -> switchSaves() == saves + 2);
        SignInActivity third = start(SignInActivity.class, new Intent());
        waitFor(() -> ((SwitchButton) third.findViewById(R.id.sbt_switch_tixing)).isChecked());

        // The rules link still works on the second screen after a third has been started.
        click(again, R.id.tv_signin_qiandaoshuoming);
        startNext(again, SignInRuleActivity.class);
    }

    @Test
    public void theRulesOpenWhenTheSignInRecordFailedToLoad() {
        loginToMain("13800000000");
        // The network is cut before SignInActivity starts, so its record load fails; the rules
        // link must still open.
        noNetwork();
        SignInActivity signIn = start(SignInActivity.class, new Intent());
        click(signIn, R.id.tv_signin_qiandaoshuoming);
        startNext(signIn, SignInRuleActivity.class);
    }

    @Test
    public void aProfileWithoutSexOrBirthdayShowsAndRefusesALaterDay() {
        MainActivity main = newAccount("13700000008", "小王");
        // as after a login whose server profile has neither
        PreferencesUtils.putString(main, "userSex", null);
        // Both keys are cleared before the me tab is opened, so the tab and the profile screen
        // render without sex or birthday.
        PreferencesUtils.putString(main, "birthDay", null);
        main.findViewById(R.id.bbl_main).findViewById(3).performClick();
        idle();
        assertEquals("小王", text(main, R.id.tv_my_name));
        main.findViewById(R.id.tv_my_information).performClick();
        UserInformationActivity info = startNext(main, UserInformationActivity.class);
        click(info, R.id.rl_my_user_birthday);
        // The birthday picker is a dialog whose NumberPickers and OK button are found by their
        // tags.
        View wheel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) wheel.findViewWithTag("month")).setValue(12);
        ((NumberPicker) wheel.findViewWithTag("day")).setValue(31);
        wheel.findViewWithTag("ok").performClick();
        // 31 December of this year is a later day except on 31 December itself; then the date is
        // accepted and shown, on any other day it is refused and the field stays empty. The
        // expected text is built from DateUtils.getCurrentTime's text.
        String lastDay = Calendar.getInstance().get(Calendar.YEAR) + "-12-31";
        assertEquals(lastDay.equals(DateUtils.getCurrentTime()) ? lastDay : "", text(info, R.id.tv_my_user_birthday));
    }

    /** Switch saves the stand-in has answered so far. */
    private static long switchSaves() {
        // Counts every log line that contains the switch update path, so callers compare counts
        // before and after a toggle rather than absolute totals.
        return standInLog().lines().filter(l -> l.contains("/app/attendance/switch/update")).count();
    }

    /**
     * Takes any View as the root, so it also reads views nested inside a child, such as the day
     * counter inside sv_daynumber.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theMonitorIsFoundConnectedGivenTheWifiNameAndBound() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric reports no BLE feature and no granted permissions unless they are set, so
        // both are set here for the device screen to start its scan.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // the host binds the app to its Bluetooth service
        LBleService service = Robolectric.buildService(LBleService.class).create().get();
        // Any bindService call for LBleService then receives this service's binder, so the app
        // talks to this instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, LBleService.class), service.onBind(null));
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // a connect listener may be set before the service has bound
        BluetoothTool.initializeTool(app);
        BluetoothTool.setLBleConnectListener(state -> { });

        MainActivity main = meTab("13700000004");
        main.findViewById(R.id.rl_my_wodeshebei).performClick();
        MyDeviceActivity screen = startNext(main, MyDeviceActivity.class);
        // ll_unconnect being visible marks the not-connected state in which the screen scans.
        waitFor(() -> screen.findViewById(R.id.ll_unconnect).getVisibility() == View.VISIBLE);

        // the monitor answers the scan
        BluetoothDevice monitor = adapter.getRemoteDevice("11:22:33:44:55:66");
        shadowOf(monitor).setName("SC5-123467890");
        // Polls until the screen has registered exactly one LE scan callback, then returns it.
        BluetoothAdapter.LeScanCallback scan = waitFor(() -> shadowOf(adapter).getSingleLeScanCallback());
        scan.onLeScan(monitor, -50, new byte[0]);
        // The same device is reported twice with different signal strengths, and the list must
        // still hold one row.
        scan.onLeScan(monitor, -48, new byte[0]);
        ListView found = (ListView) screen.findViewById(R.id.lv_mydevice);
        assertEquals(1, found.getAdapter().getCount());
        // A fresh row is built with a null convertView to check its check mark before any row is
        // chosen.
        ImageView check = (ImageView) found.getAdapter().getView(0, null, found).findViewById(R.id.iv_item_duigou);
        assertNull("a row not chosen shows no check mark", check.getDrawable());
        // Choosing row 0 and submitting with a Wi-Fi name and password makes the app open a GATT
        // client to the monitor.
        found.performItemClick(null, 0, 0);
        type(screen, R.id.et_mydevice_wifi_name, "home-wifi");
        type(screen, R.id.et_mydevice_wifi_password, "secret");
        click(screen, R.id.tv_information_submit);

        // ... and its GATT server
        BluetoothGatt gatt = shadowOf(adapter.getRemoteDevice("11:22:33:44:55:66")).getBluetoothGatts().get(0);
        // Builds the monitor's service: c303 takes written Wi-Fi names, and c305 notifies through
        // the standard Client Characteristic Configuration descriptor 0x2902.
        BluetoothGattService wifi = new BluetoothGattService(UUID.fromString("0000c300-0000-1000-8000-00805f9b34fb"),
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic name = new BluetoothGattCharacteristic(UUID.fromString("0000c303-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic status = new BluetoothGattCharacteristic(UUID.fromString("0000c305-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        status.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                BluetoothGattDescriptor.PERMISSION_WRITE));
        wifi.addCharacteristic(name);
        wifi.addCharacteristic(status);
        shadowOf(gatt).addDiscoverableService(wifi);
        // Reporting the connection and idling lets the app discover the service, write the Wi-Fi
        // name and enable notifications, which the next two asserts check.
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        idle();
        assertArrayEquals("home-wifi".getBytes(), name.getValue());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, status.getDescriptors().get(0).getValue());

        waitFor(() -> screen.findViewById(R.id.ll_connect).getVisibility() == View.VISIBLE);
        assertEquals("SC5-123467890", text(screen, R.id.tv_mydevice_bluet_name));
        // Unbinding returns the screen to the not-connected state, which starts a new scan.
        click(screen, R.id.tv_information_jiechu);
        waitFor(() -> screen.findViewById(R.id.ll_unconnect).getVisibility() == View.VISIBLE);
        // the same screen scans again and finds the monitor
        waitFor(() -> shadowOf(adapter).getLeScanCallbacks().size() == 1);
        shadowOf(adapter).getSingleLeScanCallback().onLeScan(monitor, -50, new byte[0]);
        assertEquals(1, ((ListView) screen.findViewById(R.id.lv_mydevice)).getAdapter().getCount());

        // the monitor drops the link; connecting again lets the old client go
        shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
        found.performItemClick(null, 0, 0);
        click(screen, R.id.tv_information_submit);
        assertTrue(shadowOf(gatt).isClosed());
        // disconnecting a connected monitor is reported
        BluetoothGatt again = shadowOf(monitor).getBluetoothGatts().get(1);
        shadowOf(again).getGattCallback().onConnectionStateChange(again, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
        BluetoothTool.disConnectionDevice();
        // disConnectionDevice is expected to leave BluetoothTool's state as STATE_DISCONNECTED.
        assertEquals(BluetoothTool.STATE_DISCONNECTED, BluetoothTool.getConnectState());
        waitFor(() -> screen.findViewById(R.id.ll_connect).getVisibility() == View.VISIBLE);
    }

    @Test
    public void feedbackIsCheckedThenSent() {
        MainActivity main = meTab("13700000005");
        main.findViewById(R.id.rl_my_yijianfankui).performClick();
        FeedBackActivity feedback = startNext(main, FeedBackActivity.class);
        // An empty submit must raise a toast and leave the screen open.
        click(feedback, R.id.tv_information_submit);
        waitForToast();
        assertTrue(!feedback.isFinishing());
        type(feedback, R.id.et_information_feed, "睡眠报告很有用");
        click(feedback, R.id.tv_information_submit);
        waitFor(() -> feedback.isFinishing());
        // The typed text must appear in the log that standInLog returns, showing that it was sent.
        assertTrue(standInLog().contains("睡眠报告很有用"));
    }

    @Test
    public void aNewerReleaseIsOfferedForDownload() {
        MainActivity main = meTab("13700000006");
        main.findViewById(R.id.rl_my_updata).performClick();
        // Waits for an AllDialog, whose title must start with the new-version text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.pritevo.android.utils.view.AllDialog);
        assertTrue(dialogText(R.id.tv_title).startsWith("发现新版本"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // OK must start an ACTION_VIEW intent; getNextStartedActivity takes it from the shadow's
        // queue of started intents.
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
    }

    @Test
    public void logoutWithoutANetworkStillLeavesThisPhone() {
        MainActivity main = loginToMain("13800000000");
        main.findViewById(R.id.bbl_main).findViewById(3).performClick();
        idle();
        // The network is cut only after the tab is open, so only the logout itself runs offline;
        // appUserId must still be cleared.
        noNetwork();
        main.findViewById(R.id.rl_my_tuichu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> main.isFinishing());
        assertNull(PreferencesUtils.getString(main, "appUserId"));
    }

    @Test
    public void logoutClearsTheAccountAndLandsOnTheLoginScreen() {
        MainActivity main = meTab("13700000007");
        // A received chat message raises isHaveNewMessage; logout must clear it, sign out of
        // EMClient and start LoginActivity.
        EMClient.getInstance().chatManager().receive("admin", "您好");
        idle();
        assertTrue(HuanXinHelper.isHaveNewMessage);
        main.findViewById(R.id.rl_my_tuichu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        waitFor(() -> main.isFinishing());
        startNext(main, LoginActivity.class);
        assertNull(PreferencesUtils.getString(main, "appUserId"));
        assertNull(EMClient.getInstance().getCurrentUser());
        assertFalse(HuanXinHelper.isHaveNewMessage);
    }
}
