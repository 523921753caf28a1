/*
 * Shows one list that mixes the camera's platform files (FileResource) with the phone's transfer
 * rows (FileInfo) for the device in the CarUnit passed in. Loader 0 pages the file list into the
 * files field. Every refresh rebuilds the adapter through showRows, which adds the files first and
 * then the rows that FileInfoDao returns for the device id stored in SPManager. That id is written
 * at the start of onCreateView, so showRows and DownloadTask read the same device. Broadcasts from
 * PhotoDownloadService and results of the upload on loader 1 trigger the same rebuild.
 */
package com.tordalia.roadlens.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.VideoActivity;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.FileListEntity;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.loader.FileUploadLoader;
import com.tordalia.roadlens.loader.GetVideoFileListLoader;
import com.tordalia.roadlens.manager.DownloadTask;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.service.PhotoDownloadService;
import com.tordalia.roadlens.util.download.FileInfo;
import com.tordalia.roadlens.util.download.FileInfoDao;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import xcoding.commons.ui.BaseLoaderCallbacks;
import xcoding.commons.ui.LoaderResult;
import xcoding.commons.ui.ToastManager;

/**
 * The album of a car's camera (DATA a CarUnit): its files on the platform, then the transfer rows
 * (downloads to the phone, uploads to the platform). A file opens in VideoActivity, a long press
 * downloads it; a downloaded file is uploaded with a tap.
 */
public class RoadLensPhotoFragment extends BaseFragment {
	/**
	 * Platform files as last delivered by loader 0, replaced whole on each success; also the
	 * scroll threshold and the list copied into VideoActivity's data.
	 */
	private final List<FileResource> files = new ArrayList<FileResource>();
	private ArrayAdapter<Object> adapter;
	/**
	 * Registered in onCreateView and removed in onDestroyView, so progress broadcasts only redraw
	 * while the view exists.
	 */
	private final BroadcastReceiver update = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showRows();
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final CarUnit car = (CarUnit) getSerializable();
		// Stored before any showRows call, since showRows and DownloadTask.downloadSingle read the
		// device id back from SPManager rather than from car.
		SPManager.setDeviceId(getActivity(), car.deviceId);
		ListView list = new ListView(getActivity());
		// Items are either FileResource or FileInfo; getView and the click handlers tell them
		// apart with instanceof, and any item that is not a FileInfo is cast to FileResource.
		adapter = new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView v = (TextView) super.getView(position, convertView, parent);
				Object o = getItem(position);
				if (o instanceof FileInfo) {
					FileInfo fi = (FileInfo) o;
					// The label is chosen by the row's type, followed by the name and percent; for
					// example, a download at progress 42 shows the download label, the file name
					// and "42%".
					v.setText((fi.getType() == FileInfo.TYPE_DOWNLOAD ? "下载 " : "上传 ") + fi.getFileName() + "  " + fi.getProgress() + "%");
					v.setCompoundDrawablesWithIntrinsicBounds(fi.getStateIconResId(), 0, 0, 0);
				} else {
					FileResource r = (FileResource) o;
					v.setText(r.date + " " + r.time + "  " + r.fileName);
					// The icon is cleared because convertView may be a recycled view from a
					// transfer row that had a state icon.
					v.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				return v;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object o = adapter.getItem(position);
				if (o instanceof FileResource) {
					FileResource r = (FileResource) o;
					// Gives the viewer a copy of every file loaded so far, so it can move between
					// them.
					r.fullFileResources = new ArrayList<FileResource>(files);
					startActivity(new Intent(getActivity(), VideoActivity.class).putExtra("DATA", r));
				} else if (((FileInfo) o).getType() == FileInfo.TYPE_DOWNLOAD && ((FileInfo) o).getState() == FileInfo.STATE_DOWNLOAD_FINISH) {
					upload((FileInfo) o);
				}
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				if (!(adapter.getItem(position) instanceof FileResource)) {
					// Returning false leaves long presses on transfer rows unconsumed.
					return false;
				}
				DownloadTask.downloadSingle(getActivity(), (FileResource) adapter.getItem(position), new DownloadTask.DownloadCallBack() {
					@Override
					public void onCancel() {
						ToastManager.showShort(getActivity(), "已在下载列表中");
					}

					@Override
					public void onSuccess() {
						ToastManager.showShort(getActivity(), "已加入下载列表");
					}
				}, false);
				return true;
			}
		});
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int first, int visible, int total) {
				Loader<?> l = getLoaderManager().getLoader(0);
				// Asks for the next page once the last visible position reaches the number of
				// loaded files, i.e. when scrolling nears the end of the file part, since transfer
				// rows come after it; total > 0 skips calls made while the list is empty.
				if (total > 0 && first + visible >= files.size() && l instanceof GetVideoFileListLoader) {
					((GetVideoFileListLoader) l).loadNextPage();
				}
			}
		});
		getLoaderManager().initLoader(0, null, new BaseLoaderCallbacks<FileListEntity>() {
			@Override
			public Loader<LoaderResult<FileListEntity>> onCreateLoader(int id, Bundle args) {
				// Three empty strings are passed for the loader's remaining arguments.
				return new GetVideoFileListLoader(getActivity(), car.deviceId, car.userId, "", "", "");
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<FileListEntity>> loader, FileListEntity data, boolean same) {
				// Clearing before copying means a result without detail or resources empties the
				// list instead of keeping old files.
				files.clear();
				if (data.detail != null && data.detail.resources != null) {
					files.addAll(data.detail.resources);
				}
				showRows();
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<FileListEntity>> loader, Exception e, boolean same) {
				ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(e));
			}
		});
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(update, new IntentFilter(PhotoDownloadService.ACTION_UPDATE));
		// Draws the transfer rows at once, before loader 0 delivers any files.
		showRows();
		return list;
	}

	@Override
	public void onDestroyView() {
		// Pairs with the registration in onCreateView, so the receiver does not outlive the view
		// it redraws.
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(update);
		super.onDestroyView();
	}

	private void showRows() {
		// Rebuilds from scratch: files first, then every transfer row for the stored device, in
		// the order query returns them.
		adapter.clear();
		adapter.addAll(files);
		adapter.addAll(FileInfoDao.getInstance().query(SPManager.getDeviceId(getActivity())));
	}

	/** Uploads a downloaded camera file to the platform as the car camera's resource. */
	private void upload(FileInfo fi) {
		// Type, business, event and position fields come from the JSON kept in the row; file, id,
		// name, device and time come from the row itself.
		FileResource r = fi.parseJsonStrToFileResource();
		final com.tordalia.roadlens.entity.FileInfo f = new com.tordalia.roadlens.entity.FileInfo();
		// Points at the file the download service wrote, found by the same localFile rule the
		// service uses.
		f.file = PhotoDownloadService.localFile(fi);
		f.resourceId = fi.getResourceid();
		f.fileName = fi.getFileName();
		f.deviceId = fi.getDeviceId();
		f.fileCreateTime = fi.getDate() + " " + fi.getTime();
		f.fileType = r.type;
		f.bussinessType = r.bussinessType;
		f.eventType = r.eventType;
		f.posLatitude = r.posLatitude;
		f.posLongitude = r.posLongitude;
		f.location = r.location;
		f.memo = "";
		f.md5 = "";
		// restartLoader instead of initLoader, so each tap starts a new upload with the current f;
		// id 1 keeps it apart from the file-list loader.
		getLoaderManager().restartLoader(1, null, new BaseLoaderCallbacks<JSONObject>() {
			@Override
			public Loader<LoaderResult<JSONObject>> onCreateLoader(int id, Bundle args) {
				return new FileUploadLoader(getActivity(), f);
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<JSONObject>> loader, JSONObject data, boolean same) {
				ToastManager.showShort(getActivity(), "上传成功");
				// Redraws so the transfer rows reflect the table after the upload.
				showRows();
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<JSONObject>> loader, Exception e, boolean same) {
				ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(e));
				// Redraws after a failure as well, just as after a success.
				showRows();
			}
		});
	}
}
