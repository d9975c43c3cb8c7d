package observables

import android.widget.TextView
import com.jakewharton.rxbinding3.widget.textChanges
import io.reactivex.Observable

object TextViewObservables {
    /** The text of [view], now and after every change. */
    fun textChanges(view: TextView): Observable<CharSequence> = view.textChanges()
}
