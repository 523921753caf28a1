/*
 * Shows points tasks in a grid from item_task_grid. Each cell holds the task's name and either a
 * done label or its points. setData swaps in the caller's list and refreshes, and recycled cells
 * are filled again in full.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.bean.TaskListBean;

import java.util.ArrayList;
import java.util.List;

/** One cell per points task: its name, its points and whether it is done. */
public class TaskGridAdapter extends BaseAdapter {
	private final Context context;
	private List<TaskListBean.OneTask> data = new ArrayList<>();

	public TaskGridAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public void setData(List<TaskListBean.OneTask> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TaskListBean.OneTask getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_task_grid, parent, false);
		// A done task shows the task_done string instead of its points. An open task worth 20
		// points shows "+20".
		TaskListBean.OneTask task = data.get(position);
		((TextView) convertView.findViewById(R.id.task_name)).setText(task.name);
		((TextView) convertView.findViewById(R.id.task_points)).setText(task.isDone ? context.getString(R.string.task_done) : "+" + task.points);
		return convertView;
	}
}
