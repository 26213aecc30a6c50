package sdk.core.ad.manager;

import android.util.SparseArray;

/** The ad pages by the id of their ad slot. */
public class AssetChecker {
    private static final AssetChecker INSTANCE = new AssetChecker();
    private final SparseArray<Object> pages = new SparseArray<>();

    public static AssetChecker getInstance() {
        return INSTANCE;
    }

    public void put(int id, Object page) {
        pages.put(id, page);
    }

    public Object get(int id) {
        return pages.get(id);
    }
}
