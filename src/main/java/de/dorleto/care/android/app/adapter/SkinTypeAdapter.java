/*
 * Builds skin-type rows from an XML resource and binds each to a row layout with five child views.
 * The XML is parsed once in the constructor. Attributes that start with "@" are resolved through
 * resources, so a value can be literal text or a string reference. Tapping a row returns that
 * type's name and index to the calling activity as its result and finishes the activity, while the
 * notice button opens a description screen for the type.
 */
package de.dorleto.care.android.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.view.View;

import com.github.kevinsawicki.wishlist.SingleTypeAdapter;

import de.dorleto.care.android.app.R;
import de.dorleto.care.android.app.activities.SkinTypeDescriptionActivity;
import de.dorleto.care.android.app.intent.Intents;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SkinTypeAdapter extends SingleTypeAdapter<SkinTypeAdapter.SkinTypeItem> {
    /**
     * Used for resource lookups while parsing and for the click actions. It must be set before
     * parseXmlToList runs, which the constructor order ensures.
     */
    private Activity mActivity;

    public SkinTypeAdapter(Activity activity) {
        super(activity, R.layout.skin_type_item);
        mActivity = activity;
        setItems(parseXmlToList(R.xml.skin_type_list));
    }

    @Override
    protected int[] getChildViewIds() {
        // Order matters: update refers to these views by array index, so 0 is the picture, 1 the
        // touch container, 2 and 3 the texts and 4 the notice button.
        return new int[] {R.id.skin_type_picture, R.id.list_item_middle_container, R.id.skin_type_title, R.id.skin_type_subtitle, R.id.notice_button};
    }

    @Override
    protected void update(int position, final SkinTypeItem item) {
        // The displayed name comes from list position, not from item.index; position 0 gives
        // "Hauttyp 1". It is stored on the item so the click handler returns the same text.
        String skinTypeName = "Hauttyp " + String.valueOf(position + 1);
        item.skinTypeName = skinTypeName;
        setText(2, skinTypeName);
        setText(3, item.skinType);
        imageView(0).setImageResource(item.image);

        View primaryTouchTargetView = view(1);
        View noticeButton = view(4);

        // Listeners are set on every bind, replacing any listener left from an earlier bind of
        // this view.
        primaryTouchTargetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra(Intents.EXTRA_SKIN_TYPE, item.skinTypeName);
                intent.putExtra(Intents.EXTRA_SKIN_TYPE_INDEX, item.index);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        });

        noticeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mActivity, SkinTypeDescriptionActivity.class);
                intent.putExtra(Intents.EXTRA_SKIN_TYPE_DESCRIPTION, item.description);
                intent.putExtra(Intents.EXTRA_SKIN_TYPE_HEADLINE, item.headline);
                mActivity.startActivity(intent);
            }
        });
    }

    private List<SkinTypeItem> parseXmlToList(int xmlResId) {
        List<SkinTypeItem> skinTypeItems = new ArrayList<>();

        try (XmlResourceParser xpp = mActivity.getResources().getXml(xmlResId)) {
            // Moves past the start-document event before the loop. Only start tags named "item"
            // add entries, and all other events are skipped.
            xpp.next();
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    if (xpp.getName().equals("item")) {
                        // Text and image come from the android namespace; headline, description
                        // and index come from the app's own namespace.
                        String skinTypeId = xpp.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
                        String imageId = xpp.getAttributeValue("http://schemas.android.com/apk/res/android", "src");
                        String headlineId = xpp.getAttributeValue("http://schemas.android.com/apk/res/de.dorleto.care.android.app", "headline");
                        String descriptionId = xpp.getAttributeValue("http://schemas.android.com/apk/res/de.dorleto.care.android.app", "description");
                        String index = xpp.getAttributeValue("http://schemas.android.com/apk/res/de.dorleto.care.android.app", "index");

                        SkinTypeItem item = new SkinTypeItem();
                        item.skinType = resourceIdToString(skinTypeId);
                        item.headline = resourceIdToString(headlineId);
                        item.description = resourceIdToString(descriptionId);
                        // The parser gives a resource reference as "@" followed by the decimal id,
                        // so removing "@" leaves a number; for example, "@123" becomes 123.
                        item.image = Integer.valueOf(imageId.replace("@", ""));
                        item.index = Integer.valueOf(index);

                        skinTypeItems.add(item);
                    }
                }
                eventType = xpp.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return skinTypeItems;
    }

    /**
     * Text containing "@" is treated as a string resource reference; any other text is returned
     * unchanged as a literal.
     */
    private String resourceIdToString(String text){
        if (text.contains("@")) {
            text = text.replace("@", "");
            text = mActivity.getResources().getString(Integer.valueOf(text));
        }
        return text;
    }

    /**
     * parseXmlToList fills every field except skinTypeName, which update sets on each bind.
     */
    public static class SkinTypeItem {
        public String description;
        public String headline;
        public String skinType;
        public int image;
        public int index;
        public String skinTypeName;
    }
}
