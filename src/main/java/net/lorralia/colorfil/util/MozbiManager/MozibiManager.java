/*
 * Keeps one app-wide link to the colour pen. start or connect brings up the BLE wrapper and scans,
 * stop and release take it down, and the wrapper's callbacks come back into this object, which
 * passes each one to the single listener set with setListener. Whether a wrapper exists is the
 * shared state: isStarted reports it, and connect uses it to choose between a fresh start and a
 * rescan.
 */
package net.lorralia.colorfil.util.MozbiManager;

import android.app.Activity;

import net.lorralia.colorfil.util.PropertyManager.AppProperty;
import net.lorralia.colorfil.util.mozbii.sdk.MozbiiBleCallBack;
import net.lorralia.colorfil.util.mozbii.sdk.MozbiiBleWrapper;

/**
 * The one connection to the colour pen: scans for it while the pen setting is on, and passes its
 * events to the listener.
 */
public class MozibiManager implements MozbiiBleCallBack {
    private static final MozibiManager instance = new MozibiManager();

    public interface OnMozibiListener {
        void onConnected();
        void onColorIndexChanged(int index);
        void onColorsReceived(int[] colors);
        void onDisconnected();
        void onBatteryLevel(int battery);
    }

    private MozbiiBleWrapper wrapper;
    private OnMozibiListener listener;

    public static MozibiManager getInstance() {
        return instance;
    }

    public void setListener(OnMozibiListener listener) {
        this.listener = listener;
    }

    public boolean isStarted() {
        return wrapper != null;
    }

    /**
     * Starts scanning when the pen setting is on and the device has Bluetooth LE.
     */
    public void start(Activity activity) {
        if (!AppProperty.getInstance().isMozbiEnabled()) {
            return;
        }
        MozbiiBleWrapper candidate = new MozbiiBleWrapper(activity, this);
        // The checks run in this order and stop at the first false one, and the wrapper is kept
        // only when all pass. So with Bluetooth off, isStarted stays false and a later connect
        // tries start again.
        if (candidate.checkBleHardwareAvailable() && candidate.initialize() && candidate.isBtEnabled()) {
            wrapper = candidate;
            wrapper.startScanning();
        }
    }

    /**
     * Scans again for the pen, after it was lost.
     */
    public void connect(Activity activity) {
        if (wrapper == null) {
            start(activity);
        } else {
            wrapper.startScanning();
        }
    }

    /**
     * Keeps the wrapper, so isStarted stays true and connect rescans with it. release also drops
     * the wrapper, so the next connect starts afresh.
     */
    public void stop() {
        if (wrapper != null) {
            wrapper.stopScanning();
            wrapper.disconnect();
        }
    }

    public void release() {
        stop();
        wrapper = null;
    }

    @Override
    public void onMozbiiConnected() {
        // setListener replaces any earlier listener, and with none set the event is dropped.
        if (listener != null) listener.onConnected();
    }

    @Override
    public void onMozbiiDisconnected() {
        if (listener != null) listener.onDisconnected();
    }

    @Override
    public void onMozbiiColorArrayChanged(int[] colors) {
        if (listener != null) listener.onColorsReceived(colors);
    }

    @Override
    public void onMozbiiColorIndexChanged(int index) {
        if (listener != null) listener.onColorIndexChanged(index);
    }

    @Override
    public void onMozbiiBatteryStatusChanged(int percent) {
        if (listener != null) listener.onBatteryLevel(percent);
    }
}
