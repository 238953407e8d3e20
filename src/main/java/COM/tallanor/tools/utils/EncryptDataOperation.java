/*
 * Derives a short upper-case hex code from a message string and a hex key. TestEncryptDecryption
 * pulls a JSON segment out of the message and sums its characters. It also reads the "TimeSp"
 * field and takes a CRC-16 of the first 32 key bytes. From these it fills a 10-byte block, and
 * encrypt_data scrambles that block in place. encrypt_data also appends an additive and an XOR
 * checksum and picks one of three fixed bit-swapping passes from those checksums and the block's
 * set-bit count. Every scrambling step goes through bit_change, which exchanges one bit between
 * two bytes, and BIT_TABLE supplies its single-bit masks.
 */
package com.tallanor.tools.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class EncryptDataOperation {
    /**
     * Entry i is the mask with only bit i set (0x01 for bit 0 up to 0x80 for bit 7), so every bit
     * position passed to bit_change must be 0 to 7.
     */
    static byte[] BIT_TABLE={0X01,0X02,0X04,0X08,0X10,0X20,0X40,(byte)0X80};
    /**
     * Swaps bit bit1 of data[0] with bit bit2 of data[1] in place and returns the same array. For
     * example, {0x01, 0x00} with bit1=0 and bit2=6 becomes {0x00, 0x40}. It needs at least two
     * elements.
     */
    public static byte[] bit_change(byte[] data,int bit1,int bit2){
        // Both bits are read before either byte is written, so the second assignment sees the
        // original value of the first bit and the call is a true exchange, its own inverse.
        boolean b1=(BIT_TABLE[bit1] & data[0])!=0;
        boolean b2=(BIT_TABLE[bit2] & data[1])!=0;

        if(b2){
            data[0] = (byte) (data[0] | BIT_TABLE[bit1]);
        }
        else{
            data[0] = (byte) (data[0] & (byte)(~BIT_TABLE[bit1]));
        }
        if(b1)
        {
            data[1] = (byte) (data[1] | BIT_TABLE[bit2]);
        }
        else{
            data[1] = (byte) (data[1] & (byte)(~BIT_TABLE[bit2]));
        }
        return data;
    }
    /**
     * Scrambles bytes 0 to 9 in place with eight fixed byte pairs, so the array needs at least ten
     * elements. Only those ten bytes change.
     */
    public static byte[] data_change1(byte[] data){
        byte[] temp=new byte[2];
        temp[0]=data[0];
        temp[1]=data[9];

        // In each block the first position takes every value 0 to 7 once and the second position
        // is a reordering of 0 to 7. The eight swaps therefore touch separate bits, and the net
        // effect is that the two bytes trade places with their bits reordered.
        temp=bit_change(temp,0,6);
        temp=bit_change(temp,1,3);
        temp=bit_change(temp,2,7);
        temp=bit_change(temp,3,4);
        temp=bit_change(temp,4,1);
        temp=bit_change(temp,5,5);
        temp=bit_change(temp,6,2);
        temp=bit_change(temp,7,0);

        // Each pair is written back before the next pair is loaded, because later pairs reuse the
        // same indexes (data[0] is paired again with data[6]). Their inputs must be the
        // already-swapped values.
        data[0]=temp[0];
        data[9]=temp[1];
        temp[0]=data[1];
        temp[1]=data[5];

        temp=bit_change(temp,0,7);
        temp=bit_change(temp,1,5);
        temp=bit_change(temp,2,4);
        temp=bit_change(temp,3,6);
        temp=bit_change(temp,4,0);
        temp=bit_change(temp,5,2);
        temp=bit_change(temp,6,3);
        temp=bit_change(temp,7,1);

        data[1]=temp[0];
        data[5]=temp[1];
        temp[0]=data[2];
        temp[1]=data[8];

        temp=bit_change(temp,0,2);
        temp=bit_change(temp,1,1);
        temp=bit_change(temp,2,3);
        temp=bit_change(temp,3,7);
        temp=bit_change(temp,4,4);
        temp=bit_change(temp,5,6);
        temp=bit_change(temp,6,5);
        temp=bit_change(temp,7,0);

        data[2]=temp[0];
        data[8]=temp[1];
        temp[0]=data[3];
        temp[1]=data[6];

        temp=bit_change(temp,0,5);
        temp=bit_change(temp,1,7);
        temp=bit_change(temp,2,0);
        temp=bit_change(temp,3,2);
        temp=bit_change(temp,4,1);
        temp=bit_change(temp,5,3);
        temp=bit_change(temp,6,6);
        temp=bit_change(temp,7,4);

        data[3]=temp[0];
        data[6]=temp[1];
        temp[0]=data[4];
        temp[1]=data[7];

        temp=bit_change(temp,0,1);
        temp=bit_change(temp,1,3);
        temp=bit_change(temp,2,5);
        temp=bit_change(temp,3,2);
        temp=bit_change(temp,4,4);
        temp=bit_change(temp,5,6);
        temp=bit_change(temp,6,7);
        temp=bit_change(temp,7,0);

        data[4]=temp[0];
        data[7]=temp[1];
        temp[0]=data[0];
        temp[1]=data[6];

        temp=bit_change(temp,0,1);
        temp=bit_change(temp,1,4);
        temp=bit_change(temp,2,5);
        temp=bit_change(temp,3,2);
        temp=bit_change(temp,4,3);
        temp=bit_change(temp,5,0);
        temp=bit_change(temp,6,7);
        temp=bit_change(temp,7,6);

        data[0]=temp[0];
        data[6]=temp[1];
        temp[0]=data[2];
        temp[1]=data[5];

        temp=bit_change(temp,0,2);
        temp=bit_change(temp,1,3);
        temp=bit_change(temp,2,0);
        temp=bit_change(temp,3,5);
        temp=bit_change(temp,4,1);
        temp=bit_change(temp,5,7);
        temp=bit_change(temp,6,6);
        temp=bit_change(temp,7,4);

        data[2]=temp[0];
        data[5]=temp[1];
        temp[0]=data[4];
        temp[1]=data[6];

        temp=bit_change(temp,0,7);
        temp=bit_change(temp,1,6);
        temp=bit_change(temp,2,5);
        temp=bit_change(temp,3,4);
        temp=bit_change(temp,4,0);
        temp=bit_change(temp,5,1);
        temp=bit_change(temp,6,2);
        temp=bit_change(temp,7,3);

        data[4]=temp[0];
        data[6]=temp[1];

        return data;
    }

    /**
     * A second fixed sequence of ten byte-pair exchanges over indexes 0 to 9, built in the same
     * way as data_change1. Some pairs repeat: 2 and 9 are exchanged twice, with different bit
     * orders.
     */
    public static byte[] data_change2(byte[] data){
        byte[] temp=new byte[2];
        temp[0]=data[1];
        temp[1]=data[5];

        temp=bit_change(temp,0,3);
        temp=bit_change(temp,1,5);
        temp=bit_change(temp,2,4);
        temp=bit_change(temp,3,2);
        temp=bit_change(temp,4,0);
        temp=bit_change(temp,5,6);
        temp=bit_change(temp,6,7);
        temp=bit_change(temp,7,1);

        data[1]=temp[0];
        data[5]=temp[1];
        temp[0]=data[0];
        temp[1]=data[6];

        temp=bit_change(temp,0,5);
        temp=bit_change(temp,1,6);
        temp=bit_change(temp,2,0);
        temp=bit_change(temp,3,1);
        temp=bit_change(temp,4,4);
        temp=bit_change(temp,5,2);
        temp=bit_change(temp,6,3);
        temp=bit_change(temp,7,7);
        data[0]=temp[0];
        data[6]=temp[1];
        temp[0]=data[2];
        temp[1]=data[9];

        temp=bit_change(temp,0,1);
        temp=bit_change(temp,1,7);
        temp=bit_change(temp,2,3);
        temp=bit_change(temp,3,4);
        temp=bit_change(temp,4,6);
        temp=bit_change(temp,5,0);
        temp=bit_change(temp,6,5);
        temp=bit_change(temp,7,2);
        data[2]=temp[0];
        data[9]=temp[1];
        temp[0]=data[3];
        temp[1]=data[7];

        temp=bit_change(temp,0,4);
        temp=bit_change(temp,1,7);
        temp=bit_change(temp,2,3);
        temp=bit_change(temp,3,2);
        temp=bit_change(temp,4,0);
        temp=bit_change(temp,5,1);
        temp=bit_change(temp,6,5);
        temp=bit_change(temp,7,6);

        data[3]=temp[0];
        data[7]=temp[1];
        temp[0]=data[4];
        temp[1]=data[8];

        temp=bit_change(temp,0,1);
        temp=bit_change(temp,1,5);
        temp=bit_change(temp,2,3);
        temp=bit_change(temp,3,0);
        temp=bit_change(temp,4,4);
        temp=bit_change(temp,5,2);
        temp=bit_change(temp,6,7);
        temp=bit_change(temp,7,6);

        data[4]=temp[0];
        data[8]=temp[1];
        temp[0]=data[5];
        temp[1]=data[7];

        temp=bit_change(temp,0,7);
        temp=bit_change(temp,1,4);
        temp=bit_change(temp,2,0);
        temp=bit_change(temp,3,6);
        temp=bit_change(temp,4,5);
        temp=bit_change(temp,5,1);
        temp=bit_change(temp,6,3);
        temp=bit_change(temp,7,2);

        data[5]=temp[0];
        data[7]=temp[1];
        temp[0]=data[3];
        temp[1]=data[8];

        temp=bit_change(temp,0,4);
        temp=bit_change(temp,1,5);
        temp=bit_change(temp,2,7);
        temp=bit_change(temp,3,3);
        temp=bit_change(temp,4,1);
        temp=bit_change(temp,5,0);
        temp=bit_change(temp,6,6);
        temp=bit_change(temp,7,2);

        data[3]=temp[0];
        data[8]=temp[1];
        temp[0]=data[0];
        temp[1]=data[4];

        temp=bit_change(temp,0,3);
        temp=bit_change(temp,1,4);
        temp=bit_change(temp,2,5);
        temp=bit_change(temp,3,2);
        temp=bit_change(temp,4,7);
        temp=bit_change(temp,5,6);
        temp=bit_change(temp,6,0);
        temp=bit_change(temp,7,1);

        data[0]=temp[0];
        data[4]=temp[1];
        temp[0]=data[2];
        temp[1]=data[9];

        temp=bit_change(temp,0,3);
        temp=bit_change(temp,1,5);
        temp=bit_change(temp,2,4);
        temp=bit_change(temp,3,2);
        temp=bit_change(temp,4,0);
        temp=bit_change(temp,5,6);
        temp=bit_change(temp,6,7);
        temp=bit_change(temp,7,1);

        data[2]=temp[0];
        data[9]=temp[1];
        temp[0]=data[4];
        temp[1]=data[6];

        temp=bit_change(temp,0,1);
        temp=bit_change(temp,1,5);
        temp=bit_change(temp,2,4);
        temp=bit_change(temp,3,0);
        temp=bit_change(temp,4,2);
        temp=bit_change(temp,5,7);
        temp=bit_change(temp,6,3);
        temp=bit_change(temp,7,6);

        data[4]=temp[0];
        data[6]=temp[1];

        return data;
    }

    /**
     * The third variant first exchanges neighbours 0-1, 2-3, 4-5, 6-7 and 8-9, touching all ten
     * bytes. It then runs five cross pairs, each with its own bit order.
     */
    public static byte[] data_change3(byte[] data){
        byte[] temp=new byte[2];
        temp[0]=data[0];
        temp[1]=data[1];

        temp=bit_change(temp,0,3);
        temp=bit_change(temp,1,5);
        temp=bit_change(temp,2,4);
        temp=bit_change(temp,3,2);
        temp=bit_change(temp,4,0);
        temp=bit_change(temp,5,6);
        temp=bit_change(temp,6,7);
        temp=bit_change(temp,7,1);

        data[0]=temp[0];
        data[1]=temp[1];
        temp[0]=data[2];
        temp[1]=data[3];

        temp=bit_change(temp,0,1);
        temp=bit_change(temp,1,6);
        temp=bit_change(temp,2,2);
        temp=bit_change(temp,3,0);
        temp=bit_change(temp,4,5);
        temp=bit_change(temp,5,4);
        temp=bit_change(temp,6,7);
        temp=bit_change(temp,7,3);

        data[2]=temp[0];
        data[3]=temp[1];
        temp[0]=data[4];
        temp[1]=data[5];

        temp=bit_change(temp,0,1);
        temp=bit_change(temp,1,3);
        temp=bit_change(temp,2,7);
        temp=bit_change(temp,3,2);
        temp=bit_change(temp,4,6);
        temp=bit_change(temp,5,4);
        temp=bit_change(temp,6,0);
        temp=bit_change(temp,7,5);

        data[4]=temp[0];
        data[5]=temp[1];
        temp[0]=data[6];
        temp[1]=data[7];

        temp=bit_change(temp,0,3);
        temp=bit_change(temp,1,0);
        temp=bit_change(temp,2,5);
        temp=bit_change(temp,3,7);
        temp=bit_change(temp,4,1);
        temp=bit_change(temp,5,2);
        temp=bit_change(temp,6,4);
        temp=bit_change(temp,7,6);

        data[6]=temp[0];
        data[7]=temp[1];
        temp[0]=data[8];
        temp[1]=data[9];

        temp=bit_change(temp,0,6);
        temp=bit_change(temp,1,4);
        temp=bit_change(temp,2,0);
        temp=bit_change(temp,3,2);
        temp=bit_change(temp,4,1);
        temp=bit_change(temp,5,5);
        temp=bit_change(temp,6,3);
        temp=bit_change(temp,7,7);

        data[8]=temp[0];
        data[9]=temp[1];
        temp[0]=data[0];
        temp[1]=data[7];

        temp=bit_change(temp,0,6);
        temp=bit_change(temp,1,0);
        temp=bit_change(temp,2,1);
        temp=bit_change(temp,3,2);
        temp=bit_change(temp,4,5);
        temp=bit_change(temp,5,7);
        temp=bit_change(temp,6,3);
        temp=bit_change(temp,7,4);

        data[0]=temp[0];
        data[7]=temp[1];
        temp[0]=data[1];
        temp[1]=data[5];

        temp=bit_change(temp,0,2);
        temp=bit_change(temp,1,4);
        temp=bit_change(temp,2,7);
        temp=bit_change(temp,3,0);
        temp=bit_change(temp,4,6);
        temp=bit_change(temp,5,5);
        temp=bit_change(temp,6,1);
        temp=bit_change(temp,7,3);

        data[1]=temp[0];
        data[5]=temp[1];
        temp[0]=data[2];
        temp[1]=data[9];

        temp=bit_change(temp,0,0);
        temp=bit_change(temp,1,5);
        temp=bit_change(temp,2,1);
        temp=bit_change(temp,3,3);
        temp=bit_change(temp,4,7);
        temp=bit_change(temp,5,4);
        temp=bit_change(temp,6,2);
        temp=bit_change(temp,7,6);

        data[2]=temp[0];
        data[9]=temp[1];
        temp[0]=data[3];
        temp[1]=data[8];

        temp=bit_change(temp,0,6);
        temp=bit_change(temp,1,4);
        temp=bit_change(temp,2,1);
        temp=bit_change(temp,3,2);
        temp=bit_change(temp,4,3);
        temp=bit_change(temp,5,7);
        temp=bit_change(temp,6,5);
        temp=bit_change(temp,7,0);

        data[3]=temp[0];
        data[8]=temp[1];
        temp[0]=data[4];
        temp[1]=data[6];

        temp=bit_change(temp,0,2);
        temp=bit_change(temp,1,7);
        temp=bit_change(temp,2,1);
        temp=bit_change(temp,3,6);
        temp=bit_change(temp,4,5);
        temp=bit_change(temp,5,0);
        temp=bit_change(temp,6,3);
        temp=bit_change(temp,7,4);

        data[4]=temp[0];
        data[6]=temp[1];

        return data;
    }

    // Reflected CRC-16 (polynomial 0xA001), bit by bit, LSB first
    private static int crc_16(byte[] data, int len)
    {
        short icount, istate;
        int crcx, crcx_half, crcq, n, data1;
        // The register starts at zero and is returned with no final inversion, so an all-zero
        // input of any length yields 0.
        crcx = 0;
        for (icount = 0; icount < len; icount++) {
            data1 = (data[icount]);
            // Masking turns the signed byte into 0 to 255, so sign extension cannot leak set bits
            // into the shifts below.
            data1 &= 0x00ff;
            for (istate = 0; istate < 8; istate++) {
                crcx_half = crcx >> 1;
                // The feedback bit is the current input bit, taken least significant first, XORed
                // with the register's low bit.
                crcq = (((data1 >> istate) & 0x0001) ^ (crcx & 0x0001)) & 0x0001;
                n = (crcx >> 14) & 0x01;

                // The register shifts right one place while the feedback bit is folded into
                // positions 15, 13 and 0. Starting from 0 with an input bit of 1, crcq is 1 and n
                // is 0, so the result is 0x2000 | 0x0001 | 0x8000 = 0xA001.
                crcx = (((n ^ crcq) & 0x01) << 13) // h13
                        | (((crcx_half & 0x0001) ^ crcq) & 0x01) // h0
                        | (crcx_half & 0x5ffe)
                        | (crcq << 15); // h15
                // Keeps the register at 16 bits, so callers can split the result into a high and a
                // low byte.
                crcx &= 0xffff;
            }
        }
        return crcx;
    }

    /**
     * Needs an array of at least 12 bytes. Bytes 0 to 9 are the payload, and bytes 10 and 11 are
     * overwritten here. The same array is modified and returned.
     */
    public static byte[] encrypt_data(byte[] data){
        byte c=0;
        byte r=0;
        for(int k=0;k<10;k++){
            int temp=data[k];
            temp=temp&0xff;
            // c is a byte, so the running sum wraps modulo 256, while r accumulates the XOR of the
            // ten bytes.
            c+=temp;
            r=(byte)(r^data[k]);
        }
        c=(byte) (c&0xff);
        r=(byte) (r&0xff);
        int number=0;
        // Counts the set bits in the ten bytes. The three variants only move bits, so this count
        // is the same before and after scrambling.
        for(int n=0;n<10;n++){
            int temp=data[n];
            temp&=0xff;
            for(int kk=0;kk<8;kk++){
                if((temp & 0x80)!=0){
                    number++;
                }
                temp=temp<<1;
            }
        }
        // The selector is ((c*r) mod 256 + bit count) mod 256 mod 3. For all-zero input it is 0,
        // giving data_change1. For data[0]=0x03 and the rest zero, c=3, r=3 and the count is 2, so
        // (9+2)%3 = 2 and data_change3 runs.
        int cc=(c&0xff)*(r&0xff);
        cc&=0xff;
        cc=(cc+number)&0xff;

        cc=cc%3;
        switch (cc) {
            case 0:
                data=data_change1(data);
                break;
            case 1:
                data=data_change2(data);
                break;
            case 2:
                data=data_change3(data);
                break;
        }
        // The checksums are computed from the unscrambled bytes and stored after scrambling. The
        // variants never touch indexes 10 and 11, so the stored values survive.
        data[10]=c;
        data[11]=r;
        return data;
    }

    /**
     * Returns the hex text of the first four scrambled bytes, upper-cased. Missing markers, too
     * short a key, invalid JSON or a missing or short "TimeSp" field all end in an exception, not
     * in a null.
     */
    public static String TestEncryptDecryption(String key,String data) {
        byte[] encryptDataSrc = new byte[12];
        String encryptData = null;
        int MAX =0xffff;
        String recvStr = "";
        int checkSum = 0;
        // The JSON text lies between the first and last '$' of the span running from the last '#'
        // to the first '&'. That '&' must come after the last '#', or substring throws.
        recvStr = data.substring(data.lastIndexOf("#"), data.indexOf("&"));
        recvStr = recvStr.substring(recvStr.indexOf('$') + 1,
                recvStr.lastIndexOf('$'));

        JsonObject returnData = new JsonParser().parse(recvStr)
                .getAsJsonObject();

        // crc_16 reads 32 bytes and later indexes reach 31, so the key must decode to at least 32
        // bytes.
        byte[] proString = TcnUtility.hexStringToBytes(key);

        byte[] operationTime= new byte[5];
        String str = null;
        char ch[] = data.toCharArray();

        checkSum = 0;

        // Sum the characters between the first two '$' markers, skipping JSON punctuation
        for (int i = 0; i < ch.length; i++) {

            // This scan starts at the first '$' of the whole message, not of the '#' segment, so
            // the checksum covers the first '$'-delimited run in data.
            if (ch[i] == '$') {
                if (str == null) {
                    str = "";
                } else {
                    break;
                }
                continue;
            }

            if (str == null) {
                continue;// 跳到for语句的开头
            } else {
                // str only marks that the opening '$' was seen. Its collected text is not used
                // afterwards.
                str += ch[i];
            }

            if (ch[i] == ',' || ch[i] == ':' || ch[i] == '"' || ch[i] == '{'
                    || ch[i] == '}' || ch[i] == '[' || ch[i] == ']') {
                continue;
            }

            checkSum += ch[i];
            // Keeps the sum within 16 bits. For the text {"a":1}, only 'a' (97) and '1' (49)
            // count, giving 146.
            checkSum = checkSum % (MAX + 1);
        }
        // The CRC covers exactly the first 32 key bytes, whatever the key's length.
        int crc = crc_16(proString, 32);
        String timeString = returnData.get("TimeSp").getAsString();
        // Each pair of characters becomes one byte: the first digit times 16 plus the second.
        // "0102030405" gives 0x01 to 0x05, and only the last two bytes (0x04 and 0x05) are used.
        // The field needs at least ten characters.
        for (int i = 0; i < 5; i++) {
            operationTime[i] = (byte) ((timeString.toCharArray()[i * 2] - '0') * 16);
            operationTime[i] += (byte) (timeString.toCharArray()[i * 2 + 1] - '0');
        }

        // The block layout is the checksum high and low bytes, two time bytes, the CRC high and
        // low bytes, then four key bytes.
        encryptDataSrc[0] = (byte) (checkSum / 256);
        encryptDataSrc[1] = (byte) (checkSum % 256);
        encryptDataSrc[2] = operationTime[3];
        encryptDataSrc[3] = operationTime[4];
        encryptDataSrc[4] = (byte) (crc / 256);
        encryptDataSrc[5] = (byte) (crc % 256);
        // Each CRC nibble, taken modulo 8, picks one byte from an eight-byte quarter of the key.
        // For CRC 0xA001 the nibbles A, 0, 0 and 1 select key bytes 2, 8, 16 and 25.
        encryptDataSrc[6] = proString[0 + ((crc & 0xF000) >> 12) % 8];
        encryptDataSrc[7] = proString[8 + ((crc & 0x0F00) >> 8) % 8];
        encryptDataSrc[8] = proString[16 + ((crc & 0x00F0) >> 4) % 8];
        encryptDataSrc[9] = proString[24 + ((crc & 0x000F) >> 0) % 8];

        // The 12-byte buffer leaves indexes 10 and 11 free for the checksums that encrypt_data
        // writes.
        byte[] tempData = EncryptDataOperation.encrypt_data(encryptDataSrc);
        byte[] shotData = new byte[4];
        if(tempData != null && tempData.length > 3) {
            // Only the first four scrambled bytes are kept. The remaining payload bytes and the
            // two checksum bytes are dropped.
            System.arraycopy(tempData, 0, shotData, 0, 4);
            encryptData = TcnUtility.bytesToHexString(shotData);
            if(encryptData != null) {
                encryptData =encryptData.toUpperCase();
            }
        }

        return encryptData;

    }
}
