/*
 * Lists CompanyDepartBean entries by circle_name in a RecyclerView, indents each row's team icon
 * by its position, and reports taps to an optional OnItemClickListener. The constructor keeps the
 * list it is given by reference, so later changes to that list appear after a notify call. A null
 * list gives zero rows.
 */
package com.milelio.shanpao.ui.groups.company.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zendarel.library.base.util.AppUtils;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.groups.company.CompanyDepartBean;

import java.util.ArrayList;
import java.util.List;

public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.DialogViewHolder> {

    private List<CompanyDepartBean> mylist = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public DialogAdapter(Context context, List<CompanyDepartBean> list) {
        this.mContext = context;
        this.mylist = list;
    }

    @Override
    public DialogViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflates with the application context from AppUtils rather than the parent's context. It
    // passes parent with attachToRoot false, so the layout params come from the RecyclerView
    // without attaching the view.
    DialogViewHolder holder = new DialogViewHolder(LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.company_my_team_list_item,
         parent,false));

    return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DialogViewHolder holder, final int position) {
        // Fresh params are built from the icon's current width and height on every bind, so a
        // recycled row never keeps the margin of the row it showed before.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(holder.iv_team.getLayoutParams());
        // Row 0 hides the icon, and rows 1 and 2 indent it by 20 and 40 pixels. Every row from 3
        // on stays at 60, so row 5 also gets 60.
        if(position==0){
            holder.iv_team.setVisibility(View.GONE);
        }else if(position ==1){
            holder.iv_team.setVisibility(View.VISIBLE);
            lp.setMargins(20, 0, 0, 0);
        }else if(position ==2){
            holder.iv_team.setVisibility(View.VISIBLE);
            lp.setMargins(40, 0, 0, 0);
        }else {
            holder.iv_team.setVisibility(View.VISIBLE);
            lp.setMargins(60, 0, 0, 0);
        }
        holder.iv_team.setLayoutParams(lp);
        holder.tv_name.setText(mylist.get(position).circle_name );
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // position is the value captured when the row was bound; it is not read again at
               // click time.
               if(mOnItemClickListener!=null) {
                   mOnItemClickListener.onItemClick(v, position);
               }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mylist != null ? mylist.size() : 0;
    }

    public class DialogViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_team;
        LinearLayout lin_view;
        public DialogViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.company_myteam_name);
            iv_team = view.findViewById(R.id.iv_team);
            lin_view = view.findViewById(R.id.lin_view);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

}
