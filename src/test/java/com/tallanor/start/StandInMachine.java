package com.tallanor.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.tallanor.cpt_board.StandInMdbDevice;
import com.tallanor.cpt_board.board.mdb.MdbControl;
import com.tallanor.cpt_board.board.mdb.MdbProtocol;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_controller.AppVendService;
import com.tallanor.cpt_controller.ComVendService;
import com.tallanor.cpt_drives.DriveControl.control.VendProtoControl;
import com.tallanor.cpt_drives.StandInLiftBoard;
import com.tallanor.cpt_drives.StandInSpringBoard;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.sql.sqlite.db.TcnSQLiteOpenHelper;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;
import com.tallanor.vending.controller.VendStandApplication;
import com.ys.lib_persistence.keyValue.sql.KeyValueDatabase;

import org.greenrobot.eventbus.EventBus;

import android_serialport_api.SerialPortController;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The host's part of the start: a machine whose settings, stored before the app starts as an
 * operator leaves them, name the stand-in spring board (a pseudo-terminal) on the main serial port
 * with the spring board type and the stand-in MDB cash board (coins and bills, cash pay on), and
 * whose database holds a few slots with goods, and whose quick-entry password is stored. As the
 * process starts, the manifest's content providers are created, as the system does; then the app's
 * own Application start runs (VendStandApplication, as the manifest names it). Robolectric starts no
 * services: startServices creates the app's two vend services and hands each one's binder to the
 * other's bindService, as the system would.
 */
public class StandInMachine extends VendStandApplication {

    /** The machine's upright 10-inch screen (800 x 1280), for which MainAct picks the 10-inch shop. */
    public static final String SCREEN = "w800dp-h1280dp-port-mdpi";

    /** Slots 1 to 3 hold goods; slot 4 is empty. */
    public static final int SLOT_WITH_STOCK = 1;
    public static final int EMPTY_SLOT = 4;

    /** The quick-entry password stored on the machine: on the shop's keypad it opens the back end's login. */
    public static final String QUICK_ENTRY_PASSWORD = "2468";

    /** False when the machine's storage was kept from an earlier start: its settings and slots stay as stored. */
    protected boolean m_newStorage = true;

    private static StandInSpringBoard s_board;
    private static StandInMdbDevice s_cash;
    private static StandInLiftBoard s_lift;

    public static StandInSpringBoard board() {
        return s_board;
    }

    public static StandInMdbDevice cash() {
        return s_cash;
    }

    /** The lift board on the fourth port, with -Dlift=true; null without. */
    public static StandInLiftBoard lift() {
        return s_lift;
    }

    @Override
    public void onCreate() {
        try {
            freshProcess();
            createProviders();
            if (s_board != null) {
                s_board.close();
            }
            s_board = new StandInSpringBoard();
            if (s_cash != null) {
                s_cash.close();
            }
            s_cash = new StandInMdbDevice();
            if (s_lift != null) {
                s_lift.close();
            }
            s_lift = Boolean.getBoolean("lift") ? new StandInLiftBoard() : null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        TcnShareUseData settings = TcnShareUseData.getInstance();
        settings.init(this);
        // the machine's wiring: the boards' ports, and a server port on this machine where nothing answers
        settings.setBoardSerPortFirst(s_board.getPortPath());
        settings.setOtherData("DEVICEMDB", s_cash.getPortPath());
        if (s_lift != null) {
            // -Dlift=true: a lift board's group 1 on the fourth port (the spring menu's cabinet 1)
            settings.setBoardTypeFourth(TcnConstant.DEVICE_CONTROL_TYPE[7]);
            settings.setBoardSerPortFourth(s_lift.getPortPath());
            settings.setSerPortGroupMapFourth("1");
        }
        try (ServerSocket free = new ServerSocket(0)) {
            settings.setSocketPort(free.getLocalPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        if (m_newStorage) {
            storeSettingsAndSlots(settings);
        }
        // -DdataType=N, -DnowBanli=true: a machine kind that no screen stores
        if (System.getProperty("dataType") != null) {
            settings.setTcnDataType(TcnConstant.DATA_TYPE[Integer.getInteger("dataType")]);
        }
        if (System.getProperty("nowBanli") != null) {
            settings.setOtherDataBoolen("NowBanliJi", Boolean.getBoolean("nowBanli"));
        }
        // the external storage reports its size as a device's card does: that of the disk that holds it
        File card = Environment.getExternalStorageDirectory();
        card.mkdirs();
        ShadowStatFs.registerStats(card, blocks(card.getTotalSpace()), blocks(card.getFreeSpace()), blocks(card.getUsableSpace()));
        // the system reports the memory as a device's does: this computer's total and available memory
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = meminfo("MemTotal");
        memory.availMem = meminfo("MemAvailable");
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setMemoryInfo(memory);
        super.onCreate();
        // -DboardType=N: the type a board reports (the app's start clears it to -1)
        if (System.getProperty("boardType") != null) {
            settings.setYsBoardType(Integer.getInteger("boardType"));
        }
    }

    private static int blocks(long bytes) {
        return (int) Math.min(Integer.MAX_VALUE, bytes / ShadowStatFs.BLOCK_SIZE);
    }

    /** The figure that this computer's /proc/meminfo gives for name (in kB there), in bytes. */
    private static long meminfo(String name) {
        try (Stream<String> lines = Files.lines(Paths.get("/proc/meminfo"))) {
            return lines.filter(line -> line.startsWith(name + ":")).mapToLong(line -> Long.parseLong(line.split("\\s+")[1]) * 1024).findFirst().getAsLong();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the operator stored on a new machine: board type, cash pay, the server, a few slots. */
    private void storeSettingsAndSlots(TcnShareUseData settings) {
        // the spring board type with its data type, as the setup guide stores them (DialogSetDeviceInfo)
        settings.setBoardType(TcnConstant.DEVICE_CONTROL_TYPE[5]);
        settings.setTcnDataType(TcnConstant.DATA_TYPE[2]);
        settings.setBoardBaudRate("9600");
        settings.setSerPortGroupMapFirst("1");
        // coins and bills go straight to the credit (no pre-storage)
        settings.setCashPayOpen(true);
        settings.setMdbPaperType(1);
        settings.setCoinPreStorage("0");
        settings.setPaperPreStorage("0");
        settings.setOtherData("MDBBAUDRATE", "9600");
        settings.setUseCustomerIP(TcnConstant.USE_TCN_OR_CUSTOMER_IP[1]);
        settings.setIPAddress("127.0.0.1");
        settings.setQuickEntrPassword(QUICK_ENTRY_PASSWORD);
        // the shop shows its goods (off, the 10-inch shop hides them and sells by the keypad only)
        settings.setShowShopping(true);

        VendDBControl db = VendDBControl.getInstance();
        db.initialize(this, TcnSQLiteOpenHelper.getInstance(this), new Handler(Looper.getMainLooper()), false, "");
        db.addShowSlotNo(1, EMPTY_SLOT);
        db.OnUpdateSlotName(false, 1, 1, "Water");
        db.OnUpdateSlotName(false, 2, 2, "Cola");
        db.OnUpdateSlotName(false, 3, 3, "Juice");
        db.OnUpdateSlotName(false, EMPTY_SLOT, EMPTY_SLOT, "Tea");
        db.OnUpdateSlotPrice(false, 1, EMPTY_SLOT, "1.50");
        db.OnUpdateSlotExtantQuantity(false, 1, 3, 5);
        db.OnUpdateSlotExtantQuantity(false, EMPTY_SLOT, EMPTY_SLOT, 0);
    }

    /** The manifest's content providers, created and attached to the Application as the system does at the process start. */
    private void createProviders() throws Exception {
        for (ProviderInfo info : getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
            provider.attachInfo(this, info);
            for (String authority : info.authority.split(";")) {
                ShadowContentResolver.registerProviderInternal(authority, provider);
            }
        }
    }

    /**
     * The start command's machine: it keeps its storage under target/start/ between starts, as a
     * device does across a power cycle (-Dfresh=true begins anew): the app's data folder
     * (preferences, databases, files) is target/start/data, and the external storage, which the
     * fixed paths /mnt/sdcard and /sdcard also name, is target/start/sdcard. -Dlog=true puts the
     * app's log lines in the output.
     */
    public static class Kept extends StandInMachine {
        @Override
        protected void attachBaseContext(Context base) {
            if (Boolean.getBoolean("log")) {
                ShadowLog.stream = System.out;
            }
            Path data = root().resolve("data");
            Path sdcard = root().resolve("sdcard");
            try {
                if (fresh()) {
                    delete(data);
                    delete(sdcard);
                }
                m_newStorage = !Files.isDirectory(data);
                Files.createDirectories(data);
                Files.createDirectories(sdcard);
                delete(base.getDataDir().toPath());
                Files.createSymbolicLink(base.getDataDir().toPath(), data);
            } catch (IOException e) {
                System.out.println("[start] storage: " + e);
            }
            pointFixedPaths(sdcard);
            ShadowEnvironment.setExternalStorageDirectory(sdcard);
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            super.attachBaseContext(base);
        }

        /** The fixed paths that the code names (/mnt/sdcard, /sdcard) point at this machine's external storage. */
        protected void pointFixedPaths(Path sdcard) {
            FixedPaths.pointAt(sdcard);
        }

        protected Path root() {
            return Paths.get("target", "start").toAbsolutePath();
        }

        protected boolean fresh() {
            return Boolean.getBoolean("fresh");
        }

        private static void delete(Path path) throws IOException {
            if (Files.exists(path, LinkOption.NOFOLLOW_LINKS)) {
                try (Stream<Path> all = Files.walk(path)) {
                    for (Path p : (Iterable<Path>) all.sorted(Comparator.reverseOrder())::iterator) {
                        Files.delete(p);
                    }
                }
            }
        }
    }

    /** The app's two vend services, created and bound to each other. */
    public static void startServices(Application app) {
        AppVendService appService = Robolectric.buildService(AppVendService.class).get();
        ComVendService comService = Robolectric.buildService(ComVendService.class).get();
        // each service's own binder for an intent that names it (the plain setter would give the
        // last binder to every bind)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AppVendService.class),
                new ComponentName(app, AppVendService.class), appService.onBind(new Intent()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, ComVendService.class),
                new ComponentName(app, ComVendService.class), comService.onBind(new Intent()));
        comService.onCreate();
        appService.onCreate();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric runs the tests of a run in one process: what an earlier test's app started
     * (board, drives, databases, settings, event bus, the shop's last tap) is dropped, so that this start is
     * the first.
     */
    private static void freshProcess() throws Exception {
        setStatic(Class.forName("controller.VendApplication"), "sProcessStarted", false);
        setStatic(TcnBoardIF.class, "m_Instance", null);
        setStatic(VendProtoControl.class, "m_Instance", null);
        setStatic(TcnSQLiteOpenHelper.class, "mInstance", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(MdbControl.class, "mInstance", null);
        setStatic(MdbProtocol.class, "mInstance", null);
        setStatic(SerialPortController.class, "m_Instance", null);
        setStatic(TcnUtilityUI.class, "s_lLastClickTime", 0L);
        setStatic(TcnShareUseData.class, "m_Instance", null);
        setStatic(KeyValueDatabase.class, "INSTANCE", null);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
