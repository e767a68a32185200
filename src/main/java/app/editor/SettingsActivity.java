package app.editor;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.editor.base.EditorActivity;
import app.photo.PhotoManager;
import app.photo.PreferenceStore;

import com.Telmera.PhotoFrame.R;

/**
 * Camera settings: the switches the camera screens read from the preferences. Extra
 * INTENT_CAMERA_SETTINGS 2 (collage camera) also shows the capture-every-cell and random-effect
 * switches. Subclasses install their controller in createController, called at the end of onCreate.
 */
public class SettingsActivity extends EditorActivity {

    public void createController() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.abm_activity_camera_settings);
        PhotoManager.getInstance(this);
        bind(R.id.settings_shake_cb, "PREF_SHAKE_RANDOM", true);
        bind(R.id.settings_show_after_capture_cb, "PREF_SHOW_AFTER_CAPTURE", true);
        bind(R.id.settings_capture_n_cb, "PREF_CAPTURE_N", true);
        bind(R.id.settings_random_effect_cb, "PREF_RANDOM_EFFECT", false);
        if (getIntent().getIntExtra("INTENT_CAMERA_SETTINGS", 1) != 2) {
            findViewById(R.id.settings_capture_n_cb).setVisibility(View.GONE);
            findViewById(R.id.settings_random_effect_cb).setVisibility(View.GONE);
        }
        createController();
    }

    /**
     * Shows the stored value (or its default, the one the camera code reads with) and saves each
     * change at once.
     */
    public void bind(int id, final String key, boolean defaultValue) {
        CheckBox checkBox = (CheckBox) findViewById(id);
        checkBox.setChecked(PreferenceStore.instance.preferences.getBoolean(key, defaultValue));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                PreferenceStore.instance.editor.putBoolean(key, checked);
                PreferenceStore.instance.editor.commit();
            }
        });
    }
}
