/*
 * Shows a fault history as a time line of trouble codes, using the fault_history_item layout and
 * the business-history row inflater. For each row, fillTimeLineData formats the code and message
 * through two string-resource patterns and picks an icon from the code's first letter. It also
 * stores the report times of the previous, current and next entries in the inherited lastTime,
 * curTime and nextTime fields, then calls filldateLine with the current entry's time. The item
 * list and getItem come from AbstractPathLikeListAdapter.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.View;

import com.apai.vmaster.R;
import com.tordalia.app.bean.FaultListBean;

import java.util.Date;

public class FaultHisListAdapter extends AbstractPathLikeListAdapter<FaultListBean.Fault> {

	public FaultHisListAdapter(Context context, int start) {
		super(context, start, R.layout.fault_history_item);
	}

	@Override
	ItemInflater initItemInflater(Context context) {
		return new FaultHisListItemInflater(context, this);
	}

	public static class FaultHisListItemInflater extends BusinessHisListAdapter.BusinessHisListItemInflater {

		private String codePattern;
		private String descPattern;

		public FaultHisListItemInflater(Context context, AbstractPathLikeListAdapter adapter) {
			super(context, adapter);
			// Both patterns are read once per inflater and applied with String.format, so each one
			// needs a placeholder for the code or the message.
			codePattern = context.getResources().getText(com.tordalia.vhr.R.string.fault_his_code_pattern).toString();
			descPattern = context.getResources().getText(com.tordalia.vhr.R.string.fault_his_desc_pattern).toString();
		}

		/**
		 * Empty: fault rows use no views beyond those the base holder already binds.
		 */
		@Override
		protected void initOtherHolder(BusinessHisListAdapter.BusinessHisListItem hodler, View view) {

		}

		@Override
		protected void fillTimeLineData(int position, Object obj, BusinessHisListAdapter.BusinessHisListItem item) {
			FaultListBean.Fault fault = (FaultListBean.Fault) obj;
			item.topicView.setText(String.format(codePattern, fault.tcCode));
			item.stausView.setImageResource(changeCodeIcon(fault.tcCode));
			item.contentView.setText(String.format(descPattern, fault.tcMsg));
			// Neighbour times are set before filldateLine, which itself receives only the current
			// entry's time.
			fillThreeTime(position);
			filldateLine(item, fault.getTcReportTime());
		}

		@Override
		protected void fillThreeTime(int position) {
			FaultHisListAdapter mAdapter = (FaultHisListAdapter) this.mAdapter;
			// The first row has no previous entry and the last row has no next one. With 3 faults,
			// position 2 takes lastTime from item 1 and gets a null nextTime.
			if (position == 0) {
				lastTime = null;
			} else {
				lastTime = new Date(mAdapter.getItem(position - 1).getTcReportTime());
			}
			if (position + 1 == mAdapter.getCount()) {
				nextTime = null;
			} else
				nextTime = new Date(mAdapter.getItem(position + 1).getTcReportTime());
			// curTime is updated in place with setTime rather than replaced by a new object.
			curTime.setTime(mAdapter.getItem(position).getTcReportTime());
		}

		/**
		 * Maps a code's first letter to a category icon: P is power, B is car body, C is chassis
		 * and U is signal. Any other code gets the "others" icon. Matching is case-sensitive, so
		 * "p0300" falls to "others", and the code must not be null.
		 */
		private int changeCodeIcon(String code) {
			if (code.startsWith("P"))
				return com.tordalia.vhr.R.drawable.cxz_condition_index_history_icon_power;
			if (code.startsWith("B"))
				return com.tordalia.vhr.R.drawable.cxz_condition_index_history_icon_car_body;
			if (code.startsWith("C"))
				return com.tordalia.vhr.R.drawable.cxz_condition_index_history_icon_car_chasis;
			if (code.startsWith("U"))
				return com.tordalia.vhr.R.drawable.cxz_condition_index_history_icon_signal;
			return com.tordalia.vhr.R.drawable.cxz_condition_index_history_icon_others;
		}
	}

}
