package com.bytedance.dr;

import android.content.Context;

/**
 * 替身（stand-in）：AppLog 内部的 OAID 读取接口，按 BaseOaidImpl 的调用写成。
 */
public interface OaidApi {
    boolean support(Context context);

    a getOaid(Context context);

    /**
     * 读取结果，a 为 oaid
     */
    class a {
        public String a;
    }
}
