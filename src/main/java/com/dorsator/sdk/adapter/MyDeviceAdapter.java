/*
 * A ListView adapter for FastBle devices that shows each device's name, MAC address and connection
 * state. Connection state is queried from BleManager on every getView, so notifyDataSetChanged
 * refreshes it. Each row's disconnect button shares one caller-supplied listener and carries its
 * row index as the view tag, and the listener can pass that index to getItem to find the device.
 */
package com.dorsator.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.clj.fastble.BleManager;
import com.clj.fastble.data.BleDevice;
import com.dorsator.sdk.R;

import java.util.ArrayList;

public class MyDeviceAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<BleDevice> data;
    private View.OnClickListener onClickListener;

    /**
     * Takes effect for rows drawn after this call, because getView attaches the listener on every
     * bind.
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public MyDeviceAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<BleDevice> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public BleDevice getItem(int i) {
        if (data == null) return null;
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are positions, so they do not stay stable when the data changes.
        return i;
    }

    @Override
    public View getView(int i, View itemView, ViewGroup viewgroup) {
        // A new row is inflated only when ListView offers none to recycle. Its holder is cached in
        // the view tag for later binds.
        if (itemView == null) {
            itemView = LayoutInflater.from(mContext).inflate(R.layout.item_device, viewgroup, false);
            MyBluetoothViewHolder myBluetoothViewHolder = new MyBluetoothViewHolder(itemView);
            itemView.setTag(myBluetoothViewHolder);
        }
        BleDevice bleDevice = getItem(i);
        MyBluetoothViewHolder holder = (MyBluetoothViewHolder) itemView.getTag();
        holder.itemBluetoothAddress.setText(bleDevice.getMac());
        // Connected devices get a status label, a name suffix and a visible disconnect button.
        // Other devices have all three reset, so a recycled row does not show another device's
        // state.
        if (BleManager.getInstance().isConnected(bleDevice.getMac())) {
            holder.itemBluetoothStatus.setText("已连接");
            holder.itemBluetoothName.setText(String.format("%s(已连接)", bleDevice.getName()));
            holder.disconnect.setVisibility(View.VISIBLE);
        } else {
            holder.itemBluetoothStatus.setText("");
            holder.itemBluetoothName.setText(bleDevice.getName());
            holder.disconnect.setVisibility(View.GONE);
        }

        // The tag is set again on every bind because a recycled row can move to a different
        // position.
        holder.disconnect.setTag(i);
        holder.disconnect.setOnClickListener(onClickListener);

        return itemView;
    }

    private static class MyBluetoothViewHolder{
        TextView itemBluetoothName;
        TextView itemBluetoothAddress;
        TextView itemBluetoothStatus;
        Button disconnect;

        private MyBluetoothViewHolder(View itemView) {
            itemBluetoothName = itemView.findViewById(R.id.item_bluetooth_name);
            itemBluetoothAddress = itemView.findViewById(R.id.item_bluetooth_address);
            itemBluetoothStatus = itemView.findViewById(R.id.item_bluetooth_status);
            disconnect = itemView.findViewById(R.id.disconnect);
        }
    }
}
