/*
 * Turns typed text into candidate places and a picked place into an Address, publishing both on
 * subjects that screens subscribe to. setup must run before search, since the key and language
 * sent with every geocode call are read there from the activity. Each search calls the service on
 * the IO dispatcher and hands its list to subscribers on the main thread.
 */
package places

import android.app.Activity
import com.huawei.agconnect.AGConnectOptionsBuilder
import com.huawei.hms.site.api.model.Site
import com.quavebex.dominos.io.models.autoComplete.Address
import com.quavebex.dominos.io.models.huawei.GeocodeRequest
import com.quavebex.dominos.io.network.huawei.HuaweiApiInterface
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import locale.LocaleHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.net.URLEncoder

/** Place search through the Site service: the places a typed text names, and the address of the one picked. */
class PlaceSearcher : KoinComponent {
    private val siteApi: HuaweiApiInterface by inject()
    /**
     * A PublishSubject gives subscribers only what is emitted after they subscribe; earlier
     * results are not replayed.
     */
    private val results = PublishSubject.create<List<Site?>?>()
    private val details = PublishSubject.create<Address>()
    private var apiKey = ""
    private var language = "en"

    fun setup(activity: Activity) {
        apiKey = URLEncoder.encode(AGConnectOptionsBuilder().build(activity).getString("client/api_key"), "UTF-8")
        language = LocaleHelper.getLanguage(activity) ?: "en"
    }

    /** A failed search answers no places. */
    fun search(query: String) {
        // Each call gets its own scope, and nothing cancels an earlier search.
        CoroutineScope(Dispatchers.IO).launch {
            val sites = try {
                siteApi.geocodeAsync(GeocodeRequest(query, language, "gr", true), apiKey).await().sites
            } catch (e: Exception) {
                null
            }
            // A failed or empty answer is sent as an empty list, never null.
            withContext(Dispatchers.Main) { results.onNext(sites.orEmpty()) }
        }
    }

    fun selectPlace(site: Site?, position: Int) {
        details.onNext(Address(site, Address(), false))
    }

    fun searchResults(): Observable<List<Site?>?> = results

    fun placeDetails(): Observable<Address> = details
}
