/*
 * Simulates movement along a fixed path, advancing stepDistance metres (interval seconds times
 * speed) on each tick posted to the main looper. run is the tick: the first call emits the first
 * path point, and later calls walk forward from the current point, snapping to a vertex or
 * interpolating within a segment. Each tick emits a new LatLon to the listeners and reschedules
 * itself until the last point is reached, then the source stops and calls onCompleted. Subclasses
 * supply the distance measure and the completion hook, and pause and resume halt and restart the
 * ticks.
 */
package com.midaza.lbs.locationsource;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.midaza.lbs.model.LatLon;

import java.util.ArrayList;
import java.util.List;

public abstract class AutomaticLocationSource extends AbstractLocationSource implements Runnable {

    /**
     * Always true here, so a tick that reaches a vertex before covering the full step stops at
     * that vertex instead of continuing into the next segment.
     */
    private boolean immediatelyWhenPoint = true;

    // 第一个点，必须是当前点
    private List<LatLon> path = new ArrayList<>();

    private Handler handler = new Handler(Looper.getMainLooper());

    // 每 {intervalInSecond} 秒移动 {stepDistance} 米
    private int intervalInSecond;
    /**
     * Clamped to 0.1 to 20 m/s, and both setters recompute stepDistance, e.g. 5 s at 2 m/s gives
     * 10 m per tick.
     */
    private float metrePerSecond;
    private float stepDistance;
    /**
     * -1 means no point has been emitted yet; otherwise it is the index of the path vertex at or
     * behind currPoint.
     */
    private int currIndex = -1;
    private LatLon currPoint;
    private boolean paused;

    public AutomaticLocationSource(List<LatLon> path, int intervalInSecond, float metrePerSecond) {
        this.path.addAll(path);

        // The first setter computes stepDistance while the speed is still 0, and the second setter
        // corrects it.
        setIntervalInSecond(intervalInSecond);
        setMetrePerSecond(metrePerSecond);
    }

    public int setIntervalInSecond(int intervalInSecond) {
        this.intervalInSecond = intervalInSecond;

        // Clamped to 1 to 10 seconds.
        if (this.intervalInSecond < 1) this.intervalInSecond = 1;
        else if (this.intervalInSecond > 10) this.intervalInSecond = 10;

        stepDistance = this.intervalInSecond * this.metrePerSecond;

        return this.intervalInSecond;
    }

    public float setMetrePerSecond(float metrePerSecond) {
        this.metrePerSecond = metrePerSecond;

        if (this.metrePerSecond < 0.1f) this.metrePerSecond = 0.1f;
        else if (this.metrePerSecond > 20) this.metrePerSecond = 20;

        stepDistance = this.intervalInSecond * this.metrePerSecond;

        return this.metrePerSecond;
    }

    public int getIntervalInSecond() {
        return intervalInSecond;
    }

    public float getMetrePerSecond() {
        return metrePerSecond;
    }

    @Override
    public void run() {
        // A paused tick returns without rescheduling, so the ticks stop until resume posts one
        // again.
        if (isStoped() || paused) {
            return;
        }

        if (currIndex != -1) {
            float distance = 0;
            LatLon temp = currPoint;
            for (int i = currIndex; i < path.size() - 1; ++i) {
                LatLon next = path.get(i + 1);
                float calcDis = calcDistance(temp, next);
                // 正好等于某点
                if (distance + calcDis == stepDistance) {
                    currPoint = next;
                    currIndex = i + 1;
                    break;
                } else if (distance + calcDis < stepDistance) {
                    distance += calcDis;
                    temp = next;
                    currIndex = i;
                    // 直接跳到下一个点
                    if (immediatelyWhenPoint || i == path.size() - 2) { // 已经到达倒数第二个点
                        currPoint = next;
                        ++currIndex;
                        break;
                    }
                } else {
                    // 插值（计算偏移百分比）
                    float per = (stepDistance - distance) / calcDistance(temp, next);
                    temp = new LatLon(temp);
                    temp.setLat(temp.getLat() + (next.getLat() - temp.getLat()) * per);
                    temp.setLon(temp.getLon() + (next.getLon() - temp.getLon()) * per);
                    currPoint = temp;
                    break;
                }
            }
        } else {
            currIndex = 0;
            currPoint = path.get(0);
        }

        changeLocation(new LatLon(currPoint));

        if (currIndex < path.size() - 1) {
            int interval = intervalInSecond;

            if (currIndex == path.size() - 2) {
                // On the final segment the delay shrinks to the time the remaining distance needs,
                // capped at one interval. For example, 4 m left with a 10 m step and a 5 s
                // interval gives round(2.0) = 2 s.
                interval = Math.round(calcDistance(currPoint, path.get(path.size() - 1)) / stepDistance * intervalInSecond);
                if (interval > intervalInSecond) interval = intervalInSecond;
            }

            handler.postDelayed(this, interval * 1000);
        } else {
            stop();
            onCompleted();
            Log.e("AAA", "over!!!");
        }
    }

    protected abstract float calcDistance(LatLon from, LatLon to);

    @Override
    protected boolean startImpl() {
        // An empty path makes start fail, which leaves the source not started.
        if (path.isEmpty()) {
            return false;
        }

        handler.post(this);

        return true;
    }

    @Override
    protected void stopImpl() {
        handler.removeCallbacks(this);
    }

    // 暂停
    public void pause() {
        paused = true;
    }

    // 恢复
    public void resume() {
        paused = false;
        handler.removeCallbacks(this);
        // Removing queued callbacks first means resuming while a tick is still pending does not
        // double the tick rate.
        handler.postDelayed(this, intervalInSecond * 1000);
    }

    public boolean isPausing() {
        return isStarted() && paused;
    }

    protected abstract void onCompleted();

}
