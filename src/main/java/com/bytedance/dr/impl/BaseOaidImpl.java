package com.bytedance.dr.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.bdtracker.d5;
import com.bytedance.bdtracker.j4;
import com.bytedance.bdtracker.v4;
import com.bytedance.dr.OaidApi;

/**
 * Base class for oaid acquisition through a bound AIDL service
 */

public abstract class BaseOaidImpl<SERVICE> implements OaidApi {
    public final String serviceName;

    /**
     * serviceName is the name supportChecker checks for on the device.
     */
    public BaseOaidImpl(final String serviceName) {
        this.serviceName = serviceName;
    }

    @Override
    public boolean support(Context ctx) {
        // A null context is reported as unsupported rather than passed to the checker.
        if (ctx == null) {
            return false;
        }
        return supportChecker.b(ctx);
    }

    @Override
    public a getOaid(Context ctx) {
        Intent intent = createIntent(ctx);
        d5.b<SERVICE, String> converter = createConverter();
        String oaid = (String) new d5<>(ctx, intent, converter).a();
        // An empty result is returned as null, so callers treat null as no oaid.
        if (TextUtils.isEmpty(oaid)) {
            return null;
        }
        a result = new a();
        result.a = oaid;
        return result;
    }

    /**
     * Subclasses supply the call that reads the oaid from the service
     */
    public abstract d5.b<SERVICE, String> createConverter();

    /**
     * Subclasses supply the Intent used to bind the service
     */
    public abstract Intent createIntent(Context ctx);

    /**
     * Checks whether the service is available on the device
     */
    public v4<Boolean> supportChecker = new v4<Boolean>() {
        @Override
        public Boolean a(Object... args) {
            // Reads serviceName at call time, after the constructor has set it.
            return j4.a((Context) args[0], serviceName);
        }
    };
}
