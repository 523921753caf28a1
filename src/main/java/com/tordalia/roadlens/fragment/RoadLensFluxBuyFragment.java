/*
 * Lists packages on sale and buys one. Loader 0 fetches the list: with a CarUnit as DATA it asks
 * for that car's data-plan packages, otherwise it asks CMD_GLANCE_PKG for the user id given as
 * DATA. A tap opens the payment-method chooser. The chosen method starts buy, which uses loader 1
 * to fetch the order and hands it to RoadLensManager's pay interface. The pay outcome is shown as
 * a toast.
 */
package com.tordalia.roadlens.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.RoadLensManager;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.callback.RoadlensPayCallBack;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.FlowBuyEntity;
import com.tordalia.roadlens.entity.PayInfoEntity;
import com.tordalia.roadlens.loader.GetFlowBuyListLoader;
import com.tordalia.roadlens.loader.GetGlanceBuyLoader;
import com.tordalia.roadlens.loader.GetPayInfoLoader;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.util.PayMentHelper;

import java.util.ArrayList;
import java.util.List;

import xcoding.commons.ui.BaseLoaderCallbacks;
import xcoding.commons.ui.LoaderResult;
import xcoding.commons.ui.ToastManager;

/**
 * Packages on sale and their purchase: data-plan packages of a car (DATA a CarUnit) or glance
 * packages of a user (DATA the user id). A package is bought one at a time, paid through
 * RoadLensManager's pay interface.
 */
public class RoadLensFluxBuyFragment extends BaseFragment {
	/**
	 * Kept in the same order as the adapter rows, so a clicked position indexes the package
	 * directly.
	 */
	private final List<FlowBuyEntity.Package> packages = new ArrayList<FlowBuyEntity.Package>();
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final FlowBuyEntity.Package p = packages.get(position);
				new PayMentHelper(getActivity()).startChoosePay(new PayMentHelper.PayHelpCallBack() {
					@Override
					public void payment(String payMethod) {
						buy(p, payMethod);
					}
				});
			}
		});
		// Restarting loader 0 means each new view fetches the list again rather than reusing an
		// earlier result.
		getLoaderManager().restartLoader(0, null, new BaseLoaderCallbacks<FlowBuyEntity>() {
			@Override
			public Loader<LoaderResult<FlowBuyEntity>> onCreateLoader(int id, Bundle args) {
				// DATA picks the mode: a CarUnit lists its data plans by objId, and anything else
				// is cast to String as the user id for glance packages.
				return car() != null ? new GetFlowBuyListLoader(getActivity(), car().objId)
						: new GetFlowBuyListLoader(getActivity(), NetManager.CMD_GLANCE_PKG, "userId", (String) getSerializable());
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<FlowBuyEntity>> loader, FlowBuyEntity data, boolean same) {
				// Both lists are cleared together so a reload replaces rows; a reply without
				// detail or list leaves the screen empty. A package named Basic priced 30 shows as
				// Basic  ¥30.
				packages.clear();
				adapter.clear();
				if (data.detail != null && data.detail.list != null) {
					packages.addAll(data.detail.list);
				}
				for (FlowBuyEntity.Package p : packages) {
					adapter.add(p.name + "  ¥" + p.price);
				}
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<FlowBuyEntity>> loader, Exception e, boolean same) {
				ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(e));
			}
		});
		return list;
	}

	private CarUnit car() {
		return getSerializable() instanceof CarUnit ? (CarUnit) getSerializable() : null;
	}

	private void buy(final FlowBuyEntity.Package p, final String payMethod) {
		// The dialog stays up until loader 1 reports success or failure.
		showProgress(getString(R.string.progressDialog_content));
		getLoaderManager().restartLoader(1, null, new BaseLoaderCallbacks<PayInfoEntity>() {
			@Override
			public Loader<LoaderResult<PayInfoEntity>> onCreateLoader(int id, Bundle args) {
				String appName = getString(R.string.app_name);
				CarUnit car = car();
				// Car mode buys by additionFluxPackageId for the car's userId and objId; glance
				// mode buys by packageId for the user id in DATA.
				return car != null ? new GetPayInfoLoader(getActivity(), car.userId, car.objId, p.additionFluxPackageId, "1", appName, payMethod)
						: new GetGlanceBuyLoader(getActivity(), (String) getSerializable(), p.packageId, "1", appName, payMethod);
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<PayInfoEntity>> loader, PayInfoEntity data, boolean same) {
				hideProgress();
				// Destroyed after each result so the finished order is not delivered again when
				// the fragment restarts, which would open the payment twice.
				getLoaderManager().destroyLoader(1);
				// Records the method the user chose on the order before it goes to the pay
				// interface.
				data.detail.payMethod = payMethod;
				RoadLensManager.getInstance(getActivity()).roadLensPayInterface.roadlensPay(getActivity(), data.detail, new RoadlensPayCallBack() {
					@Override
					public void roadlensPaySuccess(String param) {
						ToastManager.showShort(getActivity(), "支付成功");
					}

					@Override
					public void roadlensPayCancel() {
					}

					@Override
					public void roadlensPayFailture(String param) {
						ToastManager.showShort(getActivity(), param);
					}
				});
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<PayInfoEntity>> loader, Exception e, boolean same) {
				hideProgress();
				getLoaderManager().destroyLoader(1);
				ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(e));
			}
		});
	}
}
