/*
 * Robolectric tests for layouts and dialogs. The first inflates each listed layout through
 * DataBindingUtil with a plain Activity's inflater and checks that a binding comes back, that
 * every public field on the generated base binding class is set, and that the concrete class is
 * the generated Impl. The second builds each dialog with that activity, shows it, checks that it
 * is showing and that its content frame has a child, then dismisses it.
 */
package com.renrador.zixueba;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrador.zixueba.dialog.BleConnectDialog;
import com.renrador.zixueba.dialog.DeviceInfoDialog;
import com.renrador.zixueba.dialog.ExplainDialog;
import com.renrador.zixueba.dialog.HanziPlaybackDialog;
import com.renrador.zixueba.dialog.HintTwoDialog;
import com.renrador.zixueba.dialog.HoldpenErrorDialog;
import com.renrador.zixueba.dialog.LoadingDialog;
import com.renrador.zixueba.dialog.NextExplainDialog;
import com.renrador.zixueba.dialog.SpeechEvaluationDialog;
import com.renrador.zixueba.dialog.SpeechTranscribeDialog;
import com.renrador.zixueba.dialog.StartChallengeDialog;
import com.renrador.zixueba.dialog.TaskDictationDialog;
import com.renrador.zixueba.dialog.UploadDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Every bound layout inflates through the app's mapper into its binding, with each view found. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {
    /**
     * A layout with data binding is covered only if it is listed here; failures name it by its
     * resource entry name.
     */
    private static final int[] LAYOUTS = {
            R.layout.activity_arithmetic, R.layout.activity_dictation, R.layout.activity_dictation_challengeself,
            R.layout.activity_practise, R.layout.activity_start, R.layout.activity_take_photo, R.layout.activity_upload,
            R.layout.view_arithmetic, R.layout.dialog_ble_connect, R.layout.dialog_device_info, R.layout.dialog_explain,
            R.layout.dialog_explain_next, R.layout.dialog_hanzi_playback, R.layout.dialog_hint_two,
            R.layout.dialog_holdpen_error, R.layout.dialog_loading, R.layout.dialog_speech_evaluation,
            R.layout.dialog_speech_transcribe, R.layout.dialog_start_challenge, R.layout.dialog_task_dictation,
            R.layout.dialog_upload};

    @Test
    public void everyLayoutBindsAllItsViews() throws Exception {
        // setup() takes the activity through to resumed, so it has a window to host dialogs and a
        // themed inflater.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int layout : LAYOUTS) {
            // With a null parent and attachToRoot false, DataBindingUtil returns null for a layout
            // that is not a data binding layout, and the next assert then fails with the layout's
            // name.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, null, false);
            String name = activity.getResources().getResourceEntryName(layout);
            assertNotNull(name, binding);
            // The concrete class is the Impl subclass, and the public view fields are declared on
            // its generated parent, which getDeclaredFields on the Impl would not list.
            for (Field field : binding.getClass().getSuperclass().getDeclaredFields()) {
                if (Modifier.isPublic(field.getModifiers())) {
                    // A null field means a view with that id was not found in the inflated layout.
                    assertNotNull(name + "." + field.getName(), field.get(binding));
                }
            }
            // The Impl suffix shows the app's generated mapper made the binding, not some other
            // binding class.
            assertTrue(name, binding.getClass().getSimpleName().endsWith("BindingImpl"));
        }
    }

    @Test
    public void everyDialogOpensWithItsLayout() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Dialog[] dialogs = {new BleConnectDialog(activity), new DeviceInfoDialog(activity), new ExplainDialog(activity),
                new HanziPlaybackDialog(activity), new HintTwoDialog(activity), new HoldpenErrorDialog(activity),
                new LoadingDialog(activity), new NextExplainDialog(activity), new SpeechEvaluationDialog(activity),
                new SpeechTranscribeDialog(activity), new StartChallengeDialog(activity), new TaskDictationDialog(activity),
                new UploadDialog(activity)};
        for (Dialog dialog : dialogs) {
            // show() needs the resumed activity's window; Robolectric runs it on the main looper,
            // so isShowing is already true on the next line.
            dialog.show();
            assertTrue(dialog.getClass().getSimpleName(), dialog.isShowing());
            ViewGroup content = dialog.findViewById(android.R.id.content);
            // android.R.id.content is the frame that setContentView fills, so no children means
            // the dialog never set its layout.
            assertTrue(dialog.getClass().getSimpleName(), content.getChildCount() > 0);
            // Each dialog is dismissed before the next is shown, so only one window is open at a
            // time.
            dialog.dismiss();
        }
    }
}
