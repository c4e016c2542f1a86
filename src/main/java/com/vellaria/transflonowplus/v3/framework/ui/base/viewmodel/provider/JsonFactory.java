/*
 * Creates view models by reflection, passing the string held by this factory to the model class's
 * public one-String constructor, so every model one instance creates gets the same text.
 */
package com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.InvocationTargetException;

public class JsonFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * Data
     */
    private final String json;

    /**
     * Constructor
     */
    public JsonFactory( final String data ) {
        super();
        json = data;
    }

    /**
     * Create the view model, or null if it has no constructor taking a String
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create( final Class<T> modelClass ) {
        try {
            return (T) modelClass.getConstructor( String.class ).newInstance( json );
        } catch ( InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e ) {
            e.printStackTrace();
            return null;
        }
    }
}
