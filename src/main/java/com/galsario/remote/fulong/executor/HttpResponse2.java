package com.galsario.remote.fulong.executor;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Status code plus the raw body stream; the stream is consumed by whoever reads it first.
 */
public class HttpResponse2 {
    private int statusCode;
    private InputStream stream;

    public HttpResponse2(int statusCode, InputStream stream) {
        this.statusCode = statusCode;
        this.stream = stream;
        // When trustAll is set the body is read fully into memory and logged, so the stream can
        // still be read afterwards.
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
        final StringBuffer sb = new StringBuffer();
        sb.append("<").append(Integer.toHexString(hashCode()));
        sb.append(" mStatusCode:").append("" + statusCode);
        sb.append(" mStream:").append("" + stream);
        sb.append(">");
        return sb.toString();
    }

    /**
     * Lines are trimmed and rejoined with "\n", so the returned bytes differ from the original
     * body; "a \r\n b" becomes "a\nb\n".
     */
    private InputStream bufferStream(InputStream stream) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        String line = null;
        StringBuilder sb = new StringBuilder();
        while ((line = in.readLine()) != null) {
            line = line.trim();
            sb.append(line + "\n");
        }
        StHttpExecutor.logger.verbose(sb.toString());
        // getBytes uses the platform default charset while reading used UTF-8.
        return new ByteArrayInputStream(sb.toString().getBytes());
    }
}
