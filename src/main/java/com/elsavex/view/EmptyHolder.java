/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.elsavex.view;

class EmptyHolder {
}
