/*
 * Reads an input stream to its end in 1024-byte chunks and decodes the bytes with the platform
 * default charset.
 */
package com.example.administrator.yycm.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ToolStream {
    public static String ReadInput(InputStream in) {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        int len= 0;
        byte[] buffer = new byte[1024];
        try {
            while ((len = in.read(buffer)) != -1) {
                bo.write(buffer, 0, len);
            }
            in.close();
            byte []result = bo.toByteArray();
            return new String(result);
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure a fixed fallback string is returned instead of throwing.
            return "\u05ea\ufffd\ufffd\u02a7\ufffd\u0723\ufffd";
        }
    }
}
