/*
 * Response holding three image lists: stickers, posters and puzzles. Stickers and posters share
 * the StickerList element type, so both carry the same name, URL, level, activity and watermark
 * fields. Puzzles use PuzzleList. StickerList and PuzzleList are inner (non-static) classes, so
 * each instance is tied to an enclosing QueryPicInfoRsp and can only be created through one. Every
 * list stays null until its setter is called.
 */
package com.milelio.shanpao.ui.motion.camera2.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class QueryPicInfoRsp implements SPSerializable {
    private List<StickerList> sticker_list;
    /**
     * Uses the same StickerList element type as sticker_list, so a poster entry has all the
     * sticker fields, including poster_url and banner_url.
     */
    private List<StickerList> poster_list;
    private List<PuzzleList> puzzle_list;

    public List<StickerList> getSticker_list() {
        return sticker_list;
    }

    public void setSticker_list(List<StickerList> sticker_list) {
        this.sticker_list = sticker_list;
    }

    public List<StickerList> getPoster_list() {
        return poster_list;
    }

    public void setPoster_list(List<StickerList> poster_list) {
        this.poster_list = poster_list;
    }

    public List<PuzzleList> getPuzzle_list() {
        return puzzle_list;
    }

    public void setPuzzle_list(List<PuzzleList> puzzle_list) {
        this.puzzle_list = puzzle_list;
    }

    /**
     * Being an inner class, each instance keeps a reference to the QueryPicInfoRsp that created
     * it. Its numeric fields read 0 and its strings read null until set.
     */
    public class StickerList implements SPSerializable {
        private String name;
        private String preview_url;
        private String full_url;
        /**
         * Plain int, so a missing level cannot be told apart from 0.
         */
        private int user_level;
        /**
         * Held as a long, unlike the int user_level, so ids beyond the int range are kept whole.
         */
        private long activity_id;
        private String activity_name;
        private String usable_con;
        private String poster_url;
        private String banner_url;
        private String water_mark;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPreview_url() {
            return preview_url;
        }

        public void setPreview_url(String preview_url) {
            this.preview_url = preview_url;
        }

        public String getFull_url() {
            return full_url;
        }

        public void setFull_url(String full_url) {
            this.full_url = full_url;
        }

        public int getUser_level() {
            return user_level;
        }

        public void setUser_level(int user_level) {
            this.user_level = user_level;
        }

        public long getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(long activity_id) {
            this.activity_id = activity_id;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

        public String getUsable_con() {
            return usable_con;
        }

        public void setUsable_con(String usable_con) {
            this.usable_con = usable_con;
        }

        public String getPoster_url() {
            return poster_url;
        }

        public void setPoster_url(String poster_url) {
            this.poster_url = poster_url;
        }

        public String getBanner_url() {
            return banner_url;
        }

        public void setBanner_url(String banner_url) {
            this.banner_url = banner_url;
        }

        public String getWater_mark() {
            return water_mark;
        }

        public void setWater_mark(String water_mark) {
            this.water_mark = water_mark;
        }
    }

    /**
     * Inner class like StickerList, so creating one needs an enclosing QueryPicInfoRsp instance.
     */
    public class  PuzzleList implements SPSerializable {
        private int puzzle_id;
        private int url_one;
        private String url_two;

        public int getPuzzle_id() {
            return puzzle_id;
        }

        public void setPuzzle_id(int puzzle_id) {
            this.puzzle_id = puzzle_id;
        }

        public int getUrl_one() {
            return url_one;
        }

        public void setUrl_one(int url_one) {
            this.url_one = url_one;
        }

        public String getUrl_two() {
            return url_two;
        }

        public void setUrl_two(String url_two) {
            this.url_two = url_two;
        }
    }
}
