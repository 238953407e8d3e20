package com.tallanor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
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
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): the host's part only. Robolectric creates the Application that
 * the manifest names, then this starts the launcher activity as a device would, prints what the
 * screen shows and runs the steps given in -Dsteps, separated by ';':
 * tap:ID, type:ID=TEXT, back, wait:MS, print. Screenshots go to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StandInMachine.class, qualifiers = StandInMachine.SCREEN)
public class AppStart {

    private static final String APPLICATION = "com.tallanor.vending.controller.VendStandApplication";
    private static final String LAUNCHER = "com.tallanor.vending.StartActivity";

    private ActivityController<? extends Activity> current;
    private int shots;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());
        if (!isA(app, APPLICATION)) {
            System.out.println("[start] could not start " + APPLICATION + ": " + missing(APPLICATION));
        }
        StandInMachine.startServices(app);
        System.out.println("[start] services: AppVendService, ComVendService; main serial port: "
                + StandInMachine.board().getPortPath() + " (stand-in spring board)");
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            System.out.println("[start] the manifest names no launcher activity; could not start " + LAUNCHER + ": " + missing(LAUNCHER));
            return;
        }
        String name = found.get(0).activityInfo.name;
        open(new Intent(main).setClassName(app, name));
        print();
        String steps = System.getProperty("steps", "");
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

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("[start] activity: " + cls.getName());
        current = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // an activity that opens the next one at once (the start screen opens the shop) goes on
        Intent next = shadowOf(current.get()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            if (current.get().isFinishing()) {
                System.out.println("[start] " + current.get().getClass().getName() + " finished");
            }
            open(next);
        }
    }

    private void run(String step) throws Exception {
        System.out.println("[step] " + step);
        String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
        if (step.startsWith("tap:")) {
            View v = find(arg);
            if (v != null) {
                v.performClick();
            }
        } else if (step.startsWith("type:")) {
            View v = find(arg.substring(0, arg.indexOf('=')));
            if (v instanceof TextView) {
                ((TextView) v).setText(arg.substring(arg.indexOf('=') + 1));
            }
        } else if (step.equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else {
                current.get().onBackPressed();
            }
        } else if (step.startsWith("wait:")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(arg)));
        } else if (step.equals("print")) {
            print();
            return;
        }
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(current.get()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            open(next);
        }
        if (current.get().isFinishing()) {
            System.out.println("[start] " + current.get().getClass().getName() + " finished");
        }
    }

    private View find(String idName) {
        Activity a = current.get();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = null;
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            v = dialog.getWindow().getDecorView().findViewById(id);
        }
        if (v == null) {
            v = a.getWindow().getDecorView().findViewById(id);
        }
        if (v == null) {
            System.out.println("[start] no view with id " + idName + " on the screen");
        }
        return v;
    }

    private void print() {
        Activity a = current.get();
        System.out.println("[screen] " + a.getClass().getName());
        View root = a.getWindow().getDecorView();
        dump(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            System.out.println("[dialog] " + dialog.getClass().getName());
            dump(dialog.getWindow().getDecorView(), "  ");
        }
        screenshot(root);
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
        System.out.println(line);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                dump(g.getChildAt(i), indent + "  ");
            }
        }
    }

    private void screenshot(View root) {
        try {
            int w = root.getWidth() > 0 ? root.getWidth() : 480;
            int h = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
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
