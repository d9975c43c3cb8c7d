// Stand-in for the Zendesk SDK's callback type (the SDK is not served): only the name the app's
// interfaces use; nothing in the app calls its members.
package com.zendesk.service

abstract class ZendeskCallback<T>
