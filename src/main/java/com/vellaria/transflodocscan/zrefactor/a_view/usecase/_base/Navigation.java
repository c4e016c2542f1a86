/*
 * Fluent builder that collects a target activity class, a context and typed extras, then starts
 * the activity through an explicit Intent. The self-referencing type parameter lets subclasses
 * return their own type from each with method, so chained calls keep subclass methods available.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase._base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Navigation<T extends Navigation> {

    private Context context;
    private Class<? extends AppCompatActivity> targetClass;
    private Bundle extrasBundle;

    public Navigation() {
        // Extras accumulate in this one bundle across calls, and putting the same key again
        // overwrites the earlier value.
        extrasBundle = new Bundle();
    }

    public T withTarget(Class<? extends AppCompatActivity> aClass) {
        targetClass = aClass;
        // Unchecked cast, valid only when T is the concrete subclass type.
        return (T) this;
    }

    public T withContext(Context context) {
        this.context = context;
        return (T) this;
    }

    public T withExtra(String key, String extra) {
        extrasBundle.putString(key, extra);
        return (T) this;
    }

    public T withExtra(String key, long extra) {
        extrasBundle.putLong(key, extra);
        return (T) this;
    }

    public T withExtra(String key, int extra) {
        extrasBundle.putInt(key, extra);
        return (T) this;
    }

    public T withExtra(String key, boolean extra) {
        extrasBundle.putBoolean(key, extra);
        return (T) this;
    }

    public T withExtra(String key, float[] extra) {
        extrasBundle.putFloatArray(key, extra);
        return (T) this;
    }

    public void go(Context context) {
        // The argument replaces any context set earlier, so buildIntent's context check passes for
        // a non-null argument.
        withContext(context);
        context.startActivity(buildIntent());
    }

    private Intent buildIntent() {
        if (context == null) throw new RuntimeException("no context");
        if (targetClass == null) throw new RuntimeException("no target class");
        Intent intent = new Intent(context, targetClass);
        // Starting from a non-activity context requires a new task
        if (!(context instanceof AppCompatActivity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(extrasBundle);
        return intent;
    }
}
