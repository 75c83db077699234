/*
 * UUID constants for the pen's GATT services and characteristics, all in the Bluetooth base UUID
 * form. The battery pair are the standard Bluetooth Battery Service and its Battery Level
 * characteristic.
 */
package net.lorralia.colorfil.util.mozbii.sdk;

import java.util.UUID;

/**
 * The GATT services and characteristics of the colour pen.
 */
public class MozbiiBleUUIDs {

    public static class Service {
        public static final UUID COLOR_PEN = UUID.fromString("00001f1f-0000-1000-8000-00805f9b34fb");
        public static final UUID BATTERY_SERVICE_UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    }

    public static class Characteristic {
        public static final UUID INDEX = UUID.fromString("00001f13-0000-1000-8000-00805f9b34fb");
        public static final UUID RGB_COLOR = UUID.fromString("00001f14-0000-1000-8000-00805f9b34fb");
        public static final UUID BATTERY_LEVEL = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    }
}
