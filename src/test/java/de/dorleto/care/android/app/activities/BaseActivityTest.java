/*
 * Exercises BaseActivity.displayDialog through an OzoneActivity. Only the DIALOG_BASIC_MESSAGE id
 * shows an AlertDialogFragment, tagged "AlertDialog", with the title and message from the bundle.
 * Its positive button reports to the listener that was passed in.
 */
package de.dorleto.care.android.app.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import de.dorleto.care.android.app.Device;
import de.dorleto.care.android.app.fragments.AlertDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void basicMessageDialogShowsTitleAndMessageAndItsButtonReachesTheListener() {
        // With no active network, the activity's own loads end in its network error and need no
        // server.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        OzoneActivity activity = Robolectric.buildActivity(OzoneActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(AlertDialogFragment.KEY_TITLE, "Achtung");
        args.putString(AlertDialogFragment.KEY_MESSAGE, "Sonnencreme auftragen");
        // A one-element array lets the lambda record which button was pressed.
        int[] clicked = {0};
        DialogInterface.OnClickListener listener = (dialog, which) -> clicked[0] = which;

        // Any id other than DIALOG_BASIC_MESSAGE must show nothing, leaving no fragment under the
        // tag.
        activity.displayDialog(BaseActivity.DIALOG_BASIC_MESSAGE + 1, args, listener);
        // Idling lets the fragment transaction commit before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("AlertDialog"));

        activity.displayDialog(BaseActivity.DIALOG_BASIC_MESSAGE, args, listener);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("AlertDialog")).getDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        assertTrue(Device.shows(content, "Achtung"));
        assertTrue(Device.shows(content, "Sonnencreme auftragen"));

        // The click must reach the listener as BUTTON_POSITIVE and also dismiss the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertFalse(dialog.isShowing());
    }
}
