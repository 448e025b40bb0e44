package zendesk.support.requestlist;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.CollectionUtils;

import java.util.Collections;
import java.util.List;

/**
 * Adds or updates one request in the locally stored list, then writes the whole list back.
 */
public class RequestInfoDataSource$LocalDataSource$1 extends ZendeskCallback<List<RequestInfo>> {
    public final /* synthetic */ RequestInfoDataSource.LocalDataSource this$0;
    public final /* synthetic */ ZendeskCallback val$callback;
    public final /* synthetic */ RequestInfo val$requestInfo;

    public RequestInfoDataSource$LocalDataSource$1(RequestInfoDataSource.LocalDataSource localDataSource, RequestInfo requestInfo, ZendeskCallback zendeskCallback) {
        this.this$0 = localDataSource;
        this.val$requestInfo = requestInfo;
        this.val$callback = zendeskCallback;
    }

    public void onSuccess(List<RequestInfo> requestInfoList) {
        // An entry with the same getId is replaced by val$requestInfo instead of being added a
        // second time.
        List<RequestInfo> newList = CollectionUtils.appendOrReplace(requestInfoList, this.val$requestInfo, new ModelIdentityExtractor<RequestInfo, String>() {
            public String getId(RequestInfo requestInfo) {
                return requestInfo.getId();
            }
        });
        // Sorts the list so it is saved in comparator order, whether the entry was appended or
        // replaced.
        Collections.sort(newList, RequestInfoDataSource.LocalDataSource.REQUEST_INFO_COMPARATOR);
        this.this$0.disk.save(newList, this.val$callback);
    }

    /**
     * If the load fails, nothing is saved. The error reaches the caller only when a callback was
     * given.
     */
    public void onError(ErrorResponse error) {
        if (this.val$callback != null) {
            this.val$callback.onError(error);
        }
    }
}
