package zendesk.support.guide;

import java.util.List;

import p8.g_2;

public interface HelpCenterMvp$Model {
    void getSettings(g_2 callbackSettings);

    /**
     * Returns void, so any search outcome can only reach callers through callbackSearchResult.
     */
    void search(List<Long> categoryIds, List<Long> sectionIds, String query, String[] labelNames, g_2 callbackSearchResult);
}
