/*
 * Declares the help-center model contract for loading settings and for a search filtered by
 * category ids, section ids, query text and label names.
 */
package zendesk.support.guide;

import java.util.List;

import com.zendesk.service.ZendeskCallback;

public interface HelpCenterMvp {
    interface Model {
        void getSettings(ZendeskCallback callbackSettings);

        /**
         * Returns void, so any search outcome can only reach callers through callbackSearchResult.
         */
        void search(List<Long> categoryIds, List<Long> sectionIds, String query, String[] labelNames, ZendeskCallback callbackSearchResult);
    }
}
