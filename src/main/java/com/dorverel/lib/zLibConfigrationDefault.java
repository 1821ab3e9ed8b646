package com.dorverel.lib;

/**
 * Base of the library's configuration classes (zLibConfig, zJYLibConfig); it holds no settings of
 * its own, each of them is declared where it is read.
 */
public class zLibConfigrationDefault {
}
