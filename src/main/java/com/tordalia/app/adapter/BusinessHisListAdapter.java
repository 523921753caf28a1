package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.vmaster.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Timeline lists of a car's history: each row has a topic, a status icon and a text, and a date
 * line opening each new day.
 */
public abstract class BusinessHisListAdapter<T> extends AbstractPathLikeListAdapter<T> {

	public BusinessHisListAdapter(Context context, int start, int layoutRes) {
		super(context, start, layoutRes);
	}

	public static class BusinessHisListItem {
		public TextView topicView;
		public ImageView stausView;
		public TextView contentView;
		public TextView dateView;
		public TextView timeView;

		BusinessHisListItem(View view) {
			topicView = (TextView) view.findViewById(R.id.item_topic);
			stausView = (ImageView) view.findViewById(R.id.item_status);
			contentView = (TextView) view.findViewById(R.id.item_content);
			dateView = (TextView) view.findViewById(R.id.item_date);
			timeView = (TextView) view.findViewById(R.id.item_time);
		}
	}

	/**
	 * Draws one row; lastTime, curTime and nextTime hold the times of the rows around it (null at
	 * the ends), as fillThreeTime sets them.
	 */
	public abstract static class BusinessHisListItemInflater implements AbstractPathLikeListAdapter.ItemInflater {
		protected final Context mContext;
		protected final AbstractPathLikeListAdapter mAdapter;
		protected Date lastTime = new Date();
		protected Date curTime = new Date();
		protected Date nextTime = new Date();

		public BusinessHisListItemInflater(Context context, AbstractPathLikeListAdapter adapter) {
			mContext = context;
			mAdapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(mAdapter.layoutRes, parent, false);
				convertView.setPadding(mAdapter.start, convertView.getPaddingTop(), convertView.getPaddingRight(),
						convertView.getPaddingBottom());
				BusinessHisListItem item = new BusinessHisListItem(convertView);
				initOtherHolder(item, convertView);
				convertView.setTag(item);
			}
			fillTimeLineData(position, mAdapter.getItem(position), (BusinessHisListItem) convertView.getTag());
			return convertView;
		}

		protected abstract void initOtherHolder(BusinessHisListItem hodler, View view);

		protected abstract void fillTimeLineData(int position, Object obj, BusinessHisListItem item);

		protected abstract void fillThreeTime(int position);

		/** The row's time; its date only on the first row of a day. */
		protected void filldateLine(BusinessHisListItem item, long time) {
			Date date = new Date(time);
			item.timeView.setText(new SimpleDateFormat("HH:mm", Locale.US).format(date));
			String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
			boolean newDay = lastTime == null || !day.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(lastTime));
			item.dateView.setText(day);
			item.dateView.setVisibility(newDay ? View.VISIBLE : View.GONE);
		}
	}
}
