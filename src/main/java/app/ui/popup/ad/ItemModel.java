package app.ui.popup.ad;

/** The items an overlay ad view lists. */
public class ItemModel {

    /** One item's data. */
    public static class ItemData {
    }
}
