/*
 * Package-private class with no members and no behavior.
 */
package com.mitano.dev.library.upload;

class Placeholder {
}
