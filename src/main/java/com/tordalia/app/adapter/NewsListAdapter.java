/*
 * Binds a list of news items to a RecyclerView, one item_news_list row per item.
 * onCreateViewHolder inflates a row and Holder looks up its three views once. onBindViewHolder
 * fills them from the item at each position and starts the picture load through the shared
 * ImageLoader.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.NewsListBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/** One row per news item: its picture, title and publish time. */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.Holder> {
	private final Context context;
	private final List<NewsListBean.DetailBean> datas;

	public NewsListAdapter(Context context, List<NewsListBean.DetailBean> datas) {
		this.context = context;
		// Not copied. The count and binding follow the caller's list, and changes show only once
		// the caller notifies the adapter.
		this.datas = datas;
	}

	@NonNull
	@Override
	public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		return new Holder(LayoutInflater.from(context).inflate(R.layout.item_news_list, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull Holder holder, int position) {
		NewsListBean.DetailBean bean = datas.get(position);
		holder.title.setText(bean.infoTitle);
		holder.time.setText(bean.publishTime);
		// Starts an asynchronous load of the item's picture into this row's ImageView.
		ImageLoader.getInstance().displayImage(bean.imgUrl, holder.img);
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	/**
	 * Keeps the row's views, so each bind sets them without calling findViewById again.
	 */
	static class Holder extends RecyclerView.ViewHolder {
		final ImageView img;
		final TextView title, time;

		Holder(View v) {
			super(v);
			img = (ImageView) v.findViewById(R.id.news_img);
			title = (TextView) v.findViewById(R.id.news_title);
			time = (TextView) v.findViewById(R.id.news_time);
		}
	}
}
