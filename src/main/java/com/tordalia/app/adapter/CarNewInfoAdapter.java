/*
 * Binds each CarInfo to an item_car_new_info card through a Holder that caches the card's four
 * text views. The card shows plate, name and brand, plus a bound or unbound label chosen by
 * isBinded. Tapping a card posts a CarOnItemEvent carrying that car on the default EventBus.
 * setData replaces the whole list and redraws every card.
 */
package com.tordalia.app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.event.CarOnItemEvent;
import com.tordalia.oxygen.bean.CarInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/** The user's cars, one card each (plate, name, brand, bound or not); a tap posts CarOnItemEvent. */
public class CarNewInfoAdapter extends RecyclerView.Adapter<CarNewInfoAdapter.Holder> {
	private List<CarInfo> cars = new ArrayList<CarInfo>();

	/** null shows no car */
	public void setData(List<CarInfo> data) {
		// The list is kept by reference; later edits to it show only after another notify.
		cars = data == null ? new ArrayList<CarInfo>() : data;
		notifyDataSetChanged();
	}

	@Override
	public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_new_info, parent, false));
	}

	@Override
	public void onBindViewHolder(Holder h, int position) {
		final CarInfo car = cars.get(position);
		h.lpno.setText(car.lpno);
		h.name.setText(car.idName);
		h.brand.setText(car.brandName);
		// Both labels are string resources, so isBinded only picks which resource id is shown.
		h.bind.setText(car.isBinded() ? R.string.cars_bound : R.string.cars_unbound);
		// A new listener is set on every bind, capturing the final car, so a recycled card always
		// posts the car it currently shows.
		h.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EventBus.getDefault().post(new CarOnItemEvent(car));
			}
		});
	}

	@Override
	public int getItemCount() {
		return cars.size();
	}

	/**
	 * findViewById runs once per inflated card; rebinding reuses these references.
	 */
	static class Holder extends RecyclerView.ViewHolder {
		final TextView lpno, name, brand, bind;

		Holder(View v) {
			super(v);
			lpno = (TextView) v.findViewById(R.id.car_lpno);
			name = (TextView) v.findViewById(R.id.car_name);
			brand = (TextView) v.findViewById(R.id.car_brand);
			bind = (TextView) v.findViewById(R.id.car_bind);
		}
	}
}
