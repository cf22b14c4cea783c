package com.alvotia.danman.ui.view.BigImageView;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;

/**
 * T has no bound, so the factory fits any decoder type. The throws clause lets make build the
 * instance by reflection.
 */
public interface DecoderFactory<T> {

    /**
     * Creates a new decoder instance.
     * @return the new decoder.
     */
    @NonNull
    T make() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException;

}
