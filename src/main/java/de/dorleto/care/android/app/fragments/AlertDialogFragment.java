package de.dorleto.care.android.app.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Message dialog with a title, a message and one OK button; the title and message come from the
 * arguments under KEY_TITLE and KEY_MESSAGE.
 */
public class AlertDialogFragment extends DialogFragment {

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";

    /**
     * Not kept across recreation: a recreated dialog's button only closes it.
     */
    private DialogInterface.OnClickListener mOnClickListener;

    /**
     * A missing KEY_TITLE or KEY_MESSAGE gives a null title or message. Null args make
     * onCreateDialog throw NullPointerException.
     */
    public static AlertDialogFragment newInstance(Bundle args) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Call this again after the dialog is recreated, since the field is not restored.
     */
    public void setOnClickListener(DialogInterface.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        return new AlertDialog.Builder(getActivity())
                .setTitle(args.getString(KEY_TITLE))
                .setMessage(args.getString(KEY_MESSAGE))
                // The dialog closes itself after the button's listener has run.
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // The field is read when the button is pressed, so a listener set after the
                    // dialog was shown is still used.
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(dialog, which);
                    }
                })
                .create();
    }
}
