package com.milelio.shanpao.ui.shanpao.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.zendarel.library.image.BitmapCache;
import com.milelio.shanpao.R;
import com.milelio.shanpao.common.ui.alertdialog.AlertDialog;
import com.milelio.shanpao.model.bean.ImageBean;
import com.milelio.shanpao.ui.shanpao.activity.EditShanPaoItem;

import java.io.File;
import java.util.List;

public class AddTalenPicAdapter extends BaseAdapter {
    private Context context;
    private List<ImageBean> data;
    private Dialog dialog = null;
    /**
     * Reassigned to the row being bound on every getView call, so it only ever holds the last
     * bound bean; the delete handler looks its bean up in the list by tag instead.
     */
    private ImageBean bean;

    public AddTalenPicAdapter(List<ImageBean> data, Context context) {
        this.data = data;
        this.context=context;
    }

    /**
     * Swaps the backing list by reference without notifying; the caller must call
     * notifyDataSetChanged for the grid to redraw.
     */
    public void setData(List<ImageBean> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        bean = data.get(position);
        final ViewHolder holder ;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_pic_gridview_item, null);
            holder = new ViewHolder();
            holder.pic = (ImageView) convertView.findViewById(R.id.pic);
            holder.del = (ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The delete handler reads this tag back to find which bean to remove, so a recycled row
        // acts on the position it currently shows.
        holder.del.setTag(position);
        // An empty path marks the placeholder slot: it shows the camera drawable and hides delete,
        // so the placeholder itself cannot be deleted.
        if(!TextUtils.isEmpty(bean.getImg_src())){
            if(bean.getImg_src().startsWith("http://")){
                holder.del.setVisibility(View.VISIBLE);
                BitmapCache.display(bean.getImg_src(), holder.pic);
            }
            else{
                holder.del.setVisibility(View.VISIBLE);
                BitmapCache.displayLocale(bean.getImg_src(), holder.pic);
            }
        }else {
            BitmapCache.display(R.drawable.camera_white, holder.pic);
            holder.del.setVisibility(View.GONE);
        }
        holder.del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = (Integer) v.getTag();
                ImageBean tempBean=data.get(position);
                final String path=tempBean.getImg_src();
                if(!TextUtils.isEmpty(path)){
                    if(path.startsWith("http://")){
                        new AlertDialog.Builder(context).setMessage("确定要删除该图片?").setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removal shifts every later bean down one index. listId is
                                // trimmed at the same index only when the context's simple class
                                // name is EditShanPaoItem, which keeps the two lists aligned by
                                // position.
                                data.remove(position);
                                if(context.getClass().getSimpleName().equals("EditShanPaoItem")){
                                    ((EditShanPaoItem) context).listId.remove(position);
                                }
                                // Example: nine images fill the grid with no placeholder, and
                                // deleting one leaves eight whose last has a path, so an empty
                                // bean is appended and the camera slot reappears. With eight
                                // images plus a placeholder, deleting one leaves eight entries
                                // ending in the placeholder, so nothing is added.
                                if (data.size()<9 && !TextUtils.isEmpty(data.get(data.size()-1).getImg_src())){

                                    ImageBean cic=new ImageBean();
                                    data.add(cic);
                                }
                                notifyDataSetChanged();
                                dialog.dismiss();
                            }
                        }).show();
                    }
                    else{
                        new AlertDialog.Builder(context).setMessage("确定要删除该图片?").setNeutralButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // For local images the file is deleted from disk first, and the
                                // bean leaves the list only if the file existed. If the file is
                                // already gone, the dialog just closes and the grid is unchanged.
                                // listId is not touched on this branch.
                                if(!TextUtils.isEmpty(path)){
                                    File file=new File(path);
                                    if(file.exists()){
                                        file.delete();
                                        data.remove(position);
                                        if (data.size()<9 && !TextUtils.isEmpty(data.get(data.size()-1).getImg_src())){
                                            ImageBean cic=new ImageBean();
                                            data.add(cic);
                                        }
                                        notifyDataSetChanged();
                                    }
                                }
                                dialog.dismiss();
                            }
                        }).show();
                    }
                }
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public ImageView pic = null;
        public ImageView del = null;

    }
    /**
     * Builds a centered dialog from layout_del_dialog, stretched to the full screen width in
     * pixels, fully opaque, and dismissible by touching outside it.
     */
    private Dialog createDialog() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_del_dialog, null);
        // 得到加载view的布局
        final Dialog dialog = new Dialog(context, R.style.custom_dialog);
        // 创建自定义样式dialog
        dialog.setContentView(view);
        // 设置布局
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.alpha = 1f;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
