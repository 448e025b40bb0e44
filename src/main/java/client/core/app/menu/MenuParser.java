/*
 * Walks a menu XML resource with a pull parser and returns one MenuModel per item, in document
 * order. Group membership is a single current id: a group start tag sets it and a group end tag
 * resets it, so items after a group get Menu.NONE again.
 */
package client.core.app.menu;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.Menu;

import com.gartaren.remotrcloud.models.MenuModel;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the items of a menu resource in order: id, id of the enclosing group (Menu.NONE outside
 * one), title and icon resource. The resource itself is read because an inflated Menu keeps only
 * the icon drawable, not its resource id.
 */
public class MenuParser {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public List<MenuModel> parse(Context context, int menuRes) {
        List<MenuModel> items = new ArrayList<>();
        XmlResourceParser parser = context.getResources().getXml(menuRes);
        try {
            int groupId = Menu.NONE;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "group".equals(parser.getName())) {
                    // A group without an id attribute still opens a group, but its items get
                    // Menu.NONE.
                    groupId = parser.getAttributeResourceValue(ANDROID, "id", Menu.NONE);
                } else if (event == XmlPullParser.END_TAG && "group".equals(parser.getName())) {
                    groupId = Menu.NONE;
                } else if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    int titleRes = parser.getAttributeResourceValue(ANDROID, "title", 0);
                    // A title given as a resource is resolved through the context. A literal title
                    // is taken as written, and a missing title leaves null.
                    CharSequence title = titleRes != 0 ? context.getText(titleRes) : parser.getAttributeValue(ANDROID, "title");
                    items.add(new MenuModel(parser.getAttributeResourceValue(ANDROID, "id", Menu.NONE), groupId, title,
                            parser.getAttributeResourceValue(ANDROID, "icon", 0)));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A malformed resource is rethrown unchecked with the resource id, and the finally
            // block still closes the parser.
            throw new IllegalArgumentException("unreadable menu resource " + menuRes, e);
        } finally {
            parser.close();
        }
        return items;
    }
}
