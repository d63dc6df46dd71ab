/*
 * Lists photo groups as rows, where each group is a PhotoTimeVBean with a time and a photoList.
 * Each row shows a date label above a GridView backed by its own PhotoItemAdapter. setSelected
 * switches every row into or out of delete mode. In that mode a grid tap asks for confirmation,
 * and the row's ViewHolder then deletes the local database record and posts a
 * DeletePicturesRequest. On success it removes the photo from the bean and the adapters. A group
 * that loses its last photo is dropped from this adapter, and once none remain a PhotoEvent is
 * posted on the default EventBus.
 */
package com.milelio.shanpao.ui.person.photo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.zendarel.component.network.old.net2.Codes;
import com.milelio.shanpao.common.net.net2.response.ResCallBack;
import cn.zendarel.component.widget.AutoAlert;
import cn.zendarel.library.base.util.ToastUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.common.base.BaseFragmentActivity;
import com.milelio.shanpao.common.baseframe.CommonXListAdapter;
import com.milelio.shanpao.common.tools.SportUtils;
import com.milelio.shanpao.db.SqlManage.Dao.Manage.MotionPhotoDBManage;
import com.milelio.shanpao.model.request.DeletePicturesRequest;
import com.milelio.shanpao.model.request.PhotoTimeVBean;
import com.milelio.shanpao.ui.groups.event.PhotoEvent;

import de.greenrobot.event.EventBus;

public class PhotoAdapter extends CommonXListAdapter<PhotoTimeVBean> {
    private boolean isSelected = false;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row builds its holder, inner adapter and click listener once; recycled rows get
        // them back through the view tag.
        if (convertView == null) {
            viewHolder = new ViewHolder(context);
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_photo_adapt, null);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.gv_imges = (GridView) convertView.findViewById(R.id.gv_imges);
            viewHolder.adapter = new PhotoItemAdapter();
            viewHolder.adapter.init(context);
            viewHolder.gv_imges.setAdapter(viewHolder.adapter);
            viewHolder.gv_imges.setOnItemClickListener(viewHolder);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final PhotoTimeVBean bean = list.get(position);
        if (bean != null) {
            viewHolder.tv_time.setText(SportUtils.toDateY_M_D(bean.time));
        }
        // Rows are recycled across positions, so the holder's bean, mode and owning adapter are
        // rebound on every call; onItemClick and doDelete read these fields, and a stale bean
        // would delete from the wrong group.
        viewHolder.setData(this, isSelected, bean);

        return convertView;
    }

    /**
     * The refresh makes getView run again so each holder picks up the new mode.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
        notifyDataSetChanged();
    }

    private static class ViewHolder implements AdapterView.OnItemClickListener {
        private Context context;
        private TextView tv_time = null;
        private GridView gv_imges = null;
        private PhotoItemAdapter adapter;
        private boolean isSelected;
        private PhotoTimeVBean bean;
        private PhotoAdapter photoAdapter;
        /**
         * Per-row guard, set while a delete request is in flight, so further taps and a second
         * confirm on this row are ignored until a callback clears it.
         */
        private boolean isDeleting = false;
        private int photo_id;
        private int motion_photo_id;
        private int position;

        public ViewHolder(Context context) {
            this.context = context;
        }

        public void setData(PhotoAdapter photoAdapter, boolean isSelected, PhotoTimeVBean bean) {
            this.photoAdapter = photoAdapter;
            this.isSelected = isSelected;
            this.bean = bean;
            adapter.setData(bean, isSelected);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (isSelected) {
                if (isDeleting) {
                    return;
                }
                // The alert's callbacks take no position, so the tapped index is kept in a field
                // for onConfirm to read.
                this.position = position;
                AutoAlert.getAlert(context, onclick).setContentText("是否删除图片?").show();
            }
        }

        AutoAlert.OnClick onclick = new AutoAlert.OnClick() {

            @Override
            public void onConfirm() {
                postDelete(position);
            }

            @Override
            public void onCancel() {

            }

        };

        /**
         * Requires the adapter's context to be a BaseFragmentActivity, since the progress dialog
         * calls cast it. The local database row is deleted before the request is sent, so it is
         * removed whatever the server answers.
         */
        private void postDelete(final int position) {
            if (isDeleting) {
                return;
            }
            isDeleting = true;
            photo_id = bean.photoList.get(position).photo_id;
            motion_photo_id = bean.photoList.get(position).motion_photo_id;
            MotionPhotoDBManage.shareManage(context).deleteByPhotoid("" + photo_id);
            ((BaseFragmentActivity) context).showProgressDialog(context, true);
            DeletePicturesRequest deletePicturesRequest = new DeletePicturesRequest();
            deletePicturesRequest.motion_photo_id = motion_photo_id;
            deletePicturesRequest.photo_id = photo_id;
            deletePicturesRequest.post(new ResCallBack() {
                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    isDeleting = false;
                    ((BaseFragmentActivity) context).closeProgressDialog();
                    ToastUtils.showShortToast(context, s);
                }

                @Override
                public void onSuccess(Object o, String s) {
                    // Only success changes the lists; both failure callbacks just clear the guard,
                    // close the dialog and report the error.
                    doDelete(position);
                    isDeleting = false;
                    ((BaseFragmentActivity) context).closeProgressDialog();
                }

                @Override
                public void onErrCode(String err, String info) {
                    isDeleting = false;
                    ((BaseFragmentActivity) context).closeProgressDialog();
                    Codes.Show(context, err);
                }
            });
        }

        private void doDelete(int position) {
            // Example: a group with one photo at index 0 loses that photo and the group itself
            // leaves the outer list; a group of three only loses index 0 from its photoList and
            // from the grid's items.
            if (bean.photoList.size() == 1) {
                bean.photoList.remove(position);
                photoAdapter.getItems().remove(bean);
                photoAdapter.notifyDataSetChanged();
                // Checked after the removal, so it reaches zero only when the deleted group was
                // the last one.
                if (photoAdapter.getCount() == 0) {
                    EventBus.getDefault().post(new PhotoEvent(true));
                }
            } else {
                bean.photoList.remove(position);
                adapter.getItems().remove(position);
                adapter.notifyDataSetChanged();
            }
        }
    }

}
