/*
 * Stand-in for the Marshall cashless-reader SDK (com.bitmick), which no registry serves: the
 * reader link's settings, as NaYaCardControl fills them in.
 */
package com.bitmick.marshall.models;

public class vmc_configuration {
    /** The serial device of the reader ("/dev/ttyS1"). */
    public String port_vpos = "";
    public int port_vpos_baud = 115200;
    public int machine_type = 0;
    public String model = "";
    public String serial = "";
    public String sw_ver = "";
    public boolean multi_vend_support = false;
    public boolean multi_session_support = false;
    public boolean price_not_final_support = false;
    public boolean reader_always_on = false;
    public boolean always_idle = false;
    public int vend_denied_policy = 0;
    public boolean mifare_approved_by_vmc_support = false;
    public boolean mag_card_approved_by_vmc_support = false;
    public int dump_packets_level = 0;
    public boolean debug = false;
}
