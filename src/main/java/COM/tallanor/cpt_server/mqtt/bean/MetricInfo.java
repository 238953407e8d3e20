/*
 * Carries a list of Metric readings. Each reading ties a counter number, metric code and index to
 * a string value with its own status and description. The outer object only stores and returns the
 * ArrayList reference.
 */
package com.tallanor.cpt_server.mqtt.bean;

import java.util.ArrayList;

public class MetricInfo extends BaseBean {

    /**
     * This class has a field that is also named Metric; getMetric and setMetric read and write
     * that int, not any Metric object.
     */
    public static class Metric {

        private int CounterNo;
        private int Metric;
        private int Index;
        /**
         * The reading is kept as text, so a numeric value has to be parsed by whoever reads it.
         */
        private String Value;
        private int Status;
        private String Description;

        public int getCounterNo() {
            return CounterNo;
        }

        public void setCounterNo(int counterNo) {
            CounterNo = counterNo;
        }

        public int getMetric() {
            return Metric;
        }

        public void setMetric(int metric) {
            Metric = metric;
        }

        public int getIndex() {
            return Index;
        }

        public void setIndex(int index) {
            Index = index;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }
    }


    private ArrayList<Metric> Metrics;

    public ArrayList<Metric> getMetrics() {
        return Metrics;
    }

    public void setMetrics(ArrayList<Metric> metrics) {
        Metrics = metrics;
    }
}
