/*
 * Creates view models by reflection, handing the array held by this factory to the model class's
 * public constructor that takes a String array; the varargs constructor lets callers list strings
 * directly.
 */
package com.vellaria.transflonowplus.v3.framework.ui.base.viewmodel.provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.InvocationTargetException;

public class StringArrayFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * Data
     */
    private final String[] data;

    /**
     * Constructor
     */
    public StringArrayFactory( final String... data ) {
        super();
        this.data = data;
    }

    /**
     * Create the view model, or null if it has no constructor taking a String array
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends ViewModel> T create( final Class<T> modelClass ) {
        try {
            // The cast to Object stops newInstance's varargs from spreading the array into
            // separate arguments, which would not match the one-parameter constructor.
            return (T) modelClass.getConstructor( String[].class ).newInstance( (Object) data );
        } catch ( InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e ) {
            e.printStackTrace();
            return null;
        }
    }
}
