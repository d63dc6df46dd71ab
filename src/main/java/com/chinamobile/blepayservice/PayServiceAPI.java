/*
 * Talks to a card reader's secure element (SE) in two ways: directly through the
 * CSwiperController's SE slot, and through sessions and channels opened on the first IReader
 * passed in. init powers the SE slot on, sends three commands, builds the static mBTCInfoStr from
 * the batch number and an eight-hex-digit serial, sets isInit and powers the slot off again.
 * getBTCInfo returns that string only once init has succeeded on this instance. getCPLCInfo and
 * openLogicChannel each open their own session on the reader, and closeLogicChannel and
 * closeQuietly release the SE slot and the sessions. Exceptions raised inside the try blocks are
 * logged and reported as null, false or -1 rather than thrown.
 */
package com.chinamobile.blepayservice;

import android.os.RemoteException;
import android.util.Log;

import com.chinamobile.bluetoothapi.IChannel;
import com.chinamobile.bluetoothapi.IReader;
import com.chinamobile.bluetoothapi.ISession;
import com.fenvetix.cswiper6.bluetooth.CSwiperController;
import com.newland.mtype.log.DeviceLogger;
import com.newland.mtype.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.iccard.ICCardSlot;
import com.newland.mtype.util.ISOUtils;

public class PayServiceAPI {
    private CSwiperController cswiperController;
    private static String TAG = "PayService";
    // CPLC 数据
    private String rapDataStr;
    //批次号
    private String piciNum = "";
    //产品序列号
    private String productNumStr = "";
    //产品批次号
    private String seriNumStr = "";
    /**
     * Inserted unchanged into mBTCInfoStr right after the "0001" segment; nothing in this class
     * reassigns it.
     */
    private String personLog = "03";
    /**
     * Becomes true only at the end of a successful init and is never reset here, so a later failed
     * init leaves an earlier success in place.
     */
    private boolean isInit = false;
    /**
     * Static, so every instance shares the string built by the most recent successful init.
     */
    private static String mBTCInfoStr;
    private DeviceLogger logger = DeviceLoggerFactory.getLogger(PayServiceAPI.class);

    public PayServiceAPI(CSwiperController cswiperController) {
        this.cswiperController = cswiperController;
    }

    /**
     * 获取应答的状态码（最后两个字节）
     */
    private byte[] getrsltCode(byte[] data) {
        logger.debug("======getrsltCode=====");
        byte[] rspCode = new byte[2];
        // The reply must hold at least two bytes, or arraycopy throws; for example a reply ending
        // 0x90 0x00 gives {0x90, 0x00}, which hexString renders as "9000".
        System.arraycopy(data, data.length - 2, rspCode, 0, 2);
        logger.debug("======getrsltCode=====" + ISOUtils.hexString(rspCode));
        return rspCode;
    }


    /**
     * 关闭芯片通道
     */
    public boolean closeLogicChannel() {
        try {
            // Any exception from powerOff is swallowed and reported as false; init calls this on
            // its failure path.
            cswiperController.powerOff(ICCardSlot.SE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取产品序列号信息，未初始化时返回 null
     *
     * @throws RemoteException
     */
    public String getBTCInfo() throws RemoteException {
        // The value is static, so after this instance's init it may hold a string built by another
        // instance's later init.
        if (isInit) {
            return mBTCInfoStr;
        }
        return null;
    }

    /**
     * 获取 cplc 信息
     *
     * @throws RemoteException
     */
    public String getCPLCInfo(IReader[] iReader) throws RemoteException {
        logger.debug("--------- getCPLCInfo ---------");
        // The array must not be null; an empty array yields null, and only the first reader is
        // used.
        if (iReader.length < 1) {
            logger.debug("----------getCPLCInfo ---------iReader=null");
            return null;
        }
        ISession iSession = null;
        try {
            iSession = iReader[0].openSession();
            IChannel iChannel = iSession.openLogicalChannel(ISOUtils.hex2byte("00"));
            byte[] rsp = iChannel.transmit(new byte[]{(byte) 0x80, (byte) 0xCA,
                    (byte) 0x9F, (byte) 0x7F, (byte) 0x00});
            // The channel is closed before the reply is parsed, while the session is closed in
            // finally on every path.
            iChannel.close();
            if (rsp == null || rsp.length == 0) {
                logger.debug("getCPLCInfo========rapData===null");
                return null;
            }
            logger.debug("getCPLCInfo===========" + ISOUtils.hexString(rsp));
            logger.debug("rsp.length===========" + rsp.length);
            if (rsp.length > 2) {
                // Drops the first three bytes and the last two status bytes that getrsltCode
                // reads, e.g. a 45-byte reply gives 40 bytes copied from offset 3. A reply of
                // three or four bytes makes the length negative, which the catch turns into null.
                byte[] rapData = new byte[rsp.length - 5];
                System.arraycopy(rsp, 3, rapData, 0, rsp.length - 5);
                logger.debug("getCPLCInfo========rapData===" + ISOUtils.hexString(rapData));
                // The hex result is also kept in rapDataStr; nothing else in this class reads that
                // field.
                rapDataStr = ISOUtils.hexString(rapData);
                return rapDataStr;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.debug("----------- getCPLCInfo ---------" + e);
        } finally {
            if (iSession != null) {
                iSession.close();
            }
        }
        return null;
    }

    /**
     * 初始化刷卡器，切换SE安全域并生成产品序列号信息
     *
     * @return 0 成功，-1 失败
     * @throws RemoteException
     */
    public int init() throws RemoteException {
        logger.debug("示例厂商 init---------");
        // A null or empty batch number skips power-on entirely and returns -1; the evaluation
        // order matters, because "".equals(null) is false, so the null check still runs.
        piciNum = cswiperController.getPiciNum();
        if (!"".equals(piciNum) && piciNum != null) {
            try {
                // The slot must be powered before any communication call; every reply below is
                // read from the SE slot.
                cswiperController.powerOn(ICCardSlot.SE);
                logger.debug("示例厂商服务端 --上电完成---------");

                logger.debug("示例厂商服务端 --进入主安全域---------");
                byte[] zaqyAPDU = cswiperController.communication(ICCardSlot.SE,
                        ISOUtils.hex2byte("00A4040000"));
                logger.debug("示例厂商服务端 --进入主安全域完成---------"
                        + ISOUtils.hexString(zaqyAPDU));

                logger.debug("示例厂商服务端 --进入seid---------");
                byte[] seIDAPDU = cswiperController.communication(ICCardSlot.SE,
                        ISOUtils.hex2byte("80CA004400"));
                logger.debug("示例厂商服务端 --进入seid完成---------"
                        + ISOUtils.hexString(seIDAPDU));
                // A status word other than 9000 overwrites the controller's batch number with
                // "000000" and uses the fixed serial "00000001", so both later feed seriNumStr and
                // mBTCInfoStr.
                if (!"9000".equals(ISOUtils.hexString(getrsltCode(seIDAPDU)))) {
                    piciNum = "000000";
                    logger.debug("===" + piciNum);
                    productNumStr = "00000001";
                    logger.debug("===" + productNumStr);
                } else {
                    // The hex string uses two characters per byte: y1y2 is the third byte and is
                    // only logged, while sn joins character 13 with characters 16 to 22, giving 8
                    // characters, the same length as the fallback. A reply shorter than 23 hex
                    // characters throws inside the try and init returns -1.
                    String seidStr = ISOUtils.hexString(seIDAPDU);
                    String y1y2 = seidStr.substring(4, 6);
                    logger.debug("=示例厂商服务-==获取到y1y2==" + y1y2);
                    String c1c2 = seidStr.substring(13, 14);
                    logger.debug("=示例厂商服务-==获取到c1c2==" + c1c2);
                    String s1s2 = seidStr.substring(16, 23);
                    String sn = c1c2 + s1s2;
                    productNumStr = sn;
                    logger.debug("==" + "sn===" + sn);
                }

                logger.debug("示例厂商服务端 --进入银联安全域--------");
                // The reply to this select is only logged; its status word is not checked before
                // the info string is built.
                byte[] unionpayAPDU = cswiperController
                        .communication(
                                ICCardSlot.SE,
                                ISOUtils
                                        .hex2byte("00A4040010A000000333005344012156112624100000"));
                logger.debug("示例厂商服务端 --进入进入银联安全域完成---------"
                        + ISOUtils.hexString(unionpayAPDU));

                // Prefixes "02" to the batch number, e.g. "123456" becomes "02123456", or
                // "02000000" in the fallback case.
                seriNumStr = "02" + piciNum;
                logger.debug("产品批次号===" + seriNumStr);

                // Concatenates, in order, a fixed prefix, seriNumStr, productNumStr, "0001",
                // personLog and a fixed suffix; isInit is set only after this assignment succeeds.
                mBTCInfoStr = "18120105" + seriNumStr + productNumStr + "0001"
                        + personLog + "0200004C616B616C61424C570103";
                logger.debug("产品序列号===" + mBTCInfoStr);
                isInit = true;// 初始化成功
            } catch (Exception e) {
                Log.e(TAG, "示例厂商服务端 --初始化异常：" + e);
                // Powers the slot off on failure, so the SE ends up off on both the success and
                // failure paths.
                closeLogicChannel();
                return -1;
            }
            // This call is outside the try, so an exception from it reaches the caller instead of
            // producing -1.
            cswiperController.powerOff(ICCardSlot.SE);
            return 0;
        } else {
            Log.e(TAG, "示例厂商服务端 --初始化异常：请初始化批次号");
            return -1;
        }
    }

    /**
     * 根据 AID 打开逻辑通道
     */
    public IChannel openLogicChannel(IReader[] iReader, byte[] aID) {
        // An empty array yields null and only the first reader is used; a null array throws here.
        if (iReader.length < 1) {
            return null;
        } else {
            ISession iSession = null;
            IChannel mChannel = null;
            try {
                iSession = iReader[0].openSession();

                mChannel = iSession.openLogicalChannelByYL(aID);
                logger.debug("示例厂商服务端 openLogicChannel-----AID--=======-"
                        + (aID == null ? " " : ISOUtils.hexString(aID)));
                byte[] selectResp = mChannel.getSelectResponse();
                // A null select response counts as failure: channel and session are both closed
                // and null is returned.
                if (selectResp == null) {
                    logger.debug(" --------------channel.getSelectResp()-----结果为null----");
                    closeQuietly(iSession, mChannel);
                    return null;
                } else {
                    logger.debug(" ----------channel.getSelectResp()-----结果不为null----"
                            + ISOUtils.hexString(selectResp));
                    // On success the session stays open and is not returned, so only the channel
                    // reaches the caller.
                    return mChannel;
                }
            } catch (Exception e) {
                Log.e("openChannel出现异常", "======");
                e.printStackTrace();
                closeQuietly(iSession, mChannel);
                return null;
            }
        }
    }

    /**
     * Closes the channel before its session, each in its own try so a failing channel close still
     * lets the session close; null arguments are skipped.
     */
    private void closeQuietly(ISession iSession, IChannel iChannel) {
        try {
            if (iChannel != null) {
                iChannel.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (iSession != null) {
                iSession.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
