/*
 * Shows exchangeable goods in a RecyclerView, where each row's text and action button depend on
 * the list type and on the item's show_status. In type 1, status 0 can be exchanged and any other
 * status shows as redeemed. In other types, status 0 can be exchanged, status 1 is in use, and any
 * other status is usable, with text about its validity. The action button either posts an exchange
 * or toggles use through changeProp. A successful exchange updates only the tapped item, while a
 * successful changeProp reloads the whole list through getDate and dataNotify.
 */
package com.milelio.shanpao.ui.charity.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.statistics.statistics.Analy;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.DisplayUtil;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.charity.CharityBigLogoActivity;
import com.milelio.shanpao.ui.charity.bean.ChangePropRsp;
import com.milelio.shanpao.ui.charity.bean.DoExchangeRsp;
import com.milelio.shanpao.ui.charity.bean.GetExchangeGoodsItem;
import com.milelio.shanpao.ui.charity.bean.GetExchangeGoodsRsp;
import com.milelio.shanpao.ui.charity.event.CharityFruitNumberEvent;
import com.milelio.shanpao.ui.charity.molder.CharityAllInterface;
import com.milelio.shanpao.ui.home.faxian.adapter.BaseRecyclerAdapter;
import com.milelio.shanpao.ui.setting.BindPersonalInfoActivity;

import de.greenrobot.event.EventBus;

public class CharityExchangeAdpater extends BaseRecyclerAdapter {
    /**
     * type selects both the rendering rules in onBind and which goods list getDate requests.
     */
    private int type = 1;
    /**
     * Read at click time in type 1: when false, the action button opens the binding screen instead
     * of exchanging, so setBindNews takes effect without a rebind.
     */
    private boolean IS_BIND_NEWS = false;

    public CharityExchangeAdpater(int type, boolean IS_BIND_NEWS) {
        this.type = type;
        this.IS_BIND_NEWS = IS_BIND_NEWS;
    }

    public void setBindNews(boolean IS_BIND_NEWS) {
        this.IS_BIND_NEWS = IS_BIND_NEWS;
    }

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.charity_exchange_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, Object data) {
        // Holders of any other class are left untouched.
        if (viewHolder instanceof ViewHolder) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            final GetExchangeGoodsItem bean = (GetExchangeGoodsItem) data;
            DisplayUtil.display11(bean.getMini_logo_url(), holder.mIcon, R.drawable.faxian_icon_gongyi);
            holder.mName.setText(bean.getTitle());
            // In type 1 both branches show the fruit cost. Only the button style and label differ.
            if (type == 1) {
                if (bean.getShow_status() == 0) {
                    holder.mNeed.setText(SportUtils.format(R.string.charit_number_of_fruits, bean.getFruit_num()));
                    holder.mAction.setBackgroundResource(R.drawable.charity_shape_status1);
                    holder.mAction.setTextColor(context.getResources().getColor(R.color.white));
                    holder.mAction.setText(R.string.charit_xchangees);
                } else {
                    holder.mNeed.setText(SportUtils.format(R.string.charit_number_of_fruits, bean.getFruit_num()));
                    holder.mAction.setBackgroundResource(R.drawable.charity_shape_status3);
                    holder.mAction.setTextColor(context.getResources().getColor(R.color.charity_hui));
                    holder.mAction.setText(R.string.charit_has_redeemed);
                }
            } else {
                if (bean.getShow_status() == 0) {
                    holder.mNeed.setText(SportUtils.format(R.string.charit_number_of_fruits, bean.getFruit_num()));
                    holder.mAction.setBackgroundResource(R.drawable.charity_shape_status1);
                    holder.mAction.setTextColor(context.getResources().getColor(R.color.white));
                    holder.mAction.setText(R.string.charit_xchangees);
                } else if (bean.getShow_status() == 1) {
                    // An end_time of 0 is shown as permanent; otherwise the countdown is derived
                    // from end_time.
                    if (bean.getEnd_time() == 0) {
                        holder.mNeed.setText(R.string.charit_permanent);
                    } else {
                        holder.mNeed.setText(SportUtils.format(R.string.charit_countdown, SportUtils.getCharityDay(bean.getEnd_time())));
                    }
                    holder.mAction.setBackgroundResource(R.drawable.charity_shape_status3);
                    holder.mAction.setTextColor(context.getResources().getColor(R.color.group_hint));
                    holder.mAction.setText(R.string.charit_useing);
                } else {
                    // A valid_day above 0 with start_time above 0 shows a countdown to end_time. A
                    // valid_day above 0 with start_time 0 shows the validity in days. A valid_day
                    // of 0 or less shows permanent.
                    if (bean.getValid_day() > 0) {
                        if (bean.getStart_time() > 0) {
                            holder.mNeed.setText(SportUtils.format(R.string.charit_countdown, SportUtils.getCharityDay(bean.getEnd_time())));
                        } else if (bean.getStart_time() == 0) {
                            holder. mNeed.setText(SportUtils.format(R.string.charity_validity_soming,  bean.getValid_day()));
                        }
                    } else {
                        holder.mNeed.setText(R.string.charit_permanent);
                    }
                    holder.mAction.setBackgroundResource(R.drawable.charity_shape_status2);
                    holder.mAction.setTextColor(context.getResources().getColor(R.color.charity_green));
                    holder.mAction.setText(R.string.charit_use);
                }
            }

            // Listeners are set again on every bind so that each one captures this row's final
            // bean and not a bean from the row's earlier use.
            holder.mIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CharityBigLogoActivity.class);
                    intent.putExtra(CharityBigLogoActivity.ICON_URL, bean.getLogo_url());
                    context.startActivity(intent);
                    Analy.onEvent( "fund_tree_decorate_preview");
                }
            });

            holder.mAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In type 1 an unbound user is always sent to bind, whatever the status. A
                    // bound user exchanges only at status 0, and other statuses do nothing.
                    if (type == 1) {
                        if (IS_BIND_NEWS) {
                            if (bean.getShow_status() == 0) {
                                doExchange(bean.getGoods_id(), bean);
                            }
                        } else {
                            // The cast requires the adapter's context to be an Activity.
                            BindPersonalInfoActivity.launch((Activity) context);
                        }
                    } else {
                        // Status 1 calls changeProp with 2 and status 2 calls it with 1, so the
                        // button toggles between the two states. Any status above 2 does nothing.
                        if (bean.getShow_status() == 0) {
                            doExchange(bean.getGoods_id(), bean);
                        }

                        else if (bean.getShow_status() == 1) {
                            changeProp(bean,2);
                        } else if (bean.getShow_status() == 2) {
                            changeProp(bean,1);
                        }
                    }
                }
            });

        }


    }

    /**
     * Clears the footer through the base adapter and redraws every row.
     */
    public void remoFoot() {
        super.setFootView(null);
        notifyDataSetChanged();
    }


    class ViewHolder extends BaseRecyclerAdapter.Holder {
        ImageView mIcon;
        TextView mNeed;
        TextView mName;
        TextView mAction;

        public ViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.img_icon);
            mNeed = (TextView) itemView.findViewById(R.id.tv_need);
            mName = (TextView) itemView.findViewById(R.id.tv_name);
            mAction = (TextView) itemView.findViewById(R.id.tv_action);


        }
    }


    /**
     * Network failures are ignored silently, and server error codes are shown through Codes. On
     * success, the remaining fruit count from the response is broadcast on EventBus, and the item
     * is marked locally instead of refetched.
     */
    private void doExchange(int good_id, final GetExchangeGoodsItem bean) {
        Request.postCharity(context, CharityAllInterface.getInstance().doExchangeReq(good_id), new ResCallBack<DoExchangeRsp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(DoExchangeRsp o, String responseString) {
                ToastUtils.show(R.string.charit_exhanges);
                EventBus.getDefault().post(new CharityFruitNumberEvent(o.getFruit_num()));
                // Status 2 makes the rebind show "redeemed" in type 1 and "use" in other types,
                // matching the onBind branches.
                bean.setShow_status(2);
                notifyDataSetChanged();
                Analy.onEvent( "fund_tree_exchange");
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
            }
        });
    }

    /**
     * The parameter type shadows the field, so inside the callbacks type means 1 (use) or 2, not
     * the list type. getDate still reads the field.
     */
    private void changeProp(GetExchangeGoodsItem bean, final int type) {
        Request.postCharity(context, CharityAllInterface.getInstance().getChangePropReq(bean.getGoods_id(), type), new ResCallBack<ChangePropRsp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(ChangePropRsp changePropRsp, String responseString) {
                // The toast, and below it the analytics event, are chosen by the parameter: 1
                // gives the "use" pair, and any other value gives the other pair.
                ToastUtils.show(type == 1 ? R.string.charit_use_successful : R.string.charit_use_emove);
                // Reloads the whole list instead of editing this one item.
                getDate();
                Analy.onEvent(type == 1 ? "fund_tree_decorate_use":"fund_tree_decorate_discharge");
            }

            @Override
            public void onErrCode(String code, String responseString) {
                Codes.Show(context, code);
            }
        });
    }

    /**
     * Requests the goods list for the field type and replaces the adapter data through dataNotify.
     * Failures and error codes are ignored, so the current list stays on screen.
     */
    private void getDate() {
        Request.postCharity(context, CharityAllInterface.getInstance().getExchangeGoodsReq(type), new ResCallBack<GetExchangeGoodsRsp>() {
            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(GetExchangeGoodsRsp o, String responseString) {
                dataNotify(o.getList());
            }

            @Override
            public void onErrCode(String code, String responseString) {

            }
        });
    }
}
