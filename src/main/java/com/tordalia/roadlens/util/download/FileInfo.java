/*
 * Holds one transfer task, either a download built from a FileResource or an upload built from an
 * entity FileInfo, with its state, progress, names and paths. Each constructor fills the fields
 * from its source, stamps createTime and stores a Gson snapshot of the source object in jsonStr.
 * parseJsonStrToFile and parseJsonStrToFileResource turn that snapshot back into an object. The
 * snapshot must be parsed with the method that matches how it was written. getStateIconResId maps
 * the type and state pair to a drawable, and compareTo orders tasks by creation time.
 */
package com.tordalia.roadlens.util.download;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.entity.FileResource;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class FileInfo implements Comparable<FileInfo>
{
	/**
	 * The type decides which set of states applies and which branch getStateIconResId takes.
	 */
	public static final int	TYPE_DOWNLOAD	= 0;

	public static final int	TYPE_UPLOAD		= 1;

	/**
	 * States 0 to 5 belong to download tasks and 6 to 8 to upload tasks, as getStateIconResId
	 * reads them.
	 */
	public static final int	STATE_DOWNLOAD		= 0;		// 正在下载
	public static final int	STATE_WAIT			= 1;		// 等待下载
	public static final int	STATE_PAUSE			= 2;		// 暂停下载
	public static final int	STATE_DELETE		= 3;		// 删除视频
	public static final int	STATE_DOWNLOAD_FAIL	= 4;		// 视频下载失败
	public static final int	STATE_DOWNLOAD_FINISH	= 5;	// 视频下载完成
	public static final int	STATE_UPLOADING		= 6;		// 正在上传
	public static final int	STATE_WAIT_UPLOAD	= 7;		// 等待上传
	public static final int	STATE_PAUSE_UPLOAD	= 8;		// 暂停上传

	public static final int	CHANNEL_YUNDUAN_DOWNLOAD		= 0;		// 云端下载
	public static final int	CHANNEL_ROADLENS_DOWNLOAD		= 1;		// roadlens内下载

	private int				_id;
	private String			resourceid;
	private String			thumbImageUrl;
	private String			fileName;
	private String			date;
	private String			time;
	private int				progress;
	private int				state;
	private int				type;
	private String			downloadurl;
	private String			fileSaveDir;
	private String			localFileName;
	/**
	 * Set by the constructors: upload tasks hold a serialized entity FileInfo and download tasks a
	 * serialized FileResource.
	 */
	private String			jsonStr;
	private boolean			isHint	= false;
	/**
	 * Neither constructor changes this, so every task starts on this channel until setChannel is
	 * called.
	 */
	private int				channel		= CHANNEL_YUNDUAN_DOWNLOAD;
	private String			deviceId;
	private String			location;
	/**
	 * Milliseconds since the epoch at construction; compareTo sorts on it.
	 */
	private long			createTime;

	/**
	 * Leaves every field at its default, so type and state are both 0, which reads as
	 * TYPE_DOWNLOAD with STATE_DOWNLOAD, and jsonStr is null.
	 */
	public FileInfo()
	{
		super();
	}

	/**
	 * Builds an upload task that starts as STATE_UPLOADING with progress 0, no thumbnail and no
	 * download URL.
	 */
	public FileInfo(com.tordalia.roadlens.entity.FileInfo file) {
		this.deviceId = file.deviceId;
		this.resourceid = file.resourceId;
		this.thumbImageUrl = null;
		this.state = FileInfo.STATE_UPLOADING;
		this.fileName = file.fileName;
		// The first ten characters of fileCreateTime become date and everything from index 10 on
		// becomes time, including whatever separator sits there; a string shorter than ten
		// characters throws StringIndexOutOfBoundsException.
		this.date = file.fileCreateTime.substring(0, 10);
		this.time = file.fileCreateTime.substring(10);
		this.progress = 0;
		this.type = FileInfo.TYPE_UPLOAD;
		this.location = file.location;
		
		this.createTime = System.currentTimeMillis();
		castFileToJsonStr(file);
	}

	/**
	 * Builds a download task that starts as STATE_WAIT with progress 0 and a fixed save directory.
	 */
	public FileInfo(FileResource resource, String deviceId)
	{
		this.deviceId = deviceId;
		this.resourceid = resource.getId();
		this.thumbImageUrl = resource.thumbImageUrl;
		this.state = FileInfo.STATE_WAIT;
		this.fileName = resource.fileName;
		this.date = resource.date;
		this.time = resource.time;
		this.progress = 0;
		this.downloadurl = resource.getDownloadUrl();
		this.type = FileInfo.TYPE_DOWNLOAD;
		this.fileSaveDir = "/sdcard/roadlens/photodl";
		this.location = resource.location;
		
		this.createTime = System.currentTimeMillis();
		castFileResourceToJsonStr(resource);
	}
	
	public void castFileToJsonStr(com.tordalia.roadlens.entity.FileInfo file)
	{
		Gson gson = new Gson();
		this.jsonStr = gson.toJson(file);
	}
	
	/**
	 * Gson returns null when jsonStr is null, for example on a task made with the no-arg
	 * constructor.
	 */
	public com.tordalia.roadlens.entity.FileInfo parseJsonStrToFile()
	{
		Gson gson = new Gson();
		return gson.fromJson(jsonStr, com.tordalia.roadlens.entity.FileInfo.class);
	}
	
	/**
	 * The field named fullFileResources is left out of the JSON; every other field of the resource
	 * is written.
	 */
	public void castFileResourceToJsonStr(FileResource fileResources)
	{
		Gson gson = new GsonBuilder().addSerializationExclusionStrategy(new ExclusionStrategy()
		{
			@Override
			public boolean shouldSkipField(FieldAttributes f)
			{
				// 设置不加入gson对象中的字段名称
			    if("fullFileResources".equals(f.getName())) {
					return true;
				}
				return false;
			}
			
			@Override
			public boolean shouldSkipClass(Class<?> clazz)
			{
				return false;
			}
		}).create();
		this.jsonStr = gson.toJson(fileResources);
	}
	
	/**
	 * The same field is skipped on reading, so the returned FileResource always leaves
	 * fullFileResources at its default.
	 */
	public FileResource parseJsonStrToFileResource()
	{
		Gson gson = new GsonBuilder().addDeserializationExclusionStrategy(new ExclusionStrategy()
		{
			@Override
			public boolean shouldSkipField(FieldAttributes f)
			{
				// 设置解析时跳过的字段名称
			    if("fullFileResources".equals(f.getName())) {
					return true;
				}
				return false;
			}
			
			@Override
			public boolean shouldSkipClass(Class<?> clazz)
			{
				return false;
			}
		}).create();
		
		return gson.fromJson(jsonStr, FileResource.class);
	}

	/**
	 * Starts from the upload icon and overrides it per state. Downloading and waiting share one
	 * icon, paused and failed share another, and STATE_DELETE and STATE_DOWNLOAD_FINISH fall
	 * through to the upload icon. For uploads only STATE_PAUSE_UPLOAD gets the pause icon.
	 */
	public int getStateIconResId()
	{
		int resId = R.drawable.btn_upload_bg;
		if (type == TYPE_DOWNLOAD)
		{
			if (state == STATE_DOWNLOAD)
			{
				// downloading
				resId = R.drawable.btn_dl_downloading_bg;
			}
			else if (state == STATE_PAUSE)
			{
				// pause
				resId = R.drawable.btn_dl_pause_bg;
			}else if (state == STATE_WAIT)
			{
			    // waiting
			    resId = R.drawable.btn_dl_downloading_bg;
			}else if(state == STATE_DOWNLOAD_FAIL){
			    resId = R.drawable.btn_dl_pause_bg;
			}
		}
		else if (type == TYPE_UPLOAD)
		{
			if (state == STATE_PAUSE_UPLOAD)
			{
				resId = R.drawable.btn_dl_pause_bg;
			}
			else
			{
				resId = R.drawable.btn_upload_bg;
			}
		}
		return resId;
	}

	public int get_id()
	{
		return _id;
	}

	public void set_id(int _id)
	{
		this._id = _id;
	}

	public String getResourceid()
	{
		return resourceid;
	}

	public void setResourceid(String resourceid)
	{
		this.resourceid = resourceid;
	}

	public String getThumbImageUrl()
	{
		return thumbImageUrl;
	}

	public void setThumbImageUrl(String thumbImageUrl)
	{
		this.thumbImageUrl = thumbImageUrl;
	}

	public String getFileName()
	{
		return fileName;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public String getDate()
	{
		return date;
	}

	public void setDate(String date)
	{
		this.date = date;
	}

	public String getTime()
	{
		return time;
	}

	public void setTime(String time)
	{
		this.time = time;
	}

	public int getProgress()
	{
		return progress;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
	}

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public String getDownloadurl()
	{
		return downloadurl;
	}

	public void setDownloadurl(String downloadurl)
	{
		this.downloadurl = downloadurl;
	}

	public String getFileSaveDir()
	{
		return fileSaveDir;
	}

	public void setFileSaveDir(String fileSaveDir)
	{
		this.fileSaveDir = fileSaveDir;
	}

	public String getLocalFileName()
	{
		return localFileName;
	}

	public void setLocalFileName(String localFileName)
	{
		this.localFileName = localFileName;
	}

	public String getJsonStr()
	{
		return jsonStr;
	}
	public void setJsonStr(String jsonStr)
	{
		this.jsonStr = jsonStr;
	}
	public String getDeviceId()
	{
		return deviceId;
	}

	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}

	public String getLocation()
	{
		return location;
	}

	public void setLocation(String location)
	{
		this.location = location;
	}

	public long getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	public boolean isHint()
	{
		return isHint;
	}

	public void setHint(boolean isHint)
	{
		this.isHint = isHint;
	}
	
	public int getChannel()
	{
		return channel;
	}
	
	public void setChannel(int channel)
	{
		this.channel = channel;
	}

	@Override
	public int compareTo(FileInfo other)
	{
		// Compares the longs directly, so older tasks sort first, and no long difference is ever
		// cut down to an int.
		return this.createTime > other.createTime?1:(this.createTime == other.createTime?0:-1);
	}
	
}
