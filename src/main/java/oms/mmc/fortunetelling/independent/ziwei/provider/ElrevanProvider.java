package oms.mmc.fortunetelling.independent.ziwei.provider;

/**
 * Base of the ziwei module's provider, the class a module registers with RouteLauncher under
 * "&lt;channel&gt;_provider"; the route registry makes it on first lookup.
 */
public class ElrevanProvider {
}
