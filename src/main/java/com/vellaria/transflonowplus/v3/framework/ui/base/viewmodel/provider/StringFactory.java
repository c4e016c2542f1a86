/*
 * Creates view models by reflection, passing the string held by this factory to the model class's
 * public one-String constructor, so every model one instance creates gets the same value.
 */
package com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.InvocationTargetException;

public class StringFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * Data
     */
    private final String data;

    /**
     * Constructor
     */
    public StringFactory( final String data ) {
        super();
        this.data = data;
    }

    /**
     * Create the view model, or null if it has no constructor taking a String
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create( final Class<T> modelClass ) {
        try {
            // getConstructor sees only public constructors, so a model whose String constructor is
            // not public falls into the NoSuchMethodException case.
            return (T) modelClass.getConstructor( String.class ).newInstance( data );
        } catch ( InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e ) {
            e.printStackTrace();
            return null;
        }
    }
}
