/*
 * Validates raw BLE notification frames from a device and turns each accepted frame into an app
 * broadcast. handleReceiveData checks the length, the 0xAA 0x55 header and the checksum.
 * dispatchFrame then decodes the command and type bytes through WeltezoProtocal and fills an
 * Intent with an action and a DATA_AFTER_ANALYZE extra. For the multi-frame sync commands the
 * singleton also keeps state across calls: a header frame sets the expected length, data frames
 * must arrive in sequence, and an end frame compares the counted bytes with the announced length.
 * getInstance must be called first, since it stores the Context that every broadcast is sent
 * through.
 */
package com.weltezo.ble.tools;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.weltezo.ble.entity.WeltezoProtocal;
import com.weltezo.ble.entity.SerializableMap;
import com.weltezo.ble.service.BLEService;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton whose sync fields are shared by every frame passed to handleReceiveData, so the frames
 * of one sync must be fed through the same instance in arrival order.
 */
public class WeltezoDataHelper {

	private static final String logTag = WeltezoDataHelper.class.getSimpleName();

	private static WeltezoDataHelper instance = null;

	/**
	 * Set only on the first getInstance call; every broadcast in this class is sent through it, so
	 * it must be non-null before any frame is handled.
	 */
	private static Context context = null;

	// frame types of the multi-frame sync data
	private static final byte[] frameTypes = new byte[] { (byte) 0xc1, (byte) 0xc2, (byte) 0xcc, (byte) 0xc5 };
	/**
	 * Sequence byte of the last accepted data frame; a length header resets it to 0x09, so the
	 * first data frame must then carry 0x19.
	 */
	private byte lastFrameSeq = 0;
	/**
	 * Byte count announced by the last length header, read little-endian from its first two
	 * payload bytes.
	 */
	private int dataLength = 0;
	/**
	 * Number of data frames accepted since the last length header; it is multiplied by a
	 * per-command frame size when the end frame arrives.
	 */
	private int frameCount = 0;

	/**
	 * Values of the first payload byte of a 0xa2 state reply, matched in dispatchFrame.
	 */
	public static final int FEMALE_MENSTRUAL_STATE_ON = 1;
	public static final int FEMALE_MENSTRUAL_STATE_OFF = 2;
	public static final int IMPORTANT_DATA_ON = 3;

	private WeltezoDataHelper() {

	}

	/**
	 * Lazily creates the single instance and keeps the Context given on that first call; later
	 * calls return the same object and ignore their argument.
	 */
	public static WeltezoDataHelper getInstance(Context appContext) {
		if (instance == null) {
			instance = new WeltezoDataHelper();
			context = appContext;
		}
		return instance;
	}

	public static final String DATA_AFTER_ANALYZE = "data_after_analyze";
	public static final String ACTION_RECEIVE_FRAME_CHECK_ERROR = "com.launch.ble.action_receive_frame_check_error";
	public static final String ACTION_RECEIVE_SYNC_DATA_CORRECT = "com.launch.ble.action_receive_sync_data_correct";
	public static final String ACTION_RECEIVE_DATA_LENGTH_ERROR = "com.launch.ble.action_receive_data_length_error";
	public static final String ACTION_RECEIVE_DATA_LENGTH = "com.launch.ble.action_receive_data_length";
	public static final String ACTION_RECEIVE_SYNC_DATA_LENGTH_ERROR = "com.launch.ble.action_receive_sync_data_length_error";
	public static final String ACTION_RECEIVE_SYNC_DATA_END = "com.launch.ble.action_receive_sync_data_end";
	public static final String ACTION_DATA_CHECK_ERROR = "com.launch.ble.action_data_check_error";
	public static final String ACTION_RECEIVE_REQUEST_UPGRADE_SUCCESS = "com.launch.ble.action_receive_request_upgrade_success";
	public static final String ACTION_RECEIVE_REFUSE_TO_UPGRADE_LOW_POWER = "com.launch.ble.action_receive_refuse_to_upgrade_low_power";
	public static final String ACTION_RECEIVE_START_UPGRADE_FIRMWARE = "com.launch.ble.action_receive_start_upgrade_firmware";
	public static final String ACTION_RECEIVE_UPGRADE_FIRMWARE_CORRECT = "com.launch.ble.action_receive_upgrade_firmware_correct";
	public static final String ACTION_RECEIVE_UPGRADE_FIRMWARE_LENGTH = "com.launch.ble.action_receive_upgrade_firmware_length";
	public static final String ACTION_RECEIVE_UPGRADE_FIRMWARE_ERROR_FRAME_ERROR = "com.launch.ble.action_receive_upgrade_firmware_error_frame_error";
	public static final String ACTION_UPGRADE_FIRMWARE_SUCCESS = "com.launch.ble.action_upgrade_firmware_success";

	/**
	 * Sends the generic check-error broadcast, delivered only to receivers holding the Bluetooth
	 * permission; unlike dispatchFrame, it sets no target package.
	 */
	private static void broadcastDataCheckError() {
		Intent i = new Intent();
		i.setAction(WeltezoDataHelper.ACTION_DATA_CHECK_ERROR);
		context.sendBroadcast(i, Manifest.permission.BLUETOOTH);
	}

	/**
	 * Linear scan of the four sync commands; only these commands take the header, data-frame and
	 * end-frame path in dispatchFrame.
	 */
	private static boolean isValidFrameType(byte type) {
		boolean known = false;
		byte[] types = WeltezoDataHelper.frameTypes;
		for (int t = 0; t < types.length; t++) {
			if (types[t] == type) {
				known = true;
				break;
			}
		}
		return known;
	}

	/**
	 * Byte 2 is the length field, and a whole frame is that value plus 4 bytes. The checksum is
	 * the wrapping byte sum of data[2] up to the byte before the last, compared with the last
	 * byte; bytes past the declared length are ignored. Example: data[2] = 2 gives length 6, so
	 * data[2] + data[3] + data[4] must equal data[5]. A buffer shorter than the declared length
	 * fails.
	 */
	private static boolean isChecksumValid(byte[] data) {
		boolean state = false;
		int length = (data[2] & 0xff) + 4;
		if (data.length >= length) {
			byte frameChecksum = data[length - 1];
			byte calculateChecksum = data[2];
			for (int i = 3; i < length - 1; i++) {
				calculateChecksum += data[i];
			}
			if (frameChecksum == calculateChecksum) {
				state = true;
			}
		}
		return state;
	}

	/**
	 * Null-safe guard used before indexing the payload; a payload shorter than minLength counts as
	 * absent.
	 */
	private static boolean hasPayload(WeltezoProtocal protocal, int minLength) {
		byte[] payload = protocal.getPayload();
		return payload != null && payload.length >= minLength;
	}

	/**
	 * Decodes one frame that already passed the header and checksum checks. The first switch
	 * handles single-frame replies by command byte. It mostly treats type 0xd1 with a payload as a
	 * query answer and type 0xd1 with a null payload as a set acknowledgement. The sync block
	 * afterwards runs only for the four sync commands, none of which appear in the first switch.
	 * The Intent is broadcast at the end, whatever the branches set.
	 */
	private void dispatchFrame(byte[] data) {

		WeltezoProtocal protocal = new WeltezoProtocal(data);
		Intent i = new Intent();
		switch (protocal.getCommand()) {
		case (byte) 0xc9: {
			/*
			 * Payload: battery percent + battery state
			 */
			if (!hasPayload(protocal, 2)) {
				break;
			}
			i.setAction("com.launch.ble.action_receive_query_battery");
			byte level = protocal.getPayload()[0];
			byte batteryState = protocal.getPayload()[1];
			int intLevel = ByteConverter.byteToInt(level);
			int intBatteryState = ByteConverter.byteToInt(batteryState);

			Map<String, Object> map = new HashMap<String, Object>();
			map.put("battery_level", intLevel);
			map.put("battery_state", intBatteryState);
			i.putExtra(DATA_AFTER_ANALYZE, new SerializableMap(map));
			Log.i(logTag, "battery level is " + level);
			break;
		}
		case (byte) 0xa4: {
			// Ten payload bytes become the version string; a shorter payload breaks out before any
			// action is set.
			if (!hasPayload(protocal, 10)) {
				break;
			}
			i.setAction("com.launch.ble.action_receive_query_version");
			byte[] versionBytes = new byte[10];
			versionBytes[0] = protocal.getPayload()[0];
			versionBytes[1] = protocal.getPayload()[1];
			versionBytes[2] = protocal.getPayload()[2];
			versionBytes[3] = protocal.getPayload()[3];
			versionBytes[4] = protocal.getPayload()[4];
			versionBytes[5] = protocal.getPayload()[5];
			versionBytes[6] = protocal.getPayload()[6];
			versionBytes[7] = protocal.getPayload()[7];
			versionBytes[8] = protocal.getPayload()[8];
			versionBytes[9] = protocal.getPayload()[9];
			String version = ByteConverter.bytesToString(versionBytes);
			i.putExtra(DATA_AFTER_ANALYZE, version);
			Log.i(logTag, "weltezo firmware version is " + version);
			break;
		}
		case (byte) 0xb8: {
			if (protocal.getType() == (byte) 0xd1 && hasPayload(protocal, 1)) {
				i.setAction("com.launch.ble.action_receive_query_environment_show_type");
				// The cast keeps the sign, so payload bytes of 0x80 or above arrive as negative
				// ints.
				i.putExtra(DATA_AFTER_ANALYZE, (int) protocal.getPayload()[0]);
			} else if (protocal.getType() == (byte) 0xd1 && protocal.getPayload() == null) {
				i.setAction("com.launch.ble.action_receive_set_environment_show_type");
				i.putExtra(DATA_AFTER_ANALYZE, true);
			}
			break;
		}
		case (byte) 0xb3: {
			if (protocal.getType() == (byte) 0xd1 && hasPayload(protocal, 1)) {
				i.setAction("com.launch.ble.action_receive_query_unit");
				i.putExtra(DATA_AFTER_ANALYZE, (int) protocal.getPayload()[0]);
			} else if (protocal.getType() == (byte) 0xd1 && protocal.getPayload() == null) {
				i.setAction("com.launch.ble.action_receive_set_unit");
				i.putExtra(DATA_AFTER_ANALYZE, true);
			}
			break;
		}
		case (byte) 0xba: {

			// Any type other than 0xd1 is reported as false under the same action.
			boolean flag = protocal.getType() == (byte) 0xd1;

			i.setAction("com.launch.ble.action_receive_set_connect_blank");
			i.putExtra(DATA_AFTER_ANALYZE, flag);
			break;
		}
		case (byte) 0xb7: {
			if (protocal.getType() == (byte) 0xd1 && protocal.getPayload() != null) {
				i.setAction("com.launch.ble.action_receive_main_page_data");
				i.putExtra(DATA_AFTER_ANALYZE, CommandBuilder.parseMainPageData(protocal.getPayload()));
			} else {
				Log.i(logTag, "主页数据校验失败");
			}
			break;
		}
		case (byte) 0xca: {
			i.setAction("com.launch.ble.action_receive_sync_time");
			boolean success = protocal.getType() == (byte) 0xd1;
			i.putExtra(DATA_AFTER_ANALYZE, success);
			break;
		}
		case (byte) 0xb1: {
			if (protocal.getType() == (byte) 0xd1 && hasPayload(protocal, 3)) {
				i.setAction("com.launch.ble.action_receive_query_female_menstrual");
				Map<String, Object> femaleMennstrualMap = new HashMap<String, Object>();
				femaleMennstrualMap.put("female_menstrual_type", (int) protocal.getPayload()[0]);
				femaleMennstrualMap.put("female_menstrual_cycle", (int) protocal.getPayload()[1]);
				femaleMennstrualMap.put("female_menstrual_next_day", (int) protocal.getPayload()[2]);
				i.putExtra(DATA_AFTER_ANALYZE, new SerializableMap(femaleMennstrualMap));
			} else if (protocal.getType() == (byte) 0xd1 && protocal.getPayload() == null) {
				i.setAction("com.launch.ble.action_receive_set_female_menstrual");
				i.putExtra(DATA_AFTER_ANALYZE, true);
			}
			break;
		}
		case (byte) 0x92: {
			if (protocal.getType() == (byte) 0xd1 && protocal.getPayload() != null) {
				i.setAction("com.launch.ble.action_receive_notice_threshold_data");
				i.putExtra(DATA_AFTER_ANALYZE, CommandBuilder.parseNoticeThresholdData(protocal.getPayload()));
			} else if (protocal.getType() == (byte) 0xd1 && protocal.getPayload() == null) {
				i.setAction("com.launch.ble.action_receive_set_notice_threshold_data");
				i.putExtra(DATA_AFTER_ANALYZE, true);
			}
			break;
		}
		case (byte) 0x93: {
			if (protocal.getType() == (byte) 0xd1 && protocal.getPayload() != null) {
				i.setAction("com.launch.ble.action_receive_query_basic_metabolic");
				i.putExtra(DATA_AFTER_ANALYZE, protocal.getPayload());
			} else if (protocal.getType() == (byte) 0xd1 && protocal.getPayload() == null) {
				i.setAction("com.launch.ble.action_receive_set_basic_metabolic");
				i.putExtra(DATA_AFTER_ANALYZE, true);
			} else {
				// No action is set here, so only the false extra is sent.
				i.putExtra(DATA_AFTER_ANALYZE, false);
			}
			break;
		}
		case (byte) 0xa2: {
			// The action is set before the payload check, so an empty reply is still broadcast
			// with this action but without an extra.
			i.setAction("com.launch.ble.action_receive_query_weltezo_state");
			if (!hasPayload(protocal, 1)) {
				break;
			}

			// A value of 1 maps to false and 2 maps to true; 3 and any other value add no extra.
			switch (protocal.getPayload()[0]) {
			case WeltezoDataHelper.FEMALE_MENSTRUAL_STATE_ON: {
				i.putExtra(DATA_AFTER_ANALYZE, false);
				break;
			}
			case WeltezoDataHelper.FEMALE_MENSTRUAL_STATE_OFF: {
				i.putExtra(DATA_AFTER_ANALYZE, true);
				break;
			}
			case WeltezoDataHelper.IMPORTANT_DATA_ON: {
				break;
			}
			}
			break;
		}
		case (byte) 0xad: {
			i.setAction("com.launch.ble.action_receive_transfer_weltezo_to_use_mode");
			// Inside this case the command is always 0xad, so the extra is always true.
			i.putExtra(DATA_AFTER_ANALYZE, protocal.getCommand() == (byte) 0xad);
			break;
		}
		case (byte) 0xb4: {
			i.setAction("com.launch.ble.action_receive_generate_pin_word");
			i.putExtra(DATA_AFTER_ANALYZE, protocal.getType() == (byte) 0xd1);
			break;
		}
		case (byte) 0xb5: {
			i.setAction("com.launch.ble.action_receive_verify_pin_word");
			// True only for a 0xd1 reply whose first payload byte is 0x01; everything else is sent
			// as false.
			i.putExtra(DATA_AFTER_ANALYZE, (protocal.getType() == (byte) 0xd1 && hasPayload(protocal, 1) && protocal.getPayload()[0] == 0x01));
			break;
		}
		case (byte) 0xb2: {
			if (protocal.getType() == (byte) 0xd1 && protocal.getPayload() != null && protocal.getPayload().length > 0) {
				i.setAction("com.launch.ble.action_receive_query_basic_info");
				byte[] datas = protocal.getPayload();
				// Each byte becomes its unsigned value through a two-digit hex string: 0xB4 gives
				// "b4" and then 180, and 0x05 is padded to "05" and gives 5.
				int[] basicInfo = new int[datas.length];
				for (int j = 0; j < datas.length; j++) {
					byte b = datas[j];
					StringBuilder builder = new StringBuilder("");
					String hex = Integer.toHexString(b & 0xFF);
					if (hex.length() < 2) {
						builder.append(0);
					}
					basicInfo[j] = Integer.parseInt(builder.append(hex).toString(), 16);
				}
				i.putExtra(DATA_AFTER_ANALYZE, basicInfo);
			} else if (protocal.getType() == (byte) 0xd1 && protocal.getPayload() == null) {
				i.setAction("com.launch.ble.action_receive_set_basic_info");
				i.putExtra(DATA_AFTER_ANALYZE, true);
			}
			break;
		}
		case (byte) 0xc6: {
			if (protocal.getType() == (byte) 0xd1) {
				Log.i(logTag, "system restart");
				i.setAction(WeltezoDataHelper.ACTION_RECEIVE_REQUEST_UPGRADE_SUCCESS);
			} else if (protocal.getType() == (byte) 0xc1) {
				i.setAction(WeltezoDataHelper.ACTION_RECEIVE_REFUSE_TO_UPGRADE_LOW_POWER);
				Log.i(logTag, "refuse to upgrade, low power");
			}
			break;
		}
		case (byte) 0xa1: {
			// The type byte carries the firmware upgrade outcome; an unknown type leaves the
			// Intent without an action.
			switch (protocal.getType()) {
			case 0x00: {
				Log.w(this.logTag, "upgrade frame error");
				i.setAction(WeltezoDataHelper.ACTION_RECEIVE_UPGRADE_FIRMWARE_ERROR_FRAME_ERROR);
				break;
			}
			case (byte) 0xe1: {
				i.setAction(WeltezoDataHelper.ACTION_RECEIVE_UPGRADE_FIRMWARE_LENGTH);
				break;
			}
			case (byte) 0xd1: {
				i.setAction(WeltezoDataHelper.ACTION_RECEIVE_UPGRADE_FIRMWARE_CORRECT);
				break;
			}
			case (byte) 0xB1: {
				Log.i(this.logTag, "upgrade firmware success");
				i.setAction(WeltezoDataHelper.ACTION_UPGRADE_FIRMWARE_SUCCESS);
				break;
			}
			default:
				break;
			}
			break;
		}
		case (byte) 0x91: {
			if (protocal.getType() == (byte) 0xd1 && hasPayload(protocal, 1)) {
				i.setAction("com.launch.ble.action_receive_step_length");
				i.putExtra(DATA_AFTER_ANALYZE, ByteConverter.byteToInt(protocal.getPayload()[0]));
			} else if (protocal.getType() == (byte) 0xd1 && protocal.getPayload() == null) {
				i.setAction("com.launch.ble.action_receive_set_step_length");
				i.putExtra(DATA_AFTER_ANALYZE, true);
			}
			break;
		}
		// A zero command byte is reported the same way as an accepted upgrade request.
		case 0x00: {
			Log.i(this.logTag, "system restart");
			i.setAction(WeltezoDataHelper.ACTION_RECEIVE_REQUEST_UPGRADE_SUCCESS);
			break;
		}
		}

		// For sync frames, type 0xf9 is the length header, 0xb9 is the end frame, and any other
		// type is a data frame whose type byte is its sequence number.
		if (WeltezoDataHelper.isValidFrameType(protocal.getCommand())) {
			if (protocal.getType() == (byte) 0xf9) {
				// header frame announcing the total length of the data to sync
				if (WeltezoDataHelper.hasPayload(protocal, 2)) {
					i.setAction(WeltezoDataHelper.ACTION_RECEIVE_DATA_LENGTH);
					byte a = protocal.getPayload()[0];
					byte b = protocal.getPayload()[1];
					// The length is little-endian: payload 0x2C, 0x01 gives 0x012C = 300.
					// Resetting lastFrameSeq to 0x09 and frameCount to 0 starts a new sync, so
					// frames left over from an earlier one no longer count.
					this.dataLength = (((b << 8) & 0xff00) | (a & 0xff));
					this.lastFrameSeq = (byte) 0x09;
					frameCount = 0;
					i.putExtra(DATA_AFTER_ANALYZE, dataLength);
				} else {
					i.setAction(WeltezoDataHelper.ACTION_RECEIVE_FRAME_CHECK_ERROR);
				}
			} else if (protocal.getType() == (byte) 0xb9) {
				// end frame: compare received length with the announced one
				int currentFrameLength = 0;
				// Each sync command has a fixed payload size per frame: 11 bytes for 0xcc, 14 for
				// 0xc1, 10 for 0xc2 and 13 for 0xc5. Example: a header announcing 300 followed by
				// 30 accepted 0xc2 frames gives 10 * 30 = 300, so the end is reported.
				switch (protocal.getCommand()) {
				case (byte) 0xcc: {
					currentFrameLength = 11 * frameCount;
					break;
				}
				case (byte) 0xc1: {
					currentFrameLength = 14 * frameCount;
					break;
				}
				case (byte) 0xc2: {
					currentFrameLength = 10 * frameCount;
					break;
				}
				case (byte) 0xc5: {
					currentFrameLength = 13 * frameCount;
					break;
				}
				}
				// The counters are not reset here; the next length header does that.
				if (currentFrameLength == this.dataLength) {
					Log.i(this.logTag, "sync end");
					i.setAction(WeltezoDataHelper.ACTION_RECEIVE_SYNC_DATA_END);
					i.putExtra(DATA_AFTER_ANALYZE, true);
				} else {
					i.setAction(WeltezoDataHelper.ACTION_RECEIVE_SYNC_DATA_LENGTH_ERROR);
					Log.i(this.logTag, "data length error");
				}
			} else if (protocal.getType() != (byte) 0xb9) {
				// data frame: the sequence number must advance by 0x10, wrapping 0x79->0x89 and 0xA9->0x19
				byte nextFrameSeq = protocal.getType();
				boolean nextFrameTrue = true;
				// The bytes subtract as signed values. From the reset value 0x09 the accepted
				// chain is 0x19, 0x29 and so on up to 0x79. Because 0x89 is -119 as a byte, the
				// step from 0x79 to 0x89 differs by -240 and needs its own case; after it, 0x89,
				// 0x99 and 0xA9 again step by 16. 0xA9 wraps back to 0x19, which keeps 0xB9 and
				// 0xF9 free for end and header frames. A repeated frame differs by 0 and is
				// rejected.
				if ((nextFrameSeq - this.lastFrameSeq) == 0x10) {
					Log.i(this.logTag, "check true");
					this.lastFrameSeq = nextFrameSeq;
				} else if (this.lastFrameSeq == (byte) 0x79 && nextFrameSeq == (byte) 0x89) {
					Log.i(this.logTag, "go circle");
					this.lastFrameSeq = nextFrameSeq;
				} else if (this.lastFrameSeq == (byte) 0xA9 && nextFrameSeq == (byte) 0x19) {
					Log.i(this.logTag, "go circle");
					this.lastFrameSeq = nextFrameSeq;
				} else {
					// A rejected frame leaves lastFrameSeq and frameCount unchanged, so the next
					// frame must still follow the last accepted one.
					nextFrameTrue = false;
				}
				if (nextFrameTrue) {
					i.setAction(WeltezoDataHelper.ACTION_RECEIVE_SYNC_DATA_CORRECT);
					switch (protocal.getCommand()) {
					case (byte) 0xc1: {
						i.putExtra(DATA_AFTER_ANALYZE, CommandBuilder.parseTodayData(protocal.getPayload()));
						// Only accepted data frames count toward the end-frame length check.
						this.frameCount++;
						break;
					}
					case (byte) 0xcc: {
						i.putExtra(DATA_AFTER_ANALYZE, CommandBuilder.parseEveryDayData(protocal.getPayload()));
						this.frameCount++;
						break;
					}
					case (byte) 0xc2: {
						i.putExtra(DATA_AFTER_ANALYZE, CommandBuilder.parseGameData(protocal.getPayload()));
						this.frameCount++;
						break;
					}
					case (byte) 0xc5: {
						i.putExtra(DATA_AFTER_ANALYZE, CommandBuilder.parseSleepData(protocal.getPayload()));
						this.frameCount++;
						break;
					}
					}
				} else {
					i.setAction(WeltezoDataHelper.ACTION_RECEIVE_FRAME_CHECK_ERROR);
				}
			}
		}
		// Delivery is limited to this app's package and to receivers holding the Bluetooth
		// permission.
		i.setPackage(context.getPackageName());
		context.sendBroadcast(i, Manifest.permission.BLUETOOTH);

	}

	/**
	 * Entry point for each raw notification. It returns true only when the header and checksum
	 * pass and the frame was dispatched. Frames shorter than 6 bytes get their own length-error
	 * broadcast. Null input, a wrong header and a bad checksum all share the generic check-error
	 * broadcast.
	 */
	public boolean handleReceiveData(byte[] datas) {
		boolean isFrameRight = false;
		if (datas == null) {
			WeltezoDataHelper.broadcastDataCheckError();
		} else if (datas.length < 6) {
			Log.e(WeltezoDataHelper.logTag, "data length incorrect,drop it");
			Intent i = new Intent();
			i.setAction(ACTION_RECEIVE_DATA_LENGTH_ERROR);
			context.sendBroadcast(i, Manifest.permission.BLUETOOTH);
		} else if (datas[0] != (byte) 0xaa || datas[1] != (byte) 0x55) {
			Log.e(WeltezoDataHelper.logTag, "data head incorrect, drop it");
			WeltezoDataHelper.broadcastDataCheckError();
		} else {
			isFrameRight = WeltezoDataHelper.isChecksumValid(datas);
			Log.i(WeltezoDataHelper.logTag, "data check " + isFrameRight);
			if (isFrameRight) {
				// A valid frame resets the service's running count of check errors before it is
				// decoded.
				BLEService.reSetCurrentDataCheckErrorTimes();
				dispatchFrame(datas);
			} else {
				WeltezoDataHelper.broadcastDataCheckError();
			}
		}
		return isFrameRight;
	}

}
