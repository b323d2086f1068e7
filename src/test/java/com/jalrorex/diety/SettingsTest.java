package com.jalrorex.diety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.jalrorex.healthydiet.activities.AboutUsActivity;
import com.jalrorex.healthydiet.activities.MyDieteryPreferenceActivity;
import com.jalrorex.healthydiet.activities.PrivacyPolicyActivity;
import com.jalrorex.healthydiet.activities.SearchCountryActivity;
import com.jalrorex.healthydiet.activities.SelectCountryActivity;
import com.jalrorex.healthydiet.activities.UnitsSettings;
import com.jalrorex.healthydiet.prefs.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import prefs.AppPrefs;

/**
 * Goals, settings and diet preferences, purchase, share, rate, feedback, about (issue 12).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the screen's Rx io work has delivered. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
    }

    /** Lays a list out tall enough to hold all its rows, and returns its row at position. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Units, country and diet preferences picked in their settings screens are shown again by a new start of each screen. */
    @Test
    public void settingsKeptAfterRestart() throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        UnitsSettings units = start(UnitsSettings.class);
        units.findViewById(R.id.unit_kilojoules).performClick();
        units.findViewById(R.id.unit_inch).performClick();
        units.findViewById(R.id.unit_oz).performClick();
        units = start(UnitsSettings.class);
        assertTrue(((RadioButton) units.findViewById(R.id.unit_kilojoules)).isChecked());
        assertTrue(((RadioButton) units.findViewById(R.id.unit_inch)).isChecked());
        assertTrue(((RadioButton) units.findViewById(R.id.unit_oz)).isChecked());
        assertEquals("KJ", Prefs.getSelectedCalorieUnit(app));

        SelectCountryActivity country = start(SelectCountryActivity.class);
        country.findViewById(R.id.change_country).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(country).getNextStartedActivityForResult();
        SearchCountryActivity search = Robolectric.buildActivity(SearchCountryActivity.class, pick.intent).setup().get();
        RecyclerView countries = search.findViewById(R.id.search_country_recyclerview);
        waitFor(() -> countries.getAdapter() != null);
        ((EditText) search.findViewById(R.id.search_country_edittext)).setText("can");
        waitFor(() -> countries.getAdapter().getItemCount() == 1);
        row(countries, 0).performClick();
        assertTrue(search.isFinishing());
        shadowOf(country).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        country = start(SelectCountryActivity.class);
        assertEquals("Canada", ((TextView) country.findViewById(R.id.selected_country)).getText().toString());

        MyDieteryPreferenceActivity prefs = start(MyDieteryPreferenceActivity.class);
        row(prefs.findViewById(R.id.recyclerview_pick_diet), 3).performClick();
        row(prefs.findViewById(R.id.recyclerview_pick_food_type), 1).performClick();
        row(prefs.findViewById(R.id.recyclerview_pick_cuisine_type), 5).performClick();
        prefs.findViewById(R.id.save).performClick();
        assertTrue(prefs.isFinishing());
        prefs = start(MyDieteryPreferenceActivity.class);
        assertEquals(View.VISIBLE, row(prefs.findViewById(R.id.recyclerview_pick_diet), 3).findViewById(R.id.selected_item).getVisibility());
        assertEquals(View.VISIBLE, row(prefs.findViewById(R.id.recyclerview_pick_food_type), 1).findViewById(R.id.selected_item).getVisibility());
        assertEquals("High-Protein", AppPrefs.getString("selected_diet", null));
        assertEquals("Vegan", AppPrefs.getString("selected_food_type", null));
        assertEquals("Indian", Prefs.getNationality(app));
    }

    /** Diet preferences are not saved while a choice is missing. */
    @Test
    public void dietPreferencesNeedEveryChoice() {
        MyDieteryPreferenceActivity prefs = start(MyDieteryPreferenceActivity.class);
        row(prefs.findViewById(R.id.recyclerview_pick_diet), 0).performClick();
        prefs.findViewById(R.id.save).performClick();
        assertFalse(prefs.isFinishing());
        assertFalse(AppPrefs.getBoolean("diet_prefs", false));
    }

    /** About shows the app's name; privacy opens the policy page in a browser tab and closes itself. */
    @Test
    public void aboutAndPrivacyOpen() {
        AboutUsActivity about = start(AboutUsActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.app_version)).getText().toString().startsWith("Diety"));
        PrivacyPolicyActivity privacy = start(PrivacyPolicyActivity.class);
        Intent page = shadowOf(privacy).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().contains("privacy-policy"));
        assertTrue(privacy.isFinishing());
    }
}
