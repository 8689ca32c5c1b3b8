package com.pritevo.android.service;

/**
 * Intent action names used by the player.
 */
public interface Actions {

    String ACTION_STOP = "com.liangyi.bedfere.service.ACTION_STOP";

}
