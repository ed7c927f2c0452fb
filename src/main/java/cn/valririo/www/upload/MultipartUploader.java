/*
 * Posts one file as a multipart/form-data request. Each headers entry becomes a text form part,
 * followed by a file part streamed from disk and a closing boundary. send opens the connection,
 * writes the body through writeBody, and returns the whole response body as bytes, or null when a
 * step inside its try block throws. The Content-Type header and the body both take the boundary
 * from getBoundary, so the two must match.
 */
package cn.valririo.www.upload;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

public class MultipartUploader {

    String url = null;
    /**
     * Keys and values are cast to String when the body is built, so every entry must be a String.
     */
    Hashtable headers;
    String fileField;
    String fileName;
    String fileType;
    String filePath;

    public MultipartUploader(String url, Hashtable headers, String fileField, String fileName, String fileType, String filePath) {

        this.url = url;
        this.headers = headers;
        this.fileField = fileField;
        this.fileName = fileName;
        this.fileType = fileType;
        this.filePath = filePath;
    }

    /**
     * Builds everything before the file bytes: the opening boundary, one part per table entry,
     * then the file part headers ending in a blank line. For entry fileType=0 and boundary B it
     * writes --B, then Content-Disposition with name="fileType", a blank line, 0 and --B, each
     * line ending in CRLF.
     */
    String buildFormFields(String boundary, Hashtable headers, final String fileField, final String fileName, final String fileType) {
        String pre = "--";
        String end = "\r\n";

        StringBuffer formFields = new StringBuffer(pre);
        formFields.append(boundary).append(end);

        // Parts follow Hashtable enumeration order, not insertion order.
        Enumeration enu = headers.keys();
        while (enu.hasMoreElements()) {
            String key = (String) enu.nextElement();
            String value = (String) headers.get(key);
            formFields.append("Content-Disposition: form-data; name=\"").append(key).append("\"").append(end);
            formFields.append(end);
            formFields.append(value).append(end);
            formFields.append(pre).append(boundary).append(end);

        }

        formFields.append("Content-Disposition: form-data; name=\"").append(fileField).append("\"; filename=\"").append(fileName).append("\"").append(end);
        formFields.append("Content-Type: ").append(fileType).append(end).append(end);

        return formFields.toString();
    }

    /**
     * Writes the prefix, copies the file in 256-byte chunks, then writes the closing line. The
     * file stream is closed even if a write fails. Strings are encoded with the platform default
     * charset.
     */
    private void writeBody(OutputStream os) throws IOException {
        String boundary = getBoundary();
        String frontBoundary = buildFormFields(boundary, headers, fileField, fileName, fileType);
        String end = "\r\n";
        String pre = "--";
        // The leading CRLF ends the file data, and the trailing -- marks the last part.
        String endBoundary = "\r\n" + pre + boundary + pre + end;
        os.write(frontBoundary.getBytes());

        // A missing file throws here, after the prefix has already been written; send catches it
        // and returns null.
        FileInputStream fis = new FileInputStream(filePath);
        try {
            int bufferLen;
            byte[] data = new byte[256];
            while ((bufferLen = fis.read(data)) != -1) {
                os.write(data, 0, bufferLen);
            }
        } finally {
            fis.close();
        }
        os.write(endBoundary.getBytes());
    }

    /**
     * Exceptions inside the try are printed and give null. A malformed URL or a failing
     * openConnection throws IOException to the caller instead.
     */
    public byte[] send() throws IOException {

        HttpURLConnection uc = null;
        InputStream out = null;

        ByteArrayOutputStream out1 = new ByteArrayOutputStream();
        uc = (HttpURLConnection) new URL(url).openConnection();

        try {
            uc.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + getBoundary());
            uc.setRequestMethod("POST");
            uc.setDoOutput(true);
            uc.setDoInput(true);

            uc.setConnectTimeout(900000); // 15 minute timeout
            uc.setReadTimeout(900000); // 15 minute timeout
            OutputStream os = uc.getOutputStream();
            writeBody(os);
            // Closing the output completes the request body. getInputStream then throws for HTTP
            // error statuses, which also yields null.
            os.close();

            out = uc.getInputStream();
            int readByte;
            // Copies the reply one byte at a time into memory.
            while ((readByte = out.read()) != -1) {
                out1.write(readByte);
            }
            return out1.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on both the success and failure paths; closing out1 does not affect an array
            // already returned.
            try {
                out1.close();
                if (out != null)
                    out.close();
                if (uc != null)
                    uc.disconnect();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A constant, so the header set in send and the body built by writeBody use the same boundary.
     */
    String getBoundary() {
        return "----------V2ymHFg03ehbqgZCaKO6jy";
    }


}
