package com.bralador.tencent_flutter_map.u;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ConvertUtil {
    /**
     * The stream is not closed here; the caller keeps ownership of it.
     */
    public static byte[] toByteArray(final InputStream is) {
        byte[] bytes;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Starts as an empty array, so an IOException at any point yields zero bytes rather than a
        // partial read.
        bytes = output.toByteArray();
        try {
            // a zero-length buffer would make read() return 0 forever
            byte buffer[] = new byte[Math.max(is.available(), 1024)];
            int n;
            while (-1 != (n = is.read(buffer))) {
                output.write(buffer, 0, n);
            }
            bytes = output.toByteArray();
            output.close();
        } catch (IOException e) {

        }
        return bytes;
    }

}
