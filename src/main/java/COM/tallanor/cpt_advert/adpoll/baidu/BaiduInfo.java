/*
 * Holds one ad reply: a code, a message and a DataBean with the ad's fields, plus playPath, the
 * local file that downFile sets after the download. The polling base class reads the id as its
 * queue key, image_src to download, jp_adtext and jp_adlogo for the icon string, win_notice_url
 * and third_monitor_url for reports, and adslot_id for the result call.
 */
package com.tallanor.cpt_advert.adpoll.baidu;

public class BaiduInfo {

    private String Code;
    private String Message;
    private DataBean Data;
    /**
     * Not part of the reply data; it is set only after a successful download, and playCache passes
     * it to playNextAd.
     */
    String playPath;

    public String getPlayPath() {
        return playPath;
    }

    public void setPlayPath(String playPath) {
        this.playPath = playPath;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * Ad payload. Its id keys both screeMap and playScreeGoing, so two replies with the same id
     * share one map entry while the id is queued twice.
     */
    public static class DataBean {

        /**
         * Queue and map key, also sent as the ad id to httpBaiduResult after a full slot.
         */
        private String id;
        /**
         * Joined with jp_adlogo as text#logo and sent to ImageVideoController.sendIcon when the ad
         * starts.
         */
        private String jp_adtext;
        private String ad_key;
        private String material_md5;
        private int material_type;
        private int material_height;
        private int material_size;
        private int material_width;
        /**
         * Source URL of the image that downFile saves into the pollFile folder.
         */
        private String image_src;
        /**
         * Reported with type 3 after a full 15-step slot.
         */
        private String third_monitor_url;
        /**
         * Reported with type 4 after a full 15-step slot.
         */
        private String win_notice_url;
        private String jp_adlogo;
        private String search_key;
        /**
         * Passed to httpBaiduResult together with the ad id after a full slot.
         */
        private String adslot_id;
        private String request_id;
        private long expiration_time;
        private String expiration_time_str;
        private int error_code;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJp_adtext() {
            return jp_adtext;
        }

        public void setJp_adtext(String jp_adtext) {
            this.jp_adtext = jp_adtext;
        }

        public String getAd_key() {
            return ad_key;
        }

        public void setAd_key(String ad_key) {
            this.ad_key = ad_key;
        }

        public String getMaterial_md5() {
            return material_md5;
        }

        public void setMaterial_md5(String material_md5) {
            this.material_md5 = material_md5;
        }

        public int getMaterial_type() {
            return material_type;
        }

        public void setMaterial_type(int material_type) {
            this.material_type = material_type;
        }

        public int getMaterial_height() {
            return material_height;
        }

        public void setMaterial_height(int material_height) {
            this.material_height = material_height;
        }

        public int getMaterial_size() {
            return material_size;
        }

        public void setMaterial_size(int material_size) {
            this.material_size = material_size;
        }

        public int getMaterial_width() {
            return material_width;
        }

        public void setMaterial_width(int material_width) {
            this.material_width = material_width;
        }

        public String getImage_src() {
            return image_src;
        }

        public void setImage_src(String image_src) {
            this.image_src = image_src;
        }

        public String getThird_monitor_url() {
            return third_monitor_url;
        }

        public void setThird_monitor_url(String third_monitor_url) {
            this.third_monitor_url = third_monitor_url;
        }

        public String getWin_notice_url() {
            return win_notice_url;
        }

        public void setWin_notice_url(String win_notice_url) {
            this.win_notice_url = win_notice_url;
        }

        public String getJp_adlogo() {
            return jp_adlogo;
        }

        public void setJp_adlogo(String jp_adlogo) {
            this.jp_adlogo = jp_adlogo;
        }

        public String getSearch_key() {
            return search_key;
        }

        public void setSearch_key(String search_key) {
            this.search_key = search_key;
        }

        public String getAdslot_id() {
            return adslot_id;
        }

        public void setAdslot_id(String adslot_id) {
            this.adslot_id = adslot_id;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        public long getExpiration_time() {
            return expiration_time;
        }

        public void setExpiration_time(long expiration_time) {
            this.expiration_time = expiration_time;
        }

        public String getExpiration_time_str() {
            return expiration_time_str;
        }

        public void setExpiration_time_str(String expiration_time_str) {
            this.expiration_time_str = expiration_time_str;
        }

        public int getError_code() {
            return error_code;
        }

        public void setError_code(int error_code) {
            this.error_code = error_code;
        }
    }
}
