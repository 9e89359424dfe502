package com.pelrenor.app.db;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** An HTTP request under way: its connection, its body stream while open, and its answer. */
public class HttpRequest {
    private final HttpURLConnection connection;
    public Object outputStream;

    public HttpRequest(HttpURLConnection connection) {
        this.connection = connection;
    }

    public HttpURLConnection getConnection() {
        return connection;
    }

    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    /** The answer body (the error body for a failed request). */
    public BufferedInputStream getBufferedInputStream() throws IOException {
        InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
        return new BufferedInputStream(in != null ? in : new java.io.ByteArrayInputStream(new byte[0]));
    }
}
