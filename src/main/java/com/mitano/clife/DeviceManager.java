/*
 * Process-wide holder of the device list and the currently selected device, reached through a
 * lazily created singleton. The list and the selection are static fields, and the getters, setters
 * and lookups all synchronize on one shared lock object. updateDevice and updateDevices replace
 * entries and then call notifyListeners, which is how registered DeviceChangeListeners learn of
 * changes. setDeviceList and setSelectedDevice change state without notifying anyone.
 */
package com.mitano.clife;

import com.mitano.clife.bean.Device;
import com.mitano.clife.bean.WarningPhone;

import java.util.ArrayList;

public class DeviceManager {

	/**
	 * Because the field is volatile and the null check is repeated inside the synchronized block,
	 * only one fully built instance is created and published.
	 */
	private static volatile DeviceManager instance;

	private DeviceManager() {

	}

	public static DeviceManager getInstance() {
		if (instance == null) {
			synchronized (DeviceManager.class) {
				if (instance == null) {
					instance = new DeviceManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Static, so it is shared by whatever instance exists. setDeviceList replaces it wholesale,
	 * while updateDevices refills it in place.
	 */
	private volatile static ArrayList<Device> deviceList = new ArrayList<>();
	/**
	 * Zero-length array used only as the monitor for the list and the selection.
	 */
	private static final byte[] lock = new byte[0];
	private volatile static Device selectedDevice = null;

	private ArrayList<DeviceChangeListener> listeners = new ArrayList<>();

	/**
	 * Iterates by index over a size read once at the start, so a listener added during
	 * notification is not called in this pass.
	 */
	private void notifyListeners() {
		int len = listeners.size();
		for (int i = 0; i < len; i++) {
			listeners.get(i).onChanged();
		}
	}

	public void addListener(DeviceChangeListener listener) {
		if (!listeners.contains(listener)) listeners.add(listener);
	}

	public void removeListener(DeviceChangeListener listener) {
		if (listeners.contains(listener)) listeners.remove(listener);
	}

	public void setSelectedDevice(Device device) {
		synchronized (lock) {
			selectedDevice = device;
		}
	}

	public Device getSelectedDevice() {
		synchronized (lock) {
			return selectedDevice;
		}
	}

	public void setDeviceList(ArrayList<Device> devices) {
		synchronized (lock) {
			// Stores the caller's list itself, so later changes the caller makes to that list show
			// up here too.
			deviceList = devices;
		}
	}

	/**
	 * Returns the live list, not a copy; MainApp's logout, exit and add-device paths clear it
	 * directly through this getter.
	 */
	public ArrayList<Device> getDeviceList() {
		synchronized (lock) {
			return deviceList;
		}
	}

	public boolean hasMultipleDevices() {
		synchronized (lock) {
			// True only for two or more devices; a null list counts as none.
			return deviceList != null && deviceList.size() > 1;
		}
	}

	/**
	 * Replaces the warning phones of the first device whose id matches. deviceId must be non-null
	 * because it is the receiver of equals. Returns false both when no device matches and when
	 * warningPhones is empty, since addAll then changes nothing.
	 */
	public boolean setWarningPhones(String deviceId, ArrayList<WarningPhone> warningPhones) {
		synchronized (lock) {
			int len = deviceList.size();
			Device device;
			for (int i = 0; i < len; i++) {
				device = deviceList.get(i);
				if (deviceId.equals(device.getDeviceID())) {
					device.getWarningPhoneList().clear();
					return device.getWarningPhoneList().addAll(warningPhones);
				}
			}
		}
		return false;
	}

	/**
	 * Linear search by id; returns null when nothing matches, including on an empty list.
	 */
	public Device getDeviceById(String deviceId) {
		synchronized (lock) {
			int len = deviceList.size();
			Device device;
			for (int i = 0; i < len; i++) {
				device = deviceList.get(i);
				if (device.getDeviceID().equals(deviceId)) {
					return device;
				}
			}
		}

		return null;
	}

	public void updateDevice(Device device) {
		synchronized (lock) {
			int len = deviceList.size();
			Device tmp;
			for (int i = 0; i < len; i++) {
				tmp = deviceList.get(i);
				// Only the first entry with the same id is replaced, and it keeps its position:
				// for [A, B, C] and a new B, the result is [A, B', C].
				if (!tmp.getDeviceID().equals(device.getDeviceID())) continue;
				deviceList.remove(i);
				deviceList.add(i, device);//refresh the data
				// The selection is repointed to the new object so getSelectedDevice does not keep
				// returning the replaced one.
				if (selectedDevice != null && selectedDevice.getDeviceID().equals(device.getDeviceID())) {
					selectedDevice = deviceList.get(i);
				}
				// Listeners run while the lock is held, and only when a matching id was found.
				notifyListeners();
				break;
			}
		}
	}

	public void updateDevices(ArrayList<Device> devices) {
		synchronized (lock) {
			// keep the selection on the same device, or fall back to the first one
			if (selectedDevice != null) {
				int len = devices.size();
				boolean isSelectedFound = false;
				Device device;
				for (int i = 0; i < len; i++) {
					device = devices.get(i);
					if (selectedDevice != null && selectedDevice.getDeviceID().equals(device.getDeviceID())) {
						selectedDevice = device;
						isSelectedFound = true;
						break;
					}
				}
				// With no match, the first incoming device becomes selected; with an empty
				// incoming list, the old selection stays. A null selection stays null, which is
				// the state the "all" entry sets.
				if (!isSelectedFound && len > 0) {
					selectedDevice = devices.get(0);
				}
			}

			deviceList.clear();
			deviceList.addAll(devices);
		}

		// Unlike updateDevice, notification happens after the lock is released, and it happens
		// even when nothing changed.
		notifyListeners();
	}

	public String joinDeviceIds() {
		synchronized (lock) {
			int len = deviceList.size();
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < len; i++) {
				builder.append(deviceList.get(i).getDeviceID());
				// The separator goes only between ids: ids a, b, c give "a|b|c", and an empty list
				// gives an empty string.
				if (i != len - 1) builder.append("|");
			}
			return builder.toString();
		}
	}

	/**
	 * Drops the listeners as well as the device state, so screens must register again afterwards.
	 */
	public void clearAll() {
		listeners.clear();
		deviceList.clear();
		selectedDevice = null;
	}
}
