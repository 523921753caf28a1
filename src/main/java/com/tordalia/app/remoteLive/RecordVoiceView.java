/*
 * Implements a press-and-hold voice message button: pressing checks the RECORD_AUDIO permission
 * and records an AMR file into a cache subfolder, and releasing it or letting the 60-second
 * countdown run out stops the recording and sends the file, Base64-encoded, through
 * RemoteLiveSocket to the device set with setDeviceId. Start, stop and send commands are queued on
 * one worker HandlerThread, so they run one at a time in the order sent, while view changes go
 * through setViewStatus, which keeps curStatus. After a send, a 30-second timeout marks the send
 * as failed unless setVoiceStatus reports a result first. Each end state returns to the normal
 * state one second later.
 */
package com.tordalia.app.remoteLive;

import android.Manifest;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ClipDrawable;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.utils.easypermissions.EasyPermissions;
import com.tordalia.oxygen.util.Logs;

import tordalia.hudsdk2.R;

import java.io.File;
import java.io.FileInputStream;

public class RecordVoiceView extends FrameLayout {
	/**
	 * Length of the countdown in seconds; the time recorded is RECORDER_TIMER minus the seconds
	 * left.
	 */
	public static final int RECORDER_TIMER = 60;
	private static final int RECORDER_CMD_START = 0;
	private static final int RECORDER_CMD_STOP = 1;
	private static final int RECORDER_CMD_SEND = 2;
	View vTimeBtn;
	VoiceBgView bgView;
	private static final String TAG = "RecordVoiceView";
	ImageView vStatusIcon;
	AppCompatTextView vStatusText;
	/**
	 * Set on ACTION_DOWN and cleared only when the status returns to STATUS_NORMAL, so a second
	 * press is ignored until the current cycle ends.
	 */
	boolean isRecorder = false;
	private static final int STATUS_NORMAL = 0;
	private static final int STATUS_PRESSING = 1;
	private static final int STATUS_SENDING = 2;
	private static final int STATUS_SEND_SUCCESS = 3;
	private static final int STATUS_SEND_FAIL = 4;
	private static final int STATUS_SEND_SHORT = 5;
	public static final int SEND_RECORDER_TIMEOUT_MSG = 0x10;
	/**
	 * Milliseconds to wait for setVoiceStatus after a successful socket send before showing the
	 * failure state.
	 */
	public static final int SEND_RECORDER_TIMEOUT = 30 * 1000;
	int curStatus = STATUS_NORMAL;
	public static String[] mPermissions = { Manifest.permission.RECORD_AUDIO };
	ImageView vVoicVolume;
	/**
	 * Its level, from 0 to 10000, draws the microphone volume reported while recording.
	 */
	ClipDrawable mClipDrawable;
	public interface PremissionCallBack {
		void grantpremission();
	}
	/**
	 * Started in init, before any command can be queued, and stopped with quitSafely on detach.
	 */
	HandlerThread vWorkThread = new HandlerThread("recorderThread");

	public interface SendMsgCallBack {
		void onSendMsg();
	}

	SendMsgCallBack sendMsgCallBack;

	PremissionCallBack premissionCallBack;
	Handler recorderHandler;
	public String recorderPath;
	File recorderFile;
	AudioRecorder mRecorder;
	String deviceId;

	public void setSendMsgCallBack(SendMsgCallBack sendMsgCallBack) {
		this.sendMsgCallBack = sendMsgCallBack;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * Each recording gets a new file in recorderPath, named from the current time in milliseconds.
	 */
	private File createFile() {
		return new File(recorderPath + System.currentTimeMillis() + ".amr");
	}

	/**
	 * Bound to the main looper so that the send timeout and runnables passed to postOnMain run on
	 * the UI thread even when they are queued from the worker.
	 */
	Handler mainHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SEND_RECORDER_TIMEOUT_MSG) {
				setViewStatus(STATUS_SEND_FAIL);
			}
		}
	};

	private void postHandlerTime(final int second) {
		handler.sendMessage(handler.obtainMessage(0, second));
	}

	/**
	 * what 0 is a countdown tick that carries the seconds left, what 1 resets to normal, and what
	 * 2 shows failure; each tick posts the next one a second later, and stopView cancels this
	 * whole chain.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				final int second = (int) msg.obj;
				// For example, a tick with 45 seconds left gives recordTime 15; the first tick,
				// with 60, gives 0.
				recordTime = RECORDER_TIMER - second;
				// When the countdown ends the recording stops by itself; STOP is queued before
				// SEND so the file is complete before it is read.
				if (second == 0) {
					stopView();
					setViewStatus(STATUS_SENDING);
					sendReocrderCmd(RECORDER_CMD_STOP);
					sendReocrderCmd(RECORDER_CMD_SEND);
				} else {
					postDelayed(new Runnable() {
						@Override
						public void run() {
							int tmpSecond = second - 1;
							postHandlerTime(tmpSecond);
						}
					}, 1000);
				}
			} else if (msg.what == 1) {
				setViewStatus(STATUS_NORMAL);
			} else if (msg.what == 2) {
				setViewStatus(STATUS_SEND_FAIL);
			}
		}
	};
	int recordTime = 0;
	long currentTime;

	/**
	 * The one-second delay keeps the result message on screen before the button goes back to
	 * normal.
	 */
	private void resetStatus() {
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	private void setFailStatus() {
		handler.sendEmptyMessage(2);
	}

	/**
	 * The file path is created before the permission check; without permission, returning to
	 * STATUS_NORMAL also clears isRecorder so the next press can try again.
	 */
	private void beforeRecorder() {
		recorderFile = createFile();
		if (EasyPermissions.hasPermissions(getContext(), mPermissions)) {
			sendReocrderCmd(RECORDER_CMD_START);
		} else {
			setViewStatus(STATUS_NORMAL);
			if (premissionCallBack != null) {
				premissionCallBack.grantpremission();
			}
		}
	}

	/**
	 * Runs on the worker thread through RECORDER_CMD_START, then starts the countdown and posts
	 * the background animation to the main thread.
	 */
	public void startRecord() {
		mRecorder.startRecord(MediaRecorder.AudioSource.MIC, MediaRecorder.OutputFormat.AMR_NB, MediaRecorder.AudioEncoder.AMR_NB, 128 * 1500, 128 * 1500,
				recorderFile, new AudioRecorder.OnVolumeListener() {
					@Override
					public void OnVolumeChange(int ratio) {
						// Clamps the volume value: below 600 shows nothing, above 10000 shows the
						// full level, and a value such as 5000 shows as level 5000.
						if (ratio < 600) {
							mClipDrawable.setLevel(0);
						} else if (ratio >= 600 && ratio <= 10000) {
							mClipDrawable.setLevel(ratio);
						} else {
							mClipDrawable.setLevel(10000);
						}
						Logs.d(TAG, "recorder vloume" + ratio);
					}
				});
		postHandlerTime(RECORDER_TIMER);
		postOnMain(new Runnable() {
			@Override
			public void run() {
				bgView.animateTime(RECORDER_TIMER);
			}
		});
	}

	public void setPremissionCallBack(PremissionCallBack premissionCallBack) {
		this.premissionCallBack = premissionCallBack;
	}

	public void stopRecorder() {
		mRecorder.stopRecord();
	}

	public RecordVoiceView(Context context) {
		super(context);
		init();
	}

	public RecordVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Stops a recording that is still going, then clears all pending messages on both view
	 * handlers so no callbacks reach a detached view.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (curStatus == STATUS_PRESSING) {
			sendReocrderCmd(RECORDER_CMD_STOP);
		}
		vWorkThread.quitSafely();
		mainHandler.removeCallbacksAndMessages(null);
		handler.removeCallbacksAndMessages(null);
	}

	private void postOnMain(Runnable runnable) {
		mainHandler.post(runnable);
	}

	/**
	 * Removes the timeout first so that it cannot override this result; an r of "0" means success,
	 * and anything else shows failure and displays the rn text.
	 */
	public void setVoiceStatus(SendVoiceToDeviceResult sendVoiceToDeviceResult) {
		removeVoiceTimeOutMsg();
		if ("0".equalsIgnoreCase(sendVoiceToDeviceResult.params.r)) {
			setViewStatus(STATUS_SEND_SUCCESS);
		} else {
			setViewStatus(STATUS_SEND_FAIL);
			Toast.makeText(getContext(), sendVoiceToDeviceResult.params.rn, Toast.LENGTH_SHORT).show();
		}
	}

	private void removeVoiceTimeOutMsg() {
		mainHandler.removeMessages(SEND_RECORDER_TIMEOUT_MSG);
	}

	/**
	 * Any earlier timeout is removed, so only one is ever pending.
	 */
	private void sendVoiceTimeOutMsg() {
		removeVoiceTimeOutMsg();
		mainHandler.sendEmptyMessageDelayed(SEND_RECORDER_TIMEOUT_MSG, SEND_RECORDER_TIMEOUT);
	}

	private void sendReocrderCmd(int cmd) {
		recorderHandler.sendEmptyMessage(cmd);
	}

	/**
	 * Runs on the worker thread after STOP. An empty file is taken to mean the microphone
	 * permission is missing. Otherwise the whole file is read, Base64-encoded and sent, and the
	 * reply is then awaited with the timeout. Any exception resets the view after one second.
	 */
	private void sendRecorder() {
		if (recorderFile != null) {
			try {
				if (recorderFile.length() <= 0) {
					Toast.makeText(getContext(), "麦克风录音权限未打开,发送失败", Toast.LENGTH_SHORT).show();
					resetStatus();
					return;
				} else {
					byte[] bytes = new byte[(int) recorderFile.length()];
					FileInputStream fis = new FileInputStream(recorderFile);
					fis.read(bytes);
					fis.close();
					bytes = Base64.encode(bytes, Base64.DEFAULT);
					boolean sendSuccess = RemoteLiveSocket.getInstance().socketSendVoiceToDevice(deviceId, new String(bytes));
					// The file is deleted after every send attempt, whether it succeeded or not.
					recorderFile.delete();
					if (!sendSuccess) {
						// Sent through the handler so the failure view is changed on that
						// handler's looper rather than on the worker thread.
						setFailStatus();
					} else {
						sendVoiceTimeOutMsg();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				resetStatus();
			}
		}
	}

	/**
	 * Stores curStatus and updates the text, icon and visibility for that status. Only
	 * STATUS_NORMAL clears isRecorder and recordTime, while the short, fail and success states
	 * each schedule a return to normal.
	 */
	private void setViewStatus(int status) {
		curStatus = status;
		if (status == STATUS_NORMAL) {
			isRecorder = false;
			recordTime = 0;
			vStatusText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
			vStatusIcon.setBackground(ContextCompat.getDrawable(getContext(), com.apai.vmaster.R.drawable.remote_voice1));
			vStatusText.setText("按住说话");
			vVoiceTime.setVisibility(GONE);
			voice_view_Layout.setVisibility(GONE);
		} else if (status == STATUS_PRESSING) {
			vStatusText.setTextColor(ContextCompat.getColor(getContext(), com.apai.vmaster.R.color.new_text_color));
			vStatusText.setText("松开结束");
			vStatusIcon.setBackground(ContextCompat.getDrawable(getContext(), com.apai.vmaster.R.drawable.remote_voice2));
			voice_view_Layout.setVisibility(VISIBLE);
			vVoiceTime.setVisibility(GONE);
		} else if (status == STATUS_SEND_SHORT) {
			vStatusText.setTextColor(ContextCompat.getColor(getContext(), com.apai.vmaster.R.color.red));
			vStatusText.setText("说话时间太短");
			vStatusIcon.setBackground(ContextCompat.getDrawable(getContext(), com.apai.vmaster.R.drawable.remote_voice3));
			voice_view_Layout.setVisibility(GONE);
			vVoiceTime.setVisibility(GONE);
			resetStatus();
		} else if (status == STATUS_SEND_FAIL) {
			vStatusText.setTextColor(ContextCompat.getColor(getContext(), com.apai.vmaster.R.color.red));
			vStatusText.setText("发送失败");
			vStatusIcon.setBackground(ContextCompat.getDrawable(getContext(), com.apai.vmaster.R.drawable.remote_voice3));
			voice_view_Layout.setVisibility(GONE);
			vVoiceTime.setVisibility(GONE);
			resetStatus();
		} else if (status == STATUS_SEND_SUCCESS) {
			vStatusText.setTextColor(ContextCompat.getColor(getContext(), com.apai.vmaster.R.color.new_text_color));
			vStatusText.setText("发送成功");
			vStatusIcon.setBackground(ContextCompat.getDrawable(getContext(), com.apai.vmaster.R.drawable.remote_voice4));
			voice_view_Layout.setVisibility(GONE);
			vVoiceTime.setVisibility(GONE);
			resetStatus();
		} else if (status == STATUS_SENDING) {
			voice_view_Layout.setVisibility(GONE);
			vVoiceTime.setVisibility(VISIBLE);
			// If release comes before the first countdown decrement, recordTime is still 0 and is
			// shown as 1'.
			if (recordTime <= 0) {
				recordTime = 1;
			}
			vVoiceTime.setText(recordTime + "'");
			vStatusIcon.setBackground(ContextCompat.getDrawable(getContext(), com.apai.vmaster.R.drawable.remote_load_ani));
			vStatusText.setTextColor(ContextCompat.getColor(getContext(), com.apai.vmaster.R.color.new_text_color));
			vStatusText.setText("正在发送");
			((AnimationDrawable) vStatusIcon.getBackground()).start();
		}
	}

	private boolean isRecorder() {
		return isRecorder;
	}

	/**
	 * Removes every pending message on handler, which includes countdown ticks and any queued
	 * reset or failure, and resets the background animation.
	 */
	private void stopView() {
		handler.removeCallbacksAndMessages(null);
		bgView.reset();
	}

	private TextView vVoiceTime;

	View voice_view_Layout;

	/**
	 * The thread must be started before getLooper can return a looper for recorderHandler.
	 */
	private void initRecorderHandler() {
		vWorkThread.start();
		recorderHandler = new Handler(vWorkThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == RECORDER_CMD_START) {
					startRecord();
				} else if (msg.what == RECORDER_CMD_STOP) {
					stopRecorder();
				} else if (msg.what == RECORDER_CMD_SEND) {
					sendRecorder();
				}
			}
		};
	}

	private void init() {
		recorderPath = getContext().getCacheDir().getAbsolutePath() + "/recorderVoice/";
		File file = new File(recorderPath);
		if (!file.exists()) {
			file.mkdirs();
		}
		initRecorderHandler();
		mRecorder = AudioRecorder.getInstance(getContext());
		View recordVoiceView = LayoutInflater.from(getContext()).inflate(com.apai.vmaster.R.layout.record_voice_layout, this, true);
		vTimeBtn = recordVoiceView.findViewById(com.apai.vmaster.R.id.voice_btn);
		bgView = (VoiceBgView) recordVoiceView.findViewById(com.apai.vmaster.R.id.bg_view);
		vStatusIcon = (ImageView) recordVoiceView.findViewById(com.apai.vmaster.R.id.statusIcon);
		vStatusText = (AppCompatTextView) recordVoiceView.findViewById(com.apai.vmaster.R.id.statusText);
		vVoiceTime = (TextView) recordVoiceView.findViewById(com.apai.vmaster.R.id.vVoiceTime);
		voice_view_Layout = recordVoiceView.findViewById(com.apai.vmaster.R.id.voice_ani_layout);
		vVoicVolume = (ImageView) recordVoiceView.findViewById(com.apai.vmaster.R.id.voice_volume);
		mClipDrawable = (ClipDrawable) vVoicVolume.getDrawable();

		// Press starts a cycle and release or cancel ends it; every other action is consumed
		// without effect.
		vTimeBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					// Returning false here drops the rest of this gesture, so a press during
					// sending or while a result is showing does nothing.
					if (isRecorder()) {
						return false;
					}
					isRecorder = true;
					currentTime = System.currentTimeMillis();
					setViewStatus(STATUS_PRESSING);
					beforeRecorder();
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// Release is ignored unless a recording is actually in progress.
					if (curStatus == STATUS_SENDING || curStatus == STATUS_NORMAL || curStatus == STATUS_SEND_SUCCESS || curStatus == STATUS_SEND_FAIL) {
						return true;
					}
					sendReocrderCmd(RECORDER_CMD_STOP);
					// A hold shorter than 1000 ms is discarded. The file is captured locally and
					// its deletion is queued on the worker after STOP, so the recorder has
					// finished with it and a later press cannot change which file gets deleted.
					if ((System.currentTimeMillis() - currentTime) < 1000) {
						stopView();
						setViewStatus(STATUS_SEND_SHORT);
						final File shortFile = recorderFile;
						recorderHandler.post(new Runnable() {
							@Override
							public void run() {
								shortFile.delete();
							}
						});
					} else {
						// A long enough hold shows the recorded seconds and queues SEND after the
						// STOP above.
						stopView();
						setViewStatus(STATUS_SENDING);
						sendReocrderCmd(RECORDER_CMD_SEND);
					}
					break;
				}
				return true;
			}
		});
	}
}
