/*
 * Callback interface for connection, disconnection, color array, color index and battery
 * percentage events. The nested Null class implements every method as a no-op, giving a listener
 * that ignores all events.
 */
package net.lorralia.colorfil.util.mozbii.sdk;

public interface MozbiiBleCallBack {
    class Null implements MozbiiBleCallBack {
        public void onMozbiiConnected() {
        }

        public void onMozbiiDisconnected() {
        }

        public void onMozbiiColorArrayChanged(int[] colors) {
        }

        public void onMozbiiColorIndexChanged(int index) {
        }

        public void onMozbiiBatteryStatusChanged(int percent) {
        }
    }

    void onMozbiiConnected();

    void onMozbiiDisconnected();

    void onMozbiiColorArrayChanged(int[] colors);

    void onMozbiiColorIndexChanged(int index);

    void onMozbiiBatteryStatusChanged(int percent);
}
