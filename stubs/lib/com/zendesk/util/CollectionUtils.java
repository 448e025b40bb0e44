// Stand-in for the Zendesk SDK's com.zendesk.util.CollectionUtils (not served by any registry): the one member the app calls.
package com.zendesk.util;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtils {

    /** A copy of the list (empty for null). */
    public static <T> List<T> copyOf(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }
}
