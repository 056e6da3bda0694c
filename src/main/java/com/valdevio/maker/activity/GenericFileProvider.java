package com.valdevio.maker.activity;

import com.valdevio.maker.provider.BaseFileProvider;

/**
 * Inherits all behaviour from BaseFileProvider and adds no members.
 */
public class GenericFileProvider extends BaseFileProvider {
}
