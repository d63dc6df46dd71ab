/*
 * Binds a list of sport records (run or ride, step and training entries) to list rows, adding a
 * month header with that month's total wherever the month changes. It also handles row actions:
 * opening result or statistics screens, a two-tap flow that picks one run from a group of
 * conflicting records, and long-press deletion. These call the server and then post refresh
 * events. The fields isSelect, selectPosition and conflictList carry the selection state. Click
 * listeners change them and call notifyDataSetChanged, and getView reads them on the next bind.
 * Static helpers map a device type to its icon and join data-source labels.
 */
package com.milelio.shanpao.ui.motion.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.component.communication.user.entity.UserInfo;
import cn.zendarel.component.data.db.model.sportrecord.BaseRecordModel;
import cn.zendarel.component.data.db.model.sportrecord.RunRideRecordModel;
import cn.zendarel.component.data.db.model.sportrecord.StepRecordModel;
import cn.zendarel.component.data.db.model.sportrecord.TrainRecordModel;
import cn.zendarel.component.network.old.net.Request;
import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.component.widget.tool.ProgressDialogUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;
import cn.zendarel.shanpao.pedometer.StepService;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.common.ui.fonttext.CustomFontTextView;
import com.milelio.shanpao.constant.GoTo;
import com.milelio.shanpao.core.service.StepManager;
import com.milelio.shanpao.external.temp.SpBus;
import com.milelio.shanpao.model.bean.sportrecord.BaseRecordUiBean;
import com.milelio.shanpao.ui.groups.company.sportrecord.DeleteRecordsRequest;
import com.milelio.shanpao.ui.home.sport.component.nextpage.view.HomeLastSportDeliteEvent;
import com.milelio.shanpao.ui.home.sport.model.SportModel;
import com.milelio.shanpao.ui.home.sport.ui4.model.home_data_model.UpdateRecentRecordEvent;
import com.milelio.shanpao.ui.motion.motionrecord.SportRecordActivity;
import com.milelio.shanpao.ui.motion.motionresult.IndoorRunResultActivity;
import com.milelio.shanpao.ui.training.playing.view.fragment.TrainingFinishDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * sportType is fixed per adapter and picks both the rendering branch and the click behaviour.
 * Header totals show in steps for 2 and 3, in minutes for 4, and in kilometres otherwise. Only 0
 * shows conflict selection, and 2 and 4 get no long-press delete.
 */
public class SportMonthRecordAdapter extends BaseAdapter {
    Context mContext;
    /**
     * 运动记录type
     */
    int sportType;
    private List<BaseRecordUiBean> mData;
    private LayoutInflater mLayoutInflater;
    private HashMap<String, List<Integer>> conflictPostions = new HashMap<>();
    /**
     * Motion ids parsed from the conflict_ids of the row whose "选择" was tapped. While isSelect is
     * true, every row whose motionId appears here shows a radio button.
     */
    private List<Long> conflictList = new ArrayList<Long>();
    private List<Integer> conflictPositonList;
    private String oldConflict_ids;

    /**
     * Boxed flag, auto-unboxed in each condition. It turns true on the "选择" tap and back to false
     * on the "保存" tap.
     */
    private Boolean isSelect = false;
    /**
     * Position of the run chosen within the conflict group, or -1 when none is chosen. The row at
     * this position renders checked and shows "保存".
     */
    private int selectPosition = -1;

    private boolean isConflict = false;

    /**
     * Read once in the constructor. A later change to the "DataSource" preferences has no effect
     * on an adapter that already exists.
     */
    private final boolean source_suunto, source_garmin, source_ezon, source_coros, source_weloop;

    /**
     * pData is kept by reference, so the caller can change that list and then call
     * notifyDataSetChanged to refresh the rows.
     */
    public SportMonthRecordAdapter(Context pContext, List<BaseRecordUiBean> pData, int sportType) {
        mContext = pContext;
        mData = pData;
        this.sportType = sportType;
        mLayoutInflater = LayoutInflater.from(mContext);

        // Each flag defaults to true, so a vendor's records stay visible unless the preference is
        // stored as false. If no preferences object comes back, all sources are shown.
        SharedPreferences sp = pContext.getSharedPreferences("DataSource", Context.MODE_PRIVATE);
        if (sp != null) {
            source_suunto = sp.getBoolean("Source_Suunto", true);
            source_garmin = sp.getBoolean("Source_Garmin", true);
            source_ezon = sp.getBoolean("Source_Ezon", true);
            source_coros = sp.getBoolean("Source_Coros", true);
            source_weloop = sp.getBoolean("Source_Weloop", true);
        } else {
            source_suunto = true;
            source_garmin = true;
            source_ezon = true;
            source_coros = true;
            source_weloop = true;
        }
    }

    /**
     * Rows are recycled, so a visibility, colour or text set here persists into whatever row
     * reuses the view next, unless a later bind sets it again. Each branch below sets the
     * properties its row type relies on.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Inflates and looks up the child views only once per recycled view. Later binds fetch the
        // cached ViewHolder from the view's tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.sport_month_record_item, null);
            viewHolder = new ViewHolder();
            viewHolder.layout_header = (RelativeLayout) convertView.findViewById(R.id.layout_header);
            viewHolder.layout_body = (RelativeLayout) convertView.findViewById(R.id.layout_body);
            viewHolder.linetwo = (RelativeLayout) convertView.findViewById(R.id.linetwo);

            viewHolder.tv_year_month = (TextView) convertView.findViewById(R.id.tv_year_month);
            viewHolder.tv_total_distance = (TextView) convertView.findViewById(R.id.tv_tatal_distance);
            viewHolder.tv_tatal_distance_after = (TextView) convertView.findViewById(R.id.tv_tatal_distance_after);

            viewHolder.tv_finish_time = (TextView) convertView.findViewById(R.id.tv_finish_time);
            viewHolder.tv_distances = (CustomFontTextView) convertView.findViewById(R.id.tv_distances);
            viewHolder.tv_distance_after = (TextView) convertView.findViewById(R.id.tv_distance_after);
            viewHolder.tv_time_use = (TextView) convertView.findViewById(R.id.tv_time_use);
            viewHolder.tv_speed = (TextView) convertView.findViewById(R.id.tv_speed);

            viewHolder.imageView_second = (ImageView) convertView.findViewById(R.id.time_use_tag);
            viewHolder.imageView_third = (ImageView) convertView.findViewById(R.id.speed_tag);
            viewHolder.imageView_warning = (ImageView) convertView.findViewById(R.id.imageView_warning);
            viewHolder.tv_is_guest = (TextView) convertView.findViewById(R.id.tv_is_guest);
            viewHolder.iv_is_guest = (ImageView) convertView.findViewById(R.id.iv_is_guest);

            viewHolder.tv_train_times = (TextView) convertView.findViewById(R.id.tv_train_times);
            viewHolder.tv_devi_record = (TextView) convertView.findViewById(R.id.tv_devi_record);

            viewHolder.tv_train_name = (TextView) convertView.findViewById(R.id.tv_train_name);
            viewHolder.tv_update_time = (TextView) convertView.findViewById(R.id.tv_update_time);

            viewHolder.tv_select = (TextView) convertView.findViewById(R.id.tv_select);
            viewHolder.rb_select = (RadioButton) convertView.findViewById(R.id.rb_select);
            viewHolder.ll_total_distance = (LinearLayout) convertView.findViewById(R.id.ll_total_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // itemEntity is captured by every listener below, so each listener acts on the record
        // bound at this moment.
        BaseRecordModel itemEntity = getItem(position).model;

        viewHolder.tv_finish_time.setText(itemEntity.date);

        if (itemEntity instanceof RunRideRecordModel) {
            RunRideRecordModel childItem = (RunRideRecordModel) itemEntity;
            viewHolder.tv_time_use.setText(SportUtils.toTimeLong(childItem.useTime));
            viewHolder.tv_speed.setText(SportUtils.toSpeed(childItem.averageSpeed));

            viewHolder.tv_distance_after.setText(mContext.getResources().getString(R.string.unit_record_mile));
            // The guest icon is hidden first, and showPeripheral may show it again further down
            // for a known device type.
            viewHolder.iv_is_guest.setVisibility(View.GONE);

            // The body is made visible again before the vendor checks, because a recycled view may
            // have been hidden for another row.
            viewHolder.layout_body.setVisibility(View.VISIBLE);

            // Device types are compared ignoring case, and a null sysType matches none of them, so
            // its body stays visible. Only layout_body is hidden, so the month header decided
            // later can still show for a hidden record.
            if ("Suunto".equalsIgnoreCase(childItem.sysType)) {
                if (!source_suunto)
                    viewHolder.layout_body.setVisibility(View.GONE);

            } else if ("garmin".equalsIgnoreCase(childItem.sysType)) {
                if (!source_garmin)
                    viewHolder.layout_body.setVisibility(View.GONE);

            } else if ("EZON".equalsIgnoreCase(childItem.sysType)) {
                if (!source_ezon)
                    viewHolder.layout_body.setVisibility(View.GONE);

            } else if ("Coros".equalsIgnoreCase(childItem.sysType)) {
                if (!source_coros)
                    viewHolder.layout_body.setVisibility(View.GONE);

            } else if ("Weloop".equalsIgnoreCase(childItem.sysType)) {
                if (!source_weloop)
                    viewHolder.layout_body.setVisibility(View.GONE);
            }

            // sportType 0 is the only branch with conflict handling. The radio button and
            // background are reset here before the conflict and selection styling is applied.
            if (sportType == 0) {
                viewHolder.tv_distances.setText(SportUtils.toKM(childItem.mileage));

                viewHolder.tv_distances.setTextColor(mContext.getResources().getColor(R.color.new_text_high_light));
                viewHolder.tv_distance_after.setTextColor(mContext.getResources().getColor(R.color.new_text_high_light));
                viewHolder.rb_select.setVisibility(View.GONE);
                viewHolder.layout_body.setBackgroundResource(R.color.skin_content_foreground);
                if (showPeripheral(childItem.sysType, viewHolder.iv_is_guest)) {
                    viewHolder.iv_is_guest.setVisibility(View.VISIBLE);
                }

                // conflict_flag 1 marks a record that clashes with others. It is drawn with dimmed
                // colours and a "选择" button that starts selection mode.
                if (childItem.conflict_flag == 1) {
                    viewHolder.tv_finish_time.setTextColor(mContext.getResources().getColor(R.color.skin_text_disabled));

                    viewHolder.tv_distances.setTextColor(Color.parseColor("#FEE3DD"));
                    viewHolder.tv_distance_after.setTextColor(Color.parseColor("#FEE3DD"));
                    viewHolder.tv_select.setVisibility(View.VISIBLE);
                    viewHolder.tv_select.setText("选择");
                } else {
                    viewHolder.tv_finish_time.setTextColor(mContext.getResources().getColor(R.color.skin_text_secondary));
                    viewHolder.tv_distances.setTextColor(mContext.getResources().getColor(R.color.new_text_high_light));
                    viewHolder.tv_distance_after.setTextColor(mContext.getResources().getColor(R.color.new_text_high_light));
                    viewHolder.tv_select.setVisibility(View.GONE);
                }
                // In selection mode, every row whose motionId is in conflictList gets a radio
                // button. For example, with conflict_ids "101,102", the rows for 101 and 102 both
                // show it. The one at selectPosition is checked and offers "保存", and the other is
                // dimmed. Rows outside the list keep the styling set above.
                if (isSelect) {
                    for (long motion_id : conflictList) {
                        if (motion_id==childItem.motionId) {
                            viewHolder.rb_select.setVisibility(View.VISIBLE);
                            viewHolder.layout_body.setBackgroundResource(R.color.skin_content_background);
                            if (position==selectPosition){
                                viewHolder.rb_select.setChecked(true);
                                viewHolder.tv_finish_time.setTextColor(mContext.getResources().getColor(R.color.skin_text_secondary));
                                viewHolder.tv_distances.setTextColor(mContext.getResources().getColor(R.color.new_text_high_light));
                                viewHolder.tv_distance_after.setTextColor(mContext.getResources().getColor(R.color.new_text_high_light));
                                viewHolder.tv_select.setVisibility(View.VISIBLE);
                                viewHolder.tv_select.setText("保存");

                            }else {
                                viewHolder.rb_select.setChecked(false);
                                viewHolder.tv_finish_time.setTextColor(mContext.getResources().getColor(R.color.skin_text_disabled));
                                viewHolder.tv_distances.setTextColor(Color.parseColor("#FEE3DD"));
                                viewHolder.tv_distance_after.setTextColor(Color.parseColor("#FEE3DD"));
                                viewHolder.tv_select.setVisibility(View.GONE);

                            }


                        }
                    }
                }

            } else if (sportType == 1) {
                viewHolder.tv_distances.setText(SportUtils.toKM(childItem.mileage));
                viewHolder.tv_distances.setTextColor(mContext.getResources().getColor(R.color.running_kilo_fastest));
                viewHolder.tv_distance_after.setTextColor(mContext.getResources().getColor(R.color.running_kilo_fastest));

                if (showPeripheral(childItem.sysType, viewHolder.iv_is_guest)) {
                    viewHolder.iv_is_guest.setVisibility(View.VISIBLE);
                }
            }


            // A status of 4 or higher shows the warning icon. Lower values hide it again for
            // recycled views.
            if (childItem.status >= 4) {
                viewHolder.imageView_warning.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageView_warning.setVisibility(View.GONE);
            }
            if (childItem.is_guest == 1) {
                viewHolder.tv_is_guest.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_is_guest.setVisibility(View.GONE);
            }
        } else if (itemEntity instanceof StepRecordModel) {
            // The row at position 0 shows the live count from StepManager.getTodaySteps() instead
            // of its stored stepNumber.
            StepRecordModel childItem = (StepRecordModel) itemEntity;
            if (position == 0) {
                viewHolder.tv_distances.setText("" + StepManager.getTodaySteps());
            } else {
                viewHolder.tv_distances.setText(String.valueOf(childItem.stepNumber));
            }
            viewHolder.tv_update_time.setVisibility(View.VISIBLE);
            viewHolder.tv_distance_after.setText(mContext.getResources().getString(R.string.unit_record_step));

            viewHolder.imageView_second.setImageResource(R.drawable.step_calori_new);
            viewHolder.imageView_third.setImageResource(R.drawable.recoed_step);


            // Distance is estimated from the step count and formatted as kilometres.
            viewHolder.tv_speed.setText(SportUtils.toKM(SportUtils.calculateDistaceByStepLong(childItem.stepNumber)) + mContext.getResources().getString(R.string.unit_record_mile));

            // Calories come from the user's sex, height and weight together with the step count.
            double weight = UserInfo.get().getWeight();
            double height = UserInfo.get().getHeight();
            int sex = UserInfo.get().getSex();
            viewHolder.tv_time_use.setText(SportUtils.getCalFromStep(sex, height, weight, childItem.stepNumber) + mContext.getResources().getString(R.string.unit_record_calorie));
            viewHolder.tv_update_time.setText("最新同步时间 " + SportUtils.toDateHM(childItem.stepupdata));
            viewHolder.tv_distances.setTextColor(mContext.getResources().getColor(R.color.bule_step));
            viewHolder.tv_distance_after.setTextColor(mContext.getResources().getColor(R.color.bule_step));
            viewHolder.imageView_warning.setVisibility(View.GONE);
        } else if (itemEntity instanceof TrainRecordModel) {
            // Training rows show calories as the main figure and hide the time-use icon and text.
            TrainRecordModel childItem = (TrainRecordModel) itemEntity;
            viewHolder.tv_train_times.setVisibility(View.VISIBLE);
            viewHolder.tv_distances.setText("" + childItem.calories);
            viewHolder.tv_distance_after.setText(mContext.getResources().getString(R.string.unit_record_calorie));
            viewHolder.imageView_third.setImageResource(R.drawable.singletime);

            viewHolder.tv_train_name.setText(childItem.trainName);

            viewHolder.imageView_second.setVisibility(View.GONE);
            viewHolder.imageView_warning.setVisibility(View.GONE);
            viewHolder.tv_time_use.setVisibility(View.GONE);


            viewHolder.tv_train_times.setText("第" + childItem.times + "次");

            // Types 0 and 1 show the total duration. Type 2 shows the number of days and replaces
            // the "第N次" text with "计划完成". Any other type leaves tv_speed as it was from the last
            // bind.
            if (childItem.type == 0 || childItem.type == 1) {
                viewHolder.tv_speed.setText(SportUtils.toTimeLong(childItem.totalTime));
            } else if (childItem.type == 2) {
                viewHolder.tv_speed.setText("历时" + childItem.days + mContext.getResources().getString(R.string.unit_record_time_day));
                viewHolder.tv_train_times.setText("计划完成");

            }
        }

        // Tap dispatch by sportType. 1 opens the run result screen with mode 2, 4 opens the
        // training dialog, 2 does nothing, and any other value treats the record as a
        // RunRideRecordModel.
        viewHolder.layout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sportType == 1) {
                    GoTo.toRunResultNewActivity(mContext, itemEntity.motionId, 2);
                } else if (sportType == 4) {
                    // The dialog needs mContext to be a SportRecordActivity for its fragment
                    // manager. The record is passed in the bundle as a Serializable.
                    TrainingFinishDialogFragment trainingFinishDialogFragment = new TrainingFinishDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("key_train_record", itemEntity);
                    trainingFinishDialogFragment.setArguments(bundle);
                    trainingFinishDialogFragment.show(((SportRecordActivity) mContext).getSupportFragmentManager(), "");
                } else if (sportType != 2) {
                    // For these sportTypes every row must be a RunRideRecordModel, or this cast
                    // throws ClassCastException.
                    RunRideRecordModel childItem = (RunRideRecordModel) itemEntity;
                    // A record of type 1 opens the run result screen with mode 1. While selecting,
                    // a tap only moves selectPosition, and only for a row in the conflict group.
                    if (childItem.type == 1) {
                        if (isSelect) {
                            for (long motion_id : conflictList) {
                                if (motion_id == childItem.motionId) {//判断点击的item是不是选择归属的跑步
                                    selectPosition = position;
                                    // Rebinding all rows is what moves the checked radio button
                                    // and the "保存" label to the tapped row.
                                    notifyDataSetChanged();
                                }
                            }
                        } else {
                            GoTo.toRunResultNewActivity(mContext, itemEntity.motionId, 1);
                        }

                    } else {
                        // Other types open the indoor result screen for a result, which needs
                        // mContext to be an Activity. Taps are ignored while selecting.
                        if (!isSelect) {
                            Intent intent = new Intent(mContext, IndoorRunResultActivity.class);
                            intent.putExtra("motion_id", itemEntity.motionId + "");
                            intent.putExtra("status", childItem.status);
                            ((Activity) mContext).startActivityForResult(intent, 1);
                        }

                    }
                }
            }
        });

        //选择
        final ViewHolder finalViewHolder = viewHolder;
        viewHolder.tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // First tap: enters selection mode, selects this row and loads the ids of its
                // conflict group.
                if ("选择".equals(finalViewHolder.tv_select.getText())) {
                    isSelect = true;
                    selectPosition = position;
                    RunRideRecordModel childItem = (RunRideRecordModel) itemEntity;
                    // conflict_ids must be a comma-separated list of longs. An empty or
                    // non-numeric part makes Long.parseLong throw NumberFormatException, and a
                    // null value throws NullPointerException.
                    String[] split = childItem.conflict_ids.split(",");
                    // The list is cleared first, so only the group tapped last stays selectable.
                    conflictList.clear();
                    for (String conflict : split) {
                        long motion_id = Long.parseLong(conflict);
                        conflictList.add(motion_id);
                    }
                    notifyDataSetChanged();
                } else {
                    // Second tap, on the row at selectPosition: leaves selection mode and sends
                    // this row's motionId as the run to keep.
                    selectPosition=-1;

                    isSelect = false;
                    //选择发送接口
                    DeleteRecordsRequest request = new DeleteRecordsRequest();
                    request.setUser_id(UserInfo.get().getUser_id());
                    request.setUser_token(UserInfo.get().getUser_token());
                    request.setCmd("userRunningDataServices");
                    request.setOpt("chooseRunRecord");
                    //motion_id 是被选中的motion_id
                    request.setMotion_id(itemEntity.motionId + "");
                    // The progress HUD is closed in each of the three callbacks, so every outcome
                    // dismisses it.
                    ProgressDialogUtils.showHUD(mContext, true);
                    Request.post(mContext, request, new ResCallBack() {
                        @Override
                        public void onFailure(int statusCode, String responseString, Throwable throwable) {
                            ProgressDialogUtils.closeHUD();
                            ToastUtils.showShortToast(mContext, responseString);
                        }

                        @Override
                        public void onSuccess(Object o, String responseString) {
                            ProgressDialogUtils.closeHUD();
                            ToastUtils.show("选择成功");
                            //刷新首页和运动页面
                            EventBus.getDefault().post(new HomeLastSportDeliteEvent());
                            Codes.Show(mContext, responseString);

                        }

                        @Override
                        public void onErrCode(String code, String responseString) {
                            ProgressDialogUtils.closeHUD();
                            Codes.Show(mContext, code);
                        }
                    });

                }


            }
        });

        // Tapping the header total first asks the step service, if one is running, to process its
        // step data. It then opens statistics with the record's type, or with 4 for step rows.
        // Training rows open nothing.
        viewHolder.ll_total_distance.setOnClickListener(v -> {

            if (StepService.getInstance() != null) {
                StepService.getInstance().dealStepData(true);
            }

            if (itemEntity instanceof RunRideRecordModel){
                RunRideRecordModel runRideRecordModel = (RunRideRecordModel) itemEntity;
                GoTo.toStatisticsActivity(mContext,runRideRecordModel.type,1,runRideRecordModel.finishTime);
            }else if (itemEntity instanceof StepRecordModel){
                StepRecordModel stepRecordModel = (StepRecordModel) itemEntity;
                GoTo.toStatisticsActivity(mContext,4,1,stepRecordModel.stepDate);
            }



        });


        // Long-press delete is registered only for sportTypes other than 2 and 4. It asks for
        // confirmation before sending the request.
        if (sportType != 2 && sportType != 4) {
            viewHolder.layout_body.setOnLongClickListener(v -> {
                AutoAlert dialog = new AutoAlert(mContext, R.layout.shanpaogroup_dialog_ok_cancel_run_title);
                dialog.setOnClick(new AutoAlert.OnClick() {
                    @Override
                    public void onConfirm() {
                        DeleteRecordsRequest request = new DeleteRecordsRequest();
                        request.setUser_id(UserInfo.get().getUser_id());
                        request.setUser_token(UserInfo.get().getUser_token());
                        request.setMotion_id(itemEntity.motionId + "");
                        // The request's cmd and opt depend on the row: sportType 1 uses the Riding
                        // command, a run of type 1 uses UserMotionRecord, and any other type uses
                        // the indoor delete.
                        if (sportType == 1) {
                            request.setCmd("Riding");
                            request.setOpt("delUserMontionRecord");
                        } else {
                            // As with taps, this cast requires the row to be a RunRideRecordModel.
                            RunRideRecordModel childItem = (RunRideRecordModel) itemEntity;
                            if (childItem.type == 1) {
                                request.setCmd("UserMotionRecord");
                                request.setOpt("delUserMontionRecord");
                            } else {
                                request.setCmd("indoor");
                                request.setOpt("delIndoorMotion");
                            }
                        }

                        ProgressDialogUtils.showHUD(mContext, true);
                        Request.post(mContext, request, new ResCallBack() {
                            @Override
                            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                                ProgressDialogUtils.closeHUD();
                                ToastUtils.showShortToast(mContext, responseString);
                            }

                            @Override
                            public void onSuccess(Object o, String responseString) {
                                ProgressDialogUtils.closeHUD();
                                // The cached sport data is reset before the refresh events are
                                // posted, so listeners reload from the server and not from stale
                                // cache.
                                SportModel.getInstance().resetCache();

                                //刷新首页和运动页面
                                EventBus.getDefault().post(new HomeLastSportDeliteEvent());
                                ToastUtils.show(R.string.deleat_successful);

                                //刷新数据界面
                                SpBus.send(new UpdateRecentRecordEvent());

                            }

                            @Override
                            public void onErrCode(String code, String responseString) {
                                ProgressDialogUtils.closeHUD();
                                Codes.Show(mContext, code);
                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                dialog.show();
                // Returning true consumes the long press, so no normal click fires after it.
                return true;
            });
        }

        // A header appears on the first row and wherever the month differs from the row above.
        if (needMonthTitle(position)) {

            viewHolder.tv_year_month.setText(itemEntity.month);
            // The total comes from the UI bean, not the model. In the kilometre branch it must
            // parse as a double, or parseDouble throws.
            String total = getItem(position).total;

            if (sportType == 2 || sportType == 3) {
                viewHolder.tv_total_distance.setText(total);
                viewHolder.tv_tatal_distance_after.setText(mContext.getResources().getString(R.string.unit_record_step));
            } else if (sportType == 4) {
                viewHolder.tv_total_distance.setText(total);
                viewHolder.tv_tatal_distance_after.setText(mContext.getResources().getString(R.string.unit_record_time_minute));
            } else {
                viewHolder.tv_total_distance.setText(SportUtils.toKM2(Double.parseDouble(total)));
                viewHolder.tv_tatal_distance_after.setText(mContext.getResources().getString(R.string.unit_record_mile));
            }

            // The divider above a header is shown only for headers after the first.
            if (position != 0) {
                viewHolder.tv_devi_record.setVisibility(View.VISIBLE);
            }
            // linetwo is hidden under a header and shown between rows of the same month.
            viewHolder.linetwo.setVisibility(View.GONE);
            viewHolder.layout_header.setVisibility(View.VISIBLE);
        } else {
            viewHolder.layout_header.setVisibility(View.GONE);
            viewHolder.linetwo.setVisibility(View.VISIBLE);
            viewHolder.tv_devi_record.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public BaseRecordUiBean getItem(int position) {
        // Returns null when the list is null or the position is past the end. A negative position
        // still reaches List.get and throws.
        return mData != null && position < getCount() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Example: with months "2023-05", "2023-05", "2023-04", positions 0 and 2 return true and
     * position 1 returns false.
     */
    private boolean needMonthTitle(int position) {
        if (position == 0) {
            return true;
        }
        // This guard keeps getItem(position - 1) from being called with a negative index.
        if (position < 0) {
            return false;
        }
        BaseRecordUiBean currentEntity = getItem(position);
        BaseRecordUiBean lastEntity = getItem(position - 1);
        // A missing row on either side counts as the same month, so no header is drawn.
        if (currentEntity == null || lastEntity == null) {
            return false;
        }
        return !currentEntity.model.month.equals(lastEntity.model.month);
    }

    /**
     * Sets the icon for a recognised device type and returns true. The five named vendors are
     * matched ignoring case. The gudong type is matched exactly against a string resource, and
     * anything else returns false with the icon left untouched.
     */
    public static boolean showPeripheral(String sysType, ImageView iv) {
        if ("Suunto".equalsIgnoreCase(sysType)) {
            iv.setImageResource(R.drawable.ic_peripheral_data_suunto);
            return true;
        } else if ("garmin".equalsIgnoreCase(sysType)) {
            iv.setImageResource(R.drawable.ic_peripheral_data_garmin);
            return true;
        } else if ("ezon".equalsIgnoreCase(sysType)) {
            iv.setImageResource(R.drawable.ic_peripheral_data_ezon);
            return true;
        } else if ("coros".equalsIgnoreCase(sysType)) {
            iv.setImageResource(R.drawable.ic_peripheral_data_coros);
            return true;
        } else if ("weloop".equalsIgnoreCase(sysType)) {
            iv.setImageResource(R.drawable.ic_peripheral_data_weloop);
            return true;
        } else if (SportUtils.toString(R.string.sport_sys_type_gudong).equals(sysType)) {
            iv.setImageResource(R.drawable.ic_peripheral_data_gudong);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Recognises only Suunto, garmin and EZon (ignoring case) and the exact gudong resource
     * string. coros and weloop return false here even though showPeripheral gives them icons.
     */
    public static boolean isPeripheral(String sysType) {
        return "Suunto".equalsIgnoreCase(sysType) || "garmin".equalsIgnoreCase(sysType)
                || "EZon".equalsIgnoreCase(sysType) || SportUtils.toString(R.string.sport_sys_type_gudong)
                .equals(sysType);
    }

    /**
     * Example: sysType "ABC" with pcType "abc 5" returns "abc 5", because pcType already starts
     * with sysType (ignoring case). With pcType "X1" it returns "ABC X1". A null sysType returns
     * pcType unchanged, and a null pcType returns null.
     */
    public static String joinDataSource(String sysType, String pcType) {
        if (sysType == null) {
            return pcType;
        }

        if (pcType == null) {
            return null;
        }

        try {
            // The length check keeps substring within bounds when pcType is shorter than sysType.
            // That case falls through to the joined form.
            if (pcType.length() >= sysType.length()) {
                String head = pcType.substring(0, sysType.length());
                if (sysType.equalsIgnoreCase(head)) {
                    return pcType;
                }
            }
        } catch (Exception e) {
            SLog.w(SportMonthRecordAdapter.class.getSimpleName(), e);
        }

        return sysType + " " + pcType;
    }

    /**
     * Stores the callback that the owning screen supplies.
     */
    public void setRunningPowerListener(RunningPowerListener runningPowerListener) {
        this.runningPowerListener = runningPowerListener;
    }

    private RunningPowerListener runningPowerListener;

    public interface RunningPowerListener {
        void runningPower();
    }

    /**
     * Holds the child views looked up once per inflated row. It is stored as that row's tag, and
     * getView reuses it on every later bind.
     */
    private class ViewHolder {
        RelativeLayout layout_header, layout_body;
        TextView tv_year_month, tv_total_distance, tv_tatal_distance_after;
        TextView tv_finish_time,
                tv_distance_after,
                tv_time_use, tv_speed;
        CustomFontTextView tv_distances;
        ImageView imageView_second, imageView_third, imageView_warning, iv_is_guest;
        TextView tv_is_guest, tv_train_name, tv_update_time;
        TextView tv_train_times, tv_devi_record;
        RadioButton rb_select;
        TextView tv_select;
        RelativeLayout linetwo;
        LinearLayout ll_total_distance;

    }
}
