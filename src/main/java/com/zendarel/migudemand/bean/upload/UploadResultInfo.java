/*
 * Holds a reply for an upload task: server address, task id, vid, finished percentage and the
 * block layout. All fields are set and read through plain accessors with no checks or derived
 * values. The block list is shared by reference with callers.
 */
package com.zendarel.migudemand.bean.upload;

import java.io.Serializable;
import java.util.List;

public class UploadResultInfo implements Serializable {
    private String server_addr;
    private String task_id;
    private String vid;
    /**
     * This is an int with no range check, so values outside 0 to 100 are stored as given.
     */
    private int finished_present;
    private int total_block;
    private int blocksize;
    /**
     * The getter returns this same list and the setter keeps the caller's list, so edits through
     * either one change this object.
     */
    private List<Integer> blocks;

    public String getServer_addr() {
        return server_addr;
    }

    public void setServer_addr(String server_addr) {
        this.server_addr = server_addr;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public int getFinished_present() {
        return finished_present;
    }

    public void setFinished_present(int finished_present) {
        this.finished_present = finished_present;
    }

    public int getTotal_block() {
        return total_block;
    }

    public void setTotal_block(int total_block) {
        this.total_block = total_block;
    }

    public int getBlocksize() {
        return blocksize;
    }

    public void setBlocksize(int blocksize) {
        this.blocksize = blocksize;
    }

    public List<Integer> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<Integer> blocks) {
        this.blocks = blocks;
    }
}
