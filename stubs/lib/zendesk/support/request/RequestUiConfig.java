// Stand-in for the Zendesk Support SDK's zendesk.support.request.RequestUiConfig (not served by any registry):
// its Builder makes the intent that opens the stand-in request form (RequestActivity) with the request's tags.
package zendesk.support.request;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import zendesk.configurations.Configuration;

public class RequestUiConfig {

    public static class Builder {

        private final ArrayList<String> tags = new ArrayList<>();

        public Builder withTags(List<String> tags) {
            this.tags.clear();
            this.tags.addAll(tags);
            return this;
        }

        public Intent intent(Context context, List<Configuration> configurations) {
            // The configurations are ignored here, while the Zendesk SDK passes them on to the
            // screen it opens.
            return new Intent(context, RequestActivity.class).putStringArrayListExtra(RequestActivity.EXTRA_TAGS, tags);
        }
    }
}
