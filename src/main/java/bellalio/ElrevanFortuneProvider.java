package bellalio;

/**
 * Adds nothing to ElrevanProvider; it only exposes it under this package's class name.
 */
public class ElrevanFortuneProvider extends oms.mmc.fortunetelling.independent.ziwei.provider.ElrevanProvider {
}
