package com.weltezo.ble.tools;

import com.weltezo.ble.entity.Environment;
import com.weltezo.ble.entity.HeartRate;
import com.weltezo.ble.entity.MainPageData;
import com.weltezo.ble.entity.NoticeThresHold;
import com.weltezo.ble.entity.Sleep;
import com.weltezo.ble.entity.Sports;

/**
 * Builds the command frames sent to the band and reads the payloads of its replies.
 * <p>
 * Frame: 0x55 0xAA, length (payload + 2), type, command, payload, checksum (the byte sum of length,
 * type, command and payload). A single command frame has type 0x09. Multi-byte values are low byte
 * first; times are yy MM dd HH mm, one byte each.
 * <p>
 * Stand-in for the band protocol's absent command builder: the frame follows the replies that
 * WeltezoDataHelper reads; the band's own command codes are not in the tree, so those here are placeholders.
 */
public class CommandBuilder {

	private static final byte TYPE_COMMAND = 0x09;

	static byte[] build(byte command, byte... payload) {
		byte[] frame = new byte[payload.length + 6];
		frame[0] = 0x55;
		frame[1] = (byte) 0xAA;
		frame[2] = (byte) (payload.length + 2);
		frame[3] = TYPE_COMMAND;
		frame[4] = command;
		System.arraycopy(payload, 0, frame, 5, payload.length);
		byte sum = 0;
		for (int i = 2; i < frame.length - 1; i++) {
			sum += frame[i];
		}
		frame[frame.length - 1] = sum;
		return frame;
	}

	public static byte[] queryBattery() {
		return build((byte) 0xC9);
	}

	public static byte[] queryVersion() {
		return build((byte) 0xA4);
	}

	public static byte[] queryMainPageData() {
		return build((byte) 0xB7);
	}

	/** asks the band to restart into its upgrade mode */
	public static byte[] startFirmwareUpgrade() {
		return build((byte) 0xC6);
	}

	/** opens the transfer of the firmware packets */
	public static byte[] firmwareUpgradeComm() {
		return build((byte) 0xA1);
	}

	public static byte[] queryWeltezoState() {
		return build((byte) 0xA2);
	}

	public static byte[] transferWeltezoToUseMode() {
		return build((byte) 0xAD);
	}

	private static int u8(byte[] data, int index) {
		return index < data.length ? data[index] & 0xFF : 0;
	}

	private static int u16(byte[] data, int index) {
		return u8(data, index) | (u8(data, index + 1) << 8);
	}

	private static int u24(byte[] data, int index) {
		return u16(data, index) | (u8(data, index + 2) << 16);
	}

	private static String time(byte[] data, int index) {
		return String.format("20%02d-%02d-%02d %02d:%02d", u8(data, index), u8(data, index + 1),
				u8(data, index + 2), u8(data, index + 3), u8(data, index + 4));
	}

	/** step(3) calorie(2) sleepTime(2) heartRateSize(1) surfaceTem(1) humidity(1) temperature(1) press(2) */
	public static MainPageData parseMainPageData(byte[] payload) {
		MainPageData data = new MainPageData();
		data.step = u24(payload, 0);
		data.calorie = u16(payload, 3);
		data.sleepTime = u16(payload, 5);
		data.heartRateSize = u8(payload, 7);
		data.surfaceTem = u8(payload, 8);
		data.humidity = u8(payload, 9);
		data.temperature = (byte) u8(payload, 10);
		data.press = u16(payload, 11);
		return data;
	}

	/** heartRate(1) step(3) type(1) temp(1) */
	public static NoticeThresHold parseNoticeThresholdData(byte[] payload) {
		NoticeThresHold threshold = new NoticeThresHold();
		threshold.setHeartRate(u8(payload, 0));
		threshold.setStep(u24(payload, 1));
		threshold.setType(u8(payload, 4));
		threshold.setTemp(u8(payload, 5));
		return threshold;
	}

	/** 0xc1 data frame, 14 bytes: start time(5) end HH mm(2) steps(3) type(1) calorie(2) minutes(1) */
	public static Sports parseTodayData(byte[] payload) {
		Sports sports = new Sports();
		sports.startTime = time(payload, 0);
		sports.endTime = sports.startTime.substring(0, 11) + String.format("%02d:%02d", u8(payload, 5), u8(payload, 6));
		sports.stepCount = u24(payload, 7);
		sports.type = u8(payload, 10);
		sports.calorie = u16(payload, 11);
		sports.duration = u8(payload, 13);
		return sports;
	}

	/** 0xcc data frame, 11 bytes: time(5) size(1) type(1) surface temperature in 0.1 degrees(2) */
	public static HeartRate parseEveryDayData(byte[] payload) {
		HeartRate heartRate = new HeartRate();
		heartRate.time = time(payload, 0);
		heartRate.size = u8(payload, 5);
		heartRate.type = u8(payload, 6);
		heartRate.surfaceTemp = u16(payload, 7) / 10f;
		return heartRate;
	}

	/** 0xc2 data frame, 10 bytes: start time(5) minutes(2) type(1) */
	public static Sleep parseGameData(byte[] payload) {
		Sleep sleep = new Sleep();
		sleep.startTime = time(payload, 0);
		sleep.duration = u16(payload, 5);
		sleep.type = u8(payload, 7);
		return sleep;
	}

	/** 0xc5 data frame, 13 bytes: time(5) temperature in 0.1 degrees(2, signed) humidity(1) pressure in Pa(4) */
	public static Environment parseSleepData(byte[] payload) {
		Environment environment = new Environment();
		environment.time = time(payload, 0);
		environment.temperature = ((short) u16(payload, 5)) / 10f;
		environment.humidity = u8(payload, 7);
		environment.pressure = (u16(payload, 8) | (u16(payload, 10) << 16)) / 100f;
		return environment;
	}
}
