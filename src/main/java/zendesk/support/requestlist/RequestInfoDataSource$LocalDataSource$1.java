/*
 * Adds or updates one request entry in the locally stored list. After the stored list is read, the
 * entry is merged in, the list is sorted and the whole list is saved back to disk. The caller's
 * callback gets the outcome of that save, or the read error if the read fails.
 */
package zendesk.support.requestlist;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.CollectionUtils;

import java.util.Collections;
import java.util.List;

public class RequestInfoDataSource$LocalDataSource$1 extends ZendeskCallback<List<RequestInfo>> {
    public final RequestInfoDataSource.LocalDataSource dataSource;
    public final ZendeskCallback callback;
    public final RequestInfo requestInfo;

    public RequestInfoDataSource$LocalDataSource$1(RequestInfoDataSource.LocalDataSource dataSource, RequestInfo requestInfo, ZendeskCallback callback) {
        this.dataSource = dataSource;
        this.requestInfo = requestInfo;
        this.callback = callback;
    }

    public void onSuccess(List<RequestInfo> requestInfoList) {
        // An entry with the same getId is replaced by requestInfo instead of being added a
        // second time.
        List<RequestInfo> newList = CollectionUtils.appendOrReplace(requestInfoList, this.requestInfo, new ModelIdentityExtractor<RequestInfo, String>() {
            public String getId(RequestInfo requestInfo) {
                return requestInfo.getId();
            }
        });
        // Sorting after the merge keeps the stored list in comparator order wherever
        // appendOrReplace placed the entry.
        Collections.sort(newList, RequestInfoDataSource.LocalDataSource.REQUEST_INFO_COMPARATOR);
        // The caller learns of success only after the disk write finishes.
        this.dataSource.disk.save(newList, this.callback);
    }

    /**
     * On a failed read nothing is saved.
     */
    public void onError(ErrorResponse error) {
        if (this.callback != null) {
            this.callback.onError(error);
        }
    }
}
