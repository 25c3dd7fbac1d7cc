/*
 * Holds an HTTP status code together with the response body stream. When StHttpExecutor.trustAll
 * is set and a stream is given, the constructor reads the whole body into memory, logs it as UTF-8
 * text at verbose level and keeps an in-memory copy that can be read from the start. If that
 * reading fails, the original stream is kept, possibly partly consumed.
 */
package com.galsario.remote.fulong.executor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HttpResponse2 {
    private int statusCode;
    private InputStream stream;

    public HttpResponse2(int statusCode, InputStream stream) {
        this.statusCode = statusCode;
        this.stream = stream;
        if (StHttpExecutor.trustAll && this.stream != null) {
            try {
                this.stream = bufferStream(this.stream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getStatusCode() {
        return statusCode;
    }

    public InputStream getStream() {
        return stream;
    }

    @Override
    public String toString() {
        // Output looks like <1f3 mStatusCode:200 mStream:...>, with the hash and stream text
        // varying.
        final StringBuffer sb = new StringBuffer();
        sb.append("<").append(Integer.toHexString(hashCode()));
        sb.append(" mStatusCode:").append("" + statusCode);
        sb.append(" mStream:").append("" + stream);
        sb.append(">");
        return sb.toString();
    }

    /**
     * Reads the whole body and hands back the same bytes.
     */
    private InputStream bufferStream(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads at most 4096 bytes per call until read returns -1; a 10000 byte body arriving in
        // full chunks takes reads of 4096, 4096 and 1808 bytes.
        byte[] buffer = new byte[4096];
        for (int count; (count = stream.read(buffer)) != -1; )
            out.write(buffer, 0, count);
        StHttpExecutor.logger.verbose(out.toString("UTF-8"));
        // The returned stream starts at byte 0 of the copied body.
        return new ByteArrayInputStream(out.toByteArray());
    }
}
