/*
 * Holds the text and image for the bottom part of a share view: a title, a share sentence and a
 * drawable id for a QR code, plus an optional share URL, event id and share type. Constructors
 * take either literal strings or string resources resolved through SportUtils.toString. The
 * setters return this, so values can be chained after creation.
 */
package com.milelio.shanpao.common.three.share;

import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import cn.zendarel.library.base.util.contract.SPSerializable;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;

public class ShareBottomBean implements SPSerializable {
    public String title;
    public String shareString;
    @DrawableRes
    public int qrCodeResId;
    public String shareUrl;
    public String eventId;
    public String shareType;

    public ShareBottomBean(String title, String shareString, @DrawableRes int qrCodeResId) {
        this.title = title;
        this.shareString = shareString;
        this.qrCodeResId = qrCodeResId;
    }

    /**
     * The URL-based forms use the app name and the standard share sentence, and leave qrCodeResId
     * at 0, so no drawable is set.
     */
    public ShareBottomBean(@NonNull String shareUrl) {
        this.title = SportUtils.toString(R.string.app_name);
        this.shareString = SportUtils.toString(R.string.share_sentence);
        this.shareUrl = shareUrl;
    }

    public ShareBottomBean(@NonNull String shareUrl, @NonNull String eventId, @NonNull String shareType) {
        this.title = SportUtils.toString(R.string.app_name);
        this.shareString = SportUtils.toString(R.string.share_sentence);
        this.shareUrl = shareUrl;
        this.eventId = eventId;
        this.shareType = shareType;
    }

    public ShareBottomBean(@StringRes int title, @StringRes int shareString, @DrawableRes int qrCodeResId) {
        this.title = SportUtils.toString(title);
        this.shareString = SportUtils.toString(shareString);
        this.qrCodeResId = qrCodeResId;
    }

    /**
     * Falls back to the share_two_code drawable as the QR image.
     */
    public ShareBottomBean(@StringRes int title, @StringRes int shareString) {
        this(title, shareString, R.drawable.share_two_code);
    }

    /**
     * Gives the same result as new ShareBottomBean(R.string.app_name, R.string.share_sentence).
     */
    public static ShareBottomBean createDefualtBottom() {
        return new ShareBottomBean(SportUtils.toString(R.string.app_name), SportUtils.toString(R.string.share_sentence), R.drawable.share_two_code);
    }

    public ShareBottomBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareBottomBean setShareString(String shareString) {
        this.shareString = shareString;
        return this;
    }

    public ShareBottomBean setQrCodeResId(int imageResId) {
        this.qrCodeResId = imageResId;
        return this;
    }
}
