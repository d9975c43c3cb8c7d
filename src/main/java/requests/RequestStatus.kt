/*
 * The steps BaseRepository posts: LOADING first, then SUCCESS or FAILED.
 */
package requests

enum class RequestStatus { LOADING, SUCCESS, FAILED }
