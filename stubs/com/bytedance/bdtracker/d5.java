package com.bytedance.bdtracker;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 替身（stand-in）：AppLog 内部的服务调用。a() 绑定服务，限时等待连接，用 b 把 IBinder
 * 转成服务接口并取得结果，解绑后返回结果（失败或超时返回 null）。会阻塞，需在工作线程调用。
 */
public class d5<SERVICE, RESULT> {
    private static final long TIMEOUT_SECONDS = 5;
    private final Context context;
    private final Intent intent;
    private final b<SERVICE, RESULT> converter;

    public d5(Context context, Intent intent, b<SERVICE, RESULT> converter) {
        this.context = context;
        this.intent = intent;
        this.converter = converter;
    }

    public Object a() {
        final CountDownLatch latch = new CountDownLatch(1);
        final IBinder[] binder = new IBinder[1];
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder[0] = service;
                latch.countDown();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        try {
            if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                return null;
            }
            if (!latch.await(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                return null;
            }
            return converter.a(converter.a(binder[0]));
        } catch (Exception e) {
            Log.w("d5", "service call failed: " + e);
            return null;
        } finally {
            try {
                context.unbindService(connection);
            } catch (Exception ignored) {
            }
        }
    }

    public interface b<SERVICE, RESULT> {
        SERVICE a(IBinder binder);

        RESULT a(SERVICE service);
    }
}
