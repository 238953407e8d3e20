/*
 * Models one product category for a vending UI: an id, a fallback name, per-language names, a
 * string-resource key and an image path or mipmap name. getNameByLanguage picks a display name in
 * a fixed order: the nameList entry for the upper-cased language, then the string resource named
 * by nameId, then the plain name. setNameByLanguage fills nameList with upper-cased keys, and that
 * matches the lookup in getNameByLanguage. createDefault builds the four built-in categories, and
 * getCategoryTypeAll finds the "all" entry by its id.
 */
package com.tallanor.ui.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class CategoryBean implements Serializable {
    /**
     * 固定0
     */
    public static final String CATEGORY_ALL = "0";
    /**
     * 产品种类 热饮
     */
    public static final String CATEGORY_HOT = "1";
    /**
     * Ids "2" and "3" are the warm and cold categories that createDefault builds after the hot
     * one.
     */
    public static final String CATEGORY_WARM = "2";
    public static final String CATEGORY_COLD = "3";

    /**
     * 种类id
     */
    private String id;
    /**
     * 种类名称
     */
    private String name;
    /**
     * 通过nameId直接加载到本地语言名称
     */
    private String nameId;
    /**
     * 各种语言对应的名称 {ZH:热饮, EN:hot}
     */
    private HashMap<String, String> nameList;
    /**
     * 图片路径
     */
    private String imgPath;
    /**
     * 通过imgResName直接加载到资源图片
     */
    private String imgResName;
    /**
     * 标识是否选择
     */
    @Expose(serialize = false, deserialize = false)
    private boolean selected;

    /**
     * Selection flags for the UI. The Expose settings keep them out of Gson output and input only
     * when the Gson instance is built to honor Expose.
     */
    @Expose(serialize = false, deserialize = false)
    private boolean isChecked;

    /**
     * 格式化
     */
    public static final String FORMAT = "[%1$s]";

    /**
     * 不可变
     *
     */
    private boolean immutable = false;

    public CategoryBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getImgResName() {
        return imgResName;
    }

    public void setImgResName(String imgResName) {
        this.imgResName = imgResName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isImmutable() {
        return immutable;
    }

    public void setImmutable(boolean immutable) {
        this.immutable = immutable;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public HashMap<String, String> getNameList() {
        return nameList;
    }

    public void setNameList(HashMap<String, String> nameList) {
        this.nameList = nameList;
    }

    public String getNameId() {
        return nameId;
    }

    public void setNameId(String nameId) {
        this.nameId = nameId;
    }

    public boolean hasImgPath() {
        return !TextUtils.isEmpty(imgPath);
    }

    @Override
    public String toString() {
        return "CategoryBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", nameId='" + nameId + '\'' +
                ", nameList=" + nameList +
                ", imgPath='" + imgPath + '\'' +
                ", imgResName='" + imgResName + '\'' +
                ", selected=" + selected +
                ", isChecked=" + isChecked +
                ", immutable=" + immutable +
                '}';
    }

    /**
     * Example: with nameList {EN: hot}, language "en" is upper-cased to "EN" and "hot" is
     * returned. Language "fr", an empty language or a null map fall back to getRealName. Each call
     * writes an error-level log line.
     */
    public String getNameByLanguage(Context mContext, String language) {
        Log.e("Category", "language = " + language + " name = " + name + " nameId = " + nameId + " 多国语言nameList = " + nameList);
        if (TextUtils.isEmpty(language) || nameList == null) {
            return getRealName(mContext);
        }
        language = language.toUpperCase();
        String realByLanguage = nameList.get(language);    //获取当前语言
        // An entry that is present but empty is treated like a missing one.
        return TextUtils.isEmpty(realByLanguage) ? getRealName(mContext) : realByLanguage;
    }

    /**
     * Resolves nameId as a string resource in the app's own package. getIdentifier returns 0 for
     * an unknown name, and getString(0) then throws, so the catch returns name. The result is null
     * when name was never set.
     */
    private String getRealName(Context mContext) {
        if (!TextUtils.isEmpty(nameId)) {
            //直接加载到本地语言名称
            Log.e("Category", "getRealName nameId = " + nameId);
            try {
                int realNameId = mContext.getResources().getIdentifier(nameId, "string", mContext.getPackageName());
                return mContext.getString(realNameId);
            } catch (Exception e) {
                return name;
            }
        }

        return name;
    }

    /**
     * Returns -1 when no imgResName is set. getIdentifier returns 0 when the name has no mipmap
     * resource, so callers can see either -1 or 0 for "no picture".
     */
    public int getMipmapPictureResId(Context mContext) {
        if (TextUtils.isEmpty(imgResName)) {
            return -1;
        }
        return mContext.getResources().getIdentifier(imgResName, "mipmap", mContext.getPackageName());
    }

    /**
     * An empty language or name is ignored. The map is created on first use, and a second call for
     * the same language replaces the earlier name.
     */
    public void setNameByLanguage(String language, String name) {
        if (TextUtils.isEmpty(language) || TextUtils.isEmpty(name)) {
            return;
        }
        language = language.toUpperCase();
        if (this.nameList == null) {
            this.nameList = new HashMap<>();
        }
        this.nameList.put(language, name);
    }

    /**
     * The key is used exactly as given, with no upper-casing. Callers must pass the stored form,
     * e.g. "EN" and not "en".
     */
    public String getNameByLanguageOrNull(String language) {
        if (this.nameList != null) {
            return nameList.get(language);
        } else {
            return null;
        }
    }


    /**
     * Returns the first entry whose id is "0", or null if there is none. The list itself must not
     * be null, because the for-each would throw.
     */
    public static CategoryBean getCategoryTypeAll(List<CategoryBean> categoryBeans) {
        for (CategoryBean categoryBean : categoryBeans) {
            if (CATEGORY_ALL.equals(categoryBean.getId())) {
                return categoryBean;
            }
        }
        return null;
    }

    /**
     * A random UUID with its four hyphens removed, which leaves 32 hex characters.
     */
    public static String getUniqueId() {
        return UUID.randomUUID().toString().replaceAll("-", "");
    }

    /**
     * 创建默认分类列表
     */
    public static List<CategoryBean> createDefault() {
        // The list order is all, hot, warm, cold, with ids "0" to "3". Only "all" is marked
        // immutable. Each entry uses the same resource name for its image and its name, and leaves
        // name null, so its label comes only from the string resource.
        List<CategoryBean> categoryBeanList = new ArrayList<>();
        CategoryBean categoryBean = new CategoryBean();
        categoryBean.setId(CategoryBean.CATEGORY_ALL);
        categoryBean.setImgResName("app_category_all");
        categoryBean.setNameId("app_category_all");
        categoryBean.setImmutable(true);
        categoryBeanList.add(categoryBean);
        categoryBean = new CategoryBean();
        categoryBean.setId(CategoryBean.CATEGORY_HOT);
        categoryBean.setImgResName("app_category_hot");
        categoryBean.setNameId("app_category_hot");
        categoryBean.setImmutable(false);
        categoryBeanList.add(categoryBean);
        categoryBean = new CategoryBean();
        categoryBean.setId(CategoryBean.CATEGORY_WARM);
        categoryBean.setImgResName("app_category_warm");
        categoryBean.setNameId("app_category_warm");
        categoryBean.setImmutable(false);
        categoryBeanList.add(categoryBean);
        categoryBean = new CategoryBean();
        categoryBean.setId(CategoryBean.CATEGORY_COLD);
        categoryBean.setImgResName("app_category_cold");
        categoryBean.setNameId("app_category_cold");
        categoryBean.setImmutable(false);
        categoryBeanList.add(categoryBean);
        return categoryBeanList;
    }
}
