/*
 * Compresses and restores byte arrays with GZIP entirely in memory, and decompress reverses
 * compress. Malformed input surfaces as the declared Exception.
 */
package com.tallanor.tools.proto.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP 压缩工具类
 */
public class CompressionUtil {

    /**
     * 压缩
     * @param data 原数据
     * @return 压缩后的数据
     * @throws Exception
     */
    public static byte[] compress(byte[] data) throws Exception {
        // Capacity starts at the input length; the stream grows if the compressed output is
        // larger, as it can be for tiny inputs.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(data.length);
        GZIPOutputStream gzip = new GZIPOutputStream(baos);
        gzip.write(data);
        // Close must come before toByteArray: it finishes the deflater and writes the GZIP
        // trailer, without which the bytes cannot be decompressed.
        gzip.close();
        byte[] compressedData = baos.toByteArray();
        baos.close();
        return compressedData;
    }

    /**
     * 解压缩
     * @param compressedData 压缩数据
     * @return 原数据
     * @throws Exception
     */
    public static byte[] decompress(byte[] compressedData) throws Exception {
        ByteArrayInputStream bais = new ByteArrayInputStream(compressedData);
        GZIPInputStream gzip = new GZIPInputStream(bais);
        byte[] buffer = new byte[1024];
        int bytesRead;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        while ((bytesRead = gzip.read(buffer)) > 0) {
            baos.write(buffer, 0, bytesRead);
        }
        gzip.close();
        baos.close();
        return baos.toByteArray();
    }
}
