/*
 * Holds one record of an integer ID, an integer Coil_id, a goods code, a default name plus 47
 * language-keyed names, a default content plus 47 language-keyed contents, and five spare wm_other
 * strings, and carries that record between Android components as a Parcelable. Callers fill it
 * through the no-argument constructor and the setters. writeToParcel flattens every field into a
 * Parcel as two ints followed by 102 strings, and CREATOR rebuilds an instance through the Parcel
 * constructor, which reads them back in the same sequence. That shared order is the only contract
 * between writer and reader. toString prints the same fields in the same order.
 */
package com.tallanor.tools;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implementing Parcelable obliges the class to supply writeToParcel, describeContents and a public
 * static field named CREATOR. Android locates CREATOR by that exact name when it unmarshals the
 * object, so renaming or removing it breaks reading even though it still compiles. The class keeps
 * no other state than its fields, and nothing here synchronizes access, so an instance shared
 * between threads needs outside coordination.
 */
public class WM_Coil_info implements Parcelable {

    //柜机货道名称和详情的数据结构

    private int ID;

    /**
     * Second int in the Parcel stream, right after ID. Like ID it is stored as given, so zero and
     * negative values pass through the setter and the Parcel unchanged.
     */
    private int Coil_id;
    /**
     * First string in the Parcel stream. The empty-string initializer applies only to objects
     * built with the no-argument constructor; a Parcel-built object gets whatever was written,
     * which can be null if a caller set null before writing.
     */
    private String Goods_code = "";

    /**
     * Start of the name block: default_name followed by 47 fields keyed by a language prefix, some
     * with an extra suffix, 48 in all. The Parcel constructor, writeToParcel and toString all
     * visit these 48 in this declaration order, and the Parcel methods must keep matching each
     * other exactly.
     */
    private String default_name = "";
    private String zh_name = "";
    private String ar_name = "";
    private String ar_ril_name = "";
    private String bg_name = "";//保加利亚语
    private String cs_name = "";
    private String cs_rcz_name = "";
    private String de_name = "";
    private String de_rde_name = "";
    private String en_name = "";
    private String en_rus_name = "";
    private String es_name = "";
    private String es_res_name = "";
    private String fa_name = "";
    private String fi_name = "";
    private String fi_rfi_name = "";
    private String fr_name = "";
    private String fr_rfr_name = "";
    private String hu_name = "";
    private String in_name = "";
    private String it_name = "";
    private String it_rit_name = "";
    private String iw_name = "";
    private String iw_ril_name = "";
    private String ja_name = "";
    private String km_name = "";
    private String ko_name = "";
    private String ko_rkr_name = "";
    private String lv_name = "";
    private String nb_name = "";
    private String nl_name = "";
    private String nl_rnl_name = "";
    private String pl_name = "";
    private String pl_rpl_name = "";
    private String pt_name = "";
    private String pt_rpt_name = "";
    private String ro_name = "";
    private String ru_name = "";
    private String ru_rru_name = "";
    private String sk_rsk_name = "";
    private String sl_rsl_name = "";
    private String sv_name = "";
    private String th_name = "";
    private String tr_name = "";
    private String tr_rtr_name = "";
    private String vi_name = "";
    private String vi_rvn_name = "";
    private String zh_rtw_name = "";

    /**
     * Start of the content block, 48 fields that mirror the name block one for one and in the same
     * key order. The whole block is written after the last name field and before the wm_other
     * fields, so any field inserted here shifts every later position in the Parcel stream.
     */
    private String default_Content = "";
    private String zh_Content = "";
    private String ar_Content = "";
    private String ar_ril_Content = "";
    private String bg_Content = "";//保加利亚语
    private String cs_Content = "";
    private String cs_rcz_Content = "";
    private String de_Content = "";
    private String de_rde_Content = "";
    private String en_Content = "";
    private String en_rus_Content = "";
    private String es_Content = "";
    private String es_res_Content = "";
    private String fa_Content = "";
    private String fi_Content = "";
    private String fi_rfi_Content = "";
    private String fr_Content = "";
    private String fr_rfr_Content = "";
    private String hu_Content = "";
    private String in_Content = "";
    private String it_Content = "";
    private String it_rit_Content = "";
    private String iw_Content = "";
    private String iw_ril_Content = "";
    private String ja_Content = "";
    private String km_Content = "";
    private String ko_Content = "";
    private String ko_rkr_Content = "";
    private String lv_Content = "";
    private String nb_Content = "";
    private String nl_Content = "";
    private String nl_rnl_Content = "";
    private String pl_Content = "";
    private String pl_rpl_Content = "";
    private String pt_Content = "";
    private String pt_rpt_Content = "";
    private String ro_Content = "";
    private String ru_Content = "";
    private String ru_rru_Content = "";
    private String sk_rsk_Content = "";
    private String sl_rsl_Content = "";
    private String sv_Content = "";
    private String th_Content = "";
    private String tr_Content = "";
    private String tr_rtr_Content = "";
    private String vi_Content = "";
    private String vi_rvn_Content = "";
    private String zh_rtw_Content = "";
    /**
     * The five wm_other strings are the last five values in the Parcel stream and in toString.
     * Nothing in this class reads or interprets them; they are stored, carried and printed exactly
     * like the name and content strings.
     */
    private String wm_other1 = "";
    private String wm_other2 = "";
    private String wm_other3 = "";
    private String wm_other4 = "";
    private String wm_other5 = "";

    /**
     * Accessors in this class are plain field reads and writes with no checks, defaults or
     * conversions. A getter returns the stored reference, and because String is immutable the
     * caller cannot alter the record through it.
     */
    public int getID() {
        return ID;
    }

    /**
     * No range check: any int, including 0 or a negative number, is stored and later written to
     * the Parcel as is.
     */
    public void setID(int ID) {
        this.ID = ID;
    }

    public int getCoil_id() {
        return Coil_id;
    }

    /**
     * The parameter is spelled coil_id while the field is Coil_id, so the assignment needs no this
     * prefix; the two names differ only in case.
     */
    public void setCoil_id(int coil_id) {
        Coil_id = coil_id;
    }

    public String getGoods_code() {
        return Goods_code;
    }

    /**
     * Accepts null without complaint. A null stored here is written by writeString as a null
     * marker, read back as null by readString, and printed as the text null by toString, so the
     * empty-string default does not survive a null assignment.
     */
    public void setGoods_code(String goods_code) {
        Goods_code = goods_code;
    }

    /**
     * Returns the name held in default_name. This class applies no fallback from a
     * language-specific name to this default; any such choice is made by the caller.
     */
    public String getDefault_name() {
        return default_name;
    }

    /**
     * Replaces default_name without touching any language-specific name; each of the 48 name
     * fields is set on its own.
     */
    public void setDefault_name(String default_name) {
        this.default_name = default_name;
    }

    public String getZh_name() {
        return zh_name;
    }

    public void setZh_name(String zh_name) {
        this.zh_name = zh_name;
    }

    public String getAr_name() {
        return ar_name;
    }

    public void setAr_name(String ar_name) {
        this.ar_name = ar_name;
    }


    /**
     * Getter and setter pairs for the name fields, whose order here differs from the declaration
     * order. Only the order inside writeToParcel and the Parcel constructor affects the serialized
     * form, so accessors can be rearranged freely.
     */
    public String getBg_name() {
        return bg_name;
    }

    public void setBg_name(String bg_name) {
        this.bg_name = bg_name;
    }

    public String getCs_name() {
        return cs_name;
    }

    public void setCs_name(String cs_name) {
        this.cs_name = cs_name;
    }

    public String getDe_name() {
        return de_name;
    }

    public void setDe_name(String de_name) {
        this.de_name = de_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public void setEn_name(String en_name) {
        this.en_name = en_name;
    }

    public String getEs_name() {
        return es_name;
    }

    public void setEs_name(String es_name) {
        this.es_name = es_name;
    }

    public String getFa_name() {
        return fa_name;
    }

    public void setFa_name(String fa_name) {
        this.fa_name = fa_name;
    }

    public String getFi_name() {
        return fi_name;
    }

    public void setFi_name(String fi_name) {
        this.fi_name = fi_name;
    }

    public String getFr_name() {
        return fr_name;
    }

    public void setFr_name(String fr_name) {
        this.fr_name = fr_name;
    }

    public String getHu_name() {
        return hu_name;
    }

    public void setHu_name(String hu_name) {
        this.hu_name = hu_name;
    }

    public String getIn_name() {
        return in_name;
    }

    public void setIn_name(String in_name) {
        this.in_name = in_name;
    }

    public String getIt_name() {
        return it_name;
    }

    public void setIt_name(String it_name) {
        this.it_name = it_name;
    }

    public String getIw_name() {
        return iw_name;
    }

    public void setIw_name(String iw_name) {
        this.iw_name = iw_name;
    }

    public String getKm_name() {
        return km_name;
    }

    public void setKm_name(String km_name) {
        this.km_name = km_name;
    }

    public String getKo_name() {
        return ko_name;
    }

    public void setKo_name(String ko_name) {
        this.ko_name = ko_name;
    }

    public String getLv_name() {
        return lv_name;
    }

    public void setLv_name(String lv_name) {
        this.lv_name = lv_name;
    }

    public String getNb_name() {
        return nb_name;
    }

    public void setNb_name(String nb_name) {
        this.nb_name = nb_name;
    }

    public String getNl_name() {
        return nl_name;
    }

    public void setNl_name(String nl_name) {
        this.nl_name = nl_name;
    }

    public String getPl_name() {
        return pl_name;
    }

    public void setPl_name(String pl_name) {
        this.pl_name = pl_name;
    }

    public String getPt_name() {
        return pt_name;
    }

    public void setPt_name(String pt_name) {
        this.pt_name = pt_name;
    }

    public String getRo_name() {
        return ro_name;
    }

    public void setRo_name(String ro_name) {
        this.ro_name = ro_name;
    }

    public String getRu_name() {
        return ru_name;
    }

    public void setRu_name(String ru_name) {
        this.ru_name = ru_name;
    }

    /**
     * Getter and setter pairs for the content fields begin here. Each pairs with the name field of
     * the same key, but the class does not link them: setting one never changes the other.
     */
    public String getDefault_Content() {
        return default_Content;
    }

    public void setDefault_Content(String default_Content) {
        this.default_Content = default_Content;
    }

    /**
     * Returns zh_Content as stored, which is an empty string on a freshly built object unless a
     * setter or the Parcel assigned something else.
     */
    public String getZh_Content() {
        return zh_Content;
    }

    public void setZh_Content(String zh_Content) {
        this.zh_Content = zh_Content;
    }

    public String getAr_Content() {
        return ar_Content;
    }

    public void setAr_Content(String ar_Content) {
        this.ar_Content = ar_Content;
    }

    public String getBg_Content() {
        return bg_Content;
    }

    public void setBg_Content(String bg_Content) {
        this.bg_Content = bg_Content;
    }

    public String getCs_Content() {
        return cs_Content;
    }

    public void setCs_Content(String cs_Content) {
        this.cs_Content = cs_Content;
    }

    public String getDe_Content() {
        return de_Content;
    }

    public void setDe_Content(String de_Content) {
        this.de_Content = de_Content;
    }

    public String getEn_Content() {
        return en_Content;
    }

    public void setEn_Content(String en_Content) {
        this.en_Content = en_Content;
    }

    public String getEs_Content() {
        return es_Content;
    }

    public void setEs_Content(String es_Content) {
        this.es_Content = es_Content;
    }

    public String getFa_Content() {
        return fa_Content;
    }

    public void setFa_Content(String fa_Content) {
        this.fa_Content = fa_Content;
    }

    public String getFi_Content() {
        return fi_Content;
    }

    public void setFi_Content(String fi_Content) {
        this.fi_Content = fi_Content;
    }

    public String getFr_Content() {
        return fr_Content;
    }

    public void setFr_Content(String fr_Content) {
        this.fr_Content = fr_Content;
    }

    public String getHu_Content() {
        return hu_Content;
    }

    public void setHu_Content(String hu_Content) {
        this.hu_Content = hu_Content;
    }

    public String getIn_Content() {
        return in_Content;
    }

    public void setIn_Content(String in_Content) {
        this.in_Content = in_Content;
    }

    public String getIt_Content() {
        return it_Content;
    }

    public void setIt_Content(String it_Content) {
        this.it_Content = it_Content;
    }

    public String getIw_Content() {
        return iw_Content;
    }

    public void setIw_Content(String iw_Content) {
        this.iw_Content = iw_Content;
    }

    public String getKm_Content() {
        return km_Content;
    }

    public void setKm_Content(String km_Content) {
        this.km_Content = km_Content;
    }

    public String getKo_Content() {
        return ko_Content;
    }

    public void setKo_Content(String ko_Content) {
        this.ko_Content = ko_Content;
    }

    public String getLv_Content() {
        return lv_Content;
    }

    public void setLv_Content(String lv_Content) {
        this.lv_Content = lv_Content;
    }

    public String getNb_Content() {
        return nb_Content;
    }

    public void setNb_Content(String nb_Content) {
        this.nb_Content = nb_Content;
    }

    public String getNl_Content() {
        return nl_Content;
    }

    public void setNl_Content(String nl_Content) {
        this.nl_Content = nl_Content;
    }

    public String getPl_Content() {
        return pl_Content;
    }

    public void setPl_Content(String pl_Content) {
        this.pl_Content = pl_Content;
    }

    public String getPt_Content() {
        return pt_Content;
    }

    public void setPt_Content(String pt_Content) {
        this.pt_Content = pt_Content;
    }

    public String getRo_Content() {
        return ro_Content;
    }

    public void setRo_Content(String ro_Content) {
        this.ro_Content = ro_Content;
    }

    public String getRu_Content() {
        return ru_Content;
    }

    public void setRu_Content(String ru_Content) {
        this.ru_Content = ru_Content;
    }

    /**
     * Accessors for the five spare strings. They behave like every other string accessor here: any
     * value, null included, is stored and carried through the Parcel unchanged.
     */
    public String getWm_other1() {
        return wm_other1;
    }

    public void setWm_other1(String wm_other1) {
        this.wm_other1 = wm_other1;
    }

    public String getWm_other2() {
        return wm_other2;
    }

    public void setWm_other2(String wm_other2) {
        this.wm_other2 = wm_other2;
    }

    public String getWm_other3() {
        return wm_other3;
    }

    public void setWm_other3(String wm_other3) {
        this.wm_other3 = wm_other3;
    }

    public String getWm_other4() {
        return wm_other4;
    }

    public void setWm_other4(String wm_other4) {
        this.wm_other4 = wm_other4;
    }

    public String getWm_other5() {
        return wm_other5;
    }

    public void setWm_other5(String wm_other5) {
        this.wm_other5 = wm_other5;
    }

    /**
     * Accessors for the suffixed name fields and a few plain ones such as ja, sv, th, tr and vi
     * follow, grouped apart from the first batch. Placement here has no effect on serialization.
     */
    public String getAr_ril_name() {
        return ar_ril_name;
    }

    public void setAr_ril_name(String ar_ril_name) {
        this.ar_ril_name = ar_ril_name;
    }

    public String getCs_rcz_name() {
        return cs_rcz_name;
    }

    public void setCs_rcz_name(String cs_rcz_name) {
        this.cs_rcz_name = cs_rcz_name;
    }

    public String getDe_rde_name() {
        return de_rde_name;
    }

    public void setDe_rde_name(String de_rde_name) {
        this.de_rde_name = de_rde_name;
    }

    public String getEn_rus_name() {
        return en_rus_name;
    }

    public void setEn_rus_name(String en_rus_name) {
        this.en_rus_name = en_rus_name;
    }

    public String getEs_res_name() {
        return es_res_name;
    }

    public void setEs_res_name(String es_res_name) {
        this.es_res_name = es_res_name;
    }

    public String getFi_rfi_name() {
        return fi_rfi_name;
    }

    public void setFi_rfi_name(String fi_rfi_name) {
        this.fi_rfi_name = fi_rfi_name;
    }

    public String getFr_rfr_name() {
        return fr_rfr_name;
    }

    public void setFr_rfr_name(String fr_rfr_name) {
        this.fr_rfr_name = fr_rfr_name;
    }

    public String getIt_rit_name() {
        return it_rit_name;
    }

    public void setIt_rit_name(String it_rit_name) {
        this.it_rit_name = it_rit_name;
    }

    public String getIw_ril_name() {
        return iw_ril_name;
    }

    public void setIw_ril_name(String iw_ril_name) {
        this.iw_ril_name = iw_ril_name;
    }

    /**
     * ja_name sits between iw_ril_name and km_name in the Parcel stream even though its accessors
     * appear here among the suffixed names.
     */
    public String getJa_name() {
        return ja_name;
    }

    public void setJa_name(String ja_name) {
        this.ja_name = ja_name;
    }

    public String getKo_rkr_name() {
        return ko_rkr_name;
    }

    public void setKo_rkr_name(String ko_rkr_name) {
        this.ko_rkr_name = ko_rkr_name;
    }

    public String getNl_rnl_name() {
        return nl_rnl_name;
    }

    public void setNl_rnl_name(String nl_rnl_name) {
        this.nl_rnl_name = nl_rnl_name;
    }

    public String getPl_rpl_name() {
        return pl_rpl_name;
    }

    public void setPl_rpl_name(String pl_rpl_name) {
        this.pl_rpl_name = pl_rpl_name;
    }

    public String getPt_rpt_name() {
        return pt_rpt_name;
    }

    public void setPt_rpt_name(String pt_rpt_name) {
        this.pt_rpt_name = pt_rpt_name;
    }

    public String getRu_rru_name() {
        return ru_rru_name;
    }

    public void setRu_rru_name(String ru_rru_name) {
        this.ru_rru_name = ru_rru_name;
    }

    public String getSk_rsk_name() {
        return sk_rsk_name;
    }

    public void setSk_rsk_name(String sk_rsk_name) {
        this.sk_rsk_name = sk_rsk_name;
    }

    public String getSl_rsl_name() {
        return sl_rsl_name;
    }

    public void setSl_rsl_name(String sl_rsl_name) {
        this.sl_rsl_name = sl_rsl_name;
    }

    public String getSv_name() {
        return sv_name;
    }

    public void setSv_name(String sv_name) {
        this.sv_name = sv_name;
    }

    public String getTh_name() {
        return th_name;
    }

    public void setTh_name(String th_name) {
        this.th_name = th_name;
    }

    public String getTr_name() {
        return tr_name;
    }

    public void setTr_name(String tr_name) {
        this.tr_name = tr_name;
    }

    public String getTr_rtr_name() {
        return tr_rtr_name;
    }

    public void setTr_rtr_name(String tr_rtr_name) {
        this.tr_rtr_name = tr_rtr_name;
    }

    public String getVi_name() {
        return vi_name;
    }

    public void setVi_name(String vi_name) {
        this.vi_name = vi_name;
    }

    public String getVi_rvn_name() {
        return vi_rvn_name;
    }

    public void setVi_rvn_name(String vi_rvn_name) {
        this.vi_rvn_name = vi_rvn_name;
    }

    public String getZh_rtw_name() {
        return zh_rtw_name;
    }

    public void setZh_rtw_name(String zh_rtw_name) {
        this.zh_rtw_name = zh_rtw_name;
    }

    /**
     * Accessors for the suffixed content fields and the remaining plain content fields, mirroring
     * the second batch of name accessors.
     */
    public String getAr_ril_Content() {
        return ar_ril_Content;
    }

    public void setAr_ril_Content(String ar_ril_Content) {
        this.ar_ril_Content = ar_ril_Content;
    }

    public String getCs_rcz_Content() {
        return cs_rcz_Content;
    }

    public void setCs_rcz_Content(String cs_rcz_Content) {
        this.cs_rcz_Content = cs_rcz_Content;
    }

    public String getDe_rde_Content() {
        return de_rde_Content;
    }

    public void setDe_rde_Content(String de_rde_Content) {
        this.de_rde_Content = de_rde_Content;
    }

    public String getEn_rus_Content() {
        return en_rus_Content;
    }

    public void setEn_rus_Content(String en_rus_Content) {
        this.en_rus_Content = en_rus_Content;
    }

    public String getEs_res_Content() {
        return es_res_Content;
    }

    public void setEs_res_Content(String es_res_Content) {
        this.es_res_Content = es_res_Content;
    }

    public String getFi_rfi_Content() {
        return fi_rfi_Content;
    }

    public void setFi_rfi_Content(String fi_rfi_Content) {
        this.fi_rfi_Content = fi_rfi_Content;
    }

    public String getFr_rfr_Content() {
        return fr_rfr_Content;
    }

    public void setFr_rfr_Content(String fr_rfr_Content) {
        this.fr_rfr_Content = fr_rfr_Content;
    }

    public String getIt_rit_Content() {
        return it_rit_Content;
    }

    public void setIt_rit_Content(String it_rit_Content) {
        this.it_rit_Content = it_rit_Content;
    }

    public String getIw_ril_Content() {
        return iw_ril_Content;
    }

    public void setIw_ril_Content(String iw_ril_Content) {
        this.iw_ril_Content = iw_ril_Content;
    }

    public String getJa_Content() {
        return ja_Content;
    }

    public void setJa_Content(String ja_Content) {
        this.ja_Content = ja_Content;
    }

    public String getKo_rkr_Content() {
        return ko_rkr_Content;
    }

    public void setKo_rkr_Content(String ko_rkr_Content) {
        this.ko_rkr_Content = ko_rkr_Content;
    }

    public String getNl_rnl_Content() {
        return nl_rnl_Content;
    }

    public void setNl_rnl_Content(String nl_rnl_Content) {
        this.nl_rnl_Content = nl_rnl_Content;
    }

    public String getPl_rpl_Content() {
        return pl_rpl_Content;
    }

    public void setPl_rpl_Content(String pl_rpl_Content) {
        this.pl_rpl_Content = pl_rpl_Content;
    }

    public String getPt_rpt_Content() {
        return pt_rpt_Content;
    }

    public void setPt_rpt_Content(String pt_rpt_Content) {
        this.pt_rpt_Content = pt_rpt_Content;
    }

    public String getRu_rru_Content() {
        return ru_rru_Content;
    }

    public void setRu_rru_Content(String ru_rru_Content) {
        this.ru_rru_Content = ru_rru_Content;
    }

    public String getSk_rsk_Content() {
        return sk_rsk_Content;
    }

    public void setSk_rsk_Content(String sk_rsk_Content) {
        this.sk_rsk_Content = sk_rsk_Content;
    }

    public String getSl_rsl_Content() {
        return sl_rsl_Content;
    }

    public void setSl_rsl_Content(String sl_rsl_Content) {
        this.sl_rsl_Content = sl_rsl_Content;
    }

    public String getSv_Content() {
        return sv_Content;
    }

    public void setSv_Content(String sv_Content) {
        this.sv_Content = sv_Content;
    }

    public String getTh_Content() {
        return th_Content;
    }

    public void setTh_Content(String th_Content) {
        this.th_Content = th_Content;
    }

    public String getTr_Content() {
        return tr_Content;
    }

    public void setTr_Content(String tr_Content) {
        this.tr_Content = tr_Content;
    }

    public String getTr_rtr_Content() {
        return tr_rtr_Content;
    }

    public void setTr_rtr_Content(String tr_rtr_Content) {
        this.tr_rtr_Content = tr_rtr_Content;
    }

    public String getVi_Content() {
        return vi_Content;
    }

    public void setVi_Content(String vi_Content) {
        this.vi_Content = vi_Content;
    }

    public String getVi_rvn_Content() {
        return vi_rvn_Content;
    }

    public void setVi_rvn_Content(String vi_rvn_Content) {
        this.vi_rvn_Content = vi_rvn_Content;
    }

    public String getZh_rtw_Content() {
        return zh_rtw_Content;
    }

    public void setZh_rtw_Content(String zh_rtw_Content) {
        this.zh_rtw_Content = zh_rtw_Content;
    }

    /**
     * Builds an empty record with ID and Coil_id at 0 and all 102 strings set to the empty string
     * by their initializers. Callers then fill the fields they need through the setters before
     * writing the object to a Parcel.
     */
    public WM_Coil_info() {
    }

    /**
     * Rebuilds a record from a Parcel positioned at data produced by writeToParcel. Parcel data
     * carries no field names, so each read takes the next value in sequence: two ints, then 102
     * strings. The field initializers run first and are then overwritten, so nothing of the
     * empty-string defaults remains. If the writer and this constructor ever differ in order or
     * count, later fields receive their neighbours' values; for example, one missing read after
     * zh_name would put the ar_ril_name value into ar_name and shift every later field.
     */
    public WM_Coil_info(Parcel in) {
        // The two ints are read first because writeToParcel writes them first; reading a string
        // here instead would misinterpret the stream.
        ID = in.readInt();
        Coil_id = in.readInt();
        // From here on every value is a string. readString returns null where a null was written,
        // so fields can become null after unmarshalling even though they start as empty strings
        // otherwise.
        Goods_code = in.readString();
        // The 48 name reads start here and run in declaration order, ending with zh_rtw_name; they
        // must line up one for one with the name writes in writeToParcel.
        default_name = in.readString();
        zh_name = in.readString();
        ar_name = in.readString();
        ar_ril_name = in.readString();
        bg_name = in.readString();
        cs_name = in.readString();
        cs_rcz_name = in.readString();
        de_name = in.readString();
        de_rde_name = in.readString();
        en_name = in.readString();
        en_rus_name = in.readString();
        es_name = in.readString();
        es_res_name = in.readString();
        fa_name = in.readString();
        fi_name = in.readString();
        fi_rfi_name = in.readString();
        fr_name = in.readString();
        fr_rfr_name = in.readString();
        hu_name = in.readString();
        in_name = in.readString();
        it_name = in.readString();
        it_rit_name = in.readString();
        iw_name = in.readString();
        iw_ril_name = in.readString();
        ja_name = in.readString();
        km_name = in.readString();
        ko_name = in.readString();
        ko_rkr_name = in.readString();
        lv_name = in.readString();
        nb_name = in.readString();
        nl_name = in.readString();
        nl_rnl_name = in.readString();
        pl_name = in.readString();
        pl_rpl_name = in.readString();
        pt_name = in.readString();
        pt_rpt_name = in.readString();
        ro_name = in.readString();
        ru_name = in.readString();
        ru_rru_name = in.readString();
        sk_rsk_name = in.readString();
        sl_rsl_name = in.readString();
        sv_name = in.readString();
        th_name = in.readString();
        tr_name = in.readString();
        tr_rtr_name = in.readString();
        vi_name = in.readString();
        vi_rvn_name = in.readString();
        // Last of the 48 name fields; the next read begins the content block, matching the order
        // of writeToParcel.
        zh_rtw_name = in.readString();
        // The 48 content reads start here, in the same key order as the names: default first, then
        // zh, ar, ar_ril and so on through zh_rtw.
        default_Content = in.readString();
        zh_Content = in.readString();
        ar_Content = in.readString();
        ar_ril_Content = in.readString();
        bg_Content = in.readString();
        cs_Content = in.readString();
        cs_rcz_Content = in.readString();
        de_Content = in.readString();
        de_rde_Content = in.readString();
        en_Content = in.readString();
        en_rus_Content = in.readString();
        es_Content = in.readString();
        es_res_Content = in.readString();
        fa_Content = in.readString();
        fi_Content = in.readString();
        fi_rfi_Content = in.readString();
        fr_Content = in.readString();
        fr_rfr_Content = in.readString();
        hu_Content = in.readString();
        in_Content = in.readString();
        it_Content = in.readString();
        it_rit_Content = in.readString();
        iw_Content = in.readString();
        iw_ril_Content = in.readString();
        ja_Content = in.readString();
        km_Content = in.readString();
        ko_Content = in.readString();
        ko_rkr_Content = in.readString();
        lv_Content = in.readString();
        nb_Content = in.readString();
        nl_Content = in.readString();
        nl_rnl_Content = in.readString();
        pl_Content = in.readString();
        pl_rpl_Content = in.readString();
        pt_Content = in.readString();
        pt_rpt_Content = in.readString();
        ro_Content = in.readString();
        ru_Content = in.readString();
        ru_rru_Content = in.readString();
        sk_rsk_Content = in.readString();
        sl_rsl_Content = in.readString();
        sv_Content = in.readString();
        th_Content = in.readString();
        tr_Content = in.readString();
        tr_rtr_Content = in.readString();
        vi_Content = in.readString();
        vi_rvn_Content = in.readString();
        // Last content field; the five wm_other values follow it in both the writer and this
        // reader.
        zh_rtw_Content = in.readString();
        // The five spare strings close the stream. Appending a new field after wm_other5 in both
        // methods leaves the positions of every existing field unchanged.
        wm_other1 = in.readString();
        wm_other2 = in.readString();
        wm_other3 = in.readString();
        wm_other4 = in.readString();
        // Final read. After it the Parcel position sits just past this object's data, where a
        // caller reading several objects in sequence expects the next one to begin.
        wm_other5 = in.readString();
    }


    /**
     * Writes every field, two ints then 102 strings, in the exact order the Parcel constructor
     * reads them. The flags argument i is not consulted, since all fields are ints and Strings
     * whose encoding does not depend on it. Adding a field means adding one write here and one
     * read in the constructor at the same position, or the stream goes out of step.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // ID goes first and Coil_id second, as fixed ints, before any string.
        parcel.writeInt(ID);
        parcel.writeInt(Coil_id);
        // writeString accepts null and records it as a null marker, so a null field does not cause
        // a failure here; it comes back as null on the reading side.
        parcel.writeString(Goods_code);
        // The 48 name writes start here in declaration order, from default_name through
        // zh_rtw_name.
        parcel.writeString(default_name);
        parcel.writeString(zh_name);
        parcel.writeString(ar_name);
        parcel.writeString(ar_ril_name);
        parcel.writeString(bg_name);
        parcel.writeString(cs_name);
        parcel.writeString(cs_rcz_name);
        parcel.writeString(de_name);
        parcel.writeString(de_rde_name);
        parcel.writeString(en_name);
        parcel.writeString(en_rus_name);
        parcel.writeString(es_name);
        parcel.writeString(es_res_name);
        parcel.writeString(fa_name);
        parcel.writeString(fi_name);
        parcel.writeString(fi_rfi_name);
        parcel.writeString(fr_name);
        parcel.writeString(fr_rfr_name);
        parcel.writeString(hu_name);
        parcel.writeString(in_name);
        parcel.writeString(it_name);
        parcel.writeString(it_rit_name);
        parcel.writeString(iw_name);
        parcel.writeString(iw_ril_name);
        parcel.writeString(ja_name);
        parcel.writeString(km_name);
        parcel.writeString(ko_name);
        parcel.writeString(ko_rkr_name);
        parcel.writeString(lv_name);
        parcel.writeString(nb_name);
        parcel.writeString(nl_name);
        parcel.writeString(nl_rnl_name);
        parcel.writeString(pl_name);
        parcel.writeString(pl_rpl_name);
        parcel.writeString(pt_name);
        parcel.writeString(pt_rpt_name);
        parcel.writeString(ro_name);
        parcel.writeString(ru_name);
        parcel.writeString(ru_rru_name);
        parcel.writeString(sk_rsk_name);
        parcel.writeString(sl_rsl_name);
        parcel.writeString(sv_name);
        parcel.writeString(th_name);
        parcel.writeString(tr_name);
        parcel.writeString(tr_rtr_name);
        parcel.writeString(vi_name);
        parcel.writeString(vi_rvn_name);
        parcel.writeString(zh_rtw_name);
        // The 48 content writes start here, in the same key order as the names, immediately after
        // zh_rtw_name.
        parcel.writeString(default_Content);
        parcel.writeString(zh_Content);
        parcel.writeString(ar_Content);
        parcel.writeString(ar_ril_Content);
        parcel.writeString(bg_Content);
        parcel.writeString(cs_Content);
        parcel.writeString(cs_rcz_Content);
        parcel.writeString(de_Content);
        parcel.writeString(de_rde_Content);
        parcel.writeString(en_Content);
        parcel.writeString(en_rus_Content);
        parcel.writeString(es_Content);
        parcel.writeString(es_res_Content);
        parcel.writeString(fa_Content);
        parcel.writeString(fi_Content);
        parcel.writeString(fi_rfi_Content);
        parcel.writeString(fr_Content);
        parcel.writeString(fr_rfr_Content);
        parcel.writeString(hu_Content);
        parcel.writeString(in_Content);
        parcel.writeString(it_Content);
        parcel.writeString(it_rit_Content);
        parcel.writeString(iw_Content);
        parcel.writeString(iw_ril_Content);
        parcel.writeString(ja_Content);
        parcel.writeString(km_Content);
        parcel.writeString(ko_Content);
        parcel.writeString(ko_rkr_Content);
        parcel.writeString(lv_Content);
        parcel.writeString(nb_Content);
        parcel.writeString(nl_Content);
        parcel.writeString(nl_rnl_Content);
        parcel.writeString(pl_Content);
        parcel.writeString(pl_rpl_Content);
        parcel.writeString(pt_Content);
        parcel.writeString(pt_rpt_Content);
        parcel.writeString(ro_Content);
        parcel.writeString(ru_Content);
        parcel.writeString(ru_rru_Content);
        parcel.writeString(sk_rsk_Content);
        parcel.writeString(sl_rsl_Content);
        parcel.writeString(sv_Content);
        parcel.writeString(th_Content);
        parcel.writeString(tr_Content);
        parcel.writeString(tr_rtr_Content);
        parcel.writeString(vi_Content);
        parcel.writeString(vi_rvn_Content);
        parcel.writeString(zh_rtw_Content);
        // The five spare strings are written last, matching the last five reads in the Parcel
        // constructor.
        parcel.writeString(wm_other1);
        parcel.writeString(wm_other2);
        parcel.writeString(wm_other3);
        parcel.writeString(wm_other4);
        // Last write; the Parcel position is left just after this object's data.
        parcel.writeString(wm_other5);
    }

    /**
     * Public static factory that Android reads when unmarshalling this type. It holds no state, so
     * one shared instance serves all callers.
     */
    public static final Parcelable.Creator<WM_Coil_info> CREATOR = new Parcelable.Creator<WM_Coil_info>() {

        // Delegates to the Parcel constructor, which consumes the values written by writeToParcel
        // in the same order.
        @Override
        public WM_Coil_info createFromParcel(Parcel in) {
            return new WM_Coil_info(in);
        }

        // Used by the framework to allocate typed arrays when reading lists or arrays of this
        // class.
        @Override
        public WM_Coil_info[] newArray(int size) {
            // The array is created with every slot null; the framework fills the slots afterwards.
            // A size of 0 gives an empty array.
            return new WM_Coil_info[size];
        }
    };


    /**
     * Returns 0 because the object holds only ints and Strings and no file descriptors, so it
     * carries no special content flags.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a one-line text dump of all 104 fields for logging or debugging. It is not a format
     * the Parcel constructor or anything else here parses back.
     */
    @Override
    public String toString() {
        // Lists fields in the same order as the Parcel stream, ints bare and strings wrapped in
        // single quotes. A null string appears as the text null without quotes around the word
        // being special, for example Goods_code='null', so a null field and the literal string
        // null print alike.
        return "WM_Coil_info{" +
                "ID=" + ID +
                ", Coil_id=" + Coil_id +
                ", Goods_code='" + Goods_code + '\'' +
                ", default_name='" + default_name + '\'' +
                ", zh_name='" + zh_name + '\'' +
                ", ar_name='" + ar_name + '\'' +
                ", ar_ril_name='" + ar_ril_name + '\'' +
                ", bg_name='" + bg_name + '\'' +
                ", cs_name='" + cs_name + '\'' +
                ", cs_rcz_name='" + cs_rcz_name + '\'' +
                ", de_name='" + de_name + '\'' +
                ", de_rde_name='" + de_rde_name + '\'' +
                ", en_name='" + en_name + '\'' +
                ", en_rus_name='" + en_rus_name + '\'' +
                ", es_name='" + es_name + '\'' +
                ", es_res_name='" + es_res_name + '\'' +
                ", fa_name='" + fa_name + '\'' +
                ", fi_name='" + fi_name + '\'' +
                ", fi_rfi_name='" + fi_rfi_name + '\'' +
                ", fr_name='" + fr_name + '\'' +
                ", fr_rfr_name='" + fr_rfr_name + '\'' +
                ", hu_name='" + hu_name + '\'' +
                ", in_name='" + in_name + '\'' +
                ", it_name='" + it_name + '\'' +
                ", it_rit_name='" + it_rit_name + '\'' +
                ", iw_name='" + iw_name + '\'' +
                ", iw_ril_name='" + iw_ril_name + '\'' +
                ", ja_name='" + ja_name + '\'' +
                ", km_name='" + km_name + '\'' +
                ", ko_name='" + ko_name + '\'' +
                ", ko_rkr_name='" + ko_rkr_name + '\'' +
                ", lv_name='" + lv_name + '\'' +
                ", nb_name='" + nb_name + '\'' +
                ", nl_name='" + nl_name + '\'' +
                ", nl_rnl_name='" + nl_rnl_name + '\'' +
                ", pl_name='" + pl_name + '\'' +
                ", pl_rpl_name='" + pl_rpl_name + '\'' +
                ", pt_name='" + pt_name + '\'' +
                ", pt_rpt_name='" + pt_rpt_name + '\'' +
                ", ro_name='" + ro_name + '\'' +
                ", ru_name='" + ru_name + '\'' +
                ", ru_rru_name='" + ru_rru_name + '\'' +
                ", sk_rsk_name='" + sk_rsk_name + '\'' +
                ", sl_rsl_name='" + sl_rsl_name + '\'' +
                ", sv_name='" + sv_name + '\'' +
                ", th_name='" + th_name + '\'' +
                ", tr_name='" + tr_name + '\'' +
                ", tr_rtr_name='" + tr_rtr_name + '\'' +
                ", vi_name='" + vi_name + '\'' +
                ", vi_rvn_name='" + vi_rvn_name + '\'' +
                ", zh_rtw_name='" + zh_rtw_name + '\'' +
                ", default_Content='" + default_Content + '\'' +
                ", zh_Content='" + zh_Content + '\'' +
                ", ar_Content='" + ar_Content + '\'' +
                ", ar_ril_Content='" + ar_ril_Content + '\'' +
                ", bg_Content='" + bg_Content + '\'' +
                ", cs_Content='" + cs_Content + '\'' +
                ", cs_rcz_Content='" + cs_rcz_Content + '\'' +
                ", de_Content='" + de_Content + '\'' +
                ", de_rde_Content='" + de_rde_Content + '\'' +
                ", en_Content='" + en_Content + '\'' +
                ", en_rus_Content='" + en_rus_Content + '\'' +
                ", es_Content='" + es_Content + '\'' +
                ", es_res_Content='" + es_res_Content + '\'' +
                ", fa_Content='" + fa_Content + '\'' +
                ", fi_Content='" + fi_Content + '\'' +
                ", fi_rfi_Content='" + fi_rfi_Content + '\'' +
                ", fr_Content='" + fr_Content + '\'' +
                ", fr_rfr_Content='" + fr_rfr_Content + '\'' +
                ", hu_Content='" + hu_Content + '\'' +
                ", in_Content='" + in_Content + '\'' +
                ", it_Content='" + it_Content + '\'' +
                ", it_rit_Content='" + it_rit_Content + '\'' +
                ", iw_Content='" + iw_Content + '\'' +
                ", iw_ril_Content='" + iw_ril_Content + '\'' +
                ", ja_Content='" + ja_Content + '\'' +
                ", km_Content='" + km_Content + '\'' +
                ", ko_Content='" + ko_Content + '\'' +
                ", ko_rkr_Content='" + ko_rkr_Content + '\'' +
                ", lv_Content='" + lv_Content + '\'' +
                ", nb_Content='" + nb_Content + '\'' +
                ", nl_Content='" + nl_Content + '\'' +
                ", nl_rnl_Content='" + nl_rnl_Content + '\'' +
                ", pl_Content='" + pl_Content + '\'' +
                ", pl_rpl_Content='" + pl_rpl_Content + '\'' +
                ", pt_Content='" + pt_Content + '\'' +
                ", pt_rpt_Content='" + pt_rpt_Content + '\'' +
                ", ro_Content='" + ro_Content + '\'' +
                ", ru_Content='" + ru_Content + '\'' +
                ", ru_rru_Content='" + ru_rru_Content + '\'' +
                ", sk_rsk_Content='" + sk_rsk_Content + '\'' +
                ", sl_rsl_Content='" + sl_rsl_Content + '\'' +
                ", sv_Content='" + sv_Content + '\'' +
                ", th_Content='" + th_Content + '\'' +
                ", tr_Content='" + tr_Content + '\'' +
                ", tr_rtr_Content='" + tr_rtr_Content + '\'' +
                ", vi_Content='" + vi_Content + '\'' +
                ", vi_rvn_Content='" + vi_rvn_Content + '\'' +
                ", zh_rtw_Content='" + zh_rtw_Content + '\'' +
                ", wm_other1='" + wm_other1 + '\'' +
                ", wm_other2='" + wm_other2 + '\'' +
                ", wm_other3='" + wm_other3 + '\'' +
                ", wm_other4='" + wm_other4 + '\'' +
                ", wm_other5='" + wm_other5 + '\'' +
                '}';
    }
}
