/*
 * Uploads one file by PUT as a single multipart/form-data part. configureConnection checks that
 * the file exists, sets the boundary header, and declares a fixed length built from the same head
 * and tail bytes that writeBody later writes. The two methods must therefore stay in step.
 * writeBody streams the file between head and tail in 8 KB chunks.
 */
package com.vellaria.transflonowplus.processor.net.methods;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * PUT request sending one file as a multipart/form-data part under the given part name.
 */
public class MethodMultipartPut extends BaseHttpMethod {

    private static final String REQUEST_METHOD = "PUT";
    private static final String CRLF = "\r\n";

    private final File file;
    private final String partName;
    /**
     * Random for each instance, so the delimiter is not a fixed string that file content could
     * contain.
     */
    private final String boundary = "----TransfloBoundary" + UUID.randomUUID().toString().replace("-", "");

    public MethodMultipartPut(String filePath, String partName, String... apiPath) {
        // The cast picks the String constructor; there is no entity, and the body comes only from
        // the file.
        super((String) null, apiPath);
        this.file = new File(filePath);
        this.partName = partName;
        requestMethod = REQUEST_METHOD;
    }

    @Override
    protected void configureConnection(URL url) throws IOException {
        // Checked before the connection is set up, so a missing path or a directory fails here as
        // an IOException.
        if (!file.isFile()) {
            throw new IOException("No file to upload: " + file);
        }
        super.configureConnection(url);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // The boundary has 52 characters, so the tail is 60 bytes; a 1000-byte file declares head
        // length + 1000 + 60.
        connection.setFixedLengthStreamingMode(head().length + file.length() + tail().length);
        connection.setDoInput(true);
        connection.setDoOutput(true);
    }

    @Override
    protected void writeBody(OutputStream out) throws IOException {
        out.write(head());
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
        out.write(tail());
    }

    private byte[] head() {
        return ("--" + boundary + CRLF
                + "Content-Disposition: form-data; name=\"" + partName + "\"; filename=\"" + file.getName() + "\"" + CRLF
                + "Content-Type: application/octet-stream" + CRLF + CRLF).getBytes(StandardCharsets.UTF_8);
    }

    private byte[] tail() {
        return (CRLF + "--" + boundary + "--" + CRLF).getBytes(StandardCharsets.UTF_8);
    }
}
