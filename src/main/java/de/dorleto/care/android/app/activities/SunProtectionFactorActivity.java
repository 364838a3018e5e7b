/*
 * Lets the user pick a sun protection factor on a wheel and returns it to the caller. The wheel
 * shows eight fixed factor strings, and a custom action bar with done and discard buttons replaces
 * the home icon and title. Done puts the selected string into the result intent under
 * Intents.EXTRA_SUN_PROTECTION_FACTOR with RESULT_OK. Discard finishes without setting a result,
 * so the caller sees RESULT_CANCELED. The wheel position survives recreation through the saved
 * instance state.
 */
package de.dorleto.care.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.intent.Intents;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class SunProtectionFactorActivity extends ActionBarActivity implements View.OnClickListener {

    WheelView wheelFactor;
    SkinTypFactorAdapter skinTypFactorAdapter;
    private TextView mPositiveButton;
    private View mDoneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_sun_protection_factor);

        ImageView image = (ImageView) findViewById(R.id.header_image);
        TextView header = (TextView) findViewById(R.id.header_text);

        if (image != null) {
                image.setImageResource(R.drawable.sunblock_header);
        }
        header.setText(R.string.title_spf);

        skinTypFactorAdapter = new SkinTypFactorAdapter(this);
        wheelFactor = (WheelView) findViewById(R.id.wheel_factor);
        // Three rows of the list are visible at once.
        wheelFactor.setVisibleItems(3);
        // The wheel gets its own adapter instance, while onClick reads text from the field
        // instance. Both hold the same fixed list, so an index maps to the same factor in each.
        wheelFactor.setViewAdapter(new SkinTypFactorAdapter(this));

        // Restores the index written by onSaveInstanceState under "factor"; a fresh start selects
        // index 0, the factor "6".
        if (savedInstanceState != null) {
            wheelFactor.setCurrentItem(savedInstanceState.getInt("factor"));
        } else {
            wheelFactor.setCurrentItem(0);
        }

        /* Create custom view for ActionBar */
        LayoutInflater inflator = (LayoutInflater) this.getSupportActionBar()
                .getThemedContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View finishView = inflator.inflate(R.layout.actionbar_custom_view_done_discard, null);
        mPositiveButton = (TextView) finishView.findViewById(R.id.tv_done);
        mDoneButton = finishView.findViewById(R.id.actionbar_done);
        mDoneButton.setOnClickListener(this);
        /* Add discard click listener. */
        finishView.findViewById(R.id.actionbar_discard).setOnClickListener(this);
        
        ActionBar mActionBar = getSupportActionBar();
        // The mask names the three flags to change, and the first argument turns on only the
        // custom view, so home and title are hidden.
        mActionBar.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME
                        | ActionBar.DISPLAY_SHOW_TITLE);
        mActionBar.setCustomView(finishView,
                new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_discard:
                finish();
                break;
            case R.id.actionbar_done:
                final Intent intent = new Intent();
                // Converts the wheel index to its label, e.g. index 6 gives "50" and index 7 gives
                // "50+"; the caller receives the string, not the index.
                String factor = (String) skinTypFactorAdapter.getItemText(wheelFactor.getCurrentItem());
                intent.putExtra(Intents.EXTRA_SUN_PROTECTION_FACTOR, factor);
                setResult(RESULT_OK, intent);
                finish();
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("factor", wheelFactor.getCurrentItem());
    }

    private static class SkinTypFactorAdapter extends AbstractWheelTextAdapter {

        private String[] factors = new String[] {
                "6",
                "10",
                "15",
                "20",
                "25",
                "30",
                "50",
                "50+"
        };

        protected SkinTypFactorAdapter(Context context) {
            // Each row inflates sun_protection_factor_item, with NO_RESOURCE for the empty-item
            // layout, and the text goes into its factor_name view.
            super(context, R.layout.sun_protection_factor_item, NO_RESOURCE);
            setItemTextResource(R.id.factor_name);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Valid indices are 0 to 7, matching getItemsCount.
            return factors[index];
        }

        @Override
        public int getItemsCount() {
            return factors.length;
        }


    }
}
