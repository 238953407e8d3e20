/*
 * Plays local video files in a loop on a SurfaceView. play() registers a surface callback. When
 * the surface is created, the video paths are read from MediaStore's external video table and the
 * first file starts. Each completion or error advances currentPosition and starts the next file,
 * wrapping around by modulo. stopPlayVideoAd releases the player and removes the callback. play
 * must be called before the surface is created, since playback starts only from surfaceCreated.
 */
package com.tallanor.cpt_advert.AdUtil;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：视频广告播放器
 */
public class VideoAdController {
	private MediaPlayer mediaPlayer;
	private SurfaceView surfaceView;
	/**
	 * Only ever grows; startPlay takes it modulo the list size. For example, with 3 files,
	 * position 4 plays index 1.
	 */
	private  int currentPosition = 0;
	private List<String> pathList;
	private boolean isPlaying;
	private Context context;
	private String adVideoPath = Environment.getExternalStorageDirectory()+"/TcnFolder/VideoAndImageAd";

	private SurfaceHolder.Callback mCallback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// The path list is read again each time the surface is created, so new videos are
			// picked up after the surface is rebuilt.
			pathList = getPathList();
			startPlay();
		}

		@Override
		public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Stops but does not release; the next startPlay releases this player before making a
			// new one.
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		}
	};

	public VideoAdController(Context context, SurfaceView surfaceView) {
		this.context = context;
		this.surfaceView = surfaceView;
	}
	
	public void play() {
		// startPlay releases and replaces this player.
		mediaPlayer = new MediaPlayer();
		surfaceView.getHolder().addCallback(mCallback);
	}

	/**
	 * 获取存储卡中视频的路径，没有则返回null
	 */
	private List<String> getPathList(){
		List<String> list = null;
		List<String> videoSDCard = getVideoAdFromSDCard();
		// Returns null rather than an empty list when no video is found, and startPlay then does
		// nothing.
		if(videoSDCard != null && videoSDCard.size() > 0){
			list = videoSDCard;
		}
		return list;
	}

	/**
	 * 获取视频广告的网络URL
	 */
	private List<String> getVideoAdFromNetwork(){

		List<String> list = new ArrayList();

		list.add("http://media.example/upload/aa/df494d2f1b493343936a489c91a9b7.mp4");
		list.add("http://media.example/upload/aa/df494d2f1b493343936a489c91a9b7.mp4");

		return list;
	}

	/**
	 * 从本地文件中获取URL 只要手机内部存储卡中的视频
	 */
	private List<String> getVideoAdFromSDCard(){
		List<String> list = new ArrayList();
		Cursor cursor = null;
		String[] videoProjection = { MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION };
		// Queries every video on external storage; the DATA column gives each file path.
		cursor = context.getContentResolver().query(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoProjection,
				null, null, null);
		if(null!=cursor){
			while (cursor.moveToNext()) {

				String mPath = cursor.getString(cursor
						.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

				cursor.getInt(cursor.getColumnIndexOrThrow(
						MediaStore.Video.Media.DURATION));

				list.add(mPath);
			}
		}
		if (cursor != null) {
			cursor.close();
		}

		return list;
	}

	/**
	 * 从本地文件中获取URL
	 */
	private List<String> getVideoAdFromLocal(){

		List<String> list = new ArrayList();

		File videoFile = new File(adVideoPath);
		if(!videoFile.exists()){
			videoFile.mkdir();
		}
		File[] files = videoFile.listFiles();
		for (File temp : files){
			String tempPath = temp.getPath();
			if (MediaFile.isVideoFileType(tempPath)) {
				list.add(tempPath);
			}
		}
		return list;
	}

	/**
	 * 开始播放视频
	 */
	private void startPlay(){
		if(null != pathList && pathList.size() > 0){
			String result = pathList.get(currentPosition%pathList.size());
			File file = new File(result);
			// A missing file returns before any listener is set, so playback ends there.
			if (!file.exists()) {
				return;
			}
			try {
				//开始播放
				if (mediaPlayer != null) {
					mediaPlayer.release();
				}
				mediaPlayer = new MediaPlayer();
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.setDataSource(file.getAbsolutePath());
				mediaPlayer.setDisplay(surfaceView.getHolder());
				// start() is called only from onPrepared, once asynchronous preparation has
				// finished.
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mediaPlayer.start();
					}
				});


				//循环
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						currentPosition = currentPosition + 1;
						// The finished player is reset, then startPlay releases it and builds a
						// fresh one for the next file.
						mp.reset();

						startPlay();
					}
				});
				//多媒体 异常监控。
				mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						mp.reset();
						currentPosition = currentPosition + 1;
						startPlay();

						isPlaying = false;

						// Returning true marks the error as handled, so MediaPlayer does not also
						// call onCompletion, which would skip a second file.
						return true;
					}
				});


			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Clearing mediaPlayer stops a later startPlay from releasing it again. Removing the callback
	 * stops a recreated surface from restarting playback.
	 */
	public void stopPlayVideoAd() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		surfaceView.getHolder().removeCallback(mCallback);
	}
}
