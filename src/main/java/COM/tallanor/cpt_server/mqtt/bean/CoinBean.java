package com.tallanor.cpt_server.mqtt.bean;

/**
 * One denomination in an AmountBean list: its value and how many pieces, as strings like the
 * other amounts.
 */
public class CoinBean {
    private String Value;
    private String Count;
}
