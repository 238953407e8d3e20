package com.tallanor.vending.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.tallanor.vending.R;

/**
 * Number keypad shown as a dialog. The subclass gives the layout (getLayout) and listens through
 * InputHanppens; this class binds the keys that the layout holds and keeps the typed text in
 * output_tv.
 */
public abstract class KeyBoardDialog extends Dialog {

    /** Key events of the keypad. */
    public interface InputHanppens {
        void onSelectGoods(String str);

        void onTakeGoods(String str);

        /** A digit was typed: the key, its place in the text and the time of the tap. */
        void onInputNumber(String num, int index, long time);

        /** The delete key; code is the text before the last character was taken off. */
        void onClear(String code);

        void onClearAll();

        void onEnter(String code);

        /** Enter was pressed on the quick-entry password. */
        void onPassWordVerified();

        default void onBack() {
        }

        /** The refund key, which only some layouts hold. */
        default void onRefund() {
        }
    }

    protected TextView output_tv = null;
    protected TextView back = null;
    private final Keypad m_keypad;

    public KeyBoardDialog(Context context) {
        super(context, R.style.ui_base_Dialog_bocop);
        View root = View.inflate(context, getLayout(), null);
        setContentView(root);
        m_keypad = new Keypad(root);
        output_tv = m_keypad.output;
        back = m_keypad.back;
    }

    /** The layout of the keypad. */
    public abstract int getLayout();

    public void setInputListener(InputHanppens listener) {
        m_keypad.listener = listener;
    }

    public void setPassWord(String password) {
        m_keypad.password = password;
    }

    /** A key pressed outside the screen (the machine's own keypad). */
    public void input(String key) {
        m_keypad.onKey(key);
    }

    public void enterSure() {
        m_keypad.enter();
    }

    public void clearAll() {
        m_keypad.clearAll();
    }

    public void setOutPutText(String text) {
        m_keypad.setText(m_keypad.output, text);
    }

    public void setHintText(int resId) {
        m_keypad.setText(m_keypad.hint, getContext().getString(resId));
    }

    public void setHintText(String text) {
        m_keypad.setText(m_keypad.hint, text);
    }

    public void setTime(int textSize, String text) {
        m_keypad.setTime(null, textSize, text);
    }

    public void setTime(int color, int textSize, String text) {
        m_keypad.setTime(color, textSize, text);
    }

    public void setCancelText(String text) {
        m_keypad.setText(m_keypad.clear, text);
    }

    public void setCancelTextSize(int size) {
        m_keypad.setSize(m_keypad.clear, size);
    }

    public void setEnterText(String text) {
        m_keypad.setText(m_keypad.enter, text);
    }

    public void setEnterSize(int size) {
        m_keypad.setSize(m_keypad.enter, size);
    }

    public void setBackText(String text) {
        m_keypad.setText(m_keypad.back, text);
    }

    public void setTextBut(String text) {
        m_keypad.setText(m_keypad.back, text);
    }

    public void setRefundText(String text) {
        m_keypad.setText(m_keypad.refund, text);
    }

    /** Drops the listener and the typed text. */
    public void destroy() {
        m_keypad.clearAll();
        m_keypad.listener = null;
    }

    /** What a key does, shared by the dialog and the fragment keypad. */
    public static class Keypad implements View.OnClickListener {
        private static final int[] DIGIT_IDS = {R.id.keyboard_btn_0, R.id.keyboard_btn_1, R.id.keyboard_btn_2,
                R.id.keyboard_btn_3, R.id.keyboard_btn_4, R.id.keyboard_btn_5, R.id.keyboard_btn_6,
                R.id.keyboard_btn_7, R.id.keyboard_btn_8, R.id.keyboard_btn_9};

        public final TextView output;
        public final TextView hint;
        public final TextView time;
        public final TextView clear;
        public final TextView enter;
        public final TextView back;
        public final TextView refund;
        public InputHanppens listener;
        public String password;
        private final StringBuilder m_text = new StringBuilder();

        public Keypad(View root) {
            output = root.findViewById(R.id.keyboard_output);
            hint = root.findViewById(R.id.keyboard_hint);
            time = root.findViewById(R.id.keyboard_time);
            clear = root.findViewById(R.id.keyboard_btn_clear);
            enter = root.findViewById(R.id.keyboard_btn_enter);
            back = root.findViewById(R.id.keyboard_btn_back);
            refund = root.findViewById(R.id.keyboard_btn_refund);
            for (int i = 0; i < DIGIT_IDS.length; i++) {
                View key = root.findViewById(DIGIT_IDS[i]);
                if (key != null) {
                    key.setTag(String.valueOf(i));
                    key.setOnClickListener(this);
                }
            }
            for (View key : new View[]{clear, enter, back, refund}) {
                if (key != null) {
                    key.setOnClickListener(this);
                }
            }
        }

        @Override
        public void onClick(View v) {
            if (v == clear) {
                delete();
            } else if (v == enter) {
                enter();
            } else if (v == back) {
                if (listener != null) {
                    listener.onBack();
                }
            } else if (v == refund) {
                if (listener != null) {
                    listener.onRefund();
                }
            } else if (v.getTag() instanceof String) {
                onKey((String) v.getTag());
            }
        }

        /** A key adds its text to the code; an empty key adds nothing. */
        public void onKey(String key) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            m_text.append(key);
            showText();
            if (listener != null) {
                listener.onInputNumber(key, m_text.length() - 1, System.currentTimeMillis());
            }
        }

        public void delete() {
            String before = m_text.toString();
            if (m_text.length() > 0) {
                m_text.deleteCharAt(m_text.length() - 1);
                showText();
            }
            if (listener != null) {
                listener.onClear(before);
            }
        }

        public void enter() {
            String code = m_text.toString();
            if (listener == null) {
                return;
            }
            if (!TextUtils.isEmpty(password) && password.equals(code)) {
                listener.onPassWordVerified();
            } else {
                listener.onEnter(code);
            }
        }

        public void clearAll() {
            m_text.setLength(0);
            showText();
            if (listener != null) {
                listener.onClearAll();
            }
        }

        public String getText() {
            return m_text.toString();
        }

        public void setText(TextView view, String text) {
            if (view == null) {
                return;
            }
            if (view == output) {
                m_text.setLength(0);
                if (text != null) {
                    m_text.append(text);
                }
            }
            view.setText(text);
        }

        public void setSize(TextView view, int size) {
            if (view != null) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
        }

        public void setTime(Integer color, int size, String text) {
            if (time == null) {
                return;
            }
            if (color != null) {
                time.setTextColor(color);
            }
            if (size > 0) {
                time.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
            }
            time.setText(text);
        }

        private void showText() {
            if (output != null) {
                output.setText(m_text.toString());
            }
        }
    }
}
