package com.vellaria.transflonowplus.util.adapters;

import android.util.SparseArray;

public class AdapterInitializer {

    /**
     * inspects the class and registers all {@link DelegateAdapter}s
     * @param delegatableAdapterClass the class of the adapter that supports the delegation
     * @param delegateAdapters the object where we populate the adapters for the view type of each {@link DelegateAdapter}
     * @return the view type count, one more than the highest registered item type
     */
    public static int initAdapters(Class delegatableAdapterClass, SparseArray delegateAdapters) {
        // The count is one more than the highest type, so gaps are counted too. For example, types
        // 0, 2 and 5 give 6.
        int mViewTypeCount = 0;
        DelegateAdapters annotation = (DelegateAdapters) delegatableAdapterClass.getAnnotation(DelegateAdapters.class);
        // A class without @DelegateAdapters registers nothing and returns 0.
        if (annotation != null) {
            for (Class delegateAdapterClass : annotation.delegateAdapters()) {
                DelegateAdapterType delegateAdapterType = (DelegateAdapterType) delegateAdapterClass.getAnnotation(DelegateAdapterType.class);
                // Every listed delegate class must carry @DelegateAdapterType.
                if (delegateAdapterType == null) {
                    throw new IllegalArgumentException("The class " + delegateAdapterClass.getName() + " should have the DelegateAdapterType annotation");
                }
                int type = delegateAdapterType.itemType();
                // Two delegates with the same item type are rejected instead of one replacing the
                // other.
                if (delegateAdapters.get(type) != null) {
                    throw new IllegalArgumentException("Check " + delegateAdapterClass.getName() + ", there are another delegate with the same type");
                }
                if (type >= mViewTypeCount) {
                    mViewTypeCount = type + 1;
                }
                try {
                    // newInstance needs an accessible no-argument constructor. Any failure is
                    // rethrown unchecked, with only the cause's message.
                    DelegateAdapter delegateAdapter = (DelegateAdapter) delegateAdapterClass.newInstance();
                    delegateAdapters.put(type, delegateAdapter);
                } catch (Exception e) {
                    throw new RuntimeException("Can't instantiate " + delegateAdapterClass.getName() + ": " + e.getMessage());
                }
            }
        }
        return mViewTypeCount;
    }
}
