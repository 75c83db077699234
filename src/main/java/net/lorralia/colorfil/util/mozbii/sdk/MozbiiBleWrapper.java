/*
 * Finds a nearby colour pen whose advertised BLE name contains the prefix, connects to it, and
 * passes its battery, selected-slot and palette events to a callback. startScanning feeds
 * onLeScan, which records the RSSI of each new matching address and calls startConnect; that stops
 * the scan, picks the strongest recorded address and calls connect on the UI thread. On connection
 * the GATT callback reads the battery, starts service discovery and RSSI polling. Discovery
 * subscribes to the INDEX and RGB_COLOR characteristics, whose notifications update the shared
 * colour array. initialize must succeed before scanning or connecting, and a disconnect runs
 * resetConfigs, which closes the client and initializes again.
 */
package net.lorralia.colorfil.util.mozbii.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;

import java.util.Hashtable;
import java.util.List;
import java.util.UUID;

public class MozbiiBleWrapper {

	/** 컬러펜 검색시작을 위한 구분키 */
	public static final String MOZBII = "Mozbii_";
	
	/** 전체 색상 갯수 */
	private static final int COLOR_MAX_SIZE = 12;

	/**
	 * Delay between RSSI reads while polling, in milliseconds.
	 */
	private static final int RSSI_UPDATE_TIME_INTERVAL = 1500;	//ms
	
	/**
	 * 인터페이스 CallBack 내용을 구현하지 않을 경우 NULL_CALLBACK 클래스 자동으로 적용<br>
	 * : 아무것도 없는 공백 구현부로 구성되어 있다. Blank인 상태.
	 */
	private static final MozbiiBleCallBack NULL_CALLBACK = new MozbiiBleCallBack.Null(); 
	
	
	
	/** 현재 색상 레이어 */
	static int[] mColors = new int[COLOR_MAX_SIZE];

	/** 컬러펜 이벤트 콜백 */
	MozbiiBleCallBack mMozbiiCallback = null;

	/** 현재 connected된 상황인지...*/
	boolean mConnected = false; 
	
	// 연결 시도를 이미 시작했는지 여부
	boolean mIsConnecting = false;

	// 현재 Connecting시 가장 최대 RSSI인 Pen의 Address를 알아야 할 경우의 값을 가져야 하는 부분
	String mMaxAddress = "";
	
	// 주소별 RSSI 정보
	Hashtable<String, Integer> mBLERSSI = null;
	
	
	@SuppressWarnings("deprecation") 
	private BluetoothAdapter.LeScanCallback mDeviceFoundCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {

			/** 검색된 BLE device의 이름을 받아오자. 무조건적인 mozbii 를 검색하기 위해*/
			final String deviceName = device.getName();
			
			// Devices that advertise no name report null here and are skipped.
			if (deviceName == null) {
				return;
			}

			if (mIsConnecting == true) {
				return;
			}

			if (deviceName.contains(MOZBII) == false) {
				return;
			}
			
			if (mBLERSSI == null) {
				mBLERSSI = new Hashtable<String, Integer>();
			}
			
			// A scanner reports the same device many times, so only the first report of an address
			// is stored and starts a connect; later RSSI values for it are dropped.
			if (mBLERSSI.containsKey(device.getAddress()) == false) { // 현재 리스트에 없을 경우에만 리스트에 추가
				mBLERSSI.put(device.getAddress(), rssi);
				startConnect();
			}
		}
		
	};

	private List<BluetoothGattService> mBluetoothGattServices = null;
	
	private final BluetoothGattCallback mBleCallback = new BluetoothGattCallback() {
		
		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, int status,
				int newState) {

			final int newState1 = newState;

			// Connected: the listener is told first, then battery, RSSI, service discovery and
			// polling requests follow.
			if (newState1 == BluetoothProfile.STATE_CONNECTED) {
				mConnected = true;
				mMozbiiCallback.onMozbiiConnected();
				updateBattery();	// 현재 배터리정보를 읽어오게 한다. 하지만 Notification은 필요없음 그대로
				mBluetoothGatt.readRemoteRssi();
				startServicesDiscovery();
				startMonitoringRssiValue();
			} else if (newState1 == BluetoothProfile.STATE_DISCONNECTED) {
				// resetConfigs runs before the listener is told, so the listener already sees
				// cleared characteristics, flags and palette.
				mConnected = false;
				resetConfigs();
				mMozbiiCallback.onMozbiiDisconnected();
			}

			// On either state change the RSSI table is dropped and any scan still running is
			// stopped.
			mBLERSSI = null;
			
			if (this != null) {
				 stopScanning();
			}
		}

		@Override
		public void onServicesDiscovered(BluetoothGatt gatt, int status) {

			final int status1 = status;

			if (status1 == BluetoothGatt.GATT_SUCCESS) {
				getSupportedServices();
				// The battery service is known only now.
				updateBattery();
			}
		}

		@Override
		public void onCharacteristicRead(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, int status) {
			final int status1 = status;
			final BluetoothGattCharacteristic finalCharacteristic = characteristic;
			
			// A successful read goes to getCharacteristicValue, which acts only on INDEX; a
			// battery read is handled below, with the first byte passed on as the level.
			if (status1 == BluetoothGatt.GATT_SUCCESS) {
				getCharacteristicValue(finalCharacteristic);
			}
			
			if (finalCharacteristic != null) {
				if (MozbiiBleUUIDs.Characteristic.BATTERY_LEVEL.equals(finalCharacteristic.getUuid())) {
					final byte[] data = finalCharacteristic.getValue();
					if (data != null && data.length > 0) {
						mMozbiiCallback.onMozbiiBatteryStatusChanged(data[0]);
					}
				}
			}
		}
		
		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {

			final BluetoothGattCharacteristic celebrateCharacteristic = characteristic;

			final int colorIndex; 
			final byte[] rgbVal;
			
			int timeInfo, red, green, blue;
			
			rgbVal = celebrateCharacteristic.getValue();

			
			// The pen numbers slots from 1, while the callback gets a 0-based index: a first byte
			// of 3 gives colorIndex 2.
			colorIndex = rgbVal[0] - 1;

			// Whichever notification arrives first marks itself active and subscribes the other
			// characteristic if that one is known and not yet active.
			if (celebrateCharacteristic.getUuid().equals(MozbiiBleUUIDs.Characteristic.INDEX)) {
				if (mIsNotificationINDEX == false) {
					mIsNotificationINDEX = true;
				}
				
				if ((mRGBCharGatt != null) && (mIsNotificationRGB == false)) {
					setNotificationForCharacteristic(mRGBCharGatt, true);
				}
				
				mMozbiiCallback.onMozbiiColorIndexChanged(colorIndex);
				
				
			} else if (celebrateCharacteristic.getUuid().equals(MozbiiBleUUIDs.Characteristic.RGB_COLOR)) {
				if (mIsNotificationRGB == false) {
					mIsNotificationRGB = true;
				}
				
				if ((mINDEXCharGatt != null) && (mIsNotificationINDEX == false)) {
					setNotificationForCharacteristic(mINDEXCharGatt, true);
				}
				
				// 4바이트 단위: [슬롯 번호(1부터), R, G, B]
				for (int i = 0; i < rgbVal.length / 4; i++) {
					// Java bytes are signed, so only slot numbers 1 to 127 pass here; a record of
					// 3, 255, 0, 0 sets mColors[2] to opaque red. With a 10-byte value only two
					// records are read and the last 2 bytes are ignored.
					if (rgbVal[4 * i] > 0) {

						timeInfo = rgbVal[4 * i];
						red = celebrateCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 4 * i + 1);
						green = celebrateCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 4 * i + 2);
						blue = celebrateCharacteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 4 * i + 3);

						// Keeps the slot within the 12 entries of mColors.
						if (((timeInfo - 1) >= 0) && ((timeInfo - 1) < 12)) {
							try {
								final int rgb = Color.rgb(red, green, blue);
								mColors[timeInfo - 1] = rgb;
							} catch (Exception e) {
								
							}
						}
					}
				}
				// The listener receives the shared static array itself, and does so on every RGB
				// notification, even when no slot changed.
				mMozbiiCallback.onMozbiiColorArrayChanged(mColors);
				
			}
		}
	};

	private Activity mParent = null;
	
	/**
	 * Built with the no-argument constructor, so it uses the Looper of the thread that creates
	 * this object, and the RSSI polling runs on that thread.
	 */
	private Handler mTimerHandler = new Handler();
	
	/**
	 * Read by each RSSI poll run to decide whether to schedule another one.
	 */
	boolean mTimerEnabled = false;
	
	private String mDeviceAddress = "";
	
	private BluetoothManager mBluetoothManager = null;
	BluetoothAdapter mBluetoothAdapter = null;
	private BluetoothDevice mBluetoothDevice = null;
	BluetoothGatt mBluetoothGatt = null;

	/**
	 * Set when the colour pen service is discovered and cleared by resetConfigs.
	 */
	BluetoothGattCharacteristic mINDEXCharGatt, mRGBCharGatt;
	
	/**
	 * Set to true once a notification of that characteristic has actually arrived; both are reset
	 * to false after service discovery.
	 */
	boolean mIsNotificationINDEX, mIsNotificationRGB;
	


	/**
	 * 컬러펜 관리객체 생성자
	 * @param context	액티비티 문맥정보
	 * @param callback 콜백메소드 인터페이스
	 */
	public MozbiiBleWrapper(Activity context, MozbiiBleCallBack callback) {
		// A null callback is replaced by the no-op implementation, so callback calls elsewhere
		// need no null check.
		mParent = context;
		mMozbiiCallback = callback;
		
		if (mMozbiiCallback == null) {
			mMozbiiCallback = NULL_CALLBACK;
		}
	}
	
	public boolean isConnected() {
		return mConnected;
	}

	/**
	 * True only when the Bluetooth service and an adapter exist and the device declares the LE
	 * feature.
	 */
	public boolean checkBleHardwareAvailable() {
		final BluetoothManager manager = (BluetoothManager) mParent.getSystemService(Context.BLUETOOTH_SERVICE);
		if (manager == null) {
			return false;
		}
		final BluetoothAdapter adapter = manager.getAdapter();
		if (adapter == null) {
			return false;
		}
		return mParent.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
	}

	/**
	 * If the adapter is off, this asks it to turn on and returns the result of enable(), which
	 * only shows that turning on has begun.
	 */
	public boolean isBtEnabled() {
		boolean ret = false;
		final BluetoothManager manager = (BluetoothManager) mParent.getSystemService(Context.BLUETOOTH_SERVICE);

		if (manager == null) {
			return false;
		} else {
			final BluetoothAdapter adapter = manager.getAdapter();
			if (adapter == null) {
				return false;
			} else {
				ret = true;
				if (adapter.isEnabled() == false) {
					ret = adapter.enable();
				}
				return ret;
			}
		}
	}

	
	/**
	 * 스캔 시작
	 */
	@SuppressWarnings("deprecation")
	public void startScanning() {
		// Needs initialize() to have set mBluetoothAdapter first.
		mBluetoothAdapter.startLeScan(mDeviceFoundCallback);
 	}
	
	/**
	 * 스캔 중지
	 */
	@SuppressWarnings("deprecation")
	public void stopScanning() {
		
		if (mBluetoothAdapter != null) {
			try {
				mBluetoothAdapter.stopLeScan(mDeviceFoundCallback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the manager and adapter only when missing, so repeat calls are cheap; returns false
	 * if either cannot be obtained.
	 */
	public boolean initialize() {
		if (mBluetoothManager == null) {
			mBluetoothManager = (BluetoothManager) mParent.getSystemService(Context.BLUETOOTH_SERVICE);
			if (mBluetoothManager == null) {
				return false;
			}
		}

		if (mBluetoothAdapter == null) {
			mBluetoothAdapter = mBluetoothManager.getAdapter();
		}

		if (mBluetoothAdapter == null) {
			return false;
		}

		return true;
	}

	/**
	 * 대상 기기와 커넥션
	 * @param address	컬러펜 검색을 통해 얻어낸 기기 주소
	 * @return
	 * 	: 연결 요청이 성공하면 true // 그 외 false
	 */
	public boolean connect(final String address) {
		// A true result means a request was sent; the outcome arrives in onConnectionStateChange.
		if ((mBluetoothAdapter == null) || (address == null)) {
			return false;
		}
		
		mDeviceAddress = address;
		BluetoothGatt tempBluetoothGatt = null;

		// Same address as the existing client: it is asked to reconnect instead of building a new
		// one.
		if ((mBluetoothGatt != null) && mBluetoothGatt.getDevice().getAddress().equals(mDeviceAddress)) {
			// connection Try
			tempBluetoothGatt = this.mBluetoothGatt;
			return tempBluetoothGatt.connect();

		} else { // connection first Try~!
			mBluetoothDevice = mBluetoothAdapter.getRemoteDevice(mDeviceAddress);
			
			if (mBluetoothDevice == null) {
				return false;
			}
			
			// A true result only means the request was issued. The outcome arrives in
			// onConnectionStateChange. A client for another address is closed first.
			if (mBluetoothGatt != null) {
				mBluetoothGatt.close();
			}
			// autoConnect is false, so this is a direct connection attempt to the device.
			mBluetoothGatt = mBluetoothDevice.connectGatt(mParent, false, mBleCallback);
		}
		
		return true;
	}
	

	/**
	 * The GATT callback then reports the disconnected state, which leads to resetConfigs.
	 */
	public void disconnect() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.disconnect(); // state change
		}
	}

	
	/**
	 * Returns the wrapper to its pre-connection state so a new scan and connect can start.
	 */
	final void resetConfigs() {
		mIsNotificationINDEX = false;
		mIsNotificationRGB = false;

		mINDEXCharGatt = null; 
		mRGBCharGatt = null;
		
		mIsConnecting = false;
		
		mBLERSSI = null;
		
		mColors = new int[COLOR_MAX_SIZE];

		mBluetoothManager = null;
		mBluetoothAdapter = null;
		mBluetoothDevice = null;
		// The client is closed before it is dropped, so it frees its slot in the stack.
		if (mBluetoothGatt != null) {
			mBluetoothGatt.close();
		}
		mBluetoothGatt = null;		
		
		// Restores mBluetoothManager and mBluetoothAdapter right after clearing them, so
		// startScanning can be called again.
		initialize();
	}

	/**
	 * Posts one RSSI read 1500 ms ahead, and that run calls this method again, so the reads chain
	 * while the flag stays true. After stopMonitoringRssiValue a run already posted still reads
	 * once more, then the chain ends in the else branch.
	 */
	public void readPeriodicalyRssiValue(final boolean repeat) {
		mTimerEnabled = repeat;
		
		if ((mConnected) && (mBluetoothGatt != null) && (mTimerEnabled == true)) {
			mTimerHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					// Ends the chain when the connection or adapter is gone, without reading.
					if ((mBluetoothGatt == null) || (mBluetoothAdapter == null) || (mConnected == false)) {
						mTimerEnabled = false;
						return;
					} 

					mBluetoothGatt.readRemoteRssi();
					readPeriodicalyRssiValue(mTimerEnabled);
				}
			}, RSSI_UPDATE_TIME_INTERVAL);

		} else {
			mTimerEnabled = false;
		}
	}

	public void startMonitoringRssiValue() {
		readPeriodicalyRssiValue(true);
	}
	
	public void stopMonitoringRssiValue() {
		readPeriodicalyRssiValue(false);
	}

	public void startServicesDiscovery() {
		if (mBluetoothGatt != null) {
			mBluetoothGatt.discoverServices();
		}
	}
	
	/**
	 * Replaces the cached service list with the client's current list and subscribes to the colour
	 * pen service's characteristics.
	 */
	public void getSupportedServices() {
		if (mBluetoothGattServices != null && mBluetoothGattServices.size() > 0) {
			mBluetoothGattServices.clear();
		}
		
		if (mBluetoothGatt != null) {
			mBluetoothGattServices = mBluetoothGatt.getServices();
			
		}
		
		final List<BluetoothGattService> gattServices1 = mBluetoothGattServices;
		for (final BluetoothGattService gattService : gattServices1) {
			if (gattService.getUuid().equals(MozbiiBleUUIDs.Service.COLOR_PEN)) {
				getCharacteristicsForService(gattService);
				
				// The flags are cleared after subscribing; they become true only when
				// notifications actually arrive.
				mIsNotificationRGB = false;
				mIsNotificationINDEX = false;
			}
		}
	}
	
	/**
	 * Stores the INDEX and RGB_COLOR characteristics and asks for notifications on each one; other
	 * characteristics are ignored.
	 */
	public void getCharacteristicsForService(final BluetoothGattService service) {
		if (service == null) {
			return;
		}

		List<BluetoothGattCharacteristic> gattCharacteristics = null;
		
		gattCharacteristics = service.getCharacteristics();
		
		for (final BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
			if (gattCharacteristic.getUuid().equals(MozbiiBleUUIDs.Characteristic.INDEX)) {
				mINDEXCharGatt = gattCharacteristic;
				setNotificationForCharacteristic(mINDEXCharGatt, true);
			} else if (gattCharacteristic.getUuid().equals(MozbiiBleUUIDs.Characteristic.RGB_COLOR)) {
				mRGBCharGatt = gattCharacteristic;
				setNotificationForCharacteristic(mRGBCharGatt, true); 
			} 
		}
	}
	
	/**
	 * Starts a read, then reports the value cached on the characteristic at once, which may come
	 * from an earlier read; the fresh value later arrives through onCharacteristicRead.
	 */
	public void requestCharacteristicValue(final BluetoothGattCharacteristic ch) {
		if ((mBluetoothAdapter == null) || (mBluetoothGatt == null)) {
			return ;
		}
		mBluetoothGatt.readCharacteristic(ch);
	
		if (ch != null) {
			if (MozbiiBleUUIDs.Characteristic.BATTERY_LEVEL.equals(ch.getUuid())) {
				final byte[] data = ch.getValue();
				if (data != null) {
					mMozbiiCallback.onMozbiiBatteryStatusChanged(data[0]);
				} 
			}
		}
	}
	
	/**
	 * Acts only on INDEX, passing its first byte minus 1 to the listener; values of other
	 * characteristics are ignored here.
	 */
	public void getCharacteristicValue(final BluetoothGattCharacteristic ch) {

		if ((mBluetoothAdapter == null) || (mBluetoothGatt == null) || (ch == null)) {
			return ;
		}

		final byte[] rgbVal = ch.getValue();
		
		final int timeInfo = rgbVal[0] - 1;
		
		if (ch.getUuid().equals(MozbiiBleUUIDs.Characteristic.INDEX)) {
			if (mIsNotificationINDEX == false) {
				mIsNotificationINDEX = true;
			}
			
			mMozbiiCallback.onMozbiiColorIndexChanged(timeInfo);
		}
	}

	/**
	 * Returns the first format constant, in the order listed, that shares a bit with the
	 * characteristic's property mask, or 0 if none does.
	 */
	public int getValueFormat(final BluetoothGattCharacteristic ch) {
		final int prop = ch.getProperties();
		int retVal = 0;

		if ((prop & BluetoothGattCharacteristic.FORMAT_FLOAT) != 0) {
			retVal = BluetoothGattCharacteristic.FORMAT_FLOAT;
		} else if ((prop & BluetoothGattCharacteristic.FORMAT_SFLOAT) != 0) {
			retVal = BluetoothGattCharacteristic.FORMAT_SFLOAT;
		} else if ((prop & BluetoothGattCharacteristic.FORMAT_SINT16) != 0) {
			retVal = BluetoothGattCharacteristic.FORMAT_SINT16;
		} else if ((prop & BluetoothGattCharacteristic.FORMAT_SINT32) != 0) {
			retVal = BluetoothGattCharacteristic.FORMAT_SINT32;
		} else if ((prop & BluetoothGattCharacteristic.FORMAT_SINT8) != 0) {
			retVal = BluetoothGattCharacteristic.FORMAT_SINT8;
		} else if ((prop & BluetoothGattCharacteristic.FORMAT_UINT16) != 0) {
			retVal = BluetoothGattCharacteristic.FORMAT_UINT16;
		} else if ((prop & BluetoothGattCharacteristic.FORMAT_UINT32) != 0) {
			retVal = BluetoothGattCharacteristic.FORMAT_UINT32;
		} else if ((prop & BluetoothGattCharacteristic.FORMAT_UINT8) != 0) {
			retVal = BluetoothGattCharacteristic.FORMAT_UINT8;
		}

		return retVal;
	}		

	/**
	 * Enabling notification locally is not enough for the peripheral to send values; the standard
	 * Client Characteristic Configuration descriptor (0x2902) must also be written. If the
	 * characteristic has no such descriptor, only the local setting changes.
	 */
	public void setNotificationForCharacteristic(final BluetoothGattCharacteristic ch, final boolean enabled) {
		if ((mBluetoothAdapter == null) || (mBluetoothGatt == null)) {
			return;
		}
		
		mBluetoothGatt.setCharacteristicNotification(ch, enabled);

		final byte[] byteVal;

		final BluetoothGattDescriptor descriptor = ch.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
		
		if (descriptor != null)	{
			if (enabled) {	// enabled
				byteVal = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE;
			} else {
				byteVal = BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
			}

			descriptor.setValue(byteVal);
			
			mBluetoothGatt.writeDescriptor(descriptor);
		}
	}

	/**
	 * Checks or turns on Bluetooth in the background, then starts the LE scan on the UI thread if
	 * that succeeded; mBluetoothAdapter must already be set.
	 */
	class AsyncScanning extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			return isBtEnabled();
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Boolean result) {

			super.onPostExecute(result);

			if (result) {
				mBluetoothAdapter.startLeScan(mDeviceFoundCallback);
			}
		}
	}

	/**
	 * 현재 주변 BLE 중 가장 센서 RSSI가 높은 대상을 찾아 연결을 요청하는 부분
	 */
	final void startConnect() {
		// Stops the scan and picks the address with the highest RSSI: with entries A at -60 and B
		// at -75, A is chosen.
		if (mIsConnecting == false) {
			
			if (this != null) {
				 stopScanning();
			}
			
			// Lower than any real RSSI, so the first entry always replaces it.
			int maxRSSI = -100000000;

			if (mBLERSSI != null) {
				for (String key: mBLERSSI.keySet()) {
					if (mBLERSSI.get(key) > maxRSSI) {
						mMaxAddress = key;
						maxRSSI = mBLERSSI.get(key);
					
					}
				}
			}

			// Clears the table so that the next scan starts with an empty one.
			mBLERSSI = null;
			
			// mMaxAddress is read when the runnable runs on the UI thread, not when it is posted.
			mParent.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					connect(mMaxAddress);
				}
			});
			
			// Stays true until resetConfigs, so no further connect starts during this attempt.
			mIsConnecting = true;
		}
	}

	/**
	 * 배터리 정보 Update
	 */
	public void updateBattery() {
		// Does nothing until services are discovered and the battery service is present.
		if (mBluetoothGatt != null) {
			final BluetoothGattService bs = mBluetoothGatt.getService(MozbiiBleUUIDs.Service.BATTERY_SERVICE_UUID);
			
			if (bs != null) {
				final BluetoothGattCharacteristic bc = bs.getCharacteristic(
						MozbiiBleUUIDs.Characteristic.BATTERY_LEVEL);

				if (bc != null) {
					// That call already starts a read and reports the cached level, so the next
					// line sends a second read request for the same characteristic.
					requestCharacteristicValue(bc);
					mBluetoothGatt.readCharacteristic(bc);
				}
			}
		}
	}
}
