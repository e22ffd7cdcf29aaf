/*
 * Tests BaseOaidImpl through a minimal vendor subclass, with Robolectric supplying both the
 * vendor's bound service and its package. The converter casts the IBinder the shadow returns back
 * to OaidBinder and reads its id. getOaid runs on a worker thread while the test pumps the main
 * looper so the connection can arrive. support is checked before and after the vendor package is
 * installed.
 */
package com.bytedance.dr.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.bytedance.bdtracker.d5;
import com.bytedance.dr.OaidApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
public class BaseOaidImplTest {
    private static final String VENDOR = "com.vendor.oaid";
    /**
     * createIntent targets this component, and the shadow maps the same one to an OaidBinder; if
     * the two differ, no service is bound.
     */
    private static final ComponentName SERVICE = new ComponentName(VENDOR, VENDOR + ".OaidService");

    /** The vendor's service: answers the id it holds. */
    static class OaidBinder extends Binder {
        final String oaid;

        OaidBinder(String oaid) {
            this.oaid = oaid;
        }
    }

    static class VendorOaidImpl extends BaseOaidImpl<OaidBinder> {
        VendorOaidImpl() {
            super(VENDOR);
        }

        @Override
        public d5.b<OaidBinder, String> createConverter() {
            return new d5.b<OaidBinder, String>() {
                @Override
                public OaidBinder a(IBinder binder) {
                    // The cast holds because the shadow returns the exact OaidBinder registered in
                    // oaidFromService; any other binder would throw ClassCastException.
                    return (OaidBinder) binder;
                }

                @Override
                public String a(OaidBinder service) {
                    return service.oaid;
                }
            };
        }

        @Override
        public Intent createIntent(Context ctx) {
            return new Intent().setComponent(SERVICE);
        }
    }

    /** getOaid off the main thread, as callers do, while the main looper delivers the connection. */
    private static OaidApi.a oaidFromService(String answer) throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, new OaidBinder(answer));
        FutureTask<OaidApi.a> task = new FutureTask<>(() -> new VendorOaidImpl().getOaid(app));
        new Thread(task).start();
        // Up to 500 rounds of 10 ms, about five seconds, running queued main-looper work such as
        // onServiceConnected; task.get still waits afterwards if the worker is unfinished.
        for (int i = 0; i < 500 && !task.isDone(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return task.get();
    }

    @Test
    public void getOaidReadsTheBoundService() throws Exception {
        assertEquals("oaid-123", oaidFromService("oaid-123").a);
        // An empty id from the service is expected to yield no result at all, not one holding an
        // empty string.
        assertNull(oaidFromService(""));
    }

    @Test
    public void supportNeedsAContextAndTheInstalledPackage() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(new VendorOaidImpl().support(null));
        assertFalse(new VendorOaidImpl().support(app));

        PackageInfo vendor = new PackageInfo();
        vendor.packageName = VENDOR;
        shadowOf(app.getPackageManager()).installPackage(vendor);
        assertTrue(new VendorOaidImpl().support(app));
    }
}
