/*
 * A panel that switches between three editing modes: beauty sliders for whitening and smoothing, a
 * range bar for cutting music, and filters. Every slider or range-bar move is converted to a value
 * and pushed straight to OnAdjustOptionsCtlListener, so the caller previews changes live. Before
 * an edit, the caller stores earlier values through the setPre methods and the getRangeProgressBar
 * methods. Cancel replays those values to the listener and restores the range bar, while Complete
 * keeps the current state. Both buttons hide the panel and report the mode set by the last
 * setXxxLayoutVisibility(VISIBLE) call.
 */
package com.milelio.shanpao.external.ugcvideo.meicamera;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;

import java.util.Locale;

//调整选项控件类
public class AdjustOptionsCtl extends LinearLayout
{
    public interface OnAdjustOptionsCtlListener
    {
        void setWhiteningFloatVal(double value);

        void setStrengthFloatVal(double value);

        void onInTimeChanged(long time);

        void onOutTimeChanged(long time);

        void onFilterSelected(int pos);

        void onComplete(final int mode);

        void onCancel(final int mode);
    }

    // UI相关
    private RelativeLayout m_cut_music_layout;
    private RelativeLayout m_beauty_layout;
    private Button m_complete_btn;
    private Button m_cancel_btn;

    // 美颜相关
    private SeekBar m_skin_whitening_seek_bar;
    private TextView m_skin_whitening_cur_value;

    private SeekBar m_skin_dermabrasion_seek_bar;
    private TextView m_skin_dermabrasion_cur_value;

    // 音频剪裁相关
    private RangeProgressBar m_rang_progress_bar;
    /**
     * Treated as milliseconds by formatTimeStrWithMs. It is 0 until setMusicDuration is called, so
     * before that every range-bar position maps to time 0.
     */
    private long m_music_duration;
    private TextView m_in_time;
    private TextView m_out_time;

    // 模式，1美颜模式，2裁剪模式，3滤镜模式
    private int m_mode = 1;

    // 先前的美显和磨皮值
    private double m_pre_whitening;
    private double m_pre_strength;

    // 先前的入点和出点时间
    private long m_pre_in_time;
    private long m_pre_out_time;

    // 先前的滑块的位置
    private float m_pre_first_value;
    private float m_pre_second_value;

    private OnAdjustOptionsCtlListener m_listener;

    private int m_pre_filter_pos;

    private static final int BEAUTY_MODE = 1;
    private static final int CUT_MUSIC_MODE = 2;
    private static final int FILTER_MODE = 3;

    public AdjustOptionsCtl(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.adjust_options_ctl, this);

        // The listener is still null during construction, so the initial setProgress calls in
        // initUI only update the value labels.
        initUI();
    }

    /**
     * Stores the in point for Cancel and shows it; the long is cast to int for formatting.
     */
    public void setPreInTime(long in_time)
    {
        m_pre_in_time = in_time;
        m_in_time.setText(formatTimeStrWithMs((int) (in_time)));
    }

    public void setPreOutTime(long out_time)
    {
        m_pre_out_time = out_time;
        m_out_time.setText(formatTimeStrWithMs((int) (out_time)));
    }

    /**
     * Only stored for Cancel in beauty mode; the slider position is not changed.
     */
    public void setPreWhitening(double value)
    {
        m_pre_whitening = value;
    }

    public void setPreStrength(double value)
    {
        m_pre_strength = value;
    }

    public void setOnAdjustOptionsCtlListener(OnAdjustOptionsCtlListener listener)
    {
        m_listener = listener;
    }

    /**
     * The slider value is always progress * 0.01 whatever the max, so a max of 200 would send
     * values up to 2.0.
     */
    public void setWhiteningSeekBarMax(int max)
    {
        m_skin_whitening_seek_bar.setMax(max);
    }

    public void setStrengthSeekBarMax(int max)
    {
        m_skin_dermabrasion_seek_bar.setMax(max);
    }

    public void setWhiteningSeekBarProgress(int progress)
    {
        m_skin_whitening_seek_bar.setProgress(progress);
    }

    public void setStrengthSeekBarProgress(int progress)
    {
        m_skin_dermabrasion_seek_bar.setProgress(progress);
    }

    /**
     * Despite the get prefix, this records the range bar's current first value for Cancel to
     * restore, so it has to run before the user edits.
     */
    public void getRangeProgressBarFirstPointX()
    {
        m_pre_first_value = m_rang_progress_bar.getFirstValue();
    }

    public void getRangeProgressBarSecondPointX()
    {
        m_pre_second_value = m_rang_progress_bar.getSecondValue();
    }

    private void initUI()
    {
        // 美颜
        m_skin_whitening_seek_bar = findViewById(R.id.skin_whitening_seek_bar);
        m_skin_whitening_cur_value = findViewById(R.id.skin_whitening_cur_value);
        m_skin_dermabrasion_seek_bar = findViewById(R.id.skin_dermabrasion_seek_bar);
        m_skin_dermabrasion_cur_value = findViewById(R.id.skin_dermabrasion_cur_value);
        // 磨皮&美白滑动条初始化
        m_skin_whitening_seek_bar.setMax(100);
        m_skin_whitening_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser)
            {
                double value;

                // Progress 0 to 100 maps to 0.00 to 1.00; for example, 35 gives 0.35, printed with
                // the default locale's decimal separator.
                value = (double)progress * 0.01;

                m_skin_whitening_cur_value.setText(String.format(Locale.getDefault(),"%.2f",value));

                if (m_listener != null)
                {
                    m_listener.setWhiteningFloatVal(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
        // Moving from the default progress of 0 to 100 fires onProgressChanged, so the label reads
        // 1.00 from the start.
        m_skin_whitening_seek_bar.setProgress(100);
        m_skin_dermabrasion_seek_bar.setMax(100);
        m_skin_dermabrasion_seek_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
        {
            @Override
            public void onProgressChanged(SeekBar seekBar,int progress,boolean fromUser)
            {
                double value;

                value = (double)progress * 0.01;

                m_skin_dermabrasion_cur_value.setText(String.format(Locale.getDefault(),"%.2f",value));

                if (m_listener != null)
                {
                    m_listener.setStrengthFloatVal(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar)
            {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar)
            {

            }
        });
        // Likewise, this makes the smoothing label read 0.50.
        m_skin_dermabrasion_seek_bar.setProgress(50);

        // 音频剪裁
        m_in_time = findViewById(R.id.in_time);
        m_out_time = findViewById(R.id.out_time);
        m_rang_progress_bar = findViewById(R.id.rang_progress_bar);
        // 默认的入点时间为0，出点时间为音乐时长
        m_in_time.setText(formatTimeStrWithMs(0));
        // m_music_duration is still 0 here, so both labels read 00:00 until setMusicDuration is
        // called.
        m_out_time.setText(formatTimeStrWithMs((int) m_music_duration));
        m_rang_progress_bar.setOndataChanged(new RangeProgressBar.OnDataChanged()
        {
            @Override
            public void onFirstDataChange(float value)
            {
                SLog.d("onFirstDataChange: " + value);

                // The range-bar value is read as a percentage from 0 to 100; for example, a 180000
                // ms track at value 25 gives 45000 ms, shown as "00:45".
                long in_time;

                // 直接根据起点滑块的位置与总进度的百分比来算得入点时间
                in_time = (long) ((double)m_music_duration / 100.0 * value);

                m_in_time.setText(formatTimeStrWithMs((int) in_time));

                if (m_listener != null)
                {
                    m_listener.onInTimeChanged(in_time);
                }
            }

            @Override
            public void onSecondDataChange(float value)
            {
                SLog.d("onSecondDataChange: " + value);

                // Same formula for the out point; for example, value 80 on 180000 ms gives 144000
                // ms, shown as "02:24".
                long out_time;

                // 同理
                out_time = (long) ((double)m_music_duration / 100.0 * value);

                m_out_time.setText(formatTimeStrWithMs((int) out_time));

                if (m_listener != null)
                {
                    m_listener.onOutTimeChanged(out_time);
                }
            }
        });

        m_beauty_layout = findViewById(R.id.beauty_layout);
        m_cut_music_layout = findViewById(R.id.cut_music_layout);
        // Both sub-layouts start hidden, and the setXxxLayoutVisibility methods show the one
        // needed.
        m_beauty_layout.setVisibility(GONE);
        m_cut_music_layout.setVisibility(GONE);

        m_complete_btn = findViewById(R.id.operation_complete);
        m_cancel_btn = findViewById(R.id.operation_cancel);

        // 设置监听器
        m_complete_btn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 对应的滤镜或美颜或剪辑功能已设置完成，关闭本控件，并将当前效果保存下来
                setVisibility(INVISIBLE);

                if (m_listener != null)
                {
                    // The stored earlier values are not refreshed here, so a later Cancel restores
                    // whatever was last passed to the setPre methods.
                    m_listener.onComplete(m_mode);
                }
            }
        });

        m_cancel_btn.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // 对应的滤镜或美颜或剪辑功能被取消设置，关闭本控件，并取消当前效果
                setVisibility(INVISIBLE);

                switch (m_mode)
                {
                    case BEAUTY_MODE:
                        // Restores the earlier strength, then whitening, through the listener; the
                        // seek bars themselves stay where they are.
                        if (m_listener != null)
                        {
                            m_listener.setStrengthFloatVal(m_pre_strength);
                            m_listener.setWhiteningFloatVal(m_pre_whitening);
                        }
                        break;
                    case CUT_MUSIC_MODE:
                        // Times and range-bar positions are restored only when a listener is set.
                        // Filter mode takes the default branch and only reports onCancel.
                        if (m_listener != null)
                        {
                            m_listener.onInTimeChanged(m_pre_in_time);
                            m_listener.onOutTimeChanged(m_pre_out_time);
                            m_rang_progress_bar.setFirstValue(m_pre_first_value);
                            m_rang_progress_bar.setSecondValue(m_pre_second_value);
                        }
                        break;
                    default:
                        break;
                }

                // onCancel is reported after the restore calls, so the listener has already
                // received the earlier values when it runs.
                if (m_listener != null)
                {
                    m_listener.onCancel(m_mode);
                }
            }
        });
    }

    public void setBeautyLayoutVisibility(int visibility)
    {
        // Shows or hides the whole control together with the beauty layout. The mode changes only
        // on VISIBLE, so hiding keeps the previous mode for the buttons.
        setVisibility(visibility);
        m_beauty_layout.setVisibility(visibility);
        if(visibility == VISIBLE)
        {
            m_mode = BEAUTY_MODE;
        }
    }

    public void setCutMusicLayoutVisibility(int visibility)
    {
        setVisibility(visibility);
        m_cut_music_layout.setVisibility(visibility);
        if(visibility == VISIBLE)
        {
            m_mode = CUT_MUSIC_MODE;
        }
    }

    public void setFilterLayoutVisibility(int visibility)
    {
        // Only the control itself is toggled; the beauty and cut layouts keep whatever visibility
        // they had.
        setVisibility(visibility);
        if(visibility == VISIBLE)
        {
            m_mode = FILTER_MODE;
        }
    }

    public void setMusicDuration(long duration)
    {
        // Resets both labels to the full range, from 0 to the duration, without moving the range
        // bar or changing the stored earlier times.
        this.m_music_duration = duration;
        m_in_time.setText(formatTimeStrWithMs(0));
        m_out_time.setText(formatTimeStrWithMs((int) m_music_duration));
    }

    /**
     * Milliseconds are truncated and not shown: 3725000 gives "01:02:05" and 65999 gives "01:05".
     * The hour field appears only from one hour up, and String.format uses the default locale.
     */
    private String formatTimeStrWithMs(int duration)
    {
        int m, s, hh;

        int dur = duration / 1000;

        hh = dur / 3600;
        m = (dur % 3600) / 60;
        s = dur % 60;

        String timeStr;

        if (hh > 0)
        {
            timeStr = String.format("%02d:%02d:%02d", hh, m, s);
        }
        else
        {
            timeStr = String.format("%02d:%02d", m, s);
        }

        return timeStr;
    }
}
