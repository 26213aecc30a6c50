package com.vivo.ad.provider;

import androidx.core.content.FileProvider;

/** The ad SDK's own FileProvider (authority: the app's package), sharing downloaded app packages with the installer. */
public class AdFileProvider extends FileProvider {
}
