package auth

/** What the outside sign-in hands back to the screen that launched it. */
interface ResultListener {
    /** The sign-in with the outside account ended in a session. */
    fun onCompleted() {}

    /** A message for the user, such as why no sign-in happened. */
    fun onInfoReceived(info: String) {}

    /** A file the outside service handed over: its name, MIME type and content. */
    fun onDataReceived(name: String, type: String, bytes: ByteArray) {}
}
