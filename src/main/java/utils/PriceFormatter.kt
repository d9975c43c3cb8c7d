package utils

import android.content.Context
import androidx.annotation.StringRes
import androidx.core.os.ConfigurationCompat
import com.quavebex.dominos.R
import com.quavebex.dominos.io.models.countryCode.CountryCode
import java.util.Locale

object PriceFormatter {

    /** Fills the format string [resId] with [value] and [extra] (a currency or unit; empty when null). */
    fun format(context: Context, @StringRes resId: Int, value: String, extra: String?): String =
        context.getString(resId, value, extra ?: "")

    fun format(context: Context, @StringRes resId: Int, price: String, euroRateForBG: Double?): CharSequence =
        formatPrice(context, resId, price, euroRateForBG)

    /**
     * Fills [resId] with the price (two decimals when it is a number). Where prices are in leva the
     * menu sends the euro rate, and [withEuro] adds the price in euro after it.
     */
    fun formatPrice(
        context: Context,
        @StringRes resId: Int,
        price: String,
        euroRateForBG: Double? = null,
        withEuro: Boolean = true
    ): CharSequence {
        val amount = price.toDoubleOrNull()
        val text = context.getString(resId, amount?.let { String.format(Locale.US, "%.2f", it) } ?: price)
        if (!withEuro || euroRateForBG == null || amount == null) return text
        return "$text (${context.getString(R.string.amount, (amount * euroRateForBG).toFloat())})"
    }

    /** A menu tab's title: its words capitalised. */
    fun formatTitle(title: String): String =
        title.trim().lowercase().split(" ").joinToString(" ") { word -> word.replaceFirstChar { it.uppercase() } }

    /** The landing screen's promotional popup is on. */
    fun isActive(): Boolean = true

    fun isValidPhone(phone: String): Boolean = PHONE.matches(phone)

    fun isValidRegion(region: String): Boolean = region.isNotBlank() && region.all { it.isLetter() || it == ' ' || it == '-' }

    /** Every country with its dialling code, named in the app's language, by name. */
    fun getCountryCodes(context: Context): MutableList<CountryCode> {
        val locale = ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.ENGLISH
        return DIALLING_CODES.split(" ").map { entry ->
            val country = entry.take(2)
            CountryCode(
                name = Locale("", country).getDisplayCountry(locale).uppercase(locale),
                code = "+" + entry.drop(2),
                country = country,
                emoji = country.map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
            )
        }.sortedBy { it.name }.toMutableList()
    }

    /** The country of an ISO code ("GR") or of a dialling code ("+30" or "30"). */
    fun findCountryCode(context: Context, code: String): CountryCode? = getCountryCodes(context).firstOrNull {
        it.country.equals(code, ignoreCase = true) || it.code == "+" + code.removePrefix("+")
    }

    private val PHONE = Regex("\\+?[0-9]{7,15}")

    /** ISO country code followed by its dialling code. */
    private const val DIALLING_CODES = "AD376 AE971 AF93 AG1268 AI1264 AL355 AM374 AO244 AR54 AS1684 AT43 AU61 " +
        "AW297 AZ994 BA387 BB1246 BD880 BE32 BF226 BG359 BH973 BI257 BJ229 BM1441 BN673 BO591 BR55 BS1242 " +
        "BT975 BW267 BY375 BZ501 CA1 CD243 CF236 CG242 CH41 CI225 CK682 CL56 CM237 CN86 CO57 CR506 CU53 CV238 " +
        "CW599 CY357 CZ420 DE49 DJ253 DK45 DM1767 DO1809 DZ213 EC593 EE372 EG20 ER291 ES34 ET251 FI358 FJ679 " +
        "FM691 FO298 FR33 GA241 GB44 GD1473 GE995 GF594 GH233 GI350 GL299 GM220 GN224 GP590 GQ240 GR30 GT502 " +
        "GU1671 GW245 GY592 HK852 HN504 HR385 HT509 HU36 ID62 IE353 IL972 IN91 IQ964 IR98 IS354 IT39 JM1876 " +
        "JO962 JP81 KE254 KG996 KH855 KI686 KM269 KN1869 KP850 KR82 KW965 KY1345 KZ7 LA856 LB961 LC1758 LI423 " +
        "LK94 LR231 LS266 LT370 LU352 LV371 LY218 MA212 MC377 MD373 ME382 MG261 MH692 MK389 ML223 MM95 MN976 " +
        "MO853 MQ596 MR222 MS1664 MT356 MU230 MV960 MW265 MX52 MY60 MZ258 NA264 NC687 NE227 NG234 NI505 NL31 " +
        "NO47 NP977 NR674 NZ64 OM968 PA507 PE51 PF689 PG675 PH63 PK92 PL48 PR1787 PS970 PT351 PW680 PY595 " +
        "QA974 RE262 RO40 RS381 RU7 RW250 SA966 SB677 SC248 SD249 SE46 SG65 SI386 SK421 SL232 SM378 SN221 " +
        "SO252 SR597 SS211 ST239 SV503 SY963 SZ268 TC1649 TD235 TG228 TH66 TJ992 TL670 TM993 TN216 TO676 TR90 " +
        "TT1868 TV688 TW886 TZ255 UA380 UG256 US1 UY598 UZ998 VA39 VC1784 VE58 VG1284 VI1340 VN84 VU678 WS685 " +
        "XK383 YE967 ZA27 ZM260 ZW263"
}
