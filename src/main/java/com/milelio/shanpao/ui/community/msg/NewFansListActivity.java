/*
 * Shows a pull-to-refresh list of new followers, whose ids were stored in shared preferences under
 * "new_fans_msg_list", and lets the user follow or unfollow each one. Creation goes through an
 * AspectJ around-advice: onCreate builds a join point and a closure, the permission aspect's
 * advice runs, and the closure calls runOnCreate, which sets up the views and then starts loading.
 * requestNewFansList posts one batch user-info query and replaces the adapter's list on success,
 * and every outcome ends in stopRefresh, which stops the spinner and toggles the empty tip. Each
 * row's follow button posts a follow request and updates that row from the reply, and onDestroy
 * clears the stored ids.
 */
package com.milelio.shanpao.ui.community.msg;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.base.SPBaseActivity;
import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.cache.old.SharedPreferencesUtils;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.library.base.util.contract.SPSerializable;
import cn.zendarel.library.image.BitmapCache;

import com.firefly1126.permissionaspect.PermissionAspect;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.dynamic.DynamicListAdapterFunction;
import com.milelio.shanpao.ui.dynamic.request.DynamicFollowRequest;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * des:得到新粉丝列表界面
 */
public class NewFansListActivity extends SPBaseActivity {
    /**
     * Static join point part describing onCreate; it is built once in the static initializer and
     * reused by every onCreate call to make a fresh join point.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;
    private LinearLayout llNoNewFansTip;
    private SwipeRefreshLayout srlNewFans;
    private NewFansAdapter newFansAdapter;
    private String newFansIds;
    /**
     * Set to this activity in runOnCreate and used for the preference reads and writes and the
     * list request, so it is null until creation has run.
     */
    private Context context;

    static {
        initStaticParts();
    }

    /**
     * Describes onCreate's execution signature (its modifiers, its one Bundle parameter and its
     * void return) for the AspectJ factory.
     */
    private static void initStaticParts() {
        Factory factory = new Factory("NewFansListActivity.java", NewFansListActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.milelio.shanpao.ui.community.msg.NewFansListActivity",
                        "android.os.Bundle", "savedInstanceState", "", "void"), 61);
    }

    /**
     * 设置标题类
     *
     * @return TitleParams
     * @see TitleParams
     */
    @Override
    protected TitleParams getTitleParams() {
        // Title bar with the default left action and the fans string as its text.
        return new TitleParams(createDefaultLeftAction(), getString(R.string.fans));
    }

    /**
     * Real body of onCreate, reached only through OnCreateClosure.run. The order matters: the
     * layout must be set before initView looks up views, context must be assigned before the
     * request reads preferences, and initView must run before initData because requestNewFansList
     * uses srlNewFans and newFansAdapter.
     */
    final void runOnCreate(Bundle savedInstanceState, JoinPoint joinPoint) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_fans);
        context=this;
        initView();
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // the creation runs through the permission aspect, which proceeds into runOnCreate
        try {
            // The join point carries this activity as both the executing object and the target,
            // and the bundle as its only argument.
            JoinPoint joinPoint = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            // The args array holds the activity, the bundle and the join point in that order,
            // which is the order OnCreateClosure.run reads them back; runOnCreate runs only when
            // the advice proceeds into the closure.
            aspect.adviceOnActivityCreate(new OnCreateClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever the advice throws, checked or not, is passed on unchanged rather than
            // wrapped.
            throw rethrow(throwable);
        }
    }

    /**
     * The cast to T is erased and never checked at run time, so any Throwable, including a checked
     * one, leaves this method as is; the RuntimeException return type lets callers write throw
     * rethrow(...) so the compiler sees that path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the stored id list, so a later opening of this screen sends an empty user_ids
        // value until new ids are saved.
        SharedPreferencesUtils.saveSharedPreferences(context, "new_fans_msg_list", "");
    }

    /**
     * Adapter for the follower rows. mData is typed as Object, but onBindViewHolder casts each
     * element to NewFansBean, so only NewFansBean items may be added.
     */
    public static class NewFansAdapter extends RecyclerView.Adapter<NewFansAdapter.ViewHolder> {

        private List<Object> mData; // save data
        private Context mContext;
        private LayoutInflater mInflater;

        /**
         * constructor
         *
         * @param context context
         */
        public NewFansAdapter(Context context) {
            mContext = context;
            mData = new ArrayList<>();
            mInflater = LayoutInflater.from(context);
        }



        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached, since
            // RecyclerView attaches the row itself.
            View view = mInflater.inflate(R.layout.fans_list_item, parent, false);
            ViewHolder vh = new ViewHolder(view);
            // listener
            vh.llConcern.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Listeners are set once per holder and read the current item from the view
                    // tag, which onBindViewHolder replaces on every bind, so a recycled holder
                    // always acts on the item it now shows.
                    PackItemInfo packItemInfo = (PackItemInfo) v.getTag();
                    if (packItemInfo != null) {
                        // Passes the item's current follow state; setAttention derives the follow
                        // or unfollow action from it.
                        setAttention(packItemInfo.getNewFansBean(), packItemInfo.getNewFansBean().getIs_follow(), packItemInfo.getViewHolder());
                    }
                }
            });

            vh.flAvatar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NewFansBean newFansBean = (NewFansBean) v.getTag();
                    if (newFansBean != null) {
                        GoTo.toOtherPeopleCenter(mContext, Long.valueOf(newFansBean.getUser_id()));
                    }
                }
            });

            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            NewFansBean entity = (NewFansBean) getData().get(position);
            viewHolder.tvName.setText(entity.getNickname());
            // An add_time of 0 hides the time row; the text is still set below, so a reused row
            // never shows a stale time.
            if(entity.getAdd_time()==0){
                viewHolder.llAbc.setVisibility(View.GONE);
            }else{
                viewHolder.llAbc.setVisibility(View.VISIBLE);
            }
            viewHolder.tvTime.setText(SportUtils.getFormatDate(entity.getAdd_time()));
            // Pairs the bean with its holder so the follow click can reach both, and so
            // setAttention can later check whether the holder still shows this bean.
            viewHolder.llConcern.setTag(new PackItemInfo(entity, viewHolder));
            viewHolder.flAvatar.setTag(entity);
            BitmapCache.display(entity.getAvatar_src(), viewHolder.avatar, R.drawable.ic_group_default_avatar);

            // The badge shows only when profession is non-empty; INVISIBLE keeps its space, so
            // names line up whether or not a row has a badge.
            if (!TextUtils.isEmpty(entity.getProfession())) {
                BitmapCache.display(entity.getV_url(), viewHolder.ivV);
                viewHolder.ivV.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivV.setVisibility(View.INVISIBLE);
            }
            setStatus(entity.getIs_follow(), viewHolder);

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        public List<Object> getData() {
            return mData;
        }

        /**
         * Maps the follow state to the button: 0 shows the add-follow look, 1 the following look,
         * 2 the mutual look, and any other value hides the button. Making llConcern visible first
         * brings the button back on a recycled row that an earlier bind had hidden.
         */
        private void setStatus(int status, ViewHolder viewHolder) {
            viewHolder.llConcern.setVisibility(View.VISIBLE);
            if (status == 0) {

                viewHolder.tvConcern.setVisibility(View.VISIBLE);

                viewHolder.ivConcern.setImageResource(R.drawable.friends_add_concern);
                viewHolder.tvConcern.setText(R.string.friends_add_concern);
                viewHolder.tvConcern.setTextColor(mContext.getResources().getColor(R.color.skin_high_light));
            } else if (status == 1) {

                viewHolder.tvConcern.setVisibility(View.VISIBLE);

                viewHolder.ivConcern.setImageResource(R.drawable.friends_has_concern);
                viewHolder.tvConcern.setText(R.string.has_attention);
                viewHolder.tvConcern.setTextColor(Color.parseColor("#333333"));
            } else if (status == 2) {

                viewHolder.tvConcern.setVisibility(View.VISIBLE);

                viewHolder.ivConcern.setImageResource(R.drawable.friends_mutual_concern);
                viewHolder.tvConcern.setText(R.string.mutual_attention);
                viewHolder.tvConcern.setTextColor(Color.parseColor("#333333"));
            } else {
                viewHolder.llConcern.setVisibility(View.GONE);

            }
        }

        private void setAttention(final NewFansBean newFansBean, final int isFollow, final ViewHolder viewHolder) {
            // The analytics event is chosen by the state before the request: 0 logs a follow and
            // any other value logs an unfollow.
            Analy.onEvent(isFollow == 0 ? "friend_follow" : "friend_unfo");
            UserInfo userInfo = UserInfo.get();
            final DynamicFollowRequest bean = new DynamicFollowRequest();
            bean.userId = userInfo.getUser_id();
            bean.userToken = userInfo.getUser_token();
            bean.follow_id = newFansBean.getUser_id();
            // Action is 1 (follow) only when is_follow is 0, else 0; for example a mutual follower
            // (is_follow 2) is unfollowed.
            bean.action = isFollow == 0 ? 1 : 0;

            Request.post(mContext, bean, new ResCallBack<DynamicFollowRequest>() {
                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    ToastUtils.showShortToast(mContext, content);
                }

                @Override
                public void onSuccess(DynamicFollowRequest response, String res) {
                    if (response != null) {
                        // The bean takes the server's state whatever row now shows it, so the next
                        // bind draws the new state.
                        newFansBean.setIs_follow(response.is_follow);
                        if (response.is_follow == 0) {
                            ToastUtils.show(R.string.unfollow_success);
                        } else if (response.is_follow == 1) {
                            ToastUtils.show(R.string.follow_success);
                        } else if (response.is_follow == 2) {
                            ToastUtils.show(R.string.follow_success);
                        }
                        // The holder may have been rebound to another item while the request was
                        // running; the row is redrawn only when its tag still refers to this same
                        // bean instance.
                        Object tag = viewHolder.llConcern.getTag();
                        if (tag instanceof PackItemInfo && ((PackItemInfo) tag).getNewFansBean() == newFansBean) {
                            setStatus(response.is_follow, viewHolder);
                        }
                        // The reply is handed on after local state and the visible row are
                        // updated.
                        DynamicListAdapterFunction.addFollow(response);
                    }

                }

                @Override
                public void onErrCode(String code, String msg) {
                    Codes.Show(mContext, code);
                }
            });
        }

        /**
         * Caches the row's child views so each lookup is done once per inflated view.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            FrameLayout flAvatar;
            RoundImageView avatar;
            LinearLayout llAbc;
            ImageView ivV;
            TextView tvName;
            TextView tvTime;
            LinearLayout llConcern;
            ImageView ivConcern;
            TextView tvConcern;

            public ViewHolder(View view) {
                super(view);
                flAvatar = (FrameLayout) view.findViewById(R.id.fl_avatar);
                avatar = (RoundImageView) view.findViewById(R.id.avatar);
                llAbc = (LinearLayout) view.findViewById(R.id.ll_abc);
                ivV = (ImageView) view.findViewById(R.id.iv_v);
                tvName = (TextView) view.findViewById(R.id.tv_name);
                tvTime = (TextView) view.findViewById(R.id.tv_time);
                llConcern = (LinearLayout) view.findViewById(R.id.ll_concern);
                ivConcern = (ImageView) view.findViewById(R.id.img_concern);
                tvConcern = (TextView) view.findViewById(R.id.tv_concern);
            }
        }

        /**
         * Tag object for the follow button, holding the bound item and the holder that displays
         * it.
         */
        public static class PackItemInfo {

            NewFansBean newFansBean;
            ViewHolder viewHolder;

            public PackItemInfo(NewFansBean newFansBean, ViewHolder viewHolder) {
                this.newFansBean = newFansBean;
                this.viewHolder = viewHolder;
            }

            public NewFansBean getNewFansBean() {
                return newFansBean;
            }

            public void setNewFansBean(NewFansBean newFansBean) {
                this.newFansBean = newFansBean;
            }

            public ViewHolder getViewHolder() {
                return viewHolder;
            }

            public void setViewHolder(ViewHolder viewHolder) {
                this.viewHolder = viewHolder;
            }
        }
    }

    private void initData() {
        requestNewFansList();
    }

    /**
     * Shows the spinner before posting, so pull-to-refresh and the first load look the same; each
     * callback path ends in stopRefresh to clear it.
     */
    private void requestNewFansList() {
        srlNewFans.setRefreshing(true);
        // This local reads the ids fresh on each request, and the stored string is sent unchanged
        // as user_ids.
        String newFansIds=SharedPreferencesUtils.getSharedPreferences(context, "new_fans_msg_list");
        UserInfo userInfo = UserInfo.get();
        ArrayMap<String, Object> requestParams = new ArrayMap<>();
        requestParams.put("cmd", "bbsApi");
        requestParams.put("opt", "getUserInfoBatch");
        requestParams.put("user_id", userInfo.getUser_id());
        requestParams.put("user_token", userInfo.getUser_token());
        requestParams.put("user_ids", newFansIds);

        Request.post(context, requestParams, new ResCallBack<NewFansResponse>() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                ToastUtils.show(content);
                stopRefresh();
            }

            @Override
            public void onSuccess(NewFansResponse response, final String res) {
                List<NewFansBean> list = response.getList();
                // A null list leaves the previous rows in place, while an empty list clears them
                // and so brings up the empty tip.
                if (list != null) {
                    newFansAdapter.getData().clear();
                    newFansAdapter.getData().addAll(list);
                    newFansAdapter.notifyDataSetChanged();
                }
                stopRefresh();
            }


            @Override
            public void onErrCode(String code, String msg) {
                Codes.Show(context, code);
                stopRefresh();
            }
        });
    }

    private void stopRefresh() {
        srlNewFans.setRefreshing(false);
        // Runs after every outcome, so a failed first load with no rows also shows the no-new-fans
        // tip.
        llNoNewFansTip.setVisibility(newFansAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void initView() {
        srlNewFans = (SwipeRefreshLayout) findViewById(R.id.srl_new_fans);
        RecyclerView rvNewFans = (RecyclerView) findViewById(R.id.rv_new_fans);
        rvNewFans.setLayoutManager(new LinearLayoutManager(this));
        newFansAdapter = new NewFansAdapter(this);
        rvNewFans.setAdapter(newFansAdapter);

        // A pull repeats the whole request, and a successful reply replaces the list rather than
        // appending to it.
        srlNewFans.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestNewFansList();
            }
        });

        llNoNewFansTip = (LinearLayout) findViewById(R.id.ll_no_new_fans_tip);
    }

    /**
     * Reply type the list request is parsed into; only its list of follower items is read.
     */
    public static class NewFansResponse implements SPSerializable {
        private List<NewFansBean> list;

        public List<NewFansBean> getList() {
            return list;
        }

        public void setList(List<NewFansBean> list) {
            this.list = list;
        }
    }

    /**
     * One follower row: add_time of 0 hides the time, is_follow holds 0, 1 or 2 as drawn by
     * setStatus, and user_id is both the profile to open and the follow target.
     */
    private static class NewFansBean implements SPSerializable {
        private long add_time;
        private int is_follow;
        private long user_id;
        private String nickname;
        private String avatar_src;
        private String profession;
        private String v_url;

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public long getAdd_time() {
            return add_time;
        }

        public void setAdd_time(long add_time) {
            this.add_time = add_time;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar_src() {
            return avatar_src;
        }

        public void setAvatar_src(String avatar_src) {
            this.avatar_src = avatar_src;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getV_url() {
            return v_url;
        }

        public void setV_url(String v_url) {
            this.v_url = v_url;
        }
    }


}
