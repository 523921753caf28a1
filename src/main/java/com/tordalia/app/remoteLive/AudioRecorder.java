/*
 * Records audio to a file with one MediaRecorder at a time, shared through a single instance.
 * Starting always stops any earlier recording first. Once recording starts, a main-thread runnable
 * polls the peak amplitude every 100 ms and passes it to the listener until stopRecord removes the
 * runnable or no recorder is left.
 */
package com.tordalia.app.remoteLive;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.tordalia.oxygen.util.Logs;

import java.io.File;

/**
 * Records the microphone to a file with MediaRecorder and reports the loudness (0..10000+) every
 * 100 ms while recording.
 */
public class AudioRecorder {
	private static AudioRecorder instance;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaRecorder recorder;
	private OnVolumeListener listener;

	public interface OnVolumeListener {
		void OnVolumeChange(int ratio);
	}

	public static synchronized AudioRecorder getInstance(Context context) {
		if (instance == null) {
			instance = new AudioRecorder();
		}
		return instance;
	}

	private final Runnable volume = new Runnable() {
		@Override
		public void run() {
			MediaRecorder r = recorder;
			if (r != null && listener != null) {
				// Scales the peak since the last poll (0..32767) to 0..10000; for example, a peak
				// of 16384 gives 16384*10000/32767 = 5000.
				listener.OnVolumeChange(r.getMaxAmplitude() * 10000 / 32767);
				handler.postDelayed(this, 100);
			}
		}
	};

	public synchronized void startRecord(int audioSource, int outputFormat, int audioEncoder, int samplingRate, int bitRate, File file, OnVolumeListener listener) {
		stopRecord();
		this.listener = listener;
		MediaRecorder r = new MediaRecorder();
		try {
			r.setAudioSource(audioSource);
			r.setOutputFormat(outputFormat);
			r.setAudioEncoder(audioEncoder);
			r.setAudioSamplingRate(samplingRate);
			r.setAudioEncodingBitRate(bitRate);
			r.setOutputFile(file.getAbsolutePath());
			r.prepare();
			r.start();
			recorder = r;
			handler.post(volume);
		} catch (Exception e) {
			Logs.d("AudioRecorder", "start failed " + e);
			// On a failed setup the half-built recorder is released and the field stays null, so
			// the volume poll is never posted.
			r.release();
		}
	}

	public synchronized void stopRecord() {
		handler.removeCallbacks(volume);
		if (recorder != null) {
			try {
				recorder.stop();
			} catch (RuntimeException e) {
				Logs.d("AudioRecorder", "stop failed " + e);
			}
			recorder.release();
			recorder = null;
		}
	}
}
