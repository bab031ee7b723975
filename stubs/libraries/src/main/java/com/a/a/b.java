package com.a.a;

/**
 * Stand-in for an obfuscated type of the app's share module that the app only declares a field
 * of (always null); nothing of it is used.
 */
public class b {
}
