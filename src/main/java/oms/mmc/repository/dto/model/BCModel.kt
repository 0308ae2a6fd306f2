package oms.mmc.repository.dto.model

/** The banner or pop-up entries for one place of the app. */
class BCModel {
    var data: List<BCData> = emptyList()
}
