/*
 * Callback contract that receives an Activity result with the same arguments as
 * Activity.onActivityResult.
 */
package com.xd.android;

import android.content.Intent;

/**
 * Activity返回结果
 */
public interface IActivityResult {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
