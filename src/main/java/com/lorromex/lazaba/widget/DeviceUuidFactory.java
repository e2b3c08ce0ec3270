/*
 * Provides one random UUID per install. The first getInstance call reads the stored id from its
 * own preferences file, or generates and saves a new one if none exists. Every later call returns
 * the same instance and UUID, and clearing app data produces a new id.
 */
package com.lorromex.lazaba.widget;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备唯一标识：第一次生成一个随机 UUID 并保存在 SharedPreferences 中，之后一直使用同一个
 */
public class DeviceUuidFactory {

    private static final String PREFS_FILE = "device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";

    private static volatile DeviceUuidFactory instance;
    private static UUID uuid;

    public static DeviceUuidFactory getInstance(Context context) {
        // Double-checked locking on a volatile field creates the instance once even when threads
        // race; the context passed on later calls is ignored.
        if (instance == null) {
            synchronized (DeviceUuidFactory.class) {
                if (instance == null) {
                    instance = new DeviceUuidFactory(context);
                }
            }
        }
        return instance;
    }

    private DeviceUuidFactory(Context context) {
        // Using the application context keeps the singleton from holding on to an activity.
        final SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        final String id = prefs.getString(PREFS_DEVICE_ID, null);
        if (id != null) {
            uuid = UUID.fromString(id);
        } else {
            uuid = UUID.randomUUID();
            // apply writes asynchronously, but the in-memory uuid is used at once, so callers
            // never wait on disk.
            prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
