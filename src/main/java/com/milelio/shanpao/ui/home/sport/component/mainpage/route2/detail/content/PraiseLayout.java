/*
 * Builds a horizontal row for a post: liker avatars, a "N人点赞啦" count and an arrow. fillData loads
 * the post id, avatar pairs and count from the server. onPraiseChangeFromMe then updates the list
 * and count locally when the current user likes or unlikes, with no new request. Each pair holds a
 * user id and an avatar URL. Tapping an avatar opens that user's page and tapping the count text
 * opens the like list; both are blocked for visitors.
 */
package com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.content;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.user.UnLoginUtils;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.external.temp.SPImageLoader;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.common.FollowLayout;
import com.milelio.shanpao.ui.home.sport.component.mainpage.route2.detail.RouteDetailViewModel;

import java.util.List;

@SuppressLint({"SetTextI18n", "ViewConstructor"})
class PraiseLayout extends LinearLayout {

    private RouteDetailViewModel manager;
    // Kept separately from the list size, so the text can show more likes than there are avatars.
    private long count;
    private long postId;
    private TextView textView;
    // Initialised with the field so that adapter.size already exists when the constructor sizes
    // the text view.
    private MyAdapter adapter = new MyAdapter();
    private Pair<Long, String> tempPair;  // 自己点赞时被挤出的第六个头像

    PraiseLayout(RouteDetailViewModel manager) {
        super(manager.activity);

        this.manager = manager;

        // Only this layout is disabled; its children keep their own click listeners.
        setEnabled(false);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(0, DimensionUtils.getPixelFromDp(10), 0,
                DimensionUtils.getPixelFromDp(10));

        RecyclerView recyclerView = new RecyclerView(manager.activity);
        FollowLayout.disableNestedScrolling(recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(manager.activity,
                LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds a 5dp gap to the right of every avatar, including the last one.
                outRect.right = DimensionUtils.getPixelFromDp(5);
            }
        });
        recyclerView.setAdapter(adapter);
        // Zero width with weight 1 lets the avatar list take whatever width the text and arrow
        // leave.
        addView(recyclerView, new LayoutParams(0,
                LayoutParams.WRAP_CONTENT, 1));

        textView = new TextView(manager.activity);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(DisplayUtils.getColor(R.color.skin_text_third));
        textView.setPadding(DimensionUtils.getPixelFromDp(10), 0, DimensionUtils.getPixelFromDp(4), 0);
        // The text is as tall as one avatar (30dp), so it lines up with the row.
        addView(textView, LayoutParams.WRAP_CONTENT, adapter.size);

        ImageView iv = new ImageView(manager.activity);
        iv.setImageResource(R.drawable.ban_right_arrow);
        addView(iv, DimensionUtils.getPixelFromDp(15), DimensionUtils.getPixelFromDp(15));

        textView.setOnClickListener(v -> {
            if (UnLoginUtils.showDialogIfIsVisitor(manager.activity)) {
                return;
            }

            Comu.toPostZanListActivity(manager.activity, postId);
        });
    }

    // Replaces the whole avatar list and sets the count independently; tempPair is left as it was.
    void fillData(long postId, List<Pair<Long, String>> list, long count) {
        this.postId = postId;
        adapter.replaceAll(list);
        this.count = count;
        textView.setText(count + "人点赞啦");
    }

    boolean hasData() {
        return adapter.getItemCount() > 0;
    }

    // Applies the current user's own like or unlike locally: it adjusts the count and moves the
    // user's avatar in or out of the list.
    void onPraiseChangeFromMe(boolean isZan) {
        UserInfo info = UserInfo.get();

        if (!isZan) {
            // Floor at zero, so an unlike from 0 stays at 0.
            count--;
            if (count < 0)
                count = 0;

            // Removes only the first pair whose id matches the current user, then stops.
            for (Pair<Long, String> pair : adapter.getAll()) {
                if (pair.first == info.getUser_id()) {
                    adapter.removeItem(pair);
                    break;
                }
            }

            // Puts back the avatar that a previous like pushed out, appending it at the end, where
            // it had been at index 5.
            if (tempPair != null) {
                adapter.addItem(tempPair);
                tempPair = null;
            }
        } else {
            count++;

            // Example: with six avatars A to F, a like parks F in tempPair and inserts me at index
            // 0, giving me, A to E. An unlike removes me and re-appends F. With five avatars,
            // nothing is parked and the list grows to six.
            if (adapter.getItemCount() == 6) {
                tempPair = adapter.getItem(5);
                adapter.removeItem(tempPair);
            }

            adapter.addItem(0, new Pair<>((long) info.getUser_id(), info.getAvatar_src()));
        }

        textView.setText(count + "人点赞啦");
    }

    private class MyAdapter extends RecyclerAdapter<Pair<Long, String>> implements View.OnClickListener {
        /**
         * Side of each avatar in pixels, also used as the height of the count text.
         */
        int size = DimensionUtils.getPixelFromDp(30);

        @Override
        public void onClick(View v) {
            if (UnLoginUtils.showDialogIfIsVisitor(manager.activity)) {
                return;
            }

            // The tag is the user id that fillData set on this avatar view.
            GoTo.toOtherPeopleCenter(manager.activity, v.getTag());
        }

        @Override
        protected RecyclerAdapter.CustomHolder<Pair<Long, String>> onCreateHolder(int viewType) {
            return new RecyclerAdapter.CustomHolder<Pair<Long, String>>() {
                ImageView iv;

                @Override
                public View createView(ViewGroup parent, int viewType) {
                    // Cancels the pending image load when the view detaches, so a load does not
                    // finish into a view that is no longer shown.
                    iv = new AppCompatImageView(parent.getContext()) {
                        @Override
                        protected void onDetachedFromWindow() {
                            super.onDetachedFromWindow();
                            SPImageLoader.cancel(this);
                        }
                    };
                    iv.setLayoutParams(new RelativeLayout.LayoutParams(size,
                            size));
                    iv.setOnClickListener(MyAdapter.this);
                    return iv;
                }

                @Override
                public void fillData(Pair<Long, String> pair, int position) {
                    iv.setTag(pair.first);
                    // Setting the default first stops a reused view from showing the previous
                    // user's picture while the new one loads.
                    iv.setImageResource(R.drawable.default_avatar);
                    SPImageLoader.displayCircle(iv, pair.second, iv);
                }
            };
        }
    }
}
