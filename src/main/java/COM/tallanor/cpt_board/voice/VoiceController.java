package com.tallanor.cpt_board.voice;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.tallanor.logger.TcnLog;

/**
 * Speaks the board's prompts through the system text-to-speech engine. A text asked for before
 * the engine is ready, or when it failed to start, is only logged.
 */
public class VoiceController {

	private static final String TAG = "VoiceController";

	private static VoiceController m_Instance = null;

	private TextToSpeech m_textToSpeech = null;
	private volatile boolean m_bReady = false;

	public static synchronized VoiceController instance() {
		if (null == m_Instance) {
			m_Instance = new VoiceController();
		}
		return m_Instance;
	}

	/**
	 * Starts the engine once.
	 */
	public synchronized void init(Context context) {
		if (null != m_textToSpeech) {
			return;
		}
		m_textToSpeech = new TextToSpeech(context.getApplicationContext(), status -> m_bReady = (TextToSpeech.SUCCESS == status));
	}

	/**
	 * Speaks the text, replacing any text still being spoken.
	 */
	public synchronized void speak(String text) {
		if (null == text || text.isEmpty()) {
			return;
		}
		if (!m_bReady || null == m_textToSpeech) {
			TcnLog.getInstance().LoggerInfo("ComponentBoard", TAG, "speak", "engine not ready: " + text);
			return;
		}
		m_textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, TAG);
	}
}
