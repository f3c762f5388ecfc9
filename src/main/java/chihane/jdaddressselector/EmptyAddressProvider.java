package chihane.jdaddressselector;

import android.content.Context;

/**
 * AddressProvider with no data, for selectors that list fixed strings.
 */
public class EmptyAddressProvider implements AddressProvider {

    public EmptyAddressProvider(Context context) {
    }
}
