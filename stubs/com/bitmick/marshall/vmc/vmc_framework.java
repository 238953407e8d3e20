/*
 * Stand-in for the Marshall cashless-reader SDK (com.bitmick), which no registry serves: the SDK's
 * entry point. start() opens the link to the reader; the reader's protocol is not here, so the
 * app's callbacks hear nothing until a real SDK and reader stand in its place.
 */
package com.bitmick.marshall.vmc;

public class vmc_framework {

    private static vmc_framework s_instance = null;

    public final vmc_link link = new vmc_link();
    public final vmc_vend_t vend = new vmc_vend_t(link);
    public final vmc_socket_t socket = new vmc_socket_t();
    public final vmc_general_t general = new vmc_general_t();

    public static synchronized vmc_framework getInstance() {
        if (s_instance == null) {
            s_instance = new vmc_framework();
        }
        return s_instance;
    }

    public static String get_version() {
        return "stand-in";
    }

    public void start() {
        link.open();
    }
}
