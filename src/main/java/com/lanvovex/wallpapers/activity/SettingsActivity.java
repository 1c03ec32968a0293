/*
 * Shows a settings screen whose rows are buttons with HTML labels, and keeps each choice in a
 * private SharedPreferences file named "SettingsActivity". onCreate reads the stored values to set
 * labels and check boxes, then attaches click handlers. Each handler writes the new value with
 * apply() and updates its label at once, so the screen and the stored value stay in step. Picking
 * a download folder takes several steps: a storage permission check, an optional permission
 * request answered in onRequestPermissionsResult, then a folder picker whose result comes back in
 * onActivityResult. Cache clearing runs on a background thread and posts its toast back to the UI
 * thread.
 */
package com.lanvovex.wallpapers.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvovex.wallpapers.R;
import com.lanvovex.wallpapers.extra.Extra;
import com.nononsenseapps.filepicker.FilePickerActivity;
import com.nononsenseapps.filepicker.Utils;

import java.io.File;

public class SettingsActivity extends AppCompatActivity {

    /**
     * Each check box is flipped by its companion button's handler, which also writes the matching
     * key: checkBox2 to hide_checked, checkBox4 to brightness_checked, checkBox5 to smart_mode.
     */
    private CheckBox checkBox5;
    private CheckBox checkBox4;
    /**
     * Request code for the folder picker; onActivityResult acts only on a result that carries this
     * code together with RESULT_OK.
     */
    private static final int FILE_CODE = 50;
    private Button thumbnail;
    private Button preview;
    private Button preview_options;
    private CheckBox checkBox2;

    /**
     * Backing store for every setting on this screen. It is assigned in onCreate before any click
     * handler can run, so the handlers use it without a null check.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Kept as a field because onActivityResult rewrites this label after a folder is picked.
     */
    Button location_chooser;


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // On API 23 and later, checkBox4 and the view rip11 are hidden with GONE, so they take no
        // space. The stored brightness_checked value is still loaded into checkBox4 further down.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            findViewById(R.id.rip11).setVisibility(View.GONE);
            findViewById(R.id.checkBox4).setVisibility(View.GONE);
        }

        Toolbar toolbar = findViewById(R.id.toolbar_settings);
        setSupportActionBar(toolbar);
        final Typeface typeface = Extra.getTypeFace();
        sharedPreferences = SettingsActivity.this.getSharedPreferences("SettingsActivity", Context.MODE_PRIVATE);

        location_chooser = findViewById(R.id.location_chooser);
        location_chooser.setTypeface(typeface);
        // Clearing the transformation method drops the button's default all-caps transformation,
        // so the HTML labels show with their own case.
        location_chooser.setTransformationMethod(null);

        // The location_chooser string holds the literal token SET_LOCATION, which is replaced with
        // the saved path. When no path is saved, the app-name folder under the public Pictures
        // directory is used instead; for an app named Foo that shows as .../Pictures/Foo.
        String location = getString(R.string.location_chooser);

        String text = sharedPreferences.getString("download_location", null);
        File location1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));
        String formatted = null;
        if (text == null) {
            formatted = location.replace("SET_LOCATION", location1.getAbsolutePath());
        } else {
            formatted = location.replace("SET_LOCATION", text);
        }
        location_chooser.setText(Html.fromHtml(formatted));

        location_chooser.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Writing to the chosen folder needs WRITE_EXTERNAL_STORAGE. If the permission is
                // missing, the request is sent and the picker opens only from
                // onRequestPermissionsResult once it is granted.
                if (ContextCompat.checkSelfPermission(SettingsActivity.this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SettingsActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_ACCESS_SETTINGS);
                } else {
                    locationChooser();
                }

            }
        });

        final Button checkbox2_button = findViewById(R.id.checkbox2_button);
        checkbox2_button.setTypeface(typeface);
        checkbox2_button.setTransformationMethod(null);
        checkbox2_button.setText(Html.fromHtml(getString(R.string.checkbox2_button)));
        this.checkBox2 = findViewById(R.id.checkBox2);
        checkbox2_button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Toggles from the box's current state, not from storage: a checked box writes
                // false and unchecks, and an unchecked box writes true and checks. apply() saves
                // asynchronously, so the UI changes before the write reaches disk.
                SharedPreferences.Editor editor = SettingsActivity.this.sharedPreferences.edit();
                if (SettingsActivity.this.checkBox2.isChecked()) {
                    editor.putBoolean("hide_checked", false);
                    SettingsActivity.this.checkBox2.setChecked(false);
                } else {
                    editor.putBoolean("hide_checked", true);
                    SettingsActivity.this.checkBox2.setChecked(true);
                }
                editor.apply();
            }
        });

        final Button checkbox4_button = findViewById(R.id.checkbox4_button);
        checkbox4_button.setTypeface(typeface);
        checkbox4_button.setTransformationMethod(null);
        checkbox4_button.setText(Html.fromHtml(getString(R.string.checkbox4_button)));
        this.checkBox4 = findViewById(R.id.checkBox4);
        checkbox4_button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Same toggle pattern as checkBox2, applied to the brightness_checked key.
                SharedPreferences.Editor editor = SettingsActivity.this.sharedPreferences.edit();
                if (SettingsActivity.this.checkBox4.isChecked()) {
                    editor.putBoolean("brightness_checked", false);
                    SettingsActivity.this.checkBox4.setChecked(false);
                } else {
                    editor.putBoolean("brightness_checked", true);
                    SettingsActivity.this.checkBox4.setChecked(true);
                }
                editor.apply();
            }
        });

        final Button checkbox5_button = findViewById(R.id.checkbox5_button);
        checkbox5_button.setTypeface(typeface);
        checkbox5_button.setTransformationMethod(null);
        checkbox5_button.setText(Html.fromHtml(getString(R.string.checkbox5_button)));
        this.checkBox5 = findViewById(R.id.checkBox5);
        checkbox5_button.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                SharedPreferences.Editor editor = SettingsActivity.this.sharedPreferences.edit();
                if (SettingsActivity.this.checkBox5.isChecked()) {
                    editor.putBoolean("smart_mode", false);
                    SettingsActivity.this.checkBox5.setChecked(false);
                } else {
                    editor.putBoolean("smart_mode", true);
                    SettingsActivity.this.checkBox5.setChecked(true);
                    // The explanation dialog appears only when smart mode is switched on, not when
                    // it is switched off. The key is already put in the editor before the dialog
                    // shows, and the apply() below runs without waiting for OK.
                    MaterialDialog.Builder builder3 = new MaterialDialog.Builder(SettingsActivity.this);
                    builder3.content(R.string.smart_mode_text);
                    builder3.positiveText("OK");
                    builder3.onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    });
                    builder3.show();
                }
                editor.apply();
            }

        });

        final Button show_version = findViewById(R.id.show_version);
        show_version.setTypeface(typeface);
        show_version.setTransformationMethod(null);
        // The version label is a literal HTML string rather than a value read from the package,
        // and this button gets no click handler.
        String ver = "Version <br><small>v4.1.5</small>";
        show_version.setText(Html.fromHtml(ver));
        final Button rate = findViewById(R.id.rate_button);
        rate.setTypeface(typeface);
        rate.setTransformationMethod(null);
        rate.setText(Html.fromHtml(getString(R.string.rate)));

        rate.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String packageName = SettingsActivity.this.getApplication().getPackageName();
                // The market: URI names this app's own package. Wrapping the intent in a chooser
                // lets the user pick which app opens it.
                String url = "market://details?id=" + packageName;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                Intent playstore = Intent.createChooser(intent, getString(R.string.launch_playstore));
                SettingsActivity.this.startActivity(playstore);
            }
        });

        // The Up arrow enabled here is handled in onOptionsItemSelected as a back press.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        thumbnail = findViewById(R.id.thumbnail);
        thumbnail.setTypeface(typeface);
        thumbnail.setTransformationMethod(null);
        preview = findViewById(R.id.preview);
        preview.setTypeface(typeface);
        preview.setTransformationMethod(null);

        Button feedback = findViewById(R.id.feedback);
        feedback.setTypeface(typeface);
        feedback.setTransformationMethod(null);

        Button recommend = findViewById(R.id.recommend);
        recommend.setTypeface(typeface);
        recommend.setTransformationMethod(null);

        feedback.setText(Html.fromHtml(getString(R.string.feedback)));
        recommend.setText(Html.fromHtml(getString(R.string.recommend)));

        feedback.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent Email = new Intent(Intent.ACTION_SEND);
                // setType below clears the data URI set here, so the recipient comes only from
                // EXTRA_EMAIL. The message/rfc822 type steers the chooser toward mail apps.
                Email.setData(Uri.parse("mailto:"));
                Email.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.my_email)});
                Email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " - Feedback");
                Email.setType("message/rfc822");
                SettingsActivity.this.startActivity(Intent.createChooser(Email, getString(R.string.send_email)));
            }
        });
        recommend.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The share text is built as the localized lead-in, the app name, " app.", the
                // second localized line, then the store link and two newlines. Any exception while
                // building or starting it is printed and otherwise swallowed.
                try {
                    String my_app_link = "https://play.google.com/store/apps/details?id=" + getApplication().getPackageName();
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String message = getString(R.string.download_this_awesome) + getString(R.string.app_name) + " app." + getString(R.string.you_like_it);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message + my_app_link + "\n\n");
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.recommend_to)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Quality codes are 0 for low, 1 for medium and anything else for high. A missing key
        // reads as 0, so a fresh install shows low. showPreview and showThumbnail write these same
        // codes as list indexes.
        int previewQuality = sharedPreferences.getInt("preview", 0);
        int thumbnailQuality = sharedPreferences.getInt("thumbnail", 0);

        if (previewQuality == 0) {
            preview.setText(Html.fromHtml(getString(R.string.preview_low)));
        } else if (previewQuality == 1) {
            preview.setText(Html.fromHtml(getString(R.string.preview_medium)));
        } else {
            preview.setText(Html.fromHtml(getString(R.string.preview_high)));
        }

        if (thumbnailQuality == 0) {
            thumbnail.setText(Html.fromHtml(getString(R.string.thumbnail_low)));
        } else if (thumbnailQuality == 1) {
            thumbnail.setText(Html.fromHtml(getString(R.string.thumbnail_medium)));
        } else {
            thumbnail.setText(Html.fromHtml(getString(R.string.thumbnail_high)));
        }

        thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showThumbnail();
            }
        });

        preview.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showPreview();
            }
        });
        preview_options = findViewById(R.id.preview_option);
        preview_options.setTypeface(typeface);
        preview_options.setTransformationMethod(null);

        // 0 or an unset key means fit-center; any other value means full screen. This must match
        // the item order in showPreviewOptions.
        if (sharedPreferences.getInt("preview_options", 0) != 0) {
            preview_options.setText(Html.fromHtml(getString(R.string.preview_option_full_screen)));
        } else {
            preview_options.setText(Html.fromHtml(getString(R.string.preview_option_fit_center)));
        }

        preview_options.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showPreviewOptions();
            }
        });

        // Defaults differ between keys: hide_checked and brightness_checked read as true when
        // unset, while smart_mode reads as false. A fresh install therefore shows the first two
        // boxes checked and the third unchecked.
        boolean b2 = sharedPreferences.getBoolean("hide_checked", true);
        if (b2) {
            this.checkBox2.setChecked(true);
        }
        else {
            this.checkBox2.setChecked(false);
        }

        boolean b4 = sharedPreferences.getBoolean("brightness_checked", true);
        if (b4) {
            this.checkBox4.setChecked(true);
        }
        else {
            this.checkBox4.setChecked(false);
        }

        boolean b5 = sharedPreferences.getBoolean("smart_mode", false);
        if (b5) {
            this.checkBox5.setChecked(true);
        }
        else {
            this.checkBox5.setChecked(false);
        }

        // Assigned here although the field is declared after onCreate; the click handler below
        // starts the background cache deletion.
        clearCache = findViewById(R.id.clear_cache);
        clearCache.setText(Html.fromHtml(getString(R.string.clear_cache)));
        clearCache.setTypeface(typeface);
        clearCache.setTransformationMethod(null);

        clearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteCache(SettingsActivity.this);
            }
        });

    }

    private Button clearCache;

    /**
     * Runs on the shared thread-pool executor rather than AsyncTask's default serial one, so it
     * does not queue behind other tasks. The toast shows only when both deleteDir calls return
     * true. Because && stops after a failed internal cache, the external cache is then left
     * untouched, and a null external cache directory also makes the result false. Exceptions are
     * caught and dropped, so a failed deletion shows nothing.
     */
    public void deleteCache(final Context context) {
        new AsyncTask<Void, Void, Void>() {
            @Override protected Void doInBackground(Void... voids) {
                try {
                    File cacheDir = context.getCacheDir();
                    File externalCacheDir = context.getExternalCacheDir();
                    if (deleteDir(cacheDir) && deleteDir(externalCacheDir)) {
                        // Toasts must be shown from the UI thread, so the background task posts
                        // this one through runOnUiThread.
                        SettingsActivity.this.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                Toast.makeText(getApplicationContext(), R.string.cache_cleared, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                }
                return null;
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Deletes depth-first: every child is removed before the directory itself, since File.delete
     * fails on a non-empty directory. It returns false at the first child that fails and leaves
     * the remaining entries in place. Null, or a path that is neither a directory nor a file,
     * returns false. The directory passed in is removed too, not just emptied.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }


    /**
     * Opens the picker in directory mode with single selection and folder creation allowed. It
     * starts at the saved folder, or at Pictures/<app name> when none is saved. mkdirs creates
     * that folder first so the start path exists; its result is ignored, so the picker still gets
     * the path if creation fails.
     */
    private void locationChooser() {
        final Intent i = new Intent(getApplicationContext(), FilePickerActivity.class);
        i.putExtra(FilePickerActivity.EXTRA_ALLOW_MULTIPLE, false);
        i.putExtra(FilePickerActivity.EXTRA_ALLOW_CREATE_DIR, true);
        i.putExtra(FilePickerActivity.EXTRA_MODE, FilePickerActivity.MODE_DIR);
        File location = null;
        String text = sharedPreferences.getString("download_location", null);
        if (text == null) {
            location = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));
        } else {
            location = new File(text);
        }
        location.mkdirs();
        i.putExtra(FilePickerActivity.EXTRA_START_PATH, location.getAbsolutePath());
        this.startActivityForResult(i, FILE_CODE);
    }

    /**
     * Request code for the storage permission asked for by the location button;
     * onRequestPermissionsResult matches it to reopen the picker.
     */
    private final static int EXTERNAL_STORAGE_ACCESS_SETTINGS = 20;


    /**
     * Handles only the storage request from the location button. An empty grantResults, which an
     * interrupted request can give, counts as a denial and shows the not-enough-permission toast.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode ==  EXTERNAL_STORAGE_ACCESS_SETTINGS) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationChooser();
            } else {
               Toast.makeText(getApplicationContext(), R.string.not_enough_permission, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The tapped list index is stored directly as the preview quality, so the item order low,
     * medium, high must match the decoding in onCreate (0, 1, anything else). The label is updated
     * together with the stored value.
     */
    private void showPreview() {

        MaterialDialog.Builder builder1 = new MaterialDialog.Builder(this);
        builder1.title(R.string.preview_quality);
        builder1.titleColorRes(R.color.rippleColor);
        builder1.itemsColorRes(R.color.dialogContentColor);
        builder1.items(getString(R.string.low), getString(R.string.medium), getString(R.string.high));
        builder1.itemsCallback(new MaterialDialog.ListCallback() {
            @Override public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                SharedPreferences.Editor editor = SettingsActivity.this.sharedPreferences.edit();
                if (which == 0) {
                    editor.putInt("preview", which);
                    preview.setText(Html.fromHtml(getString(R.string.preview_low)));
                } else if (which == 1) {
                    editor.putInt("preview", which);
                    preview.setText(Html.fromHtml(getString(R.string.preview_medium)));
                } else {
                    editor.putInt("preview", which);
                    preview.setText(Html.fromHtml(getString(R.string.preview_high)));
                }
                editor.apply();
            }
        });

        builder1.show();
    }

    /**
     * Index 0 stores fit-center and index 1 stores full screen. The stored index is what onCreate
     * compares against 0 to choose the label.
     */
    private void showPreviewOptions() {

        MaterialDialog.Builder builder1 = new MaterialDialog.Builder(this);
        builder1.title(R.string.preview_option);
        builder1.titleColorRes(R.color.rippleColor);
        builder1.itemsColorRes(R.color.dialogContentColor);
        builder1.items(getString(R.string.fit_screen), getString(R.string.full_screen));
        builder1.itemsCallback(new MaterialDialog.ListCallback() {
            @Override public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                SharedPreferences.Editor editor = SettingsActivity.this.sharedPreferences.edit();
                if (which == 0) {
                    preview_options.setText(Html.fromHtml(getString(R.string.preview_option_fit_center)));
                    editor.putInt("preview_options", which);

                } else {
                    preview_options.setText(Html.fromHtml(getString(R.string.preview_option_full_screen)));
                    editor.putInt("preview_options", which);
                }
                editor.apply();
            }
        });

        builder1.show();
    }

    /**
     * Works like showPreview, but writes the thumbnail key and updates the thumbnail label, using
     * the same 0, 1, 2 mapping to low, medium and high.
     */
    private void showThumbnail() {

        MaterialDialog.Builder builder1 = new MaterialDialog.Builder(this);
        builder1.title(R.string.thumbnail_quality);
        builder1.titleColorRes(R.color.rippleColor);
        builder1.itemsColorRes(R.color.dialogContentColor);
        builder1.items(getString(R.string.low), getString(R.string.medium), getString(R.string.high));
        builder1.itemsCallback(new MaterialDialog.ListCallback() {
            @Override public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                SharedPreferences.Editor editor = SettingsActivity.this.sharedPreferences.edit();
                if (which == 0) {
                    editor.putInt("thumbnail", which);
                    thumbnail.setText(Html.fromHtml(getString(R.string.thumbnail_low)));
                } else if (which == 1) {
                    editor.putInt("thumbnail", which);
                    thumbnail.setText(Html.fromHtml(getString(R.string.thumbnail_medium)));
                } else {
                    editor.putInt("thumbnail", which);
                    thumbnail.setText(Html.fromHtml(getString(R.string.thumbnail_high)));
                }
                editor.apply();
            }
        });

        builder1.show();
    }

    /**
     * Reports every menu item as handled by returning true; only the Up arrow triggers an action.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }


    /**
     * apply() updates the in-memory preferences at once, so the read-back just below already
     * returns the new path. The null fallback therefore does not apply on this path, and the label
     * shows the picked folder.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FILE_CODE && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The picker returns a content URI of its FileProvider; the folder's own path is kept,
            // so the stored value is a filesystem path.
            editor.putString("download_location", Utils.getFileForUri(uri).getAbsolutePath());
            editor.apply();
            String location = getString(R.string.location_chooser);

            String text = sharedPreferences.getString("download_location", null);
            File location1 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));
            String formatted = null;
            if (text == null) {
                formatted = location.replace("SET_LOCATION", location1.getAbsolutePath());
            } else {
                formatted = location.replace("SET_LOCATION", text);
            }
            location_chooser.setText(Html.fromHtml(formatted));
        }
    }

    /**
     * The slide animation is set after super so it replaces the default transition of the
     * finishing activity; the Up arrow reaches this through onOptionsItemSelected.
     */
    @Override public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
