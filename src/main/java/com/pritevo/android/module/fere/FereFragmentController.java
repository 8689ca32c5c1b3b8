/*
 * Keeps one static controller that owns two child fragments of a host fragment's child
 * FragmentManager and switches which one is visible. Construction adds both fragments to
 * containerId in one transaction. showFragment then hides all of them and shows the one at the
 * given index, using two separate transactions. getInstance builds a new controller only when none
 * exists or the host's child manager differs from the one held.
 */
package com.pritevo.android.module.fere;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

public class FereFragmentController {
    /*管理Fragment的控制器*/
    private static FereFragmentController controller;
    //containerId容器组件的Id值
    private int containerId;
    private FragmentManager fm;
    /**
     * Index 0 is ZhuMianYinYueFragment and index 1 is PeiBanFenXinFragment; showFragment and
     * getFragment both depend on this order.
     */
    private ArrayList<Fragment> fragments;


    //单例的形式获取控制器对象
    public static FereFragmentController getInstance(Fragment hostFragment, int containerId) {
        // A new FereFragment (after logout and login in the same process) gets its own controller.
        if (controller == null || controller.fm != hostFragment.getChildFragmentManager()) {
            controller = new FereFragmentController(hostFragment, containerId);
        }
        return controller;
    }

    private FereFragmentController(Fragment hostFragment, int containerId) {
        this.containerId = containerId;
        fm = hostFragment.getChildFragmentManager();
        initFragment();
    }

    /*初始化所有的Fragment*/
    private void initFragment() {
        fragments = new ArrayList<>();
        ZhuMianYinYueFragment zhuMianYinYueFragment = new ZhuMianYinYueFragment();
        PeiBanFenXinFragment peiBanFenXinFragment = new PeiBanFenXinFragment();

        fragments.add(zhuMianYinYueFragment);
        fragments.add(peiBanFenXinFragment);

        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerId, fragment);
        }
        // commit is asynchronous, but pending transactions run in order, so these adds happen
        // before any hide or show committed later.
        transaction.commit();
    }


    /*显示Fragment中id为index的Fragment*/
    public void showFragment(int index) {
        hideFragments();
        Fragment fragment = fragments.get(index);
        FragmentTransaction ft = fm.beginTransaction();
        ft.show(fragment);
        // commitAllowingStateLoss lets the switch go through even after state is saved, but that
        // change may be lost if state is restored.
        ft.commitAllowingStateLoss();

        // Each time index 1 is shown it is cast to PeiBanFenXinFragment and initUI runs. An index
        // outside 0–1 makes fragments.get throw before this point.
        if (index == 1) {
            PeiBanFenXinFragment pFragment = (PeiBanFenXinFragment) fragment;
            pFragment.initUI();
        }
    }


    /*隐藏所有Fragment*/
    public void hideFragments() {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }


    /*获取指定Fragment*/
    public Fragment getFragment(int index) {
        return fragments.get(index);
    }


}
