/*
 * Lists cached training data under title rows and lets the user delete a group's cache. Each
 * bean's type picks the row holder: 0 is a title, 1, 2 and 4 are single-item rows, and 3 and 5 are
 * "other" rows. Types 4 and 5 are rows that have already been emptied. All non-title rows share
 * onClickListener, which reads the row position from the view tag and, for types 1 to 3, opens a
 * confirm dialog. Confirming calls deleteCacheData. It shows a pending dialog from the hosting
 * CacheTrainingDetailActivity, deletes files on the disk-IO executor, then updates the list and
 * dismisses the dialog on the UI thread.
 */
package com.milelio.shanpao.ui.setting.adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.zendarel.component.statistics.autopoint.MiguMonitor;
import cn.zendarel.component.widget.CenterDialog;
import cn.zendarel.component.widget.tool.RecyclerAdapter;
import cn.zendarel.library.base.executor.SPExecutor;
import cn.zendarel.library.base.util.FileUtils;
import cn.zendarel.library.base.util.SLog;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.ui.setting.CacheTrainingDetailActivity;
import com.milelio.shanpao.ui.setting.bean.CacheTrainingBean;
import com.milelio.shanpao.ui.setting.bean.CacheTrainingOtherBean;

import java.io.File;

/**
 * 训练缓存列表适配器
 *
 */
public class CacheTrainingAdapter extends RecyclerAdapter<CacheTrainingBean> {

    private String filePath;
    private Context mContext;

    public CacheTrainingAdapter(Context context, String filePath) {
        this.mContext = context;
        this.filePath = filePath;
    }

    /**
     * 根据type创建不同类型的ViewHolder
     *
     * @param type
     * @return
     */
    @Override
    protected CustomHolder<CacheTrainingBean> onCreateHolder(int type) {
        // Any type outside 0 to 5 gets no holder; null is returned.
        switch (type) {
            case 0:
                return new CacheTrainingTitleViewHolder();
            case 1:
            case 2:
            case 4:
                return new CacheTrainingItemViewHolder(mContext, onClickListener);
            case 3:
            case 5:
                return new CacheTrainingOtherViewHolder(mContext, onClickListener);
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // Only single-item rows have a separator, so other holders skip this step.
        if (((RecyclerHolder) holder).holder instanceof CacheTrainingItemViewHolder) {
            CacheTrainingItemViewHolder itemViewHolder =
                    (CacheTrainingItemViewHolder) ((RecyclerHolder) holder).holder;

            /* 如果下一个item的type是Title，或者当前的item是倒数第二个，就隐藏Item下方的分隔线*/
            if (position < getItemCount() - 1 && getItem(position + 1).type == 0
                    || position == getItemCount() - 2) {
                itemViewHolder.segmentLine.setVisibility(View.GONE);
            } else {
                itemViewHolder.segmentLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's own type is the view type, which onCreateHolder switches on.
        return getItem(position).type;
    }

    /*弹窗提醒*/
    private void centerDialog(final CacheTrainingBean trainingBean, final int position) {
        new CenterDialog(mContext, true)
                .hideTitle()
                .setMessage(SportUtils.format(R.string.is_cleanup_item_cache, trainingBean.trainName))
                .setOnButtonClickListener((dialog, which) -> {
                    // Only button 2 leads to deletion; any other button just closes the dialog.
                    if (which == 2) {
                        deleteCacheData(trainingBean, position);
                    }
                    return true;
                })
                .show();
    }

    View.OnClickListener onClickListener = v -> {
        // The position comes from the tag the holder set in fillData.
        int position = (Integer) v.getTag();
        CacheTrainingBean trainingBean = getAll().get(position);
        switch (trainingBean.type) {
            case 1:
                centerDialog(trainingBean, position);
                MiguMonitor.onEvent("5010146");
                break;
            case 2:
                centerDialog(trainingBean, position);
                MiguMonitor.onEvent("5010147");
                break;
            case 3:
                centerDialog(trainingBean, position);
                break;
            // Rows already emptied (types 4 and 5) only show a "no cache" toast instead of a
            // dialog.
            case 4:
            case 5:
                ToastUtils.showShortToast(mContext, "暂无缓存");
                break;
            default:
                break;
        }
    };


    /**
     * 删除缓存数据
     *
     * @param trainingBean
     * @param position
     */
    private void deleteCacheData(CacheTrainingBean trainingBean, int position) {
        // Types 1 and 2 delete one path; type 3 deletes every path in otherBeanList.
        if (trainingBean.type == 1 || trainingBean.type == 2) {

            //执行耗时操作前显示加载中弹窗
            Dialog dialog = ((CacheTrainingDetailActivity) mContext).showPendingDialog();

            // File deletion runs on the disk-IO thread so the UI thread does not block.
            SPExecutor.get().executeOnDiskIO(() -> {
                try {
                    if (trainingBean.filePath != null && !trainingBean.filePath.isEmpty()) {
                        //删除本地文件
                        File file = new File(trainingBean.filePath);
                        // A plain file is deleted directly; otherwise the folder's contents are
                        // removed, then the folder itself.
                        if (file.isFile()) {
                            FileUtils.deleteFile(file.toString());   //删除文件，不删除文件夹
                        } else {
                            FileUtils.deleteFolderAndFile(file.toString()); //删除文件夹
                            file.delete();
                        }

                        //前后条目都不是同一类型时显示为暂无缓存，否则移除当前条目
                        SPExecutor.get().runOnUiThread(() -> {
                            try {
                                // If neither neighbour has the same type, this row is the only one
                                // in its group. It is turned into a type 4 "no cache" placeholder
                                // instead of being removed, so the group keeps a row. For types
                                // [0,1,1,0], deleting row 2 removes it, because row 1 is also type
                                // 1.
                                if (getItemViewType(position - 1) != getItemViewType(position)
                                        && getItemViewType(position + 1) != getItemViewType(position)) {
                                    getAll().get(position).trainName = "暂无缓存";
                                    getAll().get(position).trainSize = 0;
                                    getAll().get(position).type = 4;
                                } else {
                                    getAll().remove(position);
                                }
                                notifyDataSetChanged();
                            } catch (Exception e) {
                                SLog.e("CleanUpCacheTrainItem", e);
                            }
                        });
                    }

                    // The list is refreshed even when the bean has no path and nothing was
                    // deleted.
                    SPExecutor.get().runOnUiThread(() -> notifyDataSetChanged());
                } catch (Exception e) {
                    SLog.e("CleanUpCacheTrainItem", e);
                } finally {
                    // In finally, so the pending dialog is dismissed on the UI thread whether
                    // deletion succeeds or throws.
                    SPExecutor.get().runOnUiThread(() -> dialog.dismiss());
                }
            });
        } else if (trainingBean.type == 3) {

            //执行耗时操作前显示加载中弹窗
            Dialog dialog = ((CacheTrainingDetailActivity) mContext).showPendingDialog();

            SPExecutor.get().executeOnDiskIO(() -> {
                try {
                    for (CacheTrainingOtherBean otherBean : trainingBean.otherBeanList) {
                        // Entries with no path are skipped, so one empty entry does not stop the
                        // rest being deleted.
                        if (otherBean.filePath == null || otherBean.filePath.isEmpty()) {
                            continue;
                        }

                        //删除本地文件
                        File file = new File(otherBean.filePath);
                        if (file.isFile()) {
                            FileUtils.deleteFile(file.toString());   //删除文件，不删除文件夹
                        } else {
                            FileUtils.deleteFolderAndFile(file.toString()); //删除文件夹
                            file.delete();
                        }
                    }

                    // The bean is changed on the disk-IO thread and the redraw is posted
                    // afterwards. The row then becomes a type 5 placeholder showing no size.
                    getAll().get(position).trainName = "暂无缓存";
                    getAll().get(position).trainSize = 0;
                    getAll().get(position).type = 5;
                    SPExecutor.get().runOnUiThread(() -> notifyDataSetChanged());
                } catch (Exception e) {
                    SLog.e("CleanUpCacheTrainOther", e);
                } finally {
                    SPExecutor.get().runOnUiThread(() -> dialog.dismiss());
                }
            });
        }
    }

}
