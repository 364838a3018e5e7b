/*
 * A container that switches by id between a progress layout, an error layout and a child with id
 * content. The constructor adds the progress and error layouts. onFinishInflate then requires a
 * content child and binds the error text view. The show and hide methods pick the displayed child.
 */
package de.dorleto.care.android.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import de.dorleto.care.android.app.R;

public class PlaceholderTagProgressBar extends SquareViewAnimator {

    @Optional @InjectView(R.id.error_view)
    TextView errorTextView;

    public PlaceholderTagProgressBar(Context context) {
        this(context, null);
    }

    public PlaceholderTagProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.progress_layout_view, this, true);
        LayoutInflater.from(context).inflate(R.layout.error_layout_view, this, true);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs once inflation is finished, so a layout with no content child fails right away with
        // an InflateException.
        if (findViewById(R.id.content) == null) {
            throw new InflateException("PlaceholderTagProgressBar should have R.id.content");
        }

        // Binding happens here, after all children exist; errorTextView stays null before this
        // point.
        ButterKnife.inject(this);
    }

    public final void showProgress() {
        setDisplayedChildById(R.id.progressBar);
    }

    public final void hideProgress() {
        setDisplayedChildById(R.id.content);
    }

    public final void showError(String errorMessage) {
        // A null or empty message keeps whatever text the error view already shows, which is why
        // showError() leaves it unchanged.
        if (!TextUtils.isEmpty(errorMessage)) {
            setErrorText(errorMessage);
        }

        setDisplayedChildById(R.id.error_view);
    }

    public final void showError() {
        showError(null);
    }

    public final void showErrorConnection() {
        showError(getContext().getString(R.string.network_error));
    }

    public final void setErrorText(String errorText) {
        if (errorTextView != null) {
            // Null or empty text falls back to "Keine Daten"; nothing happens if no error view was
            // bound.
            errorTextView.setText(TextUtils.isEmpty(errorText) ? "Keine Daten" : errorText);
        }
    }

}
