package com.tallanor.cpt_board.vend.usbconfig;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The whole-machine configuration on a USB drive: where the drive is, and the settings of each
 * section (shopping, serial ports, advert, pay, temperature, Android system, debug) as a row of
 * titles and a row of values, the way ExcelOutPutUtil writes them one sheet a section and
 * ConfigControl.readUsbWholeInfo reads them back. setWholeConfig applies a read configuration.
 */
public class UsbFileUtil {

    /** The sheets after the slot sheet, in the order the sections are written. */
    private static final String[] SHEET_NAMES = {"Shopping", "Serial ports", "Advert", "Pay", "Temperature",
            "Android system", "Debug settings"};

    private static final String TITLE_CABINET = "Cabinet";

    private interface Getter {
        String get(TcnShareUseData data);
    }

    private interface Setter {
        void set(TcnShareUseData data, String value);
    }

    /** One setting of a section: its title in the sheet, how it is read and how it is set. */
    private static class Item {
        final String title;
        final Getter getter;
        final Setter setter;

        Item(String title, Getter getter, Setter setter) {
            this.title = title;
            this.getter = getter;
            this.setter = setter;
        }
    }

    private static final Item[] SHOP = {
            new Item("Unit price", TcnShareUseData::getUnitPrice, TcnShareUseData::setUnitPrice),
            new Item("Decimal separator", TcnShareUseData::getDecimalSeparator, TcnShareUseData::setDecimalSeparator),
            new Item("Price decimals", d -> String.valueOf(d.getPricePointCount()), (d, v) -> d.setPricePointCount(Integer.parseInt(v))),
    };

    private static final Item[] SERIAL_PORT = {
            new Item("Main board port", TcnShareUseData::getBoardSerPortFirst, TcnShareUseData::setBoardSerPortFirst),
            new Item("Second board port", TcnShareUseData::getBoardSerPortSecond, TcnShareUseData::setBoardSerPortSecond),
            new Item("Third board port", TcnShareUseData::getBoardSerPortThird, TcnShareUseData::setBoardSerPortThird),
            new Item("Fourth board port", TcnShareUseData::getBoardSerPortFourth, TcnShareUseData::setBoardSerPortFourth),
            new Item("MDB port", TcnShareUseData::getBoardSerPortMDB, TcnShareUseData::setBoardSerPortMDB),
            new Item("Main board group", TcnShareUseData::getSerPortGroupMapFirst, TcnShareUseData::setSerPortGroupMapFirst),
            new Item("Second board group", TcnShareUseData::getSerPortGroupMapSecond, TcnShareUseData::setSerPortGroupMapSecond),
            new Item("Third board group", TcnShareUseData::getSerPortGroupMapThird, TcnShareUseData::setSerPortGroupMapThird),
            new Item("Fourth board group", TcnShareUseData::getSerPortGroupMapFourth, TcnShareUseData::setSerPortGroupMapFourth),
            new Item("Temperature controller port", TcnShareUseData::getSerPortTempControl, TcnShareUseData::setSerPortTempControl),
            new Item("Second temperature controller port", TcnShareUseData::getSerPortTempControl2, TcnShareUseData::setSerPortTempControl2),
    };

    private static final Item[] ADVERT = {
            new Item("Advert server", TcnShareUseData::getAdvertIP, TcnShareUseData::setAdvertIP),
            new Item("Advert text", TcnShareUseData::getAdvertText, TcnShareUseData::setAdvertText),
            new Item("Advert poll time", d -> String.valueOf(d.getAdvertPollTime()), (d, v) -> d.setAdvertPollTime(Integer.parseInt(v))),
    };

    private static final Item[] PAY = {
            new Item("Server", TcnShareUseData::getIPAddress, TcnShareUseData::setIPAddress),
            new Item("Card server", TcnShareUseData::getICIPAddress, TcnShareUseData::setICIPAddress),
            new Item("Temporary bill", d -> String.valueOf(d.getTemporaryBill()), (d, v) -> d.setTemporaryBill(Boolean.parseBoolean(v))),
    };

    private static final Item[] TEMP = {
            new Item("Show temperature", d -> String.valueOf(d.getShowTemp()), (d, v) -> d.setShowTemp(Integer.parseInt(v))),
            new Item("Temperature lock check", d -> String.valueOf(d.getCheckTempLock()), (d, v) -> d.setCheckTempLock(Integer.parseInt(v))),
            new Item("Temperature lock type", TcnShareUseData::getInfoTempLockType, TcnShareUseData::setInfoTempLockType),
            new Item("Temperature selection", TcnShareUseData::getInfoTempSelect, TcnShareUseData::setInfoTempSelect),
            new Item("Temperature baud rate", TcnShareUseData::getTempBaudRate, TcnShareUseData::setTempBaudRate),
    };

    private static final Item[] ANDROID_SYSTEM = {
            new Item("Screen orientation", TcnShareUseData::getScreenOrientation, TcnShareUseData::setScreenOrientation),
            new Item("Screen inch", TcnShareUseData::getScreenInch, TcnShareUseData::setScreenInch),
            new Item("Back end language", TcnShareUseData::getNewBackgroundLanguage, TcnShareUseData::setNewBackgroundLanguage),
    };

    private static final Item[] DEBUG_SETTING = {
            new Item("Upload log type", TcnShareUseData::getUploadLogType, TcnShareUseData::setUploadLogType),
    };

    /** The sections in the order of the sheets. */
    private static final Item[][] SECTIONS = {SHOP, SERIAL_PORT, ADVERT, PAY, TEMP, ANDROID_SYSTEM, DEBUG_SETTING};

    /**
     * The root folder of the first mounted removable drive (USB stick or SD card), or "" when
     * none is mounted.
     */
    public static String isUsbDriveConnected(Context context) {
        if (context == null) {
            return "";
        }
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (sm == null) {
            return "";
        }
        for (StorageVolume volume : sm.getStorageVolumes()) {
            if (!volume.isRemovable() || !Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                continue;
            }
            File dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? volume.getDirectory() : null;
            if (dir == null) {
                try {
                    dir = new File((String) StorageVolume.class.getMethod("getPath").invoke(volume));
                } catch (Exception e) {
                    continue;
                }
            }
            if (dir.isDirectory() && dir.canRead()) {
                return dir.getPath();
            }
        }
        return "";
    }

    /** The name of the sheet after the slot sheet at that index. */
    public static String getSheetName(Context context, int index) {
        return index >= 0 && index < SHEET_NAMES.length ? SHEET_NAMES[index] : "Sheet " + (index + 2);
    }

    public static ArrayList<String> getShopTitle(Context context) {
        return titles(SHOP);
    }

    public static ArrayList<String> getShopList() {
        return values(SHOP);
    }

    public static ArrayList<String> getSerialPortTitleList(Context context) {
        return titles(SERIAL_PORT);
    }

    public static ArrayList<String> getSerialPortList() {
        return values(SERIAL_PORT);
    }

    public static ArrayList<String> getAdvertTitleList(Context context) {
        return titles(ADVERT);
    }

    public static ArrayList<String> getAdvertConfig() {
        return values(ADVERT);
    }

    public static ArrayList<String> getPayTitleList(Context context) {
        return titles(PAY);
    }

    public static ArrayList<String> getPayConfig() {
        return values(PAY);
    }

    /** The temperature titles: the cabinet the values were read on, then the settings. */
    public static ArrayList<String> getTempTitleList(Context context) {
        ArrayList<String> list = titles(TEMP);
        list.add(0, TITLE_CABINET);
        return list;
    }

    public static ArrayList<String> getTempConfig(int cabinetNo) {
        ArrayList<String> list = values(TEMP);
        list.add(0, String.valueOf(cabinetNo));
        return list;
    }

    public static ArrayList<String> getAndoroidSystemTitleList(Context context) {
        return titles(ANDROID_SYSTEM);
    }

    public static ArrayList<String> getAndoroidSystemConfig() {
        return values(ANDROID_SYSTEM);
    }

    public static ArrayList<String> getDebugSettingTitle(Context context) {
        return titles(DEBUG_SETTING);
    }

    public static ArrayList<String> getDebugSettingConfig() {
        return values(DEBUG_SETTING);
    }

    /**
     * Applies a whole-machine configuration (the sections as a JSON list of UsbConfigBean, as
     * ConfigControl.readUsbWholeInfo hands it on): each value goes to the setting of its title.
     * The temperature section is applied only on the cabinet it was read on.
     */
    public static void setWholeConfig(String json, int cabinetNo) {
        List<UsbConfigBean> beans;
        try {
            beans = new Gson().fromJson(json, new TypeToken<List<UsbConfigBean>>() {
            }.getType());
        } catch (Exception e) {
            return;
        }
        if (beans == null) {
            return;
        }
        TcnShareUseData data = TcnShareUseData.getInstance();
        for (UsbConfigBean bean : beans) {
            if (bean == null || bean.getTitleList() == null || bean.getConfigList() == null) {
                continue;
            }
            List<String> titles = bean.getTitleList();
            List<String> values = bean.getConfigList();
            int cabinet = titles.indexOf(TITLE_CABINET);
            if (cabinet >= 0 && cabinet < values.size() && !String.valueOf(cabinetNo).equals(values.get(cabinet).trim())) {
                continue;
            }
            for (int i = 0; i < titles.size() && i < values.size(); i++) {
                Item item = find(titles.get(i));
                if (item != null && values.get(i) != null) {
                    try {
                        item.setter.set(data, values.get(i).trim());
                    } catch (NumberFormatException e) {
                        // a value that is not a number is left out; the setting keeps its value
                    }
                }
            }
        }
    }

    private static Item find(String title) {
        for (Item[] section : SECTIONS) {
            for (Item item : section) {
                if (item.title.equals(title)) {
                    return item;
                }
            }
        }
        return null;
    }

    private static ArrayList<String> titles(Item[] section) {
        ArrayList<String> list = new ArrayList<>();
        for (Item item : section) {
            list.add(item.title);
        }
        return list;
    }

    private static ArrayList<String> values(Item[] section) {
        TcnShareUseData data = TcnShareUseData.getInstance();
        ArrayList<String> list = new ArrayList<>();
        for (Item item : section) {
            String value = item.getter.get(data);
            list.add(value == null ? "" : value);
        }
        return list;
    }
}
