package app.ui.popup.model;

/** What an overlay ad view is asked to show. */
public class AdConfig {
}
