/*
 * Platform reply wrapping the state of one capture request.
 */
package com.tordalia.roadlens.entity;

public class TaskStatusEntity extends SuperInfo {
	public TaskStatus detail;
}
