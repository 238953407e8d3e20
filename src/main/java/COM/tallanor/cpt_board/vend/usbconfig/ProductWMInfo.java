/*
 * Holds one product record as a flat set of strings. It has an identifier, a goods code, a name
 * and a content text for each code prefix from default through zh_rtw, and five wm_other slots.
 * Nothing is computed: every field has a plain getter and setter that read or overwrite it with no
 * checks, and toString joins all fields in declaration order into one line. Callers fill an
 * instance through the setters, in any order, and read it back field by field. Every field but No
 * starts as the empty string, so an untouched instance reads as empty text except for No, which
 * reads as null.
 */
package com.tallanor.cpt_board.vend.usbconfig;

/**
 * Mutable bean with no constructor of its own, so only the implicit no-argument constructor exists
 * and all state arrives through setters. It does not override equals or hashCode, so two instances
 * holding identical strings still compare unequal with equals, which falls back to identity. Code
 * that compares two records, or uses them in sets or as map keys, must compare the fields itself.
 */
public class ProductWMInfo {

    /**
     * The only field with no initializer, so it is null until setNo is called; getNo can therefore
     * return null on a fresh instance, and toString prints it as the text null between quotes. Its
     * name starts with a capital, so the setter assigns it without this., because the parameter no
     * differs by case and does not shadow it.
     */
    private String No;
    /**
     * Starts as the empty string like the fields below it. Like No it is capitalised, so
     * setGoods_code assigns it without a this. qualifier, because the parameter goods_code does
     * not shadow it.
     */
    private String Goods_code = "";
    /**
     * Name fields run from here to zh_rtw_name, one per prefix, each paired with a Content field
     * of the same prefix further down. The default_ pair has accessors like the rest and gets no
     * special handling in this class: nothing here falls back to it when a prefixed field is
     * empty.
     */
    private String default_name = "";
    /**
     * zh_name comes right after default_name, both here and in toString, although the alphabetical
     * run of prefixes starts with ar; zh_rtw_name is kept at the very end rather than beside it.
     */
    private String zh_name = "";
    private String ar_name = "";
    /**
     * Prefixes with a second part, such as ar_ril, sit right after their one-part prefix in
     * declaration order and in toString, but their accessors are grouped separately further down
     * the class, after the wm_other accessors.
     */
    private String ar_ril_name = "";
    private String bg_name = "";
    private String cs_name = "";
    private String cs_rcz_name = "";
    private String de_name = "";
    private String de_rde_name = "";
    /**
     * en_name is followed directly by en_rus_name, and toString prints them in that same adjacent
     * order, so a fresh instance shows en_name='', en_rus_name='' side by side.
     */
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
    /**
     * sk_rsk and sl_rsl have no one-part partner: there is no sk_name or sl_name field, so the
     * base-then-variant pairing holds only where both are declared.
     */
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
     * Content fields mirror the name fields prefix for prefix and in the same order, from
     * default_Content to zh_rtw_Content. Adding a prefix therefore means adding both a name field
     * and a Content field, their four accessors, and two entries in toString to keep the printed
     * layout matching.
     */
    private String default_Content = "";
    /**
     * As with the names, zh_Content follows default_Content directly, while zh_rtw_Content is
     * declared last among the Content fields.
     */
    private String zh_Content = "";
    private String ar_Content = "";
    private String ar_ril_Content = "";
    private String bg_Content = "";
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
     * Five spare slots that this class only stores and prints; nothing here gives them a meaning,
     * and like the text fields they default to the empty string.
     */
    private String wm_other1 = "";
    private String wm_other2 = "";
    private String wm_other3 = "";
    private String wm_other4= "";
    private String wm_other5= "";

    /**
     * Returns whatever was last stored. That is null on a fresh instance or after setNo(null), and
     * the empty string only if a caller stored one, so callers that call methods on the result
     * must handle null.
     */
    public String getNo() {
        return No;
    }

    /**
     * Stores the argument as given, null included, with no trimming or format check, replacing any
     * earlier value.
     */
    public void setNo(String no) {
        No = no;
    }

    public String getGoods_code() {
        return Goods_code;
    }

    public void setGoods_code(String goods_code) {
        Goods_code = goods_code;
    }

    /**
     * Getters return the stored reference as is. An untouched field yields the empty string, but
     * after its setter was passed null the same getter yields null, so the empty default holds
     * only until a setter runs.
     */
    public String getDefault_name() {
        return default_name;
    }

    /**
     * Setters of this shape use this. because the parameter shares the field's name; dropping the
     * qualifier would assign the parameter to itself and leave the field unchanged.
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
     * Content accessors start here and cover the one-part prefixes from default to ru, in the same
     * order as the name accessors above. The remaining Content accessors follow the second name
     * group later in the class.
     */
    public String getDefault_Content() {
        return default_Content;
    }

    public void setDefault_Content(String default_Content) {
        this.default_Content = default_Content;
    }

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
     * The wm_other accessors sit between the first and second groups of name and Content
     * accessors. Their position has no effect on behavior or on the printed order, which comes
     * from the concatenation in toString and matches field declaration order.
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
     * The second accessor group begins here: prefixes with a second part plus ja, sv, th, tr and
     * vi, in alphabetical order through zh_rtw. None of these has an accessor in the first group,
     * so look here when a prefix seems to be missing above.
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
     * Content counterparts of the second name group, in the same order and ending with
     * zh_rtw_Content; with these, every declared field has both a getter and a setter.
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

    /**
     * Last accessor pair in the class; zh_rtw_Content is also the last Content entry that toString
     * prints before the wm_other entries.
     */
    public String getZh_rtw_Content() {
        return zh_rtw_Content;
    }

    public void setZh_rtw_Content(String zh_rtw_Content) {
        this.zh_rtw_Content = zh_rtw_Content;
    }

    /**
     * Builds a single line that lists every field as label='value' inside ProductWMInfo{...}, in
     * declaration order: No, Goods_code, all name fields, all Content fields, then wm_other1 to
     * wm_other5. Values are inserted raw with no escaping, so a value that itself contains a
     * single quote or comma makes the line hard to split back into fields.
     */
    @Override
    public String toString() {
        // Concatenation turns a null field into the four letters null, so a fresh instance prints
        // starting with ProductWMInfo{No ='null', Goods_code='', default_name='', and after
        // setNo("7") it starts with ProductWMInfo{No ='7'. The first label has a space before the
        // equals sign, unlike every other label, so any code matching this text must expect that.
        return "ProductWMInfo{" +
                "No ='" + No + '\'' +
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
