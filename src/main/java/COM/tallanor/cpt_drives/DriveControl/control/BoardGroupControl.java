package com.tallanor.cpt_drives.DriveControl.control;

import android.text.TextUtils;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.constants.TcnConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * The boards the machine is built from, as the settings describe them: each of the four serial
 * ports has a board type (one of TcnConstant.DEVICE_CONTROL_TYPE) and a group map, the board group
 * numbers on that port separated by "|" (for example "0" or "0|1"). Every group becomes one
 * GroupInfo, numbered in port order; that number is the machine (cabinet) index. Cabinet n holds
 * the slots n * 100 + 1 to n * 100 + 99, and a slot's address on its board is slotNo % 100. The
 * board type of a group is its index in DEVICE_CONTROL_TYPE.
 */
public class BoardGroupControl {

    private static final String TAG = "BoardGroupControl";

    private static final int SLOTS_PER_GROUP = 100;

    private static BoardGroupControl m_Instance = null;

    private final List<GroupInfo> m_groupList = new ArrayList<GroupInfo>();

    public static synchronized BoardGroupControl getInstance() {
        if (m_Instance == null) {
            m_Instance = new BoardGroupControl();
        }
        return m_Instance;
    }

    /**
     * Builds the group list from the board types and group maps of serial ports 1 to 4. A port
     * whose board type is DEVICE_CONTROL_TYPE[0] (none) or unknown, or whose map is empty or
     * "NONE", adds no group.
     */
    public synchronized void init(String[] boardTypes, String[] groupMaps) {
        m_groupList.clear();
        for (int i = 0; i < boardTypes.length && i < groupMaps.length; i++) {
            int boardType = getBoardTypeCode(boardTypes[i]);
            String map = groupMaps[i];
            if (boardType <= 0 || TextUtils.isEmpty(map) || "NONE".equals(map)) {
                continue;
            }
            for (String grp : map.split("\\|")) {
                int boardGrpNo;
                try {
                    boardGrpNo = Integer.parseInt(grp.trim());
                } catch (NumberFormatException e) {
                    TcnLog.getInstance().LoggerError("ComponentDrives", TAG, "init", "group map: " + map);
                    continue;
                }
                GroupInfo info = new GroupInfo();
                info.setID(m_groupList.size());
                info.setSerGrpNo(i + 1);
                info.setBoardGrpNo(boardGrpNo);
                info.setBoardType(boardType);
                info.setMaxSlotNo(info.getID() * SLOTS_PER_GROUP + SLOTS_PER_GROUP - 1);
                m_groupList.add(info);
            }
        }
        TcnLog.getInstance().LoggerDebug("ComponentDrives", TAG, "init", "groups: " + m_groupList.size());
    }

    /**
     * The index of the board type name in TcnConstant.DEVICE_CONTROL_TYPE, or -1.
     */
    public static int getBoardTypeCode(String boardType) {
        if (boardType == null) {
            return -1;
        }
        for (int i = 0; i < TcnConstant.DEVICE_CONTROL_TYPE.length; i++) {
            if (TcnConstant.DEVICE_CONTROL_TYPE[i].equals(boardType)) {
                return i;
            }
        }
        return -1;
    }

    public synchronized int getGroupListCount() {
        return m_groupList.size();
    }

    public synchronized GroupInfo getMachineGroupInfo(int machineIndex) {
        if (machineIndex < 0 || machineIndex >= m_groupList.size()) {
            return null;
        }
        return m_groupList.get(machineIndex);
    }

    public GroupInfo getGroupInfo(int slotNo) {
        if (slotNo < 1) {
            return null;
        }
        return getMachineGroupInfo(slotNo / SLOTS_PER_GROUP);
    }

    public int getFirstSlotNo(GroupInfo groupInfo) {
        return groupInfo.getID() * SLOTS_PER_GROUP + 1;
    }

    public int getAddrSlotNo(int boardType, int slotNo) {
        return slotNo % SLOTS_PER_GROUP;
    }

    public byte getGroup(int boardGrpNo) {
        return (byte) boardGrpNo;
    }

    public synchronized GroupInfo getGroupInfoFirst(int boardType) {
        for (GroupInfo info : m_groupList) {
            if (info.getBoardType() == boardType) {
                return info;
            }
        }
        return null;
    }

    /**
     * The group after the one on this serial port with this board group, or null when it is the
     * last or not in the list.
     */
    public synchronized GroupInfo getGroupInfoNext(int serGrpNo, byte boardGrpNo) {
        int index = indexOf(serGrpNo, boardGrpNo);
        if (index < 0 || index + 1 >= m_groupList.size()) {
            return null;
        }
        return m_groupList.get(index + 1);
    }

    /**
     * Like getGroupInfoNext, but after the last group it starts again at the first, so there is
     * always one while the list holds any.
     */
    public synchronized GroupInfo getGroupInfoNextHave(int serGrpNo, byte boardGrpNo) {
        if (m_groupList.isEmpty()) {
            return null;
        }
        int index = indexOf(serGrpNo, boardGrpNo);
        return m_groupList.get((index + 1) % m_groupList.size());
    }

    private int indexOf(int serGrpNo, byte boardGrpNo) {
        for (int i = 0; i < m_groupList.size(); i++) {
            GroupInfo info = m_groupList.get(i);
            if (info.getSerGrpNo() == serGrpNo && (byte) info.getBoardGrpNo() == boardGrpNo) {
                return i;
            }
        }
        return -1;
    }
}
