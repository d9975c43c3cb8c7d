package zendesk.support.guide;

import java.util.List;

import p8.g_2;

import zendesk.support.SectionItem;

public interface HelpMvp$Model {
    /**
     * Returns void, so any articles can only reach callers through callbackHelp.
     */
    void getArticles(List<Long> categoryIds, List<Long> sectionIds, String[] labelNames, g_2 callbackHelp);

    void getArticlesForSection(SectionItem sectionItem, String[] labelNames, g_2 callbackHelp);
}
