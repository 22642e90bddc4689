/*
 * Sends form-encoded HTTP POST requests to the bracelet service and returns the response body as a
 * string. Each public endpoint method passes a caller-built parameter string and one relative path
 * constant to urlPost. urlPost prefixes the base URL, adds apptype=2, writes the body and reads
 * the reply through readStream. Results follow one convention: the body on HTTP 200, null on any
 * other status, and the text "404" on an IOException. The calls block on the network, so they must
 * run off the Android main thread.
 */
package com.welrenor.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class GetPost {

    /**
     * Base URL that the relative path constants below are appended to. URL_ZNCD is already
     * absolute and is not combined with this base in the methods here.
     */
    public static final String URL = "http://apis.bracelet-service.example/";

    public final static String URL_VERSION = "api/app/nova/version";
    public final static String URL_ZNCD = "http://api.plug-service.example/api/";// 智能插带服务器
    public final static String URL_REGISTER_VALIDATE = "api/app/getValidateCode";// 获得手机验证码
    public final static String URL_SET_PASSWORD = "api/app/customer/cSetPassword";// 用户注册接口
    public final static String URL_LOGIN = "api/app/customer/cLogin";// 用户登录接口
    public final static String URL_CHANGPWD = "api/app/customer/cModifyPassword";// 用户修改密码接口
    public final static String URL_RESET_PASSWORD = "api/app/customer/cResetPassword";// 用户重置密码接口
    public final static String URL_INSERT_SPORT_DATA = "api/app/bangle/sport/insertSportData";// 运动数据上传接口
    public final static String URL_INSERT_SLEEP_DATA = "api/app/bangle/sleep/insertSleepData";// 睡眠数据上传接口
    public final static String URL_GET_SPORT_DATA = "api/app/bangle/sport/getSportData";// 获取运动数据接口
    public final static String URL_GET_SLEEP_DATA = "api/app/bangle/sleep/getSleepData";// 获取睡眠数据接口
    public final static String URL_GET_USER_INFO_BY_ID = "api/app/sleep/user/getSleepUserInfoByUid";// 根据用户id获取用户基本信息
    public final static String URL_HEALRH_GOAL = "api/app/bangle/target/healrhGoal";// 更新用户的运动或睡眠目标接口
    public final static String URL_INSERT_TARGET_DATA = "api/app/bangle/target/insertTargetData";// 更新用户的健康录入接口
    public final static String URL_COMPLETE_INFO = "api/app/customer/cCompleteInfo";// 更新用户的基本信息接口

    // 读取响应内容，按行拼接
    private static String readStream(InputStream inStream) throws Exception {
        StringBuffer sb = new StringBuffer();
        String readLine;
        BufferedReader responseReader = new BufferedReader(new InputStreamReader(inStream, "UTF-8"));
        // Line breaks are dropped, so a multi-line reply comes back as a single line, and the
        // stream is decoded as UTF-8 regardless of the response headers.
        while ((readLine = responseReader.readLine()) != null) {
            sb.append(readLine);
        }
        String result = sb.toString();
        responseReader.close();
        return result;
    }

    public String urlPost(String params, String base) throws Exception {
        String url = URL + base;
        String result = null;
        // The flag is appended with a leading '&', so params needs at least one field before it;
        // an empty params becomes "&apptype=2".
        params = params + "&apptype=2";
        Log.w("url-------ffffff------", url);
        try {
            // The body is encoded once so that Content-Length matches the exact UTF-8 byte count;
            // for example, two Chinese characters add six bytes.
            byte[] data = params.getBytes("UTF-8");
            URL mUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
            // Only connecting is limited to 30 s; no read timeout is set here.
            conn.setConnectTimeout(30000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // 获得输出流，向服务器写入数据
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            outStream.write(data);
            outStream.flush();
            outStream.close();
            // getResponseCode sends the request and waits for the status line. Any status other
            // than 200 leaves result as null.
            int resultCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == resultCode) {
                InputStream inStream = conn.getInputStream();
                result = readStream(inStream);
            }
        } catch (IOException e) {
            // A network failure, including a malformed URL, is reported as the text "404", which
            // callers can tell apart from the null returned for a real non-200 status.
            result = "404";
        }
        return result;
    }

    private String urlPost(String base) throws Exception {
        String result = null;
        // The flag is appended directly to the URL, so the caller's URL must already contain a
        // query string for apptype to be read as a parameter. No body is written.
        String url = base + "&apptype=2";
        try {
            URL mUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            int resultCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == resultCode) {
                InputStream inStream = conn.getInputStream();
                result = readStream(inStream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = "404";
        }
        return result;
    }

    public String urlUpdatePost(String params, String base) throws Exception {
        String url = URL + base;
        String result = null;
        try {
            // The body bytes use the platform default charset, and unlike urlPost no apptype field
            // is added.
            byte[] data = params.getBytes();
            // 随机参数，避免缓存
            Random r = new Random();
            String par = "";
            // Ten random ints, some of them negative, are concatenated into the r value, so each
            // call uses a different query string.
            for (int i = 0; i < 10; i++) {
                par = par + r.nextInt();
            }
            URL mUrl = new URL(url + "?r=" + par);
            HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
            conn.setConnectTimeout(30000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("Content-Length", String.valueOf(data.length));
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // 获得输出流，向服务器写入数据
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            outStream.write(data);
            outStream.flush();
            outStream.close();
            int resultCode = conn.getResponseCode();
            if (HttpURLConnection.HTTP_OK == resultCode) {
                InputStream inStream = conn.getInputStream();
                result = readStream(inStream);
            }
            // The body or null is returned from inside the try; the return after the catch is
            // reached only after an IOException and returns "404".
            return result;
        } catch (IOException e) {
            result = "404";
        }
        return result;
    }

    /**
     * Copies the file to out in 1 KB chunks and only logs the outcome. Success means the bytes
     * read equal file.length(), so an empty file also counts as success.
     */
    private static void writerStream(File file, OutputStream out) {

        FileInputStream inputStream = null;
        DataOutputStream dos = null;
        boolean success = false;
        try {
            dos = new DataOutputStream(out);
            inputStream = new FileInputStream(file);
            byte[] sendBytes = new byte[1024]; // 发送文件缓冲区
            double sumL = 0;
            long fileLen = file.length();
            int length = inputStream.read(sendBytes, 0, sendBytes.length);
            System.out.println(length);
            while (length > 0) {
                sumL = sumL + length;// 本次传输的文件总量之和
                // Progress example: a 2500-byte file is read as 1024, 1024 and 452 bytes, logging
                // about 40.96%, 81.92% and 100%.
                Log.i("res", "writerStream Method: 已传输：" + (sumL / fileLen) * 100 + "%");
                System.out.println("已传输：" + (sumL / fileLen) * 100 + "%");
                dos.write(sendBytes, 0, length);
                dos.flush();
                length = inputStream.read(sendBytes, 0, sendBytes.length);
            }
            if (sumL == fileLen) {
                success = true;
            }
        } catch (Exception e) {
            success = false;
            e.printStackTrace();
        } finally {
            try {
                // Closing dos also closes the wrapped out stream, so the caller cannot keep
                // writing to it afterwards.
                dos.close();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.i("res", success ? "成功" : "失败");
        System.out.println(success ? "成功" : "失败");
    }

    /**
     * Each wrapper below posts the given string unchanged as the form body to its path and returns
     * urlPost's result. Despite the parameter name, the string is sent as
     * application/x-www-form-urlencoded, not as JSON.
     */
    public String login(String json) throws Exception {
        return urlPost(json, URL_LOGIN);
    }

    public String getChangePwd(String json) throws Exception {
        return urlPost(json, URL_CHANGPWD);
    }

    public String getValidate(String json) throws Exception {
        return urlPost(json, URL_REGISTER_VALIDATE);
    }

    public String register(String json) throws Exception {
        return urlPost(json, URL_SET_PASSWORD);
    }

    public String resetPassword(String json) throws Exception {
        return urlPost(json, URL_RESET_PASSWORD);
    }

    // 运动数据上传
    public String insertSportData(String json) throws Exception {
        // The upload and query calls share the same result convention: the body on HTTP 200, null
        // on any other status, and "404" on an IOException.
        return urlPost(json, URL_INSERT_SPORT_DATA);
    }

    // 睡眠数据上传
    public String insertSleepData(String json) throws Exception {
        return urlPost(json, URL_INSERT_SLEEP_DATA);
    }

    // 获取运动数据
    public String getSportData(String json) throws Exception {
        return urlPost(json, URL_GET_SPORT_DATA);
    }

    // 获取睡眠数据
    public String getSleepData(String json) throws Exception {
        return urlPost(json, URL_GET_SLEEP_DATA);
    }

    public String getUserInfoById(String json) throws Exception {
        return urlPost(json, URL_GET_USER_INFO_BY_ID);
    }

    public String completeInfo(String json) throws Exception {
        return urlPost(json, URL_COMPLETE_INFO);
    }
}
