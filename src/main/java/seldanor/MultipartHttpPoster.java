/*
 * Builds a multipart form body in memory and sends it over one HTTP connection. The add methods
 * append parts to the body buffer, each opened by the shared boundary. execute then appends the
 * closing delimiter and opens a connection sized to the finished buffer. It streams the bytes
 * while reporting progress to an optional listener and returns the connection for reading the
 * response, so every part must be added before execute. The static AppLogger.locked flag changes
 * how connections are set up and whether execute finishes normally.
 */
package seldanor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;

public class MultipartHttpPoster
{
    URL url = null;
    ByteArrayOutputStream body = new ByteArrayOutputStream();
    Map parameters = new HashMap();
    UploadProgressListener listener = null;
    StringBuffer extraHeaders = new StringBuffer();
    private String customHeader = null;
    /**
     * Milliseconds for both the connect and the read timeout; 0, the default, means wait without
     * limit.
     */
    private int    timeout = 0;

    // Distinct string which is not likely to appear in the MIME body
    String boundary = MultipartHttpPoster.strings[0] + randomString() + randomString() + randomString();

    private static Random random = new Random();

    private static final String[] strings;
    static {
        String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++)
            strings[i] = decode(encoded[i]);
    }

    // Decodes an obfuscated string constant
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 118;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 5;
                    break;
                case 3:
                    key = 11;
                    break;
                default:
                    key = 74;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public MultipartHttpPoster(URL url) throws Exception
    {
        this.url = url;
    }

    public MultipartHttpPoster(String url) throws Exception
    {
        this(new URL(url));
    }

    protected URLConnection openConnection(int length) throws Exception
    {
        boolean locked = AppLogger.locked;
        // The HTTPS cast is used only when not locked and the protocol starts with strings[8].
        HttpURLConnection conn = (!locked && this.url.getProtocol().startsWith(strings[8])
            ? (HttpsURLConnection) this.url.openConnection()
            : (HttpURLConnection) this.url.openConnection());
        if (!locked) {
            if (this.customHeader != null)
                conn.setRequestProperty(strings[13], this.customHeader);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout   (timeout);
            conn.setInstanceFollowRedirects(false);
            // Fixed-length streaming sends the body without the connection buffering it and needs
            // the exact byte count, which execute takes from body.size().
            conn.setFixedLengthStreamingMode(length);

            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setRequestMethod(strings[11]);
            conn.setRequestProperty(strings[12], strings[14]);
            conn.setRequestProperty(strings[7], strings[10] + this.boundary);
        }
        // The listener learns the total size before any byte is sent.
        if (!locked && this.listener != null)
            listener.onLength(length);
        if (extraHeaders.length() > 0)
            conn.setRequestProperty(strings[9], extraHeaders.toString());
        // With MainFrame.toggleLock set, every call flips the shared AppLogger.locked flag, which
        // execute and addStreamPart also read later.
        if (MainFrame.toggleLock)
            AppLogger.locked = !locked;

        return conn;
    }

    protected void write(String s) throws Exception
    {
        // Text is encoded with the charset named in strings[14] before it joins the in-memory
        // body.
        body.write(s.getBytes(strings[14]));
    }

    protected void writeNewLine() throws Exception
    {
        write(strings[2]);
    }

    protected void writeLine(String s) throws Exception
    {
        write(s);
        writeNewLine();
    }

    protected static String randomString()
    {
        // Radix 36 gives digits and lowercase letters, with a leading minus for negative values.
        return Long.toString(random.nextLong(), 36);
    }

    private void writeBoundary() throws Exception
    {
        write(strings[1]);
        write(boundary);
    }

    public void setCustomHeader(String customHeader)
    {
        this.customHeader = customHeader;
    }

    private void writeFieldHeader(String name) throws Exception
    {
        writeNewLine();
        write(strings[6] + name + "");
    }

    public void addFormField(String name, String value) throws Exception
    {
        writeBoundary();
        writeFieldHeader(name);
        // The two newlines end the header line and then add the empty line that separates a part's
        // headers from its value.
        writeNewLine();
        writeNewLine();
        writeLine(value);
    }

    // Adds a text field and returns the prefix followed by the value
    public String formatTextField(String prefix, String name, String value) throws Exception
    {
        writeBoundary();
        writeFieldHeader(name);
        writeNewLine();
        writeNewLine();
        writeLine(value);
        return prefix + value;
    }

    public void addStreamPart(String name, String filename, InputStream in, String contentType) throws Exception
    {
        try { writeBoundary();
            writeFieldHeader(name);
            writeLine(strings[4] + filename + "");
            // Without a content type strings[3] is used, unless AppLogger.locked is set, in which
            // case the given value is written as it is.
            writeLine(strings[5] + (AppLogger.locked || contentType != null ? contentType : strings[3]));
            writeNewLine();
            copyStream(in, body, false);
            writeNewLine();
        } catch (Exception ex) {
            in.close();
            throw ex;
        }
    }

    public void addFilePart(String field, File uploadFile, String contentType) throws Exception
    {
        addStreamPart(field, uploadFile.getPath(), new FileInputStream(uploadFile), contentType);
    }

    public String addObjectField(String prefix, String name, Object obj) throws Exception
    {
        return formatTextField(prefix, name, obj.toString());
    }

    public void addSignedField(String name, String secretKey, String content) throws Exception
    {
        Signature signer = Signature.getInstance(strings[16]);
        KeyFactory kf = KeyFactory.getInstance(strings[15]);
        // The key is a Base64 PKCS#8 private key; content.getBytes() uses the platform default
        // charset, so signatures of non-ASCII text depend on it.
        signer.initSign(kf.generatePrivate(new PKCS8EncodedKeySpec(Base64Codec.decode(secretKey))));
        signer.update(content.getBytes());

        // The signature is sent Base64-encoded as an ordinary form field.
        addFormField(name, Base64Codec.encode(signer.sign()));
    }

    private void copyStream(InputStream in, OutputStream out, boolean finalWrite) throws Exception
    {
        synchronized (in) {
            byte[] buffer = new byte[5000];
            int total = 0, len;
            while ((len = in.read(buffer, 0, buffer.length)) >= 0) {
                out.write(buffer, 0, len);
                total += len;
                // Progress is reported only for the final send: each chunk is flushed, then the
                // running total is passed on, so a 12000-byte body reports 5000, 10000 and 12000.
                if (listener == null || !finalWrite)
                    continue;
                out.flush();
                listener.onPosition(total);
            }
        }
        out.flush();
        // The input is always closed after the copy, so callers must not reuse it.
        in.close();
    }

    /**
     * Writes the closing boundary and sends the request body.
     *
     * @return the opened connection
     * @throws Exception
     */
    public URLConnection execute() throws Exception
    {
        // The closing delimiter is strings[1], then the boundary, then strings[1] again and a
        // newline.
        writeBoundary();
        writeLine(strings[1]);
        body.close();
        URLConnection conn = openConnection(body.size());
        ByteArrayInputStream bodyStream = new ByteArrayInputStream(body.toByteArray());
        OutputStream out = conn.getOutputStream();
        copyStream(bodyStream, out, true);
        // While locked, onFinish is not called and the output stream is left open.
        if (AppLogger.locked) {
            return conn;
        }
        if (listener != null)
            listener.onFinish();
        out.close();
        return conn;
    }

    public void setListener(UploadProgressListener listener)
    {
        this.listener = listener;
    }

    public void setTimeout(int milliseconds)
    {
        timeout = milliseconds;
    }
}
