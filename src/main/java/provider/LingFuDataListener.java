package provider;

import java.util.List;

import oms.mmc.fu.ui.creator.DadeFuyunItemsCreator;

/** Told when the {@link LingFuProvider} has new lists of charms, one list a box. */
public interface LingFuDataListener {
    void onDalroZaDataChanged(List<List<DadeFuyunItemsCreator.DalroZaWrapper>> wrappers);
}
