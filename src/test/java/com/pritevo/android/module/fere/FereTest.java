/*
 * Robolectric tests of the companion tab of MainActivity after a login: music playback through
 * AudioPlayer and PlayService, the analysis sub-tab, the smart settings and emergency-contact
 * screens, the settings screen without a network, and the share popup. Each test starts from
 * companion(). Progress comes from the AppTestSupport helpers idle() and waitFor(), or from idling
 * the main looper second by second. History saves are counted by splitting standInLog() on the
 * save path, which gives one more piece than there are occurrences, so only differences against a
 * baseline are compared.
 */
package com.pritevo.android.module.fere;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pritevo.android.AppTestSupport;
import com.pritevo.android.R;
import com.pritevo.android.module.mainTab.MainActivity;
import com.pritevo.android.service.AudioPlayer;
import com.pritevo.android.service.NoisyAudioStreamReceiver;
import com.pritevo.android.service.PlayService;
import com.pritevo.android.utils.PreferencesUtils;
import com.pritevo.android.utils.view.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FereTest extends AppTestSupport {

    /**
     * The one account every companion() call logs in with, so calling it again logs back in as the
     * same user.
     */
    private static final String PHONE = "13800000000";

    /** Logs in, lets the host create the services the app started, and opens the companion tab. */
    private MainActivity companion() {
        MainActivity main = loginToMain(PHONE);
        Intent service;
        // Robolectric records started services without creating them, so this drains the queue
        // until getNextStartedService() returns null and builds only PlayService by hand; any
        // other queued service intent is dropped.
        while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (PlayService.class.getName().equals(service.getComponent().getClassName())) {
                // startCommand(0, 1) delivers the intent with no flags and start id 1, as the
                // system would for a first start.
                Robolectric.buildService(PlayService.class, service).create().startCommand(0, 1);
            }
        }
        // Looks up the tab button inside bbl_main by its numeric view id 2; SleepDataTest reaches
        // its tab the same way with id 1.
        main.findViewById(R.id.bbl_main).findViewById(2).performClick();
        idle();
        return main;
    }


    @Test
    public void aTrackPlaysFromTheListRepeatsAndItsHistoryIsSavedOnce() {
        // Every data source reports a duration of 3000 ms and a preparation delay of 0, so a track
        // prepares at once and loops many times within the seconds idled below.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // the music list of an earlier login, destroyed with its screen, counts no more plays
        destroy(companion());
        MainActivity main = companion();
        ListView tracks = (ListView) main.findViewById(R.id.lv_music);
        // The music list is expected to hold exactly three tracks.
        assertEquals(3, tracks.getAdapter().getCount());
        // Baseline piece count, taken before anything plays, so earlier saves for this account do
        // not affect the comparisons.
        int saved = standInLog().split("/app/music/history/save").length;

        // Clicks position 1 with id 1; the same index is expected in the musicPosition preference.
        tracks.performItemClick(null, 1, 1);
        idle();
        assertEquals(1, PreferencesUtils.getInt(main, "musicPosition"));
        assertTrue(AudioPlayer.get().isPlaying());
        assertEquals("海浪", ((android.widget.TextView) main.findViewById(R.id.tv_zhumian_title)).getText().toString());

        // Forty one-second steps, about thirteen passes of the 3 s track, so the loop has to
        // restart playback many times.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue("the track repeats", AudioPlayer.get().isPlaying());
        // each repeat counts its own seconds once: 40 s of play are not yet the minute that is saved
        assertEquals(saved, standInLog().split("/app/music/history/save").length);
        // Thirty more seconds bring the total to 70 s, past the minute, so exactly one save must
        // now appear.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        waitFor(() -> standInLog().split("/app/music/history/save").length == saved + 1);
        // Another 70 s (140 s in all) must add no further save: the play's history is written
        // once.
        for (int i = 0; i < 70; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(saved + 1, standInLog().split("/app/music/history/save").length);

        // The same button toggles playback, so a click while playing pauses.
        main.findViewById(R.id.iv_zhumian_play).performClick();
        assertFalse(AudioPlayer.get().isPlaying());
    }

    @Test
    public void aTrackStoppedWhileTheNextOnePreparesLetsGoOfThePlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        MainActivity main = companion();
        ListView tracks = (ListView) main.findViewById(R.id.lv_music);
        tracks.performItemClick(null, 1, 1);
        idle();
        assertTrue(AudioPlayer.get().isPlaying());

        // the next track is picked, and the play button stops it before it is prepared
        tracks.performItemClick(null, 2, 2);
        // Clicked without idling after picking track 2, so the stop reaches the player while that
        // track is still preparing.
        main.findViewById(R.id.iv_zhumian_play).performClick();
        idle();
        assertTrue(AudioPlayer.get().isIdle());
        // No NoisyAudioStreamReceiver may stay registered once the player is idle.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(r -> r.broadcastReceiver instanceof NoisyAudioStreamReceiver));
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        // A non-null listener shows the stop abandoned audio focus.
        assertNotNull(shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void theAnalysisIsFilledFromTheRecordsAndShownAgainForANewLogin() {
        MainActivity main = companion();
        main.findViewById(R.id.sl_fere_pbfx).performClick();
        idle();
        // The lambda returns null while the field is empty, so waitFor keeps polling and then
        // yields the filled text.
        String best = waitFor(() -> {
            String text = ((android.widget.TextView) main.findViewById(R.id.tv_peiban_zuigaofen)).getText().toString();
            return text.isEmpty() ? null : text;
        });
        // 91 is the best score among the account's seeded nights (see the seven-day chart in
        // SleepDataTest).
        assertEquals("睡眠质量最高的一次为 91 分", best);
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_data).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.view_nodata).getVisibility());

        // after logout and a new login in the same process, the sub-tabs show in the new screen
        MainActivity again = companion();
        assertTrue(again.findViewById(R.id.lv_music).isShown());
    }

    @Test
    public void aSettingIsSavedAndTheEmergencyContactComesBack() {
        MainActivity main = companion();
        main.findViewById(R.id.iv_title_set).performClick();
        // startNext returns the activity of the given class that the click started.
        ZhiNengSetActivity settings = startNext(main, ZhiNengSetActivity.class);
        // Waits until the advance-time field has been filled from the server before changing it.
        waitFor(() -> text(settings, R.id.tv_zhinengset_tiqiantime).length() > 0);
        click(settings, R.id.rl_zhinengset_tiqiantime);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) menu.getContentView().findViewById(R.id.lv_xialalist)).performItemClick(null, 2, 2);
        ((SwitchButton) settings.findViewById(R.id.sbt_switch_sleeptixing)).performClick();

        click(settings, R.id.rl_zhinengset_jinjiphone);
        EditJinJiPhoneActivity contact = startNext(settings, EditJinJiPhoneActivity.class);
        // Submitting with no number must be refused with a toast before anything is saved.
        click(contact, R.id.tv_information_submit);
        assertEquals("请输入紧急联系人手机号", waitForToast());
        type(contact, R.id.et_information_phone, "13912345678");
        click(contact, R.id.tv_information_submit);
        // The contact screen finishes only after a successful save; the settings screen then shows
        // the new number.
        waitFor(() -> contact.isFinishing());
        assertEquals("13912345678", text(settings, R.id.tv_zhinengset_jinjiphone));

        // the stand-in kept both: a new screen shows them
        ZhiNengSetActivity reopened = start(ZhiNengSetActivity.class, new Intent());
        waitFor(() -> "20分钟".equals(text(reopened, R.id.tv_zhinengset_tiqiantime)));
        assertTrue(((SwitchButton) reopened.findViewById(R.id.sbt_switch_sleeptixing)).isChecked());
    }

    @Test
    public void withoutANetworkTheSettingsSayTheyFailedAndShowTheirDefaults() {
        // noNetwork() is called before the screen starts, so its first load fails.
        noNetwork();
        ZhiNengSetActivity settings = start(ZhiNengSetActivity.class, new Intent());
        assertEquals("数据获取失败", waitForToast());
        // After the failed load the advance time keeps its default text.
        assertEquals("10分钟", text(settings, R.id.tv_zhinengset_tiqiantime));
    }

    @Test
    public void aShareItemHandsOnTheArticleTheHomeTabSaved() {
        // Lets the home tab load with this location text, so it stores the article link under
        // app_contenturl.
        allowHomeTab("39.9042,116.4074,北京市");
        MainActivity main = companion();
        // Polls until the preference is non-null and keeps that link for both share checks.
        String link = waitFor(() -> PreferencesUtils.getString(main, "app_contenturl"));

        main.findViewById(R.id.iv_title_share).performClick();
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        share.getContentView().findViewById(R.id.ll_share_pop_copylink).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy-link item puts the link as the first item of the primary clip.
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The popup is opened again because the copy-link click is expected to have closed it.
        main.findViewById(R.id.iv_title_share).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_share_pop_haoyou).performClick();
        // The friends item starts a chooser whose wrapped send intent carries the link in its
        // text.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));
    }
}
