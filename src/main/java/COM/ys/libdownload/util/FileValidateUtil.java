package com.ys.libdownload.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Checks a downloaded file against the checksum that came with it.
 */
public class FileValidateUtil {

    public enum TypeEnum {
        MD5("MD5"), SHA1("SHA-1"), SHA256("SHA-256");

        private final String algorithm;

        TypeEnum(String algorithm) {
            this.algorithm = algorithm;
        }
    }

    /**
     * True when the file's digest, as hex, equals value (case is ignored); false for a missing
     * file, an empty value or a read error.
     */
    public static boolean validateFile(TypeEnum type, String value, File file) {
        if (value == null || value.isEmpty() || file == null || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(type.algorithm);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString().equalsIgnoreCase(value.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
