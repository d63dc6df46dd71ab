/*
 * Smooths three-axis samples with an exponential low-pass filter and returns a fresh copy of the
 * filtered vector on each call. The weight alpha is recomputed on every call from the mean
 * sampling interval since the first call.
 */
package com.milelio.shanpao.core.motiondetector.pedometer;

public class SPLowPassFilter {

    private float timeConstant = 0.18f;    // 系数
    private float alpha = 0.9f; // 常量alpha,由前面两个值计算得到
    private float dt = 0;  // 取样周期时间间隔
    private long timestamp = System.nanoTime(); // 取得系统开机到当前的纳秒数，精度较高
    private long startTime = 0; // 开始滤波的时间
    private int count = 0; // 彼此信号的采集个数  开始信号不准确，之前的几个信号忽略
    private float output[] = {0, 0, 0};  // 存放最终经过滤波得到的输出信号
    private float input[] = {0, 0, 0}; // 设备的加速度数据

    public float[] addSamples(float[] senosrValues) {

        if(this.startTime == 0) {
            this.startTime = System.nanoTime();
        }

        // 在传感器数据改变的时候得到事件的时间戳timestamp
        // System.nanoTime()取得系统当前时间的纳秒数，精度较高
        timestamp = System.nanoTime();

        System.arraycopy(senosrValues, 0, input, 0, senosrValues.length);

        //计算取样周期
        this.dt = 1.0f / (count++ / ((this.timestamp - this.startTime) / 1000000000.0f));

        // alpha 由timeConstant和dt两个参数决定
        alpha = timeConstant / (timeConstant + dt);

        // count has already been incremented, so filtering starts on the sixth call; earlier calls
        // return the stored output unchanged.
        if (this.count > 5) {
            // a1 = (1 - b1) * input + b1 * a0 ,a0(前1个值), a1（当前值）
            output[0] = alpha * output[0] + (1 - alpha) * input[0];
            output[1] = alpha * output[1] + (1 - alpha) * input[1];
            output[2] = alpha * output[2] + (1 - alpha) * input[2];
        }

        float[] ret = new float[3];
        System.arraycopy(this.output, 0, ret, 0, this.output.length);

        return ret;
    }


    public void setTimeConstant(float mTimeConstaut) {
        timeConstant = mTimeConstaut;
    }


    /** 初始化内部变量 **/
    public void reset() {
        // Only the timing state is cleared; output and timeConstant keep their values.
        this.startTime = 0;
        this.timestamp = 0;
        this.count = 0;
        this.dt = 0;
        this.alpha = 0;
    }



}
