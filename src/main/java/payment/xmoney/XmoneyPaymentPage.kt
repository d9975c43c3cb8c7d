/*
 * Builds a complete HTML payment page as a string from an Xmoney model, or an empty string when
 * the model is null. The page loads the payment SDK from the model's script URL and waits for
 * DOMContentLoaded. It then creates an XMoneyPaymentForm with the payload, checksum, public key
 * and device language, and reveals the form once it is ready. On payment completion it navigates
 * to the back URL. Each model value is escaped before it is spliced in: escapeJs for values inside
 * JavaScript string literals and escapeHtmlAttribute for the script src attribute.
 */
package payment.xmoney

import com.quavebex.dominos.io.models.basket.Xmoney

import java.util.Locale

class XmoneyPaymentPage {

    fun buildPaymentPage(data: Xmoney?): String {
        return if (data != null) {
            val payload = data.payload
            val checkSum = data.checkSum
            // A missing orderData leaves publicKey and backUrl null, and the escapers turn null
            // into the text null.
            val publicKey: String? = data.orderData?.publicKey
            val xmoneyUserId: Any? = data.xmoneyUserId
            val backUrl: String? = data.orderData?.backUrl
            val script = data.script
            // Only null and false disable saved cards; any other value, such as a user id string,
            // gives true, which is written unquoted into the script.
            val savedCardsEnabled = (xmoneyUserId ?: false) != false

            """
<!DOCTYPE html>
<html lang="en">

<head>
    <meta charset="UTF-8" />
    <title>XMoney Payment Form</title>
    <script src="${escapeHtmlAttribute(script)}"></script>
    <style>
        .payment-form-container {
            position: relative;
            border-radius: 8px;
            min-height: 150px;
        }

        .loading-overlay {
            position: absolute;
            inset: 0;
            border-radius: 8px;
            background: rgba(255, 255, 255, 0.8);
            display: flex;
            align-items: center;
            justify-content: center;
            font-weight: bold;
        }
    </style>
</head>

<body>
    <div class="payment-form-container">
        <div class="loading-overlay" id="loading-overlay">
            Loading payment form...
        </div>
        <div id="payment-form-widget" style="opacity: 0"></div>
    </div>

    <script>
        // Simulated props (replace with your real data)
      const result = {
        payload: "${escapeJs(payload)}",
        checksum: "${escapeJs(checkSum)}"
      };

      let paymentFormInstance = null;

      function initPaymentForm() {
        if (!window.XMoneyPaymentForm) {
          console.error("XMoneyPaymentForm SDK not loaded");
          return;
        }

        const customThemeStyles = {
            theme: "light",
            variables: {
                colorPrimary: "#29628d",
                colorDanger: "#e53935",
                colorText: "#212121",
                colorTextSecondary: "#757575",
                colorTextPlaceholder: "#bdbdbd",
                colorBorder: "#e0e0e0",
                colorBorderFocus: "#29628d",
                colorBackgroundHover: "#29628d2b",
                colorBorderHover: "#29628d",
                colorBackground: "#ffffff",
                colorBackgroundFocus: "#f5f5f5",
            },
        }

        paymentFormInstance = new window.XMoneyPaymentForm({
           container: "payment-form-widget",
           elementsOptions: {
             appearance: customThemeStyles,
            },
            options: {
                appearance: customThemeStyles,
                enableBackgroundRefresh: true,
                displayCardHolderName: true,
                locale: "${Locale.getDefault().language}",
                displaySaveCardOption: true, // displays the checkbox for saving the cards
                enableSavedCards: $savedCardsEnabled, // Display a list of saved cards, true when there is a xmoney_user_id
                enableBackgroundRefresh: true, // Enables background refresh for the payment form
                validationMode: "onSubmit", // Validation mode for the form. Default is "onSubmit".
            },
            orderChecksum: "${escapeJs(checkSum)}",
            orderPayload: "${escapeJs(payload)}",
            publicKey: "${escapeJs(publicKey)}",
            onReady: () => setIsReady(true),
            onError: (err) => console.error("❌ Payment error", err),
            onReady: () => {
              document.getElementById("loading-overlay").style.display = "none";
              document.getElementById("payment-form-widget").style.opacity = "1";
            },
            onPaymentComplete: (result) => {
              
               window.location.href = "${escapeJs(backUrl)}",
               window.scrollTo({ top: 0, behavior: "smooth" });
            },
        });
      }

      window.addEventListener("DOMContentLoaded", () => {
        initPaymentForm();
      });

      window.addEventListener("beforeunload", () => {
        paymentFormInstance?.destroy?.();
      });
    </script>
</body>
</html>
    """.trimIndent()
        } else {
            ""
        }
    }

    private fun escapeJs(value: Any?): String {
        val text = value.toString()
        val builder = StringBuilder(text.length)
        for (c in text) {
            if (c < ' ' || c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' ||
                c == '&' || c == '\u2028' || c == '\u2029'
            ) {
                builder.append(String.format(Locale.ROOT, "\\u%04x", c.code))
            } else {
                builder.append(c)
            }
        }
        return builder.toString()
    }

    /**
     * The ampersand is replaced first so that the ampersands of the entities added later are not
     * escaped again; for example a"b<c becomes a&quot;b&lt;c.
     */
    private fun escapeHtmlAttribute(value: Any?): String =
        value.toString()
            .replace("&", "&amp;")
            .replace("\"", "&quot;")
            .replace("'", "&#39;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
}
