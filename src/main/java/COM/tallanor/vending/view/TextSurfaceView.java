package com.tallanor.vending.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The advert line at the foot of a shop screen: draws its text on a surface and, when it moves,
 * runs it from right to left, once or over and over.
 */
public class TextSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private static final long FRAME_MS = 40;

    private final Paint m_paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private volatile String m_content = "";
    private volatile boolean m_loop = true;
    private volatile boolean m_move = true;
    /** Pixels a second. */
    private volatile int m_speed = 100;
    private volatile boolean m_running = false;
    private Thread m_thread = null;
    private volatile float m_x = 0;

    public TextSurfaceView(Context context) {
        this(context, null);
    }

    public TextSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        m_paint.setColor(Color.WHITE);
        setFontSize(20);
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.TRANSLUCENT);
        setZOrderOnTop(true);
    }

    public synchronized void setContent(String content) {
        m_content = (content == null) ? "" : content;
        m_x = getWidth();
    }

    public String getContent() {
        return m_content;
    }

    /** Text size in sp. */
    public void setFontSize(int size) {
        m_paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
    }

    /** True: the text starts again once it has run off the left edge. */
    public void setLoop(boolean loop) {
        m_loop = loop;
    }

    public void setMove(boolean move) {
        m_move = move;
    }

    public void setSpeed(int speed) {
        m_speed = speed;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        m_x = getWidth();
        m_running = true;
        m_thread = new Thread(this, "TextSurfaceView");
        m_thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        m_running = false;
        if (m_thread != null) {
            m_thread.interrupt();
            try {
                m_thread.join(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            m_thread = null;
        }
    }

    /** Moves the text one frame on; false once a single run has left the screen. */
    synchronized boolean step(long elapsedMs) {
        if (!m_move) {
            m_x = 0;
            return true;
        }
        m_x -= m_speed * elapsedMs / 1000f;
        float textWidth = m_paint.measureText(m_content);
        if (m_x + textWidth < 0) {
            if (!m_loop) {
                return false;
            }
            m_x = getWidth();
        }
        return true;
    }

    @Override
    public void run() {
        while (m_running) {
            step(FRAME_MS);
            Canvas canvas = null;
            try {
                canvas = getHolder().lockCanvas();
                if (canvas != null) {
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Paint.FontMetrics fm = m_paint.getFontMetrics();
                    canvas.drawText(m_content, m_x, (getHeight() - fm.bottom - fm.top) / 2f, m_paint);
                }
            } finally {
                if (canvas != null) {
                    getHolder().unlockCanvasAndPost(canvas);
                }
            }
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
