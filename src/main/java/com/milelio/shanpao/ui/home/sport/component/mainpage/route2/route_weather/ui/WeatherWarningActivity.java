/*
 * Shows a list of weather warnings passed in through the starting intent, one row per warning.
 * onCreate reads the list from the extra WEATHER_WARNINGSTRING and hands it to the inner adapter.
 * It then measures every row up front and compares their total height with the screen height. If
 * the rows are taller than the screen, a blank footer row is added; otherwise the layout's divider
 * line is shown. For each row, the adapter turns the warning's publish time into a month-day label
 * and an hour-minute label, and shows the warning text.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.route_weather.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.library.base.util.SLog;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.bean.WeatherWarning;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class WeatherWarningActivity extends SPBaseActivity {

    public static final String WEATHER_WARNINGSTRING = "weatherwarning";
    private ArrayList<WeatherWarning> mWeatherWarning = new ArrayList<>();      //预警信息集合
    private ListView mListView;
    private View footView;

    private ImageView mView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_warning);
        //获得预警信息集合
        mWeatherWarning =  (ArrayList<WeatherWarning>) getIntent().getSerializableExtra(WEATHER_WARNINGSTRING);
        mListView = (ListView) findViewById(R.id.list);
        mListView.setAdapter(new MyAdapter(WeatherWarningActivity.this,mWeatherWarning));

        //计算ListView中所有item的总高度
        int totalHeight = 0;
        // Each row is built fresh by the adapter with no recycled view and measured with spec 0,
        // which is an unspecified spec, so each row reports its natural height.
        for (int i = 0; i < mListView.getAdapter().getCount(); i++) {
            View listItem = mListView.getAdapter().getView(i, null, mListView);
            listItem.measure(0,0);
            totalHeight += listItem.getMeasuredHeight();
        }

        WindowManager wm = WeatherWarningActivity.this.getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();

        //根据总高度与屏幕高度决定添加底部空白项还是显示分隔线

        mView = (ImageView) findViewById(R.id.weather_warning_item_line);

        // Only one of the two happens. A list taller than the display gets the blank footer row; a
        // shorter list instead makes the divider image from the activity layout visible.
        if (totalHeight > height ) {
            footView = this.getLayoutInflater().inflate(R.layout.weather_warning_null_item, null);
            mListView.addFooterView(footView);
        } else {
            mView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected TitleParams getTitleParams() {
        TitleParams params = new TitleParams(createDefaultLeftAction(), SportUtils.toString(R.string.weather_warning));
        return params;
    }

   /**
    * Binds each WeatherWarning to a row from weather_warning_item, caching the row's views in a
    * ViewHolder stored as the row's tag.
    */
   private class MyAdapter extends BaseAdapter{

        private ArrayList<WeatherWarning> mDatas;
        private LayoutInflater mInflater;

        public MyAdapter(Context context, ArrayList<WeatherWarning> weatherdatas) {
            mInflater = LayoutInflater.from(context);
            mDatas = weatherdatas;
        }

        @Override
        public int getCount() {
            return mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row is inflated and its views looked up once; a recycled row takes them back
            // from its tag.
            if (convertView == null) {
                convertView = mInflater.inflate( R.layout.weather_warning_item, parent, false );
                holder = new ViewHolder();
                holder.dayTv = (TextView) convertView.findViewById( R.id.day_text );
                holder.descTv = (TextView) convertView.findViewById( R.id.desc_text );
                holder.timeTv = (TextView) convertView.findViewById( R.id.time_text );
                holder.imageView = (ImageView) convertView.findViewById(R.id.weather_warning_item_head_line);
                convertView.setTag( holder );
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if(mDatas != null && mDatas.size() != 0){

                WeatherWarning weatherwarning  = mDatas.get(position);
                // All three texts are cleared first because a recycled row still holds the
                // previous warning's text. A missing or unparsable time, or null contents, then
                // leaves the field blank.
                holder.dayTv.setText("");
                holder.timeTv.setText("");
                holder.descTv.setText("");

                int mont = 0,day = 0,minuse = 0,hour = 0;
                if (weatherwarning.publishTime != null && !weatherwarning.publishTime.isEmpty()) {
                    // publishTime must match "yyyy-MM-dd HH:mm:ss". Calendar.MONTH counts from
                    // zero, hence the +1 below.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date date = format.parse(weatherwarning.publishTime);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);

                        //获得时间，转化为字符串
                        mont =  calendar.get(Calendar.MONTH) + 1;
                        day = calendar.get(Calendar.DAY_OF_MONTH);      //一个月中的一天
                        minuse = calendar.get(Calendar.MINUTE);
                        hour = calendar.get(Calendar.HOUR_OF_DAY);

                        // Month 3, day 5, hour 9, minute 7 become "03-05" and "09:07" through the
                        // zero-padding helper.
                        holder.dayTv.setText(toString(mont)+"-"+toString(day));
                        holder.timeTv.setText(toString(hour) + ":" + toString(minuse));

                    } catch (ParseException e) {
                        // A parse failure is only logged, and both time labels stay empty.
                        SLog.e(e);
                    }

                }

                if (weatherwarning.contents != null) {
                    holder.descTv.setText(weatherwarning.contents);
                }

            }

            // The top row hides its head line but keeps the line's space. Both branches set
            // visibility because rows are recycled between positions.
            if (position == 0) {
                holder.imageView.setVisibility(View.INVISIBLE);
            } else {
                holder.imageView.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        private class ViewHolder{
            TextView dayTv;
            TextView descTv;
            TextView timeTv;

            ImageView imageView;
        }

       /**
        * Pads values below 10 with a leading zero, so 7 gives "07" and 12 gives "12".
        */
       private String toString(int data){
           String mString;
           if (data < 10) {
               mString = "0" + data;
           } else {
               mString = "" + data;
           }

           return mString;
       }
    }


}
