/*
 * Shows a cancelable list dialog of SelectorInfo entries and reports the one tapped. The inner
 * adapter reads the dialog's data list and showKey flag directly, so setData and setShowKey change
 * what is drawn, and setData also notifies the adapter. A tap stores the row for getCurInfo, which
 * returns null until then, passes it to the item listener if one is set, and dismisses the dialog.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.vmaster.R;

import java.util.ArrayList;
import java.util.List;

public class PackageSelectorDialog extends Dialog {
	TextView mTitle;
	ListView mListview;
	SelectorAdapter mAdapter;
	/**
	 * The adapter reads this reference on every bind; setData swaps the reference rather than
	 * copying, so later edits to a list passed in show only after the adapter is notified again.
	 */
	private List<SelectorInfo> data = new ArrayList<SelectorInfo>();

	private SelectorInfo mCurInfo;
	private onItemOnclickListener itemListener;
	Context context;

	private boolean showKey;

	public PackageSelectorDialog(Context context) {
		super(context, R.style.ThemeTranslucentDialog);

		setContentView(R.layout.dialog_list);
		this.context = context;
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		mTitle = (TextView) findViewById(R.id.dialogtitle);
		// mTitle must be looked up before this call because the overridden setTitle writes to that
		// TextView rather than to the window title.
		setTitle(R.string.select);

		mListview = (ListView) findViewById(com.tordalia.vhr.R.id.listview);
		mAdapter = new SelectorAdapter();
		mListview.setAdapter(mAdapter);

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SelectorInfo info = mAdapter.getItem(position);
				mCurInfo = info;
				if (itemListener != null) {
					itemListener.onItemClick(info);
				}
				// Dismissing after the callback means the listener runs while the dialog is still
				// showing.
				dismiss();
			}
		});

	}

	public void setShowKey(boolean showKey) {
		this.showKey = showKey;
	}

	public void setTitle(String title) {
		mTitle.setText(title);
	}
	@Override
   public void setTitle(int resid) {
		mTitle.setText(resid);
	}
	
	public void hintTitle() {
		mTitle.setVisibility(View.GONE);
	}

	public void setItemClickListener(onItemOnclickListener itemListener) {
		this.itemListener = itemListener;
	}

	public List<SelectorInfo> getData() {
		return data;
	}

	public void setData(List<SelectorInfo> data) {
		this.data = data;
		mAdapter.notifyDataSetChanged();
	}

	public SelectorInfo getCurInfo() {
		return mCurInfo;
	}

	// adapter
	public class SelectorAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public SelectorAdapter() {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public SelectorInfo getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tag;
			// The row's TextView is kept as the view's tag so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dialog_listitem, null);
				tag = (TextView) convertView.findViewById(R.id.txt_name);
				convertView.setTag(tag);
			} else {
				tag = (TextView) convertView.getTag();
			}
			SelectorInfo info = getItem(position);
			// showKey is read at bind time, so changing it affects only rows drawn afterwards.
			if (showKey) {
				tag.setText(info.key);
			} else {
				tag.setText(info.value);
			}
			return convertView;
		}

	}

	public interface onItemOnclickListener {
		public void onItemClick(SelectorInfo info);
	}
}
