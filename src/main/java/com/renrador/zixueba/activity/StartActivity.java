/*
 * Splash screen that opens MainActivity and finishes itself 2000 ms after creation, using a
 * runnable posted to a Handler. The pending runnable is removed only when the splash finishes or
 * is recreated for a configuration change. Pressing back instead finishes the splash and kills the
 * app's processes, so MainActivity is never reached.
 */
package com.renrador.zixueba.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;

import androidx.databinding.DataBindingUtil;

import com.renrador.zixueba.R;
import com.renrador.zixueba.base.BaseActivity;
import com.renrador.zixueba.databinding.ActivityStartBinding;

import java.util.List;

public class StartActivity extends BaseActivity {
    private ActivityStartBinding mBinding;
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_start);
        // Bound to the main thread's looper, so the delayed start runs on the UI thread.
        mHandler = new Handler();
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The pending start is removed when finishing or when the splash is recreated, which
        // posts its own. A plain stop leaves it queued, so MainActivity still opens.
        if (this.isFinishing() || this.isChangingConfigurations()) {
            if (mHandler != null) {
                mHandler.removeCallbacks(delayRunnable);
                mHandler = null;
            }
        }
    }

    private void initView() {
        mHandler.postDelayed(delayRunnable, 2000);
    }

    @Override
    public void onBackPressed() {
        finish();
        // The process is killed inside killAppProcess, so the super call after it does not
        // normally run.
        killAppProcess();
        super.onBackPressed();
    }

    /**
     * 杀死应用进程
     */
    public void killAppProcess() {
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> mList = mActivityManager.getRunningAppProcesses();
        // Kills each listed process other than its own first, then its own, and finally exits the
        // VM.
        for (ActivityManager.RunningAppProcessInfo mRunningProcess : mList) {
            if (mRunningProcess.pid != Process.myPid()) {
                Process.killProcess(mRunningProcess.pid);
            }
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    @Override
    public String getActivityName() {
        return "启动页";
    }

    private final Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(StartActivity.this, MainActivity.class));
            // Finishing removes the splash from the back stack, so pressing back in MainActivity
            // does not return here.
            finish();
        }
    };
}
