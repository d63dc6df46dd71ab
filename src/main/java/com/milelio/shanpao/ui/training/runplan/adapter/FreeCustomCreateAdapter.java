/*
 * Binds editable task rows for a custom schedule and switches every row, through setShowCheckBox,
 * between a normal mode with delete and drag controls and a selection mode with a checkbox. A row
 * tap opens FreeCustomEditActivity with the task serialized to JSON and its position. Checkbox
 * changes and delete taps go to the single FreeCustomItemClickListener, which must be set before a
 * row can be toggled or deleted. showCheckBox is shared by all holders and read at bind time.
 */
package com.milelio.shanpao.ui.training.runplan.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zendarel.component.widget.tool.RecyclerAdapter;
import cn.zendarel.library.base.util.GsonUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.training.runplan.activity.FreeCustomEditActivity;
import com.milelio.shanpao.ui.training.runplan.bean.FreeCustomTaskBean;
import com.milelio.shanpao.ui.training.runplan.utils.RunPlanUtils;

/**
 * 自定义课表---记录编辑界面
 *
 */
public class FreeCustomCreateAdapter extends RecyclerAdapter {

    public static final int CLICK_ITEM = 1;
    public static final int CLICK_CHECKBOX = 2;
    public static final int CLICK_DEL_BTN = 3;

    FreeCustomItemClickListener listener;
    /**
     * Read in fillData, so a change shows only after rows are rebound; setShowCheckBox does that
     * rebinding.
     */
    boolean showCheckBox;

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected CustomHolder<FreeCustomTaskBean> onCreateHolder(final int viewType) {
        return new CustomHolder<FreeCustomTaskBean>() {
            View itemView = null;
            View main;
            TextView title;
            TextView target;
            CheckBox checkBox;
            ImageView del;
            TextView drag;

            @Override
            public View createView(ViewGroup parent, int viewType) {
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_drag_item, parent, false);
                main = itemView.findViewById(R.id.main);
                title = (TextView) itemView.findViewById(R.id.title);
                target = (TextView) itemView.findViewById(R.id.tv_target);
                checkBox = (CheckBox) itemView.findViewById(R.id.cb_select);
                del = (ImageView) itemView.findViewById(R.id.delete);
                drag = (TextView) itemView.findViewById(R.id.drag);
                return itemView;
            }

            @Override
            public void fillData(final FreeCustomTaskBean freeCustomTaskBean, final int position) {
                // The Gson round trip makes newBean a separate copy of the task, and the checkbox
                // listener reports that copy; the delete listener and the row tap use the bound
                // object itself.
                String jsonStr = GsonUtils.toString(freeCustomTaskBean);
                final FreeCustomTaskBean newBean = GsonUtils.toObject(jsonStr,FreeCustomTaskBean.class);
                title.setText(freeCustomTaskBean.taskTitle);
                // Intensity text is shown only when type is 7 and stays empty otherwise. Colons
                // become ' and each ~ gets a " in front of it, then a closing " is appended: for
                // example, "5:30~6:00" becomes 5'30~6'00 and then 5'30"~6'00".
                String intensityValueText = freeCustomTaskBean.type == 7 ? freeCustomTaskBean.intensityValue : "";
                if (!TextUtils.isEmpty(intensityValueText)) {
                    String intensityValueText2 = intensityValueText.replaceAll(":", "'");
                    intensityValueText = intensityValueText2.replace("~", "\"~") + "\"";
                }
                // A targetUnit of 0 passes unit flag 1 to converUnitText, and any other value
                // passes 0; two spaces separate the target from the intensity text, which is
                // appended even when empty.
                if(freeCustomTaskBean.targetUnit == 0){
                    target.setText(RunPlanUtils.converUnitText(freeCustomTaskBean.targetValue,1) + "  " + intensityValueText);
                }else{
                    target.setText(RunPlanUtils.converUnitText(freeCustomTaskBean.targetValue,0) + "  " + intensityValueText);
                }
                checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
                del.setVisibility(showCheckBox ? View.GONE : View.VISIBLE);
                drag.setVisibility(showCheckBox ? View.GONE : View.VISIBLE);
                // The item view's context is cast to Activity, so this tap needs the list to be
                // inflated with an Activity context.
                main.setOnClickListener(v -> FreeCustomEditActivity.launchActivity((Activity) itemView.getContext(),
                        GsonUtils.toString(freeCustomTaskBean), position));
                // This must come after setOnClickListener, because that call makes the view
                // clickable again; in selection mode it turns the row tap off.
                main.setClickable(!showCheckBox);
                // Each bind unchecks the box, so no selection carries over across rebinds or
                // recycled rows. The reset runs before this bind's listener is attached, so that
                // listener is not called for it.
                checkBox.setChecked(false);
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> listener.onItemClick(buttonView,isChecked,newBean, position));
                del.setOnClickListener(v -> listener.onItemClick(v,false,freeCustomTaskBean, position));
            }
        };
    }

    public void setListener(FreeCustomItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row so the checkbox, delete and drag visibility switch together; because
     * fillData unchecks each box, changing the mode also clears any selection on screen.
     */
    public void setShowCheckBox(boolean show){
        this.showCheckBox = show;
        this.notifyDataSetChanged();
    }

    public interface FreeCustomItemClickListener{
        public void onItemClick(View v, boolean isChecked, FreeCustomTaskBean freeCustomTaskBean, int position);
    }
}
