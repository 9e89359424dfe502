package com.pelrenor.app.utils;

import androidx.core.content.FileProvider;

/**
 * GenericFileProvider.
 */
public class GenericFileProvider extends FileProvider {
}
