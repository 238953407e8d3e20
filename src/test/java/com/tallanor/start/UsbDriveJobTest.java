package com.tallanor.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.background.standard.dialog.eximport.DriveExImportControl;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.Utils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * With a USB drive put in, About this machine > Configuration: Export of "Slot info" writes the
 * slot sheet onto the drive, a slot's stock changed after it comes back by Import of that file, and
 * "Configuration records" lists the export and the import with their times.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StandInMachine.class, qualifiers = StandInMachine.SCREEN)
public class UsbDriveJobTest {

    /** The quick-entry password on the shop's keypad, then the back end's default login password. */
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
    public void slotInfoExportedToTheDriveComesBackByImportAndTheRecordsListBoth() throws Exception {
        m_start.begin();
        StandInUsbDrive.putIn(RuntimeEnvironment.getApplication(), m_drive.getRoot());
        m_start.steps(WAY_IN + ";tap:change_new_spring_muen;" + WAY_IN + ";tap:\"About this machine\";wait:1000;"
                + "tap:\"Configuration\";wait:1000;tap:road_out_view");
        File sheet = new File(m_drive.getRoot(), "TCN_product.xls");
        waitFor(() -> sheet.length() > 0 && ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        // slot 1's stock (5) set on the stock page, which holds no more than its capacity (0)
        m_start.steps("tap:\"Replenishment\";wait:1000;tap:tv_name@1;wait:500;type:seek_new_value=2;tap:dialog_comfir_btn");
        waitFor(() -> VendDBControl.getInstance().getCoilInfo(1).getExtant_quantity() == 0);
        m_start.steps("tap:\"About this machine\";wait:1000;tap:\"Configuration\";wait:1000;tap:road_improt_view");
        waitFor(() -> VendDBControl.getInstance().getCoilInfo(1).getExtant_quantity() == 5);

        m_start.steps("wait:500;tap:record_view;wait:500");
        RecyclerView records = ShadowDialog.getLatestDialog().findViewById(
                m_start.top().getResources().getIdentifier("rv_history_view", "id", m_start.top().getPackageName()));
        assertEquals(2, records.getChildCount());
        String[] kinds = {"Slot info exported", "Slot info imported"};
        for (int i = 0; i < kinds.length; i++) {
            View row = records.getChildAt(i);
            assertEquals(kinds[i], text(row, "item_record_name"));
            assertTrue(text(row, "item_record_time").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
    }

    @Test
    public void slotManagementImportsTheSlotSheetFromTheDrive() throws Exception {
        // tcn_product.xlsx as ConfigControl reads it: shared strings, then sheet 1's rows (a header, then slot 1) in the
        // columns slot, name, type, introduction, image, detail code, price, stock, capacity, video, other
        String[] row = {"1", "Water", "Drinks", "Still water", "-", "-", "1.5", "7", "10", "-", "-"};
        StringBuilder cells = new StringBuilder("<row><c t=\"s\"><v>0</v></c></row><row>");
        for (String value : row) {
            cells.append(value.matches("[0-9.]+") ? "<c><v>" + value + "</v></c>" : "<c t=\"s\"><v>1</v></c>");
        }
        try (ZipOutputStream sheet = new ZipOutputStream(new FileOutputStream(new File(m_drive.getRoot(), "tcn_product.xlsx")))) {
            sheet.putNextEntry(new ZipEntry("xl/sharedStrings.xml"));
            sheet.write("<sst><si><t>Slot</t></si><si><t>-</t></si></sst>".getBytes(StandardCharsets.UTF_8));
            sheet.putNextEntry(new ZipEntry("xl/worksheets/sheet1.xml"));
            sheet.write(("<worksheet><sheetData>" + cells + "</row></sheetData></worksheet>").getBytes(StandardCharsets.UTF_8));
        }
        m_start.begin();
        StandInUsbDrive.putIn(RuntimeEnvironment.getApplication(), m_drive.getRoot());
        m_start.steps(WAY_IN + ";tap:change_new_spring_muen;" + WAY_IN + ";tap:tv_name@1;wait:500;type:seek_new_value=0;"
                + "tap:dialog_comfir_btn;wait:500;tap:\"Slot management\";wait:1000;tap:dialog_cancle_btn;tap:goods_execl_ru");
        waitFor(() -> VendDBControl.getInstance().getCoilInfo(1).getExtant_quantity() == 7);
    }

    @Test
    public void slotManagementImportTakesANameInTwoFontsAndAFormulaCellAsExcelShowsThem() throws Exception {
        // as Excel saves them: a name typed in two fonts is one shared string of two runs (with its reading in a
        // phonetic run), and a type worked out by a formula is a text cell (t="str") holding its own value
        StringBuilder cells = new StringBuilder("<row><c t=\"s\"><v>0</v></c></row><row><c><v>1</v></c><c t=\"s\"><v>1</v></c>"
                + "<c t=\"str\"><f>\"Drin\"&amp;\"ks\"</f><v>Drinks</v></c>");
        for (String value : new String[]{"-", "-", "-", "1.5", "7", "10"}) {
            cells.append(value.equals("-") ? "<c t=\"s\"><v>2</v></c>" : "<c><v>" + value + "</v></c>");
        }
        try (ZipOutputStream sheet = new ZipOutputStream(new FileOutputStream(new File(m_drive.getRoot(), "tcn_product.xlsx")))) {
            sheet.putNextEntry(new ZipEntry("xl/sharedStrings.xml"));
            sheet.write(("<sst><si><t>Slot</t></si><si><r><t>Still</t></r><r><rPr><b/></rPr><t xml:space=\"preserve\"> water</t></r>"
                    + "<rPh sb=\"0\" eb=\"1\"><t>S</t></rPh></si><si><t>-</t></si></sst>").getBytes(StandardCharsets.UTF_8));
            sheet.putNextEntry(new ZipEntry("xl/worksheets/sheet1.xml"));
            sheet.write(("<worksheet><sheetData>" + cells + "</row></sheetData></worksheet>").getBytes(StandardCharsets.UTF_8));
        }
        m_start.begin();
        StandInUsbDrive.putIn(RuntimeEnvironment.getApplication(), m_drive.getRoot());
        m_start.steps(WAY_IN + ";tap:change_new_spring_muen;" + WAY_IN + ";tap:tv_name@1;wait:500;type:seek_new_value=0;"
                + "tap:dialog_comfir_btn;wait:500;tap:\"Slot management\";wait:1000;tap:dialog_cancle_btn;tap:goods_execl_ru");
        waitFor(() -> VendDBControl.getInstance().getCoilInfo(1).getExtant_quantity() == 7);
        assertEquals("Still water", VendDBControl.getInstance().getCoilInfo(1).getPar_name());
    }

    @Test
    public void driveParamsExportGoesToTheDriveAndTheNextPlainExportToTheStorage() throws Exception {
        m_start.begin();
        StandInUsbDrive.putIn(RuntimeEnvironment.getApplication(), m_drive.getRoot());
        File stored = new File(Utils.getExternalStorageDirectory(), TcnConstant.USB_CONFIG_DRIVER_INFO_FILE);
        stored.delete();
        // the drive parameters ("address~title") exported as Configuration and the debug pages do, the board answering each query
        DriveExImportControl control = new DriveExImportControl(m_start.top());
        control.onResume();
        control.startExportUsb(new String[]{"1~Speed"}, 256);
        m_start.steps("wait:1500");
        TcnBoardIF.getInstance().sendMsgToUI(389, 1, 30, -1, null, null, null, null, null);
        m_start.steps("wait:500");
        assertTrue(new File(m_drive.getRoot(), "TCN_product.xls").isFile());

        control.startExport(new String[]{"1~Speed"}, 256);
        m_start.steps("wait:1500");
        TcnBoardIF.getInstance().sendMsgToUI(389, 1, 30, -1, null, null, null, null, null);
        m_start.steps("wait:500");
        control.onDestroy();
        assertTrue(stored.isFile());
    }

    private String text(View row, String id) {
        return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", m_start.top().getPackageName()))).getText().toString();
    }

    /** The app's worker threads finish their job within ten seconds while the screen runs. */
    private void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            m_start.steps("wait:200");
        }
        assertTrue(done.getAsBoolean());
    }
}
