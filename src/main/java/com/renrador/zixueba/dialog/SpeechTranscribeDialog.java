/*
 * Shows a recording dialog for one word. setmWordEntity fills in the word and phonetic from a JSON
 * object and picks the starting state. setNowStatus then switches the title, waveform view and two
 * buttons between the recording, review and after-recording layouts. Button taps go unchanged to
 * an outside listener, which decides what happens next and can call setNowStatus to move on. The
 * close icon and every dismiss each notify their own cancel listener. The binding exists only
 * after onCreate, so setmWordEntity and setNowStatus can run only once the dialog has been shown.
 */
package com.renrador.zixueba.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.renrador.zixueba.R;
import com.renrador.zixueba.databinding.DialogSpeechTranscribeBinding;

import org.json.JSONObject;

public class SpeechTranscribeDialog extends Dialog implements View.OnClickListener {

    /**
     * Null until onCreate inflates the layout; any call that touches it earlier throws a
     * NullPointerException.
     */
    public DialogSpeechTranscribeBinding mBinding;

    /**
     * Holds the last value passed to setNowStatus, even when that value is not one of the three
     * constants.
     */
    public int nowStatus;

    private View.OnClickListener onClickListener;

    private Activity mContext;

    /**
     * Notified after every dismiss, whatever caused it.
     */
    private DialogDiamissListener mDiamissListener;
    /**
     * Notified only when the close icon is tapped; that tap does not dismiss the dialog by itself.
     */
    private DialogDiamissListener clickDiamissListener;

    public SpeechTranscribeDialog(@NonNull Activity context) {
        super(context);
        this.mContext = context;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setDiamissListener(DialogDiamissListener listener) {
        this.mDiamissListener = listener;
    }

    public void setClickDiamissListener(DialogDiamissListener listener) {
        this.clickDiamissListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_speech_transcribe, null, false);
        setContentView(mBinding.getRoot());

        mBinding.ivClose.setOnClickListener(this);
        mBinding.btnBlue.setOnClickListener(this);
        mBinding.btnRed.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both buttons go to the same outside listener. Their labels change with nowStatus, so the
        // listener has to combine the view id with the current status to know what was asked.
        int id = v.getId();
        if (id == R.id.btn_blue || id == R.id.btn_red) {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        } else if (id == R.id.iv_close) {
            if (clickDiamissListener != null) {
                clickDiamissListener.cancelDialogRecord();
            }
        }
    }


    /**
     * Does nothing for a null object. Example: word "cat", phonetic "kat" and customPlay "" show
     * "[ kat ]" and start RECORDING. A non-empty customPlay path opens in AFTER_RECORDING instead.
     */
    public void setmWordEntity(JSONObject jsonObject) {
        if (jsonObject != null) {
            mBinding.tvWord.setText(jsonObject.optString("word"));
            String phonetic = jsonObject.optString("phonetic");
            if (TextUtils.isEmpty(phonetic)){
                mBinding.tvPhonetic.setText("");
            }else {
                mBinding.tvPhonetic.setText("[ " + phonetic + " ]");
            }

            String filePath = jsonObject.optString("customPlay");
            // The text "null", in any letter case, counts as no recording, the same as an empty
            // path.
            if (TextUtils.isEmpty(filePath)|| "null".equalsIgnoreCase(filePath)) {//无录音
                setNowStatus(RECORDING);
            } else {
                setNowStatus(AFTER_RECORDING);//有录音
            }
        }
    }

    /**
     * Status codes for setNowStatus. setmWordEntity only ever picks RECORDING or AFTER_RECORDING,
     * so REVIEW_RECORDED is reached only through a direct setNowStatus call.
     */
    public final static int RECORDING = 0;
    public final static int REVIEW_RECORDED = 1;
    public final static int AFTER_RECORDING = 2;

    /**
     * Each case sets the title, waveform, both button labels and the red button's visibility.
     * REVIEW_RECORDED leaves tvElapsed as it was, while the other two branches reset it to 0.0.
     */
    public void setNowStatus(int status) {
        this.nowStatus = status;
        switch (nowStatus) {
            case RECORDING:
                mBinding.tvTitle.setVisibility(View.VISIBLE);
                mBinding.tvTitle.setText("请开始录音");
                mBinding.voiceLineView.startRecording();
                mBinding.btnBlue.setText("停止录音");
                mBinding.btnRed.setVisibility(View.GONE);
                mBinding.tvElapsed.setText("0.0");
                break;
            case REVIEW_RECORDED:
                mBinding.tvTitle.setVisibility(View.VISIBLE);
                mBinding.tvTitle.setText("请提交录音");
                mBinding.voiceLineView.stopRecording();
                mBinding.btnBlue.setText("提交录音");
                mBinding.btnRed.setVisibility(View.VISIBLE);
                mBinding.btnRed.setText("重新录音");
                break;
            // Covers AFTER_RECORDING and any other integer.
            default:
                mBinding.tvTitle.setVisibility(View.GONE);
                mBinding.tvTitle.setText("");
                mBinding.voiceLineView.stopRecording();
                mBinding.btnBlue.setText("重新录音");
                mBinding.btnRed.setVisibility(View.VISIBLE);
                mBinding.btnRed.setText("删除录音");
                mBinding.tvElapsed.setText("0.0");
                break;
        }
    }

    @Override
    public void dismiss() {
        // The listener runs after the window has been removed, for every dismiss call.
        super.dismiss();
        if (mDiamissListener != null) {
            mDiamissListener.cancelDialogRecord();
        }
    }

    public interface DialogDiamissListener {
        void cancelDialogRecord();
    }
}
