/*
 * Maps layout resource ids and root-view tags to binding classes for the Android data binding
 * library. Each of the 21 layouts gets a local number 1–21 through INTERNAL_LAYOUT_ID_LOOKUP.
 * getDataBinder turns an R.layout id into that number, checks the root view's tag against the
 * matching "layout/<name>_0" string, and builds that binding. getLayoutId goes the other way, from
 * a tag string back to the R.layout id via InnerLayoutIdLookup, and convertBrIdToString names
 * variable ids via InnerBrLookup. The tables are filled once in static initializers and only read
 * after that; collectDependencies returns the library's base-adapters mapper as the one
 * dependency.
 */
package com.renrador.zixueba;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renrador.zixueba.databinding.ActivityArithmeticBindingImpl;
import com.renrador.zixueba.databinding.ActivityDictationBindingImpl;
import com.renrador.zixueba.databinding.ActivityDictationChallengeselfBindingImpl;
import com.renrador.zixueba.databinding.ActivityPractiseBindingImpl;
import com.renrador.zixueba.databinding.ActivityStartBindingImpl;
import com.renrador.zixueba.databinding.ActivityTakePhotoBindingImpl;
import com.renrador.zixueba.databinding.ActivityUploadBindingImpl;
import com.renrador.zixueba.databinding.DialogBleConnectBindingImpl;
import com.renrador.zixueba.databinding.DialogDeviceInfoBindingImpl;
import com.renrador.zixueba.databinding.DialogExplainBindingImpl;
import com.renrador.zixueba.databinding.DialogExplainNextBindingImpl;
import com.renrador.zixueba.databinding.DialogHanziPlaybackBindingImpl;
import com.renrador.zixueba.databinding.DialogHintTwoBindingImpl;
import com.renrador.zixueba.databinding.DialogHoldpenErrorBindingImpl;
import com.renrador.zixueba.databinding.DialogLoadingBindingImpl;
import com.renrador.zixueba.databinding.DialogSpeechEvaluationBindingImpl;
import com.renrador.zixueba.databinding.DialogSpeechTranscribeBindingImpl;
import com.renrador.zixueba.databinding.DialogStartChallengeBindingImpl;
import com.renrador.zixueba.databinding.DialogTaskDictationBindingImpl;
import com.renrador.zixueba.databinding.DialogUploadBindingImpl;
import com.renrador.zixueba.databinding.ViewArithmeticBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here and the localizedLayoutId > 0 test depends on it. The constants
   * serve only as switch labels and as values in INTERNAL_LAYOUT_ID_LOOKUP, so each must stay
   * unique.
   */
  private static final int LAYOUT_ACTIVITYARITHMETIC = 1;

  private static final int LAYOUT_ACTIVITYDICTATION = 2;

  private static final int LAYOUT_ACTIVITYDICTATIONCHALLENGESELF = 3;

  private static final int LAYOUT_ACTIVITYPRACTISE = 4;

  private static final int LAYOUT_ACTIVITYSTART = 5;

  private static final int LAYOUT_ACTIVITYTAKEPHOTO = 6;

  private static final int LAYOUT_ACTIVITYUPLOAD = 7;

  private static final int LAYOUT_DIALOGBLECONNECT = 8;

  private static final int LAYOUT_DIALOGDEVICEINFO = 9;

  private static final int LAYOUT_DIALOGEXPLAIN = 10;

  private static final int LAYOUT_DIALOGEXPLAINNEXT = 11;

  private static final int LAYOUT_DIALOGHANZIPLAYBACK = 12;

  private static final int LAYOUT_DIALOGHINTTWO = 13;

  private static final int LAYOUT_DIALOGHOLDPENERROR = 14;

  private static final int LAYOUT_DIALOGLOADING = 15;

  private static final int LAYOUT_DIALOGSPEECHEVALUATION = 16;

  private static final int LAYOUT_DIALOGSPEECHTRANSCRIBE = 17;

  private static final int LAYOUT_DIALOGSTARTCHALLENGE = 18;

  private static final int LAYOUT_DIALOGTASKDICTATION = 19;

  private static final int LAYOUT_DIALOGUPLOAD = 20;

  /**
   * 21 is both the highest local id and the number of layouts, which is why both lookup tables are
   * sized 21.
   */
  private static final int LAYOUT_VIEWARITHMETIC = 21;

  /**
   * Keys are R.layout resource ids and values are the local ids above. Adding a layout needs four
   * matching edits: a constant, a put here, a switch case in getDataBinder, and a tag entry in
   * InnerLayoutIdLookup.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(21);

  static {
    // The order of the puts is free, but each R.layout id may appear only once, because a second
    // put for the same key would silently replace the first local id.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_arithmetic, LAYOUT_ACTIVITYARITHMETIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dictation, LAYOUT_ACTIVITYDICTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dictation_challengeself, LAYOUT_ACTIVITYDICTATIONCHALLENGESELF);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_practise, LAYOUT_ACTIVITYPRACTISE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_take_photo, LAYOUT_ACTIVITYTAKEPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_upload, LAYOUT_ACTIVITYUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ble_connect, LAYOUT_DIALOGBLECONNECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_device_info, LAYOUT_DIALOGDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_explain, LAYOUT_DIALOGEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_explain_next, LAYOUT_DIALOGEXPLAINNEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hanzi_playback, LAYOUT_DIALOGHANZIPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_hint_two, LAYOUT_DIALOGHINTTWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_holdpen_error, LAYOUT_DIALOGHOLDPENERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_speech_evaluation, LAYOUT_DIALOGSPEECHEVALUATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_speech_transcribe, LAYOUT_DIALOGSPEECHTRANSCRIBE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_start_challenge, LAYOUT_DIALOGSTARTCHALLENGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_task_dictation, LAYOUT_DIALOGTASKDICTATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_upload, LAYOUT_DIALOGUPLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_arithmetic, LAYOUT_VIEWARITHMETIC);
  }

  /**
   * Resolves a single inflated root view, for example layoutId R.layout.dialog_loading: the lookup
   * gives 15, the tag must equal "layout/dialog_loading_0", and a DialogLoadingBindingImpl is
   * returned. An unknown layout yields null, a missing tag throws RuntimeException, and any other
   * tag throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Yields 0 for any layout id not put in the static block, which sends control straight to the
    // null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked before the switch, so every known layout whose view lacks a tag fails
      // with the same message. Because the comparison is a String literal's equals, a tag of any
      // non-String type never matches and reaches the throw.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns or throws, so nothing falls through. A local id that has no case
      // would leave the switch and return null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYARITHMETIC: {
          // This literal must equal the key for the same layout in InnerLayoutIdLookup, or
          // getLayoutId and this method would disagree about which tag belongs to which layout.
          if ("layout/activity_arithmetic_0".equals(tag)) {
            return new ActivityArithmeticBindingImpl(component, view);
          }
          // The received tag is put in the message so a mismatched view can be identified; the
          // expected value is the literal in the check just above.
          throw new IllegalArgumentException("The tag for activity_arithmetic is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDICTATION: {
          if ("layout/activity_dictation_0".equals(tag)) {
            return new ActivityDictationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dictation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDICTATIONCHALLENGESELF: {
          if ("layout/activity_dictation_challengeself_0".equals(tag)) {
            return new ActivityDictationChallengeselfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dictation_challengeself is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRACTISE: {
          if ("layout/activity_practise_0".equals(tag)) {
            return new ActivityPractiseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_practise is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTAKEPHOTO: {
          if ("layout/activity_take_photo_0".equals(tag)) {
            return new ActivityTakePhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_take_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUPLOAD: {
          if ("layout/activity_upload_0".equals(tag)) {
            return new ActivityUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_upload is invalid. Received: " + tag);
        }
        // Like each case, this pairs one local constant with one tag literal and one binding
        // class. Changing any one of the three without the others breaks the mapping.
        case  LAYOUT_DIALOGBLECONNECT: {
          if ("layout/dialog_ble_connect_0".equals(tag)) {
            return new DialogBleConnectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ble_connect is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGDEVICEINFO: {
          if ("layout/dialog_device_info_0".equals(tag)) {
            return new DialogDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXPLAIN: {
          if ("layout/dialog_explain_0".equals(tag)) {
            return new DialogExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGEXPLAINNEXT: {
          if ("layout/dialog_explain_next_0".equals(tag)) {
            return new DialogExplainNextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_explain_next is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHANZIPLAYBACK: {
          if ("layout/dialog_hanzi_playback_0".equals(tag)) {
            return new DialogHanziPlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hanzi_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHINTTWO: {
          if ("layout/dialog_hint_two_0".equals(tag)) {
            return new DialogHintTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hint_two is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHOLDPENERROR: {
          if ("layout/dialog_holdpen_error_0".equals(tag)) {
            return new DialogHoldpenErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_holdpen_error is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new DialogLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSPEECHEVALUATION: {
          if ("layout/dialog_speech_evaluation_0".equals(tag)) {
            return new DialogSpeechEvaluationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_speech_evaluation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSPEECHTRANSCRIBE: {
          if ("layout/dialog_speech_transcribe_0".equals(tag)) {
            return new DialogSpeechTranscribeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_speech_transcribe is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSTARTCHALLENGE: {
          if ("layout/dialog_start_challenge_0".equals(tag)) {
            return new DialogStartChallengeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_start_challenge is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTASKDICTATION: {
          if ("layout/dialog_task_dictation_0".equals(tag)) {
            return new DialogTaskDictationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_task_dictation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPLOAD: {
          if ("layout/dialog_upload_0".equals(tag)) {
            return new DialogUploadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upload is invalid. Received: " + tag);
        }
        // This is the last local id, 21. A new layout would take 22 and need its own case here.
        case  LAYOUT_VIEWARITHMETIC: {
          if ("layout/view_arithmetic_0".equals(tag)) {
            return new ViewArithmeticBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_arithmetic is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, which means the layout id is not among the 21
    // registered here.
    return null;
  }

  /**
   * The multi-view overload returns null for a null or empty array. For a known layout it throws
   * if the first view has no tag, and it returns null in every other case, because no case here
   * builds a binding from several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is inspected; tags on the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from tag string to R.layout id. For example, "layout/view_arithmetic_0" gives
   * R.layout.view_arithmetic, while null or an unknown tag gives 0, the same not-found value the
   * layout table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing; without it, an unknown tag would throw
    // NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Only id 0 is registered, so 0 returns "_all" and any other id returns null from
   * SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A new base-adapters mapper is created on each call, in a list sized for that single entry.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested holder class, it is initialized on first use of sKeys rather than when the
   * outer class loads, so the table is built only if convertBrIdToString is called.
   */
  private static class InnerBrLookup {
    /**
     * Entries mirror the constants in BR, where _all is 0, and must be kept in step with them.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  /**
   * Inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string. Its static block runs on the first
   * getLayoutId call, not when getDataBinder is used.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds capacity 21 up to 32 buckets, and with the default load factor of 0.75 the
     * resize threshold is 24. The 21 entries therefore fit without a rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(21);

    static {
      // Each key here must be exactly the literal the matching getDataBinder case compares; this
      // one maps back to the layout that has local id 1.
      sKeys.put("layout/activity_arithmetic_0", R.layout.activity_arithmetic);
      sKeys.put("layout/activity_dictation_0", R.layout.activity_dictation);
      sKeys.put("layout/activity_dictation_challengeself_0", R.layout.activity_dictation_challengeself);
      sKeys.put("layout/activity_practise_0", R.layout.activity_practise);
      sKeys.put("layout/activity_start_0", R.layout.activity_start);
      sKeys.put("layout/activity_take_photo_0", R.layout.activity_take_photo);
      sKeys.put("layout/activity_upload_0", R.layout.activity_upload);
      sKeys.put("layout/dialog_ble_connect_0", R.layout.dialog_ble_connect);
      sKeys.put("layout/dialog_device_info_0", R.layout.dialog_device_info);
      sKeys.put("layout/dialog_explain_0", R.layout.dialog_explain);
      sKeys.put("layout/dialog_explain_next_0", R.layout.dialog_explain_next);
      sKeys.put("layout/dialog_hanzi_playback_0", R.layout.dialog_hanzi_playback);
      sKeys.put("layout/dialog_hint_two_0", R.layout.dialog_hint_two);
      sKeys.put("layout/dialog_holdpen_error_0", R.layout.dialog_holdpen_error);
      sKeys.put("layout/dialog_loading_0", R.layout.dialog_loading);
      sKeys.put("layout/dialog_speech_evaluation_0", R.layout.dialog_speech_evaluation);
      sKeys.put("layout/dialog_speech_transcribe_0", R.layout.dialog_speech_transcribe);
      sKeys.put("layout/dialog_start_challenge_0", R.layout.dialog_start_challenge);
      sKeys.put("layout/dialog_task_dictation_0", R.layout.dialog_task_dictation);
      sKeys.put("layout/dialog_upload_0", R.layout.dialog_upload);
      sKeys.put("layout/view_arithmetic_0", R.layout.view_arithmetic);
    }
  }
}
