package com.tallanor.vending.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanor.vending.dialog.KeyBoardDialog;

/**
 * Number keypad shown as a fragment; the same keys and events as KeyBoardDialog.
 */
public abstract class KeyBoardView extends Fragment {

    /** Key events of the keypad. */
    public interface InputHanppens extends KeyBoardDialog.InputHanppens {
    }

    protected TextView output_tv = null;
    protected TextView back = null;
    private KeyBoardDialog.Keypad m_keypad = null;
    private KeyBoardDialog.InputHanppens m_listener = null;
    private String m_password = null;

    /** The layout of the keypad. */
    public abstract int getLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        m_keypad = new KeyBoardDialog.Keypad(view);
        m_keypad.listener = m_listener;
        m_keypad.password = m_password;
        output_tv = m_keypad.output;
        back = m_keypad.back;
        if (back != null) {
            back.setOnClickListener(v -> setBack());
        }
        return view;
    }

    /** The back key: hands on to the listener. */
    public void setBack() {
        if (m_listener != null) {
            m_listener.onBack();
        }
    }

    public void setInputListener(KeyBoardDialog.InputHanppens listener) {
        m_listener = listener;
        if (m_keypad != null) {
            m_keypad.listener = listener;
        }
    }

    public void setPassWord(String password) {
        m_password = password;
        if (m_keypad != null) {
            m_keypad.password = password;
        }
    }

    public void input(String key) {
        if (m_keypad != null) {
            m_keypad.onKey(key);
        }
    }

    /** The delete key pressed on the machine's own keypad. */
    public void cancel() {
        if (m_keypad != null) {
            m_keypad.delete();
        }
    }

    public void enterSure() {
        if (m_keypad != null) {
            m_keypad.enter();
        }
    }

    public void clearAll() {
        if (m_keypad != null) {
            m_keypad.clearAll();
        }
    }

    public void setOutPutText(String text) {
        if (m_keypad != null) {
            m_keypad.setText(output_tv, text);
        }
    }

    public void setHintText(int resId) {
        if (m_keypad != null && m_keypad.hint != null) {
            m_keypad.hint.setText(resId);
        }
    }

    public void setTime(int textSize, String text) {
        setTime(null, textSize, text);
    }

    public void setTime(int color, int textSize, String text) {
        setTime(Integer.valueOf(color), textSize, text);
    }

    private void setTime(Integer color, int textSize, String text) {
        if (m_keypad != null) {
            m_keypad.setTime(color, textSize, text);
        }
    }

    /** Drops the listener and the keys. */
    public void destroy() {
        m_listener = null;
        if (m_keypad != null) {
            m_keypad.listener = null;
        }
        m_keypad = null;
        output_tv = null;
        back = null;
    }
}
