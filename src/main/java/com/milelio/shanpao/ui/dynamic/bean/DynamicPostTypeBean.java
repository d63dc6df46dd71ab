/*
 * Holds a post's attachment as a type int and three optional parts. The parts are a link with
 * title and URL, a list of picture entries each with id, source and extension, and a motion record
 * with distances, time, average speed, a status and a show-map flag. The parts are static nested
 * classes, so each can be built or read without an outer instance, and every one implements
 * SPSerializable like the outer bean. Nothing here ties type to which part is filled, so a reader
 * must null-check each part.
 */
package com.milelio.shanpao.ui.dynamic.bean;

import cn.zendarel.library.base.util.contract.SPSerializable;

import java.util.List;

public class DynamicPostTypeBean implements SPSerializable{

    /**
     * Only stored. No code here compares it to any value or clears the parts that do not match it.
     */
    private int type;
    private UrlEntity url;
    /**
     * Stored as handed in. It is null until set and may also be empty.
     */
    private List<PicEntity> pic;
    private MotionDataEntity motion_data;

    public static class UrlEntity implements SPSerializable {

        private String title;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class PicEntity implements SPSerializable {

        private int id;
        private String src;
        private String extension;

        public void setId(int id) {
            this.id = id;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setExtension(String extension) {
            this.extension = extension;
        }

        public int getId() {
            return id;
        }

        public String getSrc() {
            return src;
        }

        public String getExtension() {
            return extension;
        }
    }

    public static class MotionDataEntity implements SPSerializable {

        /**
         * A long, unlike the int ids elsewhere in these beans, so values beyond the int range fit
         * here.
         */
        private long motion_id;
        private int motion_type;
        private int run_mileage;
        private int valid_distance;
        private int time_use;
        /**
         * The only float field. It is kept as given, not computed from run_mileage and time_use,
         * so the three can disagree: a stored speed of 0 can sit beside nonzero distance and time.
         */
        private float average_speed;
        private int status;
        private int show_map;

        public void setMotion_id(long motion_id) {
            this.motion_id = motion_id;
        }

        public long getMotion_id() {
            return motion_id;
        }

        public int getMotion_type() {
            return motion_type;
        }

        public void setMotion_type(int motion_type) {
            this.motion_type = motion_type;
        }

        public int getRun_mileage() {
            return run_mileage;
        }

        public void setRun_mileage(int run_mileage) {
            this.run_mileage = run_mileage;
        }

        public int getValid_distance() {
            return valid_distance;
        }

        public void setValid_distance(int valid_distance) {
            this.valid_distance = valid_distance;
        }

        public int getTime_use() {
            return time_use;
        }

        public void setTime_use(int time_use) {
            this.time_use = time_use;
        }

        public float getAverage_speed() {
            return average_speed;
        }

        public void setAverage_speed(float average_speed) {
            this.average_speed = average_speed;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getShow_map() {
            return show_map;
        }

        public void setShow_map(int show_map) {
            this.show_map = show_map;
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(UrlEntity url) {
        this.url = url;
    }

    public void setPic(List<PicEntity> pic) {
        this.pic = pic;
    }

    public void setMotion_data(MotionDataEntity motion_data) {
        this.motion_data = motion_data;
    }

    public int getType() {
        return type;
    }

    public UrlEntity getUrl() {
        return url;
    }

    public List<PicEntity> getPic() {
        return pic;
    }

    public MotionDataEntity getMotion_data() {
        return motion_data;
    }
}
