/*
 * Feeds a list of notification switches from a caller's list of DNAMessageType, drawing type-0
 * entries as section headers and the others as rows with an icon, a title and a toggle. A tap on a
 * row's toggle area must pass three checks in order: not the demo user, a default car exists, and
 * the car is not bound with existsContract "1". It then flips that item's switchflag in place and
 * reports the position to the SwitchClickListener. The list is held by reference, so the caller
 * sees each flip, but the adapter itself never redraws the rows.
 */
package com.tordalia.app.ui.activity.message;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.utils.Utils;

import java.util.List;

public class MessageNotifyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;

	private SwitchClickListener mSwitchClickListener;
	private List<DNAMessageType> dnaMessageTypes;

	public MessageNotifyAdapter(Context context, List<DNAMessageType> dnamessagetype) {
		mInflater = LayoutInflater.from(context);
		dnaMessageTypes = dnamessagetype;
	}

	public void setOnSwitchClickListener(SwitchClickListener listener) {
		mSwitchClickListener = listener;
	}

	@Override
	public int getCount() {
		if(dnaMessageTypes.size()==0){
			return 0;
		}
		return dnaMessageTypes.size();
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows (type 0) are disabled, so the list ignores taps on them.
		return dnaMessageTypes.get(position).getType()!=0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public DNAMessageType getItem(int position) {
		// An empty list yields null instead of throwing.
		if(dnaMessageTypes.size()==0){
			return null;
		}
		return dnaMessageTypes.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call makes a new holder and inflates a fresh row, so the listener below always
		// belongs to this position.
		final ViewHolder holder = new ViewHolder();
		DNAMessageType type = getItem(position);
		if (type.getType() == 0) {
			convertView = mInflater.inflate(R.layout.messageheader_listitem, null);
			holder.headerText = (TextView) convertView.findViewById(R.id.maintainguide_name);
		} else {
			convertView = mInflater.inflate(R.layout.item_message_notify, null);
			holder.imageicon = (ImageView) convertView.findViewById(R.id.imageicon);
			holder.txt_title = (TextView) convertView.findViewById(R.id.msgtype_title);
			holder.tb_toggle = (ToggleButton) convertView.findViewById(R.id.my_toogle);
			holder.llToggle = (LinearLayout) convertView.findViewById(R.id.ll_toggle);
			holder.llToggle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Demo accounts are sent to login and no switch changes.
					if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
						Utils.gotoLogin((Activity) (holder.llToggle.getContext()));
						return ;
					}
					if (MyApplication.getDefaultCar() == null) {
						Toast.makeText(holder.llToggle.getContext(), R.string.has_not_add_car, Toast.LENGTH_LONG).show();
						return ;
					}
					// A bound car whose existsContract is "1" only gets a message; its switches
					// stay unchanged.
					if (MyApplication.getDefaultCar().isBind == 1 && "1".equals(MyApplication.getDefaultCar().existsContract)) {
						Toast.makeText(holder.llToggle.getContext(), R.string.not_addservice_msg, Toast.LENGTH_SHORT).show();
						return ;
					}
					if (mSwitchClickListener != null) {
						// The tag holds the row position. The new flag inverts the state shown: a
						// checked toggle stores "0", an unchecked one "1".
						Integer pos = (Integer) holder.tb_toggle.getTag();
						DNAMessageType msgtype = getItem(pos);
						if (holder.tb_toggle.isChecked()) {
							if (msgtype != null)
								msgtype.setSwitchflag("0");
						} else {
							if (msgtype != null)
								msgtype.setSwitchflag("1");
						}
						mSwitchClickListener.onSwitch(position);
					}
				}
			});
		}
		convertView.setTag(holder);
		if(type.getType()==0){
			holder.headerText.setText(type.getStringId());
		}else{
			holder.imageicon.setImageResource(type.getDrawId());
			holder.txt_title.setText(type.getStringId());
			boolean flag = "1".equals(type.getSwitchflag());
			// The click handler reads the position back from this tag, so the tag must be set on
			// every bind.
			holder.tb_toggle.setTag(position);
			holder.tb_toggle.setChecked(flag);
		}
		return convertView;
	}

	private class ViewHolder {
		public ImageView imageicon;
		public TextView txt_title;
		public TextView headerText;
		public ToggleButton tb_toggle;
		public LinearLayout llToggle;
	}

	public interface SwitchClickListener {
		void onSwitch(int position);
	}
}
