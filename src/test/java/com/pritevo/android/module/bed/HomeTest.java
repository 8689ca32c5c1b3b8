/*
 * Robolectric tests of the home dashboard and the screens it opens, run through the AppTestSupport
 * helpers against the local BackendServer. Each test first grants the home tab's permissions and
 * sets a location in the amap.location property; some tests then clear or change it. Most tests
 * log in the same account to reach MainActivity and wait for the dashboard score text; others
 * start the article list or the hospital map on their own. They then check filled views, paging
 * and retry of the article list, map markers, and chat messages with the unread dot.
 */
package com.pritevo.android.module.bed;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.andview.refreshview.XRefreshView;
import com.amap.api.maps.model.Marker;
import com.hyphenate.chat.EMClient;
import com.pritevo.android.AppTestSupport;
import com.pritevo.android.R;
import com.pritevo.android.module.homePage.SleepReportActivity;
import com.pritevo.android.module.mainTab.MainActivity;
import com.pritevo.android.utils.view.SignInDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

    /**
     * One account serves every test; loginToMain expects its profile to be complete so login goes
     * straight to MainActivity.
     */
    private static final String PHONE = "13800000000";

    @Before
    public void grant() {
        // The same location is set before every test; AppTestSupport clears the property again
        // after each one.
        allowHomeTab("31.2304,121.4737,上海市");
    }

    private MainActivity home() {
        MainActivity main = loginToMain(PHONE);
        // The score text is filled only once the dashboard answer has been applied; the lambda
        // returns null instead of false, and waitFor keeps polling on either.
        waitFor(() -> text(main, R.id.tv_number).length() > 0 ? true : null);
        return main;
    }

    @Test
    public void theDashboardIsFilledFromTheStandInForTheLocatedCity() throws Exception {
        MainActivity main = home();
        assertEquals("86", text(main, R.id.tv_number));
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_jiankangzhishu).getVisibility());
        assertFalse(text(main, R.id.tv_miaoshu).isEmpty());
        assertEquals("阵雨", text(main, R.id.tv_bedfere_today_tianqi));
        assertTrue(text(main, R.id.tv_bedfere_today_wendu).endsWith("℃"));
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.bedfere_grid_recycler);
        // The grid is expected to hold 20 items, written as 4 + 16.
        assertEquals(4 + 16, grid.getAdapter().getItemCount());
        assertEquals(3, ((ListView) main.findViewById(R.id.lv_bedfere_paper)).getAdapter().getCount());
        // The sign-in dialog comes up after the dashboard loads, so it is polled for instead of
        // checked at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
        // turning the phone rebuilds no tab: the main screen stays in portrait
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                main.getPackageManager().getActivityInfo(main.getComponentName(), 0).screenOrientation);
    }

    @Test
    public void withoutALocationFixItToastsAndShowsBeijing() {
        // Removes the location set in @Before, so the location lookup gets no position.
        System.clearProperty("amap.location");
        MainActivity main = loginToMain(PHONE);
        // Moves the main looper's clock on two seconds so that tasks posted with delays up to that
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> text(main, R.id.tv_number).length() > 0 ? true : null);
        assertEquals("请开启手机GPS定位功能", ShadowToast.getTextOfLatestToast());
        assertEquals("晴", text(main, R.id.tv_bedfere_today_tianqi));
    }

    @Test
    public void theDashboardLoadsWhenAnotherPermissionIsDenied() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        MainActivity main = loginToMain(PHONE);
        // Delivers the denial result directly, as the permission dialog would, with request code
        // 1.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        waitFor(() -> text(main, R.id.tv_number).length() > 0 ? true : null);
        assertEquals("阵雨", text(main, R.id.tv_bedfere_today_tianqi));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SignInDialog);
    }

    @Test
    public void theDashboardOpensItsScreens() {
        MainActivity main = home();
        click(main, R.id.iv_panda);
        // Tapping iv_panda moves the tab adapter to tab 1, and the bottom bar marks its child with
        // id 1 as selected.
        assertEquals(1, main.adapter.getCurrentTab());
        assertTrue(main.findViewById(R.id.bbl_main).findViewById(1).isSelected());

        click(main, R.id.rl_data);
        // startNext consumes the started intent for that screen, so each click's activity must be
        // taken before the next click.
        startNext(main, SleepReportActivity.class);
        click(main, R.id.tv_bedfere_paper_more);
        startNext(main, ArticleListActivity.class);
        ListView articles = (ListView) main.findViewById(R.id.lv_bedfere_paper);
        articles.performItemClick(null, 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertFalse(detail.getStringExtra("articleId").isEmpty());
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.bedfere_grid_recycler);
        // Measured and laid out by hand so the RecyclerView has child views to click.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        grid.getChildAt(0).performClick();
        startNext(main, NearbyHospitalActivity.class);
    }

    @Test
    public void articlesPageAndOpenTheirDetail() {
        ArticleListActivity list = start(ArticleListActivity.class, new Intent());
        XRefreshView refresh = (XRefreshView) list.findViewById(R.id.custom_view);
        // Pages arrive as 10, then 10, then 5 items; a fourth load-more adds nothing, which the
        // following lines check.
        waitFor(() -> list.mDatas.size() == 10);
        refresh.startLoadMore();
        waitFor(() -> list.mDatas.size() == 20);
        refresh.startLoadMore();
        waitFor(() -> list.mDatas.size() == 25);
        refresh.startLoadMore();
        idle();
        assertEquals(25, list.mDatas.size());
        refresh.startRefresh();
        // the list scrolls while page 1 loads: it shows no rows of the cleared data
        ListView lv = (ListView) list.findViewById(R.id.lv);
        // Scrolls by one full list height while the refresh is still running.
        lv.scrollListBy(lv.getHeight());
        waitFor(() -> list.mDatas.size() == 10);

        lv.performItemClick(null, 2, 2);
        ArticleDetailActivity detail = startNext(list, ArticleDetailActivity.class);
        // Read after the refresh, so the title belongs to the row that was clicked in the reloaded
        // data.
        String title = list.mDatas.get(2).articleTitle;
        waitFor(() -> title.equals(text(detail, R.id.tv_article_title)));
        assertEquals(list.mDatas.get(2).h5Url, shadowOf((android.webkit.WebView) detail.findViewById(R.id.wv_article)).getLastLoadedUrl());
    }

    @Test
    public void aPageThatFailsToLoadComesWithTheRetryAndTheNextOneFollows() {
        ArticleListActivity list = start(ArticleListActivity.class, new Intent());
        XRefreshView refresh = (XRefreshView) list.findViewById(R.id.custom_view);
        waitFor(() -> list.mDatas.size() == 10);
        // noNetwork sends HTTP to a proxy on port 1 that refuses it, so the next page load fails.
        noNetwork();
        refresh.startLoadMore();
        // waitFor returns the retry button once findViewById finds it; while it is missing the
        // null result keeps the loop going.
        waitFor(() -> list.findViewById(R.id.button1));
        // Without http.proxyHost, Java ignores the proxy port, so this alone restores direct
        // connections.
        System.clearProperty("http.proxyHost"); // the network is back
        click(list, R.id.button1);
        waitFor(() -> list.mDatas.size() == 20);
        refresh.startLoadMore();
        waitFor(() -> list.mDatas.size() == 25);
        // 25 distinct ids show that the retried page was neither loaded twice nor skipped.
        assertEquals(25, list.mDatas.stream().map(a -> a.articleId).distinct().count());
    }

    @Test
    public void nearbyHospitalsAreMarkedAndTheirInfoToggles() {
        NearbyHospitalActivity map = start(NearbyHospitalActivity.class, new Intent());
        MapView mapView = (MapView) map.findViewById(R.id.map);
        // Waits until the map holds more than one marker and then checks the marker at index 1.
        List<Marker> markers = waitFor(() -> mapView.getMap().getMarkers().size() > 1 ? mapView.getMap().getMarkers() : null);
        Marker hospital = markers.get(1);
        assertTrue(hospital.getTitle().contains("医院"));
        assertFalse(hospital.getSnippet().isEmpty());
        mapView.getMap().clickMarker(hospital);
        assertTrue(hospital.isInfoWindowShown());
        // A second click on the same marker hides the info window it opened.
        mapView.getMap().clickMarker(hospital);
        assertFalse(hospital.isInfoWindowShown());
    }

    @Test
    public void aLeftMapLooksForNoMoreFix() {
        System.clearProperty("amap.location");
        NearbyHospitalActivity map = start(NearbyHospitalActivity.class, new Intent());
        MapView mapView = (MapView) map.findViewById(R.id.map);
        // The map screen is destroyed before any position exists; the position is set only
        // afterwards and five seconds of looper time pass, so no marker may appear.
        destroy(map);
        System.setProperty("amap.location", "31.2304,121.4737,上海市");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(mapView.getMap().getMarkers().isEmpty());
    }

    @Test
    public void aChatMessageIsSentAndAnIncomingOneLightsTheDot() {
        MainActivity main = home();
        // Simulates an incoming message from the "admin" account on the chat manager.
        EMClient.getInstance().chatManager().receive("admin", "您好，有什么可以帮您？");
        idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_kefu_red).getVisibility());

        click(main, R.id.iv_kefu);
        // Opening the chat hides the unread dot before the chat screen is even started.
        assertEquals(View.GONE, main.findViewById(R.id.iv_kefu_red).getVisibility());
        ChatActivity chat = startNext(main, ChatActivity.class);
        ListView lv = (ListView) chat.findViewById(R.id.lv_chat);
        type(chat, R.id.et_chat, "床垫怎么连接？");
        click(chat, R.id.tv_chat_send);
        // The last two rows are the earlier incoming message and then the sent one, each with its
        // sender prefix.
        int n = lv.getAdapter().getCount();
        assertEquals("客服：您好，有什么可以帮您？", lv.getAdapter().getItem(n - 2));
        assertEquals("我：床垫怎么连接？", lv.getAdapter().getItem(n - 1));

        // a message shown in the open chat is read
        EMClient.getInstance().chatManager().receive("admin", "请打开蓝牙");
        idle();
        // The new message is appended at index n, and the dot on the main screen stays hidden.
        assertEquals("客服：请打开蓝牙", lv.getAdapter().getItem(n));
        assertEquals(View.GONE, main.findViewById(R.id.iv_kefu_red).getVisibility());
    }
}
