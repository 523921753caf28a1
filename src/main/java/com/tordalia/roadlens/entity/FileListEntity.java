/*
 * Platform reply listing camera files, plus the total number of records.
 */
package com.tordalia.roadlens.entity;

import java.util.List;

public class FileListEntity extends SuperInfo {
	public int totalRecordNum;
	public Detail detail;

	public static class Detail {
		public List<FileResource> resources;
	}
}
