/*
 * Feeds a list of message types from a caller's list of DNAMessageType. Type-0 entries become a
 * header that always reads vehicle_remind; the other rows show an icon, a title, an unread badge
 * and a toggle. A tap on the toggle area passes the same three checks as in MessageNotifyAdapter
 * (demo user, no default car, bound car with existsContract "1"). It then flips the item's
 * switchflag in place and calls the SwitchClickListener with the position. The adapter does not
 * redraw after a flip; the shared list carries the change.
 */
package com.tordalia.app.ui.activity.message;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.utils.Utils;

import java.util.List;

public class MessageTypeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private boolean mIsSwitch = false;
	private SwitchClickListener mSwitchClickListener;
	private List<DNAMessageType> dnaMessageTypes;

	public MessageTypeAdapter(Context context, List<DNAMessageType> dnamessagetype) {
		mInflater = LayoutInflater.from(context);

		dnaMessageTypes = dnamessagetype;
	}

	public void setmIsSwitch(boolean mIsSwitch) {
		this.mIsSwitch = mIsSwitch;
	}

	public void setOnSwitchClickListener(SwitchClickListener listener) {
		mSwitchClickListener = listener;
	}

	@Override
	public int getCount() {
		return dnaMessageTypes.size();
	}

	@Override
	public boolean isEnabled(int position) {
		// Type-0 header rows are disabled, so taps on them are ignored.
		return dnaMessageTypes.get(position).getType() != 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public DNAMessageType getItem(int position) {
		// Unlike MessageNotifyAdapter, there is no empty check, so every position must exist in
		// the list.
		return dnaMessageTypes.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		DNAMessageType type = getItem(position);
		// Each call builds a new holder and inflates a new row, so listeners are bound to this
		// position.
		final ViewHolder holder = new ViewHolder();
		if (type.getType() == 0) {
			convertView = mInflater.inflate(R.layout.messageheader_listitem, null);
			holder.headerText = (TextView) convertView.findViewById(R.id.maintainguide_name);
		} else {
			convertView = mInflater.inflate(R.layout.messagetypeitem, null);
			holder.imageicon = (ImageView) convertView.findViewById(R.id.imageicon);
			holder.txt_title = (TextView) convertView.findViewById(R.id.msgtype_title);
			holder.btn_unread = (TextView) convertView.findViewById(R.id.msgtype_num);
			holder.indicatorlayout = convertView.findViewById(R.id.indicatorlayout);
			holder.tb_toggle = (ToggleButton) convertView.findViewById(R.id.my_toogle);
			holder.ll_toggle = convertView.findViewById(R.id.ll_toggle);
			holder.ll_toggle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Demo accounts go to login and keep their switches.
					if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
						Utils.gotoLogin((Activity) (holder.ll_toggle.getContext()));
						return ;
					}
					if (MyApplication.getDefaultCar() == null) {
						Toast.makeText(holder.ll_toggle.getContext(), R.string.has_not_add_car, Toast.LENGTH_LONG).show();
						return ;
					}
					// A bound car whose existsContract is "1" gets only a message and no change.
					if (MyApplication.getDefaultCar().isBind == 1 && "1".equals(MyApplication.getDefaultCar().existsContract)) {
						Toast.makeText(holder.ll_toggle.getContext(), R.string.not_addservice_msg, Toast.LENGTH_SHORT).show();
						return ;
					}
					if (mSwitchClickListener != null) {
						// The tag gives the row position. The flag is the inverse of the shown
						// state: checked stores "0", unchecked stores "1".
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

		if (type.getType() == 0) {
			// The header text is fixed here, whatever stringId the type-0 item carries.
			holder.headerText.setText(R.string.vehicle_remind);
		} else {
			holder.tb_toggle.setVisibility(View.VISIBLE);
			// Badge example: unread 150 shows "99+", 7 shows "7", and 0 hides it. INVISIBLE keeps
			// the badge's space in the row.
			if (type.getUnread() > 0) {
				holder.btn_unread.setVisibility(View.VISIBLE);
				String dis = type.getUnread() > 99 ? "99+" : "" + type.getUnread();
				holder.btn_unread.setText(dis);
			} else {
				holder.btn_unread.setVisibility(View.INVISIBLE);
			}
			holder.imageicon.setImageResource(type.getDrawId());
			holder.txt_title.setText(type.getStringId());
			boolean flag = "1".equals(type.getSwitchflag());
			// The click handler reads the position from this tag, so it is refreshed on every
			// bind.
			holder.tb_toggle.setTag(position);
			holder.tb_toggle.setChecked(flag);
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView btn_unread, txt_title, headerText;
		public ImageView imageicon;
		public ToggleButton tb_toggle;
		public View indicatorlayout, ll_toggle;
	}

	public interface SwitchClickListener {
		void onSwitch(int position);
	}
}
