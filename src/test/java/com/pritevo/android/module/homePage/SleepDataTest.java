/*
 * Robolectric tests of the sleep-data tab: the RecentlyFragment pager of nights with its counter,
 * first-use guide, report link and self-evaluation, the calendar popup, the seven- and thirty-day
 * charts, SleepReportActivity, and an account with no nights. openSleepData clicks tab button id
 * 1, takes the first child fragment of the current SleepDataFragment and waits until its titleDate
 * list fills; page() then waits until the current pager item shows a score. Each openSleepData
 * call reassigns main and recently, so later lookups use the newest screen. Expected scores follow
 * the seeded nights named in the class comment.
 */
package com.pritevo.android.module.homePage;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.guideview.GuideView;
import com.pritevo.android.AppTestSupport;
import com.pritevo.android.R;
import com.pritevo.android.module.mainTab.MainActivity;
import com.pritevo.android.utils.DateUtils;
import com.pritevo.android.utils.view.CustomCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import standin.BackendServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seeded account of the stand-in has ten nights: 1, 2, 3, 4, 6, 8, 11, 14, 19 and 26 days ago. */
@RunWith(RobolectricTestRunner.class)
public class SleepDataTest extends AppTestSupport {

    private MainActivity main;
    private RecentlyFragment recently;

    private void openSleepData() {
        openSleepData(loginToMain("13800000000"));
    }

    private void openSleepData(MainActivity main) {
        this.main = main;
        main.findViewById(R.id.bbl_main).findViewById(1).performClick();
        idle();
        // The child fragments sit in a fixed order: index 0 is the recent-nights pager, 1 the
        // seven-day and 2 the thirty-day chart, as the tests below use them.
        SleepDataFragment host = (SleepDataFragment) main.adapter.getCurrentFragment();
        recently = (RecentlyFragment) host.getChildFragmentManager().getFragments().get(0);
        // Until titleDate is non-empty the counter and pager have nothing to show.
        waitFor(() -> recently.titleDate.size() > 0);
    }

    /** The page shown now, once its night has loaded. */
    private View page() {
        // Takes the page from the adapter at the pager's current index, then waits until its view
        // exists and its score text is filled.
        Fragment child = recently.adapter.getItem(recently.viewPager.getCurrentItem());
        waitFor(() -> child.getView() != null && text(child.getView(), R.id.tv_recently_shuimiandefen).length() > 0);
        return child.getView();
    }

    /**
     * Casts to TextView, so it fits only ids that name a TextView or a subclass.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void recordsArePagedWithTheirCounterValuesAndReportLink() {
        openSleepData();
        // The counter reads index+1 over the total and the list runs from oldest to newest, so the
        // pager opens on the newest night, one day ago, scoring 86.
        assertEquals("10/10", recently.tvTopNumber.getText().toString());
        assertEquals("86", text(page(), R.id.tv_recently_shuimiandefen));

        // the first-use guide lights three places in turn
        GuideView guide = null;
        // The guide is found as a direct child of the window's decor view; the last match is kept.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof GuideView) {
                guide = (GuideView) decor.getChildAt(i);
            }
        }
        // One click per lit place; after the third the guide must have removed itself from the
        // decor view.
        for (int i = 0; i < 3; i++) {
            guide.performClick();
        }
        assertNull(guide.getParent());

        click(recently.getView(), R.id.iv_recently_top_left);
        // One step left goes to index 8, the night two days ago; its date text is built from that
        // entry's sleepLatency.
        assertEquals("9/10", recently.tvTopNumber.getText().toString());
        assertEquals(DateUtils.getWeekMonthDay(recently.titleDate.get(8).sleepLatency), recently.tvTopDate.getText().toString());
        View shown = page();
        assertEquals("78", text(shown, R.id.tv_recently_shuimiandefen));
        // The stage-share field ends with a percent sign.
        assertTrue(text(shown, R.id.tv_shushuitime1).endsWith("%"));

        // the report link takes this night, not another loaded page's
        shown.findViewById(R.id.ll_decor2).performClick();
        SleepReportActivity report = startNext(main, SleepReportActivity.class);
        long sleepDate = report.getIntent().getLongExtra("sleepDate", 0);
        // Compares day numbers (milliseconds divided by 86400000) with a tolerance of 1, so a day
        // boundary between the two timestamps still passes.
        assertEquals(recently.titleDate.get(8).sleepLatency / 86400000L, sleepDate / 86400000L, 1);
        waitFor(() -> text(report.getWindow().getDecorView(), R.id.tv_report_score).length() > 0);
        assertEquals("78", text(report.getWindow().getDecorView(), R.id.tv_report_score));
    }

    @Test
    public void aPageWhoseNightIsStillLoadingOpensNoReport() {
        // allowHomeTab(null) lets the home tab load without location text.
        allowHomeTab(null);
        openSleepData();
        // Jumps to index 5 without smooth scrolling, so no animation runs before the click.
        recently.viewPager.setCurrentItem(5, false);
        // the page is there at once, its night comes with the next turn of the main looper
        recently.adapter.getItem(5).getView().findViewById(R.id.ll_decor2).performClick();
        // No activity may start while that page's night is still missing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anEvaluationIsSavedForTheShownNight() {
        openSleepData();
        // Evaluates the night two days ago, not the newest one, so the check below can tell the
        // two apart.
        click(recently.getView(), R.id.iv_recently_top_left);
        View shown = page();
        shown.findViewById(R.id.tv_ziwopingjia).performClick();
        PopupWindow menu = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ListView items = (ListView) menu.getContentView().findViewById(R.id.lv_xialalist);
        waitFor(() -> items.getAdapter().getCount() > 0);
        // The first menu item's text is what the page must show once the evaluation is saved.
        String chosen = (String) items.getAdapter().getItem(0);
        items.performItemClick(null, 0, 0);
        waitFor(() -> chosen.equals(text(shown, R.id.tv_ziwopingjia)));

        // a fresh load shows it on that night only
        openSleepData();
        assertEquals("点击评价", text(page(), R.id.tv_ziwopingjia));
        click(recently.getView(), R.id.iv_recently_top_left);
        assertEquals(chosen, text(page(), R.id.tv_ziwopingjia));
    }

    @Test
    public void theCalendarReloadsFromTheChosenDay() {
        openSleepData();
        // Nine steps left from 10/10 reach the oldest night, index 0.
        for (int i = 0; i < 9; i++) {
            click(recently.getView(), R.id.iv_recently_top_left);
        }
        assertEquals("1/10", recently.tvTopNumber.getText().toString());
        click(recently.getView(), R.id.iv_recently_top_calendar);
        PopupWindow popup = waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ViewPager months = (ViewPager) popup.getContentView().findViewById(R.id.viewpager_calendar1);
        CustomCalendar calendar = (CustomCalendar) months.getChildAt(0).findViewById(R.id.cal);
        // Twenty rounds of idling plus a 25 ms sleep give the calendar's loading and layout time
        // to settle.
        for (int i = 0; i < 20; i++) {
            idle();
            sleep();
        }
        View ok = popup.getContentView().findViewById(R.id.tv_calendar_ok);
        // The row holding the OK button must lie within the popup's content height, not cut off.
        assertTrue(((View) ok.getParent()).getBottom() <= popup.getContentView().getHeight());
        Calendar oldest = Calendar.getInstance();
        oldest.setTimeInMillis(recently.titleDate.get(0).sleepLatency);
        // the days next to the oldest night have none: tapping one does nothing
        int day = oldest.get(Calendar.DAY_OF_MONTH);
        // Taps the day after the oldest night, or the day before when it is the month's last day;
        // the nearest seeded nights are 19 and 26 days ago, so that neighbour has no night.
        calendar.clickDay(day < oldest.getActualMaximum(Calendar.DAY_OF_MONTH) ? day + 1 : day - 1);
        calendar.clickDay(day);
        // Confirming the oldest day reloads the pager from that day, leaving one night, counter
        // 1/1, score 75.
        ok.performClick();
        waitFor(() -> recently.titleDate.size() == 1);
        assertEquals("1/1", recently.tvTopNumber.getText().toString());
        assertEquals("75", text(page(), R.id.tv_recently_shuimiandefen));
    }

    @Test
    public void theCalendarOpensWhenTheRecordsFailedToLoad() {
        main = loginToMain("13800000000");
        // The network goes only after the login, so just the tab's record load fails.
        noNetwork();
        main.findViewById(R.id.bbl_main).findViewById(1).performClick();
        for (int i = 0; i < 20; i++) {
            idle();
            sleep();
        }
        System.clearProperty("http.proxyHost"); // the network is back
        SleepDataFragment host = (SleepDataFragment) main.adapter.getCurrentFragment();
        recently = (RecentlyFragment) host.getChildFragmentManager().getFragments().get(0);
        // The failed load leaves titleDate empty, yet the calendar button must still open its
        // popup.
        assertTrue(recently.titleDate.isEmpty());
        click(recently.getView(), R.id.iv_recently_top_calendar);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void sevenAndThirtyDayChartsAreFedFromTheReports() {
        openSleepData();
        main.findViewById(R.id.tv_sleepdata_seven).performClick();
        SleepDataFragment host = (SleepDataFragment) main.adapter.getCurrentFragment();
        SevenDayFragment seven = (SevenDayFragment) host.getChildFragmentManager().getFragments().get(1);
        // Polls until the seven-day value array has been set from the reports.
        waitFor(() -> seven.mSleepStateValue);
        // the nights 7 to 1 days ago, one slot a day; no night 7 and 5 days ago
        assertArrayEquals(new double[]{-1, 72, -1, 65, 91, 78, 86}, seven.mSleepStateValue, 0);
        // The seven-day title shows a date range joined by " ~ ".
        assertTrue(seven.mTitleDate.getText().toString().contains(" ~ "));

        main.findViewById(R.id.tv_sleepdata_thirty).performClick();
        ThirtyDayFragment thirty = (ThirtyDayFragment) host.getChildFragmentManager().getFragments().get(2);
        waitFor(() -> thirty.mTitleDate.getText().length() > 0);
        // With nights in the last thirty days the thirty-day no-data view stays hidden.
        assertEquals(View.GONE, thirty.view_noDate.getVisibility());
    }

    @Test
    public void theReportWithoutADateIsTheLatest() {
        openSleepData();
        // An empty Intent carries no sleepDate, so the report shows the latest night, scoring 86.
        SleepReportActivity report = start(SleepReportActivity.class, new Intent());
        View root = report.getWindow().getDecorView();
        waitFor(() -> text(root, R.id.tv_report_score).length() > 0);
        assertEquals("86", text(root, R.id.tv_report_score));
        assertNotEquals("", text(root, R.id.tv_report_advice));
        // one stage digit a minute of the 465-minute night, 720 to the bar's width
        ViewGroup bar = (ViewGroup) root.findViewById(R.id.ssv_report).findViewById(R.id.ll_content);
        waitFor(() -> bar.getChildCount() > 0);
        int filled = 0;
        // Adds the widths of all stage bars to compare their total with the bar's width.
        for (int i = 0; i < bar.getChildCount(); i++) {
            filled += bar.getChildAt(i).getLayoutParams().width;
        }
        // 465 / 720 is about 0.646; a 0.02 tolerance allows for rounding of each bar's width.
        assertEquals(465f / 720, (float) filled / bar.getWidth(), 0.02);
        // the night ends awake: the last bar is the awake colour
        assertEquals(0xff6ae0d8, ((ColorDrawable) bar.getChildAt(bar.getChildCount() - 1).getBackground()).getColor());
    }

    @Test
    public void anAccountWithoutNightsSeesTheNoDataViewAndItsFirstNightIsPlotted() {
        // newAccount logs in a new phone with this name and returns its main screen, which has no
        // nights yet.
        MainActivity first = newAccount("13600000001", "小李");
        SleepReportActivity report = start(SleepReportActivity.class, new Intent());
        View noData = report.findViewById(R.id.view_nodata);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
        // An extra idle lets layout run, so the no-data view is checked for a real height, not
        // only for being visible.
        idle();
        assertTrue(noData.getHeight() > 0);

        // one night alone still gets a scale on both trend charts
        BackendServer.addNight("13600000001", 1, 80);
        openSleepData(first);
        SleepDataFragment host = (SleepDataFragment) main.adapter.getCurrentFragment();
        main.findViewById(R.id.tv_sleepdata_seven).performClick();
        SevenDayFragment seven = (SevenDayFragment) host.getChildFragmentManager().getFragments().get(1);
        waitFor(() -> seven.mSleepStateValue);
        main.findViewById(R.id.tv_sleepdata_thirty).performClick();
        ThirtyDayFragment thirty = (ThirtyDayFragment) host.getChildFragmentManager().getFragments().get(2);
        waitFor(() -> thirty.mSleepStateValue);
        // Each chart is drawn on a shadow Canvas; the first drawn circle is that night's point,
        // and a NaN centre would mean its height could not be placed on the scale.
        for (View chart : new View[]{seven.mSleepStateView, thirty.mSleepStateView}) {
            Canvas canvas = new Canvas();
            chart.draw(canvas);
            assertFalse(Float.isNaN(shadowOf(canvas).getDrawnCircle(0).centerY));
        }
    }

    /**
     * Lets background work run between idles; an interruption becomes an AssertionError so the
     * test fails instead of going on early.
     */
    private static void sleep() {
        try {
            Thread.sleep(25);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
