/*
 * Lists every hardware sensor the device reports, each as a string joining the sensor's type
 * number and vendor name. It returns an empty list when no application context is set or any step
 * throws.
 */
package com.vivo.mobilead.antifraud.device;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.vivo.mobilead.antifraud.context.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

import ServiceLocator.internal.support.codec.impl.StringDecoder2;
import ServiceLocator.internal.support.codec.impl.StringDecryptorB;

public final class SensorInfo {
    public static List<String> getSensors() {
        List<String> sensorList = new ArrayList<>();
        try {
            if (AppContextHolder.appContext != null) {
                // Passing -1 (Sensor.TYPE_ALL) to getSensorList asks for sensors of every type;
                // the service name is decoded at runtime.
                for (Sensor s : ((SensorManager) AppContextHolder.appContext.getSystemService(StringDecryptorB.cacheMap(new byte[]{}, 250))).getSensorList(-1)) {
                    String vendor = String.valueOf(s.getType()) + StringDecoder2.dbHelper(new byte[]{-41}, 251) + String.valueOf(s.getVendor());
                    sensorList.add(vendor);
                }
            }
        } catch (Exception e) {
        }
        return sensorList;
    }
}
