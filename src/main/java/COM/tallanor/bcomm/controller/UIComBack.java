package com.tallanor.bcomm.controller;

import android.content.Context;
import android.text.TextUtils;

import com.tallanor.bcomm.R;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.bean.Coil_info;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.Key_info;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the back-end screens share: the board groups (cabinets) of the machine, the wrong-password
 * counters of the login, screen-fitted sizes and the parameter names of the drive menus.
 *
 * Each machine kind's menu opens only on a machine of that kind, so the groups of the kind are the
 * machine's groups as the board reports them (TcnBoardIF.getGroupListAll). A group is shown by its
 * number; the "...Show" lists hold those texts, and the "...Id" methods turn a chosen text back
 * into the group number. With no text (or one that is no group) the only group is meant when the
 * machine has one, else -1.
 */
public class UIComBack {

    private static UIComBack m_Instance = null;

    private Context m_context = null;

    private volatile int m_iPassWordInputCount = 0;
    private volatile int m_iPassardRepInputCount = 0;

    /** Parameter name (as the drive menus show it) to the parameter number. */
    private Map<String, Integer> m_paramMap = null;
    private Map<String, Integer> m_paramMapHanBao = null;

    public static synchronized UIComBack getInstance() {
        if (m_Instance == null) {
            m_Instance = new UIComBack();
        }
        return m_Instance;
    }

    public void init(Context context) {
        if (context != null) {
            m_context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        m_paramMap = null;
        m_paramMapHanBao = null;
    }

    // ---- the login's wrong-password counters ----

    public int getPassWordInputCount() {
        return m_iPassWordInputCount;
    }

    public void setPassWordInputCount(int count) {
        m_iPassWordInputCount = count;
    }

    public int getPassardRepInputCount() {
        return m_iPassardRepInputCount;
    }

    public void setPassardRepInputCount(int count) {
        m_iPassardRepInputCount = count;
    }

    // ---- groups ----

    private List<GroupInfo> getGroups() {
        List<GroupInfo> list = TcnBoardIF.getInstance().getGroupListAll();
        return list == null ? new ArrayList<GroupInfo>() : list;
    }

    public List<GropInfoBack> getGroupListAll() {
        List<GropInfoBack> list = new ArrayList<GropInfoBack>();
        List<GroupInfo> groups = getGroups();
        for (int i = 0; i < groups.size(); i++) {
            GropInfoBack info = new GropInfoBack();
            info.setID(i);
            info.setGrpID(groups.get(i).getID());
            info.setShowText(String.valueOf(groups.get(i).getID()));
            list.add(info);
        }
        return list;
    }

    public boolean isGroupListAllMuti() {
        return getGroups().size() > 1;
    }

    private String[] getShowList() {
        List<GroupInfo> groups = getGroups();
        String[] show = new String[groups.size()];
        for (int i = 0; i < show.length; i++) {
            show[i] = String.valueOf(groups.get(i).getID());
        }
        return show;
    }

    private int getGroupId(String showText) {
        List<GroupInfo> groups = getGroups();
        if (!TextUtils.isEmpty(showText)) {
            for (GroupInfo g : groups) {
                if (showText.trim().equals(String.valueOf(g.getID()))) {
                    return g.getID();
                }
            }
        }
        if (groups.size() == 1) {
            return groups.get(0).getID();
        }
        return -1;
    }

    /** The alive slots of one group: group n holds the slots n * 100 + 1 to n * 100 + 99. */
    public List<Coil_info> getAliveCoil(int grpId) {
        List<Coil_info> list = new ArrayList<Coil_info>();
        List<Coil_info> all = TcnBoardIF.getInstance().getAliveCoil();
        if (all == null) {
            return list;
        }
        for (Coil_info info : all) {
            if (info != null && info.getCoil_id() / 100 == grpId) {
                list.add(info);
            }
        }
        return list;
    }

    /** The keys that have a key map. */
    public String[] getMapKeyList() {
        List<Key_info> keys = TcnBoardIF.getInstance().getAliveKey();
        if (keys == null) {
            return new String[0];
        }
        String[] list = new String[keys.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = String.valueOf(keys.get(i).getKeyNum());
        }
        return list;
    }

    /** The slots that keys are mapped to. */
    public String[] getCoilsKeyList() {
        List<Integer> coils = TcnBoardIF.getInstance().getAliveKeyCoil();
        if (coils == null) {
            return new String[0];
        }
        String[] list = new String[coils.size()];
        for (int i = 0; i < list.length; i++) {
            list[i] = String.valueOf(coils.get(i));
        }
        return list;
    }

    public boolean isMutiGrpB() { return isGroupListAllMuti(); }
    public boolean isMutiGrpCfmKx() { return isGroupListAllMuti(); }
    public boolean isMutiGrpCoff() { return isGroupListAllMuti(); }
    public boolean isMutiGrpDjs() { return isGroupListAllMuti(); }
    public boolean isMutiGrpElevator() { return isGroupListAllMuti(); }
    public boolean isMutiGrpFdDouble() { return isGroupListAllMuti(); }
    public boolean isMutiGrpHWater() { return isGroupListAllMuti(); }
    public boolean isMutiGrpHanBao() { return isGroupListAllMuti(); }
    public boolean isMutiGrpHefan() { return isGroupListAllMuti(); }
    public boolean isMutiGrpHefanZp() { return isGroupListAllMuti(); }
    public boolean isMutiGrpShaob() { return isGroupListAllMuti(); }
    public boolean isMutiGrpSpring() { return isGroupListAllMuti(); }
    public boolean isMutiGrpStand() { return isGroupListAllMuti(); }
    public boolean isMutiGrpSx() { return isGroupListAllMuti(); }
    public boolean isMutiGrpWrsd() { return isGroupListAllMuti(); }
    public boolean isMutiGrpWrsdGs() { return isGroupListAllMuti(); }
    public boolean isMutiGrpYsBoard() { return isGroupListAllMuti(); }
    public boolean isMutiGrpZjqh() { return isGroupListAllMuti(); }

    public String[] getGroupListBShow() { return getShowList(); }
    public String[] getGroupListCfmKxShow() { return getShowList(); }
    public String[] getGroupListCoffShow() { return getShowList(); }
    public String[] getGroupListDjsShow() { return getShowList(); }
    public String[] getGroupListElevatorShow() { return getShowList(); }
    public String[] getGroupHefanDoubleShow() { return getShowList(); }
    public String[] getGroupListHWaterShow() { return getShowList(); }
    public String[] getGroupListHanBaoShow() { return getShowList(); }
    public String[] getGroupListHefanShow() { return getShowList(); }
    public String[] getGroupListHefanZpShow() { return getShowList(); }
    public String[] getGroupListShaobShow() { return getShowList(); }
    public String[] getGroupListSpringShow() { return getShowList(); }
    public String[] getGroupListStandShow() { return getShowList(); }
    public String[] getGroupListSxShow() { return getShowList(); }
    public String[] getGroupListWrsdGsShow() { return getShowList(); }
    public String[] getGroupListWrsdShow() { return getShowList(); }
    public String[] getGroupListYsBoardShow() { return getShowList(); }
    public String[] getGroupListZjqhShow() { return getShowList(); }

    public int getGroupListB(String show) { return getGroupId(show); }
    public int getGroupListHWater(String show) { return getGroupId(show); }
    public int getGroupListStand(String show) { return getGroupId(show); }
    public int getGroupListYsBoard(String show) { return getGroupId(show); }
    public int getGroupCfmKxId(String show) { return getGroupId(show); }
    public int getGroupCoffId(String show) { return getGroupId(show); }
    public int getGroupDjsId(String show) { return getGroupId(show); }
    public int getGroupElevatorId(String show) { return getGroupId(show); }
    public int getGroupHanBaoId(String show) { return getGroupId(show); }
    public int getGroupHefanDoubleId(String show) { return getGroupId(show); }
    public int getGroupHefanId(String show) { return getGroupId(show); }
    public int getGroupHefanZpId(String show) { return getGroupId(show); }
    public int getGroupShaobId(String show) { return getGroupId(show); }
    public int getGroupSpringId(String show) { return getGroupId(show); }
    public int getGroupStandId(String show) { return getGroupId(show); }
    public int getGroupSxId(String show) { return getGroupId(show); }
    public int getGroupWrsdGsId(String show) { return getGroupId(show); }
    public int getGroupWrsdId(String show) { return getGroupId(show); }
    public int getGroupZjqhId(String show) { return getGroupId(show); }

    // ---- parameter names of the drive menus ----

    /**
     * The number of the parameter that a drive menu shows under this name. The menus' names are
     * the string resources background_..._param_N (see TcnConstantLift), N being the number; a
     * plain number is taken as it is. -1 when the name is unknown.
     */
    public int getQueryParameters(String name) {
        if (m_paramMap == null) {
            m_paramMap = loadParamNames(null);
        }
        return lookUp(m_paramMap, name);
    }

    /** As getQueryParameters, the hamburger machine's names (background_hb_param_N) first. */
    public int getQueryParametersHanBao(String name) {
        if (m_paramMapHanBao == null) {
            m_paramMapHanBao = loadParamNames("background_hb_param_");
        }
        int ret = lookUp(m_paramMapHanBao, name);
        return ret >= 0 ? ret : getQueryParameters(name);
    }

    private int lookUp(Map<String, Integer> map, String name) {
        if (name == null) {
            return -1;
        }
        Integer n = map.get(name);
        if (n == null) {
            n = map.get(name.trim());
        }
        if (n != null) {
            return n;
        }
        try {
            return Integer.parseInt(name.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private Map<String, Integer> loadParamNames(String onlyPrefix) {
        Map<String, Integer> map = new HashMap<String, Integer>();
        if (m_context == null) {
            return map;
        }
        for (Field f : R.string.class.getFields()) {
            String n = f.getName();
            if (!n.matches("background_\\w*param_\\d+")) {
                continue;
            }
            if (onlyPrefix != null && !n.startsWith(onlyPrefix)) {
                continue;
            }
            try {
                String text = m_context.getString(f.getInt(null));
                int num = Integer.parseInt(n.substring(n.lastIndexOf('_') + 1));
                if (!map.containsKey(text)) {
                    map.put(text, num);
                }
            } catch (Exception e) {
                // not a string id of this package
            }
        }
        return map;
    }

    // ---- sizes fitted to the screen (designed for a 1080 pixel wide screen) ----

    private int getScreenWidthPx() {
        int w = TcnBoardIF.getInstance().getScreenWidth();
        return w > 0 ? w : 1080;
    }

    private int fit(int size) {
        return Math.max(1, Math.round(size * getScreenWidthPx() / 1080f));
    }

    public int getFitScreenTextSize18() { return fit(18); }
    public int getFitScreenTextSize22() { return fit(22); }
    public int getFitScreenTextSize24() { return fit(24); }
    public int getFitScreenTextSize26() { return fit(26); }

    /** The replenish screen shows five slots a row. */
    public int getRepGoodsPxSlotWidth() { return getScreenWidthPx() / 5; }
    public int getRepGoodsPxWidth() { return getRepGoodsPxSlotWidth(); }
    public int getRepGoodsPxHeight() { return getRepGoodsPxSlotWidth() * 3 / 4; }
    public int getRepGoodsPxSlotTextHeight() { return getRepGoodsPxSlotWidth() / 4; }
    public int getRepGoodsPxAddSubHeight() { return getRepGoodsPxSlotWidth() / 3; }
}
