package oms.mmc.repository.dto.model

/** A gap between operating blocks, [height] in dp. */
class AdSpacerModel(var height: Int = 0)
