package de.dorleto.care.android.app.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import de.dorleto.care.android.app.fragments.AlertDialogFragment;

/**
 * Activity with common data and function to all the other activities.
 *
 */
public class BaseActivity extends ActionBarActivity {

    /**
     * Only id that displayDialog acts on; any other id shows nothing.
     */
    public static final int DIALOG_BASIC_MESSAGE = 100;

    /**
     * Display a Dialog
     *
     * @param id
     *            Id of the Dialog
     * @param args
     *            parameters of the Dialog
     */
    public void displayDialog(int id, Bundle args) {
        displayDialog(id, args, null);
    }

    /**
     * onClick must be a DialogInterface.OnClickListener or null, otherwise the cast throws
     * ClassCastException.
     */
    public void displayDialog(int id, Bundle args, Object onClick) {
        switch (id) {
            case DIALOG_BASIC_MESSAGE :
            	AlertDialogFragment alertFragment = AlertDialogFragment.newInstance(args);
            	alertFragment.setOnClickListener((DialogInterface.OnClickListener) onClick);
            	alertFragment.show(getSupportFragmentManager(), "AlertDialog"); 
                break;
            default :
                break;
        }
    }
}
