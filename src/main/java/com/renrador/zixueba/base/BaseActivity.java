/*
 * Base for Flutter-hosting activities. It makes the status bar translucent with dark icons and
 * reports page start and end under the name each subclass returns from getActivityName. It also
 * owns one lazily created LoadingDialog. isActive is true between onResume and onPause. The show
 * and dismiss methods post to the UI thread, so they can be called from any thread, and they do
 * nothing once the activity is finishing.
 */
package com.renrador.zixueba.base;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.renrador.zixueba.dialog.LoadingDialog;
import com.tendcloud.tenddata.TCAgent;

import io.flutter.embedding.android.FlutterActivity;

public abstract class BaseActivity extends FlutterActivity {
    public boolean isActive;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The light-status-bar flag exists only from API 23 (M); it darkens the status bar icons
        // so they stay visible over light content.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getWindow().getDecorView() != null) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        // An empty or null name skips tracking; the matching check in onPause keeps start and end
        // calls paired.
        if (!TextUtils.isEmpty(getActivityName()))
            TCAgent.onPageStart(this, getActivityName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        if (!TextUtils.isEmpty(getActivityName()))
            TCAgent.onPageEnd(this, getActivityName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is dropped only when the activity is finishing; a stop without finishing
        // keeps it for reuse.
        if (isFinishing() && mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public void showDialog() {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (!getLoadingDialog().isShowing()) {
                getLoadingDialog().show();
                // The title is set after show and replaced on each call. If the dialog is already
                // visible, nothing changes, not even the title.
                getLoadingDialog().setTitle(null);
            }
        });
    }

    public void showDialog(String title) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (!getLoadingDialog().isShowing()) {
                getLoadingDialog().show();
                getLoadingDialog().setTitle(title);
            }
        });
    }

    public void dissDialog() {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (getLoadingDialog().isShowing()) {
                getLoadingDialog().dismiss();
            }
        });
    }

    public LoadingDialog getLoadingDialog() {
        // Created on first use and made cancelable, so the back key can dismiss it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setCancelable(true);
        }
        return mLoadingDialog;
    }

    public abstract String getActivityName();
}
