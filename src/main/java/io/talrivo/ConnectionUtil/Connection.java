/*
 * Performs one blocking HTTP request per call and returns the response body as text. A POST writes
 * the JSON as a UTF-8 body of fixed length; a GET sends no body. HTTP statuses of 400 and above,
 * and any exception, both come back as the same CONNECTION_ERROR string. The connection is
 * disconnected on every exit path.
 */
package io.talrivo.ConnectionUtil;

import io.talrivo.ConstantUtil.Constant;
import io.talrivo.Utility.Utility;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Connection
{
    /**
     * Times are in milliseconds: 15 s to connect and 30 s to wait between reads.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    /**
     * Sends json as the body of a POST when type is "POST" or null, and a plain GET otherwise.
     * Runs on the calling thread. Returns the answer's body, or Constant.ImportantMessages
     * .CONNECTION_ERROR when the request fails or the server answers with an HTTP error status.
     */
    public static String makeRequest(String url, String json, String type)
    {
        HttpURLConnection connection = null;
        try
        {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestProperty("Accept", "application/json");

            //Post Body
            if (type == null || type.equalsIgnoreCase(Constant.REQUEST.POST.name()))
            {
                // A null json becomes an empty body of length 0.
                byte[] body = (json == null ? "" : json).getBytes("UTF-8");
                connection.setRequestMethod(Constant.REQUEST.POST.name());
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                connection.setDoOutput(true);
                // The fixed length must equal the bytes written, which is why it is taken from the
                // UTF-8 bytes rather than the string: "é" is 1 char but 2 bytes.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(body);
                outputStream.close();
            } else
            {
                connection.setRequestMethod(Constant.REQUEST.GET.name());
            }

            //Response
            int responseCode = connection.getResponseCode();
            // This covers every 4xx and 5xx code; a 3xx status falls below the threshold and goes
            // on to read the body.
            if (responseCode >= HttpURLConnection.HTTP_BAD_REQUEST)
            {
                Utility.Logger("Connection", "HTTP " + responseCode + " from " + url);
                return Constant.ImportantMessages.CONNECTION_ERROR;
            }

            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1)
            {
                result.write(buffer, 0, read);
            }
            inputStream.close();
            // The text is decoded only after all chunks are collected, so a multi-byte character
            // split across two 4096-byte reads still decodes correctly.
            return result.toString("UTF-8");
        } catch (Exception e)
        {
            Utility.Logger("Connection", "Request failed: " + e);
            return Constant.ImportantMessages.CONNECTION_ERROR;
        } finally
        {
            // The finally block also runs after the early return for an error status, so that
            // connection is released too.
            if (connection != null)
                connection.disconnect();
        }
    }
}
