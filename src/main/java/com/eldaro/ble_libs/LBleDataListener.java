/*
 * Receives read values, write outcomes and notification values from LBleService.
 */
package com.eldaro.ble_libs;

public interface LBleDataListener {
    void readData(String charUUID, byte[]src);
    void writeData(boolean isSucess);
    void notificationData(String charUUID, byte[]src);

}
