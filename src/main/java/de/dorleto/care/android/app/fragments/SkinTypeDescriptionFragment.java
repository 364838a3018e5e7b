/*
 * Builds its text from two fragment arguments: onCreate reads the description and the headline,
 * onCreateView inflates the layout, injects the description view and sets the header, and
 * onViewCreated then fills in the description. The fragment must be created with an arguments
 * bundle.
 */
package de.dorleto.care.android.app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.intent.Intents;

/**
 * Shows a skin type description below a header with a headline.
 *
 */
public class SkinTypeDescriptionFragment extends Fragment {

    private String mDescription;
    /**
     * Headline shown in the header text view.
     */
    private String mHeadline;

    @InjectView(R.id.tv_describe)
    TextView mDescribeTextView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must not be null; a missing key only yields null text.
        mDescription = getArguments()
                .getString(Intents.EXTRA_SKIN_TYPE_DESCRIPTION);
        mHeadline = getArguments()
                .getString(Intents.EXTRA_SKIN_TYPE_HEADLINE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_describe_type_skin, null);
        ButterKnife.inject(this, view);

        ImageView imageView = (ImageView) view.findViewById(R.id.header_image);
        TextView textView = (TextView) view.findViewById(R.id.header_text);

        // The header image is optional in the layout, but the header text view is used without a
        // null check.
        if (imageView != null)
            imageView.setImageResource(R.drawable.sunblock_header);
        textView.setText(mHeadline);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the injected field is already set.
        mDescribeTextView.setText(mDescription);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
