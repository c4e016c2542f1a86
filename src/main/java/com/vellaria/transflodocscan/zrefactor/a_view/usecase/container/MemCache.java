/*
 * Holds Data objects in a list and finds them by their id string with a linear scan.
 * ContainerActivity owns one instance and clears it when it is destroyed.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.container;

import com.vellaria.transflodocscan.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MemCache {

    public static class Data {
        public final String id;

        public Data(String id) {
            this.id = id;
        }
    }

    public interface DataListener {
        void saveData(Data data);

        Data loadData(String id);

        void remove(String id);
    }

    private List<Data> dataList;

    public MemCache() {
        this.dataList = new ArrayList<>();
    }

    public void set(Data data) {
        // Duplicate ids are not checked, so get and remove act on the earliest one added.
        dataList.add(data);
    }

    public Data get(String id) {
        for (Data data : dataList) {
            if (data.id.equals(id)) {
                return data;
            }
        }
        Log.w(getClass().getSimpleName(), "Data not found for " + id);
        // A miss logs a warning and returns null, which remove treats as nothing to remove.
        return null;
    }

    public void clear() {
        dataList.clear();
    }

    public void remove(String id) {
        Data data = get(id);
        if (data != null) {
            dataList.remove(data);
        }
    }
}
