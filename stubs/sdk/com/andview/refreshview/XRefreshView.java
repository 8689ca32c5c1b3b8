// Stand-in for the XRefreshView pull-to-refresh library, which can't be had here; only the members the app calls.
package com.andview.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Vertical layout: a header text (pull to refresh) above the content child from XML (e.g. a
 * ListView) and a footer text (load more) below it. Header and footer are hidden while idle.
 */
public class XRefreshView extends LinearLayout {

    /** Callbacks for refresh and load-more. */
    public interface XRefreshViewListener {
        void onRefresh(boolean isPullDown);
        void onLoadMore(boolean isSilence);
        void onRelease(float direction);
    }

    /** Listener with empty bodies; override what you need. */
    public static class SimpleXRefreshListener implements XRefreshViewListener {
        @Override public void onRefresh(boolean isPullDown) { }
        @Override public void onLoadMore(boolean isSilence) { }
        @Override public void onRelease(float direction) { }
    }

    private static final String PULL = "下拉刷新";
    private static final String RELEASE = "松开刷新";
    private static final String REFRESHING = "正在刷新...";
    private static final String LAST_TIME = "上次刷新: ";
    private static final String LOAD_MORE = "加载更多";
    private static final String LOADING = "正在加载...";
    private static final String NO_MORE = "没有更多了";

    private final TextView header, footer;
    private View content;
    private XRefreshViewListener listener;
    private AbsListView.OnScrollListener userScrollListener;

    private boolean pullRefreshEnable = true, pullLoadEnable = true, moveHeadWhenDisablePullRefresh = true;
    private boolean autoRefresh, autoRefreshDone, laidOut, refreshing, loading, loadComplete, dragging;
    private long lastRefreshTime;
    // refreshThreshold: pull distance (after resistance) needed to refresh on release
    private final int touchSlop, refreshThreshold, headerRefreshHeight, maxPull;
    private float downY;
    private int pull;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    private final Runnable hideHeader = new Runnable() {
        @Override
        public void run() {
            if (!refreshing && !dragging) setHeaderHeight(0);
        }
    };

    public XRefreshView(Context context) { this(context, null); }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshThreshold = (int) (60 * density);
        headerRefreshHeight = (int) (50 * density);
        maxPull = (int) (150 * density);
        header = makeText(context, PULL);
        footer = makeText(context, LOAD_MORE);
        footer.setMinHeight(headerRefreshHeight);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private static TextView makeText(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        return tv;
    }

    /** Children from XML (or added in code) go between header and footer; the first one is the content. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        int footerIndex = indexOfChild(footer);
        index = (index < 0 || index > footerIndex) ? footerIndex : Math.max(index, 1);
        if (content == null) {
            content = child;
            LayoutParams lp = params instanceof MarginLayoutParams
                    ? new LayoutParams((MarginLayoutParams) params) : new LayoutParams(params);
            lp.height = 0;
            lp.weight = 1f;
            params = lp;
            if (child instanceof AbsListView) ((AbsListView) child).setOnScrollListener(new ScrollWatcher());
        }
        super.addView(child, index, params);
    }

    private class ScrollWatcher implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int state) {
            scrollState = state;
            if (userScrollListener != null) userScrollListener.onScrollStateChanged(view, state);
            if (atLastItem(view, view.getCount())) startLoadMore();
        }

        @Override
        public void onScroll(AbsListView view, int first, int visible, int total) {
            if (userScrollListener != null) userScrollListener.onScroll(view, first, visible, total);
            // Only while the user scrolls, not on layout passes after a data change.
            if (scrollState != SCROLL_STATE_IDLE && atLastItem(view, total)) startLoadMore();
        }
    }

    private static boolean atLastItem(AbsListView view, int total) {
        return total > 0 && view.getLastVisiblePosition() >= total - 1;
    }

    public void setPullRefreshEnable(boolean enable) { pullRefreshEnable = enable; }
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    public void setMoveHeadWhenDisablePullRefresh(boolean move) { moveHeadWhenDisablePullRefresh = move; }
    public void restoreLastRefreshTime(long time) { lastRefreshTime = time; }
    public long getLastRefreshTime() { return lastRefreshTime; }

    /** When true, refreshes once as soon as the view has been laid out (right away if it already was). */
    public void setAutoRefresh(boolean auto) {
        autoRefresh = auto;
        if (auto && laidOut) postAutoRefresh();
    }

    public void setXRefreshViewListener(XRefreshViewListener l) { listener = l; }
    public void setOnAbsListViewScrollListener(AbsListView.OnScrollListener l) { userScrollListener = l; }

    /** Same as a completed pull-down: if pull refresh is enabled and no refresh runs, calls onRefresh(true). */
    public void startRefresh() {
        if (!pullRefreshEnable || refreshing) return;
        removeCallbacks(hideHeader);
        refreshing = true;
        header.setText(REFRESHING);
        setHeaderHeight(headerRefreshHeight);
        if (listener != null) listener.onRefresh(true);
    }

    /** Ends the refresh: records now as the last refresh time, shows it briefly, then hides the header. */
    public void stopRefresh() {
        refreshing = false;
        lastRefreshTime = System.currentTimeMillis();
        if (header.getVisibility() == VISIBLE) {
            header.setText(LAST_TIME + new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(new Date(lastRefreshTime)));
            removeCallbacks(hideHeader);
            postDelayed(hideHeader, 500);
        }
    }

    /** Same as scrolling to the last item: if enabled, not loading and not complete, calls onLoadMore(false). */
    public void startLoadMore() {
        if (!pullLoadEnable || loading || loadComplete) return;
        loading = true;
        updateFooter();
        // This stub always passes false for isSilence; XRefreshView passes true when silent
        // load-more is turned on, which is an option this stub does not offer.
        if (listener != null) listener.onLoadMore(false);
    }

    public void stopLoadMore() {
        loading = false;
        updateFooter();
    }

    /** While true no load-more starts and the footer reads "没有更多了". */
    public void setLoadComplete(boolean hasLoadedAll) {
        loadComplete = hasLoadedAll;
        updateFooter();
    }

    private void updateFooter() {
        if (loading) {
            footer.setText(LOADING);
            footer.setVisibility(VISIBLE);
        } else if (loadComplete && pullLoadEnable) {
            footer.setText(NO_MORE);
            footer.setVisibility(VISIBLE);
        } else {
            footer.setText(LOAD_MORE);
            footer.setVisibility(GONE);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = Math.max(0, height);
        header.setLayoutParams(lp);
        header.setVisibility(lp.height > 0 ? VISIBLE : GONE);
    }

    private void postAutoRefresh() {
        if (autoRefreshDone) return;
        autoRefreshDone = true;
        post(new Runnable() {
            @Override public void run() { startRefresh(); }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        laidOut = true;
        if (autoRefresh) postAutoRefresh();
    }

    private boolean canPull() {
        return !refreshing && (pullRefreshEnable || moveHeadWhenDisablePullRefresh) && !contentCanScrollUp();
    }

    private boolean contentCanScrollUp() {
        if (content == null) return false;
        if (content instanceof AbsListView) {
            AbsListView list = (AbsListView) content;
            if (list.getChildCount() > 0 && (list.getFirstVisiblePosition() > 0
                    || list.getChildAt(0).getTop() < list.getPaddingTop())) {
                return true;
            }
        }
        return content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    downY = ev.getY();
                    removeCallbacks(hideHeader);
                    header.setText(PULL);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) return onInterceptTouchEvent(ev);
                pull = Math.min(maxPull, (int) ((ev.getY() - downY) * 0.5f));
                setHeaderHeight(pull);
                header.setText(pullRefreshEnable && pull >= refreshThreshold ? RELEASE : PULL);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean release = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && pullRefreshEnable && pull >= refreshThreshold;
                    pull = 0;
                    if (release) {
                        if (listener != null) listener.onRelease(1f);
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
