/*
 * Stand-in for the maker's web SDK (oms.mmc.web, not served): a host screen naming the pay screen
 * its pages use.
 */
package oms.mmc.web;

public interface PayActivityProvider {
    Class<?> getPayActClass();
}
