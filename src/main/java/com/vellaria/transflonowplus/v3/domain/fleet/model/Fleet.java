/*
 * Fleet record that keeps a name, Features and AlkOptions next to the id held by Entity. All three
 * fields are final, are set once in the constructor without null checks, and are exposed only
 * through getters.
 */
package com.vellaria.transflonowplus.v3.domain.fleet.model;

import com.vellaria.transflonowplus.v3.domain.common.model.Entity;

public class Fleet extends Entity {

    private final String name;
    private final Features features;
    private final AlkOptions alkOptions;

    public Fleet(String id, String name, Features features, AlkOptions alkOptions) {
        super(id);
        this.name = name;
        this.features = features;
        this.alkOptions = alkOptions;
    }

    public String getName() {
        return name;
    }

    public Features getFeatures() {
        return features;
    }

    public AlkOptions getAlkOptions() {
        return alkOptions;
    }
}
