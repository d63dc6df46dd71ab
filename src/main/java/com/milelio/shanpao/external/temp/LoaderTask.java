package com.milelio.shanpao.external.temp;

import java.util.ArrayList;
import java.util.List;

/**
 * Serializes work on one url. getTask keeps one shared instance per url, and start blocks until
 * the current holder calls stop.
 */
public class LoaderTask {

    private static List<LoaderTask> taskList = new ArrayList<>();
    private String url;
    private boolean executing;
    private int count;
    private int pending; // guarded by taskList

    private LoaderTask(String url) {
        this.url = url;
    }

    public synchronized void start() throws InterruptedException {
        // count covers both waiting and running callers, pending covers callers of getTask that
        // have not started yet. The last stop removes the task from taskList, so the list does not grow.
        count++;
        synchronized (taskList) {
            if (pending > 0) {
                pending--;
            }
        }
        while (executing) {
            wait();
        }
        executing = true;
    }

    public synchronized void stop() {
        count--;
        executing = false;
        if (count == 0) {
            synchronized (taskList) {
                if (pending == 0) {
                    taskList.remove(this);
                }
            }
        } else {
            notifyAll();
        }
    }

    static LoaderTask getTask(String url) {
        synchronized (taskList) {
            for (LoaderTask task : taskList) {
                if (task.url.equals(url)) {
                    task.pending++;
                    return task;
                }
            }
            LoaderTask newTask = new LoaderTask(url);
            newTask.pending++;
            taskList.add(newTask);
            return newTask;
        }
    }
}
