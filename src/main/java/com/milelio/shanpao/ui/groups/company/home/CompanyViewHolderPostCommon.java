/*
 * Binds one community post card (homeType.card) into a list item and turns taps on its parts into
 * navigation, follow, delete, like and share actions. INIT looks up the child views once and makes
 * this holder their click listener. refreshView reads the card to set visibility, text, images and
 * spans, and calls setContent to build the content text with a topic prefix and a link. onClick
 * dispatches by view id; a like tap goes through postZan, whose callback writes the server result
 * into the card and calls refreshView again. isZanPost and mUrl are state shared between clicks,
 * network callbacks and the link span.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.EmojiconSpan;
import com.milelio.shanpao.ui.home.sport.common.DimensionUtils;
import com.milelio.libs.utils.base.DisplayUtils;
import cn.zendarel.library.base.util.DrawableUtils;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.RoundImageView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.ui.community.Comu;
import com.milelio.shanpao.ui.community.ComuNet;
import com.milelio.shanpao.ui.community.ComuShareUtils;
import com.milelio.shanpao.ui.dynamic.event.DynamicCommentEvent;
import com.milelio.shanpao.ui.dynamic.request.DynamicPostZanRequest;
import com.milelio.shanpao.ui.medal.ui.MedalWallActivity;

import de.greenrobot.event.EventBus;

/**
 * Reads homeType, mContext and mView, which it does not declare, so they come from
 * CompanyViewHolder.
 */
public class CompanyViewHolderPostCommon extends CompanyViewHolder implements View.OnClickListener {

  private RoundImageView img_user;
  private ImageView img_v_icon;
  /**
   * Rebuilt on every refreshView: emptied, then given one newly created name TextView.
   */
  protected LinearLayout ly_name;
  protected ImageView iv_delete;
  protected TextView tv_time, tv_follow;
  private TextView tv_is_public;
  private ImageView iv_recommend_icon;
  private TextView mTvDot;
  private TextView mTvProfession;
  private ImageView mIvMedal;
  private ImageView mIvVip;
  private TextView tv_content;
  private TextView tv_content_top;
  private TextView tv_address;
  private TextView tv_zan;
  private TextView tv_comment;
  private TextView tv_share;
  private TextView tv_zan_count;
  protected LinearLayout ll_comu_zan_count;
  private TextView tv_no_public_comment_count;
  /**
   * Always shown or hidden together with tv_no_public_comment_count.
   */
  protected View tip_view;
  private LinearLayout layout_bg;
  private TextView mTvAllComments;
  private TextView mTvFirstUser;
  private TextView mTvSecondUser;


  @Override
  protected void refreshView() {
    DisplayUtil.displayHead(homeType.card.avatar_src, img_user);
    // The verification badge appears only when the card carries a v_url.
    if (TextUtils.isEmpty(homeType.card.v_url)) {
      img_v_icon.setVisibility(View.GONE);
    } else {
      img_v_icon.setVisibility(View.VISIBLE);
      DisplayUtil.display11(homeType.card.v_url, img_v_icon, R.color.transparent);
    }

    // Status labels and name widths below apply only when the card's user_id equals the signed-in
    // user's id.
    long userId = UserInfo.get().getUser_id();
    //是自己的帖子，显示状态
    if (homeType.card.user_id == userId) {
      // show_public 0 and 1 show the label with matching text and icon, and 2 hides it. Any other
      // value leaves the label as the previous binding set it.
      switch (homeType.card.show_public) {
        case 0: // 0:未公开
          tv_is_public.setVisibility(View.VISIBLE);
          tv_is_public.setText(R.string.dynamic_post_private);
          tv_is_public.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.dynamic_post_private)
              , null, null, null);
          break;
        case 1: // 1:已公开
          tv_is_public.setVisibility(View.VISIBLE);
          tv_is_public.setText(R.string.dynamic_post_public);
          tv_is_public.setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.dynamic_post_public)
              , null, null, null);
          break;
        case 2:
          tv_is_public.setVisibility(View.GONE);
          break;
      }
    } else {
      tv_is_public.setVisibility(View.GONE);
    }

    // A show_public of 0 replaces the time with fixed text for every viewer, not only the owner.
    if (homeType.card.show_public == 0) {
      tv_time.setText("等待审核");
    } else {
      tv_time.setText(SportUtils.convertTimeToString2(homeType.card.add_time));
    }


    if (homeType.card.is_recommend == 1) {
      iv_recommend_icon.setVisibility(View.VISIBLE);
    } else {
      iv_recommend_icon.setVisibility(View.GONE);
    }
    // is_follow -1 shows the delete icon, 0 shows a selected follow button, and 1 or 2 hide both.
    // The name width below reads iv_delete's visibility, so this switch must run first.
    switch (homeType.card.is_follow) {
      case -1:
        tv_follow.setVisibility(View.GONE);
        showDelete();
        break;
      case 0:
        showFollow();
        tv_follow.setSelected(true);
        break;
      case 1:
      case 2:
        tv_follow.setVisibility(View.GONE);
        iv_delete.setVisibility(View.GONE);
        break;
    }
    // The holder is reused across cards and a new name view is added each time, so without this
    // the names would pile up.
    ly_name.removeAllViews();
    StringBuilder userNickName = new StringBuilder();
    // endIndex is the nickname's length, and nothing is appended after it, so the spans below run
    // from endIndex to the end of the builder. For example, a 4-character nickname gives the range
    // 4..4.
    int endIndex = 0;
    if (!TextUtils.isEmpty(homeType.card.nickname)) {
      endIndex = homeType.card.nickname.length();
      userNickName.append(homeType.card.nickname);
    }
    if (!TextUtils.isEmpty(homeType.card.profession)) {
      mTvDot.setVisibility(View.VISIBLE);
      mTvProfession.setVisibility(View.VISIBLE);
      // The profession goes in its own view, prefixed with a space and formatted through the
      // user_profession string.
      mTvProfession.setText(" " + SportUtils.format(R.string.user_profession, homeType.card.profession));
    } else {
      mTvDot.setVisibility(View.GONE);
      mTvProfession.setVisibility(View.GONE);
    }
    SpannableString spannableString = new SpannableString(userNickName);
    if (!TextUtils.isEmpty(homeType.card.profession)) {
      spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#487CAE")), endIndex, userNickName.length(),
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
      spannableString.setSpan(new RelativeSizeSpan(0.8f), endIndex, userNickName.length(),
          Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }
    // The name view is built in code, with one line, end ellipsis, 16 text size and a fixed dark
    // colour.
    TextView tv_name = new TextView(mContext);
    tv_name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    tv_name.setEllipsize(TextUtils.TruncateAt.END);
    tv_name.setMaxLines(1);
    tv_name.setTextColor(Color.parseColor("#333333"));
    tv_name.setTextSize(16);
    //是自己的帖子，显示状态
    if (homeType.card.user_id == userId) {
      switch (homeType.card.show_public) {
        case 0: // 0:未公开
          if (iv_delete.getVisibility() == View.VISIBLE) {
            tv_name.setMaxWidth(DimensionUtils.getScreenWidth() - DimensionUtils.getPixelFromDp(210));
          } else {
            tv_name.setMaxWidth(DimensionUtils.getScreenWidth() - DimensionUtils.getPixelFromDp(180));
          }
          break;
        case 1: // 1:已公开
          if (iv_delete.getVisibility() == View.VISIBLE) {
            tv_name.setMaxWidth(DimensionUtils.getScreenWidth() - DimensionUtils.getPixelFromDp(200));
          } else {
            tv_name.setMaxWidth(DimensionUtils.getScreenWidth() - DimensionUtils.getPixelFromDp(170));
          }
          break;
      }
    }
    tv_name.setText(spannableString);
    ly_name.addView(tv_name);

    // Medal and VIP icons show only for non-null, non-empty URLs, and load at 40x40 with
    // default_item as placeholder.
    if (homeType.card.medal_icon != null && !homeType.card.medal_icon.isEmpty()) {
      mIvMedal.setVisibility(View.VISIBLE);
      DisplayUtil.display(homeType.card.medal_icon, mIvMedal, R.drawable.default_item, 40, 40);
    } else {
      mIvMedal.setVisibility(View.GONE);
    }

    if (homeType.card.vip_icon != null && !homeType.card.vip_icon.isEmpty()) {
      mIvVip.setVisibility(View.VISIBLE);
      DisplayUtil.display(homeType.card.vip_icon, mIvVip, R.drawable.default_item, 40, 40);
    } else {
      mIvVip.setVisibility(View.GONE);
    }

    // Exactly one content view is visible: tv_content when the post has pictures, tv_content_top
    // when it has none. Both are hidden when contents is empty.
    if (TextUtils.isEmpty(homeType.card.contents)) {
      tv_content.setVisibility(View.GONE);
      tv_content_top.setVisibility(View.GONE);
    } else {
      if (homeType.card.data.getPic() != null && homeType.card.data.getPic().size() > 0) {
        tv_content.setVisibility(View.VISIBLE);
        tv_content_top.setVisibility(View.GONE);
        setContent(tv_content);
      } else {
        tv_content.setVisibility(View.GONE);
        tv_content_top.setVisibility(View.VISIBLE);
        setContent(tv_content_top);
      }
    }

    if (TextUtils.isEmpty(homeType.card.position)) {
      tv_address.setVisibility(View.GONE);
    } else {
      tv_address.setVisibility(View.VISIBLE);
      tv_address.setText(homeType.card.position);
    }

    // hits_num is truncated to int, and the like-count row shows only when the result is positive.
    if ((int) homeType.card.hits_num > 0) {
      ll_comu_zan_count.setVisibility(View.VISIBLE);
      tv_zan_count.setText(SportUtils.format(R.string.zan_count, (int) homeType.card.hits_num));
    } else {
      ll_comu_zan_count.setVisibility(View.GONE);
    }

    // The plain comment count shows when replies exist but sreplay is null or its show flag is not
    // 1. In the opposite case the previews below take its place.
    if (homeType.card.reply_num > 0) {
      if (homeType.card.sreplay != null && homeType.card.sreplay.show == 1) {
        tv_no_public_comment_count.setVisibility(View.GONE);
        tip_view.setVisibility(View.GONE);
      } else {
        tv_no_public_comment_count.setVisibility(View.VISIBLE);
        tip_view.setVisibility(View.VISIBLE);
        tv_no_public_comment_count.setText(
            SportUtils.format(R.string.comu_no_public_all_comments, homeType.card.reply_num));
      }
    } else {
      tv_no_public_comment_count.setVisibility(View.GONE);
      tip_view.setVisibility(View.GONE);
    }

    // The like icon reflects is_hits, and postZan reads the same field to pick the next action.
    if (homeType.card.is_hits == 1) {
      tv_zan
          .setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.comu_dynamic_list_zaned), null, null,
              null);
    } else {
      tv_zan
          .setCompoundDrawables(DrawableUtils.getDrawable(R.drawable.comu_dynamic_list_unzan), null, null,
              null);
    }
    // Up to two reply previews are taken from sreplay.list, each written as nickname + tip string
    // + space, then the reply text in grey. The grey span starts at nickname.length(), so only the
    // reply text is recoloured. When the list is null or empty, neither branch runs and the
    // preview views keep their previous visibility.
    if (homeType.card.reply_num > 0) {
      if (homeType.card.sreplay != null && homeType.card.sreplay.show == 1) {
        mTvAllComments.setVisibility(View.VISIBLE);
        mTvAllComments.setText(SportUtils.format(R.string.comu_find_all_comments, homeType.card.reply_num));
        if (homeType.card.sreplay.list != null) {
          if (homeType.card.sreplay.list.size() > 1) {
            mTvFirstUser.setVisibility(View.VISIBLE);
            mTvSecondUser.setVisibility(View.VISIBLE);

            String nickname = homeType.card.sreplay.list.get(0).nickname +
                mContext.getResources().getString(R.string.comu_user_comments_tip) + " ";
            String comment = homeType.card.sreplay.list.get(0).contents;
            SpannableString user =
                new SpannableString(nickname + comment);
            user.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                nickname.length(), user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvFirstUser.setText(user);

            nickname = homeType.card.sreplay.list.get(1).nickname +
                mContext.getResources().getString(R.string.comu_user_comments_tip) + " ";
            comment = homeType.card.sreplay.list.get(1).contents;
            user = new SpannableString(nickname +
                comment);
            user.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                nickname.length(), user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvSecondUser.setText(user);
          } else if (homeType.card.sreplay.list.size() > 0) {
            mTvFirstUser.setVisibility(View.VISIBLE);
            mTvSecondUser.setVisibility(View.GONE);
            String nickname = homeType.card.sreplay.list.get(0).nickname +
                mContext.getResources().getString(R.string.comu_user_comments_tip) + " ";
            String comment = homeType.card.sreplay.list.get(0).contents;
            SpannableString user =
                new SpannableString(nickname + comment);
            user.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")),
                nickname.length(), user.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvFirstUser.setText(user);
          }
        }

      } else {
        mTvAllComments.setVisibility(View.GONE);
        mTvFirstUser.setVisibility(View.GONE);
        mTvSecondUser.setVisibility(View.GONE);
      }
    } else {
      mTvAllComments.setVisibility(View.GONE);
      mTvFirstUser.setVisibility(View.GONE);
      mTvSecondUser.setVisibility(View.GONE);
    }
  }

  /**
   * showDelete and showFollow make the follow button and the delete icon mutually exclusive.
   */
  private void showDelete() {
    tv_follow.setVisibility(View.GONE);
    iv_delete.setVisibility(View.VISIBLE);
  }

  private void showFollow() {
    tv_follow.setVisibility(View.VISIBLE);
    iv_delete.setVisibility(View.GONE);
  }

  @Override
  protected int getContentView() {
    return R.layout.dynamic_item_card;
  }

  @Override
  protected void INIT(View view) {
    // homeType is read when the tap happens, so the item opens the detail of whichever card is
    // bound at that moment. Its id is cast to int.
    view.setOnClickListener(v -> GoTo.toDynamicDetailActivityNew(mContext, (int) homeType.card.id));
    img_user = (RoundImageView) view.findViewById(R.id.img_user);
    img_v_icon = (ImageView) view.findViewById(R.id.iv_auth);
    ly_name = (LinearLayout) view.findViewById(R.id.ly_name);
    tv_time = (TextView) view.findViewById(R.id.tv_time);
    tv_follow = (TextView) view.findViewById(R.id.tv_follow);
    layout_bg = (LinearLayout) view.findViewById(R.id.layout_bg);
    iv_delete = (ImageView) view.findViewById(R.id.iv_delete);

    tv_is_public = (TextView) view.findViewById(R.id.tv_is_public);
    iv_recommend_icon = (ImageView) view.findViewById(R.id.iv_recommend_icon);
    mTvDot = (TextView) view.findViewById(R.id.tv_dot);
    mTvProfession = (TextView) view.findViewById(R.id.tv_user_profession);
    mIvMedal = (ImageView) view.findViewById(R.id.iv_medal);
    mIvVip = (ImageView) view.findViewById(R.id.iv_vip);
    tv_content = (TextView) view.findViewById(R.id.tv_content);
    tv_content_top = (TextView) view.findViewById(R.id.tv_content_top);
    tv_address = (TextView) view.findViewById(R.id.tv_address);
    tv_zan = (TextView) view.findViewById(R.id.tv_zan);
    tv_zan_count = (TextView) view.findViewById(R.id.tv_zan_count);
    ll_comu_zan_count = (LinearLayout) view.findViewById(R.id.ll_comu_zan_count);
    tv_no_public_comment_count = (TextView) view.findViewById(R.id.tv_comment_count_no_public);
    tip_view = view.findViewById(R.id.tip_view);
    tv_comment = (TextView) view.findViewById(R.id.tv_comment);
    tv_share = (TextView) view.findViewById(R.id.tv_share);
    mTvAllComments = (TextView) view.findViewById(R.id.tv_comment_count);
    mTvFirstUser = (TextView) view.findViewById(R.id.tv_user_first);
    mTvSecondUser = (TextView) view.findViewById(R.id.tv_user_second);
    // Children with their own listener handle their own taps. Taps elsewhere on the item fall
    // through to the item listener above.
    mTvFirstUser.setOnClickListener(this);
    mTvSecondUser.setOnClickListener(this);
    img_user.setOnClickListener(this);
    tv_zan.setOnClickListener(this);
    tv_comment.setOnClickListener(this);
    tv_share.setOnClickListener(this);
    mIvMedal.setOnClickListener(this);
    tv_follow.setOnClickListener(this);
    iv_delete.setOnClickListener(this);
    // Stays hidden until refreshView sees is_follow 0.
    tv_follow.setVisibility(View.GONE);


    // LinkMovementMethod lets the ClickableSpans added by setContent receive taps. Long click is
    // turned off, and a tap outside a span reaches onClick.
    tv_content_top.setOnClickListener(this);
    tv_content_top.setLongClickable(false);
    tv_content_top.setMovementMethod(LinkMovementMethod.getInstance());

    tv_content.setOnClickListener(this);
    tv_content.setLongClickable(false);
    tv_content.setMovementMethod(LinkMovementMethod.getInstance());

    tv_content_top.setOnClickListener(this);
    tv_content_top.setLongClickable(false);
    tv_content_top.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  public void onClick(final View v) {
    // Ignores taps that arrive before a card has been bound.
    if (homeType == null || homeType.card == null) {
      return;
    }
    switch (v.getId()) {
      // Opens the author's page and posts a DynamicCommentEvent with false on the default
      // EventBus.
      case R.id.img_user:
        // 跳转到用户中心
        GoTo.toOtherPeopleCenter(mContext, homeType.card.user_id);
        EventBus.getDefault().post(new DynamicCommentEvent(false));
        MiguMonitor.onEvent("2020074");
        break;
      case R.id.tv_follow:
        // For visitors, follow, share and the reply previews stop after showing the dialog, so no
        // request or tracking event is sent.
        if (Comu.showDialogIfIsVisitor(mContext)) {
          return;
        }
        MiguMonitor.onEvent("2020073");
        // is_follow 1 or 2 sends action 0, and 0 sends action 1. The button is hidden straight
        // away with no callback, and card.is_follow is not changed here.
        if (homeType.card.is_follow == 1 || homeType.card.is_follow == 2) {
          ComuNet.postFollow(homeType.card.user_id, 0, null);
          tv_follow.setVisibility(View.GONE);
        } else if (homeType.card.is_follow == 0) {
          ComuNet.postFollow(homeType.card.user_id, 1, null);
          tv_follow.setVisibility(View.GONE);
        }
        break;
      case R.id.iv_delete:
        // The delete request is sent only from onConfirm; cancel does nothing.
        AutoAlert.getAlert(mContext, new AutoAlert.OnClick() {
          @Override
          public void onConfirm() {
            doDelete();
          }

          @Override
          public void onCancel() {

          }
        }).setContentText(R.string.is_delete).show();
        break;
      case R.id.iv_medal://勋章墙
        MedalWallActivity.launchActivity(mContext, homeType.card.user_id);
        break;

      case R.id.tv_comment:
        Comu.toPostDetailActivity(mContext, homeType.card.id, true, true);
        MiguMonitor.onEvent("2020070");
        break;
      case R.id.tv_share:
        if (Comu.showDialogIfIsVisitor(mContext)) {
          return;
        }
        ComuShareUtils.share((Activity) mContext, homeType.card, 0);
        MiguMonitor.onEvent("2020069");
        break;
      case R.id.tv_zan:
        // A repeat tap on the same post is ignored while its like request is pending. isZanPost is
        // set before the request so the guard applies at once.
        if (isZanPost == homeType.card.id) {
          return;
        }
        isZanPost = (int) homeType.card.id;
        postZan((int) homeType.card.id, homeType.card.is_hits);
        MiguMonitor.onEvent("2020071");
        break;
      case R.id.tv_comment_count:
      case R.id.tv_user_first:
      case R.id.tv_user_second:
        if (Comu.showDialogIfIsVisitor(mContext)) {
          return;
        }
        Comu.toPostDetailActivity(mContext, homeType.card.id, false, true);
        break;
      case R.id.tv_content:
        Comu.toPostDetailActivity(mContext, homeType.card.id);
        break;
      case R.id.tv_content_top:
        Comu.toPostDetailActivity(mContext, homeType.card.id);
        break;
    }
  }

  /**
   * Set by setContent when the card has a link, and read by linkspan on tap, so it holds the link
   * of the last bound card.
   */
  private String mUrl;

  /**
   * 删除帖子
   */
  private void doDelete() {
    ComuNet.deletePost(homeType.card.id);
  }

  /**
   * Coloured with dynamic_link1 with no underline, and opens the topic page for the bound card's
   * thread_id.
   */
  private ClickableSpan clickspan = new ClickableSpan() {

    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setColor(DisplayUtils.getColor(R.color.dynamic_link1));       // 设置“#话题#”文本的颜色
      ds.setUnderlineText(false);      // 设置“#话题#”不显示下滑线
    }

    @Override
    public void onClick(View widget) {//跳转到topicdetial
      Comu.toTopicDetailactivity(mContext, homeType.card.thread_id);
    }
  };
  /**
   * A single instance per holder, reused on every bind. Its target is read from mUrl when the span
   * is tapped.
   */
  private ClickableSpan linkspan = new ClickableSpan() {

    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setColor(DisplayUtils.getColor(R.color.dynamic_link2));       // 设置超链接文本的颜色
      ds.setUnderlineText(false);      // 设置超链接不显示下滑线
    }

    @Override
    public void onClick(View widget) {//跳转到超链接地址
      GoTo.toWebShareNoActivity(mContext, mUrl);

    }
  };
  /**
   * 0 means no like request is pending; any other value is the id of the post whose request is in
   * flight.
   */
  private int isZanPost = 0;

  /**
   * 设置文字内容
   *
   * @param textView 文字内容的TextView
   */
  private void setContent(TextView textView) {
    // Clearing first means text from a previously bound card never stays when contents is empty.
    textView.setText("", TextView.BufferType.EDITABLE);
    if (!TextUtils.isEmpty(homeType.card.contents)) {
      textView.setText(homeType.card.contents, TextView.BufferType.EDITABLE);
    }
    // 话题
    if (!TextUtils.isEmpty(homeType.card.thread_title)) {
      // The string built from the title and two # marks is inserted at index 0. threadClick covers
      // exactly its length, so it lies before the contents.
      String title = SportUtils.toString("#", homeType.card.thread_title, "#");
      textView.getEditableText().insert(0, title);
      textView.getEditableText()
          .setSpan(threadClick, 0, title.length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    // 超链接的显示
    if (homeType.card.data.getUrl() != null && !TextUtils
        .isEmpty(homeType.card.data.getUrl().getUrl())) {
      // Two spaces are appended and the last one is drawn as the link icon. For example, text of
      // 10 characters grows to 12, and the icon span covers 11..12.
      textView.append("  ");
      textView.getEditableText()
          .setSpan(new EmojiconSpan(mContext, R.drawable.dynamic_link,
              (int) textView.getTextSize(), 1, (int) tv_content.getTextSize()),
              textView.getText().length() - 1, textView.getText().length(),
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      String titleLink = "";
      mUrl = homeType.card.data.getUrl().getUrl();
      textView.append(" ");
      // An empty link title falls back to the super_link string.
      if (TextUtils.isEmpty(homeType.card.data.getUrl().getTitle())) {
        titleLink = SportUtils.toString(R.string.super_link);
      } else {
        titleLink = homeType.card.data.getUrl().getTitle();
      }
      textView.append(titleLink);
      // The link span covers the last titleLink.length() characters. For example, 13 characters
      // followed by a 3-character title give 13..16.
      textView.getEditableText()
          .setSpan(linkspan, textView.getText().length() - titleLink.length(),
              textView.getText().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // EXCLUSIVE_EXCLUSIVE keeps this trailing space outside the link span.
      textView.append(" ");
    }
    // setContent runs only when contents is non-empty, so the background is set only for cards
    // with text.
    if (homeType.card.isOriginalPost) {
      mView.setBackgroundResource(R.color.skin_content_background);
    } else {
      mView.setBackgroundResource(R.color.skin_content_foreground);
    }
  }

  /**
   * Used for the topic prefix. It is coloured with dynamic_username and opens the topic page for
   * thread_id.
   */
  private ClickableSpan threadClick = new ClickableSpan() {
    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setColor(DisplayUtils.getColor(R.color.dynamic_username));       // 设置“#话题#”文本的颜色
      ds.setUnderlineText(false);      // 设置“#话题#”不显示下滑线
    }

    @Override
    public void onClick(View widget) {//跳转到topicdetial
      Comu.toTopicDetailactivity(mContext, homeType.card.thread_id);
    }
  };

  /**
   * 赞
   *
   * @param postId 帖子id
   * @param zan    当前赞状态，1为已赞，此时取消赞
   */
  private void postZan(final int postId, int zan) {
    // Toggles the state: is_hits 1 sends 0 (unlike), and anything else sends 1.
    final int action = zan == 1 ? 0 : 1;
    DynamicPostZanRequest request = new DynamicPostZanRequest();
    UserInfo userInfo = UserInfo.get();
    // The request carries the current user's id and token along with the post id.
    request.setUser_id(userInfo.getUser_id());
    request.setUser_token(userInfo.getUser_token());
    request.setPost_id(postId);
    request.setAction(action);
    cn.zendarel.component.network.old.net.Request
        .post(mContext, request, new ResCallBack<DynamicPostZanRequest>() {
          @Override
          public void onFailure(int statusCode, String responseString, Throwable throwable) {
            isZanPost = 0;
            ToastUtils.showShortToast(mContext, responseString);
          }

          @Override
          public void onSuccess(DynamicPostZanRequest response, String responseString) {
            // The result is applied only if its post id still equals the one recorded when the
            // like was tapped and the holder still shows that post. Every callback resets
            // isZanPost to 0, so a second tap is ignored only while a request is in flight.
            if (response.getPost_id() == isZanPost && homeType.card.id == postId) {
              // The server's action and count replace the local values, and refreshView redraws
              // the icon and the count row.
              homeType.card.is_hits = response.getAction();
              homeType.card.hits_num = response.getHits_num();
              refreshView();
            }
            isZanPost = 0;
          }

          @Override
          public void onErrCode(String errorCode, String errorMsg) {
            // Also clears the pending flag, then shows the error code through Codes.Show.
            isZanPost = 0;
            Codes.Show(mContext, errorCode);
          }
        });
  }

  /**
   * Waits for the first layout, when the view's width is known, then sets the text either in full
   * or cut to fit about `line` lines with `hint` added. The listener removes itself, so it runs
   * only once per call. An empty text returns before any listener is added.
   */
  public void toggleEllipsize(final Context context, final TextView textView, final int line,
                              final String text,
                              final String hint, final int color, final boolean isEllipsize) {
    if (TextUtils.isEmpty(text)) {
      return;
    }
    android.view.ViewTreeObserver observer = textView.getViewTreeObserver();
    observer.addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // isEllipsize true shows the full text with no truncation.
        if (isEllipsize) {
          textView.setText(text, TextView.BufferType.EDITABLE);
        } else {
          int paddingLeft = textView.getPaddingLeft();
          int paddingRight = textView.getPaddingRight();
          TextPaint paint = textView.getPaint();
          // Room for the hint is estimated as text size times hint length. For example, width 500,
          // padding 20+20, 2 lines, size 40 and a 3-character hint give (460*2)-120 = 800 pixels
          // for the text.
          float moreTextWidth = textView.getTextSize() * hint.length();
          float textMaxWidth =
              (textView.getWidth() - paddingLeft - paddingRight) * line - moreTextWidth;
          CharSequence charSequence =
              TextUtils.ellipsize(text, paint, textMaxWidth, android.text.TextUtils.TruncateAt.END);
          // A shorter result means ellipsize cut the text. The hint is then appended and given
          // `color` with no underline.
          if (charSequence.length() < text.length()) {
            CharSequence value = charSequence + hint;
            SpannableStringBuilder builder = new SpannableStringBuilder(value);
            builder.setSpan(new android.text.style.UnderlineSpan() {
              @Override
              public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
              }
            }, value.length() - hint.length(), value.length(),
                android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
          } else {
            textView.setText(text);
          }
        }
        // API 16 renamed the removal method, so the old name is used below that level.
        if (Build.VERSION.SDK_INT >= 16) {
          textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
          textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
      }
    });
  }
}
