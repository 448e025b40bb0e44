/*
 * Loads a single Help Center article once the SDK settings have arrived. It goes ahead only when
 * sanityCheckHelpCenterSettings returns false, then asks the service for the article in the locale
 * taken from the settings. When the article arrives, it submits an article-view record without
 * waiting for the result and hands the article to the caller's callback.
 */
package zendesk.support;

import com.zendesk.logger.Logger;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.LocaleUtil;

import java.util.Locale;

public class ZendeskHelpCenterProvider$8 extends ZendeskCallbackSuccess<SupportSdkSettings> {
    public final ZendeskHelpCenterProvider provider;
    public final ZendeskCallback callback;
    public final Long articleId;

    /**
     * errorCallback goes to the superclass to receive settings-fetch failures, while callback is
     * kept to receive the article.
     */
    public ZendeskHelpCenterProvider$8(ZendeskHelpCenterProvider provider, ZendeskCallback errorCallback, ZendeskCallback callback, Long articleId) {
        super(errorCallback);
        this.provider = provider;
        this.callback = callback;
        this.articleId = articleId;
    }

    public void onSuccess(SupportSdkSettings response) {
        // When the check returns true, nothing more happens here.
        if (!this.provider.sanityCheckHelpCenterSettings(this.callback, response)) {
            ZendeskHelpCenterProvider zendeskHelpCenterProvider = this.provider;
            ZendeskHelpCenterService helpCenterService = zendeskHelpCenterProvider.helpCenterService;
            Locale locale = zendeskHelpCenterProvider.getLocale(response);
            // Passing this.callback to the superclass routes article-fetch errors straight to the
            // caller.
            ZendeskCallbackSuccess<Article> articleCallback = new ZendeskCallbackSuccess<Article>(this.callback) {
                public void onSuccess(final Article article) {
                    // The view is recorded with the article's own locale rather than the requested
                    // one; the caller is notified right after submitting, not after the record
                    // completes.
                    ZendeskHelpCenterProvider$8.this.provider.submitRecordArticleView(article, LocaleUtil.forLanguageTag(article.getLocale()), new ZendeskCallback<Void>() {
                        public void onSuccess(Void result) {
                        }

                        public void onError(ErrorResponse error) {
                            // A reporting failure is only logged and never reaches the caller.
                            Logger.e("ZendeskHelpCenterProvider", "Error submitting Help Center reporting: [reason] %s [isNetworkError] %s [status] %d", error.getReason(), error.isNetworkError(), error.getStatus());
                        }
                    });
                    if (ZendeskHelpCenterProvider$8.this.callback != null) {
                        ZendeskHelpCenterProvider$8.this.callback.onSuccess(article);
                    }
                }
            };
            // The settings locale is turned into the string form the Help Center request expects.
            String helpCenterLocaleString = helpCenterService.localeConverter.toHelpCenterLocaleString(locale);
            ZendeskHelpCenterService$4 extractor = new ZendeskHelpCenterService$4(helpCenterService);
            RetrofitZendeskCallbackAdapter adapter = new RetrofitZendeskCallbackAdapter<>(articleCallback, extractor);
            // The request is enqueued asynchronously, so onSuccess returns before the article
            // arrives.
            helpCenterService.helpCenterService.getArticle(helpCenterLocaleString, this.articleId, "users").enqueue(adapter);
        }
    }
}
