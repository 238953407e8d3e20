/*
 * Provides one process-wide entry point for advert playback. It owns a single background worker
 * (HandlerThreadAdvert) and forwards most requests to it: play, pause, list queries and surface
 * lifecycle events. Callers must call init with a Context before requests have any effect. Until
 * then, and after deInit, the worker reference is null and the forwarding methods return without
 * doing anything. The image and video surface-created callbacks also cache the holder and its size
 * here, so the getters can report them without asking the worker. A few status and loop calls skip
 * the worker and go straight to the image and video controllers.
 */
package com.tallanor.cpt_advert;

import android.content.Context;
import android.view.SurfaceHolder;

import com.tallanor.cpt_advert.advert.ImageController;
import com.tallanor.cpt_advert.advert.ImageVideoController;
import com.tallanor.logger.TcnLog;

public class ControlAdvert
{
	private static final String      TAG                       = "ControlAdvert";
	/**
	 * Static, so it is shared by whatever instance exists. It is null whenever no worker is
	 * running, and each forwarding method checks for that before delegating.
	 */
	private static HandlerThreadAdvert m_HandlerThreadAdvert    = null;
	private static ControlAdvert     m_Instance                = null;
	/**
	 * Guards init so a second call does not start another worker; deInit clears it so init can
	 * start one again.
	 */
	private boolean                  m_bIsInited               = false;
	private Context                  m_context                 = null;

	/**
	 * Size of the most recent video or image surface reported through the surface-created methods;
	 * 0 until then and again after deInit.
	 */
	private int                      m_CreatedVideoWidth       = 0;
	private int                      m_CreatedVideoHeight      = 0;
	private int                      m_CreatedImageWidth       = 0;		
	private int                      m_CreatedImageHeight      = 0;
	
	private int                      m_CreatedVideoHDMIViceWidth  = 0;
	private int                      m_CreatedVideoHDMIViceHeight = 0;
	private int                      m_CreatedImageHDMIViceWidth  = 0;		
	private int                      m_CreatedImageHDMIViceHeight = 0;

	/**
	 * Holders cached by the surface-created methods; null before any surface is reported and after
	 * deInit.
	 */
	private SurfaceHolder            m_CreatedVideoHolder      = null;
	private SurfaceHolder            m_CreatedImageHolder      = null;

	/**
	 * Lazily creates the single instance; synchronized so two threads calling at once cannot each
	 * build one.
	 */
	public synchronized static ControlAdvert getInstance()
	{
		if ( m_Instance == null )
		{
			m_Instance = new ControlAdvert();
		}

		return m_Instance;
	}

	/**
	 * The context is replaced on every call, but only the first call after construction or deInit
	 * starts the worker, which receives the context stored at that moment.
	 */
	public void init(Context context)
	{
		m_context = context;
		
		// Returning here after m_context is updated means a later init with a different context
		// does not hand it to the worker already running.
		if ( m_bIsInited ) return;
		m_bIsInited = true;

		startWorkThread();
	}

	/**
	 * Clears the cached surface state and the init flag before quitting the worker, so later
	 * forwarding calls are no-ops until init runs again.
	 */
	public void deInit()
	{
		TcnLog.getInstance().LoggerDebug(TAG, getClass().getCanonicalName(), "deInit", "deInit");

		m_CreatedVideoHeight = 0;
		m_CreatedVideoWidth = 0;
		m_CreatedVideoHolder = null;

		m_CreatedImageHeight = 0;
		m_CreatedImageWidth = 0;
		m_CreatedImageHolder = null;

		m_CreatedVideoHDMIViceHeight = 0;
		m_CreatedVideoHDMIViceWidth = 0;
		
		m_bIsInited = false;
		stopWorkThread();
	}

	/**
	 * Quits any worker still referenced before creating a new one, so at most one worker is
	 * referenced here at a time. Priority NORM_PRIORITY - 1, that is 5 - 1 = 4, runs it just below
	 * normal threads.
	 */
	private void startWorkThread()
	{
		TcnLog.getInstance().LoggerDebug(TAG, getClass().getCanonicalName(), "startWorkThread", "startWorkThread");
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.quit();
			m_HandlerThreadAdvert = null;
		}
		
		m_HandlerThreadAdvert = new HandlerThreadAdvert(m_context, "HandlerThreadAdvert");
		m_HandlerThreadAdvert.setPriority(Thread.NORM_PRIORITY - 1);
		m_HandlerThreadAdvert.start();
	}
	
	private void stopWorkThread()
	{
		TcnLog.getInstance().LoggerDebug(TAG, getClass().getCanonicalName(), "stopWorkThread", "stopWorkThread");
		if ( m_HandlerThreadAdvert != null)
		{
			m_HandlerThreadAdvert.quit();
			m_HandlerThreadAdvert = null;
		}
	}

	/**
	 * The getters return values cached by the surface-created callbacks, not state held by the
	 * worker.
	 */
	public SurfaceHolder getVideoHolder()
	{
		return m_CreatedVideoHolder;
	}

	public SurfaceHolder getImageHolder()
	{
		return m_CreatedImageHolder;
	}

	public int getVideoWidth()
	{
		return m_CreatedVideoWidth;
	}

	public int getVideoHeight()
	{
		return m_CreatedVideoHeight;
	}

	public int getImageWidth()
	{
		return m_CreatedImageWidth;
	}

	public int getImageHeight()
	{
		return m_CreatedImageHeight;
	}
	
	/**
	 * Goes straight to ImageVideoController rather than the worker, so it takes effect even before
	 * init.
	 */
	public void setPlaybackLoop(boolean bLoop)
	{
		TcnLog.getInstance().LoggerInfo(TAG, getClass().getCanonicalName(), "setPlaybackLoop", "loop: " + bLoop);

		ImageVideoController.instance().setPlaybackLoop(bLoop);
	}
	
	/**
	 * Like the other forwarding methods below, the request is silently dropped when no worker is
	 * running.
	 */
	public void requestAdvert()
	{
		if ( m_HandlerThreadAdvert != null)
		{
			m_HandlerThreadAdvert.requestAdvert();
		}
	}
	
	public void requestAdvertParamDelay()
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.requestAdvertParamDelay();
		}
	}
	
	public void stopPlayAdvert()
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.stopPlayAdvert();
		}
	}
	
	public void stopPlayStandbyAdvert()
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.stopPlayStandbyAdvert();
		}
	}
	
	/**
	 * Screen and video surface events are passed to the worker unchanged; only the image and video
	 * created callbacks further down also update the cached fields.
	 */
	public void setScreenSurfaceCreated(SurfaceHolder holder, int width, int height)
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.setScreenSurfaceCreated(holder, width, height);
		}
	}
	
	public void setScreenSurfaceDestroyed(SurfaceHolder holder)
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.setScreenSurfaceDestroyed(holder);
		}
	}

	public void setScreenSurfaceVideoCreated(SurfaceHolder holder, int width, int height)
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.setScreenSurfaceVideoCreated(holder, width, height);
		}
	}

	public void setScreenSurfaceVideoChange(SurfaceHolder holder, int width, int height)
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.setScreenSurfaceVideoChange(holder, width, height);
		}
	}
	
	public void setScreenSurfaceVideoDestroyed(SurfaceHolder holder)
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.setScreenSurfaceVideoDestroyed(holder);
		}
	}

	/**
	 * Caches the holder and size before checking the worker, so the getters report them even if no
	 * worker is running yet.
	 */
	public void setImageSurfaceCreated(SurfaceHolder holder, int width, int height)
	{
		m_CreatedImageHolder = holder;
		m_CreatedImageWidth = width;
		m_CreatedImageHeight = height;
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.setImageSurfaceCreated(holder, width, height);
		}
	}

	public void setVideoSurfaceCreated(SurfaceHolder holder, int width, int height)
	{
		m_CreatedVideoHolder = holder;
		m_CreatedVideoWidth = width;
		m_CreatedVideoHeight = height;
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.setVideoSurfaceCreated(holder, width, height);
		}
	}

	public void setVideoSurfaceDestroyed(SurfaceHolder holder)
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.setVideoSurfaceDestroyed(holder);
		}
	}
	public void setImageSurfaceDestroyed(SurfaceHolder holder)
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.setImageSurfaceDestroyed(holder);
		}
	}
	
	/**
	 * Writes the same cached image fields as setImageSurfaceCreated, so whichever of the two ran
	 * last is what getImageHolder and the image size getters return.
	 */
	public void setHDMIViceImageSurfaceCreated(SurfaceHolder holder, int width, int height)
	{
		m_CreatedImageHolder = holder;
		m_CreatedImageWidth = width;
		m_CreatedImageHeight = height;
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.setHDMIViceImageSurfaceCreated(holder, width, height);
		}
	}
	
	/**
	 * Shares the cached video fields with setVideoSurfaceCreated; the later call overwrites the
	 * earlier one's holder and size.
	 */
	public void setHDMIViceVideoSurfaceCreated(SurfaceHolder holder, int width, int height)
	{
		m_CreatedVideoHolder = holder;
		m_CreatedVideoWidth = width;
		m_CreatedVideoHeight = height;
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.setHDMIViceVideoSurfaceCreated(holder, width, height);
		}
	}
	
	public void setHDMIViceVideoSurfaceDestroyed(SurfaceHolder holder)
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.setHDMIViceVideoSurfaceDestroyed(holder);
		}
	}

	public void setHDMIViceImageSurfaceDestroyed(SurfaceHolder holder)
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.setHDMIViceImageSurfaceDestroyed(holder);
		}
	}

	public void reqReadMeText()
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.reqReadMeText();
		}
	}

	public void queryImagePathList()
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.queryImagePathList();
		}
	}

	public void queryImagePathList(int nNeedCode)
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.queryImagePathList(nNeedCode);
		}
	}
	
	public void queryAdvertPathList()
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.queryAdvertPathList();
		}
	}
	
	public void queryAdvertPathList(int nNeedCode)
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.queryAdvertPathList(nNeedCode);
		}
	}

	public void reqImageScreen()
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.reqImageScreen();
		}
	}

	public void reqShowADType(int nADType)
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.reqShowADType(nADType);
		}
	}
	
	public void reqImageBackground()
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.reqImageBackground();
		}
	}

	public void reqHelpImage()
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.reqHelpImage();
		}
	}
	public void reqAdvertRefsh(String strAdPlayUrl)
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.reqAdvertRefsh(strAdPlayUrl);
		}
	}

	public void reqTouchSoundLoad()
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.reqTouchSoundLoad();
		}
	}

	public void reqTouchSoundPlay()
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.reqTouchSoundPlay();
		}
	}
	
	public void reqImageShowPath(int nImgListOrderId, String strImgPath)
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.reqImageShowPath(nImgListOrderId, strImgPath);
		}
	}



	/**
	 * Asks ImageController directly, so the answer does not depend on whether the worker is
	 * running.
	 */
	public boolean isPlayingScreen()
	{
		return ImageController.instance().isPlaying();
	}

	public void playGivenFolder()
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.reqPlayGivenFolder();
		}
	}

	/**
	 * Asks ImageVideoController directly rather than the worker.
	 */
	public boolean isPlayGivenFolder()
	{
		return ImageVideoController.instance().isPlayGivenFolder();
	}

	public void play()
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.reqPlay();
		}
	}

	/**
	 * The url is forwarded only when it is non-null and longer than 3 characters: "a.mp" (length
	 * 4) passes, while "abc" (length 3) is dropped without a log line. Only a missing worker is
	 * logged.
	 */
	public void reqPlay( boolean bAutoPlay, String url )
	{
		if ( m_HandlerThreadAdvert != null )
		{
			if (url!=null && url.length()>3)
			{
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", "ComponentAdvert", "reqPlay", "url: " + url);
			
			m_HandlerThreadAdvert.reqPlay(bAutoPlay, url);
			}
		}
		else
		{
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", "ComponentAdvert", "reqPlay", "m_HandlerThreadAdvert == null  url: " + url);
		}
	}

	/**
	 * Applies the same worker and url checks as the two-argument version, but logs nothing when
	 * the request is dropped.
	 */
	public void reqPlay( boolean bAutoPlay,int showTime, String url )
	{
		if ( m_HandlerThreadAdvert != null && url!=null && url.length()>3)
		{
			TcnLog.getInstance().LoggerDebug("ComponentAdvert", "ComponentAdvert", "reqPlay", "showSeconds: " + showTime +  "url: " + url);
			

			m_HandlerThreadAdvert.reqPlay(bAutoPlay, showTime,url);
		}
	}

	public void next()
	{

		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.reqNext();
		}
	}

	public void pause()
	{
		if ( m_HandlerThreadAdvert != null )
		{
			m_HandlerThreadAdvert.reqPause();
		}
	}

	/**
	 * Reports false when no worker is running instead of querying it.
	 */
	public boolean isPlaying()
	{
		Boolean bRet = false;
		
		if ( m_HandlerThreadAdvert != null )
		{
			bRet = m_HandlerThreadAdvert.isPlaying();
		}
		
		return bRet;
	}
	
	public void setForbiddenPlay(boolean bForbidden)
	{
		if ( m_HandlerThreadAdvert != null)
		{
			m_HandlerThreadAdvert.setForbiddenPlay(bForbidden);
		}
	}
	
	public void reqVideoAndImageAdvertList(String szMacPathList)
	{
		if ( m_HandlerThreadAdvert != null)
		{
			m_HandlerThreadAdvert.reqVideoAndImageAdvertList(szMacPathList);
		}
	}
	
	public void reqVideoAndImageStandBytList(String szMacPathList)
	{
		if ( m_HandlerThreadAdvert != null)
		{
			m_HandlerThreadAdvert.reqVideoAndImageStandBytList(szMacPathList);
		}
	}
	
}
