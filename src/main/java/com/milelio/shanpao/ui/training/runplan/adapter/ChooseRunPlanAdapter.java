/*
 * Renders each plan option as one text row in which the title and a smaller description share a
 * single TextView. Tapping the row hands the option's clickUrl to UriParser and then records an
 * analytics event chosen from words in the title. Apart from the TextView each holder inflates,
 * the adapter keeps no state of its own.
 */
package com.milelio.shanpao.ui.training.runplan.adapter;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.tool.RecyclerAdapter;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.activity.UriParser;
import com.milelio.shanpao.ui.training.runplan.response.CustomConfResponse;
import com.milelio.shanpao.webviewlib.webview.utils.CommonUtils;

public class ChooseRunPlanAdapter extends RecyclerAdapter<CustomConfResponse.Target> {
    @Override
    protected CustomHolder<CustomConfResponse.Target> onCreateHolder(int viewType) {
        return new CustomHolder<CustomConfResponse.Target>() {
            private TextView mTitleTv;

            @Override
            public View createView(ViewGroup parent, int viewType) {
                View container = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_choose_runplan, parent, false);
                mTitleTv = (TextView) container.findViewById(R.id.tv_title);
                return container;
            }

            @Override
            public void fillData(CustomConfResponse.Target t, int position) {
                // The title gets a trailing newline only when it is non-empty, so a description
                // with no title starts on the first line; for example, title "A" and description
                // "B" give "A\nB" with "B" drawn at 60% size.
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                if(!TextUtils.isEmpty(t.title)){
                    stringBuilder.append(t.title);
                    stringBuilder.append("\n");
                }
                if(!TextUtils.isEmpty(t.description)){
                    // begain marks where the description starts, so the 0.6 RelativeSizeSpan
                    // covers only the description and the title stays at full size.
                    int begain = stringBuilder.length();
                    stringBuilder.append(t.description);
                    // 设置指定位置文字的大小
                    stringBuilder.setSpan(new RelativeSizeSpan(0.6f), begain, stringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mTitleTv.setText(stringBuilder);
                mTitleTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UriParser.handleUri(CommonUtils.getActivity(v.getContext()), Uri.parse(t.clickUrl));
                        // Navigation happens first, and the event is logged only when title is
                        // non-null, because dealPointData calls contains on it.
                        if (t.title != null) {
                            dealPointData(t.title);
                        }
                    }
                });
            }
        };
    }

    //运动计划选择打点
    private void dealPointData(String title) {
        // The checks run in order and exclude each other: a title holding more than one keyword
        // logs only the first match, and a title with none logs nothing.
        if (title.contains("入门")) {
            MiguMonitor.onEvent("1050011");
        } else if (title.contains("进阶")) {
            MiguMonitor.onEvent("1050012");
        } else if (title.contains("自由")) {
            MiguMonitor.onEvent("1050013");
        }
    }
}
