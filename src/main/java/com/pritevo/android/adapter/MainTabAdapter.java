/*
 * Switches fragments in one container to match a bottom bar, showing the chosen fragment and
 * hiding the ones already added. The bar's children are matched to the fragment list by index, so
 * their order must match. setup adds only the first fragment, and the others are added on their
 * first selection. Tab changes come from bar clicks or from tiaoZhuan, and both go through
 * qieHuan, which also tells an optional extra listener.
 */
package com.pritevo.android.adapter;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;

import com.pritevo.android.module.mainTab.ui.BottomBarLayout;

import java.util.List;

public class MainTabAdapter implements BottomBarLayout.OnItemClickListener {
    private List<Fragment> fragments;
    private BottomBarLayout bottomBarLayout;
    private FragmentActivity fragmentActivity;
    private int fragmentContentId;
    private int currentTab;
    private OnExtraCheckedListener extraCheckedListener;
    private Handler handler;

    public MainTabAdapter(FragmentActivity fragmentActivity, List<Fragment> fragments, int fragmentContentId, BottomBarLayout bottomBarLayout) {
        this.fragments = fragments;
        this.bottomBarLayout = bottomBarLayout;
        this.fragmentActivity = fragmentActivity;
        this.fragmentContentId = fragmentContentId;
        handler = new Handler();
        // The adapter registers itself as the bar's click listener, so bar taps call onItemClick.
        bottomBarLayout.setOnItemClickListener(this);
    }

    /**
     * Must be called once before any switch. currentTab starts at 0, which matches the fragment
     * added here.
     */
    public void setup() {
        FragmentTransaction ft = obtainFragmentTransaction(0);
        ft.add(fragmentContentId, fragments.get(0));
        ft.commit();
    }

    private void showTab(int idx) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Hiding a fragment that was never added would create it (onCreate, bus registration)
            // outside the manager, with no view, and it would never be destroyed.
            if (i != idx && !fragment.isAdded()) {
                continue;
            }
            // Each fragment gets its own transaction, committed with state loss allowed so a
            // switch after the activity saves state does not throw.
            FragmentTransaction ft = obtainFragmentTransaction(idx);
            if (idx == i) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commitAllowingStateLoss();
        }
        currentTab = idx; // 更新目标tab为当前tab
    }

    /**
     * The index is ignored; every call just opens a new transaction on the activity's support
     * manager.
     */
    private FragmentTransaction obtainFragmentTransaction(int index) {
        return fragmentActivity.getSupportFragmentManager().beginTransaction();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public Fragment getCurrentFragment() {
        return fragments.get(currentTab);
    }

    public void setOnExtraListener(OnExtraCheckedListener listener) {
        this.extraCheckedListener = listener;
    }

    public OnExtraCheckedListener getOnExtraCheckedListener() {
        return this.extraCheckedListener;
    }

    @Override
    public void onItemClick(int id) {
        // The bar itself was tapped, so only the fragment is switched. -1 marks the absence of a
        // second argument.
        qieHuan(id, -1);
    }

    /**
     * Used for switches started in code: it changes the fragment first, then asks the bar to show
     * the matching tab.
     */
    public void tiaoZhuan(int where, int who) {
        qieHuan(where, who);
        bottomBarLayout.showTab(where);
    }

    private void qieHuan(int where, int who) {
        int childCount = bottomBarLayout.getChildCount();
        for (int j = 0; j < childCount; j++) {
            // Only the child whose id equals where triggers a switch. Its index j picks the
            // fragment, e.g. the third child's id selects fragments.get(2).
            if (bottomBarLayout.getChildAt(j).getId() == where) {
                final Fragment fragment = fragments.get(j);
                FragmentTransaction ft = obtainFragmentTransaction(j);
                // onPause is called directly on the outgoing fragment, outside the fragment
                // manager's own lifecycle.
                getCurrentFragment().onPause(); // 暂停当前tab
                if (fragment.isAdded()) {
                    showTab(j);
                    // The resume is posted to the main handler, so it runs on a later loop turn
                    // rather than inside this click handling.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            fragment.onResume(); // 启动目标tab的onResume()
                        }
                    });
                    Log.e("event.witch", where + "-----");
                } else {
                    // A fragment not yet added is added to the container here, and this
                    // transaction is committed after showTab's own commits.
                    ft.add(fragmentContentId, fragment);
                    showTab(j);
                }
                ft.commitAllowingStateLoss();
                // Notified once for each matching child, after the switch has been committed.
                if (extraCheckedListener != null) {
                    extraCheckedListener.onExtraChecked(bottomBarLayout, where);
                }
            }
        }
    }

    public interface OnExtraCheckedListener {
        void onExtraChecked(BottomBarLayout bottomBarLayout, int checkedId);
    }
}
