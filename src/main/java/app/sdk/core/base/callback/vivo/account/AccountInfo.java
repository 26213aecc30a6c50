package app.sdk.core.base.callback.vivo.account;

/** A signed-in store account as the game keeps it. */
public interface AccountInfo {
}
