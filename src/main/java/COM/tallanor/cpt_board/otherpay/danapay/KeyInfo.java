/*
 * Holds the two Base64 RSA key strings that Sign reads: a PKCS#8 private key for signing and an
 * X.509 public key for verifying.
 */
package com.tallanor.cpt_board.otherpay.danapay;

/**
 * Interface fields are implicitly public static final constants.
 */
public interface KeyInfo {

    //待配置
    String privateKey = "YOUR_PKCS8_PRIVATE_KEY_BASE64";
    //待配置
    String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArGrSA1YK1RPGoj9PXyPpqizD5GUEC8GOpe0MfJEuTgDZjnFmuVjZMZ7Z7NEQONKjscqXwxnR+8HSb7Qtx2/nGBu2MQxwdfzFTa1cL0vaVgke18GrYLEXv8jixtg7bYkUrg45KLI6cSmPY9qXKxWAEHOjfiErUzDq0G/wy4ORvb+Mfw8WKLLlkJUXyhYcpEingii7S7yP7TtB1yJMVgUz9GuQ5C5dxcZoqeUZectYXyP1xHY+NTBVQd7rGoBnzRDeTapFJuGZVnSPDq8msey17VbW6Omn8a8KcX9JcC+KJjEv88j3uvEVQYihBmQmlyYitKq90aNXBMrdhIuNW3rtZQIDAQAB";

}
