/*
 * OutputStream that gathers written bytes as characters and, on flush, emits them as one
 * warning-level Android log entry tagged with the simple name of the given class. logMessage
 * writes a string and flushes at once. logDebug logs straight at debug level, and only in test
 * mode.
 */
package app.callbacks;

import android.util.Log;

import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Vector;

public final class LogOutputStream extends OutputStream {
    public final String tag;
    /**
     * Holds boxed Characters until the next flush.
     */
    public final Vector buffer = new Vector();

    public LogOutputStream(Class clazz) {
        this.tag = clazz.getSimpleName();
    }

    public void logDebug(String message) {
        if (AppConstants.isTestMode) {
            Log.d(this.tag, message);
        }
    }

    public synchronized void flush() {

        char[] charArray = new char[this.buffer.size()];

        for (int i = 0; i < this.buffer.size(); ++i) {

            charArray[i] = ((Character) this.buffer.get(i));
        }

        // The buffer is emptied after each flush, so each log entry holds only the text written
        // since the previous flush. An empty buffer still logs an empty message.
        this.buffer.clear();

        Log.w(this.tag, String.valueOf(charArray));
    }

    public void logMessage(String szMsg) {

        try {

            // Any exception from writing or flushing is dropped, so logMessage never throws to its
            // caller.
            this.write(szMsg.getBytes());
            this.flush();

        } catch (Exception ignored) {
        }
    }

    public synchronized void write(int oneChar) {
        this.buffer.add((char) oneChar);
    }

    public synchronized void write(byte[] byteArray) {
        // Bytes are decoded with the platform default charset before being buffered as characters.
        String str = new String(byteArray, Charset.defaultCharset());

        for (char c : str.toCharArray())
            this.buffer.add(c);
    }

    public void write(byte[] byteArray, int start, int count) {
        String str = new String(byteArray, start, count, Charset.defaultCharset());

        for (char c : str.toCharArray())
            this.buffer.add(c);
    }
}
