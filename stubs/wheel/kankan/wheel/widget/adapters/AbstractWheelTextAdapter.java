// Stand-in for the kankan wheel widget, which is not served by any registry.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Text items for a {@link kankan.wheel.widget.WheelView}: each item is inflated from a layout
 * and shows the text of {@link #getItemText(int)}.
 */
public abstract class AbstractWheelTextAdapter {

    /** No resource given: the item view itself is the text view. */
    public static final int NO_RESOURCE = 0;

    protected Context context;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** Text shown for the item at index. */
    protected abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    /** Inflates the item layout (unless convertView is given) and sets the item's text. */
    public View getItem(int index, View convertView, ViewGroup parent) {
        // There is no range check here. The kankan adapter returns null for an index out of range.
        if (convertView == null) {
            convertView = inflater.inflate(itemResourceId, parent, false);
        }
        View text = itemTextResourceId == NO_RESOURCE ? convertView : convertView.findViewById(itemTextResourceId);
        ((TextView) text).setText(getItemText(index));
        return convertView;
    }
}
