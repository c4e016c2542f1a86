package com.vellaria.transflodocscan.zrefactor.b_presenter;

import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPPresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

import java.lang.reflect.Proxy;

/**
 * Holds the presenter's view. Once the view is detached (attach(null)), getView() hands out a view
 * that does nothing, so a model callback that arrives after the screen is gone is dropped instead
 * of failing.
 */
public abstract class BasePresenter<V extends MVPView> implements MVPPresenter {

    private V view;
    private V nullView;

    public BasePresenter(V view) {
        attach(view);
    }

    /**
     * Sets the view the presenter talks to; null detaches it.
     */
    public void attach(V view) {
        if (view != null) {
            nullView = nullViewLike(view);
        }
        this.view = view;
    }

    public V getView() {
        return view != null ? view : nullView;
    }

    /**
     * Lets go of the view: later model callbacks reach the view that does nothing.
     */
    @Override
    public void detach() {
        attach(null);
    }

    /**
     * A view implementing the same interfaces as the given one whose methods do nothing and return
     * false, 0 or null.
     */
    @SuppressWarnings("unchecked")
    private V nullViewLike(V view) {
        return (V) Proxy.newProxyInstance(view.getClass().getClassLoader(), allInterfaces(view.getClass()),
                (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == long.class) return 0L;
                    if (type == float.class) return 0f;
                    if (type == double.class) return 0d;
                    return null;
                });
    }

    private static Class<?>[] allInterfaces(Class<?> type) {
        java.util.Set<Class<?>> interfaces = new java.util.LinkedHashSet<>();
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            java.util.Collections.addAll(interfaces, c.getInterfaces());
        }
        return interfaces.toArray(new Class<?>[0]);
    }
}
