/*
 * Shows a city picker whose rows are grouped under sticky province headers, filling it from a
 * remote service and caching the response as JSON in app-private storage. The constructor starts
 * loading, and show() starts again while the list is empty. Without a cache file the full list is
 * fetched, parsed and written to the file, with its lastModify value kept in preferences; with
 * one, a version request's lastModify decides between refetching and parsing the cached file. Both
 * routes end in pausePeccCity, which fills the data list the adapter reads; tapping a row hands it
 * to the item listener and dismisses the dialog.
 */
package com.tordalia.app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.view.model.PeccCityListInfo;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.myyAggregation.net.NetWorkHelpInterf;
import com.tordalia.network.OFNetMessage;
import com.tordalia.network.OkHttpNetWork;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersAdapter;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersListView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 区分省份
 */
public class PeccCityListDialog extends Dialog {

	// data
	private ArrayList<PeccCityListInfo> data = new ArrayList<PeccCityListInfo>();

	TextView mTitle;
	StickyListHeadersListView mListview;
	ProgressBar mProbar;
	StoreAdapter mAdapter;

	private onItemOnclickListener itemListener;
	Context context;
	/**
	 * Used both for the File under getFilesDir and for openFileOutput and openFileInput, which
	 * resolve to that same directory, so peccFile.exists() tells whether a response was cached.
	 */
	String peccFileName = "pecc.json";
	File peccFile;
	/**
	 * Called after a parse attempt from either the network or the cache, so callers can look up
	 * cities with getPeccCityInfo at that point.
	 */
	private OnGetPeccCityFinish onGetPeccCityFinish;

	public PeccCityListDialog(Context context) {
		super(context, R.style.ThemeTranslucentDialog);
		this.context = context;
		setContentView(R.layout.dialog_pecc_citylist);
		setCanceledOnTouchOutside(true);
		mTitle = (TextView) findViewById(R.id.dialogtitle);
		mTitle.setText(R.string.selectcity_title);

		mListview = (StickyListHeadersListView) findViewById(R.id.stickylistview);
		mProbar = (ProgressBar) findViewById(R.id.dialog_progressbar);
		mAdapter = new StoreAdapter();
		mListview.setAdapter(mAdapter);

		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PeccCityListInfo info = mAdapter.getItem(position);
				if (itemListener != null) {
					itemListener.onItemClick(info);
				}
				dismiss();
			}

		});
		// Loading starts at construction, before the dialog is shown; results arrive later through
		// the network callbacks.
		getPeccCityList();
	}

	public void setItemClickListener(onItemOnclickListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setOnGetPeccCityFinish(OnGetPeccCityFinish onGetPeccCityFinish) {
		this.onGetPeccCityFinish = onGetPeccCityFinish;
	}
	@Override
	public void show() {
		// Retries when nothing has been parsed yet, for example after a failed request; if the
		// constructor's request is still pending, this starts a second one.
		if(data.size() <= 0){
			getPeccCityList();
		}
		super.show();
	}

	private void getPeccCityList() {
		String path = context.getFilesDir().getPath() + "/";
		// The File object is built once and kept, while exists() below is checked again on every
		// call.
		if (peccFile == null) {
			peccFile = new File(path + peccFileName);
		}
		if (!peccFile.exists()) {
			doGetPeccCityList();
		} else {
			doUpPeccCityList();
		}
	}

	private void doGetPeccCityList() {
		// The progress bar stays visible until a success or failure callback hides it.
		mProbar.setVisibility(View.VISIBLE);
		OFNetMessage ofNetMessage = new OFNetMessage();
		ofNetMessage.threadName = "peccquery";
		String cmd = "appCode=YOUR_APP_CODE&paramName=city";
		OkHttpNetWork.getInstance().getResponse("peccquery", MyApplication.peccquery_url, cmd, new NetWorkHelpInterf() {

			@Override
			public void uiFinish(OFNetMessage message) {
			}

			@Override
			public void uiSuccess(OFNetMessage message) {
				mProbar.setVisibility(View.INVISIBLE);
				// An empty body returns before anything is parsed, stored or cached, so data stays
				// empty and the next show() tries again.
				if (TextUtils.isEmpty(message.results)) {
					Toast.makeText(context, R.string.nodatacity, Toast.LENGTH_SHORT).show();
					return;
				}

				pausePeccCity(message.results);


				if (onGetPeccCityFinish != null) {
					onGetPeccCityFinish.onFinish();
				}
				
				// lastModify is kept in preferences so doUpPeccCityList can compare it without
				// reading the cache; if the key is missing the JSONException is printed and the
				// body is still written below.
				try {
	                final JSONObject object = new JSONObject(message.results);
	                String lastModify = object.getString("lastModify");
	                SharedPreferences sharedPreferences = UserPrefenrence.getSharedPreferences(context);
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("lastModify", lastModify);
					editor.commit();
					
                } catch (JSONException e) {
	                e.printStackTrace();
                }
				

				if (!peccFile.exists()) {
					try {
						peccFile.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				Writer writer = null;
				try {
					// MODE_PRIVATE replaces any earlier content of the file under getFilesDir,
					// which is the file getLocalPeccCityList later reads.
					writer = new BufferedWriter(new OutputStreamWriter(context.openFileOutput(peccFileName, Context.MODE_PRIVATE)));
					writer.write(message.results);
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
					if (writer != null) {
						try {
							writer.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}
					}
				}
			}

			@Override
			public void uiFailure(OFNetMessage message) {
				mProbar.setVisibility(View.INVISIBLE);
				// A failed fetch closes the dialog instead of showing an empty list; data stays
				// empty, so a later show() fetches again.
				Toast.makeText(context, message.errors, Toast.LENGTH_SHORT).show();
				dismiss();
			}

			@Override
			public void uiError(OFNetMessage message) {
			}

			@Override
			public void InterruptNet(String message) {
			}
		}, ofNetMessage);
	}

	private void doUpPeccCityList() {
		mProbar.setVisibility(View.VISIBLE);
		OFNetMessage ofNetMessage = new OFNetMessage();
		ofNetMessage.threadName = "peccquery_up";
		// Asks only for the server's version information, whose lastModify decides whether the
		// cached list is replaced.
		String cmd = "appCode=YOUR_APP_CODE&paramName=version";
		OkHttpNetWork.getInstance().getResponse("peccquery_up", MyApplication.peccquery_update_url, cmd, new NetWorkHelpInterf() {

			@Override
			public void uiFinish(OFNetMessage message) {
			}

			@Override
			public void uiSuccess(OFNetMessage message) {
				mProbar.setVisibility(View.INVISIBLE);
				 try {
	                final JSONObject object = new JSONObject(message.results);
	                String lastModify = object.getString("lastModify");
	                String lastModify2 = UserPrefenrence.getSharedPreferences(context).getString("lastModify", "");
	                // An empty stored value, the default when nothing was saved, forces a full
	                // fetch; otherwise TimeUtil.compareTime is given the server value and the
	                // stored one in the yyyy-MM-dd HH:mm:ss format, a true result refetches and
	                // false reads the cache.
	                if("".equals(lastModify2) || TimeUtil.compareTime(lastModify, lastModify2, "yyyy-MM-dd HH:mm:ss")){
	                	doGetPeccCityList();
	                }else{
	                	getLocalPeccCityList();
	                }
                } catch (JSONException e) {
	                e.printStackTrace();
	                getLocalPeccCityList();
                }
				
			}

			@Override
			public void uiFailure(OFNetMessage message) {
				mProbar.setVisibility(View.INVISIBLE);
				// Even with a cache file present, a failed version request closes the dialog
				// without reading the cache.
				Toast.makeText(context, message.errors, Toast.LENGTH_SHORT).show();
				dismiss();
			}

			@Override
			public void uiError(OFNetMessage message) {
			}

			@Override
			public void InterruptNet(String message) {
			}
		}, ofNetMessage);
	}

	private void pausePeccCity(String results) {
		try {
			// Clearing first makes each parse replace the list instead of appending; rows added
			// before a JSON error stay in data.
			data.clear();
			JSONObject object = new JSONObject(results);
			JSONArray array = object.getJSONArray("provinces");
			// Flattens provinces into one list of city rows, each carrying its province's array
			// index as provinceId: with province A holding 2 cities and B holding 1, the rows get
			// ids 0, 0, 1, which getHeaderId uses to place them under two headers.
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				String provinceName = item.getString("provinceName");
				JSONArray cities = item.getJSONArray("cities");
				for (int j = 0; j < cities.length(); j++) {
					PeccCityListInfo info = new PeccCityListInfo();
					JSONObject cityObj = cities.getJSONObject(j);
					info.provinceId = i;
					info.provinceName = provinceName;
					info.cityName = cityObj.getString("cityName");
					info.cityCode = cityObj.getString("code");
					info.cityId = cityObj.getString("cityId");
					// ein and vin are required integers for each city, while provider is optional
					// and left unset when absent.
					info.ein = cityObj.getInt("ein");
					info.vin = cityObj.getInt("vin");
					if(cityObj.has("provider")){
						info.provider = cityObj.getString("provider");
					}
					data.add(info);
				}
			}
			mAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void getLocalPeccCityList(){
		try {
			// Reads the whole cache file into a buffer sized by available(), decodes it as UTF-8
			// and parses it; on any exception the error is printed and the finish callback is
			// skipped.
			InputStream inputStream = context.openFileInput(peccFileName);
			int length = inputStream.available();
			byte[] buffer = new byte[length];
			inputStream.read(buffer);
			inputStream.close();
			String peccCityJson = EncodingUtils.getString(buffer, "UTF-8");
			pausePeccCity(peccCityJson);
			if (onGetPeccCityFinish != null) {
				onGetPeccCityFinish.onFinish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PeccCityListInfo getPeccCityInfo(String city) {
		// Linear search by cityCode that returns the first match, or null when no row matches or
		// the list has not been loaded yet.
		for (int i = 0; i < data.size(); i++) {
			PeccCityListInfo info = data.get(i);
			if (info.cityCode.equals(city)) {
				return info;
			}
		}
		return null;
	}

	private class StoreAdapter extends BaseAdapter implements StickyListHeadersAdapter {
		private LayoutInflater inflater;

		public StoreAdapter() {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public PeccCityListInfo getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tag;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dialog_pecc_citylistitem, null);
				tag = (TextView) convertView.findViewById(R.id.txt_name);
				convertView.setTag(tag);
			} else {
				tag = (TextView) convertView.getTag();
			}
			// A row shows only the city name; its province appears in the header above it.
			tag.setText(getItem(position).cityName);
			return convertView;
		}

		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			TextView tag;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.dialog_stickylistheader, null);
				tag = (TextView) convertView.findViewById(R.id.headtext);
				convertView.setTag(tag);
			} else {
				tag = (TextView) convertView.getTag();
			}
			// The header for a position shows that row's province name; rows that share a header
			// id are shown under one header.
			tag.setText(getItem(position).provinceName);
			return convertView;
		}

		@Override
		public long getHeaderId(int position) {
			PeccCityListInfo info = getItem(position);
			long num;
			try {
				num = info.provinceId;
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return 0;
			}
			return num;
		}

	}

	public interface onItemOnclickListener {
		public void onItemClick(PeccCityListInfo item);
	}

	public interface OnGetPeccCityFinish {
		public void onFinish();
	}
}
