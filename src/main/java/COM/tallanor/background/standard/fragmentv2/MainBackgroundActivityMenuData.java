/*
 * Builds a hard-coded local permission set and can serialize it to JSON with GsonUtils.
 * getZQHFAdminRoles creates a Roles object holding one role, attaches a list of eight first-level
 * menu entries, then walks that list and gives each entry the second-level menu ids it opens.
 * getZQHFAdminString only converts that result to a string. Each call constructs new objects and
 * the class keeps no state, and the numeric ids come from OneMenuID and TwoMenuID.
 */
package com.tallanor.background.standard.fragmentv2;

import com.blankj.utilcode.util.GsonUtils;
import com.tallanor.background.standard.fragmentv2.bean.Roles;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地权限数据
 */
public class MainBackgroundActivityMenuData {

    /**
     * Builds the role set anew on every call before serializing, so the string always reflects the
     * current contents of getZQHFAdminRoles.
     */
    public static String getZQHFAdminString() {
        Roles roles = getZQHFAdminRoles();

        return GsonUtils.toJson(roles);
    }

    public static Roles getZQHFAdminRoles() {
        Roles roles = new Roles();

        List<Roles.RolesBean> list_role = new ArrayList<>();

        roles.setRoles(list_role);

        Roles.RolesBean rolesBean = new Roles.RolesBean();
        // The role is identified by id 1, and every menu entry built below is attached to this
        // single role.
        rolesBean.setRoleId(1);
        rolesBean.setName("admin");
        rolesBean.setName("888888");
        list_role.add(rolesBean);

        // First-level grants: each MenuAuthBean wraps one OneMenuAuthIDBean whose number is a
        // OneMenuID value and whose string is left empty.
        List<Roles.RolesBean.MenuAuthBean> list_oneMenu = new ArrayList<>();
        rolesBean.setMenuAuth(list_oneMenu);

        // The literal ids 1, 3, 4, 5, 6, 7, 11 and 14 equal OneMenuID.REPLENISHMENT_OPERATIONS,
        // TEMP_CONTROL, BASIC_INFO_SETTING, FAULT_DIAGNOSIS, PAY_SETTING, ANDROID_SETTING,
        // MICROWAVE_DEBUG_QUERY and MICROWAVE_GAOJIMENU, which is what lets the loop below match
        // each of them. To grant another first-level menu, add its id here; its second-level ids
        // come from the matching branch below.
        list_oneMenu.add(new Roles.RolesBean.MenuAuthBean(new Roles.RolesBean.MenuAuthBean.OneMenuAuthIDBean(1, "")));
        list_oneMenu.add(new Roles.RolesBean.MenuAuthBean(new Roles.RolesBean.MenuAuthBean.OneMenuAuthIDBean(3, "")));
        list_oneMenu.add(new Roles.RolesBean.MenuAuthBean(new Roles.RolesBean.MenuAuthBean.OneMenuAuthIDBean(4, "")));
        list_oneMenu.add(new Roles.RolesBean.MenuAuthBean(new Roles.RolesBean.MenuAuthBean.OneMenuAuthIDBean(5, "")));
        list_oneMenu.add(new Roles.RolesBean.MenuAuthBean(new Roles.RolesBean.MenuAuthBean.OneMenuAuthIDBean(6, "")));
        list_oneMenu.add(new Roles.RolesBean.MenuAuthBean(new Roles.RolesBean.MenuAuthBean.OneMenuAuthIDBean(7, "")));
        list_oneMenu.add(new Roles.RolesBean.MenuAuthBean(new Roles.RolesBean.MenuAuthBean.OneMenuAuthIDBean(11, "")));
        list_oneMenu.add(new Roles.RolesBean.MenuAuthBean(new Roles.RolesBean.MenuAuthBean.OneMenuAuthIDBean(14, "")));

        // Second-level ids are attached in a separate pass so each first-level entry is handled by
        // one id comparison. A fresh list is made for every entry and always set, so an id with no
        // branch below ends up with an empty list.
        for (int i = 0; i < list_oneMenu.size(); i++) {

            Roles.RolesBean.MenuAuthBean menuAuthBean = list_oneMenu.get(i);

            List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> list_twoMenu = new ArrayList<>();

            // The branches compare the stored int against OneMenuID constants; the first match
            // fills the list and the rest are skipped, so each id gets exactly one group.
            if (menuAuthBean.getOneMenuAuthID().getId() == OneMenuID.REPLENISHMENT_OPERATIONS) {

                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.STOCK_SETTINGS, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.PRICE_SETTINGS, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.SLOT_TEST, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.SLOT_INFO_SETTINGS, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.SHOPPING_SETTINGS, ""));
            } else if (menuAuthBean.getOneMenuAuthID().getId() == OneMenuID.SLOT_MANAGER) {

                // Applies to OneMenuID.SLOT_MANAGER (2); adding that id to the first-level list
                // above grants this single entry.
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.SLOT_INFO_MANAGER_, ""));
            } else if (menuAuthBean.getOneMenuAuthID().getId() == OneMenuID.TEMP_CONTROL) {

                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.COOL_AND_HEAT_, ""));
            } else if (menuAuthBean.getOneMenuAuthID().getId() == OneMenuID.BASIC_INFO_SETTING) {

                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.AD_OPERATIONS, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.HINT_INFO_SETTINGS, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.SERVER_SETTINGS, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.PORT_SETTINGS, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.ROLE_MANAGER, ""));
            } else if (menuAuthBean.getOneMenuAuthID().getId() == OneMenuID.FAULT_DIAGNOSIS) {

                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.FAULT_INQUIRY, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.DEVICE_INFO, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.NETWORK_INFO, ""));
            } else if (menuAuthBean.getOneMenuAuthID().getId() == OneMenuID.PAY_SETTING) {

                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.PAY_TYPE_SET, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.SALES_REPORT, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.PAY_TYPE_SET_OTHER, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.PAY_TYPE_ID_CHECK, ""));
            } else if (menuAuthBean.getOneMenuAuthID().getId() == OneMenuID.ANDROID_SETTING) {

                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.ANDROID_SYSTEM, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.VERSION_UPDATE, ""));
            } else if (menuAuthBean.getOneMenuAuthID().getId() == OneMenuID.MICROWAVE_DEBUG_QUERY) {

                // This group mixes ids from several TwoMenuID ranges: the 150x microwave entries
                // plus APP_START_TCN_DRIVERS (804) and MACHINE_SERIAL_TOOL (806).
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.SHHF_STATUS_QUERY, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.SHHF_DEBUG, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.SHHF_MICROWAVE_DEBUG, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.APP_START_TCN_DRIVERS, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.MACHINE_SERIAL_TOOL, ""));
            } else if (menuAuthBean.getOneMenuAuthID().getId() == OneMenuID.MICROWAVE_GAOJIMENU) {

                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.SHHF_HIGHT_STATUS_QUERY, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.SHHF_HIGHT_SLOT_LOCATION, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.SHHF_HIGHT_PICK_UP_LOCATION, ""));
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.SHHF_HIGHT_MACHINE_PARAMETER_SETTINGS, ""));
                // SHHF_DEBUG (1502) is also granted under MICROWAVE_DEBUG_QUERY, so the same
                // second-level id appears under two first-level entries.
                list_twoMenu.add(new Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean(TwoMenuID.SHHF_DEBUG, ""));
            }

            menuAuthBean.setTwoMenuAuthID(list_twoMenu);
        }

        return roles;
    }
}
