/*
 * Binds a caller-owned list of Bluetooth devices to rows showing a fixed image, the device name
 * and a labelled address, and reports row taps through ClickListener.clickConnect. The list is
 * kept by reference, so after changing it the caller must call the adapter's notify methods. The
 * click handler is attached once per holder and looks up the position at tap time, so it stays
 * correct as holders are recycled.
 */
package com.milelio.shanpao.ui.equip.jabraheadset.adapter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.shanpao.R;

import java.util.ArrayList;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class JabraDevicesAdapter extends RecyclerView.Adapter<JabraDevicesAdapter.ViewHolder> {
    /**
     * Stored by reference from the constructor, so item count and bound rows reflect the caller's
     * later changes.
     */
    private ArrayList<BluetoothDevice> mList;
    private ClickListener listener;
    /**
     * Captured from the parent in onCreateViewHolder and used in onBindViewHolder for the address
     * label; a holder is always created before it is bound.
     */
    private Context mContext;

    public interface ClickListener {
        void clickConnect(BluetoothDevice device);
    }

    public JabraDevicesAdapter(ArrayList<BluetoothDevice> list) {
        mList = list;
    }

    public void setClickListener(ClickListener clickListener) {
        listener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_equip_scosche_search, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        holder.deviceView.setOnClickListener((View v) -> {
            // Read when tapped rather than at creation because the holder is reused for other
            // rows; NO_POSITION during pending layout or removal is ignored.
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // setClickListener must have been called before any row is tapped.
            listener.clickConnect(mList.get(position));
        });
        return holder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BluetoothDevice device = mList.get(position);
        holder.devImg.setImageResource(R.drawable.equip_dev_jabra_item);
        holder.nameTv.setText(device.getName());
        // The label string is joined directly to the address, with no separator added.
        holder.macTv.setText(mContext.getResources().getString(R.string.jabra_ble_mac_address) + device.getAddress());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Keeps each row's views after a single lookup, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View deviceView;
        ImageView devImg;
        TextView nameTv;
        TextView macTv;

        public ViewHolder(View itemView) {
            super(itemView);
            deviceView = itemView;
            devImg = itemView.findViewById(R.id.device_img);
            nameTv = itemView.findViewById(R.id.scosche_equipment_name);
            macTv = itemView.findViewById(R.id.scosche_equipment_mac_address);
        }
    }

}
