/*
 * Shared constant values for the music feature: volume levels, earphone event codes, music source
 * types, play modes, radio types, response and collection status strings, sheet ids and intent
 * extra keys. The class has only static fields and a private constructor, so callers read the
 * values directly and never create an instance.
 */
package com.milelio.shanpao.ui.home.sport.music.constants;

/**
 * 音乐全局静态变量
 */
public class MusicConstants {
    /**
     * Private so the class cannot be instantiated; it only serves as a holder for static values.
     */
    private MusicConstants() {

    }

    public static final float MUSIC_VOLUME_DEFAULT_PERCENTAGE = 1.0f;
    /**
     * Expressed as a fraction of the default level of 1.0, so the suppressed level is 0.15 of full
     * volume.
     */
    public static final float MUSIC_VOLUME_SUPPRESS_PERCENTAGE = 0.15f;
    public static final int MUSIC_VOLUME_ANIMATE_DURATION = 500;

    public static final int EARPHONE_EVENT_TYPE_PLAY_PAUSE = 1;
    public static final int EARPHONE_EVENT_TYPE_PREVIOUS = 2;
    public static final int EARPHONE_EVENT_TYPE_NEXT = 3;
    public static final int EARPHONE_EVENT_TYPE_PAUSE = 4;

    /**
     * These three values are the set accepted by the MusicType annotation.
     */
    public static final int TYPE_LOCAL = 1;
    public static final int TYPE_ONLINE = 2;
    public static final int TYPE_MINE_COLLECT = 3;

    public static final int PLAY_MODE_SEQUENCE = 0;
    public static final int PLAY_MODE_SINGLE = 1;
    public static final int PLAY_MODE_RANDOM = 2;

    /**
     * These four values, idle included, are the set accepted by the RadioMusicType annotation.
     */
    public static final int TYPE_RADIO_IDLE = 0x00;
    public static final int TYPE_RADIO_ONLINE = 0x01;
    public static final int TYPE_RADIO_LOCAL = 0x02;
    public static final int TYPE_RADIO_STORY = 0x03;

    public static final String RSP_SUCCESS = "000000";
    /**
     * Collection status and sheet ids are kept as strings, not ints, so they are compared as text.
     */
    public static final String STATUS_COLLECTED = "1";
    public static final String STATUS_UNCOLLECTED = "0";
    public static final String DEFAULT_COLLECTION_SHEET_ID = "0";
    public static final String RECOMMEND_SHEET_ID = "1980";

    public static final int SMART_VOICE_TYPE_INVALIDATE = -1;

    public static final String EXTRAS_VOICE_TYPE = "voice_type";
    public static final String EXTRAS_RUN_TYPE = "run_type";

}
