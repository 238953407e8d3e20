/*
 * Holds one access token string, with a getter, a setter, and a toString that prints the token
 * inside the class name.
 */
package com.tallanor.cpt_board.socket;

public class QizhiTokenBean {
    private String accessToken;

    @Override
    public String toString() {
        return "QizhiTokenBean{" +
                "accessToken='" + accessToken + '\'' +
                '}';
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
