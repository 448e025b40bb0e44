// Stand-in for the AppsFlyer attribution client (the AppsFlyer SDK is not served): purchases are recorded locally, nothing is sent.
package com.gartaren.remotrcloud.analytics.appsflyer;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppsFlyerAnalyticsClient {

    /** The purchases logged so far, as "price currency". */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    public void logPurchase(double price, String currency) {
        String event = price + " " + currency;
        events.add(event);
        Log.d("AppsFlyer", "purchase " + event);
    }
}
