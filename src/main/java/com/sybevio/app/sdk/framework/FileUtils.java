/*
 * Provides file helpers rooted at the external storage directory, plus HTTP helpers that return a
 * response as a stream or a string. downFile joins the two: it derives a local path from the URL
 * when none is given, fetches the body with getInputStreamFromUrl, and stores it line by line as
 * text for .html, .js and .css URLs, or byte for byte otherwise. Every file path is SDPATH plus
 * the caller's relative name with no separator added, so directory arguments need a trailing "/".
 * Most helpers print exceptions and carry on; only the HTTP helpers throw, and downFile turns
 * failures into -1.
 */
package com.sybevio.app.sdk.framework;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class FileUtils {
    /**
     * The external storage root with a trailing "/", read once in the constructor; it stays null
     * if storage was not mounted at that moment.
     */
    private String SDPATH;

    public FileUtils() {
        //得到当前外部存储设备的目录
        // /SDCARD
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            SDPATH = Environment.getExternalStorageDirectory()+"/";
        }
    }

    /**
     * 在SD卡上创建文件
     *
     * @throws IOException
     */
    public File creatSDFile(String fileName) throws IOException {
        // createNewFile leaves an existing file as it is, and the parent directory must already
        // exist.
        File file = new File(SDPATH + fileName);
        file.createNewFile();
        return file;
    }

    /**
     * 删除SD卡上的文件
     *
     * @param fileName
     */
    public void removeSDFile(String fileName) {
        try {
            File file = new File(SDPATH + fileName);
            if (file.exists()) {
                // The result of delete is not checked, so a failed delete is silent.
                file.delete();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 在SD卡上创建目录
     *
     * @param dirName
     */
    public File creatSDDir(String dirName) {
        File dir = new File(SDPATH + dirName);
        // mkdirs creates any missing parents, and an existing directory is not an error.
        dir.mkdirs();
        return dir;
    }

    /**
     * 判断SD卡上的文件夹是否存在
     */
    public boolean isFileExist(String fileName) {
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    /**
     * 文件的最后修改时间
     */
    public Long getLastTime(String fileName) {
        File file = new File(SDPATH + fileName);
        // A missing file returns 0; otherwise the time is in milliseconds since the epoch.
        if(!file.exists())return 0L;
        return file.lastModified();
    }


    /**
     * 将一个InputStream流写入到SD卡上
     */
    public void write2SDFromInput(String path, String fileName, InputStream input) {
        File file = null;
        OutputStream output = null;
        try {
            // path and fileName are joined directly. For example, "a/b/" and "c.png" give SDPATH +
            // "a/b/c.png". The input stream is left open for the caller to close.
            creatSDDir(path);
            file = creatSDFile(path + fileName);
            Log.i("writeFile", file.getAbsolutePath());
            output = new FileOutputStream(file);
            // Copies in 4 KB chunks and writes only the count actually read, so a short final read
            // adds no stray bytes.
            byte buffer[] = new byte[4 * 1024];
            int temp = 0;
            while ((temp = input.read(buffer)) != -1) {
                output.write(buffer, 0, temp);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将字符串写入到文本文件中
     */
    public void write2SDFromString(String fileName, String content) {
        FileWriter writer = null;
        try {
            // Overwrites the file, using the platform default charset.
            writer = new FileWriter( SDPATH + fileName);
            writer.write(content);
            writer.flush();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            try {
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将流字符串写入到文本文件中
     *
     * @param dir
     * @param fileName
     * @param input
     */
    public void write2SDFromString(String dir, String fileName, InputStream input) {
        FileWriter writer = null;
        try {
            creatSDDir(dir);
            writer = new FileWriter(SDPATH + dir + fileName);
            // The input is decoded as UTF-8, but FileWriter encodes with the platform default
            // charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            // 写入BOM
            writer.write(0xFEFF);
            String data = "";
            while ((data = reader.readLine()) != null) {
                // Every line is written with "\n", so CRLF input becomes LF, and a last line
                // without a newline gains one.
                writer.write(data + "\n");
            }
            writer.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取InputSteam
     *
     * @throws Exception
     */
    public InputStream getInputStreamFromUrl(String url, String postData, Map<String, String> headers) throws Exception {
        InputStream inputStream = null;
        url = url.split("#")[0]; // 去掉#号后面的部分
        HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
        // Only the connect timeout is set, at 5 seconds; reads use the default timeout.
        urlConnection.setConnectTimeout(5000);
        urlConnection.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        urlConnection.setRequestProperty("Accept-Encoding", "gzip,deflate");
        urlConnection.setRequestProperty("Charset", "UTF-8");
        urlConnection.setRequestProperty("Connection", "Keep-Alive");
        // This sets a process-wide system property, not a per-connection option.
        System.setProperty("http.keepAlive", "true");
        if (headers != null) {
            for (String key : headers.keySet()) {
                // Caller headers are set after the defaults, so a matching key replaces the
                // default value.
                urlConnection.setRequestProperty(key, headers.get(key));
            }
        }
        // An empty postData sends a GET, and anything else is posted as bytes in the platform
        // default charset. A null postData throws NullPointerException.
        if (postData.equals("")) {
            urlConnection.setRequestMethod("GET"); // 请求方式
        } else {
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoOutput(true);
            urlConnection.getOutputStream().write(postData.getBytes());
            urlConnection.getOutputStream().flush();
            urlConnection.getOutputStream().close();
        }
        try {
            urlConnection.connect();
        } catch (SocketTimeoutException e) {
            // A connect timeout is rethrown as a RuntimeException with no message or cause.
            throw new RuntimeException();
        }
        // For an HTTP error status, getInputStream throws IOException, which reaches the caller.
        inputStream = urlConnection.getInputStream();
        // 判断是否gzip
        if (urlConnection.getHeaderField("Content-Encoding") != null && urlConnection.getHeaderField("Content-Encoding").toLowerCase().indexOf("gzip") > -1) {
            Log.d("getInputStreamFromUrl","got gzip stream");
            inputStream = new GZIPInputStream(urlConnection.getInputStream());
        }
        return inputStream;
    }

    public InputStream getInputStreamFromUrl(String url, String postData) throws Exception {
        return getInputStreamFromUrl(url, postData, null);
    }

    public InputStream getInputStreamFromUrl(String url) throws Exception {
        return this.getInputStreamFromUrl(url, "", null);
    }

    /**
     * 获取String
     *
     * @throws Exception
     */
    public String getStringFromUrl(String url, String postData) throws Exception {
        // Reads the whole body, adding "\n" after every line, so a body with no final newline
        // gains one.
        InputStream is = this.getInputStreamFromUrl(url, postData);
        BufferedReader rd = new BufferedReader(new InputStreamReader(is,"UTF-8"));
        StringBuilder response = new StringBuilder();
        String line;
        while ((line = rd.readLine()) != null) {
            response.append(line).append("\n");
        }
        // Closing the reader also closes the network stream below it.
        rd.close();
        return response.toString();
    }

    public String getStringFromUrl(String url) throws Exception {
        return this.getStringFromUrl(url, "");
    }

    /**
     * 读取SD卡上的文件内容，文件不存在时返回null
     */
    public String readSDFile(String fileName) {
        //把文件读出来
        File file = new File(SDPATH + fileName);
        // A missing file gives null. A read error is printed and returns the characters read up to
        // that point.
        if(!file.exists())return null;
        StringBuffer sb = new StringBuffer();
        try (InputStreamReader fis = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            int c;
            while ((c = fis.read()) != -1) {
                // Reads one UTF-8 decoded char at a time.
                sb.append((char) c);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 下载到本地 固定路径
     */
    public int downFile(String url) {
        // Empty path and fileName make the three-argument version derive both from the URL.
        return this.downFile(url,"","");
    }

    /**
     * 下载到本地 指定路径
     */
    public int downFile(String url, String path, String fileName) {
        InputStream inStream = null;
        try {
            if(path=="" || fileName==""){
                String baseUrl = url.split("\\?")[0].split("#")[0];
                String[] urls = baseUrl.split("/");
                String host = urls[2];
                fileName = urls[urls.length-1];
                path = "9133"+baseUrl.replace("http://"+host, "").replace(fileName, "");

                Log.i("downFile",path+"|"+fileName);
            }
            inStream = getInputStreamFromUrl(url);
            Log.i("downFile","finish download ,save file..."+path+"|"+fileName);
            // The match covers the whole URL, query included, so these substrings anywhere in it
            // select the line-based text writer.
            if(url.indexOf(".html")!=-1 || url.indexOf(".js")!=-1 || url.indexOf(".css")!=-1)
                write2SDFromString(path,fileName, inStream);
            else
                write2SDFromInput(path,fileName, inStream);
        } catch (Exception e1) {
            e1.printStackTrace();
            // -1 covers errors in path derivation and fetching. Errors while writing are handled
            // inside the write helpers, so those still end in 0.
            return -1;
        } finally {
            try {
                // If an error came before the fetch, inStream is null, and the exception from this
                // close is caught below.
                inStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public String getSDPATH() {
        return SDPATH;
    }


    /**
     * 用来看看能否下载到一部分文件，测试链接可达性
     */
    public void testDown(String url){
        try {
            Map<String, String> headers = new HashMap<String, String>();
            // Asks only for the first and last byte. The stream is closed unread and every error is
            // ignored.
            headers.put("Range","bytes=0-0,-1");
            this.getInputStreamFromUrl(url, "", headers).close();
        }catch (Exception e){

        }
    }


}
