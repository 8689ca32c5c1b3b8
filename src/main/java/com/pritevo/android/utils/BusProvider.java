/*
 * Holds one otto Bus created when the class loads and returns it to every caller.
 */
package com.pritevo.android.utils;

import com.squareup.otto.Bus;

/**
 * 全局唯一的otto事件总线
 */
public class BusProvider {

    private static final Bus BUS = new Bus();

    public static Bus getBus() {
        return BUS;
    }
}
