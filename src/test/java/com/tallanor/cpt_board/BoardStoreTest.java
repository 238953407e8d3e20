package com.tallanor.cpt_board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tallanor.cpt_board.advert.RemoutAdvertControl;
import com.tallanor.cpt_board.fileoperation.FileOperation;
import com.tallanor.cpt_board.http.GetPayIconFTPdowns;
import com.tallanor.cpt_board.sale.DatabaseContext;
import com.tallanor.cpt_board.sale.MySQLiteOpenHelper;
import com.tallanor.cpt_board.sale.bean.DaoMaster;
import com.tallanor.cpt_board.sale.bean.DaoSession;
import com.tallanor.cpt_board.sale.bean.SalesDetailsInfos;
import com.tallanor.cpt_board.sale.bean.SalesDetailsInfosDao;
import com.tallanor.cpt_board.sale.bean.SalesInfo;
import com.tallanor.cpt_board.sale.bean.SalesInfoDao;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * What the board keeps: the record files of sales and pay information (one "AAA...BBB" record a
 * line), the greenDAO sale tables, the parts of a remote advert's FTP address, and the FTP server
 * of the pay icons.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardStoreTest {

    @Test
    public void recordFilesFindReplaceAndDropRecords() {
        FileOperation files = FileOperation.instance();
        String path = "/MachineData/Sale/ShipInfo.txt";
        files.writeFileByLine(true, "AAA|1001|T1|2.50|1BBB", "/MachineData/Sale", "ShipInfo.txt");
        files.writeFileByLine(true, "###upload|T1&&&", "/MachineData/Sale", "ShipInfo.txt");
        files.writeFileByLine(true, "AAA|1002|T2|3.00|0BBB", "/MachineData/Sale", "ShipInfo.txt");

        assertEquals("AAA|1001|T1|2.50|1BBB", files.readFileFirstLine(path, "AAA", "BBB"));
        assertEquals("###upload|T1&&&", files.readFileFirstLine(path, "###", "&&&"));
        assertEquals(Arrays.asList("AAA|1002|T2|3.00|0BBB"), files.readFileLinesContain(path, "AAA", "BBB", "|T2|"));
        assertTrue(files.isFileContentData("|T2|", path));

        // Dropping a trade removes every line that names it, record and upload message alike.
        assertTrue(files.deleteFileContent("|T1", path));
        assertEquals(Arrays.asList("AAA|1002|T2|3.00|0BBB"), files.readFileLinesContain(path, "AAA"));
        assertFalse(files.isFileContentData("T1", path));

        // Records edited in memory are written back as the file's whole text.
        files.writeFileByLine(Arrays.asList("AAA|1002|T2|3.00|1BBB"), "/MachineData/Sale", "ShipInfo.txt");
        assertEquals("AAA|1002|T2|3.00|1BBB", files.readFile("/MachineData/Sale", "ShipInfo.txt"));
        assertNull(files.readFileFirstLine("/MachineData/Sale/none.txt", "AAA", "BBB"));
    }

    @Test
    public void saleTablesKeepEachColumnOfASale() {
        Context context = RuntimeEnvironment.getApplication();
        String name = new DatabaseContext(context).getDatabasePath("sales_test.db").getAbsolutePath();
        DaoSession session = new DaoMaster(new MySQLiteOpenHelper(context, name, null).getWritableDatabase()).newSession();

        Date time = new Date(1700000000000L);
        SalesInfo sale = new SalesInfo(null, "M1", "T9", 12, "4.50", "1", "0", "C7", "Cola", "drink", time);
        session.getSalesInfoDao().insert(sale);
        session.getSalesInfoDao().insert(new SalesInfo(null, "M1", "T10", 13, "1.00", "0", "4", "C8", "Tea", "drink", time));
        session.getSalesDetailsInfosDao().insert(new SalesDetailsInfos(null, "T9", 2, "4.50", 12, "1", "0", time));

        session.clear();
        List<SalesInfo> cash = session.getSalesInfoDao().queryBuilder()
                .where(SalesInfoDao.Properties.Paymedthods.eq("0")).list();
        assertEquals(1, cash.size());
        SalesInfo read = cash.get(0);
        assertEquals(sale.getId(), read.getId());
        assertEquals("T9", read.getOrderNO());
        assertEquals(12, read.getCoilId());
        assertEquals("4.50", read.getPrice());
        assertEquals("C7", read.getGoodscode());
        assertEquals("Cola", read.getGoodname());
        assertEquals(time, read.getCreatTime());

        SalesDetailsInfos detail = session.getSalesDetailsInfosDao().queryBuilder()
                .where(SalesDetailsInfosDao.Properties.SlotNo.eq(12)).unique();
        assertEquals("T9", detail.getOrderNO());
        assertEquals(2, detail.getType());
        assertEquals(time, detail.getCreatTime());
    }

    @Test
    public void remoteAdvertFtpAddressGivesServerLoginAndFolder() {
        RemoutAdvertControl adverts = RemoutAdvertControl.getInstance();
        String withPort = "ftp://ad:secret@files.example:2121/adverts/video/a1.mp4";
        assertEquals("files.example:2121", adverts.getAdHost(withPort));
        assertEquals("ad", adverts.getAdUser(withPort));
        assertEquals("secret", adverts.getAdPassword(withPort));
        assertEquals("/adverts/video", adverts.getAdRemotePath(withPort));

        String plain = "ftp://files.example/a1.jpg";
        assertEquals("files.example", adverts.getAdHost(plain));
        assertNull(adverts.getAdUser(plain));
        assertEquals("/", adverts.getAdRemotePath(plain));
    }

    @Test
    public void thePayIconsFtpUrlGivesTheServerThatTheIconComesFrom() {
        Context context = RuntimeEnvironment.getApplication();
        TcnShareUseData.getInstance().init(context);
        // the server's reply names the icon's FTP folder as a URL; nothing answers on port 1
        new GetPayIconFTPdowns("ftp://127.0.0.1:1/MPI", "icons", "secret",
                context.getCacheDir() + "/PayIcon", "wechat.png", "7").downloadSingleAdvrt();
        assertEquals("127.0.0.1:1", TcnShareUseData.getInstance().getFtpAddress());
    }
}
