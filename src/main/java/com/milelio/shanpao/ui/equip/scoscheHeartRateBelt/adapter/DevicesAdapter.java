/*
 * Adapter for a RecyclerView that shows BltDevice entries, one row per device with its name and
 * MAC address. Row taps are passed to a ClickListener. The list is kept by reference from the
 * constructor, so the caller's later changes to it are what the adapter binds and counts.
 */
package com.milelio.shanpao.ui.equip.scoscheHeartRateBelt.adapter;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milelio.shanpao.R;
import com.milelio.shanpao.ui.equip.scoscheHeartRateBelt.bean.BltDevice;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class DevicesAdapter extends RecyclerView.Adapter<DevicesAdapter.ViewHolder>{

    private ArrayList<BltDevice> mList;
    /**
     * Must be set through setClickListener before any row is tapped, because the row click handler
     * calls it directly.
     */
    private ClickListener listener;

    public DevicesAdapter(ArrayList<BltDevice> list){
        mList = list;
    }

    public void setClickListener(ClickListener clickListener){
        listener = clickListener;
    }

    public interface ClickListener{
        void clickConnect(BltDevice bltDevice);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View deviceView;
        TextView nameTv;
        TextView macTv;

        public ViewHolder(View itemView) {
            super(itemView);
            deviceView = itemView;
            nameTv = (TextView) itemView.findViewById(R.id.scosche_equipment_name);
            macTv = (TextView) itemView.findViewById(R.id.scosche_equipment_mac_address);
        }
    }

    @NonNull
    @Override
    public DevicesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_equip_scosche_search, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // One click handler is attached per holder when the holder is created. It looks up the
        // adapter position at tap time, so a recycled holder reports the device it currently
        // shows.
        holder.deviceView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // NO_POSITION occurs while the row is being removed or laid out, and the tap is
            // dropped rather than indexing the list with -1.
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            listener.clickConnect(mList.get(pos));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DevicesAdapter.ViewHolder holder, int position) {
        // Binding only copies the two text fields, and the click behaviour stays as set in
        // onCreateViewHolder.
        final BltDevice bltDevice = mList.get(position);
        holder.nameTv.setText(bltDevice.name);
        holder.macTv.setText(bltDevice.macAddress);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
