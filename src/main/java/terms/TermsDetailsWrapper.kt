package terms

import ad.home.TermsDetails

/**
 * The data object of the solar-term response; details is null when the server has none.
 */
data class TermsDetailsWrapper(
    val details: TermsDetails? = null
)
