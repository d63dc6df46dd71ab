/*
 * Renders ComuPostData rows for post feeds and post detail screens. It picks a view holder from
 * each row's type code, and the adapter's list type changes some holders. getView builds and
 * inflates a holder only for a fresh view and otherwise reuses the holder stored in the view's
 * tag. It then binds the whole row, part of it, or only the post bean, depending on the type.
 * Clicks open the like list on detail screens and the post detail in feeds. Helper scans find the
 * minimum and newest post ids and count new posts, and every refresh reports the row count to an
 * optional callback.
 */
package com.milelio.shanpao.ui.community.post.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;

import cn.zendarel.component.statistics.statistics.Analy;

import com.milelio.shanpao.common.baseframe.CommonViewHolder;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.webview.WebViewHelper;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.bean.ComuPostVideoBean;
import com.milelio.shanpao.ui.community.post.ComuPostData;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostAddressViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostCommentsViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostFriendsViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostGamesViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostH5ViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostLevelViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostMedalViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostNearUserViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostNineViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostOriginalDeletedViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostOriginalUserViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostRecommendTitleViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostRecommendTopicViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostReplyTitleViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostReplyViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostRightViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostShareDetailViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostShareViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostSliderDetailViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostSliderViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostSpaceViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostSportViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostStuffRealViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostTextViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostTrainViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostUserDetailViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostUserNoReadNumberHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostUserNoViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostUserRealViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostUserSendViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostUserViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostVideoPlayViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostVideoViewHolder;
import com.milelio.shanpao.ui.community.post.moudle.ComuPostZanViewHolder;
import com.milelio.shanpao.webviewlib.webview.AdvancedWebView;

import java.util.List;

/**
 * desper:帖子数据列表Adapter
 */

public class ComuPostAdapter extends CommonXListAdapter<ComuPostData> {
    //详情 动态
    public static final int LISTTYPE_DETAIL_DYNAMIC = 0x0004;
    //详情 漂亮
    public static final int LISTTYPE_DETAIL_BEAUTIFUL = 0x0005;
    //详情 真知
    public static final int LISTTYPE_DETAIL_REAL = 0x0003;
    //详情 攻略
    public static final int LISTTYPE_DETAIL_ROUTE = 0x0006;
    //详情 评论详情
    public static final int LISTTYPE_DETAIL_REPLY = 0x0007;
    //列表 动态
    public static final int LISTTYPE_LIST_COMMON_DYNAMIC = 0x0001;
    //列表 话题
    public static final int LISTTYPE_LIST_TOPIC = 0x0002;
    //列表 个人中心
    public static final int LISTTYPE_LIST_USER_CENTER = 0x0007;
    //listtype
    private int list_type;
    /**
     * Created lazily from the web view of the first H5 row bound and kept for the adapter's
     * lifetime; onActivityDestroy releases it.
     */
    private WebViewHelper mWebViewHelper;

    /**
     * Optional callback; when it is null, notifyDataSetChanged simply skips the report.
     */
    public void setOnDataRefreshCallBack(OnDataRefreshCallBack onDataRefreshCallBack) {
        this.onDataRefreshCallBack = onDataRefreshCallBack;
    }

    /**
     * Receives getCount() after every notifyDataSetChanged, so it sees the row count after the
     * refresh.
     */
    public interface OnDataRefreshCallBack {
        void onDataRefresh(int count);
    }

    //刷新回调

    private OnDataRefreshCallBack onDataRefreshCallBack;

    /**
     * The list type given here is handed to several holders only when they are created, and it
     * also decides the click behaviour.
     */
    public ComuPostAdapter(int list_type) {
        this.list_type = list_type;
    }

    /**
     * Value 7 is both LISTTYPE_LIST_USER_CENTER and LISTTYPE_DETAIL_REPLY, so an adapter built
     * with the reply detail type counts as a list here and as not a detail in isDetail.
     */
    public static boolean isList(int list_type) {
        switch (list_type) {
            case LISTTYPE_LIST_COMMON_DYNAMIC:
            case LISTTYPE_LIST_TOPIC:
            case LISTTYPE_LIST_USER_CENTER:
                return true;
        }
        return false;
    }

    /**
     * This is not the opposite of isList: a value outside both sets, such as 0, returns false from
     * both methods.
     */
    public static boolean isDetail(int list_type) {
        switch (list_type) {
            case LISTTYPE_DETAIL_REAL:
            case LISTTYPE_DETAIL_DYNAMIC:
            case LISTTYPE_DETAIL_BEAUTIFUL:
            case LISTTYPE_DETAIL_ROUTE:
                return true;
        }
        return false;
    }

    public int getListType() {
        return list_type;
    }

    /**
     * Holders already created keep the list type they were built with; only holders made after
     * this call see the new value.
     */
    public void setListType(int list_type) {
        this.list_type = list_type;
    }

    /**
     * Row type codes come straight from the data. The list view uses them to sort recycled views,
     * so they must lie from 0 up to getViewTypeCount() minus 1.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        // A fixed 41 admits type codes 0 through 40. A larger code coming from the data would
        // break view recycling.
        return 41;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = null;
        int type = getItemViewType(position);
        // A holder is built only for a fresh view. A recycled view comes back with the same view
        // type, so the holder read from its tag matches the casts below.
        if (convertView == null) {

            // Codes with no case here, such as 0, 11, 27, 29 and 34, fall to the default spacer
            // holder.
            switch (type) {
                case 1://用户头像数据展示包括昵称头像标签性别
                    holder = new ComuPostUserViewHolder();
                    break;
                case 2://未认证/未显示过去动态弹窗的用户信息展示样式
                    holder = new ComuPostUserNoViewHolder();
                    ((ComuPostUserNoViewHolder) holder).setListType(list_type);
                    break;
                case 3://已认证用户信息展示样式
                    holder = new ComuPostUserRealViewHolder();
                    ((ComuPostUserRealViewHolder) holder).setListType(list_type);
                    break;
                case 4://个人信息发动态动作
                    holder = new ComuPostUserSendViewHolder();
                    break;
                case 5://视频数据展示
                    holder = new ComuPostVideoViewHolder();
                    break;
                case 6://视频播放
                    holder = new ComuPostVideoPlayViewHolder();
                    break;
                case 7://图片数据展示
                    holder = new ComuPostNineViewHolder();
                    ((ComuPostNineViewHolder) holder).setListType(list_type);
                    break;
                case 8://详情页头部运动数据展示
                    holder = new ComuPostSportViewHolder();
                    break;
                case 9://帖子文字展示
                    holder = new ComuPostTextViewHolder();
                    ((ComuPostTextViewHolder) holder).setListtype(list_type);
                    break;
                case 10://新版帖子主体（包括用户、数据、图片、文字sheader）
                    holder = new ComuPostShareViewHolder(list_type);
                    break;
                case 17://新版转发帖子主体（包括用户、数据、图片、文字）
                    holder = new ComuPostShareDetailViewHolder(list_type);
                    break;
                case 12://地址数据展示
                    holder = new ComuPostAddressViewHolder();
                    break;
                case 13://点赞数据展示
                    holder = new ComuPostZanViewHolder();
                    break;
                case 14://赞和评论标题样式展示
                    holder = new ComuPostReplyTitleViewHolder();
                    break;
                case 15://回复评论样式展示
                    holder = new ComuPostReplyViewHolder(list_type);
                    break;
                case 16://H5数据展示
                    holder = new ComuPostH5ViewHolder();
                    break;
                case 18://详情页头部展示
                    holder = new ComuPostUserDetailViewHolder();
                    ((ComuPostUserDetailViewHolder) holder).setListType(list_type);
                    break;
                case 19://等级数据展示
                    holder = new ComuPostLevelViewHolder();
                    break;
                case 20://勋章数据展示
                    holder = new ComuPostMedalViewHolder();
                    break;
                case 21://赛事数据显示
                    holder = new ComuPostGamesViewHolder();
                    break;
                case 22://计划详情数据显示
                    holder = new ComuPostTrainViewHolder();
                    break;
                case 23://好友信息展示
                    holder = new ComuPostFriendsViewHolder();
                    break;
                case 24://附近用户信息展示
                    holder = new ComuPostNearUserViewHolder();
                    break;
                case 25://推荐标题样式展示
                    holder = new ComuPostRecommendTitleViewHolder();
                    break;
                case 26://关注列表未读更新显示
                    holder = new ComuPostUserNoReadNumberHolder();
                    break;
                case 28://邀请好友
                    holder = new ComuPostRightViewHolder();
                    break;
                case 30://知识装备-图文
                    holder = new ComuPostStuffRealViewHolder();
                    break;
                case 31://原帖子用户信息展示
                    holder = new ComuPostOriginalUserViewHolder().setmListType(list_type);
                    break;
                case 32://原帖子已删除
                    holder = new ComuPostOriginalDeletedViewHolder();
                    break;
                case 33://推荐话题
                    holder = new ComuPostRecommendTopicViewHolder();
                    break;
                case 35:
                    holder = new ComuPostCommentsViewHolder(list_type);
                    break;
                case 36://最新标题样式展示
                    // Only the dynamic detail screen uses the detail variant of the slider; every
                    // other list type gets the plain slider. Code 37 makes the same choice.
                    if (list_type == LISTTYPE_DETAIL_DYNAMIC) {
                        holder = new ComuPostSliderDetailViewHolder();
                        ((ComuPostSliderDetailViewHolder) holder).setListType(list_type);
                    } else {
                        holder = new ComuPostSliderViewHolder();
                        ((ComuPostSliderViewHolder) holder).setListType(list_type);
                    }
                    break;
                case 37://原帖子最新标题样式展示
                    if (list_type == LISTTYPE_DETAIL_DYNAMIC) {
                        holder = new ComuPostSliderDetailViewHolder();
                        ((ComuPostSliderDetailViewHolder) holder).setListType(list_type);
                        // Codes 37 to 40 reuse the holders of codes 36, 30, 5 and 6, each marked
                        // with isForward(true).
                        holder.isForward(true);
                    } else {
                        holder = new ComuPostSliderViewHolder();
                        ((ComuPostSliderViewHolder) holder).setListType(list_type);
                        holder.isForward(true);
                    }
                    break;
                case 38://原帖子 知识装备-图文
                    holder = new ComuPostStuffRealViewHolder();
                    holder.isForward(true);
                    break;
                case 39://原帖子 视频数据展示
                    holder = new ComuPostVideoViewHolder();
                    holder.isForward(true);
                    break;
                case 40://原帖子 视频播放
                    holder = new ComuPostVideoPlayViewHolder();
                    holder.isForward(true);
                    break;
                default://间隔数据展示
                    holder = new ComuPostSpaceViewHolder();
                    break;
            }

            // The recycled branch below reads the holder back from the view's tag, so the view
            // returned here must carry it.
            convertView = holder.initView(context, inflater, parent);
        } else {
            holder = (CommonViewHolder) convertView.getTag();
        }

        // Only the first H5 row ever bound creates the helper. Later H5 rows, even with other web
        // view instances, share that one helper.
        if (holder instanceof ComuPostH5ViewHolder) {
            ComuPostH5ViewHolder h5Holder = (ComuPostH5ViewHolder) holder;
            if (mWebViewHelper == null) {
                AdvancedWebView webView = h5Holder.getWebView();
                mWebViewHelper = new WebViewHelper(webView.getContext(), webView) {
                    @Override
                    public void onCloseWindow(WebView webView) {
                        // Web 页面控制原生页面 finish
                    }
                };
            }
        }

        // Binding by type: 15 and 33 bind the whole row through the base setData; 4, 10 and 35
        // bind the whole row through their own setData; 23 binds only its friends bean; 1 binds
        // the row and its post bean; 11 binds nothing; every other type binds just the post bean.
        if (type == 15 || type == 33) {
            holder.setData(getItem(position), position);
        } else {
            if (type == 4) {
                ((ComuPostUserSendViewHolder) holder).setData(getItem(position), position);
            } else if (type == 23) {
                ((ComuPostFriendsViewHolder) holder).setData(getItem(position).getFriendsBean(), position);
            } else if (type == 11) {
                // type 11 binds no data
            } else {
                if (type == 1) {
                    ((ComuPostUserViewHolder) holder).setPostData(getItem(position));
                    ((ComuPostUserViewHolder) holder).setUserData(getItem(position).getPostBean(), position);
                } else if (type == 10) {//新版转发贴
                    ((ComuPostShareViewHolder) holder).setData(getItem(position), position);
                } else if (type == 35) {//评论
                    ((ComuPostCommentsViewHolder) holder).setData(getItem(position), position);
                } else {
                    holder.setData(getItem(position).getPostBean(), position);
                }
            }
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The detail branch applies when the list type is a detail type and the row has no post
        // bean or is not flagged as the original post. In that branch only like rows (type 13)
        // react.
        if (isDetail(list_type) && (getItem(position).getPostBean() == null || !getItem(position).getPostBean().isOriginalPost)) {
            if (getItem(position).getType() == 13) {
                //点击赞按钮
                switch (getListType()) {
                    case ComuPostAdapter.LISTTYPE_DETAIL_REAL:
                        // These analytics events log the post id of row 0, not the id of the
                        // clicked row.
                        Analy.onEvent("bbs_dry_details_goodmore", "bbs_dry_id", getItem(0).getPostBean().id);
                        break;
                    case ComuPostAdapter.LISTTYPE_DETAIL_DYNAMIC:
                        Analy.onEvent("post_details_goodmore", "post_id", getItem(0).getPostBean().id);
                        break;
                    default:
                        break;
                }
                // Opens the like list for the clicked row's own post id.
                Comu.toPostZanListActivity(context, getItem(position).getPostBean().id);
            }
        } else {
            // Feed branch: rows without a post bean, or with post id 0, ignore the click.
            if (getItem(position).getPostBean() == null
                    || getItem(position).getPostBean().id == 0) {
                return;
            }
            List<ComuPostVideoBean> beanList = getItem(position).getPostBean().data.getVideo();
            // A post with no videos opens its detail at once. If the first video has id 0 or an
            // empty source, the click does nothing; otherwise the detail opens as well.
            if (null == beanList || beanList.size() <= 0) {
                Comu.toPostDetailActivity(context, getItem(position).getPostBean().id);
                return;
            }
            long videoId = beanList.get(0).getVideo_id();
            String videoSrc = beanList.get(0).getVideo_src();
            if (0 == videoId || TextUtils.isEmpty(videoSrc)) {
                return;
            }
            Comu.toPostDetailActivity(context, getItem(position).getPostBean().id);
        }
    }

    /**
     * desper:获取列表帖子中最小的id
     *
     * @return long 最小id
     */
    public long getMinPostID() {
        // A value of 0 means no id has been taken yet, so the first post's id is adopted and later
        // smaller ids replace it. Example: ids 30, 12, 25 give 12. Null rows and rows without a
        // post bean are skipped, and an empty list returns 0.
        long min_id = 0;
        for (ComuPostData post : list) {
            if (null != post && null != post.getPostBean()) {
                if (post.getPostBean().id < min_id || 0 == min_id) {
                    min_id = post.getPostBean().id;
                }
            }
        }
        return min_id;
    }

    /**
     * desper:帖子最新ID（最新ID必然是非置顶帖子的帖子，置顶帖会有多个）
     *
     * @return long
     */
    public long getNewestPostID() {
        // Returns the id of the first type-10 row, in list order, that has a post bean, a nonzero
        // id and is_recommend 0. Rows with any other is_recommend are passed over, and 0 is
        // returned if no row matches.
        long mNewestPostID = 0L;
        for (ComuPostData post : list) {
            if (post.getType() == 10 && null != post.getPostBean() && 0 != post.getPostBean().id) {
                if (post.getPostBean().is_recommend == 0) {
                    mNewestPostID = post.getPostBean().id;
                    break;
                }
            }
        }
        return mNewestPostID;
    }

    /**
     * desper:获取更新帖子数量
     *
     * @return int
     */
    public int getUpdatePostNum(long lastPostID) {
        // Counts type-10 rows with is_recommend 0 that come before the row whose id equals
        // lastPostID, and stops at that row whatever its is_recommend. Example: A(0), B(1), C(id =
        // lastPostID), D(0) gives 1. If no row has lastPostID, every such row is counted.
        int mCount = 0;
        for (ComuPostData post : list) {
            if (post.getType() == 10 && null != post.getPostBean()) {//统计未置顶的帖子数量
                if (post.getPostBean().id == lastPostID) {
                    break;
                } else {
                    if (post.getPostBean().is_recommend == 0) {
                        mCount++;
                    }
                }
            }
        }
        return mCount;
    }


    @Override
    public void notifyDataSetChanged() {
        // Super runs first, so the callback receives the row count after the list has been
        // refreshed.
        super.notifyDataSetChanged();
        if (onDataRefreshCallBack != null) {
            onDataRefreshCallBack.onDataRefresh(getCount());
        }
    }

    /**
     * Meant for the owning screen's destroy step. It does nothing if no H5 row was ever bound.
     */
    public void onActivityDestroy() {
        if (mWebViewHelper != null) {
            mWebViewHelper.onDestroy();
        }
    }
}
