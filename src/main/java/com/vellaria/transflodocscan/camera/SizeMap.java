package com.vellaria.transflodocscan.camera;

import java.util.Set;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Camera sizes grouped by aspect ratio, each group sorted from the smallest to the largest.
 */
class SizeMap {

    private final TreeMap<AspectRatio, SortedSet<Size>> ratios = new TreeMap<>();

    /**
     * Adds the size to the group of its ratio; false when it was already there.
     */
    public boolean add(Size size) {
        AspectRatio ratio = AspectRatio.of(size.getWidth(), size.getHeight());
        SortedSet<Size> sizes = ratios.get(ratio);
        if (sizes == null) {
            sizes = new TreeSet<>();
            ratios.put(ratio, sizes);
        }
        return sizes.add(size);
    }

    public void remove(AspectRatio ratio) {
        ratios.remove(ratio);
    }

    public Set<AspectRatio> ratios() {
        return ratios.keySet();
    }

    /**
     * The sizes of this ratio, or null when there are none.
     */
    public SortedSet<Size> sizes(AspectRatio ratio) {
        return ratios.get(ratio);
    }

    public void clear() {
        ratios.clear();
    }

    @Override
    public String toString() {
        return ratios.toString();
    }
}
