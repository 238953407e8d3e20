package com.tallanor.cpt_advert.AdUtil;

/**
 * Cache keys: the MD5 of an advert's address, as LocalCacheUtil names its files.
 */
public class MD5Encoder {

    public static String encode(String string) {
        return MD5.degistByMD5(string);
    }
}
