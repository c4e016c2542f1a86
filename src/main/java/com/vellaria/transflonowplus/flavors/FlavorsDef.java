package com.vellaria.transflonowplus.flavors;

/**
 * The kinds of app a flavor can be.
 */
public class FlavorsDef {

    /**
     * How drivers register: with any fleet (CORE), with the brand's fleet only (BRANDED), or with
     * the brand's fleet and its divisions (MULTIFLEET).
     */
    public enum FlavorTypes {
        CORE,
        BRANDED,
        MULTIFLEET
    }
}
