/*
 * Runs one HTTP exchange over HttpURLConnection as a pooled task: a form POST or GET whose reply
 * is read as text or a bitmap, or a multipart upload of one or several files. runTask drives
 * connetionProcess, which opens the connection, sends any body, and on a 200 or 206 reply passes
 * the stream to a reader chosen by connectType. Results reach callers as Handler messages and
 * failures as IStatusListener or UploadItem callbacks. The canceled, paused and isTimeOut flags
 * are set by the cancel and pause methods, by update and by onTaskResponse, and are polled between
 * writes and reads; a set flag makes the transfer throw InterruptedException, which runTask turns
 * into a cancel callback, an error or silence. clearNet always runs last and nulls the stream and
 * connection, so a task object makes one request per runTask call.
 */
package com.milelio.shanpao.common.net.httpmanage;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.milelio.shanpao.util.PhoneUtil;
import com.milelio.shanpao.model.bean.DownloadItem;
import com.milelio.shanpao.model.bean.UploadItem;
import com.milelio.shanpao.model.bean.UploadItemData;
import com.utils.threadpool.TaskObject;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.HttpClient;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

public class ConnectionTask implements TaskObject, Observer {

    /**
     * Chunk size in bytes for each read of a text reply, so a 120000-byte body takes three reads
     * of at most 51200 bytes.
     */
    private static final int DATA_BUFFER_LEN = 51200;
    /**
     * Values for requestType; any value other than POST is sent as GET.
     */
    public static final int GET = 1;
    public static final int POST = 0;

    /**
     * Values for connectType. It picks the reader in readData and the callbacks used by runTask,
     * setConnError and setTimeOut.
     */
    public static final int CONNECT_TYPE_JSON = 0;
    public static final int CONNECT_TYPE_DOWNLOAD = 1;
    public static final int CONNECT_TYPE_BITMAP = 2;
    public static final int CONNECT_TYPE_UPLOAD = 3;
    public static final int CONNECT_TYPE_UPLOAD_MORE = 5;

    private DownloadItem downItem;
    private UploadItem uploadItem;
    /**
     * Volatile so a write made on another thread, such as a timer callback or a cancel call, is
     * seen by the transfer's next check.
     */
    private volatile boolean isTimeOut = false;
    private volatile boolean canceled = false;
    private volatile boolean paused = false;

    /**
     * Defaults to POST; constructors switch to GET only when asked or for bitmap and download
     * tasks.
     */
    private int requestType = POST;
    /**
     * Delay in milliseconds before the timeout TimerTask fires; it does not set connect or read
     * timeouts on the connection.
     */
    private int timeout = 60000;
    private RandomAccessFile file;
    /**
     * URL-encoded form body. It is written only for POST requests and only when it is non-null.
     */
    private byte[] dataBuf = null;
    private HttpURLConnection conn;


    private String httpUrl;
    private int connect_timeout = 60000;
    private int read_timeout = 60000;
    /**
     * Stays 0 until a reply status arrives, so failures before the reply, such as a refused
     * connection, reach the error callbacks with code 0.
     */
    private int responseCode;
    /**
     * Reply stream shared by readData, the readers and clearNet; clearNet closes it and resets it
     * to null.
     */
    private InputStream is = null;
    private int connectType = CONNECT_TYPE_JSON;
    /**
     * Only the RANGE entry is copied onto the request; other keys are ignored.
     */
    private Hashtable<String, String> sendHead = null;
    /**
     * Byte offset used to resume a transfer. It takes effect only after setBreakPointHeader copies
     * it into sendHead.
     */
    private long breakpoint = 0;
    private IStatusListener statusListener;
    /**
     * Set by the upload methods once the multipart body is written. runTask fires the success
     * callback only if this is true and connetionProcess also returned without throwing.
     */
    private boolean isDownloadSuccess = false;

    private Timer timer;
    private TimerTask timerTask;
    private Handler handler;

    public ConnectionTask() {
    }

    private HttpEntity form_entity;
    private Application application;
    private HttpClient client;
    private String filename;
    private int moreFilesType = 0;


    public void setFormData(HttpEntity formData) {
        this.form_entity = formData;
    }

    /**
     * Bitmap fetch: a GET whose decoded image is posted to the handler with what code 302.
     */
    public ConnectionTask(Handler handler, String url) {
        this.handler = handler;
        this.httpUrl = url;
        this.requestType = GET;
        this.connectType = CONNECT_TYPE_BITMAP;
    }

    public void setDesKey(String des) {
        this.des_key = des;
    }

    public void setConnectType(int typeName) {
        connectType = typeName;
    }

    /**
     * break point hand method
     */
    public void setBreakPoint(long bk) {
        breakpoint = bk;
    }

    /**
     * get the point of breaking
     */
    public long getBreakPoint() {
        return breakpoint;
    }

    /**
     * change the break point information to header
     */
    public void setBreakPointHeader() {
        // Builds an open-ended range such as "bytes=1024-" for a breakpoint of 1024. Call it after
        // setBreakPoint and before runTask, because the header is read when the connection opens.
        if (sendHead == null) {
            sendHead = new Hashtable<String, String>();
        }
        StringBuffer breakPointStr = new StringBuffer("bytes=");
        breakPointStr.append(breakpoint).append("-");
        sendHead.put("RANGE", breakPointStr.toString());
    }

    /**
     * cancel the conn.
     */
    public void cancelConnect() {
        // Cancels the timeout task and flags the transfer; the running transfer stops at its next
        // flag check. Unlike onCancelTask, this also stops the timer.
        stopTimeoutTimer();
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * pause connect
     */
    public void pausedConnect() {
        // A paused task ends through runTask's InterruptedException branch without any callback,
        // unless it was also canceled.
        paused = true;
    }

    public boolean isPaused() {
        return paused;
    }

    String des_key;

    /**
     * Stores separate connect and read timeouts; `get` true selects GET, and false keeps the POST
     * default.
     */
    public ConnectionTask(IStatusListener statusListener, int connect_timerout,
                          int read_timerout, Handler handler, int connectType, boolean get) {
        this.statusListener = statusListener;
        connect_timeout = connect_timerout;
        this.read_timeout = read_timerout;
        this.handler = handler;
        this.connectType = connectType;
        if (get) {
            requestType = GET;
        }
    }

    public ConnectionTask(IStatusListener statusListener, int connect_timerout,
                          int read_timerout, Handler handler, int connectType, boolean get,
                          String name, String filepath) {
        this.statusListener = statusListener;
        connect_timeout = connect_timerout;
        this.read_timeout = read_timerout;
        this.handler = handler;
        this.connectType = connectType;
        if (get) {
            requestType = GET;
        }
        this.filename = name;
        this.filepath = filepath;
    }

    /**
     * The single timeout here is the delay of the TimerTask scheduled by startTimeoutTimer.
     */
    public ConnectionTask(IStatusListener statusListener, int timeout,
                          Handler handler, int connectType, boolean get) {
        this.statusListener = statusListener;
        this.timeout = timeout;
        this.handler = handler;
        this.connectType = connectType;
        if (get) {
            requestType = GET;
        }
    }

    private String[] files;
    private String filepath;

    /**
     * Same as the file-path form, but it keeps an array of paths in files.
     */
    public ConnectionTask(IStatusListener statusListener, int connect_timerout,
                          int read_timerout, Handler handler, int connectType, boolean get,
                          String name, String[] filepaths) {
        this.statusListener = statusListener;
        connect_timeout = connect_timerout;
        this.read_timeout = read_timerout;
        this.handler = handler;
        this.connectType = connectType;
        if (get) {
            requestType = GET;
        }
        this.filename = name;
        this.files = filepaths;
    }

    public void setApplication(Application app) {
        application = app;
    }

    @Override
    public void runTask() {
        try {
            // Only download and upload tasks reset the success flag, so JSON and bitmap tasks
            // never fire the success callback.
            if (connectType == CONNECT_TYPE_DOWNLOAD || connectType == CONNECT_TYPE_UPLOAD) {
                isDownloadSuccess = false;
                startDownloadCallback();
            }
            // process connection
            connetionProcess();
            // Reached only when connetionProcess returned normally: a 200 or 206 reply that was
            // read without an exception.
            if ((connectType == CONNECT_TYPE_DOWNLOAD ||
                    connectType == CONNECT_TYPE_UPLOAD) && isDownloadSuccess) {
                successDownloadCallback();
            }
        } catch (SecurityException e1) {
            hanlderException(e1);
            return;
        } catch (InterruptedIOException e) {
            // Cancel wins over pause: a canceled task reports onCancle, a paused one reports
            // nothing, and any other interruption becomes an error. Both isTimeOut branches report
            // the same error.
            if (canceled) {
                canceledCallback();
            } else if (!paused) {
                if (isTimeOut) {
                    hanlderException(e);
                } else {
                    hanlderException(e);
                }
            }
            return;
        } catch (InterruptedException e2) {
            if (canceled) {
                canceledCallback();
            } else if (!paused) {
                if (isTimeOut) {
                    hanlderException(e2);
                } else {
                    hanlderException(e2);
                }
            }
            return;
        } catch (SocketException e3) {
            // Caught before IOException, so socket failures are reported as errors even when
            // isTimeOut or canceled is already set.
            hanlderException(e3);
            return;
        } catch (UnsupportedEncodingException e4) {
            // Encoding and JSON failures bypass printStackTrace and report the current
            // responseCode directly.
            setConnError(responseCode, e4.getMessage());
            return;
        } catch (JSONException e5) {
            setConnError(responseCode, e5.getMessage());
            return;
        } catch (IOException e6) {
            e6.printStackTrace();
            // Closing the stream from the timer path usually ends a blocked read with an
            // IOException; when the task already timed out or was canceled, that exception is
            // dropped so the listener is not told twice.
            if (isTimeOut || canceled) {
                return;
            } else {
                hanlderException(e6);
                return;
            }
        } catch (Exception e7) {
            e7.printStackTrace();
            // JSON and bitmap tasks already got onTimeOut from the timer.
            if (isTimeOut && (connectType == CONNECT_TYPE_JSON || connectType == CONNECT_TYPE_BITMAP)) {
                return;
            }
            hanlderException(e7);
            return;
        } catch (Error e8) {
            // Errors such as running out of memory while buffering a large reply are reported like
            // any other connection error instead of escaping the task.
            setConnError(responseCode, e8.toString());
            return;
        } finally {
            // Runs on every exit path, including after a success, so the connection is always
            // released and the fields are reset.
            clearNet();
        }
    }

    private void startDownloadCallback() {
        if (downItem != null) {
        }
    }

    private void successDownloadCallback() {
        // A cancel that lands after the transfer finished suppresses both item callbacks.
        if (!isCanceled()) {
            if (downItem != null) {
                downItem.successDownloadCallback();
            }
            if (uploadItem != null) {
                uploadItem.successDownloadCallback();
            }
        }
    }

    private void hanlderException(Exception e) {
        // Uses the current responseCode, which is 0 if no reply status was read yet.
        e.printStackTrace();
        setConnError(responseCode, e.toString());
    }

    private void connetionProcess() throws Exception, Error {
        // The timer starts before the paused check, so even a task that is refused because it is
        // paused has scheduled its timeout task.
        startTimeoutTimer();
        if (paused) {
            throw new InterruptedException();
        }
        URL url = new URL(httpUrl);
        conn = (HttpURLConnection) url.openConnection();

        // Turns off caching so each call reaches the server.
        conn.setUseCaches(false);
        if (requestType == POST) {
            conn.setRequestMethod("POST");
        } else {
            conn.setRequestMethod("GET");
        }
        if (sendHead != null) {
            // Resumes a download from the stored breakpoint when setBreakPointHeader was called.
            if (sendHead.containsKey("RANGE")) {
                conn.addRequestProperty("RANGE", sendHead.get("RANGE"));
            }
        }
        // The device headers come from PhoneUtil; APP_VERSION uses the context field, which only
        // the upload constructors set.
        if (requestType == POST && dataBuf != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("PC_TYPE", PhoneUtil.getPhoneBrand());
            conn.setRequestProperty("SYS_TYPE", PhoneUtil.getPlatformSystem());
            conn.setRequestProperty("SYS_VERSION", PhoneUtil.getPlatformVersion());
            conn.setRequestProperty("APP_VERSION", PhoneUtil.getAppVersion(context));
            conn.setRequestProperty("Content-Length", String.valueOf(dataBuf.length));
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());

            outStream.write(dataBuf);
            outStream.flush();

            outStream.close();
            // Checked after the whole body is sent, so a cancel or timeout during the write is
            // noticed only here.
            if (canceled || paused || isTimeOut) {
                throw new InterruptedException();
            }
        }
        // Upload tasks write a multipart body; a moreFilesType of 1 selects the multi-file form
        // set by the four-argument upload constructor.
        if (connectType == CONNECT_TYPE_UPLOAD) {
            if (moreFilesType == 1) {
                uploadFiles();
            } else {
                uploadFile();
            }
        }
        {
            // get response data
            responseCode = conn.getResponseCode();
            // Only 200 and 206 count as success. Any other status becomes an IOException carrying
            // the code, which runTask reports through setConnError.
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_PARTIAL: {
                    // Last flag check before the body is read, so a reply that arrives after a
                    // cancel or timeout is dropped.
                    if (canceled || paused || isTimeOut) {
                        Log.d("tag", "canceled || paused || isTimeOut");
                        throw new InterruptedException();
                    }
                    readData();
                }
                break;
                default: {
                    throw new IOException("Connection response status not OK:"
                            + responseCode);
                }
            }
        }
    }

    public void uploadFiles() throws Exception {

        // Writes the text fields of uploadItem.paramsMap and then each entry of fileMap as
        // multipart parts, and reports progress per file. The body is only written here; the reply
        // is read later by connetionProcess.
        conn.setDoInput(true);
        conn.setDoOutput(true);
        // Only this multi-file path sets a read timeout of 30 seconds on the connection.
        conn.setReadTimeout(30000);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");

        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "0xKhTmLbOuNdArY";

        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("PC_TYPE", PhoneUtil.getPhoneBrand());
        conn.setRequestProperty("SYS_TYPE", PhoneUtil.getPlatformSystem());
        conn.setRequestProperty("SYS_VERSION", PhoneUtil.getPlatformVersion());
        conn.setRequestProperty("APP_VERSION", PhoneUtil.getAppVersion(context));
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="
                + boundary);
        conn.setUseCaches(false);

        // A null uploadItem is treated like a cancel and leaves through the InterruptedException
        // branch.
        if (canceled || paused || isTimeOut || uploadItem == null) {
            throw new InterruptedException();
        }
        DataOutputStream ds = new DataOutputStream(conn.getOutputStream());


        java.util.Set<java.util.Map.Entry<String, String>> set = uploadItem.paramsMap.entrySet();
        for (Map.Entry<String, String> entry : set) {
            // Each text part is a boundary line, a Content-Disposition header, a blank line, the
            // value and CRLF.
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"");
            ds.writeBytes(end);
            ds.writeBytes(end);
            // getBytes() without an argument encodes the value in the platform default charset.
            ds.write(entry.getValue().getBytes());
            ds.writeBytes(end);
        }


        // A null fileMap still produces a valid body holding only the text fields and the closing
        // boundary.
        if (uploadItem.fileMap != null) {
            java.util.Set<java.util.Map.Entry<String, File>> fileSet = uploadItem.fileMap.entrySet();
            for (Map.Entry<String, File> fileMap : fileSet) {
                ds.writeBytes(twoHyphens + boundary + end);
                // A file whose key contains "cover", such as "cover.jpg", goes under the form
                // field uploadNameCover; every other file goes under uploadName. The key itself is
                // sent as the filename.
                if (fileMap.getKey() != null && fileMap.getKey().contains("cover")) {
                    ds.writeBytes("Content-Disposition: form-data; "
                            + "name=\"" + uploadItem.uploadNameCover + "\";filename=\""
                            + fileMap.getKey() + "\"");
                } else {
                    ds.writeBytes("Content-Disposition: form-data; "
                            + "name=\"" + uploadItem.uploadName + "\";filename=\""
                            + fileMap.getKey() + "\"");
                }
                ds.writeBytes(end);
                ds.writeBytes("Content-Type: application/octet-stream");
                ds.writeBytes(end);
                ds.writeBytes("Content-Transfer-Encoding: binary");
                ds.writeBytes(end);
                ds.writeBytes(end);
                // The try/finally closes each file even when a flag check throws partway through.
                FileInputStream fStream = new FileInputStream(fileMap.getValue());
                try {
                long totalLength = fileMap.getValue().length();
                /* 设置每次写入1024bytes */
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                int size = 0;
                int length;
                while ((length = fStream.read(buffer)) != -1) {
                    // Checked before every 1024-byte chunk, so a cancel, pause or timeout stops
                    // the upload within one chunk.
                    if (canceled || paused || isTimeOut) {
                        throw new InterruptedException();
                    }
                    ds.write(buffer, 0, length);
                    // Progress is counted per file: size starts at 0 again for each file, and
                    // totalLength is that file's length.
                    size += length;
                    if (uploadItem != null) {
                        uploadItem.onProgressChanged(size, totalLength);
                    }
                    Log.d("upload data", "size=" + size + ",totalLength=" + totalLength);
                }
                } finally {
                    fStream.close();
                }
                ds.writeBytes(end);
            }
        } else {
            Log.d("ConnectTask", "file map is empty");
        }
        // The closing delimiter has two trailing hyphens, "--0xKhTmLbOuNdArY--", which ends the
        // multipart body.
        ds.writeBytes(twoHyphens + boundary + twoHyphens + end);

        /* 关闭DataOutputStream */
        ds.flush();
        ds.close();
        // Clears the file map after a full write, so running the same item again sends only its
        // text fields.
        uploadItem.fileMap = null;
        // Marks the body as written; the success callback still needs a 200 or 206 reply that is
        // read without error.
        isDownloadSuccess = true;
        Log.d("tag", isDownloadSuccess + "");
    }

    /**
     * Single-file form of uploadFiles: the text fields, then at most one file taken from
     * uploadItem.uploadFilePath. It sets no read timeout of its own.
     */
    public void uploadFile() throws Exception {

        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");

        String end = "\r\n";
        String twoHyphens = "--";
        String boundary = "0xKhTmLbOuNdArY";

        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.setRequestProperty("PC_TYPE", PhoneUtil.getPhoneBrand());
        conn.setRequestProperty("SYS_TYPE", PhoneUtil.getPlatformSystem());
        conn.setRequestProperty("SYS_VERSION", PhoneUtil.getPlatformVersion());
        conn.setRequestProperty("APP_VERSION", PhoneUtil.getAppVersion(context));
        conn.setRequestProperty("Content-Type", "multipart/form-data;boundary="
                + boundary);
        conn.setUseCaches(false);

        // Checked again after the text fields, so a cancel that arrives during them stops the
        // upload before the file is opened.
        if (canceled || paused || isTimeOut || uploadItem == null) {
            throw new InterruptedException();
        }
        DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
        java.util.Set<java.util.Map.Entry<String, String>> set = uploadItem.paramsMap.entrySet();
        for (Map.Entry<String, String> entry : set) {
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"");
            ds.writeBytes(end);
            ds.writeBytes(end);

            ds.write(entry.getValue().getBytes());
            ds.writeBytes(end);
        }
        if (canceled || paused || isTimeOut || uploadItem == null) {
            throw new InterruptedException();
        }
        // file data
        File uploadFile = new File(uploadItem.uploadFilePath);
        // If the path does not exist, the body holds only the text fields and the closing
        // boundary, and the upload still counts as written. A null uploadFilePath makes new File
        // throw NullPointerException before this check.
        if (uploadFile != null && uploadFile.exists()) {
            ds.writeBytes(twoHyphens + boundary + end);
            ds.writeBytes("Content-Disposition: form-data; "
                    + "name=\"" + uploadItem.uploadName + "\";filename=\"" + uploadFile.getName()
                    + "\"");
            ds.writeBytes(end);
            ds.writeBytes("Content-Type: application/octet-stream");
            ds.writeBytes(end);
            ds.writeBytes("Content-Transfer-Encoding: binary");
            ds.writeBytes(end);
            ds.writeBytes(end);
            FileInputStream fStream = new FileInputStream(uploadFile);
            try {

            long totalLength = uploadFile.length();

            /* 设置每次写入1024bytes */
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];
            int size = 0;
            int length;
            while ((length = fStream.read(buffer)) != -1) {
                if (canceled || paused || isTimeOut) {
                    throw new InterruptedException();
                }
                ds.write(buffer, 0, length);
                size += length;
                if (uploadItem != null) {
                    uploadItem.onProgressChanged(size, totalLength);
                }
            }
            } finally {
                fStream.close();
            }
            ds.writeBytes(end);
        }
        {
            // Multipart closing delimiter, written whether or not a file part was sent.
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
        }
        /* 关闭DataOutputStream */
        ds.flush();
        ds.close();
        // Marks the body as sent; as in uploadFiles, the reply status still decides whether
        // runTask fires the success callback.
        isDownloadSuccess = true;
    }

    /**
     * read data from net.
     */
    private void readJsonData(HttpResponse httpResponse) throws Exception, InterruptedException,
            UnsupportedEncodingException, JSONException {
        // Variant for an Apache HttpResponse. It reads the entity, checks only the canceled flag,
        // and closes both the buffer and the entity stream itself.
        HttpEntity httpEntity = httpResponse.getEntity();
        InputStream is = null;
        is = httpEntity.getContent();
        int ch = 0;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] d = new byte[DATA_BUFFER_LEN];
            while ((ch = is.read(d)) != -1) {
                if (canceled) {
                    bos.toByteArray();
                    bos.close();
                    throw new InterruptedException();
                }
                bos.write(d, 0, ch);
                if (canceled) {
                    bos.toByteArray();
                    bos.close();
                    throw new InterruptedException();
                }
            }
            byte[] data = bos.toByteArray();
            String str = new String(data, "UTF-8");
            if (handler != null) {
                // Both branches post what code 300 with the text; the POST branch also sets arg1
                // and arg2 to 0.
                if (requestType == GET) {
                    android.os.Message msg = handler.obtainMessage(300, str);
                    handler.sendMessage(msg);
                } else {
                    android.os.Message msg = handler.obtainMessage(300, 0, 0, str);
                    handler.sendMessage(msg);
                }
            }
        } finally {
            if (bos != null) {
                bos.close();
            }
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Same request flow as connetionProcess but without the timeout timer, the device headers or
     * the upload step. It also routes through an HTTP proxy on port 80 when proxy_value is
     * non-empty.
     */
    private void useUrlConnection() throws Exception, Error {
        if (paused) {
            throw new InterruptedException();
        }
        URL url = new URL(httpUrl);
        String proxy_value = "";
        if (!proxy_value.equals("")) {
            Proxy proxyhttp = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                    proxy_value, 80));
            conn = (HttpURLConnection) url.openConnection(proxyhttp);
        } else {
            conn = (HttpURLConnection) url.openConnection();
        }

        conn.setUseCaches(false);
        if (requestType == POST) {
            conn.setRequestMethod("POST");
        } else {
            conn.setRequestMethod("GET");
        }
        if (sendHead != null) {
            if (sendHead.containsKey("RANGE")) {
                conn.addRequestProperty("RANGE", sendHead.get("RANGE"));
            }
        }
        if (requestType == POST && dataBuf != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Length", String.valueOf(dataBuf.length));
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());

            outStream.write(dataBuf);
            outStream.flush();

            outStream.close();
            if (canceled || paused || isTimeOut) {
                throw new InterruptedException();
            }
        }
        {
            // get response data
            responseCode = conn.getResponseCode();
            switch (responseCode) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_PARTIAL: {
                    if (canceled || paused || isTimeOut) {
                        throw new InterruptedException();
                    }
                    readData();
                }
                break;
                default: {
                    throw new IOException("Connection response status not OK:"
                            + responseCode);
                }
            }
        }
    }

    private void readData() throws Exception, IOException, InterruptedException,
            UnsupportedEncodingException, JSONException {
        // getContentLength returns -1 when the length is unknown; the value is passed on, but
        // readJsonData(long) does not use it.
        long fileLenght = conn.getContentLength();
        is = conn.getInputStream();
        switch (connectType) {
            case CONNECT_TYPE_JSON: {
                readJsonData(fileLenght);
            }
            break;
            case CONNECT_TYPE_BITMAP:
                readBitmapData();
                break;
            // Download tasks read nothing here, so the reply body is discarded and only the
            // success callback follows.
            case CONNECT_TYPE_DOWNLOAD:
                break;
            case CONNECT_TYPE_UPLOAD: {
                readJsonData(fileLenght);
            }
            break;
        }
    }

    /**
     * read data from net.
     */
    private void readBitmapData() {
        // Requires a non-null handler. The decoded bitmap, or null if reading failed or the bytes
        // do not decode, is posted with what code 302.
        byte[] bt;
        Bitmap bitmap = null;
        if (is != null) {
            try {
                bt = getBytes(is);
                // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, so the
                // message can carry null.
                bitmap = BitmapFactory.decodeByteArray(bt, 0, bt.length);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            android.os.Message msg = handler.obtainMessage(302, bitmap);
            handler.sendMessage(msg);
        }
    }

    /**
     * Reads until end of stream in 1024-byte chunks and returns every byte; it does not close the
     * stream.
     */
    private byte[] getBytes(InputStream is) throws IOException {
        int len;
        int size = 1024;
        byte[] buf;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        buf = new byte[size];
        while ((len = is.read(buf, 0, size)) != -1) {
            bos.write(buf, 0, len);
            bos.flush();
        }
        buf = bos.toByteArray();

        return buf;
    }

    /**
     * read data from net.
     */
    private void readJsonData(long dataLen) throws Exception,
            InterruptedException, UnsupportedEncodingException, JSONException {
        // Buffers the whole reply in memory, checking the cancel and timeout flags around every
        // chunk, then decodes it as UTF-8. It leaves the field stream open for clearNet to close.
        int ch = 0;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            byte[] d = new byte[DATA_BUFFER_LEN];
            while ((ch = is.read(d)) != -1) {
                // Either flag ends the read with InterruptedException before the partial text is
                // delivered.
                if (canceled || isTimeOut) {
                    bos.toByteArray();
                    bos.close();
                    throw new InterruptedException();
                }
                bos.write(d, 0, ch);
                if (canceled || isTimeOut) {
                    bos.toByteArray();
                    bos.close();
                    throw new InterruptedException();
                }
            }
            byte[] data = bos.toByteArray();
            String str = new String(data, "UTF-8");

            if (handler != null) {
                // The handler receives the raw text with what code 300 and no arg values.
                handler.sendMessage(handler.obtainMessage(300, str));
            }
            if (uploadItem != null) {
                // Upload tasks also get the text wrapped with the item's tag on the item's own
                // handler, so several uploads can share one handler.
                uploadItem.msgHandler.sendMessage(uploadItem.msgHandler.obtainMessage(300, new UploadItemData(uploadItem.tag, str)));
            }
        } finally {
            if (bos != null) {
                bos.close();
            }
        }
    }

    /**
     * Can run both from onTaskResponse and from runTask's finally; close and disconnect failures
     * are only printed, and the fields are nulled regardless.
     */
    private void clearNet() {
        try {
            if (is != null) {
                is.close();
            }
            if (conn != null) {
                conn.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            is = null;
            // Nulling conn lets a second call skip the disconnect.
            conn = null;
        }
    }

    private void setConnError(int responseCode, String obj) {
        // The obj text is not forwarded; listeners receive an empty message. Upload tasks notify
        // the item and then, unless canceled, the status listener as well.
        if (connectType == CONNECT_TYPE_UPLOAD) {
            if (uploadItem != null) {
                uploadItem.onError(responseCode, "");
            }
        } else {
            if (statusListener != null && !isCanceled()) {
                statusListener.onConnError(responseCode, "");
            }
        }
        // For uploads the listener is notified in addition to the item, not instead of it.
        if (connectType == CONNECT_TYPE_UPLOAD && statusListener != null && !isCanceled()) {
            statusListener.onConnError(responseCode, "");
        }

    }

    private void setTimeOut(int responseCode, String obj) {
        // Upload items get onTimeout whether or not the task was canceled; other types skip the
        // listener once canceled.
        if (connectType == CONNECT_TYPE_UPLOAD) {
            if (uploadItem != null) {
                uploadItem.onTimeout();
            }
        } else {
            if (statusListener != null && !isCanceled()) {
                statusListener.onTimeOut(responseCode, "");
            }
        }
    }

    /**
     * set cancel callback method.
     */
    private void canceledCallback() {
        // Nulling the listener makes this fire at most once and stops later setConnError or
        // setTimeOut calls from reaching it.
        if (null != statusListener) {
            statusListener.onCancle(requestType, "");
            // After this, a failure during the wind-down reaches only an UploadItem, if the task
            // has one.
            statusListener = null;
        }
    }

    /**
     * The buffer is sent as is for POST requests, with Content-Length taken from its length.
     */
    public void setDataBuf(byte[] headMsg1) {
        dataBuf = headMsg1;
    }


    public void setHttpUrl(String url) {
        this.httpUrl = url;
    }

    public void setRequestType(int type) {
        requestType = type;
    }

    @Override
    public void onCancelTask() {
        canceled = true;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public void setTimer(Timer timer) {
        // A null argument keeps the timer set earlier instead of clearing it.
        if (timer != null) {
            this.timer = timer;
        }
    }

    @Override
    public void onTaskResponse(int result) {
        // Results 1 and 2 are both handled as a timeout; any other result is ignored.
        switch (result) {
            case 1:
            case 2:
                if (connectType == CONNECT_TYPE_JSON || connectType == CONNECT_TYPE_BITMAP) {
                    setTimeOut(responseCode, "TIMEOUT");
                }
                // Set before clearNet, so the IOException that closing the stream causes in the
                // worker finds the flag and is not reported a second time.
                isTimeOut = true;
                // Closing the stream and disconnecting from here ends a read or write that is
                // blocked in runTask.
                clearNet();
                break;
            default:
                break;
        }
    }

    @Override
    public void setTimeoutTask(TimerTask timeoutTask) {
        timerTask = timeoutTask;
    }

    @Override
    public void startTimeoutTimer() {
        // Needs both setTimer and setTimeoutTask. Timer.schedule throws NullPointerException for a
        // null task and IllegalStateException for a task that was already scheduled or canceled,
        // so every run needs a fresh TimerTask.
        if (timer != null) {
            timer.schedule(timerTask, timeout);
        }
    }

    @Override
    public void stopTimeoutTimer() {
        // Cancelling the TimerTask prevents a later firing but does not undo one that already ran.
        if (timerTask != null) {
            timerTask.cancel();

        }
    }

    private Context context;

    /**
     * Upload of one file path: POST with a 180-second timer delay. The context is kept for the
     * APP_VERSION header.
     */
    public ConnectionTask(UploadItem uploadItem, String uploadMoreUrl, Context context) {
        this.httpUrl = uploadMoreUrl;
        this.uploadItem = uploadItem;
        connectType = CONNECT_TYPE_UPLOAD;
        this.timeout = 180000;
        requestType = POST;
        this.context = context;
    }

    /**
     * A type of 1 selects uploadFiles for several files; any other value uses uploadFile.
     */
    public ConnectionTask(UploadItem uploadItem, String uploadMoreUrl, Context context, int type) {
        this.httpUrl = uploadMoreUrl;
        this.uploadItem = uploadItem;
        connectType = CONNECT_TYPE_UPLOAD;

        this.timeout = 180000;
        requestType = POST;
        moreFilesType = type;
        this.context = context;
    }

    /**
     * Download tasks are GET with a 180-second timer delay. readData skips their body, and the
     * item hears only success through successDownloadCallback.
     */
    public ConnectionTask(DownloadItem downloadItem, String downloadUrl) {
        this.httpUrl = downloadUrl;
        this.downItem = downloadItem;
        connectType = CONNECT_TYPE_DOWNLOAD;
        timeout = 180000;
        requestType = GET;
    }

    @Override
    public void update(Observable o, Object arg) {
        // A null arg throws NullPointerException on unboxing, and a non-Integer arg throws
        // ClassCastException. An arg of 0 cancels the task and sends onCancle at once.
        int listener = Integer.valueOf((Integer) arg);
        switch (listener) {
            case 0:
                cancelConnect();
                canceledCallback();
                break;
            default:
                break;
        }
        // The task unregisters after the first notification of any value, so it reacts to at most
        // one.
        o.deleteObserver(this);
    }


}
