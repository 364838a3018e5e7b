package de.dorleto.care.android.app.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.fragments.SkinTypeDescriptionFragment;

/**
 * Shows the description of one skin type; the intent's extras become the fragment's arguments.
 */
public class SkinTypeDescriptionActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_type_description);
        // Only on a fresh start; after recreation the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            SkinTypeDescriptionFragment fragment = new SkinTypeDescriptionFragment();
            // When the intent has no extras, the fragment gets null arguments.
            fragment.setArguments(getIntent().getExtras());
            // commit is asynchronous, so the fragment is attached after onCreate has returned.
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
