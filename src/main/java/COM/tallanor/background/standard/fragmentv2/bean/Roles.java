package com.tallanor.background.standard.fragmentv2.bean;

import androidx.databinding.ObservableBoolean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The back end's menu rights, as parsed by Gson from the admin JSON:
 * {"roles":[{"roleId":1,"name":"admin","pwd":"...","MenuAuth":[{"oneMenuAuthID":{"id":1,"name":".."},
 * "twoMenuAuthID":[{"id":101,"name":".."}]}]}]}
 */
public class Roles {

    private List<RolesBean> roles;

    public List<RolesBean> getRoles() {
        return roles;
    }

    public void setRoles(List<RolesBean> roles) {
        this.roles = roles;
    }

    public static class RolesBean {
        private int roleId;
        private String name;
        private String pwd;
        @SerializedName("MenuAuth")
        private List<MenuAuthBean> MenuAuth;

        public int getRoleId() {
            return roleId;
        }

        public void setRoleId(int roleId) {
            this.roleId = roleId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        public List<MenuAuthBean> getMenuAuth() {
            return MenuAuth;
        }

        public void setMenuAuth(List<MenuAuthBean> menuAuth) {
            MenuAuth = menuAuth;
        }

        public static class MenuAuthBean {
            private OneMenuAuthIDBean oneMenuAuthID;
            private List<TwoMenuAuthIDBean> twoMenuAuthID;

            public MenuAuthBean() {
            }

            public MenuAuthBean(OneMenuAuthIDBean oneMenuAuthID) {
                this.oneMenuAuthID = oneMenuAuthID;
            }

            public OneMenuAuthIDBean getOneMenuAuthID() {
                return oneMenuAuthID;
            }

            public void setOneMenuAuthID(OneMenuAuthIDBean oneMenuAuthID) {
                this.oneMenuAuthID = oneMenuAuthID;
            }

            public List<TwoMenuAuthIDBean> getTwoMenuAuthID() {
                return twoMenuAuthID;
            }

            public void setTwoMenuAuthID(List<TwoMenuAuthIDBean> twoMenuAuthID) {
                this.twoMenuAuthID = twoMenuAuthID;
            }

            public static class OneMenuAuthIDBean {
                private int id;
                private String name;
                /** Checked state in the rights dialog; not part of the JSON. */
                public transient ObservableBoolean isChecked = new ObservableBoolean(false);

                public OneMenuAuthIDBean() {
                }

                public OneMenuAuthIDBean(int id, String name) {
                    this.id = id;
                    this.name = name;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            public static class TwoMenuAuthIDBean {
                private int id;
                private String name;
                /** Checked state in the rights dialog; not part of the JSON. */
                public transient ObservableBoolean isChecked = new ObservableBoolean(false);

                public TwoMenuAuthIDBean() {
                }

                public TwoMenuAuthIDBean(int id, String name) {
                    this.id = id;
                    this.name = name;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
