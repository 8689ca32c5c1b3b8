/*
 * Callback for a permission request: granted, or the denied permission names.
 */
package com.pritevo.android.base;

import java.util.List;

public interface PermissionListener {

    void onGranted();

    void onDenied(List<String> deniedPermission);
}
