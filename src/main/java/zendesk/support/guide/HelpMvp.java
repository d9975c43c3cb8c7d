/*
 * Declares the help model contract for loading articles, either filtered by category ids, section
 * ids and label names or for a single SectionItem.
 */
package zendesk.support.guide;

import java.util.List;

import com.zendesk.service.ZendeskCallback;

import zendesk.support.SectionItem;

public interface HelpMvp {
    interface Model {
        /**
         * Returns void, so any articles can only reach callers through callbackHelp.
         */
        void getArticles(List<Long> categoryIds, List<Long> sectionIds, String[] labelNames, ZendeskCallback callbackHelp);

        void getArticlesForSection(SectionItem sectionItem, String[] labelNames, ZendeskCallback callbackHelp);
    }
}
