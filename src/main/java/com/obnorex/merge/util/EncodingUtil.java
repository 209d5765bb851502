package com.obnorex.merge.util;

/**
 * The name the api requests use for {@link HexUtil}.
 */
public final class EncodingUtil extends HexUtil {
}
