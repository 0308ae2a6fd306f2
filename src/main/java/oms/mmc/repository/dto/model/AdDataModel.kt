package oms.mmc.repository.dto.model

/** The blocks of one operating page, in order. */
class AdDataModel {
    var data: List<AdBlockModel> = emptyList()
}
