package com.tallanor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tallanor.tools.utils.Utils;
import com.tallanor.tools.ysConfig.TcnShareUseSdcardData;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/**
 * With a USB drive put in, Android system's "Back up data" copies the app's tray preferences
 * (databases/tray.db) onto the drive, and "Import data" puts them back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StandInMachine.class, qualifiers = StandInMachine.SCREEN)
public class AndroidSystemBackupTest {

    private static final String WAY_IN = "tap:function_bar_btn_keyboard;tap:keyboard_btn_2;tap:keyboard_btn_4;tap:keyboard_btn_6;"
            + "tap:keyboard_btn_8;tap:keyboard_btn_enter;type:et_pwd=000000;tap:rb_sure;wait:500";

    @Rule
    public final TemporaryFolder m_drive = new TemporaryFolder();

    private final AppStart m_start = new AppStart();

    @After
    public void tearDown() {
        m_start.close();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dataBackedUpToTheDriveComesBackByImport() throws Exception {
        m_start.begin();
        Application app = RuntimeEnvironment.getApplication();
        StandInUsbDrive.putIn(app, m_drive.getRoot());
        TcnShareUseSdcardData.getInstance().setVisualCarmeNum(6);
        m_start.steps(WAY_IN + ";tap:change_new_spring_muen;" + WAY_IN + ";tap:\"Android system\";wait:1000;tap:btBackupData");
        waitFor(() -> ShadowToast.showedToast("Data backed up"));
        assertTrue(new File(m_drive.getRoot(), "YSConfig/tray.db").length() > 0);

        TcnShareUseSdcardData.getInstance().setVisualCarmeNum(2);
        m_start.steps("tap:btImportData");
        // the import's toast, then the restart that follows it reads the imported tray
        waitFor(() -> ShadowToast.showedToast("Imported"));
        TcnShareUseSdcardData.getInstance().init(app);
        assertEquals(6, TcnShareUseSdcardData.getInstance().getVisualCarmeNum());
    }

    /** With no drive in, "Import data" reads the backup from YSConfig of the internal storage, where the backup lays it out on a drive. */
    @Test
    public void dataImportWithoutADriveReadsTheBackupOfTheInternalStorage() throws Exception {
        m_start.begin();
        Application app = RuntimeEnvironment.getApplication();
        TcnShareUseSdcardData.getInstance().setVisualCarmeNum(6);
        File backup = new File(Utils.getExternalStorageDirectory(), "YSConfig/tray.db");
        backup.getParentFile().mkdirs();
        Files.copy(app.getDatabasePath("tray.db").toPath(), backup.toPath(), StandardCopyOption.REPLACE_EXISTING);
        try {
            m_start.steps(WAY_IN + ";tap:change_new_spring_muen;" + WAY_IN + ";tap:\"Android system\";wait:1000;tap:btImportData");
            waitFor(() -> ShadowToast.showedToast("Imported"));
        } finally {
            backup.delete();
        }
    }

    /** The page's worker threads finish their job within ten seconds while the screen runs. */
    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            m_start.steps("wait:200");
        }
        assertTrue(done.getAsBoolean());
    }
}
