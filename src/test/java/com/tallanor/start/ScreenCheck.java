package com.tallanor.start;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What a person cannot see or touch on a window, as an eye and a finger find it: each control (a view that
 * takes a tap, a field) and each text shown that is 0 px, lies off the window or the display (or is cut
 * off by what holds it) where nothing scrolls it into view, is covered by another view where a finger or an
 * eye meets it, draws nothing (a control without a word or picture), or has its text in the colour behind it.
 */
final class ScreenCheck {

    private ScreenCheck() {
    }

    static List<String> faults(View root) {
        List<String> faults = new ArrayList<>();
        walk(root, root, faults);
        return faults;
    }

    private static void walk(View root, View v, List<String> faults) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean control = v.isClickable() || v instanceof EditText;
        boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
        if (control || text) {
            check(root, v, control, faults);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(root, ((ViewGroup) v).getChildAt(i), faults);
            }
        }
    }

    private static void check(View root, View v, boolean control, List<String> faults) {
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            faults.add(name(v) + ": 0 px (" + v.getWidth() + "x" + v.getHeight() + ")");
            return;
        }
        // cut off by each view that holds it, where none between scrolls (which brings it into view), then the window
        Rect at = place(root, v);
        // the part of the window on the display (a window that asks for more is held within it from its top)
        Rect window = new Rect(0, 0, Math.min(root.getWidth(), root.getResources().getDisplayMetrics().widthPixels),
                Math.min(root.getHeight(), root.getResources().getDisplayMetrics().heightPixels));
        Rect seen = new Rect(at);
        for (View holder = v; holder != root && holder.getParent() instanceof View; ) {
            holder = (View) holder.getParent();
            Rect bounds = place(root, holder);
            if (scrolls(holder)) {
                if (!seen.intersect(bounds)) {
                    return;
                }
                at = bounds;
                continue;
            }
            if (cut(at, bounds) > 2) {
                faults.add(name(v) + ": cut off by " + name(holder) + " (" + at.toShortString() + " in " + bounds.toShortString() + ")");
                return;
            }
        }
        if (cut(at, window) > 2) {
            faults.add(name(v) + ": off the screen (" + at.toShortString() + " on " + window.toShortString() + ")");
            return;
        }
        if (!seen.intersect(window)) {
            return;
        }
        int x = seen.centerX();
        int y = seen.centerY();
        if (control) {
            View finger = touched(root, x, y);
            if (finger != null && !within(finger, v)) {
                faults.add(name(v) + ": a touch on it reaches " + name(finger));
                return;
            }
            if (!draws(v)) {
                faults.add(name(v) + ": shows neither a word nor a picture");
                return;
            }
        }
        if (!control || v instanceof TextView) {
            View eye = seenAt(root, x, y);
            if (eye != null && !within(eye, v)) {
                faults.add(name(v) + ": covered by " + name(eye));
                return;
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && !(v instanceof EditText)) {
            TextView t = (TextView) v;
            int room = t.getWidth() - t.getCompoundPaddingLeft() - t.getCompoundPaddingRight();
            // the words as drawn (in capitals where the text is shown so)
            CharSequence shown = t.getTransformationMethod() == null ? t.getText() : t.getTransformationMethod().getTransformation(t.getText(), t);
            for (String word : shown.toString().split("\\s+")) {
                // a word of ideographs may break between any two of them
                String part = word.codePoints().anyMatch(c -> Character.isIdeographic(c)) ? word.substring(0, Math.min(1, word.length())) : word;
                if (t.getPaint().measureText(part) > room + 1) {
                    faults.add(name(v) + ": too narrow for its text (\"" + part + "\" needs " + (int) t.getPaint().measureText(part) + " px, has " + room + ")");
                    return;
                }
            }
            int tall = t.getHeight() - t.getCompoundPaddingTop() - t.getCompoundPaddingBottom();
            if (t.getLayout() != null && t.getLayout().getHeight() > tall + 2 && t.getEllipsize() == null && !scrolls(t)) {
                faults.add(name(v) + ": its text is cut (" + t.getLayout().getLineCount() + " lines need " + t.getLayout().getHeight() + " px, has " + tall + ")");
                return;
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            int ink = ((TextView) v).getCurrentTextColor();
            Integer behind = behind(v);
            if (behind != null && Color.alpha(ink) > 0 && contrast(ink, behind) < 1.5) {
                faults.add(name(v) + ": its text is in the colour behind it (#" + Integer.toHexString(ink) + " on #" + Integer.toHexString(behind) + ")");
            }
        }
    }

    /** The part of the view in its window, with the scrolls and moves of what holds it. */
    private static Rect place(View root, View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int[] origin = new int[2];
        root.getLocationInWindow(origin);
        return new Rect(at[0] - origin[0], at[1] - origin[1], at[0] - origin[0] + v.getWidth(), at[1] - origin[1] + v.getHeight());
    }

    /** How many px of the part lie outside the bounds, on the side where most do. */
    private static int cut(Rect part, Rect bounds) {
        return Math.max(Math.max(bounds.left - part.left, part.right - bounds.right), Math.max(bounds.top - part.top, part.bottom - bounds.bottom));
    }

    private static boolean scrolls(View v) {
        return v.canScrollVertically(1) || v.canScrollVertically(-1) || v.canScrollHorizontally(1) || v.canScrollHorizontally(-1)
                || v instanceof android.widget.ScrollView || v instanceof android.widget.HorizontalScrollView
                || v instanceof android.widget.AdapterView || v.getClass().getName().contains("RecyclerView")
                || v.getClass().getName().contains("ViewPager") || v.getClass().getName().contains("NestedScrollView");
    }

    /** The view that a finger put down there gets, as a window hands a touch on: the top child first, then those below. */
    private static View touched(View v, int x, int y) {
        if (v instanceof ViewGroup) {
            for (View child : onTop((ViewGroup) v)) {
                Rect part = new Rect();
                if (child.getVisibility() == View.VISIBLE && at(v, child, x, y, part)) {
                    View got = touched(child, part.left, part.top);
                    if (got != null) {
                        return got;
                    }
                }
            }
        }
        return v.isClickable() || v.isLongClickable() || v instanceof EditText || scrolls(v) ? v : null;
    }

    /** The view whose drawing an eye sees there: the top one that draws something. */
    private static View seenAt(View v, int x, int y) {
        if (v instanceof ViewGroup) {
            for (View child : onTop((ViewGroup) v)) {
                Rect part = new Rect();
                if (child.getVisibility() == View.VISIBLE && child.getAlpha() > 0 && at(v, child, x, y, part)) {
                    View got = seenAt(child, part.left, part.top);
                    if (got != null) {
                        return got;
                    }
                }
            }
        }
        return paints(v) ? v : null;
    }

    /** Whether the point (in the parent's own coordinates) falls on the child; the point in the child's goes into part. */
    private static boolean at(View parent, View child, int x, int y, Rect part) {
        float cx = x + parent.getScrollX() - child.getLeft() - child.getTranslationX();
        float cy = y + parent.getScrollY() - child.getTop() - child.getTranslationY();
        part.set((int) cx, (int) cy, 0, 0);
        return cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight();
    }

    /** The children, the one drawn last (highest, then last in order) first. */
    private static List<View> onTop(ViewGroup g) {
        List<View> children = new ArrayList<>();
        for (int i = 0; i < g.getChildCount(); i++) {
            children.add(g.getChildAt(i));
        }
        children.sort((a, b) -> Float.compare(a.getZ(), b.getZ()));
        Collections.reverse(children);
        return children;
    }

    private static boolean paints(View v) {
        Drawable bg = v.getBackground();
        if (bg != null && !(bg instanceof ColorDrawable && Color.alpha(((ColorDrawable) bg).getColor()) == 0) && bg.getAlpha() > 0) {
            return true;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            for (Drawable d : t.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
            return t.getText().length() > 0 && Color.alpha(t.getCurrentTextColor()) > 0 || v instanceof EditText;
        }
        return v instanceof ImageView && ((ImageView) v).getDrawable() != null;
    }

    /** Whether the view or one in it draws something. */
    private static boolean draws(View v) {
        if (paints(v)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View child = ((ViewGroup) v).getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && draws(child)) {
                return true;
            }
        }
        return false;
    }

    private static boolean within(View found, View v) {
        for (View at = found; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == v) {
                return true;
            }
        }
        // a touch on a view's own part that reaches a view holding it (it takes no touch of its own)
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == found) {
                return !v.isClickable();
            }
        }
        return false;
    }

    /** The colour behind the view: its own, else that of the first view holding it that has one. */
    private static Integer behind(View v) {
        for (View at = v; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            Drawable bg = at.getBackground();
            if (bg instanceof ColorDrawable && Color.alpha(((ColorDrawable) bg).getColor()) == 255) {
                return ((ColorDrawable) bg).getColor();
            }
            if (bg instanceof GradientDrawable) {
                ColorStateList fill = ((GradientDrawable) bg).getColor();
                if (fill != null && Color.alpha(fill.getColorForState(at.getDrawableState(), fill.getDefaultColor())) == 255) {
                    return fill.getColorForState(at.getDrawableState(), fill.getDefaultColor());
                }
            }
            if (bg != null) {
                return null;
            }
        }
        return null;
    }

    private static double contrast(int a, int b) {
        double la = luminance(a);
        double lb = luminance(b);
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int c) {
        double[] rgb = {Color.red(c) / 255.0, Color.green(c) / 255.0, Color.blue(c) / 255.0};
        for (int i = 0; i < 3; i++) {
            rgb[i] = rgb[i] <= 0.03928 ? rgb[i] / 12.92 : Math.pow((rgb[i] + 0.055) / 1.055, 2.4);
        }
        return 0.2126 * rgb[0] + 0.7152 * rgb[1] + 0.0722 * rgb[2];
    }

    static String name(View v) {
        StringBuilder name = new StringBuilder(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                name.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Exception e) {
                name.append(" #").append(v.getId());
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            name.append(" \"").append(((TextView) v).getText()).append('"');
        }
        return name.toString();
    }
}
