/*
 * Result callback with no payload, reporting only success or failure.
 */
package com.pritevo.android.base;

public interface RequsetCallBack {
    void success();
    void fail();
}
