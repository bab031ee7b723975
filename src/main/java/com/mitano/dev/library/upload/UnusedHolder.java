/*
 * Declares an empty package-private class with no members.
 */
package com.mitano.dev.library.upload;

class UnusedHolder {
}
