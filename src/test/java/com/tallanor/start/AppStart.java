package com.tallanor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.QueuedWork;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): the host's part only. Robolectric creates the Application (the
 * stand-in machine, whose storage is kept under target/start/), then this starts the launcher
 * activity as a device would, prints what the screen shows and runs the steps given in -Dsteps,
 * separated by ';': tap:ID[@N], tap:"TEXT", scroll:ID[@N], scroll:ID[@N]=upK, scroll:ID[@N]=downK,
 * longtap:ID[@N], type:ID=TEXT, back, wait:MS, print, check, coin:CENTS, bill:CENTS, refund, board:missing=SLOT,
 * board:fault=CODE, board:silent. check prints each control or text of the window on top that a person cannot see or
 * touch (ScreenCheck); -Dbounds=true adds each view's place and size in its window to what print shows.
 * tap, type, back, print and check reach the window on top: a popup window
 * (a drop-down list's, a popup menu's) over the screen or its dialog, else the dialog, else the screen.
 * scroll:ID=upK (downK) drags a finger K rows up (down) over that view itself, one row at a time and
 * held before lifting, a row being the spacing of the text lines it shows: a wheel picker moves K
 * rows on (back). Screenshots go to target/start/. -Dscreen=WxH (pixels) sets the display before the
 * app's first activity starts. -Dusb=true puts in a USB drive (StandInUsbDrive), the folder target/start/usb.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StandInMachine.Kept.class, qualifiers = StandInMachine.SCREEN)
public class AppStart {

    private static final String APPLICATION = "com.tallanor.vending.controller.VendStandApplication";
    private static final String LAUNCHER = "com.tallanor.vending.StartActivity";

    /** The activities open, the last on top. */
    private final List<ActivityController<? extends Activity>> m_open = new ArrayList<>();
    private int shots;
    /** The count of toasts shown up to the last print. */
    private int m_toastsPrinted;
    /** The surfaces of the screen's SurfaceViews, which the system gives (the advert part draws on them). */
    private final HostSurfaces m_surfaces = new HostSurfaces();

    @Test
    public void start() throws Exception {
        begin();
        steps(System.getProperty("steps", ""));
        QueuedWork.waitToFinish();
    }

    /** The app's start on the machine, up to its first screen, which is printed. */
    void begin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());
        if (!isA(app, APPLICATION)) {
            System.out.println("[start] could not start " + APPLICATION + ": " + missing(APPLICATION));
        }
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            String[] size = screen.split("x");
            RuntimeEnvironment.setQualifiers("w" + size[0] + "dp-h" + size[1] + "dp-"
                    + (Integer.parseInt(size[0]) > Integer.parseInt(size[1]) ? "land" : "port") + "-mdpi");
            System.out.println("[start] display: " + screen);
        }
        StandInMachine.startServices(app);
        System.out.println("[start] services: AppVendService, ComVendService; main serial port: "
                + StandInMachine.board().getPortPath() + " (stand-in spring board)");
        if (Boolean.getBoolean("usb")) {
            File drive = new File("target/start/usb").getAbsoluteFile();
            StandInUsbDrive.putIn(app, drive);
            System.out.println("[start] USB drive: " + drive + " (stand-in, mounted)");
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            System.out.println("[start] the manifest names no launcher activity; could not start " + LAUNCHER + ": " + missing(LAUNCHER));
            return;
        }
        open(new Intent(main).setClassName(app, found.get(0).activityInfo.name));
        // the first screen as it stands a second after the start (images loaded, laid out)
        pass(1000);
        print();
    }

    /** The steps, separated by ';'. */
    void steps(String steps) throws Exception {
        for (String step : steps.split(";")) {
            step = step.trim();
            if (!step.isEmpty()) {
                run(step);
            }
        }
    }

    private static boolean isA(Object o, String cls) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            if (c.getName().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    private static String missing(String cls) {
        try {
            Class.forName(cls);
            return "its class is in the build but not named in the manifest";
        } catch (ClassNotFoundException e) {
            return "its class is not in the build yet";
        }
    }

    /** The activities still open end, the top one first (for the tests: no listener of theirs outlives one). */
    void close() {
        for (int i = m_open.size() - 1; i >= 0; i--) {
            (i == m_open.size() - 1 ? m_open.get(i).pause().stop() : m_open.get(i)).destroy();
        }
        m_open.clear();
    }

    Activity top() {
        return m_open.isEmpty() ? null : m_open.get(m_open.size() - 1).get();
    }

    /** The activity that the intent names goes on top; the one below it stops, as on a device. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            System.out.println("[start] no activity " + intent.getComponent().getClassName() + " in the build");
            return;
        }
        System.out.println("[start] activity: " + cls.getName());
        if (!m_open.isEmpty()) {
            m_open.get(m_open.size() - 1).pause().stop();
        }
        m_open.add(Robolectric.buildActivity(cls, intent).setup());
        settle();
    }

    /** After the app acted: an activity that it started opens, and one that finished closes. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
            return;
        }
        for (int i = m_open.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = m_open.get(i);
            if (c.get().isFinishing()) {
                System.out.println("[start] " + c.get().getClass().getName() + " finished");
                m_open.remove(i);
                if (i == m_open.size()) {
                    c.pause().stop().destroy();
                    if (i > 0) {
                        m_open.get(i - 1).restart().resume();
                    }
                } else {
                    c.destroy();
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void run(String step) throws Exception {
        System.out.println("[step] " + step);
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (top() == null) {
            System.out.println("[start] no activity is open");
        } else if (step.startsWith("tap:\"")) {
            View v = findText(arg.substring(1, arg.length() - 1));
            if (v != null) {
                touch(v);
            }
        } else if (step.startsWith("scroll:") && arg.contains("=")) {
            View v = find(arg.substring(0, arg.indexOf('=')));
            String way = arg.substring(arg.indexOf('=') + 1);
            String count = way.replaceAll("\\D", "");
            int rows = count.isEmpty() ? 1 : Integer.parseInt(count);
            for (int i = 0; v != null && i < rows; i++) {
                dragRow(v, way.startsWith("up") ? -1 : 1);
                settle();
            }
        } else if (step.startsWith("scroll:")) {
            View v = find(arg);
            if (v != null) {
                drag(v);
            }
        } else if (step.startsWith("tap:")) {
            View v = find(arg);
            if (v != null) {
                touch(v);
            }
        } else if (step.startsWith("longtap:")) {
            View v = find(arg);
            if (v != null) {
                // the finger is held down past the long-press time while the looper runs, then lifted
                Rect seen = new Rect();
                v.getGlobalVisibleRect(seen);
                long down = SystemClock.uptimeMillis();
                long hold = ViewConfiguration.getLongPressTimeout() + 100;
                finger(v, down, 0, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY());
                pass(hold);
                finger(v, down, hold, MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY());
            }
        } else if (step.startsWith("type:")) {
            View v = find(arg.substring(0, arg.indexOf('=')));
            if (v instanceof TextView) {
                ((TextView) v).setText(arg.substring(arg.indexOf('=') + 1));
            }
        } else if (step.equals("back")) {
            View popup = popup();
            Window.Callback target = dialog() != null ? dialog() : top();
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                if (popup != null) {
                    popup.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                } else {
                    target.dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
                }
            }
        } else if (step.startsWith("wait:")) {
            pass(Long.parseLong(arg));
        } else if (step.equals("print")) {
            print();
            return;
        } else if (step.equals("check")) {
            for (String fault : faults()) {
                System.out.println("[check] " + fault);
            }
        } else if (step.startsWith("coin:")) {
            StandInMachine.cash().insertCoin(Integer.parseInt(arg));
        } else if (step.startsWith("bill:")) {
            StandInMachine.cash().insertBill(Integer.parseInt(arg));
        } else if (step.equals("refund")) {
            StandInMachine.cash().pullRefundLever();
        } else if (step.startsWith("board:missing=")) {
            StandInMachine.board().setMissingSlot(Integer.parseInt(arg.substring(8)));
        } else if (step.startsWith("board:fault=")) {
            StandInMachine.board().setShipFault(true, Integer.parseInt(arg.substring(6)));
        } else if (step.equals("board:silent")) {
            StandInMachine.board().setSilent(true);
        } else {
            System.out.println("[start] no such step");
        }
        settle();
    }

    /** MS of real time pass while the main looper runs, its clock kept with the real one. */
    private void pass(long ms) throws InterruptedException {
        long start = System.currentTimeMillis();
        long passed = 0;
        Canvas frame = null;
        while (passed < ms) {
            Thread.sleep(Math.min(10, ms - passed));
            long now = Math.min(System.currentTimeMillis() - start, ms);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - passed));
            passed = now;
            // the screen draws its frames as time passes, as a device's does (a pager moves to its page when drawn)
            View screen = top() == null ? null : top().getWindow().getDecorView();
            if (screen != null && screen.getWidth() > 0 && screen.getHeight() > 0) {
                if (frame == null || frame.getWidth() != screen.getWidth() || frame.getHeight() != screen.getHeight()) {
                    frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
                }
                screen.draw(frame);
                m_surfaces.update(screen);
            }
        }
    }

    /** A finger put down on the middle of the view's part on the screen and lifted, through its window. */
    private static void touch(View v) {
        Rect seen = new Rect();
        v.getGlobalVisibleRect(seen);
        float x = seen.exactCenterX();
        float y = seen.exactCenterY();
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, down + (action == MotionEvent.ACTION_UP ? 80 : 0), action, x, y, 0);
            v.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * A finger put down low on the part on the screen of the view (or of the list or page that scrolls it), moved up over most of it and held
     * there before it is lifted (so the list scrolls by the drag, without a fling), through its window.
     */
    private static void drag(View v) {
        // the finger goes over the list or page that scrolls the view, as much of it as shows
        View area = v;
        while (!area.canScrollVertically(1) && !area.canScrollVertically(-1) && area.getParent() instanceof View) {
            area = (View) area.getParent();
        }
        if (area.canScrollVertically(1) || area.canScrollVertically(-1)) {
            v = area;
        }
        Rect seen = new Rect();
        v.getGlobalVisibleRect(seen);
        float x = seen.exactCenterX();
        float from = seen.top + seen.height() * 0.9f;
        float to = seen.top + seen.height() * 0.1f;
        long down = SystemClock.uptimeMillis();
        int moves = 10;
        finger(v, down, 0, MotionEvent.ACTION_DOWN, x, from);
        for (int i = 1; i <= moves; i++) {
            finger(v, down, i * 30, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / moves);
        }
        finger(v, down, moves * 30 + 200, MotionEvent.ACTION_MOVE, x, to);
        finger(v, down, moves * 30 + 250, MotionEvent.ACTION_UP, x, to);
    }

    /**
     * A finger put down on the middle of the view, moved one row down (way 1) or up (way -1) and held
     * there before it is lifted, through its window. A row is the spacing of the lines of text that the
     * view draws (the rows of a wheel), as an eye sees them on the screen.
     */
    private static void dragRow(View v, int way) {
        int w = v.getWidth();
        int h = v.getHeight();
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap drawn = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(drawn));
        // the middles of the bands of rows that hold ink (a pixel unlike the row's first)
        List<Float> lines = new ArrayList<>();
        int bandTop = -1;
        for (int y = 0; y <= h; y++) {
            boolean ink = false;
            for (int x = 1; y < h && x < w && !ink; x++) {
                ink = drawn.getPixel(x, y) != drawn.getPixel(0, y);
            }
            if (ink && bandTop < 0) {
                bandTop = y;
            } else if (!ink && bandTop >= 0) {
                lines.add((bandTop + y - 1) / 2f);
                bandTop = -1;
            }
        }
        float row = 0;
        for (int i = 1; i < lines.size(); i++) {
            float gap = lines.get(i) - lines.get(i - 1);
            row = row == 0 ? gap : Math.min(row, gap);
        }
        if (row == 0) {
            System.out.println("[start] no rows of text seen on the view");
            return;
        }
        Rect seen = new Rect();
        v.getGlobalVisibleRect(seen);
        float x = seen.exactCenterX();
        float from = seen.exactCenterY() - way * row / 2;
        long down = SystemClock.uptimeMillis();
        int moves = 10;
        finger(v, down, 0, MotionEvent.ACTION_DOWN, x, from);
        for (int i = 1; i <= moves; i++) {
            finger(v, down, i * 30, MotionEvent.ACTION_MOVE, x, from + way * row * i / moves);
        }
        finger(v, down, moves * 30 + 200, MotionEvent.ACTION_MOVE, x, from + way * row);
        finger(v, down, moves * 30 + 250, MotionEvent.ACTION_UP, x, from + way * row);
    }

    private static void finger(View v, long down, long after, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, down + after, action, x, y, 0);
        v.getRootView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** The dialog on top, if one is showing. */
    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * The popup window on top (a drop-down list's, a popup menu's), if one is showing above the screen
     * and its dialog: the root of its window, as the window manager holds it.
     */
    private View popup() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        Dialog dialog = dialog();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            if (w == top().getWindow().getDecorView() || (dialog != null && w == dialog.getWindow().getDecorView())) {
                return null;
            }
            if (w.isShown() && w.getClass().getName().startsWith(PopupWindow.class.getName())) {
                return w;
            }
        }
        return null;
    }

    /** The Nth (from 1, "ID@N") view with that id name seen on the screen, on the popup or dialog on top when one is showing. */
    private View find(String idAt) {
        String[] parts = idAt.split("@");
        int n = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        int id = top().getResources().getIdentifier(parts[0], "id", top().getPackageName());
        List<View> found = new ArrayList<>();
        if (popup() != null) {
            collect(popup(), id, found);
        }
        if (found.isEmpty() && dialog() != null) {
            collect(dialog().getWindow().getDecorView(), id, found);
        }
        if (found.isEmpty()) {
            collect(top().getWindow().getDecorView(), id, found);
        }
        if (found.size() < n) {
            System.out.println("[start] no view " + idAt + " on the screen");
            return null;
        }
        return found.get(n - 1);
    }

    /** The first view seen on the screen (on the popup or dialog on top when one is showing) whose text is TEXT. */
    private View findText(String text) {
        List<View> found = new ArrayList<>();
        if (popup() != null) {
            collectText(popup(), text, found);
        }
        if (found.isEmpty() && dialog() != null) {
            collectText(dialog().getWindow().getDecorView(), text, found);
        }
        if (found.isEmpty()) {
            collectText(top().getWindow().getDecorView(), text, found);
        }
        if (found.isEmpty()) {
            System.out.println("[start] no view \"" + text + "\" on the screen");
            return null;
        }
        return found.get(0);
    }

    private static void collectText(View v, String text, List<View> found) {
        if (v.isShown() && v.getGlobalVisibleRect(new Rect())) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                found.add(v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                collectText(((ViewGroup) v).getChildAt(i), text, found);
            }
        }
    }

    private static void collect(View v, int id, List<View> found) {
        if (v.isShown() && v.getGlobalVisibleRect(new Rect()) && id != 0) {
            if (v.getId() == id) {
                found.add(v);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    collect(((ViewGroup) v).getChildAt(i), id, found);
                }
            }
        }
    }

    /** What ScreenCheck finds on the window on top: the popup, else the dialog, else the screen. */
    List<String> faults() {
        View popup = popup();
        Dialog dialog = dialog();
        View root = popup != null ? popup : dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
        return ScreenCheck.faults(root);
    }

    private void print() throws Exception {
        Activity a = top();
        if (a == null) {
            System.out.println("[screen] none");
            return;
        }
        System.out.println("[screen] " + a.getClass().getName());
        View root = a.getWindow().getDecorView();
        dump(root, "  ");
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("[dialog] " + dialog.getClass().getName());
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        View popup = popup();
        if (popup != null) {
            System.out.println("[popup] " + popup.getClass().getName());
            dump(popup, "  ");
        }
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (Toast toast : toasts.subList(m_toastsPrinted, toasts.size())) {
            System.out.println("[toast] " + text(toast));
        }
        m_toastsPrinted = toasts.size();
        screenshot(root, dialog, popup);
    }

    private static String text(Toast toast) throws Exception {
        if (toast.getView() == null) {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            return String.valueOf(text.get(Shadow.extract(toast)));
        }
        List<View> views = new ArrayList<>();
        views.add(toast.getView());
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof TextView) {
                out.append(out.length() > 0 ? " " : "").append(((TextView) v).getText());
            }
            for (int j = 0; v instanceof ViewGroup && j < ((ViewGroup) v).getChildCount(); j++) {
                views.add(((ViewGroup) v).getChildAt(j));
            }
        }
        return out.toString();
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = v.getResources().getResourceEntryName(v.getId());
            } catch (Exception e) {
                id = String.valueOf(v.getId());
            }
        }
        StringBuilder line = new StringBuilder(indent).append(v.getClass().getSimpleName());
        if (!id.isEmpty()) {
            line.append(" #").append(id);
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            line.append(v instanceof EditText ? " [" : " \"").append(((TextView) v).getText())
                    .append(v instanceof EditText ? "]" : "\"");
        }
        if (v instanceof CompoundButton) {
            line.append(((CompoundButton) v).isChecked() ? " (on)" : " (off)");
        }
        if (Boolean.getBoolean("bounds")) {
            int[] at = new int[2];
            v.getLocationInWindow(at);
            line.append(" @").append(at[0]).append(',').append(at[1]).append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        }
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * The screen, with the dialog that is showing drawn on it in the middle, behind a dim, and the popup
     * window on top drawn where the window manager places it.
     */
    private void screenshot(View root, Dialog dialog, View popup) {
        try {
            int w = root.getWidth() > 0 ? root.getWidth() : 480;
            int h = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            root.draw(canvas);
            m_surfaces.compose(root, canvas);
            if (dialog != null) {
                View d = dialog.getWindow().getDecorView();
                canvas.drawColor(0x99000000);
                // in the middle; a window larger than the display from its top, as a device's window manager holds it
                canvas.translate(Math.max(0, (w - d.getWidth()) / 2f), Math.max(0, (h - d.getHeight()) / 2f));
                d.draw(canvas);
            }
            if (popup != null) {
                WindowManager.LayoutParams at = (WindowManager.LayoutParams) popup.getLayoutParams();
                canvas.setMatrix(null);
                canvas.translate(at.x, at.y);
                // the shadow that the system draws under a raised window, which a canvas leaves out
                Paint shade = new Paint();
                shade.setShadowLayer(8, 0, 3, 0x66000000);
                canvas.drawRect(0, 0, popup.getWidth(), popup.getHeight(), shade);
                popup.draw(canvas);
            }
            File dir = new File("target/start");
            dir.mkdirs();
            File file = new File(dir, "screen-" + (++shots) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[start] screenshot: " + file.getPath());
        } catch (Throwable t) {
            System.out.println("[start] no screenshot: " + t);
        }
    }
}
