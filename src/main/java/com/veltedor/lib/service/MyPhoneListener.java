package com.veltedor.lib.service;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.veltedor.lib.bluetooth.BTLinkerUtils;
import com.veltedor.lib.utils.LogPut;

import java.util.Random;

/**
 * Phone status listener
 */
public class MyPhoneListener extends PhoneStateListener {
	private Context context = null;
	private String phoneNumber = "";

	/**
	 * Same mask as HostMonitor, so call frames and connect-parameter frames share one key scheme.
	 */
	private byte keyMask = (byte) 213;

	public MyPhoneListener(Context context) {
		this.context = context;
	}

	/**
	 * Returns "" when no number is stored. Returns the number itself when no contact matches.
	 * Otherwise returns DISPLAY_NAME, which is column 2 of the projection.
	 */
	private String lookupContactName(Context context) {
		String name = "";
		if (phoneNumber == null || phoneNumber.equals("")) {
			return name;
		}
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, phoneNumber);
		Cursor cursor = cr.query(uri, new String[] { ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.NUMBER, ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.TYPE,
				ContactsContract.PhoneLookup.LABEL, }, null, null, null);
		if (cursor == null) {
			name = phoneNumber;
		} else {
			if (cursor.getCount() == 0) {
				name = phoneNumber;
			} else if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				name = cursor.getString(2);
			}
			cursor.close();
		}
		return name;
	}

	public byte[] randomHex(int num) {
		byte[] buf = new byte[num];
		Random rand = new Random();
		rand.nextBytes(buf);
		return buf;
	}

	public byte ramkey(byte[] bt)// 随机数获取key
	{
		byte bt2 = bt[0];
		byte bt3 = bt[1];
		int temp1 = (bt2 ^ (int) bt3);
		return (byte) (temp1 & keyMask);
	}

	/**
	 * Writes each UTF-16 char as hex, padding each result to four digits. Examples: "A" becomes
	 * "0041", and U+4E2D becomes "4e2d". An empty string becomes "0000".
	 */
	public static String toUnicode1(String s) {
		if (s.equals("")) {
			return "0000";
		}

		String[] retURL = new String[s.length()];
		String strRet = "";

		for (int i = 0; i < s.length(); ++i) {
			retURL[i] = padleft(Integer.toHexString(s.charAt(i) & 0xffff), 4, '0');
			strRet = strRet + retURL[i];
		}

		return strRet;
	}

	/**
	 * The decimal digits are read as hex: 12 becomes "0012", then {0x00, 0x12}. More than 4 digits
	 * returns null.
	 */
	public static byte[] int2Bytes(int n) {
		byte req[] = new byte[2];
		try {
			String tmp = String.valueOf(n);
			if (tmp.length() > 4)
				return null;
			req = hex2byte(padleft(tmp, 4, '0'));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return req;
	}

	/**
	 * Returns "error" when the trimmed input is longer than length.
	 */
	public static String padleft(String oldString, int length, char padChar) {
		String srcstr = oldString.trim();
		String tmpstr = srcstr;
		if (srcstr.length() > length)
			return "error";

		StringBuilder sb = new StringBuilder(length);
		int gap = length - srcstr.length();
		for (int i = 0; i < gap; i++) {
			sb.append(padChar);
		}
		sb.append(tmpstr);
		return sb.toString();
	}

	/**
	 * Two hex chars make each output byte; the even-indexed char is shifted 4 into the high
	 * nibble.
	 */
	public static byte[] hex2byte(byte[] src, int offset, int len) {
		byte[] ret = new byte[len];
		byte tmp = 0x00;
		for (int i = 0; i < len << 1; i++) {
			if ((i % 2) == 1) {
				tmp = 0x00;
			} else {
				tmp = (byte) 0x04;
			}
			ret[i >> 1] |= ((byte) Character.digit((char) src[offset + i], 16) << tmp);

		}
		return ret;
	}

	/**
	 * Odd-length input is left-padded, so "b" becomes "0b", then {0x0B}.
	 */
	public static byte[] hex2byte(String hex) {
		while ((hex.length() % 2) != 0) {
			hex = "0" + hex;
		}
		return hex2byte(hex.getBytes(), 0, hex.length() >> 1);
	}

	public static byte[] HexString2Bytes1(String src) {
		byte[] ret = new byte[src.length() / 2];
		byte[] tmp = src.getBytes();
		for (int i = 0; i < src.length() / 2; i++) {
			ret[i] = uniteBytes(tmp[i * 2], tmp[i * 2 + 1]);
		}
		return ret;
	}

	/**
	 * Each byte is one hex digit char: '4' and 'e' give 0x40 ^ 0x0E = 0x4E.
	 */
	public static byte uniteBytes(byte src0, byte src1) {
		byte _b0 = Byte.decode("0x" + new String(new byte[] { src0 })).byteValue();
		_b0 = (byte) (_b0 << 4);
		byte _b1 = Byte.decode("0x" + new String(new byte[] { src1 })).byteValue();
		byte ret = (byte) (_b0 ^ _b1);
		return ret;
	}

	public byte LRC(byte[] array) {
		byte check = 0;
		for (int i = 0; i < array.length; i++) {
			check ^= array[i];
		}
		return check;
	}

	/**
	 * 来电信息发送到蓝牙设备
	 */
	public void sendCallPhone() {
		if (BTLinkerUtils.getInstance() == null)
			return;
		if (BTLinkerUtils.getInstance().internalInterfaceGetBleState() == false)
			return;
		String phoneData = lookupContactName(context);
		LogPut.xrzPrint("phoneData=" + phoneData);
		if (phoneData == null)
			return;
		String phoneNameStr = MyPhoneListener.toUnicode1(phoneData);
		byte[] phoneName = MyPhoneListener.HexString2Bytes1(phoneNameStr);
		int length = phoneName.length;
		// 24 bytes is 12 UTF-16 characters. The frame is therefore at most 24 + 11 = 35 bytes.
		length = length > 24 ? 24 : length;// 名字最多取24字节
		byte[] send = new byte[length + 11];

		byte[] nonce = randomHex(2);
		byte ramkey = ramkey(nonce);
		byte status = (byte) (3 ^ ramkey);// 状态03与key异或
		for (int i = 0; i < length; i++) {
			// Name bytes start after the 9-byte header, each XORed with the key.
			send[i + 9] = (byte) (phoneName[i] ^ ramkey);
		}

		// Total size as one byte: 35 becomes "23", then {0x23}. Since the frame is at most 35
		// bytes, one byte always suffices.
		byte[] len = hex2byte(Integer.toHexString(send.length));
		// -118 and -1 are 0x8A and 0xFF, the same lead bytes as in HostMonitor's frame.
		byte[] begin = { -118, -1, 0, len[0], (byte) 0xC7, 0x13, nonce[0], nonce[1], status };
		System.arraycopy(begin, 0, send, 0, begin.length);

		send[send.length - 2] = 0;// 根据电话通讯协议，end要改为00
		send[send.length - 1] = 0x06;

		StringBuilder builder = new StringBuilder(send.length);
		for (byte b : send) {
			builder.append(String.format("%02X ", b));
		}
		LogPut.xrzPrint("call phone send==");
		BTLinkerUtils.getInstance().writeToDevice(send);
	}

	/**
	 * 电话未接来电
	 */
	public void sendMissCall() {
		if (BTLinkerUtils.getInstance() == null)
			return;
		if (BTLinkerUtils.getInstance().internalInterfaceGetBleState() == false)
			return;
		// 9-byte header, one zero byte, then the 0x06 end byte.
		byte[] send = new byte[11];

		byte[] nonce = randomHex(2);
		byte ramkey = ramkey(nonce);
		byte status = (byte) (1 ^ ramkey);
		byte[] len = hex2byte(Integer.toHexString(send.length));
		byte[] begin = { -118, -1, 0, len[0], (byte) 0xC7, 0x19, nonce[0], nonce[1], status };
		System.arraycopy(begin, 0, send, 0, begin.length);

		send[send.length - 1] = 0x06;
		LogPut.xrzPrint("call miss send==");
		BTLinkerUtils.getInstance().writeToDevice(send);
	}

	/**
	 * 电话监听状态
	 */
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		switch (state) {
		// IDLE and OFFHOOK both send the missed-call frame. RINGING stores the number before
		// sendCallPhone reads it.
		case TelephonyManager.CALL_STATE_IDLE:// 电话挂断或者未接(状态切换：1－0或者2－0)
			sendMissCall();
			break;
		case TelephonyManager.CALL_STATE_RINGING:// 电话响铃
			phoneNumber = incomingNumber;
			lookupContactName(context);
			sendCallPhone();
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:// 接电话(状态切换： 1－2)
			sendMissCall();
			break;
		default:// 设备不做控制
			break;
		}
	}
}
