package com.lanvovex.wallpapers.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvovex.wallpapers.Launch;
import com.lanvovex.wallpapers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SharedPreferences preferences;

    @Before public void setUp() {
        preferences = RuntimeEnvironment.getApplication().getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE);
    }

    private static String label(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean checked(SettingsActivity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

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
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
        assertEquals(android.R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(android.R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}
