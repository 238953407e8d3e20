package com.tallanor.cpt_advert.adpoll.yishou;

import java.util.List;

/**
 * The advert list that the poll request answers with: Code "1" when Data holds adverts to play,
 * in the order given.
 */
public class AdPlayInfo {

    private String Code;
    private String Message;
    private List<DataBean> Data;

    public String getCode() {
        return Code;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * 广告 id，为空时只下载不播放
         */
        private String id;
        /**
         * 素材下载地址
         */
        private String url;
        /**
         * 播放时长（轮询次数）
         */
        private int show_time;
        /**
         * 广告位 id，播放完成后上报
         */
        private String slot_id;
        /**
         * 播放完成后上报的监测地址
         */
        private String track_url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public int getShow_time() {
            return show_time;
        }

        public String getSlot_id() {
            return slot_id;
        }

        public String getTrack_url() {
            return track_url;
        }
    }
}
