package com.renvovia.BluetoothPlugin.commonclass;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by a scan, kept with the advertisement bytes that came with it.
 */
public class GMBluetoothDevice {
	private BluetoothDevice device;
	private byte[] scanRecord;

	public GMBluetoothDevice(BluetoothDevice device, byte[] scanRecord) {
		this.device = device;
		this.scanRecord = scanRecord;
	}

	public BluetoothDevice getDevice() {
		return device;
	}

	public byte[] getScanRecord() {
		return scanRecord;
	}
}
