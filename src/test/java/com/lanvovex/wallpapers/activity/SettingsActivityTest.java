/*
 * Drives the launcher activity through its controls and checks the screen text, the stored
 * preferences, the dialogs, the toasts and the intents it starts. Every test opens the activity
 * with Launch.start and reads the same preferences file the activity is expected to use.
 * Robolectric gives each test a fresh application, so that file starts empty unless a test writes
 * to it before launching. Work posted to the main looper only runs when a test calls idle or
 * await.
 */
package com.lanvovex.wallpapers.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvovex.wallpapers.Launch;
import com.lanvovex.wallpapers.R;
import com.nononsenseapps.filepicker.FilePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * This is the store whose keys the tests both seed and inspect. setUp reopens it before each
     * test.
     */
    private SharedPreferences preferences;

    @Before public void setUp() {
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE);
    }

    /**
     * The controls are buttons, and a Button is a TextView, so this returns the two-line text
     * "Title\nValue" whole.
     */
    private static String label(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(SettingsActivity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    /**
     * With an empty store every setting shows its default. The brightness box is checked yet gone,
     * and so is rip11.
     */
    @Test public void opensWithDefaults() throws Exception {
        SettingsActivity activity = (SettingsActivity) Launch.start();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpapers");
        assertEquals("Download location\n" + folder.getAbsolutePath(), label(activity, R.id.location_chooser));
        assertTrue(checked(activity, R.id.checkBox2));
        assertTrue(checked(activity, R.id.checkBox4));
        assertFalse(checked(activity, R.id.checkBox5));
        assertEquals("Preview quality\nLow", label(activity, R.id.preview));
        assertEquals("Thumbnail quality\nLow", label(activity, R.id.thumbnail));
        assertEquals("Preview option\nFit screen", label(activity, R.id.preview_option));
        assertEquals("Version \nv4.1.5", label(activity, R.id.show_version));
        assertEquals(View.GONE, activity.findViewById(R.id.rip11).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.checkBox4).getVisibility());
    }

    @Test public void opensWithStoredSettings() throws Exception {
        // Each stored int indexes a list row: preview 1 is Medium, thumbnail 2 is High, and
        // preview_options 1 is Full screen, matching the lists [Low, Medium, High] and [Fit
        // screen, Full screen]. commit writes the values before the activity reads them at launch.
        preferences.edit().putString("download_location", "/storage/Walls").putInt("preview", 1).putInt("thumbnail", 2)
                .putInt("preview_options", 1).putBoolean("hide_checked", false).putBoolean("smart_mode", true).commit();
        SettingsActivity activity = (SettingsActivity) Launch.start();
        assertEquals("Download location\n/storage/Walls", label(activity, R.id.location_chooser));
        assertEquals("Preview quality\nMedium", label(activity, R.id.preview));
        assertEquals("Thumbnail quality\nHigh", label(activity, R.id.thumbnail));
        assertEquals("Preview option\nFull screen", label(activity, R.id.preview_option));
        assertFalse(checked(activity, R.id.checkBox2));
        assertTrue(checked(activity, R.id.checkBox5));
    }

    @Test public void upLeavesWithTheSlideAnimation() throws Exception {
        SettingsActivity activity = (SettingsActivity) Launch.start();
        ViewGroup toolbar = activity.findViewById(R.id.toolbar_settings);
        // The Up arrow has no id of its own here, so it is found as the toolbar's ImageButton
        // child.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        // Besides finishing, the activity must have asked for the slide-in-left and
        // slide-out-right transition.
        assertEquals(android.R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(android.R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    private static void idle() {
        // Runs everything queued on the main looper right away, so posted UI work happens before
        // the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while background work runs, for at most 10 s, until the value is there. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // The loop polls about every 20 ms for up to 10000 ms, which is roughly 500 tries. Because
        // null means "not yet", a value that is really null can never be awaited.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            T found = value.get();
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("timed out");
    }

    @Test public void hideAndBrightnessToggleTheirSettings() throws Exception {
        SettingsActivity activity = (SettingsActivity) Launch.start();
        activity.findViewById(R.id.checkbox2_button).performClick();
        assertFalse(checked(activity, R.id.checkBox2));
        // Each getBoolean default is the opposite of the expected value, so the check fails if the
        // click never wrote the key.
        assertFalse(preferences.getBoolean("hide_checked", true));
        activity.findViewById(R.id.checkbox2_button).performClick();
        assertTrue(checked(activity, R.id.checkBox2));
        assertTrue(preferences.getBoolean("hide_checked", false));
        // Brightness toggles from its default true to false, even though its box is hidden.
        activity.findViewById(R.id.checkbox4_button).performClick();
        assertFalse(checked(activity, R.id.checkBox4));
        assertFalse(preferences.getBoolean("brightness_checked", true));
    }

    @Test public void smartModeExplainsItselfOnlyWhenSwitchedOn() throws Exception {
        SettingsActivity activity = (SettingsActivity) Launch.start();
        activity.findViewById(R.id.checkbox5_button).performClick();
        assertTrue(checked(activity, R.id.checkBox5));
        assertTrue(preferences.getBoolean("smart_mode", false));
        // Switching smart mode on shows a dialog with the explanation text, and its positive
        // button closes it.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.smart_mode_text), dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        activity.findViewById(R.id.checkbox5_button).performClick();
        assertFalse(checked(activity, R.id.checkBox5));
        assertFalse(preferences.getBoolean("smart_mode", true));
        // The latest dialog is still the earlier one, which shows that switching off opened no new
        // dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    /** Taps the button, then the row of the list dialog it opens; returns the dialog. */
    private static MaterialDialog pick(SettingsActivity activity, int button, int row) {
        activity.findViewById(button).performClick();
        // Idling after the tap lets the dialog's list lay out its rows. Without that,
        // findViewHolderForAdapterPosition returns null and the next line throws.
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getRecyclerView().findViewHolderForAdapterPosition(row).itemView.performClick();
        // The second idle lets the row's click handling finish before callers check the stored
        // value.
        idle();
        return dialog;
    }

    @Test public void qualityAndPreviewOptionListsStoreTheRowPicked() throws Exception {
        SettingsActivity activity = (SettingsActivity) Launch.start();
        // Picking row 2, High, should close the dialog, store 2 and update the label.
        MaterialDialog dialog = pick(activity, R.id.preview, 2);
        assertEquals("Preview quality", dialog.getTitleView().getText().toString());
        assertEquals("[Low, Medium, High]", dialog.getItems().toString());
        assertFalse(dialog.isShowing());
        assertEquals(2, preferences.getInt("preview", 0));
        assertEquals("Preview quality\nHigh", label(activity, R.id.preview));

        assertEquals("Thumbnail quality", pick(activity, R.id.thumbnail, 1).getTitleView().getText().toString());
        assertEquals(1, preferences.getInt("thumbnail", 0));
        assertEquals("Thumbnail quality\nMedium", label(activity, R.id.thumbnail));

        assertEquals("[Fit screen, Full screen]", pick(activity, R.id.preview_option, 1).getItems().toString());
        assertEquals(1, preferences.getInt("preview_options", 0));
        assertEquals("Preview option\nFull screen", label(activity, R.id.preview_option));
        // Switching back to row 0 after row 1 with a default of 1 proves that 0 was really
        // written, not just left unset.
        pick(activity, R.id.preview_option, 0);
        assertEquals(0, preferences.getInt("preview_options", 1));
        assertEquals("Preview option\nFit screen", label(activity, R.id.preview_option));
    }

    @Test public void clearCacheDeletesBothCacheFolders() throws Exception {
        SettingsActivity activity = (SettingsActivity) Launch.start();
        File cache = activity.getCacheDir();
        File internal = new File(cache, "thumbs");
        File external = activity.getExternalCacheDir();
        // The chain short-circuits, and mkdirs returns false if thumbs already exists, so the test
        // only goes on with both files in place.
        assertTrue(internal.mkdirs() && new File(internal, "a.jpg").createNewFile() && new File(external, "b.jpg").createNewFile());
        activity.findViewById(R.id.clear_cache).performClick();
        // The clear appears to finish off the main thread. await polls the latest toast text,
        // which is null until a toast is shown.
        assertEquals("Cache cleared", await(ShadowToast::getTextOfLatestToast));
        // The whole cache folder and the external cache folder are gone, not just their contents.
        assertFalse(cache.exists());
        assertFalse(external.exists());
    }

    @Test public void deleteDirRefusesWhatIsNotThere() throws Exception {
        SettingsActivity activity = (SettingsActivity) Launch.start();
        // deleteDir returns false both for null and for a file that does not exist.
        assertFalse(activity.deleteDir(null));
        assertFalse(activity.deleteDir(new File(activity.getCacheDir(), "missing")));
    }

    /** Taps the button and returns the intent the chooser it starts offers. */
    private static Intent chosen(SettingsActivity activity, int button) {
        activity.findViewById(button).performClick();
        // getNextStartedActivity removes the recorded intent from the queue. The chooser carries
        // the real intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test public void rateOpensTheStorePage() throws Exception {
        Intent intent = chosen((SettingsActivity) Launch.start(), R.id.rate_button);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.lanvovex.wallpapers", intent.getDataString());
    }

    @Test public void feedbackWritesAnEmail() throws Exception {
        Intent intent = chosen((SettingsActivity) Launch.start(), R.id.feedback);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("message/rfc822", intent.getType());
        assertArrayEquals(new String[]{"feedback@example.com"}, intent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Wallpapers - Feedback", intent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test public void recommendSharesTheStoreLink() throws Exception {
        Intent intent = chosen((SettingsActivity) Launch.start(), R.id.recommend);
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        assertEquals("text/plain", intent.getType());
        // Only the end of the shared text is checked. trim lets a trailing newline or space pass.
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).trim().endsWith("https://play.google.com/store/apps/details?id=com.lanvovex.wallpapers"));
    }

    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** Idles the picker until its list shows a row with this text, and returns that row. */
    private static View row(FilePickerActivity picker, String text) throws InterruptedException {
        // Each row shows its name in android.R.id.text1, and rows without that view are skipped.
        // The listing is not there right after setup, so the lookup is retried through await.
        ViewGroup list = picker.findViewById(android.R.id.list);
        return await(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(android.R.id.text1);
                if (name != null && name.getText().toString().equals(text)) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    @Test public void choosesTheDownloadFolderInThePicker() throws Exception {
        SettingsActivity activity = (SettingsActivity) Launch.start();
        activity.findViewById(R.id.location_chooser).performClick();
        // The location button asks for storage permission with request code 20, and the test
        // answers with the same code.
        assertEquals(20, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The permission is granted in the shadow before the callback is called, so a later
        // permission check in the activity also passes.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(20, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        File start = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpapers");
        assertEquals(FilePickerActivity.MODE_DIR, request.getIntExtra(FilePickerActivity.EXTRA_MODE, -1));
        assertEquals(start.getAbsolutePath(), request.getStringExtra(FilePickerActivity.EXTRA_START_PATH));
        File walls = new File(start, "Walls");
        // mkdir creates only the last level, so this passes only if the Pictures/Wallpapers start
        // folder already exists.
        assertTrue(walls.mkdir());

        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, request).setup().get();
        // Clicking Walls opens it. Waiting for its ".." row confirms the picker now lists Walls,
        // so OK returns Walls rather than the start folder.
        row(picker, "Walls").performClick();
        row(picker, "..");
        picker.findViewById(R.id.nnf_button_ok).performClick();
        // The picker's result code and data are handed back to the settings activity as the answer
        // to its request.
        shadowOf(activity).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(walls.getAbsolutePath(), preferences.getString("download_location", null));
        assertEquals("Download location\n" + walls.getAbsolutePath(), label(activity, R.id.location_chooser));

        // Opening the chooser again starts it at the folder that was just stored.
        activity.findViewById(R.id.location_chooser).performClick();
        request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(walls.getAbsolutePath(), request.getStringExtra(FilePickerActivity.EXTRA_START_PATH));
    }

    @Test public void refusedStorageShowsTheToastAndNoPicker() throws Exception {
        SettingsActivity activity = (SettingsActivity) Launch.start();
        // A denial and an empty result, as for a cancelled request, each show the toast, which
        // makes two in all. Neither one starts the picker.
        activity.onRequestPermissionsResult(20, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(20, new String[0], new int[0]);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.not_enough_permission), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
