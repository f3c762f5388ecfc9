package chihane.jdaddressselector;

/**
 * Source of address data for a selector. A single-choice list needs none.
 */
public interface AddressProvider {
}
