/*
 * Inflates the start page, fills the shared header with the sunblock picture and the home teaser,
 * then registers the fragment as the click listener of both buttons. onClick then chooses the
 * screen to open from the id of the clicked view.
 */
package de.dorleto.care.android.app.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.activities.OzoneActivity;
import de.dorleto.care.android.app.activities.SettingsActivity;

/**
 * Start page of the pager: a header and the entries to the ozone and settings screens.
 */
public class StartFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent is null, so the root's layout attributes have no parent to resolve against
        // and are dropped.
        View view = inflater.inflate(R.layout.fragment_start, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.header_image);
        TextView textView = (TextView) view.findViewById(R.id.header_text);

        // As on the skin type screen, the header image may be missing from the layout, while the
        // text view must exist.
        if (imageView != null)
            imageView.setImageResource(R.drawable.sunblock_header);
        textView.setText(R.string.teaser_home);

        view.findViewById(R.id.btn_ozone).setOnClickListener(this);
        view.findViewById(R.id.btn_settings).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View view) {
        // A click from any other view matches neither case and does nothing.
        switch (view.getId()) {
            case R.id.btn_ozone:
                startActivity(new Intent(getActivity(), OzoneActivity.class));
                break;

            case R.id.btn_settings:
                startActivity(new Intent(getActivity(), SettingsActivity.class));
                break;
        }
    }
}
