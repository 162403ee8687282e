/*
 * Shows a dialog for one vocabulary word: its text, a US or British phonetic, a list of
 * explanations, a favourite toggle and any earlier spoken-evaluation score. setWordData fills the
 * views from JSON once onCreate has inflated the binding, and setEvaluationResult repaints the
 * phonetic and score in green or red per sound. onTouchEvent runs a press-and-hold near the bottom
 * centre that records speech and reports start, stop or cancel through EvaluationListener, using
 * the voice ball's alpha as the flag for the cancel zone. Buttons forward to an outside click
 * listener, and getShareBitmap snapshots the content for sharing.
 */
package com.renrador.zixueba.dialog;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.renrador.zixueba.R;
import com.renrador.zixueba.adapter.ExplainAdapter;
import com.renrador.zixueba.databinding.DialogSpeechEvaluationBinding;
import com.renrador.zixueba.entity.EvaluatingResultEntity;
import com.renrador.zixueba.entity.ExplainEntity;
import com.renrador.zixueba.myinterface.DialogDismissListener;
import com.renrador.zixueba.utils.BitmapUtil;
import com.renrador.zixueba.utils.DisplayUtil;
import com.renrador.zixueba.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every view access goes through mBinding, which is set only in onCreate. Setters that touch views
 * therefore need the dialog to have been created, usually by show(), before they are called.
 */
public class SpeechEvaluationDialog extends Dialog implements View.OnClickListener {
    private final Activity mContext;
    public DialogSpeechEvaluationBinding mBinding;
    private ExplainAdapter wordsAdapter;
    /**
     * Decor view size, read lazily on the first touch. A value of 0 means not measured yet, so a
     * size still 0 is read again on the next event.
     */
    private int windowWidth, windowHeight;
    /**
     * Position and time of an accepted press near the hold button. All three are set together on
     * ACTION_DOWN and zeroed together when the press ends or drifts, and 0 is read as no press.
     */
    public float downX, downY;
    public long downTime;
    /**
     * Filled from the chosen voice's "play" value in setWordData and emptied when that lookup
     * fails.
     */
    private String wordAudio; // 单词音频
    private String evaluatingAudio; // 评测音频
    private View.OnClickListener onClickListener;
    /**
     * Evaluation mode, true by default. When false, onTouchEvent ignores every touch and the audio
     * button stays hidden.
     */
    public boolean isEvaluation = true;
    public boolean isLike = false;
    private EvaluationListener evaluationListener;
    private DialogDismissListener dismissListener;

    public SpeechEvaluationDialog(Activity context) {
        super(context);
        mContext = context;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setEvaluationListener(EvaluationListener evaluationListener) {
        this.evaluationListener = evaluationListener;
    }

    public void setDismissListener(DialogDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Override
    public void dismiss() {
        // The listener runs after super.dismiss, so it fires on every call here, including the one
        // from the close button.
        super.dismiss();
        if(dismissListener!=null) {
            dismissListener.onDialogDismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);//居中显示
        getWindow().getDecorView().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        // Inflated with no parent and then set as the content view; mBinding exists from here on,
        // and initView depends on it.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_speech_evaluation, null, false);
        setContentView(mBinding.getRoot());
        initView();
    }

    private void initView() {
        // The adapter starts with an empty list and is refilled by setWordData through setItems.
        wordsAdapter = new ExplainAdapter(new ArrayList<>(), mContext);
        mBinding.listParaphrase.setLayoutManager(new LinearLayoutManager(mContext));
        mBinding.listParaphrase.setAdapter(wordsAdapter);

        mBinding.ivClose.setOnClickListener(this);
        mBinding.ivShare.setOnClickListener(this);
        mBinding.ivAudioPlay.setOnClickListener(this);
        // rl_voice and iv_cancel_voice have no case in onClick, so taps on them are taken by this
        // listener and do nothing else.
        mBinding.rlVoice.setOnClickListener(this);
        mBinding.tvTime.setOnClickListener(this);

        mBinding.ivCancelVoice.setOnClickListener(this);
        mBinding.ivPlay.setOnClickListener(this);
        mBinding.ivCollection.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_audio_play:
            case R.id.iv_share:
            case R.id.iv_play:
            case R.id.iv_collection:
                if(onClickListener!=null){
                    onClickListener.onClick(v);
                }
                break;
            // The time line is tappable only when setWordData has put a dictation source text in
            // it. An empty text stops the tap from reaching onClickListener.
            case R.id.tv_time:
                if(mBinding.tvTime.getText().length()==0) {
                    return;
                }
                if(onClickListener!=null){
                    onClickListener.onClick(v);
                }
                break;
        }
    }

    /**
     * Fills every section from one word record: data supplies word, voices, explains, is_like,
     * play and evaluate, while lastData only supplies dictationWrongTime. isAm picks the "us"
     * voice, otherwise "gb". Each section has its own try, so a missing key skips or clears just
     * that section and the rest still fill.
     */
    public void setWordData(JSONObject data, boolean isAm, JSONObject lastData){
        // Null or empty input only blanks the word; the phonetic, list, audio and other views keep
        // their previous values.
        if (data == null || data.length() == 0) {
            mBinding.tvWord.setText("");
            return;
        }
        try {
            String word = data.getString("word");
            // An empty word leaves the previous text in place.
            if(!TextUtils.isEmpty(word)) {
                mBinding.tvWord.setText(word);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        StringBuilder phonetic = new StringBuilder();
        try {
            // A missing "voices" key or region key throws and is caught below. Only the phonetic
            // step is skipped, and wordAudio is emptied so no earlier word plays.
            JSONObject voices = data.getJSONObject("voices");
            if(voices==null){
                mBinding.tvPhonetic.setText("");
                wordAudio = "";
                return;
            }
            JSONObject audio;
            if(isAm) {
                audio = voices.getJSONObject("us");
            }else{
                audio = voices.getJSONObject("gb");
            }
            if(audio!=null){
                String unicode = audio.getString("phonetic");
                wordAudio = audio.getString("play");

                char[] unicodeChars = unicode.toCharArray();
                for(int i=0;i<unicodeChars.length;i++){
                    if((i<unicodeChars.length-1)&&('u'==unicodeChars[i]&&'0'==unicodeChars[i+1]) && (i<unicodeChars.length-4)) {
                        phonetic.append(Utils.unicodeTotring("\\" + unicodeChars[i] + unicodeChars[i + 1] + unicodeChars[i + 2] + unicodeChars[i + 3] + unicodeChars[i + 4]));
                        i += 4;
                    }else{
                        phonetic.append(unicodeChars[i]);
                    }
                }
                // Brackets are added only around a non-empty result, so an empty phonetic stays
                // empty for the checks further down.
                if(!TextUtils.isEmpty(phonetic.toString())) {
                    phonetic = new StringBuilder("[ " + phonetic + " ]");
                }
                mBinding.tvPhonetic.setText(phonetic.toString());

            }else {
                mBinding.tvPhonetic.setText("");
            }

        } catch (JSONException e) {
            e.printStackTrace();
            wordAudio = "";
        }

        try {
            JSONArray explains = data.getJSONArray("explains");
            // 词语释义
            ArrayList<ExplainEntity> paraphrases = new ArrayList<>();

            if(explains==null){
                wordsAdapter.setItems(paraphrases);
                return;
            }
            // Each entry needs both "explain" and "pos". The inner catch drops an entry missing
            // either one and keeps the others, while an entry that is not an object ends the loop
            // and the list is not refreshed.
            for (int i = 0; i < explains.length(); i++) {
                JSONObject jsonObject = explains.getJSONObject(i);
                ExplainEntity paraphraseActor = new ExplainEntity();
                try {
                    paraphraseActor.setExplain(jsonObject.getString("explain"));
                    paraphraseActor.setPos(jsonObject.getString("pos"));
                    paraphrases.add(paraphraseActor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            wordsAdapter.setItems(paraphrases);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Without "is_like", the catch leaves isLike and the favourite icon as they were.
            isLike = data.getBoolean("is_like");
            if(isLike){
                mBinding.ivCollection.setImageResource(R.mipmap.icon_collection_selected);
                mBinding.tvCollection.setText("取消收藏");
            }else {
                mBinding.ivCollection.setImageResource(R.mipmap.icon_collection_normal);
                mBinding.tvCollection.setText("收藏");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // optString yields "" for a missing key, and the text "null" is treated the same way, so
        // both hide the audio button. Otherwise it shows only in evaluation mode.
        evaluatingAudio = data.optString("play");
        if(TextUtils.isEmpty(evaluatingAudio) || "null".equalsIgnoreCase(evaluatingAudio)){
            mBinding.ivAudioPlay.setVisibility(View.GONE);
        }else {
            mBinding.ivAudioPlay.setVisibility(isEvaluation?View.VISIBLE:View.GONE);
        }


        try {
            // evaluate holds JSON as a string; it is parsed again and its "data" object is mapped
            // by Gson. A stored result repaints the phonetic with colours and shows the score,
            // replacing the plain phonetic set above. No result or a parse failure restores the
            // plain phonetic, clears the score and shows the prompt to start.
            String evaluate = data.getString("evaluate");
            if(!TextUtils.isEmpty(evaluate)) {
                JSONObject evaluateObJ = new JSONObject(evaluate);
                JSONObject evaluateData = evaluateObJ.getJSONObject("data");
                EvaluatingResultEntity resultEntity = new Gson().fromJson(evaluateData.toString(), EvaluatingResultEntity.class);
                setEvaluationResult(resultEntity);
            }else {
                mBinding.tvPhonetic.setText(TextUtils.isEmpty(phonetic.toString())?"":phonetic.toString());
                mBinding.tvScore.setText("");
                mBinding.tvAdded.setText("长按口语评测开始评测");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mBinding.tvPhonetic.setText(TextUtils.isEmpty(phonetic.toString())?"":phonetic.toString());
            mBinding.tvScore.setText("");
            mBinding.tvAdded.setText("长按口语评测开始评测");
        }

        // The source line needs lastData's dictationWrongTime. A missing value, the text "null" or
        // no lastData all clear it, which also disables the tap handled in onClick.
        if(lastData!=null){
            String dictationWrongTime = lastData.optString("dictationWrongTime");
            if(TextUtils.isEmpty(dictationWrongTime)|| "null".equalsIgnoreCase(dictationWrongTime)){
                mBinding.tvTime.setText("");
            }else {
                mBinding.tvTime.setText("错词来自" + dictationWrongTime + "创建的任务单");
            }
        }else {
            mBinding.tvTime.setText("");
        }

    }

    /**
     * Builds the coloured phonetic from the scored sounds. Words are joined by single spaces, and
     * each sound is green when its score is above 59 and red otherwise. A stress mark goes just
     * before the sound at the word's stress index, green when the stress score is 1. Example:
     * phones k(80), æ(40), t(70) with stress index 0 and stress score 1 give green ˈ, green k, red
     * æ, green t, shown as "[ ˈkæt ]". A null entity returns without touching any view.
     */
    public void setEvaluationResult(EvaluatingResultEntity resultEntity) {
        if(resultEntity==null) { return; }
        //显示音标，判断音标是否为空
        if(resultEntity.words==null||resultEntity.words.size()==0){
            mBinding.tvPhonetic.setText("");
        }else {
            List<EvaluatingResultEntity.Word> words = resultEntity.words;
            StringBuilder phoneticStr = new StringBuilder();
            for (int j = 0; j < words.size(); j++) {
                if (j != 0) {
                    phoneticStr.append(" ");
                }
                List<EvaluatingResultEntity.Word.Phone> phones = words.get(j).getPhones();
                // Apostrophes are stripped from each sound's text. The stress mark comes only from
                // getStressId, and an index below 0 means no mark.
                for (int k = 0; k < phones.size(); k++) {
                    //重音标识
                    if (words.get(j).getStressId() > -1 && k == words.get(j).getStressId()) {
                        if (words.get(j).getStressScore() == 1) {
                            phoneticStr.append("<font color= '#10CD00'>ˈ</font>");
                        } else {
                            phoneticStr.append("<font color= '#F75755'>ˈ</font>");
                        }
                    }

                    if (phones.get(k).getScore() > 59) {
                        phoneticStr.append("<font color= '#10CD00'>");
                        phoneticStr.append(phones.get(k).getPhone().replace("'", ""));
                        phoneticStr.append("</font>");
                    } else {
                        phoneticStr.append("<font color= '#F75755'>");
                        phoneticStr.append(phones.get(k).getPhone().replace("'", ""));
                        phoneticStr.append("</font>");
                    }
                }
            }
            String phonetic = phoneticStr.toString();
            if (TextUtils.isEmpty(phonetic)) {
                mBinding.tvPhonetic.setText("");
            } else {
                phonetic = "[ " + phonetic + " ]";
                // Html.fromHtml with a mode flag exists from API 24, and older versions use the
                // single-argument form. Either way the font tags become colour spans.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mBinding.tvPhonetic.setText(Html.fromHtml(phonetic, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    mBinding.tvPhonetic.setText(Html.fromHtml(phonetic));
                }
            }
        }

        String tempStr;
        // Same threshold as the sounds: 60 and above is green, 59 and below is red.
        if (resultEntity.score > 59) {
            tempStr = "<font color= '#10CD00'>" + String.valueOf(resultEntity.score) + "</font>";
        } else {
            tempStr = "<font color= '#F75755'>" + String.valueOf(resultEntity.score) + "</font>";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mBinding.tvScore.setText(Html.fromHtml(tempStr, Html.FROM_HTML_MODE_LEGACY));
        } else {
            mBinding.tvScore.setText(Html.fromHtml(tempStr));
        }
        // Shown after any non-null result, replacing the start prompt that setWordData may have
        // set.
        mBinding.tvAdded.setText("已完成口语评测");
    }

    /**
     * Plain-text form of the phonetic built in setEvaluationResult, with the same order, spaces
     * and stress marks but no colours or brackets. The mark is added whatever the stress score.
     * Returns null for a null entity or one with no words.
     */
    public String getPhoneTic(EvaluatingResultEntity resultEntity){
        if(resultEntity==null) { return null; }
        if(resultEntity.words==null||resultEntity.words.size()==0){
            return null;
        }else {
            StringBuilder phoneticStr = new StringBuilder();
            List<EvaluatingResultEntity.Word> words = resultEntity.words;
            for (int w = 0; w < words.size(); w++) {
                if (w != 0) {
                    phoneticStr.append(" ");
                }
                List<EvaluatingResultEntity.Word.Phone> phones = words.get(w).getPhones();
                for (int k = 0; k < phones.size(); k++) {
                    //给重音加标识
                    if (words.get(w).getStressId() > -1 && k == words.get(w).getStressId()) {
                        phoneticStr.append("ˈ");
                    }
                    phoneticStr.append(phones.get(k).getPhone().replace("'", ""));
                }
            }
            return phoneticStr.toString();
        }
    }

    public String getWordAudio() {
        return wordAudio;
    }

    public String getEvaluatingAudio() {
        return evaluatingAudio;
    }

    public void setEvaluatingAudio(String evaluatingAudio) {
        this.evaluatingAudio = evaluatingAudio;
        if(TextUtils.isEmpty(evaluatingAudio) || "null".equalsIgnoreCase(evaluatingAudio)){
            mBinding.ivAudioPlay.setVisibility(View.GONE);
        }else {
            mBinding.ivAudioPlay.setVisibility(isEvaluation?View.VISIBLE:View.GONE);
        }
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        // Ignored while the dialog is hidden, so isLike keeps its old value too. The icon and
        // label match the ones set in setWordData.
        if(!isShowing()){ return; }
        isLike = like;
        if(isLike){
            mBinding.ivCollection.setImageResource(R.mipmap.icon_collection_selected);
            mBinding.tvCollection.setText("取消收藏");
        }else {
            mBinding.ivCollection.setImageResource(R.mipmap.icon_collection_normal);
            mBinding.tvCollection.setText("收藏");
        }
    }

    public boolean isEvaluation() {
        return isEvaluation;
    }

    /**
     * The word becomes INVISIBLE rather than GONE, so it keeps its space in the layout while the
     * other evaluation controls collapse.
     */
    public void setEvaluation(boolean evaluation) {
        isEvaluation = evaluation;
        mBinding.tvWord.setVisibility(isEvaluation?View.VISIBLE:View.INVISIBLE); // 单词
        mBinding.ivShare.setVisibility(isEvaluation?View.VISIBLE:View.GONE); // 分享按钮
        mBinding.ivAudioPlay.setVisibility(isEvaluation?View.VISIBLE:View.GONE); // 音频按钮
        mBinding.tvTime.setVisibility(isEvaluation?View.VISIBLE:View.GONE); // 时间
        mBinding.tvAdded.setVisibility(isEvaluation?View.VISIBLE:View.GONE); // 开始评测
        mBinding.llOralTesting.setVisibility(isEvaluation?View.VISIBLE:View.GONE); // 口语评测
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEvaluation) {
            return false;
        }
        // The size is read on first use because the decor view has no width or height before
        // layout.
        if (windowWidth == 0)
            windowWidth = getWindow().getDecorView().getWidth();
        if (windowHeight == 0)
            windowHeight = getWindow().getDecorView().getHeight();
        if(event.getAction()==MotionEvent.ACTION_DOWN) {
            // Touches less than 36dp from the top or outside the window are consumed here and
            // start nothing.
            if(event.getY()>windowHeight||event.getY()<DisplayUtil.dip2px(36)||event.getX()>windowWidth||event.getX()<0){
                return true;
            }
            // A press is accepted only within 40dp horizontally of the centre and within 40dp of a
            // point 40dp above the bottom. Example: a 1080×1600 px window where 40dp is 120 px
            // accepts x between 420 and 660 and y between 1360 and 1600. Any other press returns
            // false and is not recorded.
            int diffBasisX = (int) Math.abs(windowWidth/2 - event.getX());
            int diffBasisY = (int) Math.abs(windowHeight - DisplayUtil.dip2px(40) - event.getY());

            if (diffBasisX < DisplayUtil.dip2px(40) && diffBasisY < DisplayUtil.dip2px(40)) {
                downX = event.getX();
                downY = event.getY();
                downTime = System.currentTimeMillis();
                return true;
            }else {
                return false;
            }
        }else if(event.getAction()==MotionEvent.ACTION_MOVE) {
            //语音监听部分
            if (mBinding.rlVoice.getVisibility() != View.VISIBLE) {
                // Recording starts only from a MOVE event. The press must still be recorded, the
                // finger must stay within 10dp of its down point, and more than 500 ms must have
                // passed. Drifting further clears the press, so it cannot start later in the same
                // gesture.
                if (downX != 0 && downY != 0) {
                    if(Math.abs(downX - event.getX())<DisplayUtil.dip2px(10) && Math.abs(downY - event.getY())<DisplayUtil.dip2px(10)) {
                        if(downTime !=0 && System.currentTimeMillis()-downTime>500) {
                            mBinding.rlVoice.setVisibility(View.VISIBLE);
                            mBinding.voiceBallView.startRecording();
                            if(evaluationListener!=null) {
                                // The listener gets the word as it is shown at this moment.
                                evaluationListener.startEvaluation(mBinding.tvWord.getText().toString());
                            }
                            mBinding.tvHint.setText("松开 评测");
                            mBinding.llPlay.setVisibility(View.GONE);
                            mBinding.ivOralTesting.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_oral_testing_blue));
                            mBinding.tvOralTesting.setTextColor(mContext.getResources().getColor(R.color.bt_blue_color));
                            mBinding.llCollection.setVisibility(View.GONE);
                        }
                    }else {
                        downX = 0f;
                        downY = 0f;
                        downTime = 0;
                        return false;
                    }
                    return true;
                }
                return false;
            } else {
                // While recording, the gesture may last up to 10,500 ms from the press, which
                // covers the 500 ms hold plus 10 s of recording.
                if (downTime !=0 && System.currentTimeMillis() - downTime < 10000+500) {
                    int diffBasisX = (int) Math.abs(windowWidth/2 - event.getX());
                    // The cancel target is a circle of radius 20dp, centred horizontally and 160dp
                    // above the bottom. Distances are compared squared to avoid a square root.
                    int diffBasisY = (int) Math.abs(windowHeight - DisplayUtil.dip2px(160) - event.getY());
                    if (Math.pow(diffBasisX, 2) + Math.pow(diffBasisY, 2) < Math.pow(DisplayUtil.dip2px(20),2)){
                        // Alpha 0 means the finger has just entered the circle. The cancel icon is
                        // then highlighted, grown to 1.2 over 200 ms and the mask shown, once per
                        // entry.
                        if(mBinding.voiceBallView.getThisAlpha()==0){
                            mBinding.ivCancelVoice.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_cancel_voice_select));
                            AnimatorSet set = new AnimatorSet();
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mBinding.ivCancelVoice,"scaleX",1f,1.2f);
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mBinding.ivCancelVoice,"scaleY",1f,1.2f);
                            set.play(scaleX).with(scaleY);
                            set.setDuration(200);
                            set.start();
                            mBinding.tvHint.setText("松开 取消");
                            mBinding.viewKeepout.setVisibility(View.VISIBLE); // 遮罩层显示
                        }
                        // Between 15dp and 20dp from the centre the ball's alpha ramps with depth;
                        // inside 15dp it is pinned at 100.
                        if(Math.pow(diffBasisX, 2) + Math.pow(diffBasisY, 2) > Math.pow(DisplayUtil.dip2px(15),2)) {
                            mContext.runOnUiThread(() -> {
                                // 0 ~ 5
                                double ct = DisplayUtil.dip2px(20) - Math.sqrt(Math.pow(diffBasisX, 2) + Math.pow(diffBasisY, 2));
                                // ct is how far inside the 20dp edge the finger is, so alpha is ct
                                // as a share of 5dp. Example: a finger 17dp from the centre gives
                                // ct of 3dp and alpha 60. ct is cut to whole pixels before
                                // scaling.
                                mBinding.voiceBallView.setThisAlpha((int) ct  * 100 / DisplayUtil.dip2px(5));
                            });
                        } else if(mBinding.voiceBallView.getThisAlpha()!=100){
                            mContext.runOnUiThread(() -> mBinding.voiceBallView.setThisAlpha(100));
                        }
                    } else{
                        // Leaving the circle resets the alpha to 0, which ACTION_UP reads as
                        // submit. The highlight is undone only if the visible mask shows it was
                        // applied.
                        if(mBinding.voiceBallView.getThisAlpha()!=0) {
                            mBinding.voiceBallView.setThisAlpha(0);
                        }
                        if(mBinding.viewKeepout.getVisibility() == View.VISIBLE) {
                            mBinding.ivCancelVoice.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_cancel_voice));
                            AnimatorSet set = new AnimatorSet();
                            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mBinding.ivCancelVoice,"scaleX",1.2f,1f);
                            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mBinding.ivCancelVoice,"scaleY",1.2f,1f);
                            set.play(scaleX).with(scaleY);
                            set.setDuration(300);
                            set.start();
                            mBinding.tvHint.setText("松开 评测");
                            mBinding.viewKeepout.setVisibility(View.GONE); // 遮罩层隐藏
                        }
                    }
                }else {
                    // Time is up: the press is cleared, the UI is reset as on a normal release,
                    // and the listener is told to stop, the same as a release outside the cancel
                    // circle.
                    if (downX != 0|| downY!= 0) {
                        downX = 0f;
                        downY = 0f;
                        downTime = 0;
                    }
                    mBinding.voiceBallView.stopRecording();
                    mBinding.voiceBallView.setThisAlpha(0);
                    mBinding.rlVoice.setVisibility(View.GONE);
                    mBinding.viewKeepout.setVisibility(View.GONE); // 遮罩层隐藏
                    mBinding.llPlay.setVisibility(View.VISIBLE);
                    mBinding.ivOralTesting.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_oral_testing_gray));
                    mBinding.tvOralTesting.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                    mBinding.llCollection.setVisibility(View.VISIBLE);
                    if(evaluationListener!=null) {
                        evaluationListener.stopEvaluation();
                    }
                }
                // Every MOVE during recording is consumed, including the one that ends it.
                return true;
            }
        }else if(event.getAction()==MotionEvent.ACTION_UP) {
            // Release always clears the press, whether or not recording started.
            if (downX != 0|| downY!= 0) {
                downX = 0f;
                downY = 0f;
                downTime = 0;
            }
            if(mBinding.rlVoice.getVisibility()==View.VISIBLE) {
                mBinding.voiceBallView.stopRecording();
                // The ball's alpha decides the outcome: 0 means the finger is outside the cancel
                // circle, so the recording is submitted with stopEvaluation; any other value
                // cancels.
                if (mBinding.voiceBallView.getThisAlpha() == 0) {
                    // 松开手，提交评测
                    mBinding.rlVoice.setVisibility(View.GONE);
                    mBinding.llPlay.setVisibility(View.VISIBLE);
                    mBinding.ivOralTesting.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_oral_testing_gray));
                    mBinding.tvOralTesting.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                    mBinding.llCollection.setVisibility(View.VISIBLE);
                    if(evaluationListener!=null) {
                        evaluationListener.stopEvaluation();
                    }
                } else {
                    cancelEvaluation();
                }
                return true;
            }
        }
        // A release before recording started, and any other action, is left unhandled.
        return false;
    }

    /**
     * Restores the idle layout after a cancelled recording and reports it through the listener.
     * The zero-length animation snaps the cancel icon back from 1.2 to its normal size at once. On
     * the touch path, stopRecording has already been called before this runs.
     */
    public void cancelEvaluation() {
        mBinding.voiceBallView.setThisAlpha(0);
        mBinding.rlVoice.setVisibility(View.GONE);

        mBinding.ivCancelVoice.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_cancel_voice));
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mBinding.ivCancelVoice,"scaleX",1.2f,1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mBinding.ivCancelVoice,"scaleY",1.2f,1f);
        set.play(scaleX).with(scaleY);
        set.setDuration(0);
        set.start();

        mBinding.llPlay.setVisibility(View.VISIBLE);
        mBinding.ivOralTesting.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_oral_testing_gray));
        mBinding.tvOralTesting.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        mBinding.llCollection.setVisibility(View.VISIBLE);

        mBinding.viewKeepout.setVisibility(View.GONE); // 遮罩层隐藏
        if(evaluationListener!=null) {
            evaluationListener.cancelEvaluation();
        }
    }

    /**
     * Draws the content area onto a white ARGB_4444 bitmap of the same size, so the view must be
     * laid out; a zero width or height makes Bitmap.createBitmap throw. Results above 102,400
     * bytes, as measured by BitmapUtil, are passed to BitmapUtil.compressImage.
     */
    public Bitmap getShareBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(mBinding.rlContent.getWidth(), mBinding.rlContent.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        mBinding.rlContent.draw(canvas);
        int bitmapSize = BitmapUtil.getBitmapSize(bitmap);
        if(bitmapSize>1024*100){
            bitmap = BitmapUtil.compressImage(bitmap);
        }
        return bitmap;
    }

    /**
     * Callbacks for the recording gesture. Start fires when the hold begins. Stop fires on a
     * release outside the cancel circle or when time runs out. Cancel fires on a release inside
     * the circle or on a direct cancelEvaluation call.
     */
    public interface EvaluationListener {

        void startEvaluation(String word);

        void stopEvaluation();

        void cancelEvaluation();
    }

}
