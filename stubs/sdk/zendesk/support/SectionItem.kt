// Stand-in for the Zendesk SDK's help-center section (the SDK is not served).
package zendesk.support

open class SectionItem
