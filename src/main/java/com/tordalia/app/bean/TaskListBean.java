/*
 * Points tasks in three groups, daily, weekly and other. Each group has an all count, an available
 * count and its task list, beside overall totals and points.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class TaskListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public int allTask;
		public int avaiableTask;
		public int addedPoints;
		public int pointAvaiable;
		public Tasks dailyTasks;
		public Tasks weeklyTasks;
		public Tasks otherTasks;
	}

	/**
	 * One shape serves all three groups in Detail.
	 */
	public static class Tasks {
		public int all;
		public int avaiable;
		public List<OneTask> list;
	}

	public static class OneTask {
		public String key;
		public String name;
		public int points;
		public boolean isDone;
	}
}
