/*
 * Splash screen that tries to obtain a device OAID before leaving. The inherited privacy step
 * calls TurntoMainActivity, which runs initOaid. initOaid reuses an OAID cached in the
 * "yx_m_prefs" preferences, skips the lookup on API 26 and below, and otherwise calls getOaidCert,
 * which reads a certificate URL from xdOaid.properties and downloads the file on a new thread. The
 * download listener loads the certificate with MdidSdkHelper.InitCert and calls getDeviceIds;
 * onSupport receives the ids, caches the OAID and hands it to XAndroidUtils. Every branch ends in
 * goon, which reads xdConfig.properties to choose between WebViewActivity and MainActivity, then
 * finishes this activity.
 */
package com;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.bun.miitmdid.pojo.IdSupplierImpl;
import com.sdk.demo.MainActivity;
import com.sdk.demo.WebViewActivity;
import com.sdk.xd_privacy.XdPrivacySplashActivity;
import com.xd.XUtils;
import com.xd.android.XAndroidManager;
import com.xd.android.XAndroidUtils;
import com.xd.android.download.DownloadUtil;
import com.xd.properties.PropertiesUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 启动屏
 */
public class SplashActivity extends XdPrivacySplashActivity implements IIdentifierListener {
    public static final String TAG = "SplashActivity";
    /**
     * Set once MdidSdkHelper.InitCert returns true; both the download callback and getDeviceIds
     * check it, so the certificate is loaded again only while no attempt has succeeded.
     */
    private boolean isCertInit = false;
    /**
     * Set by goon when xdConfig.properties has type=h5, and read by doTurntoMainActivity. It stays
     * false when the file or the key is absent, which sends the user to MainActivity.
     */
    private boolean isH5 = false;
    /**
     * Created along with the activity on the thread that builds it, so the delayed goon posted
     * from getDeviceIds runs on that thread's looper even when getDeviceIds is reached from the
     * download thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.e(TAG, "onCreate!");
        XAndroidManager.getIns().setCurrActivity(this);
        super.onCreate(savedInstanceState);

        //不是任务根Activity时直接结束
        if (!isTaskRoot()) {
            // When this splash is started into an existing task rather than as its root, it closes
            // at once and none of the OAID or navigation flow starts.
            finish();
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 重写父类方法，先获取oaid再跳转
     */
    @Override
    public void TurntoMainActivity() {
        Log.e(TAG, "TurntoMainActivity!");
        // Replaces the parent's direct jump, so the next screen opens only when the OAID flow
        // reaches goon.
        initOaid();
    }

    /**
     * Common exit of the flow: every path through initOaid, the download callbacks and
     * getDeviceIds ends here. Configuration errors are swallowed, so a broken or missing xdConfig
     * still leads to navigation.
     */
    private void goon() {
        try {
            //读取配置
            Properties properties = XAndroidUtils.loadProperties(this, "xdConfig.properties");
            if (properties != null) {
                String type = properties.getProperty("type");
                // A file without a type key makes getProperty return null, so equals throws; the
                // catch below swallows it and isH5 stays false.
                if (type.equals("h5")) {
                    //是H5
                    Log.e(TAG, "goon! isH5 true!");
                    isH5 = true;
                }
            }


        } catch (Exception e) {
        }

        // Kept outside the try, so navigation happens whether or not the configuration could be
        // read.
        doTurntoMainActivity();
    }

    private void doTurntoMainActivity() {
        Intent intent = new Intent();
        if (isH5) {
            Log.e(TAG, "go WebViewActivity!");
            intent.setClass(SplashActivity.this.getApplicationContext(), WebViewActivity.class);
        } else {
            Log.e(TAG, "go MainActivity!");
            intent.setClass(SplashActivity.this.getApplicationContext(), MainActivity.class);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back on the next screen does not
        // return here.
        finish();
    }


    private void initOaid() {
        Log.e(TAG, "initOaid start!");
        // Read before the API check, but only used after the device passes that check.
        String oaid = getOaid();
        Log.e(TAG, "oaid:" + oaid);

        // VERSION_CODES.O is API 26, so devices at or below it go straight to navigation without
        // any lookup.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O) {
            //API 26及以下不获取oaid
            Log.e(TAG, "Build.VERSION.SDK_INT <= Build.VERSION_CODES.O, skip initOaid");
            goon();
            return;
        }

        //已获取过oaid
        if (XUtils.isNotEmpty(oaid)) {
            Log.e(TAG, "oaid isNotEmpty!");
            // A stored OAID is reused without downloading the certificate or calling the SDK
            // again, and it is still handed to XAndroidUtils for the rest of the app.
            XAndroidUtils.setOaid(oaid);
            goon();
            return;
        }

        Log.e(TAG, "initOaid!");
        // No cached value, so the flow continues asynchronously and reaches goon from the download
        // callbacks or from getDeviceIds.
        getOaidCert();
    }

    /**
     * 根据配置下载cert文件并加载，以实现获取oaid
     * xdOaid.properties配置文件中需配置certUrl（证书下载地址）
     */
    String certUrl = "";
    /**
     * Filled by the download callback so that getDeviceIds can reload the certificate from the
     * same file when isCertInit is still false.
     */
    File certFile = null;
    /**
     * Assigned by getOaidCert before the download thread starts, so the runnable reads values that
     * are already set.
     */
    String destFileDir = "";
    String destFileName = "";

    private void getOaidCert() {
        //读取配置
        Properties properties = PropertiesUtils.loadProperties(this, "xdOaid.properties");
        if (properties == null) {
            Log.e(TAG, "缺乏xdOaid配置!");
        } else {
            // getProperty returns null when the key is missing, and that value goes to the
            // emptiness check below.
            certUrl = properties.getProperty("certUrl");
        }
        destFileDir = getExternalFilesDir("").getAbsolutePath();//  /sdcard/Android/data/包名/files
        // A fixed name, so each download writes the same file in the app's external files
        // directory.
        destFileName = "cert";

        if (XUtils.isEmpty(certUrl)) {
            Log.e(TAG, "缺乏certUrl配置!");
            // Without a URL the lookup is abandoned and the user moves on at once, without an
            // OAID.
            goon();
            return;
        }

        Log.e(TAG, "certUrl：" + certUrl);
        Log.e(TAG, "destFileDir：" + destFileDir);
        Log.e(TAG, "destFileName：" + destFileName);
        // The download runs on a new thread so the splash is not blocked; everything after this
        // point happens in the listener of downloadCertRun.
        new Thread(downloadCertRun).start();
    }

    Runnable downloadCertRun = new Runnable() {
        public void run() {
            DownloadUtil.get().download(certUrl, destFileDir, destFileName, new DownloadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess(File file) {
                    certFile = file;
                    if (!isCertInit) {
                        try {
                            // Only Error is caught here; an Error leaves isCertInit false and
                            // leads to the skip branch below.
                            isCertInit = MdidSdkHelper.InitCert(SplashActivity.this, loadPemFromFile(file));
                        } catch (Error e) {
                            e.printStackTrace();
                        }

                        if (!isCertInit) {
                            Log.w(TAG, "getDeviceIds: cert init failed！skip oaid!! ");
                            Log.w(TAG, "getDeviceIds: cert init failed！skip oaid!! ");
                            Log.w(TAG, "getDeviceIds: cert init failed！skip oaid!! ");
                            // A certificate that fails to load ends the lookup: navigation
                            // proceeds without an OAID.
                            goon();
                            return;
                        }
                    }

                    // Asks for the OAID only; vaid and aaid are false.
                    getDeviceIds(SplashActivity.this, true, false, false);
                }

                @Override
                public void onDownloading(int progress) {
                    Log.w(TAG, "onDownloading：" + progress);
                }

                @Override
                public void onDownloadFailed(Exception e) {
                    Log.e(TAG, "onDownloadFailed：" + e.getMessage());
                    // A failed download is not retried; navigation proceeds without an OAID.
                    goon();
                }
            });

        }
    };


    public void setOaid(String oaid) {
        SharedPreferences sp = getSharedPreferences("yx_m_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("oaid", oaid);
        // commit writes synchronously, so the value is stored before this method returns; getOaid
        // reads the same file and key on later launches.
        editor.commit();
    }

    public String getOaid() {
        SharedPreferences sp = getSharedPreferences("yx_m_prefs", Context.MODE_PRIVATE);
        // Returns an empty string when nothing was stored, and initOaid treats that as not fetched
        // yet.
        return sp.getString("oaid", "");
    }


    //获取oaid
    public void getDeviceIds(Context cxt, boolean oaid, boolean vaid, boolean aaid) {
        // When this runs from the download callback, isCertInit is already true and the block is
        // skipped. A failure here is only logged, and InitSdk below still runs.
        if (!isCertInit) {
            try {
                isCertInit = MdidSdkHelper.InitCert(this, loadPemFromFile(certFile));
            } catch (Error e) {
                e.printStackTrace();
            }

            if (!isCertInit) {
                Log.w(TAG, "getDeviceIds: cert init failed");
            }
        }
        try {
            MdidSdkHelper.setGlobalTimeout(5000);
        } catch (Error e) {
            e.printStackTrace();
        }

        // Stays 0 if InitSdk throws an Error, which ends in the unknown-code branch.
        int errCode = 0;
        try {
            errCode = MdidSdkHelper.InitSdk(cxt, true, oaid, vaid, aaid, this);
        } catch (Error e) {
            e.printStackTrace();
        }
        // New supplier passed to onSupport on the error branches; onSupport stores an OAID only
        // when isSupported() returns true.
        IdSupplier supplier = new IdSupplierImpl();
        if (errCode == 1008616) {
            Log.w(TAG, "cert not init or check not pass");
            onSupport(supplier);
        } else if (errCode == 1008612) {
            Log.w(TAG, "device not supported");
            onSupport(supplier);
        } else if (errCode == 1008613) {
            Log.w(TAG, "failed to load config file");
            onSupport(supplier);
        } else if (errCode == 1008611) {
            Log.w(TAG, "manufacturer not supported");
            onSupport(supplier);
        } else if (errCode == 1008614) {
            // No onSupport call here, because the SDK was given this activity as its listener and
            // reports the result later.
            Log.i(TAG, "result delay (async)");
        } else if (errCode == 1008615) {
            Log.w(TAG, "sdk call error");
            onSupport(supplier);
        } else if (errCode == 1008610) {
            // 同步调用成功
            Log.i(TAG, "result ok (sync)");
        } else {
            Log.w(TAG, "getDeviceIds: unknown code: " + errCode);
        }

        //延迟跳转，给异步返回的onSupport留出时间
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 400 ms after getDeviceIds returns, whatever errCode was. An asynchronous
                // onSupport that arrives later than that misses this navigation.
                goon();
            }
        }, 400);
    }

    /**
     * isLimited is logged but does not decide whether the OAID is stored; only isSupported does.
     */
    @Override
    public void onSupport(IdSupplier _supplier) {
        if (_supplier == null) {
            Log.w(TAG, "onSupport: supplier is null");
            return;
        }
        boolean isSupported = _supplier.isSupported();
        boolean isLimited = _supplier.isLimited();
        String OAID = _supplier.getOAID();
        String VAID = _supplier.getVAID();
        String AAID = _supplier.getAAID();
        Log.d(TAG, "onSupport: " +
                "ids: \n"
                + "support: " + (isSupported ? "true" : "false") + "\n"
                + "limit: " + (isLimited ? "true" : "false") + "\n"
                + "OAID: " + OAID + "\n"
                + "VAID: " + VAID + "\n"
                + "AAID: " + AAID + "\n");
        if (isSupported) {
            // Caching the value lets initOaid skip the certificate download and the SDK call on
            // later launches.
            setOaid(OAID);
            XAndroidUtils.setOaid(OAID);
            Log.e(TAG, "initOaid oaid:" + OAID);
        }
    }


    /**
     * 从文件中获取pem证书内容
     * @param f 文件
     * @return 证书
     */
    private String loadPemFromFile(File f) {
        // try-with-resources closes both readers even when reading fails.
        try (InputStream is = new FileInputStream(f);
             BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
            String line = null;
            StringBuilder builder = new StringBuilder();
            while ((line = br.readLine()) != null) {
                builder.append(line);
                // readLine strips line breaks, so each one is put back to keep the PEM layout.
                builder.append('\n');
            }
            String str = builder.toString();
            Log.w(TAG, "loadPemFromFile:" + str);
            return str;
        } catch (IOException e) {
            Log.e(TAG, "loadPemFromFile failed");
        }
        // On an IOException the empty string is returned and passed on to InitCert.
        return "";
    }
}
