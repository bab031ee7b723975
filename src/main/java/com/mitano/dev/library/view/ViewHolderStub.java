/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.mitano.dev.library.view;

class ViewHolderStub {
}
