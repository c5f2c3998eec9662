/*
 * Records microphone audio as AMR-NB into a given file through one static MediaRecorder.
 * startRecording replaces any previous recorder, stopRecording always releases it, and getVoice
 * reads the current level while recording.
 */
package cn.solvelia.ydyl.dz.util.manager;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;

import cn.solvelia.ydyl.dz.util.io.FileUtil;

import java.io.IOException;

public class RecordMachine {
	private static MediaRecorder mMediaRecorder;
	
	@SuppressLint("InlinedApi")
	public static void startRecording(String fileName) throws IllegalStateException, IOException{
		// Any existing file at the path is deleted and recreated empty before recording begins.
		FileUtil.deleteFile(fileName);
		FileUtil.createFile(fileName);
		// A recorder left over from an earlier start is released without being stopped.
		if (mMediaRecorder != null) {
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		mMediaRecorder = new MediaRecorder();
		try {
			// MediaRecorder needs this order: audio source, then output format, then output file
			// and encoder, then prepare, then start.
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mMediaRecorder.setOutputFile(fileName);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mMediaRecorder.prepare();
			mMediaRecorder.start();	
		} catch (IOException e) {
			// On failure the recorder is released and nulled so getVoice returns 0, and the
			// exception is rethrown to the caller.
			mMediaRecorder.release();
			mMediaRecorder = null;
			throw e;
		} catch (RuntimeException e) {
			mMediaRecorder.release();
			mMediaRecorder = null;
			throw e;
		}
	}
	
	public static void stopRecording(){
		try {
			if(mMediaRecorder != null){
				mMediaRecorder.stop();
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			if (mMediaRecorder != null) {
				mMediaRecorder.release();
				mMediaRecorder = null;
			}
		}
	}
	
	public static int getVoice(){
		int x = mMediaRecorder == null ? 0 : mMediaRecorder.getMaxAmplitude();
		// Scales the maximum amplitude since the last call (0 to 32767) to 0..99; for example
		// 16384 * 100 / 32768 = 50.
		return x * 100 / 32768;
	}
}
