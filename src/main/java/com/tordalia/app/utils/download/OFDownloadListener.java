package com.tordalia.app.utils.download;

/** Told where a finished download was saved. */
public interface OFDownloadListener {
	void onDownSucess(String localPath);
}
