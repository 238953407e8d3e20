package com.tallanor.cpt_board.vend.controller;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.bean.CoffeeBean;
import com.tallanor.tools.bean.CoffeeBeanDate;
import com.tallanor.tools.bean.CoffeeRecipeInfo;
import com.tallanor.tools.bean.CoffeeWeight;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.utils.CoffeeUtils;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VendControl extends HandlerThread {

    /**
     * 检测咖啡当前状态
     */
    private void upCoffeeDate(int arg1, CoffeeBean cp) {
        // Does nothing unless the weighing mode flag is on.
        if (!TcnShareUseData.getInstance().getCoffeeWeightState()) {
            return;
        }
        TcnBoardIF.getInstance().LoggerDebug("VendControl", "upCoffeeDate()," + "arg1=" + arg1);
        // Only 50 to 55 are handled; any other arg1 does nothing. param2 is the 1-based box number
        // and param1 its reading, and box 0 is skipped.
        switch (arg1) {
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
                CoffeeBean hy = null;
                Gson gson = new Gson();
                String resStr = gson.toJson(cp);
                // The JSON round trip gives a separate CoffeeBean, so later changes to cp do not
                // reach hy.
                hy = gson.fromJson(resStr, CoffeeBean.class);
                String id = String.valueOf(hy.getParam2());
                String max = String.valueOf(hy.getParam1());
                int value;
                if (hy.getParam2() != 0) {
                    value = hy.getParam2();
                    int max1 = hy.getParam1();
                    // Runs before the refill check below, which reads the recipe file again on its
                    // own.
                    UpCoffeeBoxWeight(value, max1);
                    List<CoffeeRecipeInfo> coffeeRecipeList;
                    CoffeeRecipeInfo coffeeRecipeInfo = null;
                    String sdfile = CoffeeUtils.loadFromSDFile("/coffeeData/recipeName.txt");
                    try {
                        Gson sjon = new Gson();
                        coffeeRecipeList = sjon.fromJson(sdfile, new TypeToken<ArrayList<CoffeeRecipeInfo>>() {
                        }.getType());
                    } catch (Exception e) {
                        coffeeRecipeList = null;
                    }
                    if (coffeeRecipeList != null) {
                        // value must be between 1 and the list size, or get(value - 1) throws, and
                        // this part has no catch.
                        Log.d("ControllVendControl", "upCoffeeDate()," + "max=" + max1 + ";" + "getStock()=" + coffeeRecipeList.get(value - 1).getStock() + ";" + "value=" + (max1 - coffeeRecipeList.get(value - 1).getStock()));
                        // A stock above 100 counts as refilled. Marking sold out happens at 50 or
                        // below, so a box reading 80 does not release its slots here.
                        if (coffeeRecipeList.get(value - 1).getStock() > 100) {
                            for (Coil_info coil_info :
                                    TcnBoardIF.getInstance().getAliveCoil()) {
                                String d2 = coil_info.getOtherParam1();
                                if (TextUtils.isEmpty(d2)) {
                                    continue;
                                }
                                try {
                                    Gson g = new Gson();
                                    Map<String, String> messBox = g.fromJson(d2, Map.class);
                                    CoffeeBean cp2 = initParms(messBox);

                                    Log.d("ControllVendControl", "CpCoffeeBoxWeight();" + "OnUpdateSlotWorkStatus,upCoffeeDate");
                                    // A slot is reset to status 0 only if it uses this box and
                                    // still holds this box's sold-out code, 60 + 2 × box. Slots
                                    // holding any other status are left alone.
                                    switch (value) {
                                        case 1:
                                            if (cp2.getBoxWeight1() > 0) {
                                                if (coil_info.getWork_status() == 62) {
                                                    VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 0);
                                                }
                                            }
                                            break;

                                        case 2:
                                            if (cp2.getBoxWeight2() > 0) {
                                                if (coil_info.getWork_status() == 64) {
                                                    VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 0);
                                                }
                                            }
                                            break;
                                        case 3:
                                            if (cp2.getBoxWeight3() > 0) {
                                                if (coil_info.getWork_status() == 66) {
                                                    VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 0);
                                                }
                                            }
                                            break;
                                        case 4:
                                            if (cp2.getBoxWeight4() > 0) {
                                                if (coil_info.getWork_status() == 68) {
                                                    VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 0);
                                                }
                                            }
                                            break;
                                        case 5:
                                            if (cp2.getBoxWeight5() > 0) {
                                                if (coil_info.getWork_status() == 70) {
                                                    VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 0);
                                                }
                                            }
                                            break;
                                        case 6:
                                            if (cp2.getBoxWeight6() > 0) {
                                                if (coil_info.getWork_status() == 72) {
                                                    VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 0);
                                                }
                                            }
                                            break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Material info is saved only after box 6, not after each box.
                    if (value == 6) {
                        saveMaterialInfo();
                    }
                }
                break;
        }
    }

    /**
     * 更新咖啡弹定重量
     */
    private void UpCoffeeBoxWeight(int id, int max) {
        // Stores a box reading as its stock and raises the low-stock warning and sold-out fault.
        // id is 1-based and max is the new value.
        String sdfile = CoffeeUtils.loadFromSDFile("/coffeeData/recipeName.txt");
        List<CoffeeRecipeInfo> coffeeRecipeList;
        try {
            Gson sjon = new Gson();
            coffeeRecipeList = sjon.fromJson(sdfile, new TypeToken<ArrayList<CoffeeRecipeInfo>>() {
            }.getType());
        } catch (Exception e) {
            coffeeRecipeList = null;
        }
        Log.d("ControllVendControl", "UpCoffeeBoxWeight()," + "id=" + id + ";max=" + max);
        // Ids start at 1, so 0 or negative ids stop here, after the file has already been read.
        if (id <= 0) {
            return;
        }
        if (coffeeRecipeList != null && coffeeRecipeList.size() > 0) {
            // Acts only when the reading differs from the stored stock, so repeated identical
            // readings raise nothing new. A reading of 0 always goes through, even when 0 is
            // already stored.
            if ((coffeeRecipeList.get(id - 1).getStock() != max) || (max == 0)) {
                // A negative value is not stored, but the alert checks below still compare against
                // it.
                if (max >= 0) {
                    coffeeRecipeList.get(id - 1).setStock(max);
                }
                Gson gson1 = new Gson();
                String resStr1 = gson1.toJson(coffeeRecipeList);
                try {
                    CoffeeUtils.writeLog(resStr1);
                } catch (Exception e) {
                }
                TcnBoardIF.getInstance().LoggerDebug("VendControl", "upCoffeeDate()," + "id=" + id + ";max=" + max);
                if (max < coffeeRecipeList.get(id - 1).getWarnValue()) {
                    String coffeeBoxWeightState = TcnShareUseData.getInstance().getCoffeeBoxWeightState();
                    // The state string holds one character per box at index id - 1, and '0' means
                    // no warning has been sent yet. It must be at least id characters long or
                    // substring throws.
                    String boxstate = coffeeBoxWeightState.substring(id - 1, id);
                    TcnBoardIF.getInstance().LoggerDebug("VendControl", "upCoffeeDate()," + "state=" + coffeeBoxWeightState + ";boxstate=" + boxstate);
                    if (boxstate.equals("0")) {
                        // Warning codes are 59 + 2 × id, so 61, 63 … 71 for boxes 1 to 6. The
                        // sold-out codes below are the next number up, 62 … 72.
                        int code = 0;
                        switch (id) {
                            case 1:
                                code = 61;
                                break;
                            case 2:
                                code = 63;
                                break;
                            case 3:
                                code = 65;
                                break;
                            case 4:
                                code = 67;
                                break;
                            case 5:
                                code = 69;
                                break;
                            case 6:
                                code = 71;
                                break;
                            default:
                                break;
                        }
                        TcnBoardIF.getInstance().sendMessageFaults(0, 0, String.valueOf(2), code + "", "料盒" + id + " " + coffeeRecipeList.get(id - 1).getName() + ",已到预警值，请及时补料");
                        Log.d("ControllVendControl", "CpCoffeeBoxWeight();" + "state=" + coffeeBoxWeightState + ";i=" + id);
                        StringBuilder sb = new StringBuilder();
                        // Marks this box's warning as sent by setting its character to '1', so the
                        // warning is raised only once while the flag stays set. For example, state
                        // "000000" with id 3 becomes "001000".
                        String substring = coffeeBoxWeightState.substring(0, id - 1);
                        String substring2 = coffeeBoxWeightState.substring(id, coffeeBoxWeightState.length());
                        sb.append(substring).append(1).append(substring2);
                        String state111 = sb.toString();
                        Log.d("ControllVendControl", "CpCoffeeBoxWeight();" + "state111=" + state111);
                        TcnShareUseData.getInstance().setCoffeeBoxWeightState(state111);
                    }
                    Log.d("ControllVendControl", "CpCoffeeBoxWeight();" + "max=" + max);
                    // Reached only when max is also below the warning value. Unlike the warning
                    // above, the sold-out fault and slot status are sent again on every call that
                    // gets here.
                    if (max <= 50) {
                        int code = 0;
                        switch (id) {
                            case 1:
                                code = 62;
                                break;
                            case 2:
                                code = 64;
                                break;
                            case 3:
                                code = 66;
                                break;
                            case 4:
                                code = 68;
                                break;
                            case 5:
                                code = 70;
                                break;
                            case 6:
                                code = 72;
                                break;
                            default:
                                break;
                        }
                        TcnBoardIF.getInstance().sendMessageFaults(0, 0, String.valueOf(2), code + "", "料盒" + id + " " + coffeeRecipeList.get(id - 1).getName() + ",已售空，请及时补料");
                        for (Coil_info coil_info :
                                TcnBoardIF.getInstance().getAliveCoil()) {
                            String d2 = coil_info.getOtherParam1();
                            if (TextUtils.isEmpty(d2)) {
                                continue;
                            }
                            try {
                                Gson g = new Gson();

                                Map<String, String> messBox = g.fromJson(d2, Map.class);
                                CoffeeBean cp = initParms(messBox);

                                // Only slots whose parameters give a positive weight for this box
                                // get its sold-out code, so slots not using the box keep their
                                // status.
                                switch (id) {
                                    case 1:
                                        if (cp.getBoxWeight1() > 0) {
                                            VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 62);
                                        }
                                        break;
                                    case 2:
                                        if (cp.getBoxWeight2() > 0) {
                                            VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 64);
                                            Log.d("ControllVendControl", "CpCoffeeBoxWeight();" + "coil_info=" + coil_info.getCoil_id());
                                        }
                                        break;
                                    case 3:
                                        if (cp.getBoxWeight3() > 0) {
                                            VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 66);
                                        }
                                        break;
                                    case 4:
                                        if (cp.getBoxWeight4() > 0) {
                                            VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 68);
                                            Log.d("ControllVendControl", "CpCoffeeBoxWeight();" + "coil_info=" + coil_info.getCoil_id());
                                        }
                                        break;
                                    case 5:
                                        if (cp.getBoxWeight5() > 0) {
                                            VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 70);
                                        }
                                        break;
                                    case 6:
                                        if (cp.getBoxWeight6() > 0) {
                                            VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 72);
                                        }
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    private void UpCoffeeFillState() {
        // Requests fresh data and status, then saves material info 3 s later on a separate thread.
        TcnBoardIF.getInstance().reqRealTimeData();
        TcnBoardIF.getInstance().reqQueryStatus(-1);
        setFindFillState();
    }

    /**
     * 更新咖啡重量
     *
     * @param coil_info
     */
    private void UpCoffeeWeight(Coil_info coil_info) {
        // Deducts the used coffee weight and records the water values. Then it either schedules
        // weight queries (weighing mode) or deducts recipe stock per box.
        List<CoffeeRecipeInfo> coffeeRecipeList;
        String sdFile = CoffeeUtils.loadFromSDFile("/coffeeData/coffeeWeight.txt");
        if (!TextUtils.isEmpty(sdFile)) {
            Gson g = new Gson();
            CoffeeWeight coffeeWeight = g.fromJson(sdFile, CoffeeWeight.class);
            Map<String, String> messBox = new HashMap<>();
            String json = "";
            if (coil_info != null) {
                json = coil_info.getOtherParam1();
            }
            // Only text starting with "{" is parsed, and anything else is treated as empty, so
            // nothing is deducted. Values are read as String, so they must be quoted in the JSON,
            // for example {"0":"18"}, because Gson reads bare numbers into a raw Map as Double.
            if (!json.startsWith("{")) {
                json = "";
            }
            if (!TextUtils.isEmpty(json)) {
                Log.d("ControllVendControl", "initdata," + "json=" + json);
                Gson g2 = new Gson();
                messBox = g2.fromJson(json, Map.class);
            }

            if ((messBox != null) && (messBox.get("0") != null)) {
                int info_coffee_weight = Integer.valueOf(messBox.get("0"));
                // For example, a remaining weight of 1000 and key "0" = 18 gives 982, which is
                // written back. At 0 or below nothing is written, and the slot gets status 2
                // instead.
                int stock = coffeeWeight.getRemainingWeight() - info_coffee_weight;
                Log.d("ControllVendControl", "UpCoffeeWeigth()," + "info_coffee_weight=" + info_coffee_weight + ";stock=" + stock);
                if (stock <= 0) {
                    // Reached only when otherParam1 held key "0", which requires a non-null
                    // coil_info.
                    VendDBControl.getInstance().OnUpdateSlotWorkStatus(false, coil_info.getCoil_id(), coil_info.getCoil_id(), 2);
                } else {
                    try {
                        CoffeeUtils.writeCoffeeWeightData(stock);
                    } catch (Exception e) {

                    }
                }
            }

        }

        TcnBoardIF.getInstance().reqRealTimeData();

        Map<String, String> messBox = new HashMap<>();
        String d2 = "";
        if (coil_info != null) {
            d2 = coil_info.getOtherParam1();
        }
        if (!d2.startsWith("{")) {
            d2 = "";
        }
        if (!TextUtils.isEmpty(d2)) {
            Log.d("ControllVendControl", "initdata," + "json=" + d2);
            Gson g2 = new Gson();
            messBox = g2.fromJson(d2, Map.class);
        }

        if ((messBox != null)) {
            try {
                // Both keys go to the same call with the same leading arguments, and "8" is
                // written after "9".
                if ((messBox.get("9") != null)) {
                    CoffeeUtils.writeWaterWeightData(1, 1, Integer.parseInt(messBox.get("9")));
                }
                if ((messBox.get("8") != null)) {
                    CoffeeUtils.writeWaterWeightData(1, 1, Integer.parseInt(messBox.get("8")));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // In weighing mode recipe stock is not deducted here. A weight query is scheduled for each
        // box 1 to 6 and the method returns.
        if (TcnShareUseData.getInstance().getCoffeeWeightState()) {
            for (int i = 1; i <= 6; i++) {
                Log.d("ControllVendControl", "setqueryWeight,i=" + i);
                setqueryWeight(i);
            }
            return;
        }
        sdFile = CoffeeUtils.loadFromSDFile("/coffeeData/recipeName.txt");
        coffeeRecipeList = null;
        if (!TextUtils.isEmpty(sdFile)) {
            try {
                Gson sjon = new Gson();
                coffeeRecipeList = sjon.fromJson(sdFile, new TypeToken<ArrayList<CoffeeRecipeInfo>>() {
                }.getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.d("ControllVendControl", "UpCoffeeWeight()," + "dataMap=" + messBox.toString());
        Log.d("ControllVendControl", "UpCoffeeWeight()," + "coffeeRecipeList=" + coffeeRecipeList);
        if (coffeeRecipeList == null) {
            return;
        }
        // Keys "1" to "6" give the amount used from boxes 1 to 6, so the recipe list needs at
        // least six entries. The stored stock is lowered only when the result would not go
        // negative.
        if (messBox.get("1") != null) {
            int value = Integer.parseInt(messBox.get("1"));
            if (coffeeRecipeList.get(0).getStock() - value >= 0) {
                coffeeRecipeList.get(0).setStock(coffeeRecipeList.get(0).getStock() - value);
            }
            UpCoffeeBoxWeight(1, coffeeRecipeList.get(0).getStock() - value);
        }
        if (messBox.get("2") != null) {
            int value = Integer.parseInt(messBox.get("2"));
            if (coffeeRecipeList.get(1).getStock() - value >= 0) {
                coffeeRecipeList.get(1).setStock(coffeeRecipeList.get(1).getStock() - value);
            }
            UpCoffeeBoxWeight(2, coffeeRecipeList.get(1).getStock() - value);
        }
        if (messBox.get("3") != null) {
            int value = Integer.parseInt(messBox.get("3"));
            if (coffeeRecipeList.get(2).getStock() - value >= 0) {
                coffeeRecipeList.get(2).setStock(coffeeRecipeList.get(2).getStock() - value);
            }
            UpCoffeeBoxWeight(3, coffeeRecipeList.get(2).getStock() - value);
        }
        if (messBox.get("4") != null) {
            int value = Integer.parseInt(messBox.get("4"));
            if (coffeeRecipeList.get(3).getStock() - value >= 0) {
                coffeeRecipeList.get(3).setStock(coffeeRecipeList.get(3).getStock() - value);
            }
            UpCoffeeBoxWeight(4, coffeeRecipeList.get(3).getStock() - value);
        }
        if (messBox.get("5") != null) {
            int value = Integer.parseInt(messBox.get("5"));
            if (coffeeRecipeList.get(4).getStock() - value >= 0) {
                coffeeRecipeList.get(4).setStock(coffeeRecipeList.get(4).getStock() - value);
            }
            UpCoffeeBoxWeight(5, coffeeRecipeList.get(4).getStock() - value);
        }
        if (messBox.get("6") != null) {
            int value = Integer.parseInt(messBox.get("6"));
            if (coffeeRecipeList.get(5).getStock() - value >= 0) {
                coffeeRecipeList.get(5).setStock(coffeeRecipeList.get(5).getStock() - value);
            }
            UpCoffeeBoxWeight(6, coffeeRecipeList.get(5).getStock() - value);
        }
        //保存数据到文件
        if (coffeeRecipeList != null && coffeeRecipeList.size() == CoffeeBeanDate.FORMULAS.length) {
            Gson gson2 = new Gson();
            String resStr2 = gson2.toJson(coffeeRecipeList);
            try {
                CoffeeUtils.writeLog(resStr2);
                saveMaterialInfo();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void setFindFillState() {
        Thread th = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Runs on its own thread, so the 3 s wait does not block the caller.
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                saveMaterialInfo();
            }
        };
        th.start();
    }

    private void setqueryWeight(final int i) {
        // Declared final so the anonymous thread can capture it, and each call creates its own
        // bean.
        final CoffeeBean coffeeBean = new CoffeeBean();
        Thread th = new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The delay is 30 s plus (i + 1) s, so box 1 waits 32 s and box 6 waits 37 s,
                    // and the six queries go out one second apart.
                    Thread.sleep(1000 * (i + 1) + 30 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // param1 carries the box number for reqParams(12).
                coffeeBean.setParam1(i);
                Log.d("ControllVendControl", "setqueryWeight,i=" + i + ";coffeeBean.param1=" + coffeeBean.getParam1());
                TcnBoardIF.getInstance().reqParams(12, coffeeBean);
            }
        };
        th.start();
    }


}
