/*
 * Hosts the ozone fragment in the swipe-to-refresh activity shell and stops location updates
 * whenever it leaves the foreground.
 */
package de.dorleto.care.android.app.activities;

import android.os.Bundle;

import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.fragments.OzoneFragment;
import de.dorleto.care.android.app.service.LocationService;
import de.dorleto.care.android.app.util.Utils;

/**
 * Activity for displaying ozone information
 *
 */
public class OzoneActivity extends SwipeRefreshActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Utils is initialised with this activity before the layout and fragment are created.
		Utils.Init(this);
        setContentView(R.layout.activity_ozone);
        // The fragment is added only on first creation. After a recreation the fragment manager
        // restores the old fragment, and adding it again would stack a duplicate.
        if(null == savedInstanceState){
        	getSupportFragmentManager().beginTransaction().add(R.id.container, new OzoneFragment()).commit();
        }
    }

	@Override
	protected void onPause() {
		super.onPause();
		//save battery life and stop location listener
		if(LocationService.getInstance().isListening())
			LocationService.getInstance().stopListening();
	}
}
