package com.valdevio.maker.activity;

import androidx.core.content.FileProvider;

/**
 * Inherits all behaviour from FileProvider and adds no members.
 */
public class GenericFileProvider extends FileProvider {
}
